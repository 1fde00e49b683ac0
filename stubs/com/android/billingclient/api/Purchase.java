// Stand-in for Google Play Billing's Purchase (not the real library). The app never makes one: the
// stand-in BillingClient holds none unless a test adds one with BillingClient.addPurchaseForTest.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {

    /** Purchase states; values as in the real library. */
    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String productId;
    private final String purchaseToken;
    private final int purchaseState;
    private final boolean acknowledged;

    /** Test-only: a purchase of one product. */
    public Purchase(String productId, String purchaseToken, int purchaseState, boolean acknowledged) {
        // The real class is built from the purchase JSON and its signature.
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public List<String> getProducts() {
        // Always one product here; a real purchase can hold several.
        return Collections.singletonList(productId);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
