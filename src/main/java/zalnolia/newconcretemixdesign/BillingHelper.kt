/*
 * Starts the billing connection as soon as it is constructed and, once connected, queries the
 * one-time products in skuList and passes their details on as a map keyed by product id. A flow
 * started with launchPurchase reports back through onPurchasesUpdated, which only relays the list.
 * A purchase reaches onPurchaseComplete only after handlePurchase has consumed it. The activity
 * hosts the purchase screen, and the helper is its own client's purchase listener.
 */
package zalnolia.newconcretemixdesign

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

/**
 * Connects Play Billing, hands the in-app details of skuList to the listener, launches purchase
 * flows and consumes purchases.
 */
class BillingHelper(private val activity: Activity, private val listener: BillingListener,
                    private val skuList: List<String>) : PurchasesUpdatedListener {

    interface BillingListener {
        fun onSkuDetailsLoaded(skuDetails: HashMap<String, SkuDetails>)
        fun onPurchaseComplete(purchase: Purchase?)
        fun onPurchasesUpdated(purchases: List<Purchase>?)
    }

    private val billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build()

    init {
        // Only an OK setup triggers the details query; on any other code the listener never gets
        // onSkuDetailsLoaded.
        billingClient.startConnection { billingResult ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                querySkuDetails()
            }
        }
    }

    private fun querySkuDetails() {
        val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build()
        // The response code is not read, so a null list still produces a call, with an empty map.
        billingClient.querySkuDetailsAsync(params) { _, skuDetailsList ->
            val skuDetails = HashMap<String, SkuDetails>()
            skuDetailsList?.forEach { skuDetails[it.sku] = it }
            listener.onSkuDetailsLoaded(skuDetails)
        }
    }

    fun launchPurchase(skuDetails: SkuDetails?) {
        if (skuDetails != null) {
            billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build())
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // The result code is not read, so the listener also gets error results, with purchases
        // possibly null.
        listener.onPurchasesUpdated(purchases)
    }

    fun handlePurchase(purchase: Purchase) {
        val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        billingClient.consumeAsync(params) { billingResult, _ ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                listener.onPurchaseComplete(purchase)
            }
        }
    }
}
