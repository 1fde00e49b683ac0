/*
 * Builds, loads and places AdMob banner ads for five screens, and reports their impressions and
 * clicks to Firebase Analytics. Each show method creates a new AdView, stores it in its companion
 * slot, builds a request, attaches a listener, then shows the spinner and frame before starting
 * the load. When the load ends, the listener either swaps the spinner for the banner inside the
 * caller's frame or hides both. The battery and bottom-bar variants can also ask AdMob for a
 * collapsible banner. Every callback passes its slot label to the two logging helpers at the end.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.ads

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Utils
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Has no instance members; all state and behaviour sit in the companion object, so callers use
 * BannerAds.showBanner... without creating an instance.
 */
class BannerAds {

    companion object {

        /**
         * Each slot holds one AdView. Every show call builds a new view and overwrites the one
         * stored here, and each listener places only the view it was set on, in its own frame.
         */
        var adBannerDownload: AdView? = null
        var adBannerBattery: AdView? = null
        var adBannerSettings: AdView? = null
        var adBannerViewBottomBar: AdView? = null
        var adBannerPreview: AdView? = null

        /**
         * Loads a full-width preview banner into adFrame. Unlike the battery and bottom-bar
         * variants, it takes no width and never asks for a collapsible layout.
         */
        fun showBannerPreview(activity: Activity, adFrame: RelativeLayout, loadingView: ProgressBar) {
            adBannerPreview = AdView(activity)
            // The listener closes over this local rather than the companion field, so it still
            // adds this view even if a later call has put a new AdView in adBannerPreview.
            val adView = adBannerPreview
            adBannerPreview?.adUnitId = "ca-app-pub-0000000000000000/0000000000"
            // The AdSize constructor takes width and height in dp. FULL_WIDTH fills the available
            // width, and the height is fixed at 50.
            adBannerPreview?.setAdSize(AdSize(AdSize.FULL_WIDTH, 50))

            val builder = AdRequest.Builder()
            val adRequest = builder.build()
            // Callbacks arrive after loadAd returns, so they act on the loadingView and adFrame
            // passed to this call even if the screen has changed since.
            adBannerPreview?.adListener = object : AdListener() {
                override fun onAdImpression() {
                    super.onAdImpression()
                    logEventAdImpression(activity, "Banner Preview")
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    // Every click on any banner sets Utils.isResumeAds before the click event is
                    // logged.
                    Utils.isResumeAds = true
                    logEventClick(activity, "Banner Preview")
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    loadingView.visibility = View.GONE
                    // ViewGroup.addView throws IllegalStateException for a view that already has a
                    // parent, so the view is detached from any previous container first.
                    if (adView?.parent != null) {
                        (adView?.parent as ViewGroup).removeView(
                            adView
                        )
                    }
                    // The frame's existing children are not cleared, so the new banner is added
                    // alongside anything already in adFrame.
                    adFrame.addView(adView)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    loadingView.visibility = View.GONE
                    // INVISIBLE keeps the frame's layout space, whereas GONE would collapse it, so
                    // the area stays reserved after a failed load.
                    adFrame.visibility = View.INVISIBLE
                }
            }
            // The spinner and frame are made visible before loadAd starts, so the area shows
            // progress until onAdLoaded or onAdFailedToLoad hides the spinner.
            loadingView.visibility = View.VISIBLE
            adFrame.visibility = View.VISIBLE
            adBannerPreview?.loadAd(adRequest)
        }

        /**
         * width is in dp. For example, width = 360 gives a 360x50 dp banner. isCollapse defaults
         * to true, so callers get a collapsible request unless they pass false.
         */
        fun showBannerBattery(
            activity: Activity,
            width: Int,
            adFrame: RelativeLayout,
            loadingView: ProgressBar,
            isCollapse: Boolean = true
        ) {
            adBannerBattery = AdView(activity)
            val adView = adBannerBattery
            adBannerBattery?.adUnitId = "ca-app-pub-0000000000000000/0000000000"
            adBannerBattery?.setAdSize(AdSize(width, 50))

            val builder = AdRequest.Builder()
            // The "collapsible" = "bottom" extra travels to AdMob through AdMobAdapter's network
            // extras bundle, which asks for a banner that anchors to and collapses from the
            // bottom. With isCollapse false, the request is built with no extras.
            if (isCollapse) {
                val extras = Bundle()
                extras.putString("collapsible", "bottom")
                builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            }
            val adRequest = builder.build()

            adBannerBattery?.adListener = object : AdListener() {
                override fun onAdImpression() {
                    super.onAdImpression()
                    logEventAdImpression(activity, "Banner Battery")
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    Utils.isResumeAds = true
                    logEventClick(activity, "Banner Battery")
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    loadingView.visibility = View.GONE
                    if (adView?.parent != null) {
                        (adView?.parent as ViewGroup).removeView(
                            adView
                        )
                    }
                    adFrame.addView(adView)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    loadingView.visibility = View.GONE
                    adFrame.visibility = View.INVISIBLE
                }
            }
            loadingView.visibility = View.VISIBLE
            adFrame.visibility = View.VISIBLE
            adBannerBattery?.loadAd(adRequest)
        }

        /**
         * Follows the same load-and-place flow as the battery banner, with a width in dp, but
         * always sends a plain request with no collapsible extras.
         */
        fun showBannerSettings(
            activity: Activity,
            width: Int,
            adFrame: RelativeLayout,
            loadingView: ProgressBar
        ) {
            adBannerSettings = AdView(activity)
            val adView = adBannerSettings
            adBannerSettings?.adUnitId = "ca-app-pub-0000000000000000/0000000000"
            adBannerSettings?.setAdSize(AdSize(width, 50))

            val builder = AdRequest.Builder()
            val adRequest = builder.build()
            adBannerSettings?.adListener = object : AdListener() {
                override fun onAdImpression() {
                    super.onAdImpression()
                    logEventAdImpression(activity, "Banner Settings")
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    Utils.isResumeAds = true
                    logEventClick(activity, "Banner Settings")
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    loadingView.visibility = View.GONE
                    if (adView?.parent != null) {
                        (adView?.parent as ViewGroup).removeView(
                            adView
                        )
                    }
                    adFrame.addView(adView)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    loadingView.visibility = View.GONE
                    adFrame.visibility = View.INVISIBLE
                }
            }
            loadingView.visibility = View.VISIBLE
            adFrame.visibility = View.VISIBLE
            adBannerSettings?.loadAd(adRequest)
        }

        /**
         * Same flow as showBannerSettings, but for the download slot with its own label. Calling
         * it again replaces adBannerDownload; the earlier view is not destroyed here.
         */
        fun showBannerDownload(
            activity: Activity,
            width: Int,
            adFrame: RelativeLayout,
            loadingView: ProgressBar
        ) {
            adBannerDownload = AdView(activity)
            val adView = adBannerDownload
            adBannerDownload?.adUnitId = "ca-app-pub-0000000000000000/0000000000"
            adBannerDownload?.setAdSize(AdSize(width, 50))

            val builder = AdRequest.Builder()
            val adRequest = builder.build()
            adBannerDownload?.adListener = object : AdListener() {
                override fun onAdImpression() {
                    super.onAdImpression()
                    logEventAdImpression(activity, "Banner Download")
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    Utils.isResumeAds = true
                    logEventClick(activity, "Banner Download")
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    loadingView.visibility = View.GONE
                    if (adView?.parent != null) {
                        (adView?.parent as ViewGroup).removeView(
                            adView
                        )
                    }
                    adFrame.addView(adView)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    loadingView.visibility = View.GONE
                    adFrame.visibility = View.INVISIBLE
                }
            }
            loadingView.visibility = View.VISIBLE
            adFrame.visibility = View.VISIBLE
            adBannerDownload?.loadAd(adRequest)
        }

        /**
         * Mirrors showBannerBattery, including the collapsible-by-default request, but stores its
         * view in adBannerViewBottomBar and logs under "Banner BottomBar".
         */
        fun showBannerBottomBar(
            activity: Activity,
            width: Int,
            adFrame: RelativeLayout,
            loadingView: ProgressBar,
            isCollapse: Boolean = true
        ) {
            adBannerViewBottomBar = AdView(activity)
            val adView = adBannerViewBottomBar
            adBannerViewBottomBar?.adUnitId = "ca-app-pub-0000000000000000/0000000000"
            adBannerViewBottomBar?.setAdSize(AdSize(width, 50))

            val builder = AdRequest.Builder()
            // The same bottom-collapsible extra as the battery banner. It is only added when
            // isCollapse is true.
            if (isCollapse) {
                val extras = Bundle()
                extras.putString("collapsible", "bottom")
                builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            }
            val adRequest = builder.build()

            adBannerViewBottomBar?.adListener = object : AdListener() {
                override fun onAdImpression() {
                    super.onAdImpression()
                    logEventAdImpression(activity, "Banner BottomBar")
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    Utils.isResumeAds = true
                    logEventClick(activity, "Banner BottomBar")
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    loadingView.visibility = View.GONE
                    if (adView?.parent != null) {
                        (adView?.parent as ViewGroup).removeView(
                            adView
                        )
                    }
                    adFrame.addView(adView)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    loadingView.visibility = View.GONE
                    adFrame.visibility = View.INVISIBLE
                }
            }
            loadingView.visibility = View.VISIBLE
            adFrame.visibility = View.VISIBLE
            adBannerViewBottomBar?.loadAd(adRequest)
        }

        /**
         * Logs the click under the ITEM_ID key, with the slot label as the value, for example
         * "Banner Battery". A null label is stored as a null value.
         */
        internal fun logEventClick(activity: Activity, bannerName: String?) {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, bannerName)
            // FirebaseAnalytics.getInstance returns the app-wide instance for the activity's
            // context, so events from every slot go to the same analytics stream.
            FirebaseAnalytics.getInstance(activity).logEvent("BANNER_AD_CLICK", bundle)
        }

        /**
         * Mirrors logEventClick, but logs BANNER_AD_IMPRESSION. It is called from each slot's
         * onAdImpression with that slot's label, for example "Banner Settings".
         */
        internal fun logEventAdImpression(activity: Activity, bannerName: String?) {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, bannerName)
            FirebaseAnalytics.getInstance(activity).logEvent("BANNER_AD_IMPRESSION", bundle)
        }
    }
}
