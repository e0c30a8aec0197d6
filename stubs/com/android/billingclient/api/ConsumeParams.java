/*
 * Stand-in for Play Billing 3.x (com.android.billingclient:billing), which no registry here serves;
 * the billing service is the Play Store, not available here; answers unpaid.
 * Only the members BillingHelper and RemoveAds call.
 */
package com.android.billingclient.api;

public class ConsumeParams {
    private String purchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    String getPurchaseToken() {
        return purchaseToken;
    }

    public static class Builder {
        private final ConsumeParams params = new ConsumeParams();

        public Builder setPurchaseToken(String purchaseToken) {
            params.purchaseToken = purchaseToken;
            return this;
        }

        public ConsumeParams build() {
            return params;
        }
    }
}
