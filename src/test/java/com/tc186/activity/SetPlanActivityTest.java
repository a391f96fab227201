/*
 * Robolectric tests of the plan screen opened from the home screen's user button. A shared helper
 * opens the goal picker popup, drags its wheel one item up from 5000 to 6000 and confirms with OK.
 * The tests then leave either by the back key, which is expected to store the new goal and have
 * the home ring show it, or by the back icon, which keeps the stored 5000.
 */
package com.tc186.activity;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tc168.R;
import com.tc186.Home;
import com.tc186.jibu.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetPlanActivityTest {
    /**
     * Set by the helper so a test can still read the home screen it launched after the plan screen
     * has finished.
     */
    private Activity home;

    private Activity openPlanAndDragGoalOneUp() throws Exception {
        home = Home.launch();
        home.findViewById(R.id.user).performClick();
        Activity plan = Robolectric.buildActivity(SetPlanActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("2.10.51", ((TextView) plan.findViewById(R.id.appversion)).getText().toString());
        plan.findViewById(R.id.ll_bushu).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // While the popup shows, the plan window's alpha is expected at 0.3, and back at 1 once OK
        // closes it; the delta of 0 demands exact values.
        assertEquals(0.3f, plan.getWindow().getAttributes().alpha, 0);
        assertEquals("运动目标", ((TextView) popup.getContentView().findViewById(R.id.title)).getText().toString());
        // One item of the wheel is 40dp; a drag up by 30 brings the next goal into the middle.
        View picker = popup.getContentView().findViewById(R.id.picker);
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 70, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 70, 0));
        // The plan screen already reads 6000 during the drag, yet the back-icon test shows this
        // value is not stored unless the back key is used.
        assertEquals("6000", ((TextView) plan.findViewById(R.id.tv_step_number)).getText().toString());
        popup.getContentView().findViewById(R.id.ok).performClick();
        assertFalse(popup.isShowing());
        assertEquals(1f, plan.getWindow().getAttributes().alpha, 0);
        return plan;
    }

    @Test
    public void backKeySavesTheGoalAndTheRingFollows() throws Exception {
        Activity plan = openPlanAndDragGoalOneUp();
        plan.onBackPressed();
        assertTrue(plan.isFinishing());
        assertEquals("6000", new SharedPreferencesUtils(plan).getParam("planWalk_QTY", "5000"));
        // The ring is checked only after a step, so the new goal is expected to show on the next
        // redraw.
        Home.step(1);
        assertEquals("1|目标 6000|", Home.drawnText(home.findViewById(R.id.cc)));
    }

    @Test
    public void backIconKeepsTheOldValues() throws Exception {
        Activity plan = openPlanAndDragGoalOneUp();
        plan.findViewById(R.id.back).performClick();
        assertTrue(plan.isFinishing());
        assertEquals("5000", new SharedPreferencesUtils(plan).getParam("planWalk_QTY", "5000"));
    }
}
