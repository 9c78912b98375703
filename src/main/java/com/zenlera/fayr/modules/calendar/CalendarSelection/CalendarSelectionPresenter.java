/*
 * Loads the device's calendar list, marks the ones already stored as selected, and on sync saves
 * the checked calendars and copies events into them through SyncCalendar. The constructor runs in
 * a fixed order: it looks up the user and co-parent names, sets up the header from the activity's
 * extras, then starts the calendar query. Reading and syncing run on Rx background threads and
 * deliver results to the main thread. The activity's LinearLayout of rows is the shared state:
 * loadCalendars fills it and the selection steps later read it.
 */
package com.zenlera.fayr.modules.calendar.CalendarSelection;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrSelectView;
import com.zenlera.fayr.dataBaseManager.DataBaseListener;
import com.zenlera.fayr.dataBaseManager.DataBaseManager;
import com.zenlera.fayr.models.Calendar;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.utils.LocalCalendarUtils;
import com.zenlera.fayr.utils.SyncCalendar;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CalendarSelectionPresenter {

    private static final String TAG = "LWC_Sync_Calendar";

    /**
     * onDestroy sets this to null; callbacks that may outlive the activity test it before touching
     * the UI.
     */
    @Nullable
    private CalendarSelectionActivity view;

    private LocalCalendarUtils localCalendarUtils;

    DataBaseManager db;

    /**
     * Fallback names passed to the sync when no valid user or co-parent record replaces them.
     */
    String userName="user", coParentName ="Co-Parent";

    public CalendarSelectionPresenter(CalendarSelectionActivity view) {
        this.view = view;
        db = new DataBaseManager();
        getUsersName();
        ui();
        getCalendars();
    }

    /**
     * Queries the provider on a new thread, then on the main thread fills the rows and applies
     * stored selections. If the query throws, nothing is shown and the error is dropped.
     */
    protected void getCalendars() {
        Observable.fromCallable(new Callable<List<Calendar>>() {
            @Override
            public List<Calendar> call() throws Exception {
                return getCalendarList();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Calendar>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        unsubscribe();
                    }

                    @Override
                    public void onNext(List<Calendar> cals) {
                        if (view != null) {
                            view.loadCalendars(cals);
                            // Must follow loadCalendars, since it walks the rows just added.
                            setSlectedCalendar();
                        }
                        unsubscribe();
                    }
                });
    }

    /**
     * Each row gives a Calendar with sync set to false and a numeric id parsed from the _ID
     * string. A null cursor or an empty result gives an empty list, and the finally block closes
     * the cursor even if parsing throws.
     */
    private List<Calendar> getCalendarList() {
        List<Calendar> ids = new ArrayList<>();
        String[] projection = new String[]{
                CalendarContract.Calendars._ID,
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME};

        Uri calendars = Uri.parse("content://com.android.calendar/calendars");
        ContentResolver contentResolver = view.getContentResolver();
        Cursor managedCursor = contentResolver.query(calendars, projection, null, null, null);
        Calendar mCalendar;
        try {
            if (managedCursor != null && managedCursor.moveToFirst()) {
                String calName, id;
                int nameCol = managedCursor.getColumnIndex(projection[1]);
                int idCol = managedCursor.getColumnIndex(projection[0]);
                do {
                    calName = managedCursor.getString(nameCol);
                    id = managedCursor.getString(idCol);
                    mCalendar = new Calendar(calName, false, Integer.parseInt(id));
                    ids.add(mCalendar); //add the id and calendar name to the temp List
                } while (managedCursor.moveToNext());
            }
        } finally {
            if (managedCursor != null) {
                managedCursor.close();
            }
        }
        return ids;
    }

    public void onDestroy() {
        view=null;
    }

    /**
     * Marks each checked row's calendar for sync and saves it. With no row checked, it deletes all
     * stored calendars, shows an error and returns false so the caller skips the sync. For
     * example, three rows with only the second checked save one calendar and return true.
     */
    public boolean onSyncBtnClicked() {
        int cals = view.calendars.getChildCount();
        ArrayList<Calendar> calendars = new ArrayList<>();
        FayrSelectView fayrSelectView;
        boolean isValid = false;
        for (int i = 0; i < cals; i++) {
            fayrSelectView = ((FayrSelectView) view.calendars.getChildAt(i));
            if (fayrSelectView.isSelected()) {
                fayrSelectView.getCalendar().setSync(true);
                calendars.add(fayrSelectView.getCalendar());
            }
        }
        if (calendars.size() != 0) {
            for (Calendar item : calendars
                    ) {
                db.saveCalendar(item);
            }
            isValid = true;
        } else {
            db.deleteCalendars();
            view.showErrorDialog(view.getResources().getString(R.string.selectedacalendar), () -> view.hideAlertdialog());
        }
        return isValid;
    }

    private void showError() {
        if (view == null) return;
        view.hideLoadingDialog(() -> {
            view.showErrorDialog(view.getResources().getString(R.string.error),
                    view.getResources().getString(R.string.went_wrong), false, false, () -> view.hideAlertdialog());
        });
    }

    /**
     * Confirming the dialog closes it and finishes the activity.
     */
    private void showsuccess() {
        if (view == null) return;
        view.hideLoadingDialog(() -> {
            view.showSuccessDialog(view.getResources().getString(R.string.success),
                    view.getResources().getString(R.string.calendarsyncsucces), false, false, () -> {
                        view.hideAlertdialog();
                        view.finish();
                    });
        });
    }

    private void getUsersName() {
        db.userDB(new DataBaseListener.UserDBListener() {
            @Override
            public void userDB(User user, Realm realm) {
                // Only a valid record replaces the default name, and the Realm passed in is closed
                // here once the name is read.
                if (user != null && user.isValid()) {
                    userName = user.getProfile().getFullName();
                }
                if (realm != null && !realm.isClosed()) {
                    realm.close();
                }
            }

            @Override
            public void userDBF(Exception e) {

            }
        });

        db.coParentDB(new DataBaseListener.UserDBListener() {
            @Override
            public void userDB(User user, Realm realm) {
                if (user != null && user.isValid()) {
                    // A co-parent without a profile falls back to the record's plain name.
                    if(user.getProfile()!=null) {
                        coParentName = user.getProfile().getFullName();
                    } else {
                        coParentName = user.getName();
                    }
                }
                if (realm != null && !realm.isClosed()) {
                    realm.close();
                }
                Log.d(TAG,coParentName);
            }

            @Override
            public void userDBF(Exception e) {

            }
        });
    }

    private void ui() {
        // The CalendarSync extra switches to a toolbar Sync action, handled by the activity's
        // onActionPressed, and hides the in-page buttons.
        if (view.calendarSync != null) {
            view.loadHeaderAndAction(view.getResources().getString(R.string.title_calendar),view.getResources().getString(R.string.sync), view);
            view.synCalendar.setVisibility(View.GONE);
            view.skipButton.setVisibility(View.GONE);
        } else {
            view.loadHeader(view.getResources().getString(R.string.title_calendar));
        }
    }

    /**
     * goback picks the outcome on success: true finishes with a result through goBack, and false
     * shows a success dialog that finishes on dismissal. A false return from SyncCalendar and a
     * thrown error both show the generic error dialog.
     */
    public void syncToLocalCalendar(boolean goback) {
        if (onSyncBtnClicked()) {
            view.showLoadingDialog();
            Observable.fromCallable(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    // Runs on a computation thread with whatever names the lookups have set by
                    // then, or the defaults.
                    return new SyncCalendar(view).syncToLocalCalendar(userName, coParentName);
                }
            }).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            showError();
                            unsubscribe();
                        }

                        @Override
                        public void onNext(Boolean createEvent) {
                            if (createEvent) {
                                if (view == null) {
                                    // The screen is gone, so there is nothing to update.
                                } else if (goback) {
                                    goBack();
                                } else {
                                    showsuccess();
                                }
                            } else {
                                showError();
                            }
                            unsubscribe();
                        }
                    });
        }
    }

    /**
     * Checks each row whose calendar name is already stored; rows are never unchecked here, and
     * each callback closes its Realm.
     */
    private void setSlectedCalendar() {
        if (view == null) return;
        int cals = view.calendars.getChildCount();
        for (int i = 0; i < cals; i++) {
            FayrSelectView item = ((FayrSelectView) view.calendars.getChildAt(i));
            db.isCalendarExist(item.getCalendar().getName(), (realm1, isCalExist) -> {
                if (isCalExist) {
                    item.setSelected(true);
                }
                if (realm1 != null && !realm1.isClosed()) {
                    realm1.close();
                }
            });
        }
    }

    /**
     * Reuses the launching intent, so the caller gets its own extras back plus the goBackSync
     * marker with RESULT_OK.
     */
    public void goBack() {
        Intent intent2 = view.getIntent();
        intent2.putExtra("goBackSync","goBackSync");
        view.setResult(view.RESULT_OK, intent2);
        view.finish();
    }
}
