/*
 * Runs a subscription purchase screen on top of Google Play Billing, keeping the billing client
 * and product lists in shared Utils fields so other screens see the same state. initControls wires
 * the click handlers, builds and connects the client, and chooses between the package list and the
 * purchased layout. Once connected, showProducts queries three subscription ids and merges their
 * store prices into Utils.prodDetailsListModel, using the fixed prices from dataSubs where the
 * store gives none. Tapping upgrade maps the selected row to a ProductDetails and opens the
 * billing sheet. The purchase listener then acknowledges each purchase, shows and saves the plan
 * name and price, and switches to the purchased layout.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.premium

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.lorvotro.batterycharging.animation.chargingeffect.R
import com.lorvotro.batterycharging.animation.chargingeffect.base.BaseActivity
import com.lorvotro.batterycharging.animation.chargingeffect.data.preference.SharedPreferencesManager
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.ActivityPremiumBinding
import com.lorvotro.batterycharging.animation.chargingeffect.model.ProductDetailModel
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.main.MainActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.policy.PolicyActivity
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Constant
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Utils
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PremiumActivity : BaseActivity<ActivityPremiumBinding>() {
    /**
     * Fallback catalogue built by dataSubs, null until showProducts first runs; its order (weekly,
     * monthly, yearly) becomes the row order of Utils.prodDetailsListModel.
     */
    private var listProductDetails: ArrayList<ProductDetailModel>? = null
    private var premiumAdapter: PremiumAdapter? = null
    /**
     * Set true right after launchBillingFlow and cleared by every branch of the purchase listener;
     * while it is true, taps on the upgrade button are ignored.
     */
    private var isShowPurchaseFlow = false
    private var sharedPreferencesManager: SharedPreferencesManager? = null

    override fun getViewBinding(): ActivityPremiumBinding = ActivityPremiumBinding.inflate(layoutInflater)

    /**
     * sharedPreferencesManager is created first because initRecyclerView and the purchase listener
     * both read it. The connection is asynchronous, so on a cold start initRecyclerView usually
     * finds no products yet and shows the empty layout.
     */
    override fun initControls(savedInstanceState: Bundle?) {
        sharedPreferencesManager = SharedPreferencesManager(this)
        onClickClose()
        setupBillingClient()
        onClickUpgradePremium()
        initRecyclerView()
        onClickPolicy()
    }

    private fun onClickPolicy() {
        binding.txtTermOfUse.setOnClickListener {
            val intent = Intent(this, PolicyActivity::class.java)
            intent.putExtra("link_url", getString(R.string.policy_term_of_use))
            startActivity(intent)
        }

        binding.txtPolicy.setOnClickListener {
            val intent = Intent(this, PolicyActivity::class.java)
            intent.putExtra("link_url", getString(R.string.privacy_policy_url))
            startActivity(intent)
        }
    }

    private fun onClickUpgradePremium() {
        binding.btnUpgradeNow.setOnClickListener {
            if (isShowPurchaseFlow) return@setOnClickListener
            val index = premiumAdapter?.getSelectedPosition()
            // Goes on when a row is selected or when no adapter exists. With no adapter, index is
            // null, productId resolves to null and the tap does nothing.
            if (index == null || index != RecyclerView.NO_POSITION) {
                if (!Utils.prodDetailsListStore.isNullOrEmpty() && !Utils.prodDetailsListModel.isNullOrEmpty()) {
                    if (!isShowPurchaseFlow) {
                        // The selected position indexes the model list, then the id is matched
                        // against the store list, whose order may differ. For example, position 1
                        // is the monthly id in dataSubs order.
                        val productId = index?.let { Utils.prodDetailsListModel?.getOrNull(it)?.productId }
                        if (productId != null) {
                            Utils.prodDetailsListStore?.firstOrNull {
                                it.productId == productId
                            }?.let { productDetails ->
                                launchPurchaseFlow(productDetails)
                            } ?: showToast(getString(R.string.no_corresponding_product_package_found))
                        }
                    }
                } else {
                    showToast(getString(R.string.unable_to_get_package_information))
                }
            } else {
                showToast(getString(R.string.please_choose_the_premium_package))
            }
        }
    }

    private fun setupBillingClient() {
        try {
            // The listener gets the result of every launchBillingFlow call. On OK it acknowledges
            // each purchase, but only purchases in the PURCHASED state update the screen and set
            // the "purchase" preference. A purchase is identified by its first product id.
            Utils.billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener { billingResult, purchases ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                        for (purchase in purchases) {
                            verifySubPurchase(purchase)
                            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                val productId = purchase.products[0]
                                getDataPurchased(productId)
                                sharedPreferencesManager?.saveBoolean("purchase", true)
                            }
                        }
                        isShowPurchaseFlow = false
                    } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                        // Handle an error caused by a user cancelling the purchase flow.
                        isShowPurchaseFlow = false
                    } else {
                        // Handle any other error codes.
                        isShowPurchaseFlow = false
                    }
                }.build()
            // Connects as soon as the client is built, so the product and purchase queries below
            // start without user action.
            establishConnection()
        } catch (e: SecurityException) {
            // If building the client throws, Utils.billingClient keeps its previous value and
            // establishConnection is not called.
            Firebase.crashlytics.recordException(e)
        }
    }

    private fun establishConnection() {
        // When Utils.billingClient is null, isReady == false evaluates to false, so no connection
        // is attempted. An already ready client is also left alone.
        if (Utils.billingClient?.isReady == false) Utils.billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Products are queried only when the shared model list is empty, so a list
                    // filled earlier in the process is reused.
                    if (Utils.prodDetailsListModel.isNullOrEmpty()) showProducts()
                    // initRecyclerView fills Utils.name and Utils.price from preferences for
                    // purchased users, which skips this query for them.
                    if (Utils.name.isEmpty() || Utils.price.isEmpty()) queryPurchaseAsync()
                }
            }

            override fun onBillingServiceDisconnected() {
                // Retry the connection after a short delay
                CoroutineScope(Dispatchers.Main).launch {
                    delay(2000)
                    establishConnection()
                }
            }
        })
    }

    private fun queryPurchaseAsync() {
        Utils.billingClient?.queryPurchasesAsync(
            QueryPurchasesParams
                .newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        ) { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                purchases.forEach {
                    // Only acknowledges purchased subscriptions that are not yet acknowledged; it
                    // does not change the layout or preferences.
                    if (it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged) verifySubPurchase(it)
                }
            }
        }
    }

    private fun showProducts() {
        // Builds the fallback list before the query so that it already exists when the
        // asynchronous callback reads it.
        dataSubs()

        val productList = listOf(
            getString(R.string.product_id_weekly),
            getString(R.string.product_id_monthly),
            getString(R.string.product_id_yearly)
        )

        val productDetails = ArrayList<QueryProductDetailsParams.Product>()
        productList.forEach {
            val product = QueryProductDetailsParams.Product
                .newBuilder()
                .setProductId(it)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
            productDetails.add(product)
        }

        val queryProductDetailsParams = QueryProductDetailsParams
            .newBuilder()
            .setProductList(productDetails)
            .build()

        Utils.billingClient?.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailList ->
            if (productDetailList == null || billingResult == null || billingResult.responseCode != BillingClient.BillingResponseCode.OK)
                // On failure the shared lists keep their previous contents.
                return@queryProductDetailsAsync

            // The store list is replaced with whatever Play returned. If a Utils list is null, the
            // safe calls skip it and nothing is stored.
            Utils.prodDetailsListStore?.clear()
            Utils.prodDetailsListStore?.addAll(productDetailList)
            Utils.prodDetailsListModel?.clear()

            // Each fallback entry becomes one model row. Its price comes from the first pricing
            // phase of the first offer, or else the fixed string. For example, if the yearly id is
            // missing from the store result, its row shows "9.99$".
            listProductDetails?.forEach { item ->
                val product = productDetailList.firstOrNull { it.productId == item.productId }
                Utils.prodDetailsListModel?.add(
                    ProductDetailModel(
                        item.productId,
                        item.nameSub,
                        product?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice
                            ?: item.formattedPrice,
                        item.duration
                    )
                )
            }
        }
        premiumAdapter?.notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    private fun getDataPurchased(productId: String) {
        // Requires Utils.prodDetailsListModel to be non-null; a matching row sets the visible name
        // and price and saves both to preferences.
        for (item in Utils.prodDetailsListModel!!) {
            if (item.productId == productId) {
                binding.txtName.text = item.nameSub
                val productDetails = Utils.prodDetailsListStore?.firstOrNull { it.productId == item.productId }
                val price = productDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice
                binding.txtPrice.text = price.toString()
                sharedPreferencesManager?.saveString(Constant.KEY_NAME_SUB, item.nameSub)
                sharedPreferencesManager?.saveString(Constant.KEY_PRICE_SUBS, price.toString())
            }
        }
        // The purchased layout is shown even if no row matched the product id.
        enableLayoutPurchased()
    }

    /**
     * Hides the package list and turns the renewal text into a link to the Play subscription page.
     */
    private fun enableLayoutPurchased() {
        binding.layoutPremium.visibility = View.GONE
        binding.layoutPurchased.visibility = View.VISIBLE
        binding.txtAutoRenewCancel.text = getString(R.string.cancel_subs)
        binding.txtAutoRenewCancel.setOnClickListener {
            navigateToSubscriptionPage()
        }
    }

    /**
     * Restores the package list and the default renewal wording.
     */
    private fun disableLayoutPurchased() {
        binding.layoutPremium.visibility = View.VISIBLE
        binding.layoutPurchased.visibility = View.GONE
        binding.txtAutoRenewCancel.text = getString(R.string.auto_renew_cancel_anytime)
    }

    private fun launchPurchaseFlow(productDetails: ProductDetails) {
        Utils.isResumeAds = true
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(productDetails.subscriptionOfferDetails?.get(0)?.offerToken.toString())
                .build()
        )

        val billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build()
        Utils.billingClient?.launchBillingFlow(this@PremiumActivity, billingFlowParams)
        // Set after the launch call whatever its result; only the purchase listener clears it.
        isShowPurchaseFlow = true
    }

    private fun verifySubPurchase(purchases: Purchase) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams
            .newBuilder()
            .setPurchaseToken(purchases.purchaseToken)
            .build()

        // The acknowledgement callback is empty, so its result is not checked.
        Utils.billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { }
    }

    private fun initRecyclerView() {
        // Non-purchased users see either the product rows or an empty state. Purchased users see
        // the name and price saved in preferences.
        if (!isPurchased()) {
            if (Utils.prodDetailsListModel.isNullOrEmpty()) {
                binding.recyclerPremium.visibility = View.GONE
                binding.layoutEmpty.visibility = View.VISIBLE
            } else {
                binding.recyclerPremium.visibility = View.VISIBLE
                binding.layoutEmpty.visibility = View.GONE
                // The adapter receives the shared Utils list itself, so the clear and add calls in
                // showProducts change the rows it holds.
                premiumAdapter = PremiumAdapter(Utils.prodDetailsListModel)
                binding.recyclerPremium.layoutManager = LinearLayoutManager(this)
                binding.recyclerPremium.adapter = premiumAdapter
            }
            disableLayoutPurchased()
        } else {
            enableLayoutPurchased()
            // Filling these shared fields makes establishConnection skip queryPurchaseAsync on
            // later connections.
            Utils.name = sharedPreferencesManager?.getString(Constant.KEY_NAME_SUB, "") ?: ""
            Utils.price = sharedPreferencesManager?.getString(Constant.KEY_PRICE_SUBS, "") ?: ""
            binding.txtName.text = Utils.name
            binding.txtPrice.text = Utils.price
        }
    }

    private fun navigateToSubscriptionPage() {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.google_play_subs)))
            // Checks that some app can handle the link before starting it, so the toast covers the
            // no-handler case. Exceptions are recorded to Crashlytics instead of crashing.
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            } else {
                showToast(getString(R.string.no_application_can_handle_this_request))
            }
        } catch (e: ActivityNotFoundException) {
            Firebase.crashlytics.recordException(e)
        } catch (e: SecurityException) {
            Firebase.crashlytics.recordException(e)
        }
        // Set whether or not the page actually opened.
        Utils.isResumeAds = true
    }

    private fun dataSubs() {
        // Rebuilt on every call, replacing the previous list instead of appending to it.
        listProductDetails = ArrayList()
        listProductDetails?.add(ProductDetailModel(getString(R.string.product_id_weekly), getString(R.string.weekly), "0.99$", getString(R.string.week)))
        listProductDetails?.add(ProductDetailModel(getString(R.string.product_id_monthly), getString(R.string.monthly), "1.99$", getString(R.string.month)))
        listProductDetails?.add(ProductDetailModel(getString(R.string.product_id_yearly), getString(R.string.yearly), "9.99$", getString(R.string.year)))
    }

    private fun onClickClose() {
        binding.imgClose.setOnClickListener {
            // When Utils.firstOpen is set, MainActivity is started before this screen finishes;
            // otherwise finishing returns to the previous screen.
            if (Utils.firstOpen) {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            } else finish()
        }
    }

}
