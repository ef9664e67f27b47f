/*
 * Turns an alarm broadcast into a notification. The extras that AlarmManagerUtils.setAlarm put on
 * the intent supply the text, the notification id and the sound/vibration kind. On Android 8 and
 * later, the kind selects a channel set up for it; on earlier versions, the same choice is made
 * through the notification's defaults.
 */
package com.example.restreminder.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.example.restreminder.R;

/**
 * Shows the alarm's tips: soundOrVibrator 2 with sound and vibration, 1 sound only, 0 vibration only.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without this extra is treated as kind 2, sound with vibration.
        int soundOrVibrator = intent.getIntExtra("soundOrVibrator", 2);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A channel's sound and vibration are fixed once made: one channel a kind.
        String channelId = "clock" + soundOrVibrator;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH);
            // Kinds 2 and 0 vibrate and kind 1 does not; only kind 0 has its sound removed, so any
            // other value keeps the channel's default sound.
            channel.enableVibration(soundOrVibrator != 1);
            if (soundOrVibrator == 0) {
                channel.setSound(null, null);
            }
            // This runs on every alarm; creating a channel with an id that already exists keeps
            // the settings that channel was first made with.
            manager.createNotificationChannel(channel);
        }
        // This matters only below Android 8, where there are no channels; from 8 on, the channel's
        // sound and vibration replace these defaults.
        int defaults = soundOrVibrator == 2 ? Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
                : soundOrVibrator == 1 ? Notification.DEFAULT_SOUND : Notification.DEFAULT_VIBRATE;
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(intent.getStringExtra("tips"))
                .setDefaults(defaults)
                .setAutoCancel(true)
                .build();
        // The alarm id doubles as the notification id, so a later alarm of the same clock replaces
        // the earlier notification; a missing id gives 0.
        manager.notify(intent.getIntExtra("id", 0), notification);
    }
}
