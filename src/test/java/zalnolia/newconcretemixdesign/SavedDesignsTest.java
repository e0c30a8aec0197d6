/*
 * Saves designs through ResultActivity's Save popup from hand-built intents, then opens the
 * saved-designs list from the home tile and checks what it and SavedDisplay do with them. Each
 * save writes a row to cmdid_table2 (name, date, grade, standard, bookmark flag) and one to
 * bbsColumn2 (the mix). rows() reads them back by UNIQUEID so tests can check the database
 * directly. card() lays the RecyclerView out before every lookup, since search, bookmark and
 * delete change the bound cards. The moisture-correction tests drive SavedDisplay's popup and
 * check the adjusted weights.
 */
package zalnolia.newconcretemixdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import zalnolia.cmdprotottype.R;

@RunWith(RobolectricTestRunner.class)
public class SavedDesignsTest {

    /**
     * Opens ResultActivity with the extras the wizard's submit methods put (maximum size 20 mm),
     * optionally splits the coarse weight (Get Coarse Ratio: curve 1, spinner's first size 10 mm,
     * 45 % to 10 mm), then saves it through the Save menu item and popup under name.
     */
    static void saveDesign(String name, String code, int grade, String cement, String fine, String coarse,
                           String water, String cemAdm, String watAdm, boolean split) {
        // DESIGN gets fourteen empty step strings; no test here reads step text.
        ArrayList<String> steps = new ArrayList<>();
        for (int i = 0; i < 14; i++) steps.add("");
        // Keys match those the wizard's submit puts for ResultActivity; the w:C of 0.40 is what
        // SavedDisplay later shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("cement", cement).putExtra("fine", fine).putExtra("coarse", coarse)
                .putExtra("water", water).putExtra("waterCement", "0.40").putExtra("SPGRCem", 3.15)
                .putExtra("CODE", code).putExtra("SPGRCoarse", 2.74).putExtra("SPGRFine", 2.65)
                .putExtra("GRADE", grade).putExtra("CoarseAggSize", 20.0).putExtra("SandZone", 2.0)
                .putExtra("Placing", "NORMAL").putExtra("MAXWC", 0.45).putExtra("MINCEM", 320)
                .putExtra("DESIGN", steps);
        // Admixture extras are added only when a weight is given, so a null leaves that admixture
        // out of the design and its column empty.
        if (cemAdm != null) intent.putExtra("cementAdmixture", cemAdm).putExtra("CEMENTADMUSED", 2.0).putExtra("CEMENTADMSPGR", 2.2);
        if (watAdm != null) intent.putExtra("Wateradmixture", watAdm).putExtra("WaterAdmPercentageUsed", 1.0).putExtra("SPGRADMWATER", 1.1);
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        // Split with the spinner's default first size: 1200 * 0.45 = 540.00 goes to 10 mm and
        // 660.00 stays on 20 mm.
        if (split) result.findViewById(R.id.GetCoarseRatio).performClick();
        ((Toolbar) result.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_settings, 0);
        View popup = latestPopup().getContentView();
        ((EditText) popup.findViewById(R.id.EnterSaveAsName)).setText(name);
        popup.findViewById(R.id.saveItem).performClick();
        // Fails right here if the save was refused, before any later check reads the tables.
        assertEquals("SAVED", ShadowToast.getTextOfLatestToast());
    }

    static PopupWindow latestPopup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Lays the list out and returns the card at pos. */
    static View card(RecyclerView list, int pos) {
        // Idle first so adapter updates posted by the last click are applied.
        ShadowLooper.idleMainLooper();
        // Measure and lay out at a fixed 1080 x 1920 so the RecyclerView binds holders;
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Rows of a table whose UNIQUEID is name, each as its column strings. */
    static List<String[]> rows(String table, String name) {
        // The name is bound as a query argument; the table name comes only from the tests' own
        // constants.
        Cursor c = new MixDatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("select * from " + table + " where UNIQUEID=?", new String[]{name});
        List<String[]> out = new ArrayList<>();
        while (c.moveToNext()) {
            String[] row = new String[c.getColumnCount()];
            // Every column is read as a string, so empty admixture values compare as "".
            for (int i = 0; i < row.length; i++) row[i] = c.getString(i);
            out.add(row);
        }
        c.close();
        return out;
    }

    static DesignMixView openSavedDesigns() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Home tile two starts the saved list; building DesignMixView from that intent gives it
        // whatever extras MainActivity puts.
        main.findViewById(R.id.two).performClick();
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(DesignMixView.class, started).setup().get();
    }

    static SavedDisplay openFirstCard(DesignMixView view) {
        // Tapping card 0 starts SavedDisplay for that design.
        card((RecyclerView) view.findViewById(R.id.RecyclerView), 0).performClick();
        Intent started = Shadows.shadowOf(view).getNextStartedActivity();
        return Robolectric.buildActivity(SavedDisplay.class, started).setup().get();
    }

    /** The list shows grade, date, standard and name; search filters; bottom bar switches. */
    @Test
    public void savedDesignsListSearchAndBookmarkTab() {
        saveDesign("Alpha", "NO", 25, "400.00", "800.00", "1200.00", "160.00", null, null, false);
        saveDesign("Beta", "NO", 30, "420.00", "780.00", "1180.00", "168.00", null, null, false);
        DesignMixView view = openSavedDesigns();
        RecyclerView list = view.findViewById(R.id.RecyclerView);
        // Both saves are listed in save order, Alpha at 0 and Beta at 1.
        assertEquals(2, list.getAdapter().getItemCount());
        View alpha = card(list, 0);
        // Grade 25 is shown as "M25", and the name is shown in brackets.
        assertEquals("M25", text(alpha, R.id.position));
        assertEquals("(Alpha)", text(alpha, R.id.TITLE));
        assertEquals("INDIAN STANDARD", text(alpha, R.id.standard));
        // The date is set at save time, so the card is compared with column 1 of the stored row.
        assertEquals(rows("cmdid_table2", "Alpha").get(0)[1], text(alpha, R.id.Date));
        assertEquals("M30", text(card(list, 1), R.id.position));

        SearchView search = (SearchView) ((Toolbar) view.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        // "BET" matches Beta regardless of case.
        search.setQuery("BET", false);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("(Beta)", text(card(list, 0), R.id.TITLE));
        // While filtered, position 0 is Beta, so this bookmarks Beta, not Alpha.
        card(list, 0).findViewById(R.id.bookmarkImage).performClick();
        // Clearing the query brings both designs back.
        search.setQuery("", false);
        assertEquals(2, list.getAdapter().getItemCount());

        // After a search the Bookmarked tab still lists only the bookmarked design.
        BottomNavigationView bar = view.findViewById(R.id.bottom_navigation);
        bar.setSelectedItemId(R.id.action_saved);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("(Beta)", text(card(list, 0), R.id.TITLE));
        // Search then runs over the bookmarked designs only.
        search.setQuery("alpha", false);
        // Lowercase "alpha" matches nothing among the bookmarked designs.
        assertEquals(0, list.getAdapter().getItemCount());
        // Back on the Indian tab both designs show again, while the search view still holds
        // "alpha".
        bar.setSelectedItemId(R.id.action_Indian);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** A card opens SavedDisplay; bookmark toggles in the database; delete empties both tables. */
    @Test
    public void cardOpensDesignBookmarkTogglesDeleteRemoves() {
        saveDesign("Alpha", "NO", 25, "400.00", "800.00", "1200.00", "160.00", null, null, false);
        saveDesign("Beta", "NO", 30, "420.00", "780.00", "1180.00", "168.00", null, null, false);
        DesignMixView view = openSavedDesigns();
        SavedDisplay display = openFirstCard(view);
        // The first card is Alpha, shown with its stored cement.
        assertEquals("400.00", text(display, R.id.cementResultTV));

        RecyclerView list = view.findViewById(R.id.RecyclerView);
        // Column 4 is the bookmark flag; each tap flips it for that design's row only.
        assertEquals("0", rows("cmdid_table2", "Alpha").get(0)[4]);
        card(list, 0).findViewById(R.id.bookmarkImage).performClick();
        assertEquals("1", rows("cmdid_table2", "Alpha").get(0)[4]);
        assertEquals("0", rows("cmdid_table2", "Beta").get(0)[4]);
        card(list, 0).findViewById(R.id.bookmarkImage).performClick();
        assertEquals("0", rows("cmdid_table2", "Alpha").get(0)[4]);

        // Delete removes the design's rows from both tables and its card from the list, moving
        // Beta to position 0.
        card(list, 0).findViewById(R.id.deleteImage).performClick();
        assertEquals(0, rows("cmdid_table2", "Alpha").size());
        assertEquals(0, rows("bbsColumn2", "Alpha").size());
        assertEquals(1, rows("cmdid_table2", "Beta").size());
        assertEquals(1, rows("bbsColumn2", "Beta").size());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("(Beta)", text(card(list, 0), R.id.TITLE));
    }

    /** A card rebound from a bookmarked design to an unbookmarked one bookmarks on its first tap. */
    @Test
    public void reboundCardShowsItsOwnBookmark() {
        saveDesign("Alpha", "NO", 25, "400.00", "800.00", "1200.00", "160.00", null, null, false);
        saveDesign("Beta", "NO", 30, "420.00", "780.00", "1180.00", "168.00", null, null, false);
        RecyclerView list = openSavedDesigns().findViewById(R.id.RecyclerView);
        // Alpha is bookmarked and then deleted, so Beta is bound into the card Alpha used.
        card(list, 0).findViewById(R.id.bookmarkImage).performClick();
        card(list, 0).findViewById(R.id.deleteImage).performClick();
        assertEquals("(Beta)", text(card(list, 0), R.id.TITLE));
        // Beta's first tap sets 1, so the card takes its bookmark state from Beta's row and not
        // from Alpha's.
        card(list, 0).findViewById(R.id.bookmarkImage).performClick();
        assertEquals("1", rows("cmdid_table2", "Beta").get(0)[4]);
    }

    /** A card shown as bookmarked, in a reopened list, un-bookmarks on its first tap. */
    @Test
    public void bookmarkedCardUnbookmarksOnFirstTap() {
        saveDesign("Alpha", "NO", 25, "400.00", "800.00", "1200.00", "160.00", null, null, false);
        // Each openSavedDesigns builds a new list from the database; the second list must read
        // Alpha's stored 1.
        card((RecyclerView) openSavedDesigns().findViewById(R.id.RecyclerView), 0).findViewById(R.id.bookmarkImage).performClick();
        assertEquals("1", rows("cmdid_table2", "Alpha").get(0)[4]);
        card((RecyclerView) openSavedDesigns().findViewById(R.id.RecyclerView), 0).findViewById(R.id.bookmarkImage).performClick();
        assertEquals("0", rows("cmdid_table2", "Alpha").get(0)[4]);
    }

    /** Stored values, second coarse size and both admixtures are shown and charted. */
    @Test
    public void savedDisplayShowsValuesSecondCoarseAndAdmixtures() {
        // Split: 1200 * 0.45 = 540.00 to 10 mm, 660.00 stays on 20 mm.
        saveDesign("Both", "WATERANDCEMENT", 40, "400.00", "800.00", "1200.00", "160.00", "8.00", "4.00", true);
        SavedDisplay display = openFirstCard(openSavedDesigns());
        assertEquals("800.00", text(display, R.id.fineResultTv));
        // coarseResultTv holds the 20 mm weight and MincoarseResultTv the 10 mm one.
        assertEquals("660.00", text(display, R.id.coarseResultTv));
        assertEquals("160.00", text(display, R.id.waterResultTv));
        assertEquals("0.40", text(display, R.id.wcresultTv));
        assertEquals("540.00", text(display, R.id.MincoarseResultTv));
        assertEquals(View.VISIBLE, display.findViewById(R.id.MincoarseResultTv).getVisibility());
        assertEquals("20.0mm", text(display, R.id.catitle1));
        assertEquals("10.0mm.", text(display, R.id.catitle2));
        assertEquals("Cement Adm.", text(display, R.id.adm1Title));
        assertEquals("Water Adm.", text(display, R.id.adm2Title));
        // "8.00" and "4.00" come back as "8.0" and "4.0", the form stored in bbsColumn2.
        assertEquals("8.0", text(display, R.id.adm));
        assertEquals("4.0", text(display, R.id.adm2));
        List<Entry> points = ((LineChart) display.findViewById(R.id.resultLineChart)).getData().getDataSets().get(0).getYVals();
        // CA is plotted as the sum of both coarse sizes: 660 + 540 = 1200.
        assertEquals(6, points.size());
        assertEquals(1200f, points.get(2).getVal(), 0.001);
        assertEquals(4f, points.get(5).getVal(), 0.001);
    }

    /** One admixture only (cement, or water), no split: one ADM. point, second row hidden. */
    @Test
    public void savedDisplaySingleAdmixtureBranches() {
        saveDesign("Cem", "CEMENT", 30, "400.00", "800.00", "1200.00", "160.00", "8.00", null, false);
        saveDesign("Wat", "WATER", 30, "400.00", "800.00", "1200.00", "160.00", null, "4.00", false);
        // Column 7 holds the cement admixture and column 8 the water admixture; a missing one is
        // stored as "".
        assertEquals("8.0", rows("bbsColumn2", "Cem").get(0)[7]);
        assertEquals("", rows("bbsColumn2", "Cem").get(0)[8]);
        assertEquals("", rows("bbsColumn2", "Wat").get(0)[7]);
        assertEquals("4.0", rows("bbsColumn2", "Wat").get(0)[8]);
        String[] expected = {"8.0", "4.0"};
        for (int i = 0; i < 2; i++) {
            // A new list each time, with the card index i picking Cem at 0 and Wat at 1.
            DesignMixView view = openSavedDesigns();
            card((RecyclerView) view.findViewById(R.id.RecyclerView), i).performClick();
            SavedDisplay display = Robolectric.buildActivity(SavedDisplay.class, Shadows.shadowOf(view).getNextStartedActivity()).setup().get();
            assertEquals(expected[i], text(display, R.id.adm));
            assertEquals(View.GONE, display.findViewById(R.id.adm2).getVisibility());
            assertEquals(View.GONE, display.findViewById(R.id.MincoarseResultTv).getVisibility());
            List<Entry> points = ((LineChart) display.findViewById(R.id.resultLineChart)).getData().getDataSets().get(0).getYVals();
            // Four materials and the one admixture.
            assertEquals(5, points.size());
            assertEquals(1200f, points.get(2).getVal(), 0.001);
        }
    }

    /**
     * On SavedDisplay the settings item opens the moisture-correction popup.
     */
    static View openMoisturePopup(Activity display) {
        ((Toolbar) display.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_settings, 0);
        return latestPopup().getContentView();
    }

    /**
     * Percent values in order: absorption and moisture of fine, then absorption and moisture of
     * coarse, followed by one click.
     */
    static void correct(View popup, String absFine, String moistFine, String absCoarse, String moistCoarse) {
        ((EditText) popup.findViewById(R.id.absorptionFineTV)).setText(absFine);
        ((EditText) popup.findViewById(R.id.moistureFineTV)).setText(moistFine);
        ((EditText) popup.findViewById(R.id.absorptionCoarseTV)).setText(absCoarse);
        ((EditText) popup.findViewById(R.id.moistureCoarseTV)).setText(moistCoarse);
        popup.findViewById(R.id.MoistureCorrectionBtn).performClick();
    }

    /** Moisture correction from the menu, one coarse size; an empty field is refused. */
    @Test
    public void moistureCorrectionOneCoarseSize() {
        saveDesign("Alpha", "NO", 25, "400.00", "800.00", "1200.00", "160.00", null, null, false);
        SavedDisplay display = openFirstCard(openSavedDesigns());
        View popup = openMoisturePopup(display);
        // A blank moisture field, and then a lone ".", are each refused.
        correct(popup, "1", "", "0.5", "1");
        assertEquals("ENTER ALL VALUES", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        correct(popup, "1", ".", "0.5", "1");
        assertEquals("ENTER ALL VALUES", ShadowToast.getTextOfLatestToast());
        // Refused entries change nothing and leave the popup open for another try.
        assertEquals("800.00", text(display, R.id.fineResultTv));
        assertTrue(latestPopup().isShowing());
        // fine 1.03 * 800 = 824; coarse 1.01 * 1200 = 1212;
        // water 160 + 800 * (1 - 3) / 100 + 1200 * (0.5 - 1) / 100 = 160 - 16 - 6 = 138.
        correct(popup, "1", "3", "0.5", "1");
        assertEquals("824.00", text(display, R.id.fineResultTv));
        assertEquals("1212.00", text(display, R.id.coarseResultTv));
        assertEquals("138.00", text(display, R.id.waterResultTv));
        // A successful correction closes the popup.
        assertFalse(latestPopup().isShowing());
    }

    /** Two coarse sizes: corrected together and split again by the 10 mm share. */
    @Test
    public void moistureCorrectionTwoCoarseSizes() {
        // The split save gives 660 on 20 mm and 540 on 10 mm before correction.
        saveDesign("Split", "NO", 25, "400.00", "800.00", "1200.00", "160.00", null, null, true);
        SavedDisplay display = openFirstCard(openSavedDesigns());
        // coarse 660 + 540 = 1200, * 1.01 = 1212; share 540 / 1200 = 0.45:
        // 10 mm 1212 * 0.45 = 545.40, 20 mm 1212 * 0.55 = 666.60; fine 824; water 160 - 16 - 6 = 138.
        correct(openMoisturePopup(display), "1", "3", "0.5", "1");
        assertEquals("824.00", text(display, R.id.fineResultTv));
        assertEquals("666.60", text(display, R.id.coarseResultTv));
        assertEquals("545.40", text(display, R.id.MincoarseResultTv));
        assertEquals("138.00", text(display, R.id.waterResultTv));
    }

    /**
     * A comma-decimal locale, two corrections in a row: the second starts from 824, 666.60 + 545.40
     * = 1212 (share 0.45) and 138: fine 848.72, coarse 1224.12 split 673.27 and 550.85, water
     * 138 - 16.48 - 6.06 = 115.46.
     */
    @Test
    public void moistureCorrectionTwiceInCommaDecimalLocale() {
        Locale previous = Locale.getDefault();
        // Comma decimal locale; the figures still show with a dot, and the second correction
        // starts from the first one's results.
        Locale.setDefault(Locale.GERMANY);
        try {
            saveDesign("Split", "NO", 25, "400.00", "800.00", "1200.00", "160.00", null, null, true);
            SavedDisplay display = openFirstCard(openSavedDesigns());
            correct(openMoisturePopup(display), "1", "3", "0.5", "1");
            // The menu is reopened for each correction, since a successful one closes the popup.
            correct(openMoisturePopup(display), "1", "3", "0.5", "1");
            assertEquals("848.72", text(display, R.id.fineResultTv));
            assertEquals("673.27", text(display, R.id.coarseResultTv));
            assertEquals("550.85", text(display, R.id.MincoarseResultTv));
            assertEquals("115.46", text(display, R.id.waterResultTv));
        } finally {
            // Restore the default so later tests run under it.
            Locale.setDefault(previous);
        }
    }
}
