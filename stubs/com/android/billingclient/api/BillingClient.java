// Stand-in for Google Play Billing's BillingClient (not the real library, which is not served here).
// It connects at once and holds no products and no purchases, so every query answers OK with empty
// lists (unpaid) and a purchase flow answers USER_CANCELED. Only a test's own call (the *ForTest
// methods) may add a product or a purchase. Every callback is posted on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {

    /** The response codes the app reads; values as in the real library. */
    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    /** Product types; values as in the real library. */
    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static final List<ProductDetails> products = new ArrayList<>();
    private static final List<Purchase> purchases = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        purchasesUpdatedListener = listener;
    }

    /**
     * The context is ignored here.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        // Connects at once, with no service bound; the real client binds to the Play Store
        // service, which may fail or disconnect.
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    /** Answers the purchases a test added (none otherwise). */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        // The product type in params is ignored, so every added purchase is answered; the real
        // client answers only that type.
        List<Purchase> answer = new ArrayList<>(purchases);
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), answer));
    }

    /** Answers the asked-for products among those a test added (none otherwise). */
    public void queryProductDetailsAsync(
            QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> answer = new ArrayList<>();
        for (ProductDetails details : products) {
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                if (product.getProductId().equals(details.getProductId())) {
                    answer.add(details);
                    break;
                }
            }
        }
        mainHandler.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK), answer));
    }

    public void acknowledgePurchase(
            AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        // The token is ignored and every acknowledgement answers OK.
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK)));
    }

    /** There is no store to pay in: the flow is cancelled, and the listener hears so too. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // No purchase screen is shown, unlike the real client.
        BillingResult canceled = result(BillingResponseCode.USER_CANCELED);
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(canceled, null));
        return canceled;
    }

    /** Test-only: makes queryProductDetailsAsync answer this product too. */
    public static void addProductForTest(ProductDetails productDetails) {
        products.add(productDetails);
    }

    /** Test-only: makes queryPurchasesAsync answer this purchase too. */
    public static void addPurchaseForTest(Purchase purchase) {
        purchases.add(purchase);
    }

    /** Test-only: drops the products and purchases tests added. */
    public static void resetForTest() {
        products.clear();
        purchases.clear();
    }

    private static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        /**
         * Does nothing here; the real builder records it, and its build throws unless it was
         * called.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }
}
