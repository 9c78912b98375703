package com.zenlera.fayr.utils;

import android.app.Activity;

/**
 * Helper for the device calendar, bound to the activity that creates it. The calendar sync itself
 * is done by SyncCalendar.
 */
public class LocalCalendarUtils {

    private Activity activity;

    public LocalCalendarUtils(Activity activity) {
        this.activity = activity;
    }
}
