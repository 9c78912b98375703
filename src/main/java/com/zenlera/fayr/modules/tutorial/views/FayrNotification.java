/*
 * Posts a notification whose title comes from a string resource. Tapping it opens a given activity
 * class, and the notification dismisses itself.
 */
package com.zenlera.fayr.modules.tutorial.views;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class FayrNotification {
    private Activity activity;
    private Class<? extends Activity> activityclass ;
    public  FayrNotification(Activity activity , Class<? extends Activity> classActivity){
        this.activity = activity;
        this.activityclass = classActivity;
    }

    /**
     * pic is the small icon resource and currentPageNmber is the string resource id for the title.
     * The request code is the current time in milliseconds cast to int.
     */
    public void notificationOccupation(int pic , int currentPageNmber) {
        Intent intent = new Intent(activity, activityclass);
        PendingIntent pIntent = PendingIntent.getActivity(activity, (int) System.currentTimeMillis(), intent, 0);

        Notification n  = new Notification.Builder(activity)
                .setContentTitle(activity.getString(currentPageNmber))
                .setSmallIcon(pic)
                .setContentIntent(pIntent)
                .setAutoCancel(true).build();


        NotificationManager notificationManager =
                (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 means each call replaces the previously posted notification instead of
        // adding another.
        notificationManager.notify(0, n);
    }

}
