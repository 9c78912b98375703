/*
 * Posts a notification that opens a PendingIntent supplied by the caller, who also supplies the
 * Context. notification_Oreo builds a custom layout on a high-importance channel. notification
 * uses a standard title and big-text style, with the default sound set on the notification itself.
 * Each post gets a millisecond-based id, so posts do not replace one another.
 */
package com.zenlera.fayr.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.zenlera.fayr.R;

public class FayrNotification {

    PendingIntent pendingIntent;
    Context  context;
    public  FayrNotification(PendingIntent pendingIntent, Context context){

        this.pendingIntent = pendingIntent;
        this.context = context;
    }

    public void notification_Oreo(String notificationDetails, String msg) {


        String NOTIFICATION_CHANNEL_ID = "Fayr_Push_Notification";
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteViews collapsedView = new RemoteViews(context.getPackageName(),
                R.layout.custom_notification);
        collapsedView.setTextViewText(R.id.textview, msg);
        collapsedView.setTextViewText(R.id.txt_title, notificationDetails);
        int icon;
        // API 26 itself gets the launcher icon; only later versions use the smaller drawable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            icon = R.drawable.fayr_icon_smaller;
        } else {
            icon = R.mipmap.ic_launcher;
        }
        // NotificationChannel exists only from API 26, so this method must run on API 26 or later.
        // Creating the channel on each call keeps the existing one with this id.
        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Fayr_Notification", NotificationManager.IMPORTANCE_HIGH);
        mNotificationManager.createNotificationChannel(notificationChannel);

        final NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                        .setSmallIcon(icon)
                        .setCustomContentView(collapsedView)
                        .setContentIntent(pendingIntent)
                        .setStyle(new NotificationCompat.DecoratedCustomViewStyle())

                        .setAutoCancel(true);

        mNotificationManager.notify((int) System.currentTimeMillis(), builder.build());
    }

    public void notification(String notificationDetails, String msg) {


        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // This builder takes no channel id; the title, text and sound are set directly on the
        // notification.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(notificationDetails)
                .setContentText(msg)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify((int) System.currentTimeMillis(), builder.build());

    }


}
