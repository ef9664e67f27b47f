/*
 * Robolectric tests of how clocks become alarms. Rows are either stored through ClockBean before
 * launch or switched on in the launched MainActivity. Scheduled alarms are then checked by request
 * code, which equals the clock id. The last test fires one alarm and reads the notification
 * AlarmReceiver posted.
 */
package com.example.restreminder;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import com.example.restreminder.bean.ClockBean;

import org.junit.Test;

import java.util.Calendar;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AlarmTest extends AppTest {

    /**
     * Sets only id, on-state, repeat mode, hour and minute; year, month, day and musicId stay 0.
     */
    private void storeClockThatIsOn(int clockId, int everyDay, Calendar time) {
        ClockBean clock = new ClockBean();
        clock.setMclockId(clockId);
        clock.setMisOpen(7);
        clock.setMiseveryDay(everyDay);
        clock.setmHour(time.get(Calendar.HOUR_OF_DAY));
        clock.setmMinute(time.get(Calendar.MINUTE));
        clock.save();
    }

    @Test
    public void launchSchedulesClocksThatAreOnAndTimesPastTodayForTomorrow() throws Exception {
        // One minute ago has already passed, so both clocks must be scheduled for tomorrow.
        Calendar past = Calendar.getInstance();
        past.add(Calendar.MINUTE, -1);
        storeClockThatIsOn(1, 5, past);
        storeClockThatIsOn(3, 6, past);
        launch();
        assertEquals(Set.of(1, 3), alarmsById().keySet());
        // nextAlarmTime zeroes seconds and milliseconds. With now at 09:15:37, the clock is 09:14,
        // and the expected trigger is 09:14:00.000 tomorrow.
        past.set(Calendar.SECOND, 0);
        past.set(Calendar.MILLISECOND, 0);
        past.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(past.getTimeInMillis(), alarmsById().get(1).triggerAtTime);
        // Mode 5 repeats daily; clock 3 in mode 6 is scheduled once, which the shadow reports as
        // interval 0.
        assertEquals(AlarmManager.INTERVAL_DAY, alarmsById().get(1).interval);
        assertEquals(0, alarmsById().get(3).interval);
    }

    @Test
    public void switchSchedulesAtOnceAndCancelsOnlyItsOwnAlarm() throws Exception {
        MainActivity activity = launch();
        // The next assertion expects the switch change alone, with no further step, to schedule
        // clock 1.
        activity.morningSwitch.setChecked(true);
        assertEquals(Set.of(1), alarmsById().keySet());
        activity.eveningSwitch.setChecked(true);
        // Turning morning off must cancel request code 1 and leave evening's 3.
        activity.morningSwitch.setChecked(false);
        assertEquals(Set.of(3), alarmsById().keySet());
    }

    @Test
    public void alarmShowsNotification() throws Exception {
        // A clock at the current minute, scheduled either today or tomorrow; fireAlarm delivers it
        // either way.
        storeClockThatIsOn(2, 5, Calendar.getInstance());
        launch();
        shadowOf(app().getSystemService(AlarmManager.class)).fireAlarm(alarmsById().get(2));
        // The broadcast is delivered through the main looper, so the looper is idled before
        // looking for the notification.
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // The expected text is what reaches AlarmReceiver as the tips extra.
        assertEquals("提醒时间到了", notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
