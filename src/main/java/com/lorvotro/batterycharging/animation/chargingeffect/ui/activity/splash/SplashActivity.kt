/*
 * Runs the splash screen: it resets shared values in Utils, and when online it fetches Firebase
 * Remote Config, connects Google Play Billing and checks for an active subscription. Subscribers
 * skip ads, while others get the ad-consent flow and ad loading. Offline starts skip config and
 * billing and go straight to navigation. Remote config finishes before billing is set up, so a
 * successful fetch updates is_organic_user before loadAds reads it. Every path ends in
 * navigateNextScreen, which opens OnboardActivity after a five-second delay.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.splash

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.lorvotro.batterycharging.animation.chargingeffect.MyApplication
import com.lorvotro.batterycharging.animation.chargingeffect.R
import com.lorvotro.batterycharging.animation.chargingeffect.ads.GoogleMobileAdsConsentManager
import com.lorvotro.batterycharging.animation.chargingeffect.ads.NativeAds
import com.lorvotro.batterycharging.animation.chargingeffect.base.BaseActivity
import com.lorvotro.batterycharging.animation.chargingeffect.data.preference.SharedPreferencesManager
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.ActivitySplashBinding
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.onboard.OnboardActivity
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Utils
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.get
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@Suppress("DEPRECATION")
class SplashActivity : BaseActivity<ActivitySplashBinding>() {
    private lateinit var googleMobileAdsConsentManager: GoogleMobileAdsConsentManager
    private var sharedPreferencesManager: SharedPreferencesManager? = null
    private val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
    /**
     * Cached config values are reused for up to 3600 seconds (one hour) before fetchAndActivate
     * asks the server again.
     */
    private val configSettings = remoteConfigSettings {
        minimumFetchIntervalInSeconds = 3600
    }

    override fun getViewBinding(): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(layoutInflater)
    }

    override fun initControls(savedInstanceState: Bundle?) {
        // Draws edge to edge; the insets listener below pads only the sides and bottom, so the
        // splash image can extend under the status bar.
        WindowCompat.setDecorFitsSystemWindows(this.window, false)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
            insets
        }
        loadImage(this, "image_splash", binding.imgSplash)

        // These Utils globals are reset on every launch of the splash, so values left over from an
        // earlier session do not carry into this one.
        Utils.firstOpen = true
        Utils.prodDetailsListStore = ArrayList()
        Utils.prodDetailsListModel = ArrayList()
        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(this)
        sharedPreferencesManager = SharedPreferencesManager(this@SplashActivity)
        Utils.categoryId = 2
        Utils.selectedItemPosition = 0


        // Without network, no config or billing is attempted and no ad path runs.
        if (isNetworkAvailable(this@SplashActivity)) {
            initRemoteConfig(onComplete = {
                setupBillingClient()
            })

        } else {
           navigateNextScreen()
        }
    }

    private fun setupBillingClient() {
        try {
            Utils.billingClient =
                BillingClient.newBuilder(this).enablePendingPurchases().setListener { _, _ -> }
                    .build()
            establishConnection()
        } catch (e: SecurityException) {
            Firebase.crashlytics.recordException(e)
        }
    }

    fun establishConnection() {
        // An already connected client is reused, so a retry never opens a second connection.
        if (Utils.billingClient?.isReady == true) return
        Utils.billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    queryPurchaseAsync()
                }
            }

            // A lost connection is retried every 2 seconds from a scope not tied to this
            // activity's lifecycle.
            override fun onBillingServiceDisconnected() {
                CoroutineScope(Dispatchers.Main).launch {
                    delay(2000)
                    establishConnection()
                }
            }
        })
    }

    private fun queryPurchaseAsync() {
        // query subscription product type
        Utils.billingClient?.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        ) { billingResult, list ->
            val billingResponseCode = billingResult.responseCode
            // The flag stays false when the query fails or no subscription is in the PURCHASED
            // state, for example when the only one is still pending.
            var isPurchase = false
            if (billingResponseCode == BillingClient.BillingResponseCode.OK) {
                for (purchases in list) {
                    // Only the first purchased subscription is acknowledged, and the loop stops
                    // there.
                    if (purchases.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        isPurchase = true
                        verifySubPurchase(purchases)
                        break
                    }
                }
            }
            // The result is stored under "purchase" before the main-thread block below runs.
            sharedPreferencesManager?.saveBoolean("purchase", isPurchase)
            // Switches to the main dispatcher before views are touched or navigation starts.
            CoroutineScope(Dispatchers.Main).launch {
                if (!isPurchased()) {
                    showFormEUConsent()
                    // Ads start loading alongside the consent form, and the "ads" label is shown
                    // only while online.
                    loadAds()
                    if (isNetworkAvailable(this@SplashActivity)) binding.txtAds.visibility =
                        View.VISIBLE
                } else {
                    binding.txtAds.visibility = View.INVISIBLE
                    navigateNextScreen()
                }

            }
        }
    }

    private fun verifySubPurchase(purchases: Purchase) {
        val acknowledgePurchaseParams =
            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchases.purchaseToken).build()

        // The acknowledgement result is ignored, so a failed acknowledgement does not change the
        // flow.
        Utils.billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { }

    }

    fun loadAds() {
        // The open ad needs both network and a non-organic user, while the native onboarding ad
        // checks only the organic flag.
        if (isNetworkAvailable(this@SplashActivity) && !Utils.is_organic_user) {
            val myApplication = application as MyApplication
            myApplication.loadOpenAd(this)
        }
        if (!Utils.is_organic_user) {
            NativeAds.loadNativeOnboard(this)
        }
    }

    private fun initRemoteConfig(onComplete: () -> Unit) {
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // Real-time updates pushed later are activated and copied into Utils while the app is
        // running.
        remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
            override fun onUpdate(configUpdate: ConfigUpdate) {
                remoteConfig.activate().addOnCompleteListener {
                    updateFromRemote()
                }
            }

            override fun onError(error: FirebaseRemoteConfigException) = Unit
        })
        // onComplete runs whether the fetch succeeds or fails, so billing setup always follows,
        // and on failure Utils keeps its previous values.
        remoteConfig.fetchAndActivate().addOnCompleteListener {
            if (it.isSuccessful) updateFromRemote()
            onComplete()
        }
    }

    private fun updateFromRemote() {
        // Remote integers come back as Long and are narrowed with toInt, so a stored 3 becomes 3
        // and a value above Int.MAX_VALUE wraps around.
        Utils.count_show_open_ads = remoteConfig["count_show_open_ads"].asLong().toInt()
        Utils.count_show_inters_battery =
            remoteConfig["count_show_inters_battery"].asLong().toInt()
        Utils.count_show_inters_apply_themes =
            remoteConfig["count_show_inters_apply_themes"].asLong().toInt()
        Utils.count_show_inters_downloaded =
            remoteConfig["count_show_inters_downloaded"].asLong().toInt()
        Utils.count_show_inters_settings =
            remoteConfig["count_show_inters_settings"].asLong().toInt()
        Utils.last_time_show_inters = remoteConfig["last_time_show_inters"].asLong()
        Utils.last_time_show_open_ads = remoteConfig["last_time_show_open_ads"].asLong()
        // Read by loadAds to decide whether any ads are requested.
        Utils.is_organic_user = remoteConfig["is_organic_user"].asBoolean()
    }


    fun showFormEUConsent() {
        googleMobileAdsConsentManager.gatherConsent(
            this
        ) { consentError -> // Consent has been gathered.
            if (consentError == null || googleMobileAdsConsentManager.canRequestAds) {
                navigateNextScreen()
            }
            if (consentError != null) {
                navigateNextScreen()
            }
        }
    }

    fun navigateNextScreen() {
        // Uses lifecycleScope, so the pending navigation is cancelled if the activity is destroyed
        // during the delay.
        lifecycleScope.launch {
            delay(5000)
            if (!isActive) return@launch
            // Skips navigation when the activity is already closing, for example after onPause
            // called finish.
            if (isFinishing) return@launch

            startActivity(Intent(this@SplashActivity, OnboardActivity::class.java))
            // The splash is removed so Back from onboarding does not return here.
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the splash, even briefly, finishes it, and the isFinishing check in
        // navigateNextScreen then stops the delayed navigation.
        finish()
    }
}
