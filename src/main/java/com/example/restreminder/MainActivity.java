/*
 * Shows and edits three fixed reminder clocks (morning, midday, evening), stored through LitePal
 * as ClockBean rows with mclockId 1, 2 and 3, and schedules the ones that are switched on through
 * AlarmManagerUtils. onCreate runs initData to load or create the rows and fill the views, then
 * initClock to schedule, then init to attach the switch listeners. A switch change writes the open
 * flag back to the database, cancels that clock's alarm when it is turned off, and reruns
 * initClock. An UpdateEvent from EventBus repeats the load and schedule steps. MusicServer runs
 * only between onResume and onPause.
 */
package com.example.restreminder;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.restreminder.activity.EditClockActivity;
import com.example.restreminder.activity.MusicListActivity;
import com.example.restreminder.bean.ClockBean;
import com.example.restreminder.service.MusicServer;
import com.example.restreminder.utils.AlarmManagerUtils;
import com.example.restreminder.utils.StatusBarUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class MainActivity extends AppCompatActivity {


    /**
     * ButterKnife fills these fields in onCreate, so they stay null until ButterKnife.bind has
     * run.
     */
    @BindView(R.id.too_bar)
    Toolbar tooBar;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.morning_switch)
    Switch morningSwitch;
    @BindView(R.id.morning_time)
    TextView morningTime;
    @BindView(R.id.morning_type)
    TextView morningType;
    @BindView(R.id.morning_item)
    ConstraintLayout morningItem;
    @BindView(R.id.middle_type)
    TextView middleType;
    @BindView(R.id.middle_time)
    TextView middleTime;
    @BindView(R.id.middle_switch)
    Switch middleSwitch;
    @BindView(R.id.evening_type)
    TextView eveningType;
    @BindView(R.id.evening_time)
    TextView eveningTime;
    @BindView(R.id.evening_switch)
    Switch eveningSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarTransulcentWithFullScreen(this);
        setContentView(R.layout.activity_main);
        // Binding must come after setContentView, because the views it looks up only exist once
        // the layout is inflated.
        ButterKnife.bind(this);
        //设置toolbar
        setSupportActionBar(tooBar);
        //初始化数据
        initData();
        // initClock reads the rows that initData may just have created, so it has to run after
        // initData.
        initClock();
        //初始化事件
        init();
        //更改时间显示
        SimpleDateFormat format = new SimpleDateFormat("yy年MM月dd日");
        String time=format.format(new Date());
        tvTime.setText(time);

        //注册EventBus
        EventBus.getDefault().register(this);
    }

    /**
     * Loads every ClockBean row and calls setAlarm once for each row whose misOpen is 7, the value
     * that also makes its switch checked. Rows with any other value are skipped, not cancelled;
     * cancelling happens only in the switch listeners.
     */
    private void initClock() {
        List<ClockBean> clocks=LitePal.findAll(ClockBean.class);
        for (int i = 0; i < clocks.size(); i++) {
            if (clocks.get(i).getMisOpen()==7){
                try {
                    // The first argument is 1 when miseveryDay is 5 and 0 otherwise. mclockId is
                    // passed as the alarm id, the same number the listeners in init pass to
                    // cancelAlarm. A ParseException is only printed, and the loop goes on to the
                    // next clock.
                    AlarmManagerUtils.setAlarm(this,clocks.get(i).getMiseveryDay()==5?1:0,clocks.get(i).getmHour(),clocks.get(i).getmMinute(),0,clocks.get(i).getMclockId(),0,"提醒时间到了",2);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Log.i("TAG","已开启定时"+i);
            }
        }
    }

    /**
     * Fetches each of the three slots by mclockId. A missing slot is created off (misOpen 8),
     * daily (miseveryDay 5), with music 1 and today's date, at 7:30, 12:30 or 22:30, and saved at
     * once. Because of that save, a later call finds the row instead of creating it again.
     */
    private void initData() {
        //早晨
        List<ClockBean> morningBeans = LitePal.where("mclockId=?", "1").find(ClockBean.class);
        ClockBean morning;
        if (morningBeans.size() > 0) {
             morning = morningBeans.get(0);
        } else {
            morning = new ClockBean();
            morning.setMclockId(1);
            Calendar calendar = Calendar.getInstance();
            morning.setMisOpen(8);
            morning.setMiseveryDay(5);
            morning.setMusicId(1);
            morning.setmYear(calendar.get(Calendar.YEAR));
            // Calendar.MONTH counts from zero, so one is added to store the month as 1 to 12.
            morning.setmMonth(calendar.get(Calendar.MONTH) + 1);
            morning.setmDay(calendar.get(Calendar.DAY_OF_MONTH));
            morning.setmHour(7);
            morning.setmMinute(30);
            morning.save();
        }
        // Pads the minute to two digits while the hour stays unpadded, so hour 7 and minute 5 are
        // shown as "7:05".
        String morMinute=String.format("%02d", morning.getmMinute());
        // miseveryDay 5 shows the every-day label; any other value shows the stored date as
        // year-month-day, for example "2-3" with no zero padding.
        morningType.setText(morning.getMiseveryDay()==5?"每天":morning.getmYear() + "-" + morning.getmMonth() + "-" + morning.getmDay());
        morningTime.setText(morning.getmHour() + ":" + morMinute);
        // Checked only when misOpen is 7, which matches the value initClock schedules on.
        morningSwitch.setChecked(morning.getMisOpen()==7);

        //午休
        List<ClockBean> middleBeans=LitePal.where("mclockId=?", "2").find(ClockBean.class);
        ClockBean middle;
        if (middleBeans.size()>0){
            middle=middleBeans.get(0);

            Log.i("TAG",middle.getMclockId()+"midd");
        }else{
            middle=new ClockBean();
            Calendar calendar = Calendar.getInstance();
            middle.setMclockId(2);
            middle.setMisOpen(8);
            middle.setMiseveryDay(5);
            middle.setMusicId(1);
            middle.setmYear(calendar.get(Calendar.YEAR));
            middle.setmMonth(calendar.get(Calendar.MONTH) + 1);
            middle.setmDay(calendar.get(Calendar.DAY_OF_MONTH));
            middle.setmHour(12);
            middle.setmMinute(30);
            middle.save();
        }
        String midMinute=String.format("%02d", middle.getmMinute());
        middleType.setText(middle.getMiseveryDay()==5?"每天":middle.getmYear() + "-" + middle.getmMonth() + "-" + middle.getmDay());
        middleTime.setText(middle.getmHour() + ":" + midMinute);
        middleSwitch.setChecked(middle.getMisOpen()==7);

        //晚上
        List<ClockBean> eveningBeans = LitePal.where("mclockId=?", "3").find(ClockBean.class);
        ClockBean evening;
        if (eveningBeans.size()>0){
            evening=eveningBeans.get(0);
            Log.i("TAG",evening.getMclockId()+"eve");
        }else{
            evening=new ClockBean();
            evening.setMclockId(3);
            evening.setMisOpen(8);
            evening.setMiseveryDay(5);
            evening.setMusicId(1);
            Calendar calendar = Calendar.getInstance();
            evening.setmYear(calendar.get(Calendar.YEAR));
            evening.setmMonth(calendar.get(Calendar.MONTH) + 1);
            evening.setmDay(calendar.get(Calendar.DAY_OF_MONTH));
            evening.setmHour(22);
            evening.setmMinute(30);
            evening.save();
        }
        String eveMinute=String.format("%02d", evening.getmMinute());
        eveningType.setText(evening.getMiseveryDay()==5?"每天":evening.getmYear() + "-" + evening.getmMonth() + "-" + evening.getmDay());
        eveningTime.setText(evening.getmHour() + ":" + eveMinute);
        eveningSwitch.setChecked(evening.getMisOpen()==7);
    }

    /**
     * The listeners are attached only after initData has run in onCreate, so the first setChecked
     * calls there do not write to the database or reschedule alarms.
     */
    private void init() {

        // This bean is fresh and only misOpen is set on it, so updateAll is meant to change just
        // that column of the row with this mclockId. initClock then schedules the clocks that are
        // on, so a clock switched on rings in this run of the app.
        morningSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ClockBean clock=new ClockBean();
            if (isChecked){
               clock.setMisOpen(7);
           }else{
               clock.setMisOpen(8);
               // The action string and the id 1 have to match those used when the alarm was set
               // for this clock; id 1 here is the same as the mclockId below.
               AlarmManagerUtils.cancelAlarm(this,"com.jz.alarmsample.alarm",1);
           }
            clock.updateAll("mclockId=?","1");
            initClock();
        });

        middleSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ClockBean clock=new ClockBean();
            if (isChecked){
                clock.setMisOpen(7);
            }else{
                clock.setMisOpen(8);
                // Id 2 matches mclockId 2 of the midday clock.
                AlarmManagerUtils.cancelAlarm(this,"com.jz.alarmsample.alarm",2);
            }
            clock.updateAll("mclockId=?","2");
            initClock();
        });

        eveningSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ClockBean clock=new ClockBean();
            if (isChecked){
                clock.setMisOpen(7);
            }else{
                clock.setMisOpen(8);
                // Id 3 matches mclockId 3 of the evening clock.
                AlarmManagerUtils.cancelAlarm(this,"com.jz.alarmsample.alarm",3);
            }
            clock.updateAll("mclockId=?","3");
            initClock();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with stopService in onPause, so MusicServer runs only while this activity is in
        // the foreground.
        Intent intent=new Intent(this, MusicServer.class);
        startService(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Intent intent=new Intent(this, MusicServer.class);
        stopService(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @OnClick({R.id.evening_item, R.id.middle_item, R.id.morning_item})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.morning_item:
                Intent morningInte = new Intent(MainActivity.this, EditClockActivity.class);
                // The extra tells EditClockActivity which row to edit: 1, 2 or 3 as mclockId.
                morningInte.putExtra("clock_item_intent", 1);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    startActivity(morningInte, ActivityOptions.makeSceneTransitionAnimation(
                            this).toBundle());
                }
                break;
            case R.id.middle_item:
                Intent middleInte = new Intent(MainActivity.this, EditClockActivity.class);
                middleInte.putExtra("clock_item_intent", 2);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    startActivity(middleInte, ActivityOptions.makeSceneTransitionAnimation(
                            this).toBundle());
                }
                break;
            case R.id.evening_item:
                Intent eveningInte = new Intent(MainActivity.this, EditClockActivity.class);
                eveningInte.putExtra("clock_item_intent", 3);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    startActivity(eveningInte, ActivityOptions.makeSceneTransitionAnimation(
                            this).toBundle());
                }
                break;
        }
    }
    //设置菜单
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.music_list:
                // The scene-transition bundle is built here with no SDK check, unlike the calls in
                // onViewClicked.
                startActivity(new Intent(this, MusicListActivity.class),
                        ActivityOptions.makeSceneTransitionAnimation (this).toBundle());
                break;
        }
        // Even after the music list is opened, the result still comes from the superclass and not
        // from a fixed true.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 监听EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleData(UpdateEvent eventData) {
        //更新数据
        initData();
        // After the rows are reloaded, scheduling runs again, so an edited time or repeat setting
        // is passed to AlarmManagerUtils. ThreadMode.MAIN keeps these view updates on the UI
        // thread.
        initClock();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; without it EventBus would keep a reference to
        // this destroyed activity and go on calling handleData on it.
        EventBus.getDefault().unregister(this);
    }
}
