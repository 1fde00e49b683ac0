/*
 * Loads AdMob native ads into four process-wide slots and later renders a cached ad into a layout
 * binding. Each load builds an AdLoader with AdChoices at the top right and stores the delivered
 * ad in its slot. Three of the loaders then call the caller's onAdLoaded or onAdFailed; the
 * onboard loader takes no callbacks. Impressions and clicks are logged to Firebase Analytics under
 * a per-slot label, and every click also sets Utils.isResumeAds. The show functions never load
 * anything: they read a slot, fill the binding when an ad is there, and put the binding's root
 * into the frame, so an ad only appears if a load finished before the show call.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.ads

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.AdNativeBigBinding
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.AdNativeItemBinding
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Utils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Each slot caches at most one NativeAd for the whole process. Loads destroy the ad in their slot
 * and put the new one in its place, and the show functions only read it.
 */
class NativeAds {
    /**
     * The slots live in the companion object, so every activity and caller reads and replaces the
     * same four ads.
     */
    companion object {
        /**
         * Each slot is null until its first successful load, and a failed load leaves its current
         * value unchanged.
         */
        private var nativeAdItem: NativeAd? = null
        private var nativeAdSeeAll: NativeAd? = null
        private var nativeAdDownloaded: NativeAd? = null
        private var nativeOnboard: NativeAd? = null

        fun getNativeAdItem(): NativeAd? {
            return nativeAdItem
        }

        /**
         * Unlike the forNativeAd callbacks, this setter does not destroy the ad it replaces; it
         * only reassigns the slot.
         */
        fun setNativeAdItem(nativeAdItem: NativeAd?) {
            this.nativeAdItem = nativeAdItem
        }

        fun getNativeAdSeeAll(): NativeAd? {
            return nativeAdSeeAll
        }

        fun setNativeAdSeeAll(nativeAdSeeAll: NativeAd?) {
            this.nativeAdSeeAll = nativeAdSeeAll
        }

        fun getNativeAdDownloaded(): NativeAd? {
            return nativeAdDownloaded
        }

        fun setNativeAdDownloaded(nativeAdDownloaded: NativeAd?) {
            this.nativeAdDownloaded = nativeAdDownloaded
        }

        fun getNativeOnboard(): NativeAd? {
            return nativeOnboard
        }

        fun setNativeOnboard(nativeOnboard: NativeAd?) {
            this.nativeOnboard = nativeOnboard
        }

        /**
         * Without callbacks, the caller can only learn the result by reading getNativeOnboard
         * later; a null there means no load has succeeded yet.
         */
        fun loadNativeOnboard(
            activity: Activity
        ) {
            val builder =
                AdLoader.Builder(activity, "ca-app-pub-0000000000000000/0000000000")
            // A newer ad replaces the cached one, which is destroyed, so showNativeAdOnboard renders
            // whichever load finished last.
            builder.forNativeAd { nativeOnboard?.destroy(); nativeOnboard = it }
            val nativeAdOptions =
                NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .build()
            builder.withNativeAdOptions(nativeAdOptions)
            val adLoader = builder.withAdListener(object : AdListener() {
                // Nothing is done on failure, so any onboard ad cached by an earlier load stays in
                // the slot and is still shown.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    logEventImpression(activity, "Native Onboard")
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    // The flag is set before the click is logged, on every click. This class never
                    // clears it.
                    Utils.isResumeAds = true
                    logEventClick(activity, "Native Onboard")
                }

            }).build()
            // loadAd returns at once; the ad, a failure or later impression and click events all
            // arrive through the callbacks registered on the builder.
            adLoader.loadAd(AdManagerAdRequest.Builder().build())
        }

        /**
         * On success onAdLoaded runs only after the slot is updated, so a caller can call
         * showNativeAdItem from inside it and get the new ad. On failure the old ad stays cached,
         * so a show after onAdFailed can still render an earlier ad.
         */
        fun loadNativeAdItem(
            activity: Activity,
            onAdLoaded: () -> Unit,
            onAdFailed: () -> Unit,
        ) {
            val builder =
                AdLoader.Builder(activity, "ca-app-pub-0000000000000000/0000000000")
            // The order is destroy old, store new, then notify. Swapping the last two steps would
            // let the callback read the ad that was just destroyed.
            builder.forNativeAd { nativeAdItem?.destroy(); nativeAdItem = it; onAdLoaded.invoke()}
            val nativeAdOptions =
                NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .build()
            builder.withNativeAdOptions(nativeAdOptions)
            val adLoader = builder.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    onAdFailed.invoke()
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    logEventImpression(activity, "Native Item")
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    Utils.isResumeAds = true
                    logEventClick(activity, "Native Item")
                }

            }).build()
            adLoader.loadAd(AdManagerAdRequest.Builder().build())
        }

        fun loadNativeAdSeeAll(
            activity: Activity,
            onAdLoaded: () -> Unit,
            onAdFailed: () -> Unit,
        ) {
            val builder =
                AdLoader.Builder(activity, "ca-app-pub-0000000000000000/0000000000")
            // Same destroy, store and notify order as the item slot, applied to the see-all slot.
            builder.forNativeAd { nativeAdSeeAll?.destroy(); nativeAdSeeAll = it; onAdLoaded.invoke()}
            val nativeAdOptions =
                NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .build()
            builder.withNativeAdOptions(nativeAdOptions)
            val adLoader = builder.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    onAdFailed.invoke()
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    logEventImpression(activity, "Native SeeAll")
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    Utils.isResumeAds = true
                    logEventClick(activity, "Native SeeAll")
                }

            }).build()
            adLoader.loadAd(AdManagerAdRequest.Builder().build())
        }

        fun loadNativeAdDownloaded(
            activity: Activity,
            onAdLoaded: () -> Unit,
            onAdFailed: () -> Unit,
        ) {
            val builder =
                AdLoader.Builder(activity, "ca-app-pub-0000000000000000/0000000000")
            // Same destroy, store and notify order, applied to the downloaded slot.
            builder.forNativeAd { nativeAdDownloaded?.destroy(); nativeAdDownloaded = it; onAdLoaded.invoke()}
            val nativeAdOptions =
                NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .build()
            builder.withNativeAdOptions(nativeAdOptions)
            val adLoader = builder.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    onAdFailed.invoke()
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    logEventImpression(activity, "Native Downloaded")
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    Utils.isResumeAds = true
                    logEventClick(activity, "Native Downloaded")
                }

            }).build()
            adLoader.loadAd(AdManagerAdRequest.Builder().build())
        }

        /**
         * The event name is fixed, and ITEM_ID carries the slot label, for example "Native Item".
         * Slots can be told apart in analytics only by that parameter.
         */
        internal fun logEventImpression(activity: Activity, screenName: String) {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, screenName)
            FirebaseAnalytics.getInstance(activity).logEvent("NATIVE_AD_IMPRESSION", bundle)
        }

        /**
         * Mirrors logEventImpression with a different event name, so clicks and impressions for
         * one label can be paired by ITEM_ID.
         */
        internal fun logEventClick(activity: Activity, nativeName: String) {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, nativeName)
            FirebaseAnalytics.getInstance(activity).logEvent("NATIVE_AD_CLICK", bundle)
        }

        /**
         * When the slot is empty, the binding is still added without being filled, so the frame
         * shows the bare layout. removeAllViews runs first so that repeated calls leave the
         * binding's root as the frame's only child.
         */
        fun showNativeAdOnboard(adFrame: RelativeLayout, unifiedAdBinding: AdNativeBigBinding) {
            val nativeAdOnboard = getNativeOnboard()
            if (nativeAdOnboard != null) {
                populateNativeAdViewBig(nativeAdOnboard, unifiedAdBinding)
            }
            adFrame.removeAllViews()
            adFrame.addView(unifiedAdBinding.root)
        }

        /**
         * The item, see-all and downloaded slots share the small AdNativeItemBinding layout and
         * populateNativeAdItem. Only the onboard slot uses the big layout.
         */
        fun showNativeAdItem(adFrame: RelativeLayout, unifiedAdBinding: AdNativeItemBinding) {
            val nativeAdItem = getNativeAdItem()
            if (nativeAdItem != null) {
                populateNativeAdItem(nativeAdItem, unifiedAdBinding)
            }
            adFrame.removeAllViews()
            adFrame.addView(unifiedAdBinding.root)
        }

        fun showNativeAdSeeAll(adFrame: RelativeLayout, unifiedAdBinding: AdNativeItemBinding) {
            val nativeAdSeeAll = getNativeAdSeeAll()
            if (nativeAdSeeAll != null) {
                populateNativeAdItem(nativeAdSeeAll, unifiedAdBinding)
            }
            adFrame.removeAllViews()
            adFrame.addView(unifiedAdBinding.root)
        }

        fun showNativeAdDownloaded(adFrame: RelativeLayout, unifiedAdBinding: AdNativeItemBinding) {
            val nativeAdDownloaded = getNativeAdDownloaded()
            if (nativeAdDownloaded != null) {
                populateNativeAdItem(nativeAdDownloaded, unifiedAdBinding)
            }
            adFrame.removeAllViews()
            adFrame.addView(unifiedAdBinding.root)
        }

        /**
         * The asset views are registered on the NativeAdView and filled before setNativeAd is
         * called at the end, which binds the ad to the views registered by then.
         */
        private fun populateNativeAdItem(nativeAd: NativeAd, unifiedAdBinding: AdNativeItemBinding) {
            val adView = unifiedAdBinding.root

            // Set other ad assets.
            adView.headlineView = unifiedAdBinding.adHeadline
            adView.callToActionView = unifiedAdBinding.adCallToAction
            adView.iconView = unifiedAdBinding.adAppIcon
            adView.starRatingView = unifiedAdBinding.ratingBar

            unifiedAdBinding.adHeadline.text = nativeAd.headline

            // These assets aren't guaranteed to be in every NativeAd, so it's important to
            // check before trying to display them.
            if (nativeAd.callToAction == null) {
                // INVISIBLE keeps the button's space in the layout, so the item's size does not
                // change when an ad has no call to action.
                unifiedAdBinding.adCallToAction.visibility = View.INVISIBLE
            } else {
                unifiedAdBinding.adCallToAction.visibility = View.VISIBLE
                unifiedAdBinding.adCallToAction.text = nativeAd.callToAction
            }

            if (nativeAd.icon == null) {
                // The icon uses GONE instead of INVISIBLE, so its space collapses when the ad has
                // no icon.
                unifiedAdBinding.adAppIcon.visibility = View.GONE
            } else {
                unifiedAdBinding.adAppIcon.setImageDrawable(nativeAd.icon?.drawable)
                unifiedAdBinding.adAppIcon.visibility = View.VISIBLE
            }


            // starRating is a Double, and RatingBar needs a Float. A rating of 4.5, for example,
            // is shown as 4.5f.
            if (nativeAd.starRating == null) {
                unifiedAdBinding.ratingBar.visibility = View.INVISIBLE
            } else {
                unifiedAdBinding.ratingBar.rating = nativeAd.starRating?.toFloat() ?: 4f
                unifiedAdBinding.ratingBar.visibility = View.VISIBLE
            }

            // This is called last, after every asset view is registered and filled.
            adView.setNativeAd(nativeAd)

        }

        /**
         * Fills the big layout. Unlike the item layout, it adds a MediaView and a body text and
         * has no star rating.
         */
        private fun populateNativeAdViewBig(
            nativeAd: NativeAd,
            unifiedAdBinding: AdNativeBigBinding
        ) {
            val adView = unifiedAdBinding.root

            // Set the media view.
            adView.mediaView = unifiedAdBinding.adMedia

            // Set other ad assets.
            adView.headlineView = unifiedAdBinding.adHeadline
            adView.bodyView = unifiedAdBinding.adBody
            adView.callToActionView = unifiedAdBinding.adCallToAction
            adView.iconView = unifiedAdBinding.adAppIcon

            unifiedAdBinding.adHeadline.text = nativeAd.headline
            val mediaContent = nativeAd.mediaContent
            // When the ad has no media content, setMediaContent is skipped, and adMedia keeps
            // whatever it held before.
            if (mediaContent != null) {
                unifiedAdBinding.adMedia.setMediaContent(mediaContent)
            }

            // These assets aren't guaranteed to be in every NativeAd, so it's important to
            // check before trying to display them.
            if (nativeAd.body == null) {
                // As with the call to action, INVISIBLE keeps the body's space, so the big layout
                // stays the same height with or without body text.
                unifiedAdBinding.adBody.visibility = View.INVISIBLE
            } else {
                unifiedAdBinding.adBody.visibility = View.VISIBLE
                unifiedAdBinding.adBody.text = nativeAd.body
            }

            if (nativeAd.callToAction == null) {
                unifiedAdBinding.adCallToAction.visibility = View.INVISIBLE
            } else {
                unifiedAdBinding.adCallToAction.visibility = View.VISIBLE
                unifiedAdBinding.adCallToAction.text = nativeAd.callToAction
            }

            if (nativeAd.icon == null) {
                unifiedAdBinding.adAppIcon.visibility = View.GONE
            } else {
                unifiedAdBinding.adAppIcon.setImageDrawable(nativeAd.icon?.drawable)
                unifiedAdBinding.adAppIcon.visibility = View.VISIBLE
            }

            // Binding happens after the media, body, headline, call-to-action and icon views are
            // registered, matching the order used in populateNativeAdItem.
            adView.setNativeAd(nativeAd)
        }
    }
}
