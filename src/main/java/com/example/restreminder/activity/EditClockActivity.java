/*
 * Edits one stored clock. onCreate loads the row whose mclockId came in the intent and fills the
 * 24-hour picker and the every-day box from it. The save click writes the picked time, the repeat
 * mode and the next date that time falls on back into that same row, posts an UpdateEvent and
 * closes the screen. Both methods share the clock field, so saving relies on onCreate having found
 * a row.
 */
package com.example.restreminder.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.restreminder.R;
import com.example.restreminder.UpdateEvent;
import com.example.restreminder.bean.ClockBean;
import com.example.restreminder.utils.AlarmManagerUtils;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class EditClockActivity extends AppCompatActivity {

    @BindView(R.id.time_picker)
    TimePicker timePicker;
    @BindView(R.id.every_day)
    CheckBox everyDay;

    private ClockBean clock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_clock);
        ButterKnife.bind(this);
        // Without the extra, clock 1 is edited; get(0) throws if no row has this id.
        int clockId = getIntent().getIntExtra("clock_item_intent", 1);
        clock = LitePal.where("mclockId=?", String.valueOf(clockId)).find(ClockBean.class).get(0);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(clock.getmHour());
        timePicker.setCurrentMinute(clock.getmMinute());
        // Only repeat mode 5 checks the box; any other stored value leaves it clear.
        everyDay.setChecked(clock.getMiseveryDay() == 5);
    }

    @OnClick(R.id.save)
    public void onViewClicked() {
        int hour = timePicker.getCurrentHour();
        int minute = timePicker.getCurrentMinute();
        clock.setmHour(hour);
        clock.setmMinute(minute);
        clock.setMiseveryDay(everyDay.isChecked() ? 5 : 6);
        //下次响的日期
        Calendar calendar = AlarmManagerUtils.nextAlarmTime(hour, minute, 0);
        clock.setmYear(calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so the stored month runs 1 to 12. For example,
        // nextAlarmTime(7, 30, 0) called at 08:00 on the last day of December has passed 7:30, so
        // it moves to the first day of January of the next year, and month 1 is stored.
        clock.setmMonth(calendar.get(Calendar.MONTH) + 1);
        clock.setmDay(calendar.get(Calendar.DAY_OF_MONTH));
        clock.save();
        EventBus.getDefault().post(new UpdateEvent());
        finish();
    }
}
