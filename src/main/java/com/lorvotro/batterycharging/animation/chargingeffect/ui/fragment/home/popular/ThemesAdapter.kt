/*
 * The home grid adapter. It reuses BaseThemesAdapter for layout, positions and the ad cell, adds
 * the home native ad, and lets the fragment swap the whole list when the category changes.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.ui.fragment.home.popular

import android.widget.RelativeLayout
import com.lorvotro.batterycharging.animation.chargingeffect.ads.NativeAds
import com.lorvotro.batterycharging.animation.chargingeffect.data.local.entity.ThemeEntity
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.AdNativeItemBinding
import com.lorvotro.batterycharging.animation.chargingeffect.ui.fragment.home.HomeViewModel

/**
 * The home grid: the themes of the chosen category with the "Native Item" ad cell. Each item
 * shows what its entity says, so viewModel is not needed to bind it.
 */
class ThemesAdapter(
    width: Int,
    list: ArrayList<ThemeEntity>,
    isPurchased: Boolean,
    onClick: (Int) -> Unit,
    @Suppress("UNUSED_PARAMETER") viewModel: HomeViewModel
) : BaseThemesAdapter(width, list, isPurchased, onClick) {

    override fun showNativeAd(adFrame: RelativeLayout, adBinding: AdNativeItemBinding) {
        NativeAds.showNativeAdItem(adFrame, adBinding)
    }

    /**
     * Shows another category's themes in the same grid; null shows none.
     */
    fun setVideoList(list: ArrayList<ThemeEntity>?) {
        // Replaces the list reference rather than its contents and redraws everything. The ad slot
        // state is kept, so an ad cell stays at position 2, or after the last theme of a shorter
        // list.
        listThemes = list ?: ArrayList()
        notifyDataSetChanged()
    }
}
