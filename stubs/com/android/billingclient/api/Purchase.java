/*
 * Stand-in for Play Billing 3.x (com.android.billingclient:billing), which no registry here serves;
 * the billing service is the Play Store, not available here; answers unpaid.
 * Only the members BillingHelper and RemoveAds call.
 */
package com.android.billingclient.api;

public class Purchase {
    public @interface PurchaseState {
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String sku;
    private final int purchaseState;
    private final String purchaseToken;

    /** For a test's own purchase, handed to BillingClient.setNextPurchase. */
    public Purchase(String sku, int purchaseState, String purchaseToken) {
        this.sku = sku;
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
    }

    public String getSku() {
        return sku;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
