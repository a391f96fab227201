/*
 * Seeds two daily step records in the database, opens the history screen through the home screen's
 * history button, and checks that each saved day shows as a row, newest first, with its step count
 * and the two figures derived from it, then that the back icon finishes the screen.
 */
package com.tc186.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tc168.R;
import com.tc186.Home;
import com.tc186.jibu.bean.StepData;
import com.tc186.jibu.utils.DbUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    /**
     * Joins the time, countsize, km and kk texts of one laid-out row with single spaces and trims
     * the trailing one, so a row reads as a date followed by three values.
     */
    private static String row(ListView list, int index) {
        View row = list.getChildAt(index);
        String text = "";
        for (int id : new int[]{R.id.time, R.id.countsize, R.id.km, R.id.kk}) {
            text += ((TextView) row.findViewById(id)).getText() + " ";
        }
        return text.trim();
    }

    @Test
    public void historyIconListsEverySavedDay() throws Exception {
        DbUtils db = new DbUtils(org.robolectric.RuntimeEnvironment.getApplication());
        db.save(new StepData("2026-12-14", "3000"));
        db.save(new StepData("2026-12-15", "800"));
        Activity home = Home.launch();
        home.findViewById(R.id.history).performClick();
        // Robolectric only records the intent the click started, so the history screen is built
        // from that intent to run as it would after a real launch.
        Activity history = Robolectric.buildActivity(HistoryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = (ListView) history.findViewById(R.id.lv_history);
        assertEquals(2, list.getChildCount());
        assertEquals("2026-12-15 800 < 1 40.2", row(list, 0));
        assertEquals("2026-12-14 3000 2.0 150.9", row(list, 1));
        history.findViewById(R.id.back).performClick();
        assertTrue(history.isFinishing());
    }
}
