/*
 * Drives the design wizard under Robolectric with real clicks and typing, reading each refusal
 * from the latest toast and each page change from the pager's current item. openWizard starts the
 * wizard the way the home tile does, wizardAt fills every earlier page with fixed valid inputs,
 * and submit fills page five and returns the intent for the results screen. The tests walk each
 * page's refusals in their check order, step back through all pages, and compare the extras of all
 * four admixture paths with hand-worked numbers.
 */
package zalnolia.newconcretemixdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import zalnolia.cmdprotottype.R;

/** The IS 10262 wizard, started from the home tile and driven through its pages. */
@RunWith(RobolectricTestRunner.class)
public class DesignWizardTest {

    static ISDesignFragmentsActivity openWizard() {
        // setupActivity takes the main screen through create, start and resume, so its tile
        // accepts a click.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.one).performClick();
        // Under Robolectric the tile's intent is only recorded; it is read back here and replayed
        // into a wizard that setup builds and resumes.
        return Robolectric.buildActivity(ISDesignFragmentsActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The view of wizard page i (pages share ids, so views are looked up inside one page). */
    static View page(ISDesignFragmentsActivity wizard, int i) {
        // FragmentPagerAdapter tags each page from the pager id and position; a page is found only
        // once the pager has created it, which by default means the current page or a neighbour.
        return wizard.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i).getView();
    }

    static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * Returns the newest toast seen so far, not one tied to this click, so a click that shows
     * nothing returns an older toast's text.
     */
    static String click(View page, int id) {
        page.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    static int current(ISDesignFragmentsActivity wizard) {
        return ((ViewPager) wizard.findViewById(R.id.pager)).getCurrentItem();
    }

    /** A wizard on page `at`, pages before it filled: normal placing, reinforced, slump 100,
     *  cement 3.15; severe, M30; sub angular, 20 mm, 2.74; zone 2, fine 2.65. */
    static ISDesignFragmentsActivity wizardAt(int at) {
        ISDesignFragmentsActivity wizard = openWizard();
        View p = page(wizard, 0);
        // Page one's choices and numbers; pages reuse ids such as one and two, so what an id picks
        // depends on the page.
        click(p, R.id.one);
        click(p, R.id.four);
        type(p, R.id.isslumpET, "100");
        type(p, R.id.iscemspgrET, "3.15");
        click(p, R.id.nextButton);
        p = page(wizard, 1);
        // The first block fills step two; the second fills steps three and four together and
        // leaves the wizard on page five.
        if (at > 1) {
            click(p, R.id.three);
            type(p, R.id.editText, "30");
            click(p, R.id.nextButton);
            p = page(wizard, 2);
        }
        if (at > 2) {
            click(p, R.id.two);
            click(p, R.id.twentymm);
            type(p, R.id.editText3, "2.74");
            click(p, R.id.nextButton);
            p = page(wizard, 3);
            click(p, R.id.two);
            type(p, R.id.editText2, "2.65");
            click(p, R.id.nextButton);
        }
        // A refused page leaves the pager where it was, so this catches any input that a page
        // rejected.
        assertEquals(at, current(wizard));
        return wizard;
    }

    /** Page five: water admixture %, water reduction %, its SG; cement admixture %, its SG. Returns the result intent. */
    static Intent submit(ISDesignFragmentsActivity wizard, String waterAdm, String reduction, String waterAdmSg, String cementAdm, String cementAdmSg) {
        View p = page(wizard, 4);
        type(p, R.id.imageView_for_normal13, waterAdm);
        type(p, R.id.imageView_for_normal10, reduction);
        type(p, R.id.imageView_for_normal15, waterAdmSg);
        type(p, R.id.imageView_for_normal11, cementAdm);
        // Blank fields stand for an unused admixture; submit always types all five, so earlier
        // values are overwritten.
        type(p, R.id.imageView_for_normal12, cementAdmSg);
        click(p, R.id.nextButton);
        // getNextStartedActivity removes the intent it returns, so each submit sees only the start
        // its own click caused.
        Intent result = Shadows.shadowOf(wizard).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        return result;
    }

    @Test
    public void stepOneRefusesUntilEverythingIsGiven() {
        ISDesignFragmentsActivity wizard = openWizard();
        View p = page(wizard, 0);
        // The empty numeric fields are checked before either selection, so the type and placing
        // prompts show only once both fields are filled.
        assertEquals("Please Enter all the Values", click(p, R.id.nextButton));
        type(p, R.id.isslumpET, "100");
        assertEquals("Please Enter all the Values", click(p, R.id.nextButton));
        type(p, R.id.iscemspgrET, "3.15");
        assertEquals("Please Select the  Type of Concrete.", click(p, R.id.nextButton));
        // On this page four answers the type prompt and two the placing prompt, as the changing
        // messages show.
        click(p, R.id.four);
        assertEquals("Please Select the  Placing Condition.", click(p, R.id.nextButton));
        assertEquals(0, current(wizard));
        click(p, R.id.two);
        // A lone dot counts as no value: the same message appears and the page stays put.
        type(p, R.id.isslumpET, ".");
        assertEquals("Please Enter all the Values", click(p, R.id.nextButton));
        assertEquals(0, current(wizard));
        type(p, R.id.isslumpET, "100");
        click(p, R.id.nextButton);
        assertEquals(1, current(wizard));
    }

    @Test
    public void stepTwoShowsMinimumGradeAndRefusesLowerGrades() {
        ISDesignFragmentsActivity wizard = wizardAt(1);
        View p = page(wizard, 1);
        assertEquals("PLEASE SELECT EXPOSURE CONDITION", click(p, R.id.nextButton));
        // Reinforced, severe: M30.
        click(p, R.id.three);
        assertEquals("GRADE(Min: M30 )", ((TextView) p.findViewById(R.id.minGrade)).getText().toString());
        assertEquals("PLEASE ENTER CONCRETE GRADE", click(p, R.id.nextButton));
        // 25 is under the minimum of 30 and is refused; 30 itself passes below, since only smaller
        // grades are refused.
        type(p, R.id.editText, "25");
        assertEquals(" ENTERED GRADE IS LESS THAN MINIMUM REQUIRED", click(p, R.id.nextButton));
        assertEquals(1, current(wizard));
        type(p, R.id.editText, "30");
        click(p, R.id.nextButton);
        assertEquals(2, current(wizard));
    }

    @Test
    public void stepsThreeAndFourRefuseMissingInputsAndBackReturns() {
        ISDesignFragmentsActivity wizard = wizardAt(2);
        View p = page(wizard, 2);
        // The checks come in order: aggregate type, then size, then specific gravity.
        assertEquals("PLEASE SELECT THE TYPE OF AGGRIGATE", click(p, R.id.nextButton));
        click(p, R.id.four);
        assertEquals("PLEASE SELECT THE SIZE OF AGGRIGATE", click(p, R.id.nextButton));
        click(p, R.id.fourtymm);
        assertEquals("PLEASE ENTER THE SPECIFIC GRAVITY OF AGGRIGATE", click(p, R.id.nextButton));
        type(p, R.id.editText3, ".");
        assertEquals("PLEASE ENTER THE SPECIFIC GRAVITY OF AGGRIGATE", click(p, R.id.nextButton));
        assertEquals(2, current(wizard));
        type(p, R.id.editText3, "2.7");
        click(p, R.id.nextButton);
        assertEquals(3, current(wizard));
        p = page(wizard, 3);
        assertEquals("PLEASE SELECT THE ZONE OF FINE AGGRIGATE", click(p, R.id.nextButton));
        click(p, R.id.three);
        assertEquals("PLEASE ENTER THE SPECIFIC GRAVITY", click(p, R.id.nextButton));
        type(p, R.id.editText2, ".");
        assertEquals("PLEASE ENTER THE SPECIFIC GRAVITY", click(p, R.id.nextButton));
        assertEquals(3, current(wizard));
        type(p, R.id.editText2, "2.6");
        click(p, R.id.nextButton);
        assertEquals(4, current(wizard));
        // Page five refuses a cement admixture without its SG, and a water admixture without its reduction.
        p = page(wizard, 4);
        // A cement admixture percentage without its SG is refused; clearing the field again sets
        // up the next case.
        type(p, R.id.imageView_for_normal11, "20");
        assertEquals("Please Enter all the Values", click(p, R.id.nextButton));
        type(p, R.id.imageView_for_normal11, "");
        type(p, R.id.imageView_for_normal13, "1");
        type(p, R.id.imageView_for_normal15, "1.1");
        // Clears older toasts so the next assertion passes only if this click itself shows the
        // message.
        ShadowToast.reset();
        assertEquals("Please Enter all the Values", click(p, R.id.nextButton));
        // null shows that neither refused click started the results screen.
        assertEquals(null, Shadows.shadowOf(wizard).getNextStartedActivity());
        // Back on each page returns to the page before.
        for (int i = 4; i > 0; i--) {
            click(page(wizard, i), R.id.backButton);
            assertEquals(i - 1, current(wizard));
        }
    }

    /**
     * Inputs of wizardAt. Water: 186 (20 mm) - 10 (sub angular) = 176; slump 100 is 50 over 50,
     * 50*3/25 = 6 %, 176*1.06f = 186.56. Max w:C (reinforced, severe) 0.45, cement 186.56/0.45 =
     * 414.58 (over the minimum 320). Coarse ratio 0.62 (20 mm, zone 2) + (0.05/0.05)*0.01 = 0.63,
     * fine 0.37. Volumes: cement 414.58/3150 = 0.1316, water 0.1866, e = 0.6818; coarse
     * 0.6818*0.63*2740 = 1176.97, fine 0.6818*0.37*2650 = 668.53.
     * WATER (1 %, 20 %, SG 1.1): water 186.56*0.8 = 149.25, cement 331.66, admixture 3.32;
     * e = 1-(0.10529+0.14925+0.003015) = 0.74245; coarse 1281.61, fine 727.97.
     * CEMENT (20 %, SG 2.2): admixture 414.58*0.2 = 82.92, cement 331.66; e = 1-(0.10529+0.18656+
     * 0.03769) = 0.67046; coarse 1157.35, fine 657.39.
     * Both: cement 331.66 -> admixture 66.33, cement 265.33; water admixture 1 % of 331.66 = 3.32;
     * e = 1-(0.08423+0.14925+0.03015+0.003015) = 0.73335; coarse 1265.92, fine 719.05.
     * All four come from one wizard, so each submit must hand on fresh steps (14 of them).
     */
    @Test
    public void stepFiveOpensResultsForEachAdmixturePath() {
        ISDesignFragmentsActivity wizard = wizardAt(4);
        Intent no = submit(wizard, "", "", "", "", "");
        assertResult(no, "NO", "414.58", "668.53", "1176.97", "186.56", "0.45");
        // Index 1 holds the water step text and index 2 the slump increase.
        ArrayList<String> steps = no.getStringArrayListExtra("DESIGN");
        assertTrue(steps.get(1).contains("For Sub Angular We will reduce 10Kg from the Max Water Content\nMax Water Content=176.0"));
        assertTrue(steps.get(2).contains("Increse Water Content By :6.00%"));
        assertEquals(320, no.getIntExtra("MINCEM", 0));

        // The four submits share one wizard; only page five's fields change between them.
        Intent water = submit(wizard, "1", "20", "1.1", "", "");
        assertResult(water, "WATER", "331.66", "727.97", "1281.61", "149.25", "0.45");
        assertEquals("3.32", water.getStringExtra("Wateradmixture"));
        assertTrue(water.getStringArrayListExtra("DESIGN").get(2).endsWith("Water Content=149.25"));

        Intent cement = submit(wizard, "", "", "", "20", "2.2");
        assertResult(cement, "CEMENT", "331.66", "657.39", "1157.35", "186.56", "0.45");
        assertEquals("82.92", cement.getStringExtra("cementAdmixture"));
        // The step text keeps three decimals while the cementAdmixture extra above is rounded to
        // two.
        assertEquals("USING 20.0 percent Admixture \nCement Admixture=82.916", cement.getStringArrayListExtra("DESIGN").get(6));

        Intent both = submit(wizard, "1", "20", "1.1", "20", "2.2");
        assertResult(both, "WATERANDCEMENT", "265.33", "719.05", "1265.92", "149.25", "0.45");
        assertEquals("66.33", both.getStringExtra("cementAdmixture"));
        assertEquals("3.32", both.getStringExtra("Wateradmixture"));
        assertEquals("USING 20.0 percent Admixture \nCement Admixture=66.33", both.getStringArrayListExtra("DESIGN").get(6));
    }

    /**
     * Every quantity is compared as its formatted string extra, so a change in rounding or
     * formatting fails here even when the number is right.
     */
    static void assertResult(Intent result, String code, String cement, String fine, String coarse, String water, String wc) {
        assertEquals(code, result.getStringExtra("CODE"));
        assertEquals(cement, result.getStringExtra("cement"));
        assertEquals(fine, result.getStringExtra("fine"));
        assertEquals(coarse, result.getStringExtra("coarse"));
        assertEquals(water, result.getStringExtra("water"));
        assertEquals(wc, result.getStringExtra("waterCement"));
        // The step count is fixed at 14 for every admixture path.
        assertEquals(14, result.getStringArrayListExtra("DESIGN").size());
    }
}
