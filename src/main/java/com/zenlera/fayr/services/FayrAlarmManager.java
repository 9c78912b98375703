/*
 * Schedules the app's wake-up alarms, all aimed at FayrAlarmReciever. One report alarm fires at
 * 08:00 on the first of next month, and six blog alarms fire at fixed day offsets from today. Each
 * alarm carries a boolean extra, "report" or "FayrBlog", which the receiver turns into queued
 * work. All dates use lenient GregorianCalendar arithmetic in the device's default time zone.
 */
package com.zenlera.fayr.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class FayrAlarmManager {


    private String TAG = "KITKAT";
    private long getDate() {

        Calendar cal =new GregorianCalendar();
        cal.setTimeInMillis(System.currentTimeMillis());

        // first day of next month
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The day is fixed at 1, so changing the month cannot spill over: on 31 January the result
        // is 1 February 08:00. In December the month becomes 12, which the lenient calendar rolls
        // to January of the next year.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1);

        return calendar.getTimeInMillis();
    }

    public void setReportAlaram(Context context){

        // Each call gets a new request code from the clock and so its own PendingIntent, which
        // means an earlier report alarm is not replaced.
        int requestCode = (int) System.currentTimeMillis();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, FayrAlarmReciever.class);
        intent.putExtra("report", true);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, getDate(), pendingIntent);

    }


    public void setBlogAlaramManager(Context context) {

       // Day offsets pair with title numbers by position: the alarm 1 day ahead carries title 1
       // and the one 121 days ahead carries title 6. The offset is also the request code, so
       // calling this again replaces the same six alarms rather than adding more.
       final int notificationDays[] = {1, 8, 15,31,91,121};
       final int notificationTiles[] = {1, 2, 3,4,5,6};

       int index = 0;
        for (Integer i : notificationDays) {

            setOnetimeTimer(context,getBlogNotificationDate(i), i,notificationTiles[index]);
            index ++;
        }


    }

    public void setOnetimeTimer(Context context, long timeInMillis, int requestCode ,int blogTitle) {

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, FayrAlarmReciever.class);

        intent.putExtra("FayrBlog", true);
        intent.putExtra("BlogTitle", blogTitle);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Up to API 21 the plain set call is used; later versions use setExact.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
        }


    }

    private long getBlogNotificationDate(int day) {


        Calendar cal = new GregorianCalendar();
        cal.setTimeInMillis(System.currentTimeMillis());

        Calendar calendar = new GregorianCalendar();
        // The year, month and day set afterwards decide the date: today's month with the day of
        // month raised by the offset, rolled forward by the lenient calendar. On 25 March an
        // offset of 8 gives 2 April at 10:00, keeping the current seconds.
        calendar.add(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR));
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.YEAR, cal.get(Calendar.YEAR));
        calendar.set(Calendar.SECOND, cal.get(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, cal.get(Calendar.MILLISECOND));
        calendar.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        calendar.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + day);
        Log.d(TAG, "Day"+calendar.get(Calendar.DAY_OF_MONTH)+"Month"+calendar.get(Calendar.MONTH)+"Year"+calendar.get(Calendar.YEAR));
        return calendar.getTimeInMillis() ;
    }

}
