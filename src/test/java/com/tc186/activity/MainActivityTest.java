/*
 * Robolectric tests of the launcher screen: on a fresh start it shows zero steps against the
 * default goal of 5000 in the ring and counters, plus short previews of the information and
 * training lists, and pressing back exits only on the second press, after a toast.
 */
package com.tc186.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tc168.R;
import com.tc186.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherShowsGoalStepsAndPreviews() throws Exception {
        Activity home = Home.launch();
        assertTrue(home instanceof MainActivity);
        View root = home.getWindow().getDecorView();
        // The cc view's drawn text is the step count and the goal label separated by bars; 0 and
        // the 5000 default show before any step.
        assertEquals("0|目标 5000|", Home.drawnText(home.findViewById(R.id.cc)));
        assertEquals("0", text(root, R.id.countsize));
        assertEquals("< 1", text(root, R.id.km));
        assertEquals("0.0", text(root, R.id.kk));

        ListView information = (ListView) home.findViewById(R.id.list_information);
        String[] titles = home.getResources().getStringArray(R.array.informationtitle);
        // The previews hold only the first three information entries and the first two training
        // entries, unlike the full lists with twelve and five.
        assertEquals(3, information.getChildCount());
        assertEquals(titles[2], text(information.getChildAt(2), R.id.title));
        assertEquals("2017-10-25", text(information.getChildAt(2), R.id.date));

        ListView trainning = (ListView) home.findViewById(R.id.lv_trainning);
        assertEquals(2, trainning.getChildCount());
        View second = trainning.getChildAt(1);
        assertEquals(home.getResources().getStringArray(R.array.trainningname)[1], text(second, R.id.name));
        assertEquals("20" + "4" + "67", text(second, R.id.figure1) + text(second, R.id.figure2) + text(second, R.id.figure3));
    }

    @Test
    public void backTwiceLeaves() throws Exception {
        Activity home = Home.launch();
        // The first back press only shows the exit hint and keeps the activity; the second, right
        // after, finishes it.
        home.onBackPressed();
        assertEquals(home.getString(R.string.exit_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
