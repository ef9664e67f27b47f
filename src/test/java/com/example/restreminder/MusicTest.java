/*
 * Robolectric tests of the background track. The main screen starts MusicServer, and
 * runMusicServer builds that service from the started intent, with ShadowMediaPlayer told about
 * the tracks. Every player created is collected, so the tests can check which track plays, that it
 * loops and that it stops.
 */
package com.example.restreminder;

import android.media.MediaPlayer;
import android.widget.ListView;
import android.widget.TextView;

import com.example.restreminder.activity.MusicListActivity;
import com.example.restreminder.service.MusicServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MusicTest extends AppTest {

    /**
     * Filled by the create listener, with one element for each player created.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    private DataSource track(int resourceId) {
        // Must equal the source the shadow records for a player created from a resource id,
        // because the track assertion compares the two.
        return DataSource.toDataSource("android.resource://" + app().getPackageName() + "/" + resourceId);
    }

    /** Runs the service that the main screen started last, with the tracks known, as on a device. */
    private ServiceController<MusicServer> runMusicServer() {
        for (int resourceId : new int[]{R.raw.music1, R.raw.music2}) {
            // The shadow rejects a source it has no MediaInfo for: each track is 1000 ms long with
            // no preparation delay. Only music1 and music2 are registered, which covers the
            // default track and the one the first test picks.
            ShadowMediaPlayer.addMediaInfo(track(resourceId), new MediaInfo(1000, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Takes the intent the main screen started and delivers it with flags 0 and start id 1.
        return Robolectric.buildService(MusicServer.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
    }

    @Test
    public void chosenTrackLoopsWhenMainScreenIsBack() throws Exception {
        MainActivity activity = launch();
        // Opens the music list through its toolbar menu item.
        activity.tooBar.getMenu().performIdentifierAction(R.id.music_list, 0);
        MusicListActivity musicList = startNext(activity);
        ListView listView = musicList.findViewById(R.id.music_list_view);
        assertEquals("提示音二", ((TextView) listView.getChildAt(1)).getText());
        // Nothing has been chosen yet, so the default id 1 checks row 0.
        assertEquals(0, listView.getCheckedItemPosition());
        // Choosing row 1 stores id 2.
        listView.performItemClick(listView.getChildAt(1), 1, 1);
        musicList.finish();
        // Clears the start made at launch so that runMusicServer gets the one issued when the main
        // screen resumes.
        shadowOf(app()).clearStartedServices();
        // Paused and resumed, as when returning from the list.
        controllers.get(activity).pause().resume();

        // A second start command must not create another player, hence exactly one.
        runMusicServer().startCommand(0, 2);
        assertEquals(1, players.size());
        // Id 2 selects music2.
        assertEquals(track(R.raw.music2), shadowOf(players.get(0)).getDataSource());
        assertTrue(players.get(0).isLooping());
        assertEquals(State.STARTED, shadowOf(players.get(0)).getState());
    }

    @Test
    public void backgroundStopsMusic() throws Exception {
        MainActivity activity = launch();
        ServiceController<MusicServer> server = runMusicServer();
        // The shadow only records the stop, so destroy is called by hand to run onDestroy.
        controllers.get(activity).pause();
        assertEquals(MusicServer.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        server.destroy();
        // onDestroy's stop and release leave the shadow player in END.
        assertEquals(State.END, shadowOf(players.get(0)).getState());
    }
}
