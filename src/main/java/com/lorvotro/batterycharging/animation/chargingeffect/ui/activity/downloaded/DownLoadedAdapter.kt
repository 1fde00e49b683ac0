/*
 * Supplies the downloaded screen's theme grid. Layout, positions, theme cells and the ad cell's
 * lifecycle all come from BaseThemesAdapter, and this class only chooses which native ad fills the
 * ad cell.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.downloaded

import android.widget.RelativeLayout
import com.lorvotro.batterycharging.animation.chargingeffect.ads.NativeAds
import com.lorvotro.batterycharging.animation.chargingeffect.data.local.entity.ThemeEntity
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.AdNativeItemBinding
import com.lorvotro.batterycharging.animation.chargingeffect.ui.fragment.home.popular.BaseThemesAdapter

/**
 * The downloaded grid: the themes stored in Room with the "Native Downloaded" ad cell.
 */
class DownLoadedAdapter(
    width: Int,
    list: ArrayList<ThemeEntity>,
    isPurchased: Boolean,
    onClick: (Int) -> Unit
) : BaseThemesAdapter(width, list, isPurchased, onClick) {

    /**
     * Runs each time the ad cell is bound, with a freshly inflated ad layout.
     */
    override fun showNativeAd(adFrame: RelativeLayout, adBinding: AdNativeItemBinding) {
        NativeAds.showNativeAdDownloaded(adFrame, adBinding)
    }
}
