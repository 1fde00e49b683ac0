/*
 * Loads a fresh rewarded ad on every call and shows it as soon as it arrives, with nothing cached
 * between calls. The loading dialog covers the wait and closes when the load finishes, whether it
 * succeeded or failed. Results reach the caller only through the two lambdas. isRewardedAdShowed
 * marks the span from show until dismissal or a show failure, for the other ad code to read.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.ads

import android.app.Activity
import android.os.Bundle
import com.lorvotro.batterycharging.animation.chargingeffect.utils.ComponentDialog.Companion.onDismissLoadingAds
import com.lorvotro.batterycharging.animation.chargingeffect.utils.ComponentDialog.Companion.showDialogLoadingAds
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Utils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Rewarded ads are loaded on demand, one per unlock, behind the loading dialog.
 */
class RewardedAds {
    companion object {
        /**
         * True from show until dismissal, so AppOpenAdManager does not put an open ad on top.
         */
        var isRewardedAdShowed = false

        /**
         * onRewarded runs when the user earns the reward, before onClosed. onClosed runs once the
         * ad is gone, and also when the ad fails to load or to show, so the caller always goes on.
         */
        fun showRewardedVideo(activity: Activity, onRewarded: () -> Unit, onClosed: () -> Unit) {
            // Opened before the asynchronous load. Both load callbacks close it, so it stays up
            // until the request answers.
            showDialogLoadingAds(activity)
            RewardedAd.load(
                activity,
                "ca-app-pub-0000000000000000/0000000000",
                AdRequest.Builder().build(),
                object : RewardedAdLoadCallback() {
                    // The callback is attached before show, as for interstitials, so both
                    // dismissal and a show failure reach onClosed.
                    override fun onAdLoaded(ad: RewardedAd) {
                        onDismissLoadingAds()
                        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                // Unlike interstitial dismissal, this does not reset
                                // Utils.timeShowInters, so a rewarded ad does not restart the
                                // interstitial gap.
                                isRewardedAdShowed = false
                                onClosed.invoke()
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                isRewardedAdShowed = false
                                // A failed show never calls onRewarded, so the caller sees only
                                // onClosed and gets no reward.
                                onClosed.invoke()
                            }

                            override fun onAdImpression() {
                                super.onAdImpression()
                                logEventImpression(activity)
                            }

                            override fun onAdClicked() {
                                super.onAdClicked()
                                Utils.isResumeAds = true
                                logEventClick(activity)
                            }
                        }
                        isRewardedAdShowed = true
                        // The reward lambda ignores the RewardItem's type and amount, so any
                        // earned reward counts the same.
                        ad.show(activity) { onRewarded.invoke() }
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        onDismissLoadingAds()
                        // isRewardedAdShowed is left alone here because nothing was shown for this
                        // load.
                        onClosed.invoke()
                    }
                })
        }

        private fun logEventImpression(activity: Activity) {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, activity::class.java.simpleName)
            FirebaseAnalytics.getInstance(activity).logEvent("REWARDED_AD_IMPRESSION", bundle)
        }

        private fun logEventClick(activity: Activity) {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, activity::class.java.simpleName)
            FirebaseAnalytics.getInstance(activity).logEvent("REWARDED_AD_CLICK", bundle)
        }
    }
}
