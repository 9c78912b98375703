/*
 * Logs the user out. It keeps the session language, closes this thread's Realm references, clears
 * the session's user data and shows a loading dialog. It then starts three independent jobs:
 * cancelling the alarm on a background thread, clearing the calendar through SyncCalendar, and
 * cleaning the database. Only the database result decides what happens next. Once the dialog is
 * hidden, success opens SignActivity and failure clears the application data, and both paths write
 * the saved language back into the session.
 */
package com.zenlera.fayr.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenlera.fayr.dataBaseManager.DataBaseListener;
import com.zenlera.fayr.dataBaseManager.DataBaseManager;
import com.zenlera.fayr.modules.BaseActivity;
import com.zenlera.fayr.modules.FayrApplication;
import com.zenlera.fayr.modules.sign.SignActivity;
import com.zenlera.fayr.services.FayrAlarmReciever;

import io.realm.Realm;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Logout {
    BaseActivity activity;
    DataBaseManager db;
    private String TAG="CleanDB";
    public Logout(BaseActivity activity) {
        this.activity = activity;
        db = new DataBaseManager();
    }

    public void logout() {


        // Read before clearUserData so the value can be written back in either branch of the
        // database callback.
        String language= SessionHelper.getInstance().getLanguage();
        closeAllRealmInstances();

        SessionHelper.getInstance().clearUserData();
        activity.showLoadingDialog();
        // Runs on a new thread and is not awaited, so the calendar clear and the database clean
        // start without waiting for it.
        cancleAlaramManager(activity);
        SyncCalendar calendar=new SyncCalendar(activity);
        // Both callbacks are empty, so the calendar outcome never changes the logout path.
        calendar.clearMyCalendar(new SyncCalendar.SyncCalendarListener() {
            @Override
            public void cleanSuccess() {

            }

            @Override
            public void cleanFailed() {

            }
        });


        db.cleanDB(new DataBaseListener.CleanDB() {
            @Override
            public void dbCleaned(final boolean success) {
                // The branch runs in the callback given to hideLoadingDialog, after the dialog is
                // dismissed.
                activity.hideLoadingDialog(() -> {
                    if (success) {

                        Intent intent = new Intent(activity, SignActivity.class);
                        activity.startActivity(intent);
                        SessionHelper.getInstance().setLanguage(language);
                    } else {

                        FayrApplication.getInstance().clearApplicationData();
                        SessionHelper.getInstance().setLanguage(language);
                    }
                });
            }
        });

    }

    private void cancleAlaramManager(final Activity view) {
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Intent alarmIntent = new Intent(view.getApplicationContext(), FayrAlarmReciever.class);
                // AlarmManager.cancel only removes an alarm whose PendingIntent has the same
                // request code and an equal Intent, so 12345 and the receiver class must match
                // those of the alarm to be removed.
                PendingIntent alarmSender = PendingIntent.getBroadcast(view, 12345, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) view.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(alarmSender);
                // Stores true under setUpAlarm; the boolean from commit reaches onNext, which
                // ignores it.
                return savesetUpAlaram(true);
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        unsubscribe();

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        unsubscribe();

                    }
                });
    }

    private Boolean savesetUpAlaram(boolean state) {
        SharedPreferences sharedPref = FayrApplication.getSharedPreferences();
        return sharedPref.edit().putBoolean("setUpAlarm", state).commit();
    }

    /**
     * getDefaultInstance adds one more reference on this thread, and the loop closes that one
     * along with the others.
     */
    private void closeAllRealmInstances() {
        Realm realm = Realm.getDefaultInstance();

        // Loop until Realm reports that there are no more active instances.
        // This is an extremely unsafe way to close all opened Realm instances
        // and apps should not be doing this in general.
        while (! realm.isClosed()) {
            realm.close();
        }
    }

}
