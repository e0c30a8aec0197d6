/*
 * Pins the IS 456 lookups and the IS 10262 design arithmetic. The static table methods of
 * ISDesignFragmentsActivity are called directly, while full designs are set up through the
 * wizard's setters and submitted. The intent each submit starts is then checked with
 * DesignWizardTest.assertResult. One test feeds a wizard result into ResultActivity and
 * recalculates at a new water-cement ratio, and the last calls the grading-curve lookup on a bare
 * instance.
 */
package zalnolia.newconcretemixdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;

import zalnolia.cmdprotottype.R;

/** The IS 10262 / IS 456 rules the wizard and the results rest on. */
@RunWith(RobolectricTestRunner.class)
public class MixDesignRulesTest {

    /**
     * Index e in the loops below picks the same column in every table row, so this order must
     * match the arrays' columns.
     */
    private static final String[] EXPOSURES = {"MILD", "MODERATE", "SEVERE", "VERY SEVERE", "EXTREME"};

    @Test
    public void is456TablesAndTheirFallBacks() {
        // Row 0 holds plain concrete and row 1 reinforced, matching types.
        int[][] minCement = {{220, 240, 250, 260, 280}, {300, 300, 320, 340, 360}};
        double[][] maxWc = {{0.60, 0.60, 0.50, 0.45, 0.40}, {0.55, 0.50, 0.45, 0.45, 0.40}};
        int[][] minGrade = {{1, 15, 20, 20, 25}, {20, 25, 30, 35, 40}};
        String[] types = {"PLAIN", "REINFORCED"};
        for (int t = 0; t < 2; t++) {
            for (int e = 0; e < 5; e++) {
                // 20 mm is the base size and is returned unadjusted.
                assertEquals(minCement[t][e], ISDesignFragmentsActivity.minCementContent(EXPOSURES[e], types[t], 20));
                // 10 mm adds 40 kg, 40 mm takes 30 off.
                assertEquals(minCement[t][e] + 40, ISDesignFragmentsActivity.minCementContent(EXPOSURES[e], types[t], 10));
                assertEquals(minCement[t][e] - 30, ISDesignFragmentsActivity.minCementContent(EXPOSURES[e], types[t], 40));
                assertEquals(maxWc[t][e], ISDesignFragmentsActivity.maxWaterCementRatio(EXPOSURES[e], types[t]), 0);
                assertEquals(minGrade[t][e], ISDesignFragmentsActivity.computeMinGrade(EXPOSURES[e], types[t]));
            }
        }
        // Unmatched type or exposure: zero, and the size adjustment still applies.
        assertEquals(0, ISDesignFragmentsActivity.minCementContent("SEVERE", "ERROR", 20));
        // With no match, the size adjustment is applied to 0, giving -30 for 40 mm.
        assertEquals(-30, ISDesignFragmentsActivity.minCementContent("ERROR", "PLAIN", 40));
        assertEquals(0, ISDesignFragmentsActivity.maxWaterCementRatio("ERROR", "REINFORCED"), 0);
        assertEquals(0, ISDesignFragmentsActivity.computeMinGrade("MILD", "ERROR"));
    }

    /**
     * Builds a wizard with no intent and sets every input the steps would set, keeping cement
     * specific gravity fixed at 3.15. The arguments are placing mode, concrete type, slump,
     * exposure, grade, aggregate type, size, coarse SG, fine zone and fine SG.
     */
    private static ISDesignFragmentsActivity design(int placing, int type, double slump, int exposure, int grade, int aggregate, int size, double coarseSg, int zone, double fineSg) {
        ISDesignFragmentsActivity wizard = Robolectric.buildActivity(ISDesignFragmentsActivity.class).setup().get();
        wizard.setPlacingMode(placing);
        wizard.setConcreteType(type);
        wizard.setSlumpValue(slump);
        wizard.setCementSpecificGravity(3.15);
        wizard.setExposureLevel(exposure);
        wizard.saveGrade(grade);
        wizard.selectType(aggregate);
        wizard.selectSize(size);
        wizard.setCoarseSpecificGravity(coarseSg);
        wizard.setFineAggregateZone(zone);
        wizard.setFineSpecificGravity(fineSg);
        return wizard;
    }

    /**
     * Reinforced, mild, M20, rounded gravel, 20 mm, slump 50, zone 1, SG 2.7 / 2.6.
     * Target 20 + 1.65*4 = 26.60. Water 186 - 25 = 161, slump 50 is not corrected.
     * w:C 0.55 gives 292.73 < 300, so w:C drops by 0.01: 0.54 gives 298.15, 0.53 gives 303.77.
     * Coarse ratio 0.60 - (0.03/0.05)*0.01 = 0.594 -> 0.59, fine 0.41.
     * e = 1-(303.77/3150+0.161) = 0.74256; coarse e*0.59*2700 = 1182.90, fine e*0.41*2600 = 791.57.
     * CEMENT path 10 %, SG 2.2: the loop runs first, then 30.38 of 303.77 is admixture, cement
     * 273.40; e = 1-(0.086794+0.161+0.013808) = 0.73840; coarse 1176.27, fine 787.13.
     */
    @Test
    public void minimumCementLoopLowersWaterCementRatio() {
        ISDesignFragmentsActivity wizard = design(1, 2, 50, 1, 20, 4, 20, 2.7, 1, 2.6);
        // Submitting with no admixture starts the result screen, and its intent is read back from
        // the shadow.
        wizard.submitNoInput();
        Intent no = Shadows.shadowOf(wizard).getNextStartedActivity();
        // assertResult takes kind, cement, fine, coarse, water and w:C in that order, so fine
        // 791.57 comes before coarse 1182.90.
        DesignWizardTest.assertResult(no, "NO", "303.77", "791.57", "1182.90", "161.00", "0.53");
        ArrayList<String> steps = no.getStringArrayListExtra("DESIGN");
        assertTrue(steps.get(0).contains("Target Mean Strength= 20+ 1.65*4.0=26.60"));
        assertTrue(steps.get(1).contains("For Rounded Gravel We will reduce 25Kg from the Max Water Content\nMax Water Content=161.0"));
        // Slump 50 needs no correction, so that step holds only a newline.
        assertEquals("\n", steps.get(2));
        assertTrue(steps.get(5).contains("MIN Cement Content As Per IS 456 Table 5 is :300"));
        assertTrue(steps.get(5).contains("For w:C0.53 Cement Content=303.77"));
        // The intent carries the table limits, minimum 300 and 0.55, not the lowered 0.53 actually
        // used.
        assertEquals(300, no.getIntExtra("MINCEM", 0));
        assertEquals(0.55, no.getDoubleExtra("MAXWC", 0), 0);

        // The same wizard is submitted again with a cement admixture of 10 percent at SG 2.2. Ten
        // percent of 303.77 gives 30.377, rounded to 30.38 in the extra.
        wizard.submitFirstPair(10, 2.2);
        Intent cement = Shadows.shadowOf(wizard).getNextStartedActivity();
        DesignWizardTest.assertResult(cement, "CEMENT", "273.40", "787.13", "1176.27", "161.00", "0.53");
        assertEquals("30.38", cement.getStringExtra("cementAdmixture"));
        // The design step keeps three decimals, while the extra is rounded to two.
        assertEquals("USING 10.0 percent Admixture \nCement Admixture=30.377", cement.getStringArrayListExtra("DESIGN").get(6));
    }

    /**
     * Plain, moderate, M27 (between the bands: deviation 0), gravel with crushed, 10 mm, slump
     * 60, zone 3, pumpable, SG 2.65 / 2.55. Water 208 - 20 = 188; slump 10 over 50 gives
     * 10*3/25 = 1 % (integer division), 188*1.01f = 189.88. w:C 0.60, cement 316.47 (minimum
     * 240+40 = 280). Coarse 0.48 - (0.10/0.05)*0.01 = 0.46, pumpable 0.9*0.46 = 0.414 -> 0.41.
     * e = 1-(0.10047+0.18988) = 0.70965; coarse e*0.41*2650 = 771.04, fine e*0.59*2550 = 1067.68.
     * Results, w:C 0.45: cement 189.88/0.45 = 421.96; coarse (0.48+0.01)*0.9 = 0.441 -> 0.44,
     * fine 0.56; e = 1-(0.13396+0.18988) = 0.67616; fine 0.56*2550*e = 965.56, coarse
     * 0.44*2650*e = 788.41.
     */
    @Test
    public void slumpCorrectionAndPumpableCutInWizardAndResults() {
        // Grade 27 lies between the bands, so the standard deviation is 0 and the target equals
        // the grade.
        ISDesignFragmentsActivity wizard = design(2, 1, 60, 2, 27, 3, 10, 2.65, 3, 2.55);
        wizard.submitNoInput();
        Intent no = Shadows.shadowOf(wizard).getNextStartedActivity();
        DesignWizardTest.assertResult(no, "NO", "316.47", "1067.68", "771.04", "189.88", "0.60");
        ArrayList<String> steps = no.getStringArrayListExtra("DESIGN");
        assertTrue(steps.get(0).contains("Target Mean Strength= 27+ 1.65*0.0=27.00"));
        assertTrue(steps.get(1).contains("For Gravel with Crushed We will reduce 20Kg"));
        // 10 * 3 / 25 is 30 / 25 = 1 in integer division, not 1.2, so the water rises by only 1 %.
        assertTrue(steps.get(2).contains("Increse Water Content By :1.00%"));
        assertTrue(steps.get(7).contains("Hence New Coarse/Total Ratio=0.9*OLD Coarse Ratio=0.41"));

        // ResultActivity is built from the wizard's own intent, so it starts from the figures just
        // asserted.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, no).setup().get();
        ((EditText) result.findViewById(R.id.wcresultTv)).setText("0.45");
        // Recomputes cement, fine and coarse from the typed w:C of 0.45, keeping the water of
        // 189.88.
        result.findViewById(R.id.changeDesignBtn).performClick();
        assertEquals("421.96", ((TextView) result.findViewById(R.id.cementResultTV)).getText().toString());
        assertEquals("965.56", ((TextView) result.findViewById(R.id.fineResultTv)).getText().toString());
        assertEquals("788.41", ((TextView) result.findViewById(R.id.coarseResultTv)).getText().toString());
        // The result screen rewrites step seven: the coarse ratio goes up by 0.01 before the 0.9
        // pumpable cut, and 0.49 * 0.9 = 0.441 shows as 0.44.
        assertTrue(result.designSteps.get(7).contains("New Coarse Agg Ratio=0.48+0.01=0.49"));
        assertTrue(result.designSteps.get(7).endsWith("0.9*OLD Coarse Ratio=0.44\n"));
    }

    @Test
    public void gradingCurvePercentagesAndMissingEntries() {
        // The instance is made with new and gets no lifecycle, so getCurvePercent is shown to need
        // no views.
        ResultActivity result = new ResultActivity();
        // Arguments are aggregate size, sieve and curve number, as the comment below names them.
        assertEquals(68, result.getCurvePercent(40, 20, 3), 0);
        assertEquals(7, result.getCurvePercent(40, 150, 4), 0);
        assertEquals(20, result.getCurvePercent(10, 300, 4), 0);
        assertEquals(2, result.getCurvePercent(20, 150, 4), 0);
        // No entry: 150 mm under 20 mm on curves 1 to 3, a size not on the curve, curve 5.
        assertEquals(0, result.getCurvePercent(20, 150, 1), 0);
        assertEquals(0, result.getCurvePercent(20, 20, 2), 0);
        assertEquals(0, result.getCurvePercent(10, 4.75, 5), 0);
    }
}
