/*
 * Shows the reference tables in a tabbed ViewPager whose anonymous adapter creates each table
 * fragment on demand and names the tabs. The three MixCalculator methods keep no state and pass
 * their arguments straight to static methods of ISDesignFragmentsActivity, so a table tab and the
 * wizard answer from the same code.
 */
package zalnolia.newconcretemixdesign;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import zalnolia.cmdprotottype.R;

/**
 * The IS 456 / IS 10262 tables as five tabs. As the host of ExposureFragment it answers that tab's
 * lookups with ISDesignFragmentsActivity's own tables.
 */
public class TabelsActivity extends AppCompatActivity implements ExposureFragment.MixCalculator {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabels);
        ViewPager viewPager = findViewById(R.id.tabelsPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            // titles both sets the page count and names each tab, so its order must match the
            // switch in getItem.
            final String[] titles = {"Exposure", "Table 4", "Std. Deviation", "Water Content", "Workability"};

            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new ExposureConditionFragment();
                    case 1:
                        return new ExposureFragment();
                    case 2:
                        return new StandardDeviationFragment();
                    case 3:
                        return new WaterContentFragment();
                    // Position four, and any position the switch does not list, gets the
                    // workability table.
                    default:
                        return new WorkabilityFragment();
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabelsTabs);
        // Builds one tab per page from getPageTitle and keeps the selected tab and the visible
        // page in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public int computeCementContent(String exposureClass, String reinforcement, int aggregateSize) {
        // This lookup also needs the aggregate size; the ratio and grade lookups below use only
        // class and reinforcement.
        return ISDesignFragmentsActivity.minCementContent(exposureClass, reinforcement, aggregateSize);
    }

    @Override
    public double computeWaterCementRatio(String exposureClass, String reinforcement) {
        return ISDesignFragmentsActivity.maxWaterCementRatio(exposureClass, reinforcement);
    }

    @Override
    public int computeConcreteGrade(String exposureClass, String reinforcement) {
        // The wizard's minimum-grade table.
        return ISDesignFragmentsActivity.computeMinGrade(exposureClass, reinforcement);
    }
}
