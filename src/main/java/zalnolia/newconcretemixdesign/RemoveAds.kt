/*
 * Lets the user buy tips through a BillingHelper, which is built with this activity as its
 * listener and with the four product ids. The helper returns loaded product details through
 * onSkuDetailsLoaded, and the buttons look up that map to start a purchase, so a tap does nothing
 * until the details arrive. Purchase updates come back through onPurchasesUpdated and are passed
 * to handlePurchase once purchased. onPurchaseComplete shows a thanks toast.
 */
package zalnolia.newconcretemixdesign

import android.os.Bundle
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import zalnolia.cmdprotottype.R
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

class RemoveAds : AppCompatActivity(), BillingHelper.BillingListener {

    private lateinit var billingHelper: BillingHelper
    private lateinit var teaButton: Button
    private lateinit var coffeeButton: Button
    private lateinit var lunchButton: Button

    /**
     * Loaded and handled like the other ids, but no button on this screen starts a purchase for
     * it.
     */
    private val adRemoveSku = "ad_remove"
    private val teaSku = "purchase_tea"
    private val coffeeSku = "purchase_coffee"
    private val lunchSku = "purchase_lunch"
    private val skuList = listOf(adRemoveSku, teaSku, coffeeSku, lunchSku)
    /**
     * Empty until the helper reports details, and replaced as a whole each time the helper does.
     */
    private var skuDetailsMap = HashMap<String, SkuDetails>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_remove_ads)
        billingHelper = BillingHelper(this, this,skuList)
        teaButton = findViewById(R.id.BuyTea)
        coffeeButton = findViewById(R.id.BuyCoffee)
        lunchButton = findViewById(R.id.BuyLunch)

        teaButton.setOnClickListener {
            buyTea()
        }

        coffeeButton.setOnClickListener {
            buyCoffee()
        }

        lunchButton.setOnClickListener {
            buyLunch()
        }
    }

    private fun buyTea() {
        // Blocks taps made before any details have loaded. The lookup can still return null when
        // this particular id is missing from the map.
        if (skuDetailsMap.isNotEmpty()) {
            billingHelper.launchPurchase(skuDetailsMap[teaSku])
        }
    }

    private fun buyCoffee() {
        if (skuDetailsMap.isNotEmpty()) {
            billingHelper.launchPurchase(skuDetailsMap[coffeeSku])
        }
    }

    private fun buyLunch() {
        if (skuDetailsMap.isNotEmpty()) {
            billingHelper.launchPurchase(skuDetailsMap[lunchSku])
        }
    }

    private fun showThanks() {
        Toast.makeText(this, "Thanks", Toast.LENGTH_LONG).show()
    }

    /**
     * Stores the map the helper passes, replacing any earlier one, which makes the buy buttons
     * active.
     */
    override fun onSkuDetailsLoaded(skuDetails: HashMap<String, SkuDetails>) {
        skuDetailsMap = skuDetails
    }

    /**
     * Shows the thanks toast for any of the four known ids and ignores any other id.
     */
    override fun onPurchaseComplete(purchase: Purchase?) {
        when (purchase!!.sku) {
            adRemoveSku, teaSku, coffeeSku, lunchSku -> {
                showThanks()
            }
        }
    }

    /**
     * A null list does nothing. For each purchase with a known id and the PURCHASED state,
     * handlePurchase is called. Pending purchases and unknown ids are skipped, and all four
     * branches act the same way.
     */
    override fun onPurchasesUpdated(purchases: List<Purchase>?) {
        purchases?.forEach { purchase ->
            when (purchase.sku) {
                adRemoveSku -> {
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        billingHelper.handlePurchase(purchase)
                    }
                }
                teaSku -> {
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        billingHelper.handlePurchase(purchase)
                    }
                }
                coffeeSku -> {
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        billingHelper.handlePurchase(purchase)
                    }
                }
                lunchSku -> {
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        billingHelper.handlePurchase(purchase)
                    }
                }
            }
        }
    }
}
