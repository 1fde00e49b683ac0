/*
 * MainActivity is the home screen. On setup it asks for the notification permission, preloads an
 * interstitial unless the user has a subscription, shows HomeFragment, wires the bottom bar and
 * the tutorial and premium buttons, and shows a banner. Each time it resumes, if the shared
 * product list in Utils is null or empty, it builds a BillingClient, connects, and queries the
 * three subscription products. It merges store prices into Utils.prodDetailsListModel and then
 * checks active subscriptions, saving the purchased plan's name and price in Utils and in
 * preferences. The steps run in a fixed order: dataSubs, connect, showProducts,
 * queryPurchaseAsync, getDataPurchased.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.main

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.lorvotro.batterycharging.animation.chargingeffect.R
import com.lorvotro.batterycharging.animation.chargingeffect.ads.BannerAds
import com.lorvotro.batterycharging.animation.chargingeffect.ads.InterstitialAds
import com.lorvotro.batterycharging.animation.chargingeffect.base.BaseActivity
import com.lorvotro.batterycharging.animation.chargingeffect.data.preference.SharedPreferencesManager
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.ActivityMainBinding
import com.lorvotro.batterycharging.animation.chargingeffect.model.ProductDetailModel
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.battery.BatteryActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.premium.PremiumActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.settings.SettingsActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.tutorial.TutorialActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.fragment.home.HomeFragment
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Constant
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Utils
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.crashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainActivity : BaseActivity<ActivityMainBinding>() {
    /**
     * The fragment last placed in R.id.frame, so the home button can skip rebuilding a
     * HomeFragment that is already shown.
     */
    private var currentFragment: Fragment? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var sharedPreferencesManager: SharedPreferencesManager? = null
    /**
     * This is registered as a property initializer because registerForActivityResult must be
     * called before the activity reaches STARTED.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            // The result is ignored. isReloadAds is cleared whether the permission was granted or
            // denied.
            Utils.isReloadAds = false
        }

    /**
     * The local default catalogue built by dataSubs. showProducts reads it in order and falls back
     * to its hard-coded prices when the store returns none.
     */
    private var listProductDetails: ArrayList<ProductDetailModel>? = null

    override fun getViewBinding(): ActivityMainBinding  = ActivityMainBinding.inflate(layoutInflater)


    override fun initControls(savedInstanceState: Bundle?) {
        Utils.firstOpen = false

        // This must be created before any billing callback, because getDataPurchased saves through
        // it.
        sharedPreferencesManager = SharedPreferencesManager(this)

        requestNotificationPermission()

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // Interstitials are preloaded only for users without a subscription, and loadAds adds its
        // own checks.
        if (!isPurchased()){
            loadAds()
        }
        setStyleHome()
        replaceFragment(HomeFragment())
        onBottomNavigation()
        onClickTutorial()
        onClickPremium()

        showBanner()
    }

    /**
     * dataSubs runs first so listProductDetails is filled before the showProducts callback merges
     * prices into it. A new client replaces Utils.billingClient on every call, and its purchase
     * listener discards updates. If building the client throws a SecurityException, the exception
     * is reported to Crashlytics and no connection is attempted.
     */
    private fun setupBillingClient() {
        dataSubs()
        try {
            Utils.billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases().setListener { _, _ -> }.build()
            establishConnection()
        } catch (e: SecurityException) {
            Firebase.crashlytics.recordException(e)
        }
    }

    fun establishConnection() {
        // This only connects when a client exists and is not ready; with a null client, null ==
        // false is false, so nothing happens.
        if (Utils.billingClient?.isReady == false) {
            Utils.billingClient?.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    // Product details are queried only after a successful setup.
                    if (result.responseCode != BillingClient.BillingResponseCode.OK) return
                    showProducts()
                }

                override fun onBillingServiceDisconnected() {
                    // Retry the connection after a short delay
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(2000L)
                        establishConnection()
                    }
                }

            })
        }
    }

    /**
     * Only subscriptions are queried. Pending purchases are skipped, and only the first product id
     * of each purchased entry is looked up.
     */
    private fun queryPurchaseAsync() {
        val queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(ProductType.SUBS).build()
        Utils.billingClient?.queryPurchasesAsync(queryPurchasesParams) { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                for (purchase in purchases) {
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        getDataPurchased(purchase.products[0])
                    }
                }
            }
        }
    }

    /**
     * This relies on Utils.prodDetailsListModel having been rebuilt by showProducts. The price
     * comes from the first pricing phase of the first offer of the matching store product.
     */
    private fun getDataPurchased(productId: String) {
        for (item in Utils.prodDetailsListModel!!) {
            if (item.productId == productId) {
                val formattedPrice = Utils.prodDetailsListStore
                    ?.firstOrNull { it.productId == item.productId }?.subscriptionOfferDetails?.get(0)
                    ?.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice

                // When no store entry matches, formattedPrice is null and toString() yields the
                // text "null", which is then stored as the price.
                val price = formattedPrice.toString()
                val name = item.nameSub
                Utils.name = name
                Utils.price = price

                sharedPreferencesManager?.saveString(Constant.KEY_NAME_SUB, name)
                sharedPreferencesManager?.saveString(Constant.KEY_PRICE_SUBS, price)
            }
        }
    }

    private fun showProducts() {
        // These are the three subscription ids, in the same weekly, monthly, yearly order that
        // dataSubs uses.
        val productIdList = listOf(R.string.product_id_weekly, R.string.product_id_monthly, R.string.product_id_yearly)
        val productList = ArrayList<QueryProductDetailsParams.Product>()
        for (productIdRes in productIdList) {
            val product = QueryProductDetailsParams.Product.newBuilder().setProductId(getString(productIdRes)).setProductType(ProductType.SUBS).build()
            productList.add(product)
        }

        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build()

        // The callback does nothing unless both arguments are non-null and the response is OK, so
        // a failed query leaves the existing lists untouched.
        Utils.billingClient?.queryProductDetailsAsync(queryProductDetailsParams) { result, listDetail ->
            if (listDetail != null && result != null) {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    // The store list is replaced wholesale. The model list is then rebuilt from
                    // listProductDetails, one entry per default product. For example, if the store
                    // returns only the weekly product, weekly gets the store price and monthly
                    // keeps "1.99$".
                    Utils.prodDetailsListStore?.clear()
                    Utils.prodDetailsListStore?.addAll(listDetail)
                    Utils.prodDetailsListModel?.clear()
                    listProductDetails?.forEach { model ->
                        Utils.prodDetailsListModel?.add(ProductDetailModel(
                            model.productId,
                            model.nameSub,
                            listDetail.firstOrNull { it.productId == model.productId }?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice ?: model.formattedPrice,
                            model.duration
                        ))
                    }
                    // Purchases are queried only after the models are rebuilt, because
                    // getDataPurchased matches against them.
                    queryPurchaseAsync()
                }
            }
        }
    }

    /**
     * These are the fallback names, prices and durations. The yearly item is appended last, so the
     * list order is weekly, monthly, yearly.
     */
    private fun dataSubs(){
        listProductDetails = arrayListOf(
            ProductDetailModel(getString(R.string.product_id_weekly), getString(R.string.weekly), "0.99$", getString(R.string.week)),
            ProductDetailModel(getString(R.string.product_id_monthly), getString(R.string.monthly), "1.99$", getString(R.string.month))
        )
        listProductDetails?.add(ProductDetailModel(getString(R.string.product_id_yearly), getString(R.string.yearly), "9.99$", getString(R.string.year)))

    }

    private fun onClickPremium(){
        binding.imgPremium.setOnClickListener {
            startActivity(Intent(this, PremiumActivity::class.java))
        }
    }

    private fun onClickTutorial(){
        binding.imgTutorial.setOnClickListener {
            startActivity(Intent(this, TutorialActivity::class.java))
        }
    }

    private fun loadAds(){
        // An interstitial is loaded only when none is already held and the user is not marked
        // organic.
        if (InterstitialAds.interstitialAd == null){
            if (!Utils.is_organic_user){
                InterstitialAds.loadIntersAds(this)
            }
        }
    }

    private fun showBanner(){
        // A banner needs both no subscription and a network. Otherwise the whole banner container
        // is hidden, which lets checkBannerAds later recognise a banner that was never loaded.
        if (!isPurchased() && isNetworkAvailable(this)) {
            if (Utils.is_organic_user) {
                BannerAds.showBannerBottomBar(this, -1, binding.adFrame, binding.progressLoading, false)
            } else if (Utils.is_click_change_language) {
                BannerAds.showBannerBottomBar(this, -1, binding.adFrame, binding.progressLoading, false)
                Utils.is_click_change_language = false
            } else {
                BannerAds.showBannerBottomBar(this, -1, binding.adFrame, binding.progressLoading)
            }
        } else {
            binding.bannerAds.visibility = View.GONE
        }
    }

    /**
     * Runs on resume and toggles visibility. A loaded banner is not reloaded, so a purchase or
     * network change is reflected without a new request; a banner hidden before any load (the
     * screen opened offline) is loaded now.
     */
    private fun checkBannerAds() {
        if (!isPurchased() && isNetworkAvailable(this)) {
            if (binding.bannerAds.visibility == View.GONE && binding.adFrame.childCount == 0) showBanner()
            binding.bannerAds.visibility = View.VISIBLE
        } else {
            binding.bannerAds.visibility = View.GONE
        }
    }

    /**
     * Logs a VIEW_ITEM event with the given name as ITEM_ID. Only the home button calls this.
     */
    private fun logEvent(name: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, name)
        firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle)
    }

    private fun requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 on, so nothing is requested
        // on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }
    /**
     * commit() is asynchronous, but currentFragment is set at once, so the home button's check
     * sees the new fragment even before the transaction runs.
     */
    private fun replaceFragment(fragment: Fragment) {
        currentFragment = fragment
        supportFragmentManager.beginTransaction().replace(R.id.frame, fragment).commit()
    }

    /**
     * Only home swaps a fragment. Battery and settings open separate activities, so the bar's
     * highlight never moves off home here.
     */
    private fun onBottomNavigation() {
        binding.backgroundHome.setOnClickListener {
            if (currentFragment is HomeFragment) return@setOnClickListener
            setStyleHome()
            replaceFragment(HomeFragment())
            logEvent("Home Screen")
        }

        binding.backgroundBattery.setOnClickListener {
            Utils.isShowIntersBattery = true
            startActivity(Intent(this, BatteryActivity::class.java))
        }

        binding.backgroundSetting.setOnClickListener {
            startActivity(Intent(this, SettingsActivity::class.java))
        }
    }

    /**
     * This highlights the home tab and clears the background, label and icon state of the other
     * two tabs.
     */
    private fun setStyleHome(){
        binding.backgroundHome.setBackgroundResource(R.drawable.custom_border_bottom_bar)
        binding.txtHome.visibility = View.VISIBLE
        binding.imgHome.setImageResource(R.drawable.ic_home_on)

        binding.backgroundBattery.background = null
        binding.txtBattery.visibility = View.GONE
        binding.imgBattery.setImageResource(R.drawable.ic_battery_off)

        binding.backgroundSetting.background = null
        binding.txtSetting.visibility = View.GONE
        binding.imgSettings.setImageResource(R.drawable.ic_setting_off)
    }

    override fun onResume() {
        super.onResume()
        // Billing setup is repeated on every resume until the model list has entries, so an
        // earlier failed or disconnected attempt gets another try.
        if (Utils.prodDetailsListModel.isNullOrEmpty()) {
            setupBillingClient()
        }
        checkBannerAds()
    }

    @Deprecated("Deprecated in Java")
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // finishAffinity closes every activity in this task's affinity before the default back
        // handling runs.
        finishAffinity()
        super.onBackPressed()
    }
}
