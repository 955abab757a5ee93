// Stand-in for Google Play Billing's com.android.billingclient.api.Purchase (see BillingClient).
// Only tests create one, to hand it to BillingClient.recordTestPurchase(...).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final String productId;
    private final int purchaseState;
    private final String purchaseToken;
    private final String orderId;
    /**
     * This stub's acknowledgePurchase sets this field in place; a library Purchase is fixed by its
     * JSON, so a new query is needed to see the acknowledgement.
     */
    boolean acknowledged;

    public Purchase(String productId, int purchaseState, String purchaseToken, String orderId) {
        this.productId = productId;
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
