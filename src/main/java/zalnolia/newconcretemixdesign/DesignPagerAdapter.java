/*
 * Gives the wizard's ViewPager a new fragment for each position it asks for; with this behaviour
 * only the page on screen reaches the resumed state.
 */
package zalnolia.newconcretemixdesign;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The five pages of the IS design wizard, in order: step one, step two (exposure and grade), step
 * three, step four and the admixture inputs.
 */
public class DesignPagerAdapter extends FragmentPagerAdapter {
    private final int count;

    /**
     * count alone sets how many pages the pager shows, while the switch below knows five.
     */
    public DesignPagerAdapter(FragmentManager fragmentManager, int count) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new StepOneFragment();
            case 1:
                return new StepTwoFragment();
            case 2:
                return new StepThreeFragment();
            case 3:
                return new StepFourFragment();
            // Every other position, including any beyond four when count exceeds five, gets
            // another admixture page.
            default:
                return new MixInputFragment();
        }
    }

    @Override
    public int getCount() {
        return count;
    }
}
