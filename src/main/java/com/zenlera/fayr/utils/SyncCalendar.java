/*
 * Copies the app's stored occupations into the device calendars through the Android calendar
 * provider, driven by a chain of DataBaseManager callbacks that this object receives itself.
 * syncToLocalCalendar requests the calendars to sync, and calendarListDB keeps them and requests
 * the recorded events. eventsList then deletes those events from the device and the database
 * before requesting the occupations. occupationsList inserts a device event for each occupation in
 * each calendar and records every event id the provider returns. clearMyCalendar runs a separate
 * deletion on a new thread, reports to a SyncCalendarListener on the main thread, and shares the
 * isCleaned flag with the sync path.
 */
package com.zenlera.fayr.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.util.Log;

import com.zenlera.fayr.dataBaseManager.DataBaseListener;
import com.zenlera.fayr.dataBaseManager.DataBaseManager;
import com.zenlera.fayr.models.Calendar;
import com.zenlera.fayr.models.realmModel.Events;
import com.zenlera.fayr.models.realmModel.OccupationR;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SyncCalendar implements DataBaseListener.ListCalendar, DataBaseListener.ListOccupations,
        DataBaseListener.ListEvents{
    DataBaseManager db;
    /**
     * Set to true at the end of occupationsList and after a clear, and to false when the event
     * lookup in clearMyCalendar fails. It is not reset when a new sync starts.
     */
    boolean isCleaned = false;
    boolean isSynced = false;
    private String TAG = "SyncCalendar";
    private String userName;
    private String coParentName;
    private Activity context;
    /**
     * Holds the calendars from the last calendarListDB callback. occupationsList loops over them,
     * so it adds nothing while this is null or empty.
     */
    private RealmResults<Calendar> calendars;

    public SyncCalendar(Activity context) {
        this.context = context;
    }
    /**
     * Returns isCleaned as it stands when getCalendarToSync returns, so it reflects this sync only
     * if the callbacks have already run by then. userName and coParentName are kept for the event
     * titles built in addEvent.
     */
    public boolean syncToLocalCalendar(final String userName, final String coParentName){
          db = new DataBaseManager();
          this.userName = userName;
          this.coParentName = coParentName;
          db.getCalendarToSync(this);
          return isCleaned;
    }

    /**
     * Deletes every device event recorded in the database but keeps the records, unlike
     * eventsList, which also calls deleteAllEvents.
     */
    public void clearMyCalendar(final SyncCalendarListener listener) {
        Observable<Boolean> obSearchEvents = Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                if (db == null) {
                    db = new DataBaseManager();
                }
                db.getEvents(new DataBaseListener.ListEvents() {
                    @Override
                    public void eventsList(Realm realm, RealmResults<Events> events) {
                        if (events != null && !events.isEmpty()) {
                            for (Events event : events) {
                                deleteEventById(event.get_id());
                            }

                        }
                        if (realm != null && !realm.isClosed()) {
                            realm.close();
                        }
                        // Set once every delete has been attempted. deleteEventById swallows
                        // provider errors, so a failed delete still counts as cleaned.
                        isCleaned = true;


                    }

                    @Override
                    public void eventsListDBF(Throwable error) {
                        isCleaned = false;
                    }
                });

                // The callable yields isCleaned once getEvents has returned, and onNext reports
                // success or failure from it. cleanFailed also runs if call() throws.
                return isCleaned;
            }
        });

        // The callable runs on a fresh thread, and the listener methods are then called on the
        // main thread.
        obSearchEvents.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable error) {
                        listener.cleanFailed();
                        unsubscribe();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (Boolean.TRUE.equals(aBoolean)) {
                            listener.cleanSuccess();
                        } else {
                            listener.cleanFailed();
                        }
                        unsubscribe();
                    }
                });
    }


    /**
     * Builds ContentValues for one occupation and inserts them into the device calendar with the
     * given id. It returns the new event's row id, taken from the last URI segment, or null when
     * the provider returns no URI. Types other than the five handled below get no title.
     */
    private String addEvent( OccupationR occ,int calenderId,String userName,String coParentName ) {
        // Event info
        DateTime startTimeDate = new DateTime(occ.getTimeStart());
        DateTime endTimeDate = new DateTime(occ.getTimeEnd());
        ContentValues values = new ContentValues();
        // Add values to be inserted to the event table
        values.put(CalendarContract.Events.CALENDAR_ID, calenderId);
        // Set title depending on (child) occupation type
        if(occ.getType().equals("parenting") ||
                occ.getType().equals("parentingSeries")) {
            // Occupations owned by the co-parent are titled with coParentName and the user's own
            // with userName; for example, own false gives Parenting - followed by the co-parent's
            // name.
            if(occ != null && occ.getOwn() == false){
                values.put(CalendarContract.Events.TITLE, "Parenting - " + coParentName);
            }else{
                values.put(CalendarContract.Events.TITLE, "Parenting - " + userName);
            }
        } else if(occ.getType().equals("special") ||
                occ.getType().equals("specialSeries")) {
            if(occ.getOwn()) {
                // Special occupations use their own name whichever side owns them.
                values.put(CalendarContract.Events.TITLE, occ.getName());
            } else {
                values.put(CalendarContract.Events.TITLE, occ.getName());
            }
        } else if(occ.getType().equals("forfeit")) {
            if(occ.getOwn()){
                // Both variants put " - " between the text and the name.
                values.put(CalendarContract.Events.TITLE,"Parenting Time Forfeited" + " - " + userName);
            }else{
                values.put(CalendarContract.Events.TITLE,"Parenting Time Forfeited" + " - " + coParentName);
            }
        }
        // Add location
        if(occ.getLocation() != null) {
            // The location is shown with an @ prefix, so park becomes @park; no location value is
            // written when it is null.
            values.put(CalendarContract.Events.EVENT_LOCATION, "@" + occ.getLocation());
        }
        // DTSTART and DTEND take epoch milliseconds, passed here as decimal strings of getTime().
        values.put(CalendarContract.Events.DTSTART, "" + startTimeDate.toDate().getTime());
        values.put(CalendarContract.Events.DTEND, "" + endTimeDate.toDate().getTime());
        // The provider needs a time zone for each event, and the device's default zone id is used.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri baseUri;
        // On API level FROYO and above the com.android.calendar authority is used; below it, the
        // older calendar authority is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            baseUri = Uri.parse("content://com.android.calendar/events");
        } else {
            baseUri = Uri.parse("content://calendar/events");
        }
        //Retrieve the id from the Uri returned
        Uri resultUri = context.getContentResolver().insert(baseUri, values);
        if (resultUri == null) {
            return null;
        }
        return resultUri.getLastPathSegment();
    }

    /**
     * Builds the event URI from the stored id and deletes it. Any exception, such as a missing
     * calendar permission, is ignored so that the caller's loop goes on to the remaining events.
     */
    private void deleteEventById(long eventId) {
        try {
            Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
            context.getContentResolver().delete(deleteUri, null, null);
        }catch (Exception ex){}
    }

    private void managerEvents() {
        db.getEvents(this);
    }

    @Override
    public void calendarListDB(Realm realm, RealmResults<Calendar> calendars) {
        this.calendars = calendars;
        if(calendars != null && !calendars.isEmpty()){
            managerEvents();
        }else{
            Log.d(TAG,"NoCalendarToSync");
        }
        if (realm != null && !realm.isClosed()){
            realm.close();
        }

    }

    @Override
    public void eventsList(Realm realm, RealmResults<Events> events) {
        if (events != null && !events.isEmpty()) {
            for(Events event:events){
                deleteEventById(event.get_id());
            }
            Log.d(TAG,""+events.size());
            db.deleteAllEvents();
            db.getAllOccupationsToSync(this);
        }else{
            db.getAllOccupationsToSync(this);
        }
        if (realm != null && !realm.isClosed()){
            realm.close();
        }

    }

    @Override
    public void occupationsList(Realm realm, RealmResults<OccupationR> occupations) {
       if (occupations != null && !occupations.isEmpty() && calendars != null && !calendars.isEmpty()){
           for(Calendar calendar:calendars){
               for(OccupationR occ:occupations){
                  // Each occupation is inserted once per calendar, so 3 occupations and 2
                  // calendars give 6 inserts. Only events the provider accepted are saved with
                  // their occupation and calendar ids.
                  String eventId = addEvent(occ,calendar.get_id(),userName,coParentName);
                  if (eventId != null) {
                      db.saveEvents(occ.getId(),eventId,calendar.get_id());
                  }
               }
           }
       }
        // Set even when nothing was inserted, marking the end of the sync chain.
        isCleaned = true;
        if (realm != null && !realm.isClosed()){
            realm.close();
        }

    }

    /**
     * Errors from the three lookups are only logged. The chain stops there and isCleaned keeps its
     * previous value.
     */
    @Override
    public void occupationListDBF(Throwable error) {
        Log.d(TAG,"Throwable Occupation List " + error);
    }

    @Override
    public void eventsListDBF(Throwable error) {
        Log.d(TAG,"Throwable Event List " + error);
    }

    @Override
    public void calendarListDBF(Throwable error) {
      Log.d(TAG,"Throwable Calendar List"+error);
    }

    /**
     * Receives the outcome of clearMyCalendar on the main thread. cleanSuccess is called when
     * isCleaned was true; cleanFailed is called otherwise or when the callable throws.
     */
    public interface SyncCalendarListener {
        void cleanSuccess();
        void cleanFailed();
    }
}
