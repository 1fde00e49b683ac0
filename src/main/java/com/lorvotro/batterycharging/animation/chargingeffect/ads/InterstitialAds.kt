/*
 * Keeps one preloaded interstitial in shared static state and runs its life cycle. A load fills
 * interstitialAd and a show consumes it; dismissal or a show failure clears it and starts the next
 * load, so an ad is usually ready for the next call. isIntersAdShowed and Utils.timeShowInters are
 * read by other ad code to avoid overlapping full-screen ads and to space interstitials apart.
 * showDialogFullScreen opens before each show, and onDismissDialogFullScreen is called in both end
 * callbacks.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.ads

import android.app.Activity
import android.os.Bundle
import com.lorvotro.batterycharging.animation.chargingeffect.utils.ComponentDialog.Companion.onDismissDialogFullScreen
import com.lorvotro.batterycharging.animation.chargingeffect.utils.ComponentDialog.Companion.showDialogFullScreen
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Utils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Holds at most one loaded interstitial for the whole process. BaseActivity.showIntersAds decides
 * when to show it; this class only loads, shows and reloads.
 */
class InterstitialAds {
    companion object {
        /**
         * Null means nothing is ready. Only a successful load sets it, and every show attempt or
         * failed load clears it.
         */
        var interstitialAd: InterstitialAd? = null

        /**
         * True from show until dismissal, so AppOpenAdManager does not put an open ad on top.
         */
        var isIntersAdShowed = false
        /**
         * Set before InterstitialAd.load and cleared in both of its callbacks; it is the only
         * guard against overlapping loads.
         */
        private var isLoadingAd = false

        fun loadIntersAds(activity: Activity) {
            // Only one load runs at a time.
            if (isLoadingAd) return
            isLoadingAd = true
            // Asynchronous: the method returns before either callback runs, with isLoadingAd still
            // true.
            InterstitialAd.load(
                activity,
                "ca-app-pub-0000000000000000/0000000000",
                AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        isLoadingAd = false
                        interstitialAd = ad
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        isLoadingAd = false
                        // With no ad left, the next showIntersAds call starts a new load instead
                        // of showing.
                        interstitialAd = null
                    }
                })
        }

        /**
         * With no ad loaded nothing is shown and only a load starts, so a later call can show it.
         */
        fun showIntersAds(activity: Activity) {
            // Copied into a local so the null check and the show act on the same ad, even if a
            // callback replaces the shared field in between.
            val ad = interstitialAd
            if (ad == null) {
                loadIntersAds(activity)
                return
            }
            // The callback is attached before show so dismissal and failure are caught.
            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    onDismissDialogFullScreen()
                    isIntersAdShowed = false
                    // The minimum-gap timer starts from dismissal, as for the app open ad.
                    Utils.timeShowInters = System.currentTimeMillis()
                    // An interstitial shows only once, so it is dropped and the next one loaded.
                    interstitialAd = null
                    loadIntersAds(activity)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    onDismissDialogFullScreen()
                    isIntersAdShowed = false
                    // A failed show does not update Utils.timeShowInters, so the minimum gap is
                    // still measured from the previous dismissal.
                    interstitialAd = null
                    loadIntersAds(activity)
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    logEventImpression(activity)
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    // The flag is set on every click and is never cleared in this class.
                    Utils.isResumeAds = true
                    logEventClick(activity)
                }
            }
            // The flag and the dialog come before show, so other ad code already sees an ad in
            // progress when the ad's own callbacks begin.
            isIntersAdShowed = true
            showDialogFullScreen(activity)
            ad.show(activity)
        }

        /**
         * item_id carries the simple class name of the activity the ad was shown over.
         */
        private fun logEventImpression(activity: Activity) {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, activity::class.java.simpleName)
            FirebaseAnalytics.getInstance(activity).logEvent("INTERS_AD_IMPRESSION", bundle)
        }

        private fun logEventClick(activity: Activity) {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, activity::class.java.simpleName)
            FirebaseAnalytics.getInstance(activity).logEvent("INTERS_AD_CLICK", bundle)
        }
    }
}
