/*
 * Robolectric tests that open the edit screen from a clock row of the launched MainActivity,
 * change the clock and save it. They then check the main screen's texts, the stored row and the
 * scheduled alarm.
 */
package com.example.restreminder;

import android.widget.CheckBox;
import android.widget.TimePicker;

import com.example.restreminder.activity.EditClockActivity;
import com.example.restreminder.utils.AlarmManagerUtils;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class EditClockActivityTest extends AppTest {

    @Test
    public void editedTimeIsStoredAndShown() throws Exception {
        MainActivity activity = launch();
        // Clicking the noon row makes MainActivity start EditClockActivity, which startNext then
        // builds.
        activity.findViewById(R.id.middle_item).performClick();
        EditClockActivity edit = startNext(activity);
        TimePicker timePicker = edit.findViewById(R.id.time_picker);
        // Noon's first-launch defaults are 12:30, every day.
        assertEquals(12, timePicker.getHour());
        assertEquals(30, timePicker.getMinute());
        assertTrue(((CheckBox) edit.findViewById(R.id.every_day)).isChecked());
        timePicker.setHour(13);
        timePicker.setMinute(5);
        // The assertions after this expect the stored row and activity's labels to be updated as
        // soon as the click returns.
        edit.findViewById(R.id.save).performClick();
        assertTrue(edit.isFinishing());
        assertEquals("13:05", activity.middleTime.getText());
        // The type label still shows every day because the box was left checked.
        assertEquals("每天", activity.middleType.getText());
        assertEquals(13, clock(2).getmHour());
        assertEquals(5, clock(2).getmMinute());
    }

    @Test
    public void clockSetToOnceShowsItsDateAndRingsOnce() throws Exception {
        MainActivity activity = launch();
        // Turned on first so clock 1 has an alarm; after the edit it must be a one-off alarm with
        // interval 0.
        activity.morningSwitch.setChecked(true);
        activity.findViewById(R.id.morning_item).performClick();
        EditClockActivity edit = startNext(activity);
        ((CheckBox) edit.findViewById(R.id.every_day)).setChecked(false);
        edit.findViewById(R.id.save).performClick();
        // The picker is left unchanged, so the expected date is the next 7:30, the morning
        // default: tomorrow if run after 7:30. It is shown as year-month-day without leading
        // zeros.
        Calendar next = AlarmManagerUtils.nextAlarmTime(7, 30, 0);
        assertEquals(next.get(Calendar.YEAR) + "-" + (next.get(Calendar.MONTH) + 1) + "-" + next.get(Calendar.DAY_OF_MONTH),
                activity.morningType.getText());
        assertEquals(0, alarmsById().get(1).interval);
    }
}
