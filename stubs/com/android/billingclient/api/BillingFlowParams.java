/*
 * Stand-in for Play Billing 3.x (com.android.billingclient:billing), which no registry here serves;
 * the billing service is the Play Store, not available here; answers unpaid.
 * Only the members BillingHelper and RemoveAds call.
 */
package com.android.billingclient.api;

public class BillingFlowParams {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Drops the sku details, which Play Billing keeps.
         */
        public Builder setSkuDetails(SkuDetails skuDetails) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }
}
