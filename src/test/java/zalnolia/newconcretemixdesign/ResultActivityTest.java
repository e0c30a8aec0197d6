/*
 * Exercises ResultActivity on four design intents produced by DesignWizardTest's wizard, one per
 * admixture case. The static helpers open the screen, read a text view, submit a new w:C through
 * the change-design button and flatten the line chart to "label=value" text. The tests compare
 * those readings with figures worked out in their Javadoc. Further tests drive the grading-curve
 * split, the save popup and its two database tables, the navigation drawer, and the steps screen,
 * which is fed the designSteps list the result screen keeps current.
 */
package zalnolia.newconcretemixdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import zalnolia.cmdprotottype.R;

/**
 * Results, change design, grading curves, save, drawer and calculation steps, on
 * the four designs DesignWizardTest works out by hand, each made by the wizard from the home tile.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    /** The CODE NO, WATER, CEMENT and WATERANDCEMENT results of DesignWizardTest's wizard. */
    static Intent[] designs() {
        // One wizard, left at step 4, is submitted four times. The first three fields fill the
        // water admixture and the last two the cement admixture. Blank fields leave that admixture
        // out, which gives the four CODE values in order.
        ISDesignFragmentsActivity wizard = DesignWizardTest.wizardAt(4);
        return new Intent[]{
                DesignWizardTest.submit(wizard, "", "", "", "", ""),
                DesignWizardTest.submit(wizard, "1", "20", "1.1", "", ""),
                DesignWizardTest.submit(wizard, "", "", "", "20", "2.2"),
                DesignWizardTest.submit(wizard, "1", "20", "1.1", "20", "2.2")};
    }

    static ResultActivity open(Intent design) {
        return Robolectric.buildActivity(ResultActivity.class, design).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the latest toast, which can be left over from an earlier call if this click shows
     * none, so callers reset ShadowToast when that matters.
     */
    static String changeDesign(ResultActivity result, String wc) {
        ((EditText) result.findViewById(R.id.wcresultTv)).setText(wc);
        result.findViewById(R.id.changeDesignBtn).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Cement, fine, coarse, water, w:C and admixture as shown. */
    static void assertShown(ResultActivity result, String... values) {
        // Same order as the parameters; the loop runs over the values given, so passing fewer
        // values checks only the leading views.
        int[] ids = {R.id.cementResultTV, R.id.fineResultTv, R.id.coarseResultTv, R.id.waterResultTv, R.id.wcresultTv, R.id.adm};
        for (int i = 0; i < values.length; i++) {
            assertEquals(values[i], text(result, ids[i]));
        }
    }

    static String chart(ResultActivity result) {
        LineData data = ((LineChart) result.findViewById(R.id.resultLineChart)).getData();
        StringBuilder out = new StringBuilder();
        // Pairs each x label with the y value at the same index of the first data set, giving for
        // example "CEMENT=414.58 FA=668.53 ..."; the trailing space is trimmed.
        List<Entry> entries = data.getDataSets().get(0).getYVals();
        for (int i = 0; i < entries.size(); i++) {
            out.append(data.getXVals().get(i)).append('=').append(entries.get(i).getVal()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void resultsAndChartShowEachDesign() {
        Intent[] designs = designs();
        ResultActivity result = open(designs[0]);
        // NO design: the admixture view stays empty and the chart has only the four materials.
        assertShown(result, "414.58", "668.53", "1176.97", "186.56", "0.45", "");
        assertEquals("CEMENT=414.58 FA=668.53 CA=1176.97 WATER=186.56", chart(result));
        assertEquals("20mm", text(result, R.id.CurrentMaxSizeTV));

        result = open(designs[1]);
        assertShown(result, "331.66", "727.97", "1281.61", "149.25", "0.45", "3.32");
        // One admixture adds a fifth x label to the four materials.
        assertEquals(5, ((LineChart) result.findViewById(R.id.resultLineChart)).getData().getXVals().size());

        result = open(designs[2]);
        assertShown(result, "331.66", "657.39", "1157.35", "186.56", "0.45", "82.92");

        result = open(designs[3]);
        assertShown(result, "265.33", "719.05", "1265.92", "149.25", "0.45", "66.33");
        // Only the design with both admixtures shows the second admixture row, titled for the
        // water admixture.
        assertEquals(View.VISIBLE, result.findViewById(R.id.adm2).getVisibility());
        assertEquals("Water Adm.", text(result, R.id.adm2Title));
        assertEquals("CEMENT=265.33 FA=719.05 CA=1265.92 WATER=149.25 CEMADM.=66.33 WATADM.=3.32", chart(result));
    }

    /**
     * New w:C 0.55, coarse ratio 0.62 - (0.05/0.05)*0.01 = 0.61, fine 0.39.
     * NO: cement 186.56/0.55 = 339.20; e = 1-(339.2/3150+0.18656) = 0.70576; fine 0.39*2650*e =
     * 729.40, coarse 0.61*2740*e = 1179.60.
     * WATER (whole numbers): cement 149.25/0.55 = 271.36 -> 271; admixture 1 % = 2.71 -> 3 (3.0 as float);
     * e = 1-(0.086147+0.14925+0.002467) = 0.76214; fine 0.39*2650*e = 787.7 -> 788, coarse 1273.8
     * -> 1274; water 149.25 -> 149.
     * CEMENT (whole numbers): 339.2 -> admixture 67.84 -> 68 (68.0), cement 271.36 -> 271;
     * e = 1-(0.086146+0.18656+0.030836) = 0.69646; fine 719.8 -> 720, coarse 1164.06 -> 1164.
     * Both (one decimal): total cement 271.36, admixture 54.27 -> 54.3, cement 217.09 -> 217.1,
     * water admixture 1 % of 271.36 = 2.7; e = 1-(0.14925+0.068918+0.002467+0.024669) = 0.75470;
     * coarse 0.61*2740*e = 1261.4, fine 0.39*2650*e = 780.0; water 149.25 -> 149.2 (half even).
     */
    @Test
    public void changeDesignRecomputesWithNewWaterCementRatio() {
        Intent[] designs = designs();
        // Expected readings in designs() order, worked out in the Javadoc. The NO design keeps two
        // decimals, WATER and CEMENT show whole numbers with the admixture as a float, and the
        // both-admixture design shows one decimal. The CEMENT water of 186.56 shows as 187 by the
        // same whole-number rounding.
        String[][] shown = {
                {"339.20", "729.40", "1179.60", "186.56", "0.55", ""},
                {"271", "788", "1274", "149", "0.55", "3.0"},
                {"271", "720", "1164", "187", "0.55", "68.0"},
                {"217.1", "780.0", "1261.4", "149.2", "0.55", "54.3"}};
        for (int i = 0; i < 4; i++) {
            ResultActivity result = open(designs[i]);
            assertEquals("ENTER w:C", changeDesign(result, ""));
            // Without this reset, the next assertion would pass on the toast left by the first
            // call.
            ShadowToast.reset();
            assertEquals("ENTER w:C", changeDesign(result, "."));
            // Refused entries leave the wizard's cement string untouched.
            assertEquals(designs[i].getStringExtra("cement"), text(result, R.id.cementResultTV));
            changeDesign(result, "0.55");
            assertShown(result, shown[i]);
            // designSteps index 3 is the fourth step, rewritten with the new ratio.
            assertEquals(" \n From Experience Lets Take W:C=0.55", result.designSteps.get(3));
            if (i == 2) {
                // Steps keep the unrounded 67.84 while the view shows 68.0.
                assertEquals("USING 20.0 percent Admixture \nCement Admixture=67.84", result.designSteps.get(6));
            }
        }
        // A fresh screen for the both-admixture design, to read the second admixture view and the
        // chart after the change.
        ResultActivity both = open(designs[3]);
        changeDesign(both, "0.55");
        assertEquals("2.7", text(both, R.id.adm2));
        assertEquals("CEMENT=217.1 FA=780.0 CA=1261.4 WATER=149.2 CEMADM.=54.3 WATADM.=2.7", chart(both));
    }

    /** With a comma as the locale's decimal separator, the wizard and change design give the same figures. */
    @Test
    public void commaDecimalLocaleDesignsTheSame() {
        // Locale.GERMANY uses a comma as decimal separator; the previous default is restored in
        // finally so later tests in the same JVM run under it again.
        Locale previous = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // Reruns the whole change-design test, wizard included, since designs() is built
            // inside it under the comma locale.
            changeDesignRecomputesWithNewWaterCementRatio();
        } finally {
            Locale.setDefault(previous);
        }
    }

    /**
     * Curve 2 under 20 mm gives 55 % for 10 mm: 1176.97*0.55 = 647.33 on 10 mm and *0.45 = 529.64
     * on 20 mm. A later change design to w:C 0.55 splits the new coarse 1179.60 the same way:
     * 648.78 and 530.82.
     */
    @Test
    public void gradingCurveSplitsCoarseAggregate() throws InterruptedException {
        ResultActivity result = open(designs()[0]);
        // Curve 2 shows the curve image and the second coarse view, and hides change design until
        // a split is chosen.
        result.findViewById(R.id.CurveTwo).performClick();
        ImageView image = result.findViewById(R.id.imageDisplay);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.doublecoarse).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.changeDesignBtn).getVisibility());
        // The image's drawable is set after the click, so the loop idles the main looper every 20
        // ms, at most 50 times (about a second), until it appears.
        for (int i = 0; i < 50 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(image.getDrawable());

        ((Spinner) result.findViewById(R.id.sizeSpinner)).setSelection(0);
        // Spinner position 0 is 10 mm. The split hides the image and brings change design back,
        // with the 20 mm weight in coarseResultTv and the 10 mm weight in MincoarseResultTv.
        result.findViewById(R.id.GetCoarseRatio).performClick();
        assertEquals(View.GONE, image.getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.changeDesignBtn).getVisibility());
        assertEquals("20.0mm.", text(result, R.id.catitle1));
        assertEquals("10.0mm.", text(result, R.id.catitle2));
        assertEquals("647.33", text(result, R.id.MincoarseResultTv));
        assertEquals("529.64", text(result, R.id.coarseResultTv));
        // Index 12 is the thirteenth step, which ends with the split worked out as in the Javadoc.
        assertTrue(result.designSteps.get(12).endsWith("For Curve 2 We Use 55.0 percent10.0mm \n10.0=1176.97*0.55=647.33\n20.0=1176.97*0.45=529.64\n"));

        // Change design keeps the chosen curve share and applies it to the new coarse weight.
        changeDesign(result, "0.55");
        assertEquals("648.78", text(result, R.id.MincoarseResultTv));
        assertEquals("530.82", text(result, R.id.coarseResultTv));
    }

    /** A second Get Coarse Ratio splits the whole 1176.97 again: 4.75 mm on curve 2 takes 35 %. */
    @Test
    public void secondCoarseSplitDividesWholeWeight() {
        ResultActivity result = open(designs()[0]);
        result.findViewById(R.id.CurveTwo).performClick();
        result.findViewById(R.id.GetCoarseRatio).performClick();
        ((Spinner) result.findViewById(R.id.sizeSpinner)).setSelection(1);
        // 1176.97 * 0.35 = 411.94 goes to 4.75 mm and 1176.97 * 0.65 = 765.03 to 20 mm, so this is
        // not a split of the earlier 529.64.
        result.findViewById(R.id.GetCoarseRatio).performClick();
        assertEquals("411.94", text(result, R.id.MincoarseResultTv));
        assertEquals("765.03", text(result, R.id.coarseResultTv));
    }

    @Test
    public void saveStoresDesignInBothTables() {
        Intent[] designs = designs();
        ResultActivity result = open(designs[0]);
        // The settings menu item opens the save popup; a blank name is refused before anything is
        // stored.
        Shadows.shadowOf(result).clickMenuItem(R.id.action_settings);
        View popup = Shadows.shadowOf(result.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.saveItem).performClick();
        assertEquals("Enter Name", ShadowToast.getTextOfLatestToast());
        ((EditText) popup.findViewById(R.id.EnterSaveAsName)).setText("Block A ");
        // The trailing space is trimmed before saving, since the record is later found as "Block
        // A".
        popup.findViewById(R.id.saveItem).performClick();
        assertEquals("SAVED", ShadowToast.getTextOfLatestToast());

        result = open(designs[3]);
        Shadows.shadowOf(result).clickMenuItem(R.id.action_settings);
        popup = Shadows.shadowOf(result.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.EnterSaveAsName)).setText("Block B");
        popup.findViewById(R.id.saveItem).performClick();

        MixDatabaseHelper db = new MixDatabaseHelper(result);
        Cursor records = db.queryAllRecords();
        // One records row per save, read in save order, so the first row is Block A.
        assertEquals(2, records.getCount());
        records.moveToFirst();
        // Column 0 is the name, 2 the grade, 3 the standard and 4 the bookmark flag, which starts
        // at 0.
        assertEquals("Block A|30|INDIAN STANDARD|0", records.getString(0) + "|" + records.getString(2) + "|" + records.getString(3) + "|" + records.getString(4));
        records.close();
        // The NO design leaves both admixture columns empty; the both-admixture design stores
        // 66.33 and 3.32 as shown.
        assertEquals("30|414.58|668.53|1176.97|186.56|0.45|||NORMAL|20.0|Block A", mixRow(db, "Block A"));
        assertEquals("30|265.33|719.05|1265.92|149.25|0.45|66.33|3.32|NORMAL|20.0|Block B", mixRow(db, "Block B"));
    }

    /**
     * Joins the chosen columns of the first mix row for name with "|"; columns 6 and 10 are not
     * compared. assertTrue on moveToFirst fails the test when no row has that name.
     */
    private static String mixRow(MixDatabaseHelper db, String name) {
        Cursor mix = db.queryByUniqueId(name);
        assertTrue(mix.moveToFirst());
        String row = mix.getString(0);
        for (int column : new int[]{1, 2, 3, 4, 5, 7, 8, 9, 11, 12}) {
            row += "|" + mix.getString(column);
        }
        mix.close();
        return row;
    }

    @Test
    public void drawerOpensScreensAndBackClosesItFirst() {
        ResultActivity result = open(designs()[3]);
        DrawerLayout drawer = result.findViewById(R.id.drawer_layout);
        // Opened without animation, so it is fully open at once.
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back closes the drawer instead of finishing.
        result.onBackPressed();
        // The drawer slides shut as frames are drawn: run its settling frame by frame.
        for (int i = 0; i < 50 && drawer.isDrawerOpen(GravityCompat.START); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            // computeScroll advances the drawer's settle on each pass, since nothing draws frames
            // here.
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The activity stays open after this first back press.
        assertFalse(result.isFinishing());

        NavigationView nav = result.findViewById(R.id.nav_view);
        int[] items = {R.id.view_saved, R.id.estimation, R.id.calculation};
        Class<?>[] screens = {DesignMixView.class, Estimation.class, CalculationDisplayActivity.class};
        for (int i = 0; i < items.length; i++) {
            // Each item starts its screen; getNextStartedActivity takes that intent off the queue,
            // so each check sees only its own intent.
            nav.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), Shadows.shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        }
        String[] links = {"market://details?id=com.samplecivil.qclabs", "market://details?id=samplecivil.barbendingschedule.basic", "market://details?id=sampledevs.cmdprotottype"};
        int[] linkItems = {R.id.qc_labs, R.id.bbs, R.id.feedback};
        for (int i = 0; i < links.length; i++) {
            // These items start a view intent whose data is a store link.
            nav.getMenu().performIdentifierAction(linkItems[i], 0);
            assertEquals(links[i], Shadows.shadowOf(result).getNextStartedActivity().getDataString());
        }
        // With the drawer now shut, back finishes the activity.
        result.onBackPressed();
        assertTrue(result.isFinishing());
    }

    /** The steps screen shows the latest steps: here the WATER design after a change to w:C 0.55. */
    @Test
    public void calculationStepsShowCurrentDesign() {
        Intent[] designs = designs();
        ResultActivity result = open(designs[1]);
        // The change to w:C 0.55 comes before opening the steps screen, so that screen shows the
        // updated steps.
        changeDesign(result, "0.55");
        ((NavigationView) result.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.calculation, 0);
        Intent steps = Shadows.shadowOf(result).getNextStartedActivity();
        // TYPE carries the design's CODE, here WATER.
        assertEquals("WATER", steps.getStringExtra("TYPE"));
        Activity screen = Robolectric.buildActivity(CalculationDisplayActivity.class, steps).setup().get();
        ArrayList<String> design = designs[1].getStringArrayListExtra("DESIGN");
        // Numbered steps: FirstText is "1\n" plus the first step, SecondText holds steps two and
        // three, and ThirdText holds the rewritten fourth step.
        assertEquals("1\n" + design.get(0), text(screen, R.id.FirstText));
        // 30 + 1.65 * 5.0 = 38.25, shown as 38.
        assertTrue(text(screen, R.id.FirstText).contains("Target Mean Strength= 30+ 1.65*5.0=38"));
        assertEquals("2\n" + design.get(1) + "3\n" + design.get(2), text(screen, R.id.SecondText));
        assertEquals("4\n \n From Experience Lets Take W:C=0.55", text(screen, R.id.ThirdText));
        assertTrue(text(screen, R.id.FourthText).contains("Cement Content=149.25/0.55 = 271.36"));
        // 0.62 - 0.01 = 0.61 for the 0.05 rise in w:C, as worked out in the change-design Javadoc.
        assertTrue(text(screen, R.id.FifthText).contains("New Coarse Agg Ratio=0.62-0.01=0.61"));
        assertTrue(text(screen, R.id.SixthText).contains("Wt of Coarse Aggrigate=e*CoarseRatio*SPGR*1000=0.76*0.61*2.74*1000=1273.83"));

        // Same steps with TYPE NO: the first text has two newlines instead of its "1" number, and
        // the screen toasts the count of DESIGNSTEPS.
        steps = new Intent(steps).putExtra("TYPE", "NO");
        screen = Robolectric.buildActivity(CalculationDisplayActivity.class, steps).setup().get();
        assertEquals("\n\n" + design.get(0), text(screen, R.id.FirstText));
        assertEquals(String.valueOf(steps.getStringArrayListExtra("DESIGNSTEPS").size()), ShadowToast.getTextOfLatestToast());
    }

    /** Step 11 shows the new e after change design to w:C 0.55 in the WATER, CEMENT and both paths. */
    @Test
    public void calculationStepsShowNewAggregateVolume() {
        Intent[] designs = designs();
        // The e values from the change-design Javadoc, to two places, for designs 1 to 3: 0.76214
        // -> 0.76, 0.69646 -> 0.70, 0.75470 -> 0.75.
        String[] volumes = {"0.76", "0.70", "0.75"};
        for (int i = 1; i < 4; i++) {
            ResultActivity result = open(designs[i]);
            changeDesign(result, "0.55");
            ((NavigationView) result.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.calculation, 0);
            Activity screen = Robolectric.buildActivity(CalculationDisplayActivity.class, Shadows.shadowOf(result).getNextStartedActivity()).setup().get();
            // volumes[i - 1] because the loop starts at design 1, skipping the NO design.
            assertTrue(text(screen, R.id.SixthText).contains("\n\nTOTAL AGGRIGATE Vol(e) = 1-(CementVol+WaterVol+AdmixtureVol)=" + volumes[i - 1] + "\n"));
        }
    }
}
