/*
 * Base class for the Robolectric tests. launch and startNext build activities from the intents
 * Android would use: the launcher intent, or one an activity has started. Each controller is
 * remembered so destroyActivities can tear it down after the test. clock and alarmsById read back
 * stored rows and scheduled alarms.
 */
package com.example.restreminder;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.example.restreminder.bean.ClockBean;

import org.junit.After;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Starts activities from intents, as Android does, and destroys them after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * JUnit makes a new instance for each test, so this starts empty every time. It is keyed by
     * activity so a test can drive one activity's lifecycle, as MusicTest does.
     */
    protected final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        // The intent must name a component; an intent with only an action, or a null intent,
        // throws NullPointerException here.
        Class<T> activityClass = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible, so the returned activity is
        // already on screen.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    protected MainActivity launch() throws ClassNotFoundException {
        // The launcher intent names the manifest's launcher activity, and the return type takes
        // that to be MainActivity.
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** Starts the activity that the given one started last. */
    protected <T extends Activity> T startNext(Activity from) throws ClassNotFoundException {
        // The started intent is consumed, so the same one is never built twice; with none pending,
        // start fails on null.
        return start(shadowOf(from).getNextStartedActivity());
    }

    protected ClockBean clock(int clockId) {
        // Throws IndexOutOfBoundsException if no row has that clock id.
        return LitePal.where("mclockId=?", String.valueOf(clockId)).find(ClockBean.class).get(0);
    }

    /** The scheduled alarms by request code. */
    protected Map<Integer, ScheduledAlarm> alarmsById() {
        Map<Integer, ScheduledAlarm> alarms = new HashMap<>();
        for (ScheduledAlarm alarm : shadowOf(app().getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            // A later alarm with the same request code overwrites an earlier one in this map.
            alarms.put(shadowOf(alarm.operation).getRequestCode(), alarm);
        }
        return alarms;
    }

    /** Runs what is posted first: ButterKnife re-enables clicks that way, in a static field. */
    @After
    public void destroyActivities() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : controllers.values()) {
            // Activities the test already destroyed itself are skipped.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }
}
