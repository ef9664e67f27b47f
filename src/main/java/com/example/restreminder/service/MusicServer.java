/*
 * A started, unbound service that plays one of three raw tracks on a loop. The track is chosen by
 * the 1-based id kept under music_id in the music preferences. The player lives from the first
 * start command until the service is destroyed.
 */
package com.example.restreminder.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.example.restreminder.R;

/**
 * Loops the chosen track while it runs.
 */
public class MusicServer extends Service {

    private static final int[] MUSICS = {R.raw.music1, R.raw.music2, R.raw.music3};

    private MediaPlayer mediaPlayer;

    /**
     * Returns 1 until a track is chosen; MusicListActivity writes 1 to 3.
     */
    public static int getMusicId(Context context) {
        return context.getSharedPreferences("music", MODE_PRIVATE).getInt("music_id", 1);
    }

    public static void setMusicId(Context context, int musicId) {
        context.getSharedPreferences("music", MODE_PRIVATE).edit().putInt("music_id", musicId).apply();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mediaPlayer == null) {
            // Ids 1 to 3 pick MUSICS[0] to MUSICS[2], and any other stored id throws
            // ArrayIndexOutOfBoundsException. The choice is read only when the player is made, so
            // a later choice takes effect only after the service is destroyed and started again.
            mediaPlayer = MediaPlayer.create(this, MUSICS[getMusicId(this) - 1]);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }
        // If the process is killed, the system does not restart the service.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
