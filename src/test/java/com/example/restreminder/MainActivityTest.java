/*
 * Robolectric tests of the main screen. They cover the toolbar title and menu, today's date, the
 * three default clocks stored on first launch, and how each switch writes only its own row's
 * on/off code.
 */
package com.example.restreminder;

import com.example.restreminder.bean.ClockBean;

import org.junit.Test;
import org.litepal.LitePal;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsToolbarMenuAndToday() throws Exception {
        MainActivity activity = launch();
        assertEquals("休息提醒", activity.getSupportActionBar().getTitle());
        assertEquals("音乐列表", activity.tooBar.getMenu().findItem(R.id.music_list).getTitle());
        // yy gives a two-digit year, and MM and dd are zero-padded, so the label must match that
        // exact pattern.
        assertEquals(new SimpleDateFormat("yy年MM月dd日").format(new Date()), activity.tvTime.getText());
    }

    @Test
    public void firstLaunchStoresDefaultsAndLaterLaunchShowsStoredClocks() throws Exception {
        MainActivity activity = launch();
        // Defaults are 7:30, 12:30 and 22:30; minutes are zero-padded but hours are not, as 6:05
        // below shows.
        assertEquals("7:30 12:30 22:30 每天", activity.morningTime.getText() + " " + activity.middleTime.getText() + " "
                + activity.eveningTime.getText() + " " + activity.eveningType.getText());
        // All three clocks start off, with misOpen 8.
        assertFalse(activity.morningSwitch.isChecked() || activity.middleSwitch.isChecked() || activity.eveningSwitch.isChecked());

        // updateAll writes only non-zero fields, so this changes hour, minute and on-state of
        // clock 1 and keeps its id and repeat mode.
        ClockBean morning = new ClockBean();
        morning.setmHour(6);
        morning.setmMinute(5);
        morning.setMisOpen(7);
        morning.updateAll("mclockId=?", "1");
        // A second launch must read the stored rows and not insert the defaults again, hence the
        // row count of 3.
        activity = launch();
        assertEquals("6:05", activity.morningTime.getText());
        assertTrue(activity.morningSwitch.isChecked());
        assertEquals(3, LitePal.findAll(ClockBean.class).size());
    }

    @Test
    public void switchStoresOnlyItsOwnState() throws Exception {
        MainActivity activity = launch();
        // Noon turned on gives 7; morning was never touched and stays 8.
        activity.middleSwitch.setChecked(true);
        assertEquals(7, clock(2).getMisOpen());
        assertEquals(8, clock(1).getMisOpen());
        activity.middleSwitch.setChecked(false);
        assertEquals(8, clock(2).getMisOpen());
        // Switching off must not touch time or mode: the row is still 12:30 with mode 5.
        assertEquals("12:30 5", clock(2).getmHour() + ":" + clock(2).getmMinute() + " " + clock(2).getMiseveryDay());
    }
}
