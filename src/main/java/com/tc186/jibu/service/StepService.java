/*
 * Runs as a sticky, started and bound service that counts one step per step-detector event. Each
 * step first calls loadToday, which reloads the count from the database when the date has changed;
 * the step then increments the count, writes the day's row through DbUtils and passes the count to
 * the single registered UpdateUiCallBack. A time-tick receiver calls remind every minute, and
 * remind posts at most one notification per day, tracked in memory. It posts only once reminders
 * are on, the saved reminder time has passed and today's count is still below the saved goal.
 */
package com.tc186.jibu.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;

import com.tc168.R;
import com.tc186.jibu.UpdateUiCallBack;
import com.tc186.jibu.bean.StepData;
import com.tc186.jibu.utils.DbUtils;
import com.tc186.jibu.utils.SharedPreferencesUtils;
import com.tc186.pedometer.StepListener;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Counts a step for each event of the step detector sensor, keeps the day's count in DbUtils,
 * reports it to the registered callback, and once a day, from the saved reminder time on, posts
 * a notification while the goal is not met.
 */
public class StepService extends Service implements SensorEventListener, StepListener {
    /**
     * The id is fixed, so a later reminder replaces any earlier one that is still shown.
     */
    private static final int REMIND_ID = 1;

    private final StepBinder binder = new StepBinder();
    private SensorManager sensorManager;
    private DbUtils db;
    private SharedPreferencesUtils sp;
    /**
     * Only one callback is kept; registering another replaces it.
     */
    private UpdateUiCallBack callBack;
    private String today;
    private int stepCount;
    /**
     * The date of the last posted reminder is held in memory only, so a newly created service
     * instance can remind again on the same day.
     */
    private String remindedDay;

    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            remind();
        }
    };

    public class StepBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        db = new DbUtils(this);
        sp = new SharedPreferencesUtils(this);
        // Must run after db is created, because loadToday reads today's row through it.
        loadToday();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor detector = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        // Without a step detector no listener is registered, and the count stays at the saved
        // value unless onStep is called directly.
        if (detector != null) {
            sensorManager.registerListener(this, detector, SensorManager.SENSOR_DELAY_NORMAL);
        }
        // ACTION_TIME_TICK is sent once a minute and only to receivers registered at runtime, so
        // this registration is what drives the reminder checks.
        registerReceiver(timeReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it has been killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        sensorManager.unregisterListener(this);
        unregisterReceiver(timeReceiver);
        db.close();
        super.onDestroy();
    }

    public int getStepCount() {
        return stepCount;
    }

    public void registerCallback(UpdateUiCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Every event counts as exactly one step; the event's values are not read.
        onStep();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onStep() {
        // Runs before the increment, so the first step after midnight starts from the new day's
        // saved count: at 8000 steps, a step at 00:00 finds no row for the new date, resets to 0
        // and saves 1 under that date.
        loadToday();
        stepCount++;
        // save replaces the row of the same date, so the table keeps one row per day holding the
        // latest count.
        db.save(new StepData(today, stepCount + ""));
        if (callBack != null) {
            callBack.updateUi(stepCount);
        }
    }

    /**
     * Takes today's saved count when the date is new to this service (at start or after midnight).
     */
    private void loadToday() {
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (!date.equals(today)) {
            today = date;
            StepData data = db.get(today);
            stepCount = data == null ? 0 : Integer.parseInt(data.getStep());
        }
    }

    private void remind() {
        loadToday();
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        int goal = Integer.parseInt((String) sp.getParam("planWalk_QTY", "5000"));
        // Returns early when reminders are off (any value but "1"), today was already reminded,
        // the time is before achieveTime, or the goal is met. Zero-padded HH:mm strings compare
        // like times, so "19:59" sorts before "20:00", and the 20:00 tick is the first to post.
        if (!"1".equals(sp.getParam("remind", "1")) || today.equals(remindedDay)
                || now.compareTo((String) sp.getParam("achieveTime", "20:00")) < 0 || stepCount >= goal) {
            return;
        }
        // Marked before posting so that the remaining ticks of the day return early.
        remindedDay = today;
        Notification notification = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("今天已走" + stepCount + "步，还差" + (goal - stepCount) + "步达到目标")
                .setAutoCancel(true)
                .build();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(REMIND_ID, notification);
    }
}
