/*
 * Supplies the see-all screen's grid. It passes its data and click callback to BaseThemesAdapter,
 * which owns positions, cells and the ad cell, and only chooses which native ad fills that cell.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.see_all

import android.widget.RelativeLayout
import com.lorvotro.batterycharging.animation.chargingeffect.ads.NativeAds
import com.lorvotro.batterycharging.animation.chargingeffect.data.local.entity.ThemeEntity
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.AdNativeItemBinding
import com.lorvotro.batterycharging.animation.chargingeffect.ui.fragment.home.popular.BaseThemesAdapter

/**
 * The see-all grid: every theme of the category with the "Native SeeAll" ad cell. Each item shows
 * what its entity says, so viewModel is not needed to bind it.
 */
class SeeAllAdapter(
    width: Int,
    list: ArrayList<ThemeEntity>,
    isPurchased: Boolean,
    onClick: (Int) -> Unit,
    @Suppress("UNUSED_PARAMETER") viewModel: SeeAllViewModel
) : BaseThemesAdapter(width, list, isPurchased, onClick) {

    /**
     * Runs on each bind of the ad cell, with a newly inflated ad layout.
     */
    override fun showNativeAd(adFrame: RelativeLayout, adBinding: AdNativeItemBinding) {
        NativeAds.showNativeAdSeeAll(adFrame, adBinding)
    }
}
