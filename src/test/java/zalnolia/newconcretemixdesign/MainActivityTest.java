package zalnolia.newconcretemixdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import zalnolia.cmdprotottype.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app from its launcher and prints the texts the home screen shows. */
    @Test
    public void homeScreenOpens() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        StringBuilder texts = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("Home screen:" + texts);
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.downloadRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void homeTilesOpenTheirScreens() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        int[] tiles = {R.id.one, R.id.two, R.id.three, R.id.isImage, R.id.youtube};
        Class<?>[] screens = {ISDesignFragmentsActivity.class, DesignMixView.class, Estimation.class, TabelsActivity.class, RemoveAds.class};
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) screens[i], started).setup().get();
            assertNotNull(screen.getWindow().getDecorView());
        }
    }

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
