/*
 * Runs the onboarding flow: a four-page ViewPager with a dot indicator, Next, Get Started and Skip
 * controls, and a native ad when isPurchased() is false. At start it also builds a Play Billing
 * client stored in Utils.billingClient and connects, retrying after disconnects. It then queries
 * the three subscription products and merges their store prices into Utils.prodDetailsListModel
 * over local fallback prices. After that it looks up owned subscriptions and saves the plan name
 * and price to Utils and shared preferences. The billing steps chain through callbacks, connection
 * then product details then purchases, so purchase data is saved only after product details come
 * back OK.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.onboard

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager.widget.ViewPager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.lorvotro.batterycharging.animation.chargingeffect.R
import com.lorvotro.batterycharging.animation.chargingeffect.ads.NativeAds
import com.lorvotro.batterycharging.animation.chargingeffect.base.BaseActivity
import com.lorvotro.batterycharging.animation.chargingeffect.data.preference.SharedPreferencesManager
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.ActivityOnboardBinding
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.AdNativeBigBinding
import com.lorvotro.batterycharging.animation.chargingeffect.model.OnboardModel
import com.lorvotro.batterycharging.animation.chargingeffect.model.ProductDetailModel
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.main.MainActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.premium.PremiumActivity
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Constant
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Utils
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OnboardActivity : BaseActivity<ActivityOnboardBinding>() {

    /**
     * Created in initControls; getDataPurchased and isArabicLanguage read it through ?. and skip
     * or use defaults while it is null.
     */
    private var sharedPreferencesManager: SharedPreferencesManager? = null
    /**
     * Local catalogue of the three plans with fallback prices, filled by dataSubs; showProducts
     * copies it into Utils.prodDetailsListModel and fills in real prices.
     */
    private var listProductDetails: ArrayList<ProductDetailModel>? = null

    override fun getViewBinding(): ActivityOnboardBinding = ActivityOnboardBinding.inflate(layoutInflater)

    /**
     * Sets up edge-to-edge insets, preferences, pager and ad, then billing. The preferences
     * manager is created before billing starts because getDataPurchased saves through it once the
     * purchase query returns.
     */
    override fun initControls(savedInstanceState: Bundle?) {
        // Lets content draw behind the system bars; the insets listener below then pads only where
        // needed.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Top padding stays 0 so the layout runs under the status bar, while left, right and
            // bottom are padded to stay clear of side and navigation bars.
            v.setPadding(
                systemBars.left,
                0,
                systemBars.right,
                systemBars.bottom
            )
            insets  // Return the original insets
        }
        sharedPreferencesManager = SharedPreferencesManager(this)
        customViewPager()

        if (!isPurchased()) {
            showNativeAds()
        }
        setupBillingClient()
    }

    /**
     * dataSubs runs first because showProducts iterates listProductDetails; if this order were
     * reversed the model list would be rebuilt empty.
     */
    private fun setupBillingClient() {
        dataSubs()
        try {
            // The purchase listener is a no-op, so purchases made elsewhere are not handled here;
            // this screen only reads existing ones through queryPurchaseAsync.
            Utils.billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener { _, _ -> }
                .build()
            establishConnection()
        } catch (e: SecurityException) {
            Firebase.crashlytics.recordException(e)
        }
    }

    /**
     * Does nothing when the shared client is already ready, so repeated calls do not open a second
     * connection.
     */
    fun establishConnection() {
        if (Utils.billingClient?.isReady != true) {
            Utils.billingClient?.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // Product details are only requested after a successful setup; any other
                    // response code ends the chain without prices or purchase data.
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        showProducts()
                    }
                }

                // Each disconnect schedules one retry 2000 ms later on the main thread, and that
                // retry can in turn schedule another if the service drops again.
                override fun onBillingServiceDisconnected() {
                    // Retry the connection after a short delay
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(2000)
                        establishConnection()
                    }
                }
            })
        }
    }

    private fun showProducts() {
        val productWeekly = getString(R.string.product_id_weekly)
        val productMonthly = getString(R.string.product_id_monthly)
        val productYearly = getString(R.string.product_id_yearly)

        val productIds = listOf(productWeekly, productMonthly, productYearly)

        val productList = ArrayList<QueryProductDetailsParams.Product>()
        for (id in productIds) {
            productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(id)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )
        }

        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()

        // Runs only when the response is OK and a list is returned; otherwise the Utils lists keep
        // their previous contents and no purchase query follows.
        Utils.billingClient?.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, prodDetailsList ->
            if (prodDetailsList != null && billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // The store list is cleared and refilled so it holds exactly the latest results;
                // if Utils.prodDetailsListStore is null nothing is stored.
                Utils.prodDetailsListStore?.clear()
                Utils.prodDetailsListStore?.addAll(prodDetailsList)

                Utils.prodDetailsListModel?.clear()
                // Output follows the local order (weekly, monthly, yearly). The price comes from
                // the first offer's first pricing phase of the matching store product. If monthly
                // is missing from the response, its entry keeps "1.99$".
                listProductDetails?.forEach { productDetailModel ->
                    Utils.prodDetailsListModel?.add(
                        ProductDetailModel(
                            productId = productDetailModel.productId,
                            nameSub = productDetailModel.nameSub,
                            formattedPrice = prodDetailsList.find {
                                it.productId == productDetailModel.productId
                            }?.subscriptionOfferDetails
                                ?.get(0)?.pricingPhases
                                ?.pricingPhaseList
                                ?.get(0)?.formattedPrice ?: productDetailModel.formattedPrice,
                            duration = productDetailModel.duration
                        )
                    )
                }
                // Purchases are queried only after prices are in place, since getDataPurchased
                // reads both Utils lists.
                queryPurchaseAsync()
            }
        }
    }

    /**
     * The hard-coded prices are fallbacks used only when the store returns no price for that
     * product ID.
     */
    private fun dataSubs() {
        listProductDetails = arrayListOf()
        listProductDetails?.add(
            ProductDetailModel(
                productId = getString(R.string.product_id_weekly),
                nameSub = getString(R.string.weekly),
                formattedPrice = "0.99$",
                duration = getString(R.string.week)
            )
        )
        listProductDetails?.add(
            ProductDetailModel(
                productId = getString(R.string.product_id_monthly),
                nameSub = getString(R.string.monthly),
                formattedPrice = "1.99$",
                duration = getString(R.string.month)
            )
        )
        listProductDetails?.add(
            ProductDetailModel(
                productId = getString(R.string.product_id_yearly),
                nameSub = getString(R.string.yearly),
                formattedPrice = "9.99$",
                duration = getString(R.string.year)
            )
        )
    }

    private fun queryPurchaseAsync() {
        Utils.billingClient?.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(
                BillingClient.ProductType.SUBS
            ).build()
        ) { billingResult, list ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Only PURCHASED entries are used. If several qualify, each overwrites the saved
                // name and price, so the last one in the list wins.
                if (list.isNotEmpty()) {
                    for (purchase in list) {
                        when (purchase.purchaseState) {
                            Purchase.PurchaseState.PURCHASED -> {
                                // Only the first product ID of a purchase is looked up.
                                getDataPurchased(purchase.products[0])
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    /**
     * Requires Utils.prodDetailsListModel to be non-null because of the !!. It matches the ID
     * against the model list for the name and against the store list for the price.
     */
    private fun getDataPurchased(productId: String) {
        Utils.prodDetailsListModel!!.forEach {
            if (it.productId == productId) {
                val price = Utils.prodDetailsListStore?.find { productDetails ->
                    productDetails.productId == it.productId
                }?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice
                // If no matching store product or pricing phase exists, price is null and
                // toString() yields the text "null", which is then saved.
                val priceSubs = price.toString()

                Utils.name = it.nameSub
                Utils.price = priceSubs

                sharedPreferencesManager?.saveString(Constant.KEY_NAME_SUB, it.nameSub)
                sharedPreferencesManager?.saveString(Constant.KEY_PRICE_SUBS, priceSubs)
            }
        }
    }

    private fun showNativeAds() {
        // The view is inflated and shown only when an onboarding native ad is already available;
        // otherwise adFrame keeps whatever the layout gives it.
        if (NativeAds.getNativeOnboard() != null) {
            val viewNativeAdBig = AdNativeBigBinding.inflate(layoutInflater)
            NativeAds.showNativeAdOnboard(binding.adFrame, viewNativeAdBig)
        }
    }

    private fun customViewPager() {
        val onboardList = ArrayList<OnboardModel>()
        onboardList.add(OnboardModel("onboard_1", getString(R.string.battery_charging_animation), getString(R.string.personalize_your_charging_screen_with_a_cool_animation)))
        onboardList.add(OnboardModel("onboard_2", getString(R.string.battery_charging_animation), getString(R.string.collection_of_amazing_themes_and_animations)))
        onboardList.add(OnboardModel("onboard_3", getString(R.string.battery_charging_animation), getString(R.string.display_battery_charging_in_a_unique_and_stylish_way)))
        onboardList.add(OnboardModel("onboard_4", getString(R.string.battery_charging_animation), getString(R.string.change_battery_animation_with_easy_way)))

        // The indicator below reads the adapter's count (4 here), so it must be set on the pager
        // first.
        val adapter = ViewPagerAdapter(onboardList)
        binding.viewPager.adapter = adapter

        binding.indicatorView.apply {
            // Worm slide mode, circle indicator style
            setSlideMode(3)
            setIndicatorStyle(0)
            setSliderWidth(
                resources.getDimension(R.dimen._12dp),
                resources.getDimension(R.dimen._12dp)
            )
            setCheckedColor(ContextCompat.getColor(this@OnboardActivity, R.color.primary))
            setNormalColor(ContextCompat.getColor(this@OnboardActivity, R.color.neutral2))
            // Page size is taken from the adapter so the dot count always equals the number of
            // pages.
            binding.viewPager.adapter?.let { setPageSize(it.count) }
            notifyDataChanged()
        }

        binding.btnNext.setOnClickListener {
            val currentItem = binding.viewPager.currentItem
            val count = binding.viewPager.adapter?.count ?: 0

            // Advances only when not on the last page; with 4 pages, index 3 stays put.
            if (currentItem < count - 1) {
                binding.viewPager.setCurrentItem(currentItem + 1, true)
            }
            // Logged after the move, so going from page 1 logs "next -> 2".
            logEventFeature(
                this,
                "event_onboard", "next -> ${binding.viewPager.currentItem}"
            )
        }

        binding.btnGetStarted.setOnClickListener {
            logEventFeature(
                this,
                "event_onboard", "get_started"
            )
            // Skip and Get Started route the same way, and both finish this activity so Back does
            // not return to onboarding.
            if (!isPurchased()) {
                startActivity(Intent(this, PremiumActivity::class.java))
                finish()
            } else {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }

        binding.txtSkip.setOnClickListener {
            logEventFeature(
                this,
                "event_onboard", "skip"
            )
            if (!isPurchased()) {
                startActivity(Intent(this, PremiumActivity::class.java))
                finish()
            } else {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // For right-to-left Arabic the indicator is fed a mirrored position. With 4 pages,
                // position 0 and offset 0.3 become position 2 and offset 0.7.
                val reversedPosition = (binding.viewPager.adapter?.count ?: 0) - 1 - 1 - position
                val reversedOffset = 1 - positionOffset
                if (isArabicLanguage()) {
                    binding.indicatorView.onPageScrolled(reversedPosition, reversedOffset, positionOffsetPixels)
                } else {
                    binding.indicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }
            }

            override fun onPageSelected(position: Int) {
                binding.indicatorView.onPageSelected(position)
                val count = binding.viewPager.adapter?.count ?: 0
                // The last page swaps Next for Get Started and reveals adFrame. Earlier pages do
                // not hide adFrame again once it has been shown.
                if (position == count - 1) {
                    binding.btnNext.visibility = View.GONE
                    binding.btnGetStarted.visibility = View.VISIBLE
                    binding.adFrame.visibility = View.VISIBLE
                } else {
                    binding.btnNext.visibility = View.VISIBLE
                    binding.btnGetStarted.visibility = View.GONE
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    private fun isArabicLanguage(): Boolean {
        // Falls back to "en" when nothing is stored or the manager is null, so only an explicit
        // "ar" counts as Arabic.
        val language = sharedPreferencesManager?.getString(Constant.KEY_LANGUAGE, "en") ?: "en"
        return language == "ar"
    }

    override fun onResume() {
        super.onResume()
        // Leaves Utils.isReloadAds true after every resume of this screen, whatever its earlier
        // value.
        if (!Utils.isReloadAds) {
            Utils.isReloadAds = true
        }
    }
}
