// Stand-in for Google Play Billing's ProductDetails (not the real library). The app never makes
// one: the stand-in BillingClient holds none unless a test adds one with
// BillingClient.addProductForTest.
package com.android.billingclient.api;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {
    private final String productId;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    /** Test-only: a subscription with one offer whose one pricing phase has this price. */
    public ProductDetails(String productId, String offerToken, String formattedPrice) {
        // The real class has no public constructor and is read from the store's JSON.
        this.productId = productId;
        this.subscriptionOfferDetails = Collections.singletonList(new SubscriptionOfferDetails(
                offerToken, new PricingPhases(Collections.singletonList(new PricingPhase(formattedPrice)))));
    }

    public String getProductId() {
        return productId;
    }

    @Nullable
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        // Never null here, as every instance is built as a subscription; the real class gives null
        // for one-time products.
        return subscriptionOfferDetails;
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String offerToken, PricingPhases pricingPhases) {
            this.offerToken = offerToken;
            this.pricingPhases = pricingPhases;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        private final String formattedPrice;

        PricingPhase(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
