/*
 * Exercises the home screen and the screens it leads to under Robolectric. Launch bookkeeping
 * lives in the "MyPref" shared preferences. Each test seeds the counter or timestamp, starts
 * MainActivity again and reads back what the launch wrote, so launches within one test share that
 * file while separate tests start empty. Navigation is checked through the intents the shadow
 * records, each removed from the queue by getNextStartedActivity. Store links are checked first
 * with no resolver check, then with only browsers resolving the https pages, so the fallback is
 * taken.
 */
package zalnolia.newconcretemixdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import zalnolia.cmdprotottype.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app from its launcher and prints the texts the home screen shows. */
    @Test
    public void homeScreenOpens() {
        // setupActivity runs create, start and resume, so the grid has its adapter before it is
        // read.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        StringBuilder texts = new StringBuilder();
        // The printed list is for reading the test output; the only fact checked is the two
        // entries of the other-apps grid.
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("Home screen:" + texts);
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.downloadRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void homeTilesOpenTheirScreens() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Tiles and screens are paired by index, so reordering one array without the other would
        // compare the wrong screen.
        int[] tiles = {R.id.one, R.id.two, R.id.three, R.id.isImage, R.id.youtube};
        Class<?>[] screens = {ISDesignFragmentsActivity.class, DesignMixView.class, Estimation.class, TabelsActivity.class, RemoveAds.class};
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            // Taking the intent also removes it, so each loop pass sees only the screen its own
            // click started.
            Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Building the screen from the recorded intent shows it can start with the extras the
            // home screen passes.
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) screens[i], started).setup().get();
            assertNotNull(screen.getWindow().getDecorView());
        }
    }

    /**
     * Uses the same file name and mode as the app, so the test seeds and reads the very values
     * MainActivity keeps.
     */
    private static SharedPreferences prefs() {
        return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    @Test
    public void launchCounterAndDailyAdBlockReset() {
        // No smstimestamp stored: it reads as 0, over a day ago, so the flag is reset.
        prefs().edit().putString("24HrsAdBlock", "ACTIVE").commit();
        // This is the first launch in this test, so the counter goes from the missing default of 0
        // to 1.
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(1, prefs().getInt("STARTCOUNT", 0));
        assertEquals("UNACTIVE", prefs().getString("24HrsAdBlock", null));
        // Stamped an hour ago: kept.
        prefs().edit().putString("24HrsAdBlock", "ACTIVE").putLong("smstimestamp", System.currentTimeMillis() - 3600000L).commit();
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(2, prefs().getInt("STARTCOUNT", 0));
        assertEquals("ACTIVE", prefs().getString("24HrsAdBlock", null));
        // Stamped 25 hours ago: reset again.
        prefs().edit().putLong("smstimestamp", System.currentTimeMillis() - 25 * 3600000L).commit();
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(3, prefs().getInt("STARTCOUNT", 0));
        assertEquals("UNACTIVE", prefs().getString("24HrsAdBlock", null));
    }

    /**
     * requestReview is seen through the review library's own log (tag PlayCore): it logs
     * "requestInAppReview" on every request and, with no Play Store here, fails the task, so no
     * review screen is started.
     */
    @Test
    public void reviewAskedOnlyOnLaunchCounts2_15_35_90() {
        // Each asking count sits among neighbours that must not ask, so a rule of "at least" or
        // "at most" a count would fail.
        int[] counts = {1, 2, 3, 5, 14, 15, 30, 35, 60, 89, 90, 91};
        for (int count : counts) {
            // Seeding count - 1 lets the launch itself raise the counter to count, which the next
            // assertion confirms.
            prefs().edit().putInt("STARTCOUNT", count - 1).commit();
            // Clearing the log keeps entries from earlier launches in this loop out of the check.
            ShadowLog.clear();
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            // Idling the main looper lets any work the launch posted finish before the log is
            // read.
            ShadowLooper.idleMainLooper();
            assertEquals(count, prefs().getInt("STARTCOUNT", 0));
            boolean asked = false;
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PlayCore")) {
                asked |= item.msg.contains("requestInAppReview");
            }
            boolean expected = count == 2 || count == 15 || count == 35 || count == 90;
            assertEquals("launch " + count, expected, asked);
            // A failed review request starts nothing, and a launch that does not ask starts
            // nothing either.
            assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void storeLinksUseMarketThenHttps() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.rate).performClick();
        // Without checkActivities, the shadow records the market: intent whether or not anything
        // could handle it.
        assertEquals("market://details?id=zalnolia.cmdprotottype&hl=en", Shadows.shadowOf(activity).getNextStartedActivity().getData().toString());
        activity.findViewById(R.id.other).performClick();
        assertEquals("market://dev?id=YOUR_DEVELOPER_ID", Shadows.shadowOf(activity).getNextStartedActivity().getData().toString());
        // No store app answers market: links, only a browser answers https: the fallback is taken.
        String rateWeb = "https://play.google.com/store/apps/details?id=zalnolia.cmdprotottype&hl=en";
        String otherWeb = "https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID";
        String[] webs = {rateWeb, otherWeb, "https://play.google.com/store/apps/details?id=com.samplecivil.qclabs",
                "https://play.google.com/store/apps/details?id=samplecivil.barbendingschedule.basic"};
        for (String web : webs) {
            // A browser entry is registered for each https page, and none for market: links.
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "browser";
            browser.activityInfo.name = "Browser";
            Shadows.shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        }
        // From here on, startActivity fails for intents with no resolver, which drives the app
        // onto its https links.
        Shadows.shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.rate).performClick();
        assertEquals(rateWeb, Shadows.shadowOf(activity).getNextStartedActivity().getData().toString());
        activity.findViewById(R.id.other).performClick();
        assertEquals(otherWeb, Shadows.shadowOf(activity).getNextStartedActivity().getData().toString());
        RecyclerView grid = activity.findViewById(R.id.downloadRecyclerView);
        // The grid card at position 1 falls back to its own https page, the last entry in webs.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(webs[3], Shadows.shadowOf(activity).getNextStartedActivity().getData().toString());
    }

    @Test
    public void otherAppsGridOpensEachStorePage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView grid = activity.findViewById(R.id.downloadRecyclerView);
        String[] titles = {"QC Labs", "Bar Bending Schedule"};
        String[] ids = {"com.samplecivil.qclabs", "samplecivil.barbendingschedule.basic"};
        for (int i = 0; i < 2; i++) {
            // findViewHolderForAdapterPosition needs the row to be laid out, and setupActivity has
            // done that for both cards.
            View card = grid.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(titles[i], ((TextView) card.findViewById(R.id.downloadTitle)).getText().toString());
            card.performClick();
            // With no resolver check active, each card starts the market: details link built from
            // its own id.
            assertEquals("market://details?id=" + ids[i], Shadows.shadowOf(activity).getNextStartedActivity().getData().toString());
        }
    }

    /** Step two's row four shows very_severe_selected, row five extreme_selected. */
    @Test
    public void stepTwoRowsFourAndFiveShowTheirOwnSelectedImage() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(R.id.one).performClick();
        ISDesignFragmentsActivity wizard = Robolectric.buildActivity(ISDesignFragmentsActivity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        // The views of both steps are fetched before moving on, and the step-two checks run on the
        // view fetched here.
        View one = page(wizard, StepOneFragment.class), two = page(wizard, StepTwoFragment.class);
        // Step one needs these two choices plus slump and cement specific gravity before Next
        // moves on.
        one.findViewById(R.id.one).performClick();
        one.findViewById(R.id.four).performClick();
        ((EditText) one.findViewById(R.id.isslumpET)).setText("75");
        ((EditText) one.findViewById(R.id.iscemspgrET)).setText("3.15");
        one.findViewById(R.id.nextButton).performClick();
        // Idling lets the step change complete before step two is touched.
        ShadowLooper.idleMainLooper();
        ImageView four = two.findViewById(R.id.imageView_for_normal4), five = two.findViewById(R.id.imageView_for_normal5);
        two.findViewById(R.id.four).performClick();
        // A row shows its selected image only while it is chosen, and the other row falls back to
        // its plain image.
        assertEquals(R.drawable.very_severe_selected, Shadows.shadowOf(four.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.extreme, Shadows.shadowOf(five.getDrawable()).getCreatedFromResId());
        // M35 and M40 equal the reinforced very-severe and extreme entries of the IS 456 table
        // asserted in MixDesignRulesTest.
        assertEquals("GRADE(Min: M35 )", ((TextView) two.findViewById(R.id.minGrade)).getText().toString());
        two.findViewById(R.id.five).performClick();
        assertEquals(R.drawable.very_severe, Shadows.shadowOf(four.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.extreme_selected, Shadows.shadowOf(five.getDrawable()).getCreatedFromResId());
        assertEquals("GRADE(Min: M40 )", ((TextView) two.findViewById(R.id.minGrade)).getText().toString());
    }

    @Test
    public void designChoiceOpensWizardAndAciShowsItsLayout() {
        Design_Choice choice = Robolectric.setupActivity(Design_Choice.class);
        choice.findViewById(R.id.one).performClick();
        Intent started = Shadows.shadowOf(choice).getNextStartedActivity();
        assertEquals(ISDesignFragmentsActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(ISDesignFragmentsActivity.class, started).setup().get().findViewById(R.id.nextButton));
        choice.findViewById(R.id.two).performClick();
        // Choice two starts no screen.
        assertNull(Shadows.shadowOf(choice).getNextStartedActivity());
        ACIDesignFragmentsActivity aci = Robolectric.setupActivity(ACIDesignFragmentsActivity.class);
        // The first child of the ACI screen's content view is a TextView carrying this title.
        assertEquals("ACI mix design", ((TextView) ((ViewGroup) aci.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
    }

    /**
     * Returns the root view of the first fragment of the given type held by the activity's
     * fragment manager. A missing page fails at once with an AssertionError naming the type,
     * instead of a NullPointerException later.
     */
    static View page(androidx.fragment.app.FragmentActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type.getSimpleName() + " not found");
    }

    /**
     * Walks the tree depth first and appends each TextView, buttons included, whose own visibility
     * is VISIBLE. A parent's visibility is not checked, so text inside a hidden group is still
     * listed.
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
