/*
 * Robolectric tests of StepService: steps fed in through Home or onStep reach the home screen's
 * counters and ring, today's count survives a service restart while an older day stays its own
 * record, and a time tick posts a reminder notification only when reminders are on and the count
 * is under the goal.
 */
package com.tc186.jibu.service;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tc168.R;
import com.tc186.Home;
import com.tc186.jibu.bean.StepData;
import com.tc186.jibu.utils.DbUtils;
import com.tc186.jibu.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StepServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Joins the countsize, km and kk texts and the ring's drawn text with spaces, so one string
     * covers all the home screen shows about the count.
     */
    private String shown(Activity home) {
        return ((TextView) home.findViewById(R.id.countsize)).getText() + " " + ((TextView) home.findViewById(R.id.km)).getText()
                + " " + ((TextView) home.findViewById(R.id.kk)).getText() + " " + Home.drawnText(home.findViewById(R.id.cc));
    }

    @Test
    public void stepsReachTheHomeScreen() throws Exception {
        Activity home = Home.launch();
        Home.step(3);
        assertEquals("3 < 1 0.1 3|目标 5000|", shown(home));
        Home.step(2997);
        // Steps add up: 3 plus 2997 gives 3000, which shows 2.0 km and 150.9 in kk, the same
        // figures the history list gives a day of 3000.
        assertEquals("3000 2.0 150.9 3000|目标 5000|", shown(home));
    }

    @Test
    public void countGoesOnAfterRestartAndStartsAtZeroOnANewDay() {
        DbUtils db = new DbUtils(app);
        db.save(new StepData("2000-01-01", "800"));
        ServiceController<StepService> first = Robolectric.buildService(StepService.class).create();
        assertEquals(0, first.get().getStepCount());
        first.get().onStep();
        first.get().onStep();
        first.destroy();
        // A new service starts from the 2 steps counted before destroy, while the earlier day
        // keeps its 800 as a separate record, so the database holds 2 rows.
        assertEquals(2, Robolectric.buildService(StepService.class).create().get().getStepCount());
        assertEquals(2, db.getAll().size());
        assertEquals("800", db.get("2000-01-01").getStep());
    }

    private int remindersAfterTick(String remind, String goal, int steps) {
        SharedPreferencesUtils sp = new SharedPreferencesUtils(app);
        sp.setParam("remind", remind);
        sp.setParam("planWalk_QTY", goal);
        sp.setParam("achieveTime", "00:00");
        ServiceController<StepService> service = Robolectric.buildService(StepService.class).create();
        for (int i = 0; i < steps; i++) {
            service.get().onStep();
        }
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Running the main looper delivers the tick broadcast to the service before it is
        // destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        service.destroy();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        int posted = shadowOf(manager).getAllNotifications().size();
        // Notifications are cancelled so the next call in the same test counts only its own.
        manager.cancelAll();
        return posted;
    }

    @Test
    public void remindsOnlyWhenOnAndBelowTheGoal() {
        assertEquals(1, remindersAfterTick("1", "5000", 3));
        assertEquals(0, remindersAfterTick("1", "3", 3));
        assertEquals(0, remindersAfterTick("0", "5000", 3));
    }
}
