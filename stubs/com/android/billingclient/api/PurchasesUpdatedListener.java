/*
 * Stand-in for Play Billing 3.x (com.android.billingclient:billing), which no registry here serves;
 * the billing service is the Play Store, not available here; answers unpaid.
 * Only the members BillingHelper and RemoveAds call.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
