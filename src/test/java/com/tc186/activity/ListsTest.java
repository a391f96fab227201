/*
 * Robolectric tests for the two full list screens reached from the home screen: the information
 * list, whose rows open a web link, and the training list. Each test opens its screen from a fresh
 * home screen, checks the row count, compares the last row's texts with the string-array resources
 * and fixed values, and ends by checking that the back icon finishes the screen.
 */
package com.tc186.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tc168.R;
import com.tc186.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a section on a fresh home screen and builds the given screen class with the intent
     * that click recorded, so the screen starts with the same intent it would get on a device.
     */
    private static Activity open(int section, Class<? extends Activity> screen) throws Exception {
        Activity home = Home.launch();
        home.findViewById(section).performClick();
        return Robolectric.buildActivity(screen, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void informationListsTwelveEntriesAndOpensTheirLinks() throws Exception {
        Activity screen = open(R.id.information, InformationActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.lv_information);
        // getChildCount counts only rows the ListView has laid out, so this asserts that all
        // twelve entries are laid out at once.
        assertEquals(12, list.getChildCount());
        View last = list.getChildAt(11);
        assertEquals(screen.getResources().getStringArray(R.array.informationtitle)[11], text(last, R.id.title));
        assertEquals("2017-10-10", text(last, R.id.date));
        // A row click is expected to start an ACTION_VIEW intent for that entry's link rather than
        // an in-app screen.
        last.performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://fitness.39.net/a/170928/5727194.html", view.getDataString());
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void trainingListsFiveEntries() throws Exception {
        Activity screen = open(R.id.trainning, ListTrainningActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.lv_trainning);
        assertEquals(5, list.getChildCount());
        View last = list.getChildAt(4);
        int[] arrays = {R.array.trainningname, R.array.trainningtitle, R.array.trainningcontent};
        int[] ids = {R.id.name, R.id.title, R.id.content};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(screen.getResources().getStringArray(arrays[i])[4], text(last, ids[i]));
        }
        // The three figure fields of the fifth row are checked as fixed numbers, not against
        // resources.
        assertEquals("20 4 58", text(last, R.id.figure1) + " " + text(last, R.id.figure2) + " " + text(last, R.id.figure3));
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }
}
