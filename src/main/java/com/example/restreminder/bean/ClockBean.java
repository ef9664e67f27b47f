/*
 * A LitePal model whose int fields each hold one value of a stored clock. Other code finds a row
 * by mclockId and writes changes back with save or updateAll.
 */
package com.example.restreminder.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A clock: mclockId 1, 2, 3 is morning, noon, evening; misOpen 7 on, 8 off; miseveryDay 5 every day, 6 once.
 */
public class ClockBean extends LitePalSupport {
    /**
     * Identifies which clock this is and is not the row's database id; EditClockActivity and the
     * tests look rows up by it.
     */
    private int mclockId;
    private int misOpen;
    private int miseveryDay;
    /**
     * Only a setter exists; MusicServer takes its track from shared preferences, not from this
     * field.
     */
    private int musicId;
    private int mYear;
    /**
     * Month 1 to 12, stored by EditClockActivity as Calendar.MONTH plus 1.
     */
    private int mMonth;
    private int mDay;
    /**
     * Hour of day 0 to 23, as the 24-hour picker gives it.
     */
    private int mHour;
    private int mMinute;

    public int getMclockId() {
        return mclockId;
    }

    public void setMclockId(int mclockId) {
        this.mclockId = mclockId;
    }

    public int getMisOpen() {
        return misOpen;
    }

    public void setMisOpen(int misOpen) {
        this.misOpen = misOpen;
    }

    public int getMiseveryDay() {
        return miseveryDay;
    }

    public void setMiseveryDay(int miseveryDay) {
        this.miseveryDay = miseveryDay;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public int getmYear() {
        return mYear;
    }

    public void setmYear(int mYear) {
        this.mYear = mYear;
    }

    public int getmMonth() {
        return mMonth;
    }

    public void setmMonth(int mMonth) {
        this.mMonth = mMonth;
    }

    public int getmDay() {
        return mDay;
    }

    public void setmDay(int mDay) {
        this.mDay = mDay;
    }

    public int getmHour() {
        return mHour;
    }

    public void setmHour(int mHour) {
        this.mHour = mHour;
    }

    public int getmMinute() {
        return mMinute;
    }

    public void setmMinute(int mMinute) {
        this.mMinute = mMinute;
    }
}
