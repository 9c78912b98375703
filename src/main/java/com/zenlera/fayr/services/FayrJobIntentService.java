/*
 * Handles background work that the alarm receiver and the token service queue through enqueueWork.
 * Each intent is reduced to a routing string. A "REG" token is stored in preferences, a blog
 * request posts an article notification, and a report request posts a report notification.
 * Articles come from a JSON list cached in shared preferences, or from the RSS feed over the
 * network when that cache is empty. The class also holds its own next-month report alarm
 * scheduling and an hour check that posts the report from 08:00 on.
 */
package com.zenlera.fayr.services;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.zenlera.fayr.R;
import com.zenlera.fayr.apiServices.FayrRSS;
import com.zenlera.fayr.models.Article;
import com.zenlera.fayr.models.RSSFeed;
import com.zenlera.fayr.modules.FayrApplication;
import com.zenlera.fayr.modules.blog.blogDetails.BlogDetailsActivity;
import com.zenlera.fayr.modules.premium.PremiumActivity;
import com.zenlera.fayr.utils.RetrofitHelper;
import com.zenlera.fayr.utils.SessionHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.LocalDateTime;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FayrJobIntentService extends JobIntentService {
    //Remember the job id is unique for the application
    private static final int JOB_ID = 101;

    public static void enqueueWork(Context context, Intent i){
        // Work from the receiver and from the token service goes into this one queue and is
        // handled one intent at a time.
        enqueueWork(context, FayrJobIntentService.class,JOB_ID,i);
    }

    @Override
    protected void onHandleWork(@NonNull final Intent intent) {

        try {
            // The callable picks a routing string and onNext acts on it, both on this work thread,
            // so the job ends only after the notification or preference write is done.
            Observable.fromCallable(new Callable<String>() {

                @Override
                public String call() throws Exception {

                    // "FayrBlog" and "FayrReport" select a notification. Any other non-empty
                    // value is saved as the registration id in onNext.
                    String result ="";

                    // A "REG" token takes priority over every other extra. A null token skips this
                    // branch, and because token intents carry no other extras, the result stays
                    // empty and nothing is saved.
                    if( intent!=null && intent.getStringExtra("REG")!=null){

                        result = intent.getStringExtra("REG");
                    }
                    else if(intent!=null && intent.getStringExtra("FayrBlog")!=null){


                        LocalDateTime currentTime = new LocalDateTime();
                        // The opening date is stored as epoch milliseconds and read as a local
                        // date and time in the default zone.
                        long openingDateUnix  = SessionHelper.getInstance().getOpeningDate();
                        LocalDateTime openingDate =   new LocalDateTime(openingDateUnix);
                        
                        // The opening date is compared as one calendar date and must be at or
                        // after today's.
                        if(!openingDate.toLocalDate().isBefore(currentTime.toLocalDate())){

                            // Only the day of month and the hour are compared here. An opening
                            // date of today at 11:00 gives "FayrBlog". Today at 09:00, or a
                            // different day of month, gives "FayrReport" only if that extra is
                            // set; otherwise the result is "" and no notification follows.
                            if(openingDate.getDayOfMonth() == currentTime.getDayOfMonth() && openingDate.getHourOfDay() >= 10)
                            result ="FayrBlog";
                            else if(intent!=null && intent.getStringExtra("FayrReport")!=null)
                            result = "FayrReport";
                        }
                        else{
                            // An opening date before today always yields a blog notification.
                            result ="FayrBlog";
                        }


                    }
                    else if(intent!=null && intent.getStringExtra("FayrReport")!=null){
                        result = "FayrReport";
                    }

                    return result;
                }

            }).subscribe(new rx.Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {

                            unsubscribe();
                        }

                        @Override
                        public void onNext(String aString) {

                            // Matching ignores case. An empty string from the callable falls
                            // through every branch and does nothing.
                            if(aString.equalsIgnoreCase("FayrBlog")) {

                                showBlogArticales(intent);
                            }
                            else if (aString.equalsIgnoreCase("FayrReport")){
                                // The report notification opens PremiumActivity with article 0.
                                notification("Fayr", "MyReport is ready", 0, PremiumActivity.class);
                            }else if (!aString.isEmpty()) {

                                saveFireBaseIdInPreference(aString);

                            }
                            unsubscribe();

                        }
                    });


        }

        catch (Exception e){

        }

    }

    /*
     * Posts a custom notification that opens the given activity with the selected article.
     */
    public void notification(String notificationDetails, String msg, int selectedArticle,Class<? extends Activity> notificationActivity) {


        NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

        // Creates an Intent for the Activity
        Intent notifyIntent =
                new Intent(this, notificationActivity);
        // Extras are not part of PendingIntent identity. Each notification uses its own request
        // code, so its PendingIntent keeps its own extras.
        notifyIntent.putExtra("rssFeedArticals", true);
        notifyIntent.putExtra("rssFeedSelectedArtical", selectedArticle);

        String channelId = "channel-Fayr";

        RemoteViews collapsedView = new RemoteViews(getPackageName(),
                R.layout.custom_notification);

        collapsedView.setTextViewText(R.id.textview, msg);
        collapsedView.setTextViewText(R.id.txt_title, notificationDetails);


        // Channels exist from API 26. Creating one that already exists under this id keeps the
        // existing channel, so repeating this for each notification adds no new channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NotificationChannel notificationChannel = new NotificationChannel(
                channelId, "Fayr", NotificationManager.IMPORTANCE_HIGH);

        notificationManager.createNotificationChannel(notificationChannel);
        }



        // Creates the PendingIntent
        PendingIntent notifyPendingIntent =
                PendingIntent.getActivity(
                        this,
                        (int) System.currentTimeMillis(),
                        notifyIntent,
                        PendingIntent.FLAG_ONE_SHOT
                );

        final NotificationCompat.Builder builder1 =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setCustomContentView(collapsedView)
                        .setContentIntent(notifyPendingIntent)
                        .setStyle(new NotificationCompat.DecoratedCustomViewStyle())

                        .setAutoCancel(true);

        // The id is the current time in milliseconds cast to int, so each post stands alone and
        // does not replace an earlier notification.
        notificationManager.notify((int) System.currentTimeMillis(), builder1.build());

        try {

            // Any failure to play, including a null ringtone, is printed and ignored.
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            // From API 26 the channel plays the sound.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) r.play();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();

    }
    public Boolean saveReportStatus(){
        // commit writes synchronously and returns whether the write succeeded.
        return FayrApplication.getSharedPreferences().edit().putBoolean("reportchecked", true).commit();
    }

    public void checkThedate(){
        setReportAlaram(getApplicationContext());

        // hourOfDay runs 0 to 23 in local time, so the check passes from 08:00 on. At 07:59 the
        // next report alarm is still scheduled, but nothing is saved or shown.
        LocalDateTime.Property date = new LocalDateTime().hourOfDay();
        if(date.get() > 7) {
            saveReportStatus();

            notification("Fayr", "Your Report is ready", 0,BlogDetailsActivity.class);
        }

    }
    public void RSSFeedSV(final int articaleId){

        // The feed is fetched on the io scheduler and onNext runs on the main thread, where the
        // notification is posted. A failed fetch posts nothing.
        RetrofitHelper.getInstance().RetrofitRss().create(FayrRSS.class).loadRSSFeed()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<RSSFeed>() {
                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable e) {
                        unsubscribe();
                    }

                    @Override
                    public void onNext(RSSFeed rssFeed) {

                        List<Article> articles = rssFeed.getArticleList();
                        // The list shifts after the first removal, so this call removes what was
                        // originally the third article. articaleId then indexes the shortened
                        // list.
                        articles.remove(0);
                        articles.remove(1);

                        notification(getResources().getString(R.string.tap_to_read_it_now),"Blog: "  + articles.get(articaleId).getTitle(), articaleId,BlogDetailsActivity.class);

                        unsubscribe();

                    }
                });


    }
    public List<Article> loadRssFeed( )
    {
        // An empty stored string makes Gson return null, which showBlogArticales treats like an
        // empty list.
        String json = FayrApplication.getSharedPreferences().getString( "rssFeedArticals", "" );
        Type listType = new TypeToken<List<Article>>(){}.getType();
        List<Article> rssFeedArticales = new Gson().fromJson(json, listType);
        return rssFeedArticales ;
    }

    public void showBlogArticales(Intent intent)
    {
        int articaleId = intent.getIntExtra("BlogTitle",0);
        List<Article> rssFeedArticales = loadRssFeed();

        // With no cached articles the feed is fetched instead, and its notification is posted
        // later from the fetch callback.
        if(rssFeedArticales==null || rssFeedArticales.isEmpty()) {

            RSSFeedSV(articaleId);
        }else {

            String language  = SessionHelper.getInstance().getLanguage();

            // Only the language "es", in any case, gets the Spanish heading. The title comes from
            // the cached article at the BlogTitle index, which is 1 to 6 when set by the blog
            // alarms.
            if(language != null && !language.isEmpty() && language.equalsIgnoreCase("es")) {

                notification("Nuevo art\u00edculo sobre co-paternidad", rssFeedArticales.get(articaleId).getTitle(), articaleId,BlogDetailsActivity.class);

            }
            else {
                notification("New blog on co-parenting", rssFeedArticales.get(articaleId).getTitle(), articaleId,BlogDetailsActivity.class);
            }

        }
    }



    /**
     * Same calculation as the alarm manager: 08:00 on day 1 of the following month, with December
     * rolling into January.
     */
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

        int requestCode = (int) System.currentTimeMillis();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, FayrAlarmReciever.class);
        intent.putExtra("report", true);

        // With FLAG_ONE_SHOT and a fresh clock-based request code, each call adds a separate alarm
        // whose PendingIntent can be sent once.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, getDate(), pendingIntent);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, getDate(), pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, getDate(), pendingIntent);
        }

    }

    private void saveFireBaseIdInPreference(String registrationID) {

        // Writes to the preferences file named after PremiumActivity under PROPERTY_REG_ID, the
        // same place FirebaseIDService writes to below API 26. apply saves in the background.
        SharedPreferences prefs = getSharedPreferences(PremiumActivity.class.getSimpleName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("PROPERTY_REG_ID", registrationID);
        editor.apply();


    }
}
