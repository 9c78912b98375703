/*
 * Drives the settings screen. It loads the stored user into the activity, checks and sends name
 * and email edits, toggles push notifications, opens the password reset page and runs logout. Each
 * local read goes through the application's database helper with a callback that receives the user
 * and a Realm, and that callback closes the Realm when it is done. Server updates run through
 * RxJava, subscribing on an io thread and delivering results on the main thread. Logout starts the
 * alarm cancel, then clears the device calendar and, whether that succeeds or fails, clears the
 * database before returning to sign-in.
 */
package com.zenlera.fayr.modules.menu.mySettings;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.util.Patterns;

import com.zenlera.fayr.R;
import com.zenlera.fayr.dataBaseManager.DataBaseListener;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.modules.FayrApplication;
import com.zenlera.fayr.services.FayrAlarmReciever;
import com.zenlera.fayr.utils.Logout;
import com.zenlera.fayr.utils.SessionHelper;
import com.zenlera.fayr.utils.SyncCalendar;

import io.realm.Realm;

import java.util.HashMap;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MySettingsPresenter {
    MySettingsActivity view;
    FayrApplication app;
    /**
     * Language captured at construction; logout clears user session data, and this value is
     * written back afterwards so the sign-in screen keeps the same language.
     */
    String  lang;


    public MySettingsPresenter(MySettingsActivity view){
        this.view= view;
        app = (FayrApplication)view.getApplicationContext();
        lang = SessionHelper.getInstance().getLanguage();
        // Sets the action bar title and the save action, with the activity itself passed as the
        // handler.
        view.loadHeaderAndAction(view.getResources().getString(R.string.action_settings), view.getResources().getString(R.string.Csave), view);
        init();
    }

    //region init

    private void init() {

        // Seeds the push switch and the form from the stored user; a failed read is ignored and
        // leaves the view as it was.
        app.getRDB().userDB(new DataBaseListener.UserDBListener() {
            @Override
            public void userDB(User user, Realm rDB) {
                view.switch_.setChecked(user.isPushesActive());
                view.setUser(user);
                // The listener closes the Realm it was handed; the checks make this a no-op when
                // none was given or it is already closed.
                if(rDB!= null && !rDB.isClosed()){
                    rDB.close();
                }
            }
            @Override
            public void userDBF(Exception e) { }
        });
    }

    //endregion

    // region handle error
    final void showError(Throwable e) {

        // Errors are pushed to the UI thread because subscribers may report them from elsewhere;
        // the loading dialog is hidden first, and the error dialog opens from its completion
        // callback.
        view.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.hideLoadingDialog(() -> {
                    // A null body in the mapped error falls through to the generic dialog below.
                    HashMap<String, String> map = view.throwableHandler(e);

                    if (map.get("body") != null) {
                        // A body equal to "Invalid session", ignoring case, logs the user out when
                        // the dialog is dismissed; any other body is shown with its mapped title.
                        if (map.get("body").equalsIgnoreCase("Invalid session")) {
                            view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session),
                                    (view.getResources().getString(R.string.invalid_session)),
                                    false, false, () -> {
                                        view.hideAlertdialog();
                                        new Logout(view).logout();
                                    });
                        } else {
                            view.showErrorDialog(map.get("title"),
                                    map.get("body"),
                                    false, false, () -> {
                                        view.hideAlertdialog();
                                    });
                        }
                    } else {
                        view.showErrorDialog("OOPS", "Server Response Error",
                                false, false, () -> {
                                    view.hideAlertdialog();
                                });
                    }

                });
            }
        });
    }

    //endregion

    //region update userData

    public void onSaveClicked(String userName, String userEmail) {
        // The checks run in order and stop at the first failure: empty name, then empty email,
        // then email format. For example, name "Ana" with email "ana@" passes the first two checks
        // and fails the pattern.
        if (view != null) {
            if (userName == null || userName.isEmpty()) {
                view.showErrorDialog(view.getResources().getString(R.string.error),
                        view.getResources().getString(R.string.error_empty_name), false, false, () -> {
                            view.hideAlertdialog();
                        });
                return;
            } else if (userEmail == null || userEmail.isEmpty()) {
                view.showErrorDialog(view.getResources().getString(R.string.error),
                        view.getResources().getString(R.string.error_fill_email), false, false, () -> {
                            view.hideAlertdialog();
                        });
                return;
            } else if (userEmail != null && !Patterns.EMAIL_ADDRESS.matcher(userEmail).matches()) {
                view.showErrorDialog(view.getResources().getString(R.string.error),
                        view.getResources().getString(R.string.error_invalid_email), false, false, () -> {
                            view.hideAlertdialog();
                        });
            } else {
                // Reads the stored user to compare emails; nothing is sent if the user is missing
                // or invalid or if the read fails.
                app.getRDB().userDB(new DataBaseListener.UserDBListener() {
                    @Override
                    public void userDB(User user, Realm rDB) {
                        if (user != null && user.isValid()) {
                            // send the email only when it was changed
                            HashMap<String, String> getUSerParams = new HashMap<>();
                            if (!user.getProfile().getEmail().equalsIgnoreCase(userEmail)) {
                                getUSerParams.put("fullName", userName);
                                getUSerParams.put("email", userEmail);
                            } else
                                getUSerParams.put("fullName", userName);
                            user.removeAllChangeListeners();
                            updateUser(getUSerParams);
                        }
                      // The Realm is closed whether or not an update was started.
                      if(rDB!=null && !rDB.isClosed()){
                          rDB.close();
                      }
                    }

                    @Override
                    public void userDBF(Exception e) {

                    }
                });

            }
        }


    }

    /**
     * Shows the loading dialog and sends the changed fields. Because flatMap runs before
     * observeOn, the session flag and the local database write happen on the io thread. The
     * main-thread subscriber then refreshes the view, or hands the error to showError.
     */
    private void updateUser(HashMap<String, String> getUSerParams) {
        view.showLoadingDialog();
        app.getApi().updateUser(getUSerParams).flatMap(response -> {
            // set user session helper.
            SessionHelper.getInstance().userNameUpdate(true);
            // save his changes in the local DB.
            app.getRDB().updateUser(response);
            // Passes the same response on unchanged so that onNext receives it.
            return Observable.just(response);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<User.Response>() {
            @Override
            public void onCompleted(){

            }
            @Override
            public void onError(Throwable e) {
                showError(e);
                // Unsubscribing after the single result or error ends the subscription here.
                unsubscribe();
            }

            @Override
            public void onNext(User.Response response) {
                // update view
                view.hideLoadingDialog(() -> {
                    // The refresh and the success dialog run only after the loading dialog is
                    // hidden, through its completion callback.
                    view.setUserAfterUpdate(response);
                    view.showSuccessDialog(view.getResources().getString(R.string.success),
                            view.getResources().getString(R.string.yourchangeshavebeensaved), false, false, () -> {
                                view.hideAlertdialog();
                            });

                });
                unsubscribe();
            }
        });
    }

//endregion

    // region Notification_Setting

    public void disableNotification(boolean checked) {

        // Sends only the pushesActive field; string concatenation turns the boolean into "true" or
        // "false".
        HashMap<String, String> param = new HashMap<>();
        param.put("pushesActive", checked + "");
        app.getApi().updateUser(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<User.Response>() {
                    @Override
                    public void onCompleted(){

                    }
                    @Override
                    public void onError(Throwable e) {
                        // On failure the switch goes back to the stored state and the error is shown.
                        view.switch_.setChecked(!checked);
                        view.showErrorDialog(view.throwableHandler(e).get("body"), () -> view.hideAlertdialog());
                        unsubscribe();
                    }

                    @Override
                    public void onNext(User.Response response) {
                        app.getRDB().updateUser(response);
                        // The switch follows the value the server returned, not the requested one,
                        // after the local copy has been updated.
                        view.switch_.setChecked(response.getUser().isPushesActive());
                        unsubscribe();
                    }
                });
    }

    // endregion


    // region logout

    public void onLogout() {
        // The loading dialog stays up until cleanRDB hides it; the alarm cancel runs on its own
        // thread and is not awaited before the calendar cleanup starts.
        SyncCalendar sync = new SyncCalendar(view);
        view.showLoadingDialog();
        cancleAlaramManager();
        // Both outcomes continue to the database cleanup, so a calendar failure does not stop
        // logout.
        sync.clearMyCalendar(new SyncCalendar.SyncCalendarListener() {
            @Override
            public void cleanSuccess() {
                Log.d("OOPS", "cleanSuccess");
                cleanRDB();
            }

            @Override
            public void cleanFailed() {
                Log.d("OOPS", "cleanFailed");
                cleanRDB();
            }
        });
    }

    private void cleanRDB() {

        // On success it goes to sign-in and resets appOpened to 0. On failure it clears the
        // application data and then goes to sign-in. Both paths restore the saved language.
        app.getRDB().cleanDB(new DataBaseListener.CleanDB() {
            @Override
            public void dbCleaned(boolean success) {
                view.hideLoadingDialog(() -> {

                    // case 1 if success go to the sign in screen.
                    if (success == true) {
                        view.goToSignInScreen();
                        // This runs after clearUserData in cancleAlaramManager, so the language
                        // captured in the constructor is written back.
                        SessionHelper.getInstance().setLanguage(lang);
                        SessionHelper.getInstance().setAppOpened(0);
                    }
                    // case 2 if failed clear application data.
                    else {
                        FayrApplication.getInstance().clearApplicationData();
                        view.goToSignInScreen();
                        SessionHelper.getInstance().setLanguage(lang);

                    }

                });

            }
        });
    }

    /**
     * On a new thread it clears the user session data, cancels the alarm broadcast and saves the
     * setup flag as true. The emitted value is ignored, and errors only unsubscribe.
     */
    public void cancleAlaramManager() {

        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                SessionHelper.getInstance().clearUserData();
                // cancel the alarm service;
                Intent intent = new Intent(view.getApplicationContext(), FayrAlarmReciever.class);
                // AlarmManager.cancel removes alarms whose PendingIntent matches this one by
                // request code and an equal intent to the same receiver; FLAG_UPDATE_CURRENT
                // reuses an existing matching PendingIntent.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(view, 12345, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) view.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
                // The result of this save becomes the Observable's single emitted value.
                return app.getSessionHelper().savesetUpAlaram(true);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                unsubscribe();
            }

            @Override
            public void onNext(Boolean s) {
                unsubscribe();
            }
        });
    }

    // endregion

    //region reset password

    public void resetPassword() {
        // Opens the forgot-password page in a browser. The stored email is appended when a valid
        // user with a profile exists; otherwise the bare page opens. A failed read opens nothing.
        app.getRDB().userDB(new DataBaseListener.UserDBListener() {
            @Override
            public void userDB(User user, Realm rDB) {
                Intent browserIntent;
                if (user != null && user.isValid() && user.getProfile() != null) {
                    browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/forgotpassword/" + user.getProfile().getEmail()));
                    view.startActivity(browserIntent);
                } else {
                    browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/forgotpassword/"));
                    view.startActivity(browserIntent);
                }
                // Listener removal and the Realm close run on both branches.
                if (user != null) {
                    user.removeAllChangeListeners();
                }
                if(rDB!=null && !rDB.isClosed()){
                    rDB.close();
                }

            }

            @Override
            public void userDBF(Exception e) {

            }
        });
    }

    //endregion
}
