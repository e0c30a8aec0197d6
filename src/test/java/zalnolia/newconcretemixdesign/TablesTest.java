/*
 * Robolectric tests that reach the five-tab tables screen the way a user would, by clicking a tile
 * on MainActivity, then press each option on a tab and compare what the page displays. openTab
 * does the launch once per test and hands off to selectTab, which the Table 4 test also reuses to
 * move between tabs inside the same activity. Each test keeps one page view and clicks through its
 * options in order, so a later expectation depends on every earlier click.
 */
package zalnolia.newconcretemixdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import zalnolia.cmdprotottype.R;

@RunWith(RobolectricTestRunner.class)
public class TablesTest {

    /** Opens Tables from the home tile and selects tab index; returns that tab's page. */
    private static View openTab(int index, Class<?> type) {
        // setupActivity drives MainActivity to resumed, so the tile exists and is clickable; the
        // intent its click records is then used to build TabelsActivity, which therefore receives
        // what the tile actually sent.
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(R.id.isImage).performClick();
        TabelsActivity tables = Robolectric.buildActivity(TabelsActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        TabLayout tabs = tables.findViewById(R.id.tabelsTabs);
        // Pins the tab count so the indexes 0 to 4 the tests pass to selectTab stay valid.
        assertEquals(5, tabs.getTabCount());
        return selectTab(tables, index, type);
    }

    private static View selectTab(TabelsActivity tables, int index, Class<?> type) {
        ((TabLayout) tables.findViewById(R.id.tabelsTabs)).getTabAt(index).select();
        // Runs what the tab selection queued on the main looper, so the chosen page is in place
        // before it is looked up.
        ShadowLooper.idleMainLooper();
        // The type picks which page to return; the Table 4 test passes Fragment.class when any
        // page will do.
        return MainActivityTest.page(tables, type);
    }

    /**
     * Fails the test with a cast error if the id names a view that is not a TextView.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void exposureTabDescribesEachCondition() {
        View page = openTab(0, ExposureConditionFragment.class);
        // Parallel arrays: button i must produce string resource i, so both need the same length
        // and order.
        int[] buttons = {R.id.ECBmild, R.id.ECBmoderate, R.id.ECBsevere, R.id.ECBery_severe, R.id.ECBExtreme};
        int[] texts = {R.string.Mild, R.string.Moderate, R.string.Severe, R.string.VerySevere, R.string.Extreme};
        for (int i = 0; i < buttons.length; i++) {
            page.findViewById(buttons[i]).performClick();
            // Compares against the resolved resource rather than a literal, so rewording the
            // string does not break the test.
            assertEquals(page.getContext().getString(texts[i]), text(page, R.id.ExpoConditionContainer));
        }
    }

    /** Cement, w:C and grade come from ISDesignFragmentsActivity's IS 456 tables. */
    private static void assertTableFour(View page, int clicked, String cement, String ratio, String grade) {
        // Passing 0 checks the current values without clicking anything.
        if (clicked != 0) page.findViewById(clicked).performClick();
        assertEquals(cement, text(page, R.id.displayMCC));
        assertEquals(ratio, text(page, R.id.displayMWCR));
        assertEquals(grade, text(page, R.id.displayMGC));
    }

    @Test
    public void tableFourComputesEachChoiceWithTheWizardTables() {
        View page = openTab(1, ExposureFragment.class);
        // Defaults mild, plain, 20 mm (no size adjustment).
        assertTableFour(page, 0, "220", "0.6", "1");
        // Each click changes only one of exposure, concrete type or aggregate size, and the rest
        // carry over; here reinforced with the default mild and 20 mm gives 300, 0.55 and 20.
        assertTableFour(page, R.id.choiceReinforced, "300", "0.55", "20");
        assertTableFour(page, R.id.severeFour, "320", "0.45", "30");
        // 10 mm adds 40 kg, 40 mm takes 30 kg off; ratio and grade stay.
        assertTableFour(page, R.id.tenFour, "360", "0.45", "30");
        assertTableFour(page, R.id.fourtyFour, "290", "0.45", "30");
        assertTableFour(page, R.id.moderateFour, "270", "0.5", "25");     // 300 - 30
        assertTableFour(page, R.id.VSFour, "310", "0.45", "35");          // 340 - 30
        assertTableFour(page, R.id.extremeFour, "330", "0.4", "40");      // 360 - 30
        // Switching to plain keeps extreme and 40 mm, so plain extreme 280 becomes 250; the next
        // line returns to 20 mm and restores 280.
        assertTableFour(page, R.id.choicePlain, "250", "0.4", "25");      // 280 - 30
        assertTableFour(page, R.id.twentyFour, "280", "0.4", "25");
        assertTableFour(page, R.id.VSFour, "260", "0.45", "20");
        assertTableFour(page, R.id.severeFour, "250", "0.5", "20");
        assertTableFour(page, R.id.moderateFour, "240", "0.6", "15");
        assertTableFour(page, R.id.mildFour, "220", "0.6", "1");

        // Two tabs away, one at a time, and back: the new view highlights the defaults and shows their values.
        assertTableFour(page, R.id.extremeFour, "280", "0.4", "25");
        TabelsActivity tables = (TabelsActivity) page.getContext();
        // Tab 3 is two positions from tab 1; the checks that follow require the extreme choice
        // made above to be gone when tab 1 returns.
        for (int tab : new int[]{2, 3, 2}) selectTab(tables, tab, Fragment.class);
        View again = selectTab(tables, 1, ExposureFragment.class);
        // Reference inequality: the page must be a new view, not the one clicked above.
        assertTrue(again != page);
        // Defaults again, as on first opening, rather than the extreme values set before leaving.
        assertTableFour(again, 0, "220", "0.6", "1");
    }

    @Test
    public void standardDeviationTabShowsEachRange() {
        View page = openTab(2, StandardDeviationFragment.class);
        int[] buttons = {R.id.m10_m15, R.id.m20_m25, R.id.m30_m55};
        // Paired by index with the buttons above.
        String[] values = {"3.5", "4.0", "5.0"};
        for (int i = 0; i < buttons.length; i++) {
            page.findViewById(buttons[i]).performClick();
            assertEquals(values[i], text(page, R.id.displaySD));
        }
    }

    @Test
    public void waterContentTabShowsEachSize() {
        View page = openTab(3, WaterContentFragment.class);
        int[] buttons = {R.id.tenWater, R.id.twentyWater, R.id.fortyWater};
        String[] values = {"208", "186", "165"};
        for (int i = 0; i < buttons.length; i++) {
            page.findViewById(buttons[i]).performClick();
            assertEquals(values[i], text(page, R.id.dispayMWC));
        }
    }

    @Test
    public void workabilityTabShowsEachLevel() {
        View page = openTab(4, WorkabilityFragment.class);
        // Captured once before any click, so the visibility checks below look at these same views.
        View value = page.findViewById(R.id.displaySlump), second = page.findViewById(R.id.displaySlump2);
        page.findViewById(R.id.MWorkability).performClick();
        // Joining title and both values with "|" lets one assertion show the whole display; medium
        // is the level that fills both slump values.
        assertEquals("SLUMP|1: 50-100|2: 75-100", text(page, R.id.slumpTitle) + "|" + text(page, R.id.displaySlump) + "|" + text(page, R.id.displaySlump2));
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals(page.getContext().getString(R.string.Medium), text(page, R.id.displayUses));
        // Very high hides both values; the next level shows its value again and the second stays hidden.
        page.findViewById(R.id.VHWorkability).performClick();
        assertEquals("SLUMP NOT RECOMMENDED USE FLOW TABLE", text(page, R.id.slumpTitle));
        assertEquals(View.GONE, value.getVisibility());
        assertEquals(View.GONE, second.getVisibility());
        assertEquals(page.getContext().getString(R.string.VeryHigh), text(page, R.id.displayUses));
        page.findViewById(R.id.VLWorkability).performClick();
        // Very low replaces slump with a compaction factor range in the first value field.
        assertEquals("USE COMPACTION FACTOR|0.75-0.80", text(page, R.id.slumpTitle) + "|" + text(page, R.id.displaySlump));
        assertEquals(View.VISIBLE, value.getVisibility());
        assertEquals(View.GONE, second.getVisibility());
        page.findViewById(R.id.LWorkability).performClick();
        assertEquals("SLUMP|25-75", text(page, R.id.slumpTitle) + "|" + text(page, R.id.displaySlump));
        assertEquals(page.getContext().getString(R.string.Low), text(page, R.id.displayUses));
        page.findViewById(R.id.HWorkability).performClick();
        assertEquals("SLUMP|100-150", text(page, R.id.slumpTitle) + "|" + text(page, R.id.displaySlump));
        assertEquals(page.getContext().getString(R.string.High), text(page, R.id.displayUses));
    }
}
