/*
 * Handles one intent at a time on the IntentService worker thread and posts either a blog article
 * notification or the monthly report notification. A "FayrBlog" extra selects the blog path, with
 * the article index taken from "BlogTitle". Anything else reschedules the next report alarm and
 * posts the report. The choice lives in two fields that persist between intents. Each notification
 * path has a custom-layout variant for API 26 and later and a plain one for earlier versions.
 */
package com.zenlera.fayr.services;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.zenlera.fayr.R;
import com.zenlera.fayr.models.Article;
import com.zenlera.fayr.modules.FayrApplication;
import com.zenlera.fayr.modules.blog.blogDetails.BlogDetailsActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.joda.time.LocalDateTime;

public class FayrNotificationServices extends IntentService {


    /**
     * IntentService uses the name passed to super for its worker thread.
     */
    public FayrNotificationServices( ){
        super("FayrNotificationServices");

    }

    /**
     * The empty default keeps equalsIgnoreCase in onHandleIntent from seeing null.
     */
    String serviceType ="";
    /**
     * Holds the article index of the last blog intent. Like serviceType, it keeps its value
     * between intents handled by the same instance.
     */
    int articalId =0;



    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {


        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    protected void onHandleIntent( @Nullable final  Intent intent) {

        if(intent!= null && intent!=null && intent.getStringExtra("FayrBlog")!=null) {

            this.articalId = intent.getIntExtra("BlogTitle",0);
            this.serviceType = intent.getStringExtra("FayrBlog");

        }
        // Because the fields persist, an intent without the "FayrBlog" extra still takes the blog
        // path once an earlier blog intent set serviceType. Only while serviceType is still ""
        // does such an intent reach checkThedate.
        if(this.serviceType.equalsIgnoreCase( "FayrBlog")){

            showBlogArticales(this.articalId);
        }
        else {

            checkThedate();
        }
    }



    @Override
    public void onCreate() {
        super.onCreate();

    }

    public Boolean saveReportStatus(){
        return FayrApplication.getSharedPreferences().edit().putBoolean("reportchecked", true).commit();
    }

    public void checkThedate(){
        // The next report alarm is set first, so the chain continues even when the hour check
        // fails.
        setReportAlaram(getApplicationContext());

        LocalDateTime.Property date = new LocalDateTime().hourOfDay();
        // Only the saved flag depends on the hour being 8 or later; the notification below is
        // posted at any hour.
        if(date.get() > 7)
            saveReportStatus();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationOreo("Fayr", "Your MyReport is ready", 0, BlogDetailsActivity.class);
        } else {

            notification("Fayr", "Your MyReport is ready", 0, BlogDetailsActivity.class);
        }
    }

    public List<Article> loadRssFeed( )
    {
        // Empty stored JSON makes Gson return null, and showBlogArticales then posts nothing.
        String json = FayrApplication.getSharedPreferences().getString( "rssFeedArticals", "" );
        Type listType = new TypeToken<List<Article>>(){}.getType();
        List<Article> rssFeedArticales = new Gson().fromJson(json, listType);
        return rssFeedArticales ;
    }

    public void showBlogArticales(final int blogTitle)
    {
        List<Article> rssFeedArticales = loadRssFeed();

        if(rssFeedArticales!=null && !rssFeedArticales.isEmpty()) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // blogTitle indexes the cached list directly, so title 6 needs at least seven
                // cached articles.
                notificationOreo("New blog on co-parenting", rssFeedArticales.get(blogTitle).getTitle(), blogTitle,BlogDetailsActivity.class);
            } else {
                notification("New blog on co-parenting", rssFeedArticales.get(blogTitle).getTitle(), blogTitle,BlogDetailsActivity.class);
            }

        }

    }

    private long getDate() {

        Calendar cal =new GregorianCalendar();
        cal.setTimeInMillis(System.currentTimeMillis());

        // first day of next month
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1);

        return calendar.getTimeInMillis();
    }

    public void setReportAlaram(Context context){

        // A fresh clock-based request code per call keeps each report alarm separate, and
        // FLAG_ONE_SHOT lets its PendingIntent be sent once.
        int requestCode = (int) System.currentTimeMillis();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, FayrAlarmReciever.class);
        intent.putExtra("report", true);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, getDate(), pendingIntent);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, getDate(), pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, getDate(), pendingIntent);
        }

    }

    /**
     * PRIORITY_MAX asks for a heads-up display before channels existed. The notification is
     * posted through the manager, so it stays once the service stops.
     */
    private void notification(String notificationDetails, String msg, int selectedArticle, Class<? extends Activity> notificationActivity) {

        // The builder has no channel id and sets no sound; the sound comes from the ringtone
        // played below.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(notificationDetails)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true);

        Intent notifyIntent = new Intent(this, notificationActivity);

        notifyIntent.putExtra("rssFeedArticals", true);
        notifyIntent.putExtra("rssFeedSelectedArtical", selectedArticle);

        // Extras are not part of PendingIntent identity, so each notification has its own request
        // code and keeps its own article.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), notifyIntent, PendingIntent.FLAG_ONE_SHOT);

        builder.setContentIntent(resultPendingIntent);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        mNotificationManager.notify((int) System.currentTimeMillis(), builder.build());

        try {

            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            // The ringtone is played directly because this notification carries no sound of its
            // own.
            r.play();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    private void notificationOreo( String notificationDetails, String msg,int selectedArticle, Class<? extends Activity> notificationActivity) {


        NotificationManager NotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        RemoteViews collapsedView = new RemoteViews(getPackageName(),
                R.layout.custom_notification);

        collapsedView.setTextViewText(R.id.textview, msg );
        collapsedView.setTextViewText(R.id.txt_title, notificationDetails );



        Intent notifyIntent =
                new Intent(this, notificationActivity);
        notifyIntent.putExtra("rssFeedArticals", true);
        notifyIntent.putExtra("rssFeedSelectedArtical", selectedArticle);
        String NOTIFICATION_CHANNEL_ID = "Fayr_Push_Notification";

        PendingIntent notifyPendingIntent =
                PendingIntent.getActivity(
                        this,
                        (int) System.currentTimeMillis(),
                        notifyIntent,
                        PendingIntent.FLAG_ONE_SHOT
                );

        // Creating the channel again keeps the existing channel with this id, so its first
        // settings stay in effect.
        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Fayr_Notification", NotificationManager.IMPORTANCE_HIGH);
        NotificationManager.createNotificationChannel(notificationChannel);

        final NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setCustomContentView(collapsedView)
                        .setContentIntent(notifyPendingIntent)
                        .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                        .setAutoCancel(true);


        // Posted through the manager, so it stays once the service stops. The millisecond id keeps
        // it distinct from earlier ones.
        NotificationManager.notify((int) System.currentTimeMillis(), builder.build());

        try {

            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            r.play();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
