/*
 * Test helpers that start the app as a device would and drive it from tests. launch adds a step
 * detector to the shadow SensorManager before creating StepService, because onCreate registers its
 * listener only when that sensor exists. It then hands the service's binder to Robolectric's
 * bindService and builds the activity named by the launcher intent. step fires detector events at
 * the registered listeners, drawnText reads the texts a view draws on a shadow canvas, and await
 * runs the main looper until a condition holds.
 */
package com.tc186;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.tc186.jibu.service.StepService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowSensor;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does: a step detector on the shadow SensorManager, the real
 * StepService created and handed to MainActivity's bindService, then the launcher activity.
 */
public class Home {

    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(sensorManager()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR));
        StepService service = Robolectric.setupService(StepService.class);
        // Any bindService call for StepService then connects to this same instance, so the
        // activity and the test share one step count.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StepService.class), service.onBind(null));
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher activity is resolved from the package's launch intent rather than from a
        // fixed class.
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(main, launcher).setup().get();
    }

    public static void step(int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(sensorManager()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensorManager().getDefaultSensor(Sensor.TYPE_STEP_DETECTOR)).setValues(new float[]{1}).build());
        }
        // Runs the main-looper tasks queued by the events before returning, so the test sees their
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts that a view draws, in order. */
    public static String drawnText(View view) {
        Canvas canvas = new Canvas();
        // ShadowCanvas records each drawText call, so this reads back what onDraw wrote: for
        // StepArcView, a count of 12 and a goal of 5000 give "12|目标 5000|".
        view.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            text.append(shadow.getDrawnTextEvent(i).text).append('|');
        }
        return text.toString();
    }

    /** Runs the main looper until the condition holds, for work that comes back from other threads. */
    public static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Gives up after ten seconds, checking every 20 ms and running queued main-thread tasks
        // between checks.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static SensorManager sensorManager() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }
}
