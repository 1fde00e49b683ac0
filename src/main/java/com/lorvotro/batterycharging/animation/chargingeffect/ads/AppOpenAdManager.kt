/*
 * Loads and shows app-open ads when the process returns to the foreground or when onboarding
 * starts on first launch. Process events flip the shared foreground flag and call showOpenAd, and
 * activity events record the current activity and react to OnboardActivity. The loaded ad and the
 * loading and showing flags live in the companion object. Showing is gated by a persisted counter,
 * a minimum interval and the other ad types' flags. Load results are broadcast, so a receiver
 * registered during onboarding can show the ad or dismiss the waiting dialog.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.ads

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.lorvotro.batterycharging.animation.chargingeffect.MyApplication
import com.lorvotro.batterycharging.animation.chargingeffect.data.preference.SharedPreferencesManager
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.charging.ChargingActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.onboard.OnboardActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.policy.PolicyActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.premium.PremiumActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.splash.SplashActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.tutorial.TutorialActivity
import com.lorvotro.batterycharging.animation.chargingeffect.utils.ComponentDialog.Companion.onDismissDialogFullScreen
import com.lorvotro.batterycharging.animation.chargingeffect.utils.ComponentDialog.Companion.onDismissLoadingAds
import com.lorvotro.batterycharging.animation.chargingeffect.utils.ComponentDialog.Companion.showDialogFullScreen
import com.lorvotro.batterycharging.animation.chargingeffect.utils.ComponentDialog.Companion.showDialogLoadingAds
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Constant
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Utils.Companion.isAppInForeground
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Utils.Companion.count_show_open_ads
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Utils.Companion.firstOpen
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Utils.Companion.isResumeAds
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Utils.Companion.is_organic_user
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Utils.Companion.last_time_show_open_ads
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Utils.Companion.isReloadAds
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Utils.Companion.timeShowOpenAds
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.crashlytics

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The init block registers this object for both activity and process callbacks, so each instance
 * adds its own registrations.
 */
class AppOpenAdManager(private val myApplication: MyApplication) :
    Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Epoch millis of the last successful load; it stays 0 until onAdLoaded runs.
     */
    private var loadTime: Long = 0
    /**
     * Not replaced while an ad is showing, so activities started during the ad are not recorded as
     * the target.
     */
    private var currentActivity: Activity? = null
    private var adStatusReceiver: BroadcastReceiver? = null
    /**
     * Tracks whether adStatusReceiver is registered, so it is registered and unregistered at most
     * once per cycle.
     */
    private var isReceiver = false
    private var sharePreferencesManager: SharedPreferencesManager? = null

    companion object {
        /**
         * Shared state: every instance sees the same ad and flags.
         */
        var appOpenAd: AppOpenAd? = null
        var isLoadingAd = false
        var isShowingAd = false
    }

    init {
        myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        sharePreferencesManager = SharedPreferencesManager(myApplication)
    }

    /**
     * Process ON_START fires when the first activity starts after all were stopped, meaning on
     * launch and on return from background.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        isAppInForeground = true
        if (!isPurchased() && !is_organic_user) {
            // No ad is shown over these screens; currentActivity is whatever onActivityStarted
            // last recorded.
            if (currentActivity is SplashActivity || currentActivity is PolicyActivity || currentActivity is TutorialActivity || currentActivity is ChargingActivity || currentActivity is PremiumActivity) return
            showOpenAd()
        }
    }

    /**
     * A missing preferences manager counts as not purchased.
     */
    private fun isPurchased() = sharePreferencesManager?.getBoolean("purchase", false) ?: false

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onMoveToBackground() {
        isAppInForeground = false
    }

    /**
     * Example with count_show_open_ads = 3 and a stored count of 0: the first call saves 1 and the
     * second saves 2. The third call sees 2 + 1 >= 3 and, if last_time_show_open_ads millis have
     * passed since timeShowOpenAds and no interstitial, rewarded or resume ad is active, it tries
     * to show the ad. The counter is then reset to 0 even when no ad is ready and
     * showAdIfAvailable only starts a load.
     */
    private fun showOpenAd() {
        val countAds = sharePreferencesManager?.getInt(Constant.KEY_COUNT_SHOW_OPEN_ADS, 0)
        val currentTimeShowAd = System.currentTimeMillis()
        // Null only when the preferences manager is null; nothing is shown or counted then.
        if (countAds == null) return
        when {
            ((countAds + 1) >= count_show_open_ads && (currentTimeShowAd - timeShowOpenAds) >= last_time_show_open_ads && !InterstitialAds.isIntersAdShowed && !RewardedAds.isRewardedAdShowed && !isResumeAds) -> {
                currentActivity?.let { showAdIfAvailable(it) }
                resetCountShowOpenAds()
            }
            else -> {
                sharePreferencesManager?.saveInt(Constant.KEY_COUNT_SHOW_OPEN_ADS, countAds + 1)
            }
        }

    }

    private fun resetCountShowOpenAds() {
        sharePreferencesManager?.saveInt(Constant.KEY_COUNT_SHOW_OPEN_ADS, 0)
    }

    /**
     * Returns early while a request is in flight or a fresh ad is held, so repeated calls do not
     * stack requests.
     */
    fun loadAd(context: Context) {
        if (isLoadingAd || isAdAvailable()) {
            return
        }
        isLoadingAd = true
        val request = AdRequest.Builder().build()
        AppOpenAd.load(
            context,
            "ca-app-pub-0000000000000000/0000000000",
            request,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            object :
                AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    isLoadingAd = false
                    loadTime = Date().time
                    // Broadcasts the result so the onboarding receiver can show the ad or dismiss
                    // its loading dialog.
                    myApplication.sendBroadcast(Intent(Constant.AD_LOADED_ACTION))

                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    isLoadingAd = false
                    myApplication.sendBroadcast(Intent(Constant.AD_FAILED_ACTION))
                }
            })
    }

    /**
     * Example: numHours = 4 gives a 14,400,000 ms limit. An ad loaded 3 h 59 min ago passes, and
     * one loaded exactly 4 h ago fails because the comparison is strict.
     */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        val dateDifference: Long = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    private fun isAdAvailable(): Boolean {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
    }

    /**
     * With no fresh ad this only starts a load; a later showOpenAd call has to show it.
     */
    private fun showAdIfAvailable(activity: Activity) {
        if (isShowingAd) {
            return
        }
        if (!isAdAvailable()) {
            loadAd(myApplication)
            return
        }
        // The callback is attached before show so events from this showing reach it.
        appOpenAd?.fullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    isReloadAds = false
                    onDismissDialogFullScreen()
                    // Only a dismissal restarts the interval that showOpenAd checks; a failed show
                    // leaves timeShowOpenAds unchanged.
                    timeShowOpenAds = System.currentTimeMillis()
                    // Clearing the ad makes isAdAvailable false, so the following loadAd is not
                    // skipped.
                    appOpenAd = null
                    isShowingAd = false
                    loadAd(activity)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    onDismissDialogFullScreen()
                    appOpenAd = null
                    isShowingAd = false
                    loadAd(activity)
                }

                override fun onAdShowedFullScreenContent() {}
                override fun onAdImpression() {
                    super.onAdImpression()
                    logEventImpression(activity)
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    logEventClick(activity)
                }
            }
        // The full-screen dialog goes up before the ad and is dismissed by the dismiss and fail
        // callbacks.
        if (!activity.isFinishing) {
            isShowingAd = true
            showDialogFullScreen(activity)
            appOpenAd?.show(activity)
        }
    }

    /**
     * While a load is in flight, a loading dialog is shown and the code waits for the load
     * broadcast. Otherwise showOpenAd runs at once, which still applies the counter and interval
     * gates.
     */
    private fun checkStatusShowOpenAd(activity: Activity) {
        if (isLoadingAd) {
            showDialogLoadingAds(activity)
            registerAdStatusReceiver(activity)
            // The cleanup runs on the main thread 15,000 ms later whether or not a broadcast
            // arrived.
            CoroutineScope(Dispatchers.Main).launch {
                delay(15000)
                onDismissLoadingAds()
                unRegisterReceiver(activity)
            }
        } else {
            onDismissLoadingAds()
            showOpenAd()
        }
    }

    /**
     * Called for every activity start, so currentActivity follows navigation except while an ad is
     * on screen.
     */
    override fun onActivityStarted(activity: Activity) {
        if (!isShowingAd) {
            currentActivity = activity
        }
        if (!isPurchased() && !is_organic_user) {
            // Onboarding on first launch gets its own show path, because process ON_START skips
            // nothing for it but may fire before an ad has loaded.
            if (firstOpen && activity is OnboardActivity) {
                checkStatusShowOpenAd(activity)
            }
        }
    }

    private fun registerAdStatusReceiver(activity: Activity) {
        if (!isReceiver) {
            adStatusReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent?) {
                    // A loaded result goes through showOpenAd, so the counter and interval gates
                    // still decide whether it shows.
                    when (intent?.action) {
                        Constant.AD_LOADED_ACTION -> {
                            onDismissLoadingAds()
                            showOpenAd()
                        }
                        Constant.AD_FAILED_ACTION -> {
                            onDismissDialogFullScreen()
                            onDismissLoadingAds()
                        }
                    }
                }
            }
            val intentFilter = IntentFilter()
            intentFilter.addAction(Constant.AD_LOADED_ACTION)
            intentFilter.addAction(Constant.AD_FAILED_ACTION)
            // From API 33 the export flag is required; older versions use the two-argument
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) activity.registerReceiver(
                adStatusReceiver,
                intentFilter,
                Context.RECEIVER_EXPORTED
            )
            else activity.registerReceiver(adStatusReceiver, intentFilter)
            isReceiver = true
        }
    }

    /**
     * If the activity never registered the receiver, the IllegalArgumentException is recorded in
     * Crashlytics and isReceiver stays true.
     */
    private fun unRegisterReceiver(activity: Activity) {
        if (isReceiver) {
           try {
               activity.unregisterReceiver(adStatusReceiver)
               isReceiver = false
           }catch (e : IllegalArgumentException){
               Firebase.crashlytics.recordException(e)
           }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    /**
     * Stopping onboarding drops the receiver, so a late load broadcast no longer drives its
     * dialogs.
     */
    override fun onActivityStopped(activity: Activity) {
        if (activity is OnboardActivity && isReceiver) {
            unRegisterReceiver(activity)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    /**
     * The activity's simple class name is logged as ITEM_ID, so clicks can be grouped by the
     * screen the ad was shown over.
     */
    private fun logEventClick(activity: Activity) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, activity::class.java.simpleName)
        FirebaseAnalytics.getInstance(activity)
            .logEvent("OPEN_AD_CLICK", bundle)
    }

    private fun logEventImpression(activity: Activity) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, activity::class.java.simpleName)
        FirebaseAnalytics.getInstance(activity)
            .logEvent("OPEN_AD_IMPRESSION", bundle)
    }
}
