/*
 * Drives the Estimation screen end to end under Robolectric. Designs are stored with the
 * SavedDesignsTest helpers, and the screen is opened the way the home tile opens it. A design is
 * then chosen in the popup list, a quantity is typed, and the input, weight, volume and
 * per-material result tables are read back. Designs must be saved before the popup is opened, and
 * the tests address them by list position in the order they were saved. Every expected figure
 * follows from the quantity times 1.52, spread over the sum of the mix ratios.
 */
package zalnolia.newconcretemixdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static zalnolia.newconcretemixdesign.SavedDesignsTest.card;
import static zalnolia.newconcretemixdesign.SavedDesignsTest.latestPopup;
import static zalnolia.newconcretemixdesign.SavedDesignsTest.saveDesign;
import static zalnolia.newconcretemixdesign.SavedDesignsTest.text;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import zalnolia.cmdprotottype.R;

@RunWith(RobolectricTestRunner.class)
public class EstimationTest {

    /**
     * Goes through the home screen rather than launching Estimation directly. Clicking tile three
     * records the started intent, and building the screen from that intent gives it whatever
     * extras the home screen adds. setup() runs it to the resumed state before returning.
     */
    static Estimation openEstimation() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.three).performClick();
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(Estimation.class, started).setup().get();
    }

    /** Opens the popup, picks the design at pos, types quantity 1 and presses Estimate. */
    static void estimate(Estimation estimation, int pos) {
        estimation.findViewById(R.id.DesignBtn).performClick();
        // The list lives in the most recently shown popup window, and card returns the row view at
        // pos. Clicking the row selects the design and closes the popup, so the following clicks
        // reach the screen itself.
        card((RecyclerView) latestPopup().getContentView().findViewById(R.id.estimationRV), pos).performClick();
        ((EditText) estimation.findViewById(R.id.QuantityEST)).setText("1");
        // The quantity is always 1, so results change only with the design, and one table of
        // expected values can cover every branch.
        estimation.findViewById(R.id.estimateBtn).performClick();
    }

    /** Pick a saved design, its table fills, Estimate gives the three result tables. */
    @Test
    public void pickDesignAndEstimate() {
        // Going by the checks below, the arguments are name, admixture kind, grade, then cement,
        // fine and coarse content. The two nulls mean no cement or water admixture, and false
        // means a single coarse size.
        saveDesign("Alpha", "NO", 25, "400.00", "800.00", "1200.00", "160.00", null, null, false);
        Estimation estimation = openEstimation();
        // The Estimate button stays hidden until a design has been picked.
        assertEquals(View.GONE, estimation.findViewById(R.id.estimateBtn).getVisibility());

        estimation.findViewById(R.id.DesignBtn).performClick();
        // With one design saved, the toast reads 1, the number of rows offered.
        assertEquals("1", ShadowToast.getTextOfLatestToast());
        View row = card((RecyclerView) latestPopup().getContentView().findViewById(R.id.estimationRV), 0);
        assertEquals("M25", text(row, R.id.estimation_grade));
        assertEquals("Alpha", text(row, R.id.estimation_discription));
        row.performClick();
        assertEquals("Alpha SELECTED", ShadowToast.getTextOfLatestToast());
        assertFalse(latestPopup().isShowing());
        assertEquals("400.00", text(estimation, R.id.est_cement));
        assertEquals("1200.00", text(estimation, R.id.est_coarse));
        // Ratios are taken against cement: 800 / 400 = 2.00 and 1200 / 400 = 3.00, while cement
        // itself shows a bare 1. The admixture ratio stays empty for a design without admixture.
        assertEquals("1", text(estimation, R.id.estcem_ratio));
        assertEquals("2.00", text(estimation, R.id.est_fine_ratio));
        assertEquals("3.00", text(estimation, R.id.est_coarse_ratio));
        assertEquals("", text(estimation, R.id.est_cemadm_ratio));
        assertEquals(View.VISIBLE, estimation.findViewById(R.id.estimateBtn).getVisibility());

        // No quantity, or a lone point: refused, the input table stays.
        for (String quantity : new String[]{"", "."}) {
            ((EditText) estimation.findViewById(R.id.QuantityEST)).setText(quantity);
            estimation.findViewById(R.id.estimateBtn).performClick();
            assertEquals("ENTER QUANTITY", ShadowToast.getTextOfLatestToast());
            // A refused quantity keeps the first table on screen, so the later secondLayout check
            // only passes once a real quantity is accepted.
            assertEquals(View.VISIBLE, estimation.findViewById(R.id.firstLayout).getVisibility());
        }

        // Ratios 1 : 2 : 3, sum 6, quantity 1 * 1.52: factors 0.2533, 0.5067, 0.76.
        // Cement 0.2533 * 400 = 101.33 kg = 2.03 bags; fine 0.5067 * 800 = 405.33; coarse 0.76 * 1200 = 912.
        ((EditText) estimation.findViewById(R.id.QuantityEST)).setText("1");
        estimation.findViewById(R.id.estimateBtn).performClick();
        assertEquals(View.VISIBLE, estimation.findViewById(R.id.secondLayout).getVisibility());
        assertEquals("2.03", text(estimation, R.id.est_cem_result));
        assertEquals("405.33", text(estimation, R.id.est_fine_result));
        assertEquals("912.00", text(estimation, R.id.est_coarse_result));
        assertEquals("101.33", text(estimation, R.id.est_cem_resultKG));
        // The volume column shows the share factors themselves: cement 0.2533 rounds to 0.25 and
        // coarse stays 0.76.
        assertEquals("0.25", text(estimation, R.id.est_cem_resultCUM));
        assertEquals("0.76", text(estimation, R.id.est_coarse_resultCUM));

        // Each navigation item shows its own table and hides the others, so each switch is checked
        // against the table that was shown just before it.
        BottomNavigationView bar = estimation.findViewById(R.id.bottom_navigation_for_estimation);
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.setSelectedItemId(R.id.action_Weight);
        assertEquals(View.VISIBLE, estimation.findViewById(R.id.KgEstimation).getVisibility());
        assertEquals(View.GONE, estimation.findViewById(R.id.indiEstimation).getVisibility());
        bar.setSelectedItemId(R.id.action_Volume);
        assertEquals(View.VISIBLE, estimation.findViewById(R.id.CUMEstimation).getVisibility());
        assertEquals(View.GONE, estimation.findViewById(R.id.KgEstimation).getVisibility());
        bar.setSelectedItemId(R.id.action_Indivisual);
        assertEquals(View.VISIBLE, estimation.findViewById(R.id.indiEstimation).getVisibility());
        assertEquals(View.GONE, estimation.findViewById(R.id.CUMEstimation).getVisibility());
    }

    /**
     * The other seven branches, picked one after another in one screen (split designs first, so
     * a stale second coarse size would show). Cement 400, fine 800, coarse 1200 (split: 660 and
     * 540 of 10 mm), each admixture 40.0: ratios 1, 2, 3 (or 1.65 + 1.35), 0.1 per admixture.
     */
    @Test
    public void estimationBranches() {
        // Saved in the order of the expected rows below, since row i is picked from list position
        // i.
        saveDesign("NoSplit", "NO", 25, "400.00", "800.00", "1200.00", "160.00", null, null, true);
        saveDesign("CemSplit", "CEMENT", 25, "400.00", "800.00", "1200.00", "160.00", "40.00", null, true);
        saveDesign("WatSplit", "WATER", 25, "400.00", "800.00", "1200.00", "160.00", null, "40.00", true);
        saveDesign("BothSplit", "WATERANDCEMENT", 25, "400.00", "800.00", "1200.00", "160.00", "40.00", "40.00", true);
        saveDesign("Cem", "CEMENT", 25, "400.00", "800.00", "1200.00", "160.00", "40.00", null, false);
        saveDesign("Wat", "WATER", 25, "400.00", "800.00", "1200.00", "160.00", null, "40.00", false);
        saveDesign("Both", "WATERANDCEMENT", 25, "400.00", "800.00", "1200.00", "160.00", "40.00", "40.00", false);
        // Sum 6 / 6.1 / 6.2 (no, one, two admixtures): cement kg = 400 * 1.52 / sum, bags = kg / 50;
        // 10 mm kg = 540 * 1.35 * 1.52 / sum; admixture = 40 * 0.1 * 1.52 / sum (kg as well).
        String[][] expected = {
                // cement bags, cement kg, coarse 10 mm kg, cement adm., water adm. (null: not written)
                {"2.03", "101.33", "184.68", null, null},
                {"1.99", "99.67", "181.65", "1.00", null},
                {"1.99", "99.67", "181.65", null, "1.00"},
                {"1.96", "98.06", "178.72", "0.98", "0.98"},
                {"1.99", "99.67", null, "1.00", null},
                {"1.99", "99.67", null, null, "1.00"},
                {"1.96", "98.06", null, "0.98", "0.98"}};
        // One screen serves all seven picks, so any view or text left over from the previous
        // design would break the next row's assertions.
        Estimation estimation = openEstimation();
        for (int i = 0; i < expected.length; i++) {
            estimate(estimation, i);
            String[] e = expected[i];
            // With two admixtures the sum is 6.2: cement 400 * 1.52 / 6.2 = 608 / 6.2 = 98.06 kg =
            // 1.96 bags, and each admixture 6.08 / 6.2 = 0.98.
            assertEquals("design " + i, e[0], text(estimation, R.id.est_cem_result));
            assertEquals("design " + i, e[1], text(estimation, R.id.est_cem_resultKG));
            // A null entry skips its check: admixture fields are read only for designs that carry
            // that admixture, and the 10 mm coarse only for split designs.
            if (e[3] != null) assertEquals("design " + i, e[3], text(estimation, R.id.est_cemadm_result));
            if (e[4] != null) assertEquals("design " + i, e[4], text(estimation, R.id.est_watadm_result));
            if (e[2] != null) {
                // Split designs must show the second coarse row under the 20 mm and 10 mm titles.
                // With one admixture, for example, 540 * 1.35 * 1.52 / 6.1 = 1108.08 / 6.1 =
                // 181.65.
                assertEquals("design " + i, e[2], text(estimation, R.id.est_coarse_resultKG2));
                assertEquals(View.VISIBLE, estimation.findViewById(R.id.cr4).getVisibility());
                assertEquals("20.0mm", text(estimation, R.id.CoarseResultTitle1));
                assertEquals("10.0mm.", text(estimation, R.id.CoarseResultTitle2));
            }
        }
    }

    /** After a split design with both admixtures, a plain design shows as on a fresh screen. */
    @Test
    public void secondEstimateLeavesNothingFromTheFirst() {
        saveDesign("BothSplit", "WATERANDCEMENT", 25, "400.00", "800.00", "1200.00", "160.00", "40.00", "40.00", true);
        saveDesign("Plain", "NO", 25, "400.00", "800.00", "1200.00", "160.00", null, null, false);
        Estimation estimation = openEstimation();
        // Position 0 is the split design with both admixtures, so every optional row is showing
        // when the plain design at position 1 is picked.
        estimate(estimation, 0);
        estimate(estimation, 1);
        // The second coarse size rows and the admixture rows must be hidden again, not just have
        // their values replaced.
        for (int id : new int[]{R.id.ca21, R.id.ca22, R.id.ca23, R.id.cr1, R.id.cr2, R.id.cr3, R.id.cr4, R.id.cr5}) {
            assertEquals(View.GONE, estimation.findViewById(id).getVisibility());
        }
        // The second coarse ratio and the titles return to their single-size defaults.
        assertEquals("", text(estimation, R.id.est_coarse_ratio23));
        assertEquals("Coarse Agg.", text(estimation, R.id.coarse1));
        assertEquals("Coarse Agg.", text(estimation, R.id.CoarseResultTitle1));
        for (int id : new int[]{R.id.est_cemadm_result, R.id.est_cemadm_resultKG, R.id.est_cemadm_resultCUM,
                R.id.est_watadm_result, R.id.est_watadm_resultKG, R.id.est_watadm_resultCUM}) {
            assertEquals("", text(estimation, id));
        }
        // Cement bags match the fresh-screen figure of 2.03, which shows the ratio sum is back to
        // 6 rather than 6.2.
        assertEquals("2.03", text(estimation, R.id.est_cem_result));
    }
}
