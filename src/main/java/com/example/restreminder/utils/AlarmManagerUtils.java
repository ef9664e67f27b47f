/*
 * Schedules and cancels the app's alarms with AlarmManager. setAlarm builds an explicit broadcast
 * to AlarmReceiver carrying the tips, the id and the sound kind. It wraps that broadcast in a
 * PendingIntent whose request code is the id and fires it at nextAlarmTime, either once or daily.
 * cancelAlarm rebuilds a PendingIntent from an action and an id; it matches only when both equal
 * those used by setAlarm, because extras are ignored in that comparison.
 */
package com.example.restreminder.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.example.restreminder.receiver.AlarmReceiver;

import java.text.ParseException;
import java.util.Calendar;

public class AlarmManagerUtils {

    /**
     * The action setAlarm always uses; callers of cancelAlarm must pass the same string.
     */
    private static final String ALARM_ACTION = "com.jz.alarmsample.alarm";

    /**
     * Flag 1 repeats the alarm every day, 0 sets it once; id is the request code that cancelAlarm takes.
     */
    public static void setAlarm(Context context, int flag, int hour, int minute, int second, int id, int week,
                                String tips, int soundOrVibrator) throws ParseException {
        Intent intent = alarmIntent(context, ALARM_ACTION)
                .putExtra("id", id)
                .putExtra("tips", tips)
                .putExtra("soundOrVibrator", soundOrVibrator);
        // FLAG_UPDATE_CURRENT lets a second call with the same id reuse this PendingIntent with
        // the new extras. AlarmManager then replaces that id's earlier alarm instead of adding a
        // second one.
        PendingIntent sender = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long time = nextAlarmTime(hour, minute, second).getTimeInMillis();
        if (flag == 1) {
            // RTC_WAKEUP wakes the device at the wall-clock time; from Android 4.4, repeating
            // alarms may be delivered inexactly.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY, sender);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, sender);
        }
    }

    public static void cancelAlarm(Context context, String action, int id) {
        PendingIntent sender = PendingIntent.getBroadcast(context, id, alarmIntent(context, action), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
        // Cancelling the PendingIntent as well means a later getBroadcast with this id makes a
        // fresh one.
        sender.cancel();
    }

    /**
     * The next time of day: today, or tomorrow once it has passed today.
     */
    public static Calendar nextAlarmTime(int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time equal to now counts as passed. At 12:30:00.000, asking for 12:30:00 gives
        // tomorrow, while at 12:29 it gives 12:30 today. Adding a day rolls over into the next
        // month and year as needed.
        if (calendar.getTimeInMillis() <= now) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar;
    }

    // From Android 8 an implicit broadcast no longer reaches a manifest receiver.
    private static Intent alarmIntent(Context context, String action) {
        // setClass makes the intent explicit; the action is kept and still counts when
        // PendingIntents are matched.
        return new Intent(action).setClass(context, AlarmReceiver.class);
    }
}
