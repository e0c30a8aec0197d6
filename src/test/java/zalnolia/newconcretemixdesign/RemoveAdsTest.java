/*
 * Checks the ad-removal screen reached from the home screen. Its product details map is filled
 * during setup. A buy button thanks the user with a "Thanks" toast only when the billing client
 * returns a purchased item of a sku the screen sells. BillingClient.setNextPurchase queues what
 * the next purchase flow returns, and with nothing queued no purchase comes back.
 */
package zalnolia.newconcretemixdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeSet;

import zalnolia.cmdprotottype.R;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {

    /**
     * Goes through MainActivity's tile, so RemoveAds is built from the exact intent home starts,
     * extras included, rather than from a hand-made one.
     */
    private static RemoveAds openFromHome() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(R.id.youtube).performClick();
        return Robolectric.buildActivity(RemoveAds.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void productsQueriedAndUnpaidFlowBuysNothing() throws Exception {
        RemoveAds screen = openFromHome();
        Field map = RemoveAds.class.getDeclaredField("skuDetailsMap");
        map.setAccessible(true);
        // The TreeSet sorts the keys so the check does not depend on the map's order; all four
        // skus present means the product query finished inside setup().
        assertEquals("[ad_remove, purchase_coffee, purchase_lunch, purchase_tea]", new TreeSet<>(((Map<?, ?>) map.get(screen)).keySet()).toString());
        // The stand-in ends every flow cancelled with no purchase: no thanks.
        for (int id : new int[]{R.id.BuyTea, R.id.BuyCoffee, R.id.BuyLunch}) {
            screen.findViewById(id).performClick();
            // Null means no toast has been shown at all, so none of the three flows thanked.
            assertNull(ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void purchaseIsHandledAndThanked() {
        RemoveAds screen = openFromHome();
        String[] skus = {"purchase_tea", "purchase_coffee", "purchase_lunch"};
        int[] buttons = {R.id.BuyTea, R.id.BuyCoffee, R.id.BuyLunch};
        for (int i = 0; i < buttons.length; i++) {
            // Reset so each assertion sees only the toast of its own click.
            ShadowToast.reset();
            BillingClient.setNextPurchase(new Purchase(skus[i], Purchase.PurchaseState.PURCHASED, "token" + i));
            screen.findViewById(buttons[i]).performClick();
            assertEquals("Thanks", ShadowToast.getTextOfLatestToast());
        }
        // A pending purchase, or one of a sku the screen does not sell, is not handled.
        ShadowToast.reset();
        BillingClient.setNextPurchase(new Purchase("purchase_tea", Purchase.PurchaseState.PENDING, "t"));
        screen.findViewById(R.id.BuyTea).performClick();
        BillingClient.setNextPurchase(new Purchase("other_sku", Purchase.PurchaseState.PURCHASED, "t"));
        screen.findViewById(R.id.BuyTea).performClick();
        // One null check covers both clicks, since either one showing a toast after the reset
        // would make it non-null.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
