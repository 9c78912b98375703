/*
 * Drives an Android screen that shows one parenting-time occupation and lets the user confirm,
 * reject, save, update or delete it. The constructor loads the occupation either by id from a
 * notification extra or from a JSON extra. It then calls setUpData, which fills the view, resolves
 * names from the local database and sets the task that later picks the request onNextPressed
 * sends. Picker and repeat callbacks change the shared startdate, enddate, frequency and
 * frequencydate and set isEdited, which decides whether a save sends a body at all. Interactor and
 * database callbacks hide the loading dialog, show the outcome and finish the activity with a
 * result intent.
 */
package com.zenlera.fayr.modules.event.editParentingEvent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter;
import com.zenlera.fayr.R;
import com.zenlera.fayr.apiServices.APIManager;
import com.zenlera.fayr.apiServices.APIManagerListener;
import com.zenlera.fayr.customViews.FayrPickers.iOSPicker;
import com.zenlera.fayr.dataBaseManager.DataBaseListener;
import com.zenlera.fayr.dataBaseManager.DataBaseManager;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.realmModel.Notification;
import com.zenlera.fayr.models.realmModel.OccupationR;
import com.zenlera.fayr.models.simpleModel.Occupation;
import com.zenlera.fayr.models.simpleModel.Occupations;
import com.zenlera.fayr.modules.calendar.CalendarUtility;
import com.zenlera.fayr.modules.event.interactors.EditEventsInteractor;
import com.zenlera.fayr.modules.event.repeatTimeFrg.RepeatTimeFragment;
import com.zenlera.fayr.modules.popupwindow.DatePickerPopWin;
import com.zenlera.fayr.utils.Logout;
import com.zenlera.fayr.utils.SessionHelper;
import com.zenlera.fayr.utils.ToRealmObejcts;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;

import org.joda.time.DateTime;

/**
 * One instance receives both the interactor's server and database results and the local list of
 * unread notifications, so all callbacks share the fields below.
 */
public class EditParentingTimePresenter implements EditEventsInteractor.Output,DataBaseListener.ListNotification {
    EditParentingTimeActivity view;
    private CalendarUtility calendarUtility;
    /**
     * Parsed from the occupation in setUpData, then changed in place by the pickers; validation
     * and the request body both read these.
     */
    private DateTime startdate;
    private DateTime enddate;
    /**
     * End of a repeating series; setUpData always gives it a value when the occupation is
     * non-null, so repeatDate and the save paths can rely on it.
     */
    private DateTime frequencydate;
    EditEventsInteractor interactor;
    /**
     * Set to 1970-01-01 and 2118-12-30 in initilizeVariable.
     */
    MonthAdapter.CalendarDay calendarDayStrat  = new MonthAdapter.CalendarDay();
    MonthAdapter.CalendarDay calendarDayEnd = new MonthAdapter.CalendarDay();
    private String FRAG_TAG_TIME_PICKER;
    private String FRAG_TAG_DATE_PICKER;
    boolean saveOredit = true;
    /**
     * Set by setUpData to "confirmParentingRequest", "saveParentingRequest" or "updateParenting";
     * it stays empty for a co-parent's non-request occupation, which is shown read-only.
     */
    String task ="";
    /**
     * Holds either an API code such as "week" or a localized label from the repeat picker;
     * fromAndroidFrqToAPI turns either form into the API code before sending.
     */
    String frequency = "none";

    DataBaseManager db;
    Occupation occupation;
    OccupationR occupationR;
    /**
     * Turned on by any date, time, repeat type or repeat date change; when it is still false,
     * saving only closes the screen and accepting sends an empty body.
     */
    boolean isEdited = false;
    boolean save = false;
    /**
     * Occupation id from the "FNTE" extra; occupationDBF uses it to fetch from the server when the
     * local lookup fails.
     */
    String id;
    ToRealmObejcts toRealmObejcts = new ToRealmObejcts();
    String userId = SessionHelper.getInstance().getUserId();
    boolean isfromnotification = false;
    /**
     * Year bounds for both date pickers; setupDate narrows them on older devices.
     */
    private int minyear = 2000;
    private int maxyear = 2040;
    /**
     * Initial date string handed to the repeat-date popup.
     */
    private String popUpRepeateDate;
    private String TAG = "TAKOMAKO";
    /**
     * Written by onStartDateClicked and onEndDateClicked to record which picker is open.
     */
    private boolean isStartDatePicker = true;
    private boolean isStartTimePicker = true;
    private boolean notify = false;

    public EditParentingTimePresenter(final EditParentingTimeActivity parentingTimeActivity){
        this.view = parentingTimeActivity;
        // Must run first because both loading branches use db and interactor.
        initilizeVariable();
        // A "FNTE" extra carries an occupation id; without it the screen expects the occupation as
        // JSON in the "sdoccupation" extra.
        if(parentingTimeActivity.getIntent().getStringExtra("FNTE") != null){
            isFromNotification();
        }else {
            isFromListView();

        }
    }

    /**
     * Fills every field from the occupation and chooses header, buttons and task; a null
     * occupation leaves the screen untouched.
     */
    public void setUpData(final OccupationR occupationR){
        if(occupationR != null){
            final String lang = SessionHelper.getInstance().getLanguage();
            this.occupationR = occupationR;
            startdate = calendarUtility.getDateFromStringToDateTime(occupationR.getTimeStart());
            enddate = calendarUtility.getDateFromStringToDateTime(occupationR.getTimeEnd());

            // DateFormatSymbols short months are zero-based while Joda months run 1–12, so month 3
            // maps to index 2, the third short name of the default locale.
            String startMonth = new DateFormatSymbols().getShortMonths()[startdate.getMonthOfYear() - 1];
            String endMonth = new DateFormatSymbols().getShortMonths()[enddate.getMonthOfYear() - 1];
            // For the user's own occupation the title names the current user and "posted by" names
            // the co-parent; otherwise the two lookups swap roles.
            if(occupationR.getOwn()){
                db.userDB(new DataBaseListener.UserDBListener() {
                    @Override
                    public void userDB(User user,  Realm realm) {
                        // Spanish puts the label before the name; other languages show the name,
                        // an apostrophe, then the label.
                        if(lang != null && lang.equalsIgnoreCase("es")){
                            view.txtParent1.setText(view.getResources().getString(R.string.sparentingtime) + " " + user.getProfile().getFullName());
                        }else {
                            view.txtParent1.setText(user.getProfile().getFullName()+ " '" + view.getResources().getString(R.string.sparentingtime));
                        }
                        // The callback hands over an open Realm, so listeners are removed and the
                        // Realm closed once the name has been read.
                        user.removeAllChangeListeners();
                        if(realm != null && !realm.isClosed()){
                            realm.close();
                        }

                    }

                    @Override
                    public void userDBF(Exception e) {

                    }
                });
                // Only the four request types show the "posted by" line and the coloured dot;
                // every other type hides both.
                if(occupationR.getType().equalsIgnoreCase("parentingRequest") || occupationR.getType().equalsIgnoreCase("parentingRequest_edit")
                        || occupationR.getType().equalsIgnoreCase("parentingSeriesRequest") || occupationR.getType().equalsIgnoreCase("parentingSeriesRequest_edit")){

                    db.coParentDB(new DataBaseListener.UserDBListener() {
                        @Override
                        public void userDB(User user,  Realm realm) {

                            if(user != null && user.getProfile()!= null){
                                view.txtPostedByParent.setText(view.getResources().getString(R.string.postedby)+ " "+ user.getProfile().getFullName());
                            }else if(user != null){
                                view.txtPostedByParent.setText(view.getResources().getString(R.string.postedby)+ " "+ user.getName());
                            }
                            if(user != null){
                                user.removeAllChangeListeners();
                            }
                            if(realm != null && !realm.isClosed()){
                                realm.close();
                            }
                        }

                        @Override
                        public void userDBF(Exception e) {

                        }
                    });

                    // The dot uses parent_1 for the user's own request and green for the
                    // co-parent's.
                    view.edit_dote_parent.setColorFilter(view.getResources().getColor(R.color.parent_1), PorterDuff.Mode.SRC_IN);
                }else {
                    view.txtPostedByParent.setVisibility(View.GONE);
                    view.edit_dote_parent.setVisibility(View.GONE);
                }
            }else {
                // Falls back to the plain name when the co-parent has no profile, and leaves the
                // title as is when neither is available.
                db.coParentDB(new DataBaseListener.UserDBListener() {
                    @Override
                    public void userDB(User user,  Realm realm) {

                        if(user != null && user.getProfile()!= null){
                            if(lang != null && lang.equalsIgnoreCase("es")){
                                view.txtParent1.setText(view.getResources().getString(R.string.sparentingtime) + " "+ user.getProfile().getFullName());
                            }else {
                                view.txtParent1.setText(user.getProfile().getFullName()+ " '" + view.getResources().getString(R.string.sparentingtime));
                            }
                        }else if(user != null && user.getName() != null){
                            if(lang != null && lang.equalsIgnoreCase("es")){
                                view.txtParent1.setText(view.getResources().getString(R.string.sparentingtime) + " "+ user.getName());
                            }else {
                                view.txtParent1.setText(user.getName()+ " '" + view.getResources().getString(R.string.sparentingtime));
                            }
                        }
                        if(user != null){
                            user.removeAllChangeListeners();
                        }
                        if(realm != null && !realm.isClosed()){
                            realm.close();
                        }
                    }

                    @Override
                    public void userDBF(Exception e) {

                    }
                });


                if(occupationR.getType().equalsIgnoreCase("parentingRequest") || occupationR.getType().equalsIgnoreCase("parentingRequest_edit")
                        || occupationR.getType().equalsIgnoreCase("parentingSeriesRequest") || occupationR.getType().equalsIgnoreCase("parentingSeriesRequest_edit")){
                    view.edit_dote_parent.setColorFilter(view.getResources().getColor(R.color.green), PorterDuff.Mode.SRC_IN);
                    db.userDB(new DataBaseListener.UserDBListener() {
                        @Override
                        public void userDB(User user,  Realm realm) {
                            view.txtPostedByParent.setText(view.getResources().getString(R.string.postedby) + " "+ user.getProfile().getFullName());
                            user.removeAllChangeListeners();
                            if(realm != null && !realm.isClosed()){
                                realm.close();
                            }
                        }

                        @Override
                        public void userDBF(Exception e) {

                        }
                    });

                }else {
                  view.txtPostedByParent.setVisibility(View.GONE);
                  view.edit_dote_parent.setVisibility(View.GONE);
                }

            }

            // Dates appear as day, short month and year, for example "5 Mar 2024" in an English
            // locale.
            view.edt_start_date.setText(startdate.getDayOfMonth() + " " + startMonth + " " + startdate.getYear());
            view.edt_end_date.setText(enddate.getDayOfMonth() + " " + endMonth + " " + enddate.getYear());
            view.edt_start_time.setText(calendarUtility.formatHours(startdate.getHourOfDay(), startdate.getMinuteOfHour()));
            view.edt_end_time.setText(calendarUtility.formatHours(enddate.getHourOfDay(), enddate.getMinuteOfHour()));

            //setting note from request
            if(occupationR.getNote() != null){
                view.edittxtnote.setText(occupationR.getNote());
            }

            // Both "Never" and "none" count as not repeating, the same as a missing frequency.
            if(occupationR.getFrequency() != null){
                if(occupationR.getFrequency() .equals("Never") || occupationR.getFrequency() .equals("none")){
                    view.ln_edt_parenting_repeat_date.setVisibility(View.GONE);
                    // A non-repeating occupation still gets a default series end of start plus one
                    // year at midnight, for example a start of 2024-03-05 14:30 gives 2025-03-05
                    // 00:00; that value is what a save sends as the finish date.
                    popUpRepeateDate = calendarUtility.getStringLocalDateTime(startdate.toLocalDateTime());
                    frequencydate = startdate;
                    frequencydate = frequencydate.plusYears(1);
                    frequencydate = frequencydate.withHourOfDay(0).withMinuteOfHour(0);
                    view.edt_txt_repeat_date.setText(calendarUtility.getStringLocalDateTime(frequencydate.toLocalDateTime()));

                }else {
                    view.ln_edt_parenting_repeat_date.setVisibility(View.VISIBLE);
                    // A repeating occupation shows its stored series end; frequency keeps the API
                    // code so the picker and the save path start from it.
                    DateTime dishtime = calendarUtility.getDateFromStringToDateTime(occupationR.getFinishSeriesDate());
                    view.edt_txt_repeat_type.setText(fromApiFrquencyToFrontEndFrequency(occupationR.getFrequency()));
                    view.edt_txt_repeat_date.setText(calendarUtility.getStringLocalDateTime(dishtime.toLocalDateTime()));
                    frequency = occupationR.getFrequency();
                    frequencydate = calendarUtility.getDateFromStringToDateTime(occupationR.getFinishSeriesDate());
                    popUpRepeateDate = calendarUtility.getStringLocalDateTime(frequencydate.toLocalDateTime());
                }

            }else {

                view.ln_edt_parenting_repeat_date.setVisibility(View.GONE);
                popUpRepeateDate = calendarUtility.getStringLocalDateTime(startdate.toLocalDateTime());
                frequencydate = startdate;
                frequencydate = frequencydate.plusYears(1);
                frequencydate = frequencydate.withHourOfDay(0).withMinuteOfHour(0);
                view.edt_txt_repeat_date.setText(calendarUtility.getStringLocalDateTime(frequencydate.toLocalDateTime()));

            }


            // Only the two base request types reach the confirm/save choice; the "_edit" request
            // variants fall to the else branch with the plain types.
            if(occupationR.getType().equalsIgnoreCase("parentingRequest") || occupationR.getType().equalsIgnoreCase("parentingSeriesRequest")){
                if(occupationR.getOwn()){
                    // The user's own request gets Confirm plus accept/reject buttons; a
                    // co-parent's request gets a Save action that edits it.
                    view.loadHeaderAndAction(view.getResources().getString(R.string.parentingtime), view.getResources().getString(R.string.confirm), view);
                    task = "confirmParentingRequest";
                    showConfirmationButton();
                }else {
                    view.loadHeaderAndAction(view.getResources().getString(R.string.parentingtime),view.getResources().getString(R.string.Csave),view);
                    task = "saveParentingRequest";
                    showSaveButton();
                }
            }else {
                if(occupationR.getOwn()){
                    view.loadHeaderAndAction(view.getResources().getString(R.string.parentingtime),view.getResources().getString(R.string.save),view);
                    // The user's own confirmed occupation can be updated or deleted; a co-parent's
                    // is shown read-only with the inputs disabled and no header action.
                    view.delete_btn.setVisibility(View.VISIBLE);
                    task = "updateParenting";
                }else {
                    view.loadheaderWithNoRightAction(view.getResources().getString(R.string.parentingtime));
                    disableView();
                }
            }
        }

    }

    /**
     * The interactor gets this presenter as its output, so every interactor result comes back
     * through the Output methods below.
     */
    private void initilizeVariable(){
        calendarUtility = CalendarUtility.getInstance();
        db = new DataBaseManager();
        interactor = new EditEventsInteractor(this);
        calendarDayStrat.setDay(1970, 1, 1);
        calendarDayEnd.setDay(2118, 12, 30);
    }

    /**
     * Maps an API frequency code to its localized label, for example "twoweek" to Every2Weeks and
     * "month" to Every4Weeks; an unknown code returns null.
     */
    public String fromApiFrquencyToFrontEndFrequency(String frequency){
        String res = null;
        switch (frequency){
            case "none":
                res = view.getResources().getString(R.string.Never);
                break;
            case "day":
                res = view.getResources().getString(R.string.EveryDay);
                break;

            case "twoweek":
                res = view.getResources().getString(R.string.Every2Weeks);
                break;
            case "month":
                res = view.getResources().getString(R.string.Every4Weeks);
                break;
            case "year":
                res = view.getResources().getString(R.string.EveryYear);
                break;
            case "twoyear":
                res = view.getResources().getString(R.string.EveryOtherYear);
                break;
            case "week":
                res = view.getResources().getString(R.string.EveryWeek);
                break;
        }

        return res;
    }

    /**
     * An input that already is an API code, in any letter case, comes back unchanged; otherwise it
     * is matched against the localized labels, and anything unmatched becomes "none".
     */
    public String fromAndroidFrqToAPI(String frequency){
        if(
                frequency.equalsIgnoreCase("none") ||
                        frequency.equalsIgnoreCase("day") ||
                                frequency.equalsIgnoreCase("twoweek")||
                                        frequency.equalsIgnoreCase("month")||
                                                frequency.equalsIgnoreCase("year")||
                                                        frequency.equalsIgnoreCase("twoyear")||
                                                                frequency.equalsIgnoreCase("week")
                ){
        }else {
            // The label from R.string.Every4Weeks, for example, becomes "month"; the two-week
            // branch matches the EveryOtherWeek string.
            if (frequency.equalsIgnoreCase(view.getResources().getString(R.string.Never))) {
                frequency = "none";
            } else if (frequency.equalsIgnoreCase(view.getResources().getString(R.string.EveryDay))) {
                frequency = "day";
            } else if (frequency.equalsIgnoreCase(view.getResources().getString(R.string.EveryOtherWeek))) {
                frequency = "twoweek";
            } else if (frequency.equalsIgnoreCase(view.getResources().getString(R.string.Every4Weeks))) {
                frequency = "month";
            } else if (frequency.equalsIgnoreCase(view.getResources().getString(R.string.EveryYear))) {
                frequency = "year";
            } else if (frequency.equalsIgnoreCase(view.getResources().getString(R.string.EveryOtherYear))) {
                frequency = "twoyear";
            } else if (frequency.equalsIgnoreCase(view.getResources().getString(R.string.EveryWeek))) {
                frequency = "week";
            } else {
                frequency = "none";
            }
        }
        return frequency;
    }
    /**
     * Releases the Realm held by the interactor.
     */
    public void onDestory(){
        if(interactor != null)
        interactor.closeRealm();
    }

    /**
     * Does nothing until an occupation is loaded; only a request whose task is
     * "confirmParentingRequest" goes to accept, and every other case goes through
     * saveParentingRequest, which chooses between edit and update by task.
     */
    public void onNextPressed() {
        if(occupationR != null){
            if(occupationR != null && ( occupationR.getType().equals("parentingRequest") || occupationR.getType().equalsIgnoreCase("parentingRequest_edit") ||
                    occupationR.getType().equalsIgnoreCase("parentingSeriesRequest") || occupationR.getType().equalsIgnoreCase("parentingSeriesRequest_edit"))){
                if(task.equalsIgnoreCase("confirmParentingRequest")){
                    acceptParentingRequest();
                }else {
                  saveParentingRequest();
                }
            }else {
                saveParentingRequest();
            }
        }
    }
    /**
     * Tries the local database first; the result arrives at occupationDB or, on failure,
     * occupationDBF.
     */
    public void isFromNotification(){
        isfromnotification = true;
        id = view.getIntent().getStringExtra("FNTE");
        interactor.occupationByIdDB(id);
    }



    @Override
    public void occupationDB(OccupationR occupation) {
        setUpData(occupation);
    }

    /**
     * On a local miss the occupation is fetched from the server by the stored id; occupationSV or
     * occupationSVF hides the dialog shown here.
     */
    @Override
    public void occupationDBF(Throwable error) {
        view.showLoadingDialog();
        interactor.occupationByIdSV(id);
    }

    @Override
    public void notificationDB(Notification notification) {

        // Only an unread notification created by another user is marked read on the server.
        if(notification != null && !notification.getDidRead() && !notification.getUserId().equalsIgnoreCase(userId)){
            view.showLoadingDialog();
            interactor.notificationReadByTypeId(occupationR.getId());
        }
    }

    @Override
    public void onNotificationSV(final Notification notification) {
        // Persists the server's updated notification only after the loading dialog is gone.
        view.hideLoadingDialog(() -> {
            interactor.saveNotification(notification);
        });

    }

    @Override
    public void notificationreadF(final String error) {
        view.hideLoadingDialog(() -> {
            // An invalid session logs the user out; any other error closes the screen once the
            // dialog is dismissed.
            if(error.equalsIgnoreCase("Invalid session")){
                view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session), view.getResources().getString(R.string.invalid_session), false, false, () -> {
                    view.hideAlertdialog();
                    new Logout(view).logout();
                });
            }else {
                view.showErrorDialog(error, () -> {
                    view.hideAlertdialog();

                    view.finish();
                });
            }
        });
    }

    @Override
    public void notificationReadedByTypeId(final Notification notification) {

        view.hideLoadingDialog(() -> {
            interactor.saveNotification(notification);
        });
    }

    @Override
    public void occupationSV(final Occupations occupations) {
        view.hideLoadingDialog(() -> {
            // Only the first occupation in the server response is used; a null or empty response
            // leaves the screen unfilled.
            if(occupations!=null && !occupations.getOccupations().isEmpty()){
                occupationR = toRealmObejcts.toSingleOccupation(occupations.getOccupations().get(0));
                setUpData(occupationR);
            }

        });

    }

    @Override
    public void occupationSVF(final Throwable error) {
        view.hideLoadingDialog(() -> {
             // throwableHandler turns the error into a map whose "body" entry holds the server
             // message compared and shown here.
             HashMap<String, String> errorM = view.throwableHandler(error);
            if(errorM.get("body").equalsIgnoreCase("Invalid session")){
                view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session), view.getResources().getString(R.string.invalid_session), false, false, () -> {
                    view.hideAlertdialog();
                    new Logout(view).logout();
                });

            }else {
                view.hideLoadingDialog(() -> {
                    view.showErrorDialog("Error", errorM.get("body"), false, false, () -> {
                        view.hideAlertdialog();
                    });
                });
            }
        });
    }

    /**
     * Required by the Output interface; nothing happens here.
     */
    @Override
    public void coParentDB(User user) {

    }

    @Override
    public void coParentDBF() {

    }

    @Override
    public void forFeitSV(Occupation occupation) {

    }

    /**
     * The result intent carries the start time of the loaded occupation, not the edited one, under
     * "fromAddParentingToPremium".
     */
    @Override
    public void editParentingSV(final Occupation occupation) {
        view.hideLoadingDialog(() -> {
            view.showSuccessDialog(view.getResources().getString(R.string.success), view.getResources().getString(R.string.editparentingtimesuccess), false, false, () -> {
                view.hideAlertdialog();
                Intent returnIntent = new Intent();
                returnIntent.putExtra("fromAddParentingToPremium",occupationR.getTimeStart());
                view.setResult(Activity.RESULT_OK, returnIntent);
                view.finish();
            });
        });

    }

    @Override
    public void notificationDBF(Throwable error) {
        // With no local notification record, a co-parent's occupation opened from a notification
        // that the intent does not flag as read is marked read on the server by its id.
        if(occupationR != null && !occupationR.getOwn() && isfromnotification && !view.getIntent().getBooleanExtra("isRead", false)){
            interactor.notificationReadByTypeId(occupationR.getId());
        }
    }

    /**
     * A null error means the rejection succeeded; the success dialog then closes itself and the
     * screen after 2000 ms.
     */
    @Override
    public void denyParenting(final String error) {
        view.hideLoadingDialog(() -> {
            if(error == null){
                view.showSuccessDialog(view.getResources().getString(R.string.success), view.getResources().getString(R.string.parentingtimerejected),true,true, null);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.hideAlertdialog();
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("fromAddParentingToPremium",occupationR.getTimeStart());
                        view.setResult(Activity.RESULT_OK, returnIntent);
                        view.finish();
                    }
                },2000);

            }else {
                view.showErrorDialog(view.getResources().getString(R.string.error), error, false, false, () -> {
                    view.hideAlertdialog();
                });
            }

        });

    }

    @Override
    public void parentingCSV(Occupation occupation,final String result) {
        view.hideLoadingDialog(() -> {
            // The server result "accept" shows the confirmed message; any other result shows the
            // rejected one.
            if( result.equals("accept")){
                view.showSuccessDialog(view.getResources().getString(R.string.success), view.getResources().getString(R.string.parentingtimeconfirmed), true, true, null);
            }else {
                view.showSuccessDialog(view.getResources().getString(R.string.success), view.getResources().getString(R.string.parentingtimerejected), true, true, null);
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.hideAlertdialog();
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("fromAddParentingToPremium",occupationR.getTimeStart());
                    view.setResult(Activity.RESULT_OK, returnIntent);
                    view.finish();
                }
            },2000);



        });
    }

    @Override
    public void occupationUpdatSV(Occupation occupation) {
        view.hideLoadingDialog(() -> {
            // The dialog gets an empty callback and is closed by the delayed runnable below, 2000
            // ms later, along with the screen.
            view.showSuccessDialog(view.getResources().getString(R.string.timeSaved), view.getResources().getString(R.string.parenting_saved),true,true, () -> {

            });
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.hideAlertdialog();
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("fromAddParentingToPremium",occupationR.getTimeStart());
                    view.setResult(Activity.RESULT_OK, returnIntent);
                    view.finish();
                }
            },2000);

        });
    }

    @Override
    public void occupationDeletedSV(Occupation occupation) {
        view.hideLoadingDialog(() -> {
            view.showSuccessDialog(view.getResources().getString(R.string.success), view.getResources().getString(R.string.parentingtimedeleted), false, false, () -> {
                view.hideAlertdialog();
                Intent returnIntent = new Intent();
                returnIntent.putExtra("fromAddParentingToPremium",occupationR.getTimeStart());
                // A delete also returns the occupation id under "Delete" so the caller can drop
                // it.
                returnIntent.putExtra("Delete", occupationR.getId());
                view.setResult(Activity.RESULT_OK, returnIntent);
                view.finish();
            });
        });
    }
    /**
     * Guards against a presenter with no view before opening the start picker.
     */
    public void onStartDateClicked(){
        if (view == null){
            return;
        }
        isStartDatePicker = true;
        showStartDatePicker();
    }
    public void onEndDateClicked(){
        if (view == null){
            return;
        }
        isStartDatePicker = false;
        showEnddatePicker();
    }


    private void showStartDatePicker(){
       // Runs before the builder reads minyear and maxyear so the narrowed range applies on older
       // devices.
       setupDate();
        iOSPicker iosPicker = new iOSPicker.Builder(view)
                .initDay(startdate)
                .initMin(startdate.minuteOfHour().getAsShortText())
                .initHours(startdate.hourOfDay().getAsShortText())
                .minYear(minyear)
                .maxYear(maxyear)
                .setBtntxt(view.getResources().getString(R.string.done))
                .setText(view.getResources().getString(R.string.input_start_date_from))
                .build();
        iosPicker.setiOSPickerListener(new iOSPicker.IOSPickerlistener() {
            @Override
            public void dateSelected(DateTime time) {
            isEdited = true;
            // Only the date parts are replaced, so the previously chosen time of day is kept.
            startdate = startdate.withDate(time.getYear(), time.getMonthOfYear(), time.getDayOfMonth());
            view.edt_start_date.setText(time.getDayOfMonth()+ " "+ time.monthOfYear().getAsShortText()+ " "+ time.getYear());
            }

            @Override
            public void timeSeleced(Integer hours, int min, String amOrPm) {
                // Converts 12-hour input to 0–23: 3 PM becomes 15, 12 PM becomes 24 and is reset
                // to 12, 12 AM becomes 0, and other AM hours stay as they are.
                if(amOrPm.equalsIgnoreCase("PM")){
                    hours += 12;
                    if(hours == 24){
                        hours = 12;
                    }
                }else if(amOrPm.equalsIgnoreCase("AM") && hours == 12){
                    hours = 0;
                }
                isEdited = true;
                view.edt_start_time.setText(calendarUtility.formatHours(hours, min));
                startdate = startdate.withHourOfDay(hours);
                startdate = startdate.withMinuteOfHour(min);
            }
        });
        iosPicker.showiosPicker(view);

    }
    /**
     * Mirrors the start picker but reads and writes enddate and the end fields.
     */
    private void showEnddatePicker(){
        setupDate();
        iOSPicker iosPicker = new iOSPicker.Builder(view)
                .initDay(enddate)
                .initMin(enddate.minuteOfHour().getAsShortText())
                .initHours(enddate.hourOfDay().getAsShortText())
                .minYear(minyear)
                .maxYear(maxyear)
                .setBtntxt(view.getResources().getString(R.string.done))
                .setText(view.getResources().getString(R.string.input_end_date))
                .build();
        iosPicker.setiOSPickerListener(new iOSPicker.IOSPickerlistener() {
            @Override
            public void dateSelected(DateTime time) {
                isEdited = true;
                enddate = enddate.withDate(time.getYear(), time.getMonthOfYear(), time.getDayOfMonth());
                view.edt_end_date.setText(time.getDayOfMonth()+ " "+ time.monthOfYear().getAsShortText()+ " "+ time.getYear());

            }

            @Override
            public void timeSeleced(Integer hours, int min, String amOrPm) {
                if(amOrPm.equalsIgnoreCase("PM")){
                    hours += 12;
                    if(hours == 24){
                        hours = 12;
                    }
                }else if(amOrPm.equalsIgnoreCase("AM") && hours == 12){
                    hours = 0;
                }
                isEdited = true;
                enddate = enddate.withHourOfDay(hours);
                enddate = enddate.withMinuteOfHour(min);
                view.edt_end_time.setText(calendarUtility.formatHours(hours, min));
            }
        });
        iosPicker.showiosPicker(view);

    }

    public void repeateType(){
        // Opens the repeat-type dialog with the current frequency passed in.
        RepeatTimeFragment dialog = new RepeatTimeFragment(view);
        dialog.present(frequency);
    }

    /**
     * The chosen date replaces the series end's date and its time is set to 08:00, unlike the
     * midnight default set in setUpData.
     */
    public void repeatDate(){
        new DatePickerPopWin.Builder(view, new DatePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int month, int day, int year, String dateDesc) {
                frequencydate = frequencydate.withDate(year,month,day);
                frequencydate = frequencydate.withHourOfDay(8);
                frequencydate = frequencydate.withMinuteOfHour(0);
                view.edt_txt_repeat_date.setText(dateDesc);
                isEdited = true;
            }
        })
                .minYear(2017)
                .maxYear(2137)
                .dateChose(popUpRepeateDate)
                .setTitleDatePopup(view.getResources().getString(R.string.input_end_repeat_event))
                .build()
                .showPopWin(view);
    }

    public void disableView(){
        view.ln_note_area.setEnabled(false);
        view.edittxtnote.setEnabled(false);
        view.ln_edt_parenting_start_time.setEnabled(false);
        view.ln_edt_parenting_end_time.setEnabled(false);
        view.ln_edt_parenting_end_date.setEnabled(false);
        view.ln_edt_parenting_start_date.setEnabled(false);
        view.ln_edt_parenting_repeat_type.setEnabled(false);
        view.ln_edt_parenting_repeat_date.setEnabled(false);
    }

    /**
     * Marks the form edited only when the choice differs from the current frequency, and stores
     * the label as given for later conversion by fromAndroidFrqToAPI.
     */
    public void onRepeateTypeSelected(String occupation){
        if(!frequency.equalsIgnoreCase(occupation)){
            isEdited = true;
        }
        frequency = occupation;
        view.edt_txt_repeat_type.setText(occupation);
        // The repeat-date row is hidden only for the exact label "Never", compared ignoring case.
        if(occupation.equalsIgnoreCase("Never")){
            view.ln_edt_parenting_repeat_date.setVisibility(View.GONE);
        }else {
            view.ln_edt_parenting_repeat_date.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks in order: start after end (compared as local date-times), start equal to end, then,
     * only for a repeating frequency, a series end before the start; the first failure shows its
     * error and stops.
     */
    public void acceptParentingRequest(){
        if(startdate.toLocalDateTime().isAfter(enddate.toLocalDateTime())){
            view.showErrorDialog(view.getString(R.string.error), view.getResources().getString(R.string.thestarttimeisaftertheenddate), false, false, () -> {
                view.hideAlertdialog();
            });
        }else if(enddate.equals(startdate)){
            view.showErrorDialog(view.getString(R.string.error), view.getResources().getString(R.string.thestartdateequaltoenddate), false, false, () -> {
                view.hideAlertdialog();
            });
        } else if(!frequency.equalsIgnoreCase("none") ){
            if(frequencydate.isBefore(startdate)){
                view.showErrorDialog(view.getString(R.string.error), view.getResources().getString(R.string.theendrepeattimeisbeforethestartdate), false, false, () -> {
                    view.hideAlertdialog();
                });
            }else {
                setUpAcceptParentingObject();
            }
        }else {
            setUpAcceptParentingObject();
        }
    }
    /**
     * Sends a reject for the loaded occupation; the outcome arrives at denyParenting(String).
     */
    public void denyParenting(){
        view.showLoadingDialog();
        interactor.denyParenting(occupationR.getId(), "reject");
    }

    /**
     * Repeats the start/end checks, then accepts either with a full new body when something was
     * edited or with an empty body when nothing changed.
     */
    public void setUpAcceptParentingObject(){

        if(startdate.toLocalDateTime().isAfter(enddate.toLocalDateTime())){
            view.showErrorDialog(view.getString(R.string.error), view.getResources().getString(R.string.thestarttimeisaftertheenddate), false, false, () -> {
                view.hideAlertdialog();
            });
        }else if(startdate.equals(enddate)){
            view.showErrorDialog(view.getString(R.string.error), view.getResources().getString(R.string.thestartdateequaltoenddate), false, false, () -> {
                view.hideAlertdialog();
            });
        }else {
            if(isEdited){
                // The body always has type "parenting" and the original relation id; the note is
                // added only when it is not blank after trimming.
                occupation = new Occupation();
                occupation.setType("parenting");
                occupation.setRelationId(occupationR.getRelationId());
                occupation.setTimeStart(calendarUtility.getStringDateFinal(startdate));
                occupation.setTimeEnd(calendarUtility.getStringDateFinal(enddate));
                occupation.setFrequency(fromAndroidFrqToAPI(frequency));
                if(view.edittxtnote.getText() != null && !view.edittxtnote.getText().toString().trim().isEmpty()){
                    occupation.setNote(view.edittxtnote.getText().toString());
                }

                if(frequencydate == null){
                    occupation.setFinishSeriesDate("none");
                }else {
                    // Joda's pattern yields an ISO timestamp with a colon offset, for example
                    // 2025-03-05T08:00:00.000+01:00.
                    occupation.setFinishSeriesDate(frequencydate.toString("yyyy-MM-dd'T'HH:mm:ss.SSSZZ"));
                }

                view.showLoadingDialog();
                interactor.acceptParenting(occupationR.getId(), "accept",occupation);
            }else {
                view.showLoadingDialog();
                interactor.acceptParentingEmptyBody(occupationR.getId(), "accept");
            }
        }

    }

    /**
     * With no edits the screen simply closes and no request is made.
     */
    public void saveParentingRequest(){
        if(isEdited){
            occupation = new Occupation();
            if(startdate.toLocalDateTime().isAfter(enddate.toLocalDateTime())){
                view.showErrorDialog(view.getString(R.string.error), view.getResources().getString(R.string.thestarttimeisaftertheenddate), false, false, () -> {
                    view.hideAlertdialog();
                });
            }else if(startdate.equals(enddate)){
                view.showErrorDialog(view.getString(R.string.error), view.getResources().getString(R.string.thestartdateequaltoenddate), false, false, () -> {
                    view.hideAlertdialog();
                });
            }else {
                occupation.setType("parenting");
                occupation.setRelationId(occupationR.getRelationId());
                occupation.setTimeStart(calendarUtility.getStringDateFinal(startdate));
                occupation.setTimeEnd(calendarUtility.getStringDateFinal(enddate));
                // Every body built here, for edit and for update, is flagged as added by the
                // partner.
                occupation.setAddedByPartner(true);
                occupation.setFrequency(fromAndroidFrqToAPI(frequency));
                if(frequencydate == null){
                    occupation.setFinishSeriesDate("none");
                }else {
                    occupation.setFinishSeriesDate(frequencydate.toString("yyyy-MM-dd'T'HH:mm:ss.SSSZZ"));
                }

                if(view.edittxtnote.getText() != null && !view.edittxtnote.getText().toString().trim().isEmpty()){
                    occupation.setNote(view.edittxtnote.getText().toString());
                }
                view.showLoadingDialog();
                // A co-parent's request is edited through editParenting; every other case uses
                // updateOccupation.
                if(task.equalsIgnoreCase("saveParentingRequest")){
                    interactor.editParenting(occupationR.getId(),occupation);
                }else {
                    interactor.updateOccupation(occupationR.getId(),occupation);
                }

            }
        }else {
            view.finish();
        }
    }
    /**
     * Builds the Realm model from the JSON extra, sets an initial header, checks unread
     * notifications in some cases, and then calls setUpData, which sets the header again.
     */
    public void isFromListView(){
        String jsonString = view.getIntent().getStringExtra("sdoccupation");
        Occupation doccupation = new Gson().fromJson(jsonString, Occupation.class);
        occupationR = toRealmObejcts.toSingleOccupation(doccupation);
        // The user's own requests and the co-parent's confirmed or series occupations get a header
        // without an action and trigger the unread-notification lookup.
        if(occupationR.getOwn() && (doccupation.getType().equalsIgnoreCase("parentingRequest") || doccupation.getType().equalsIgnoreCase("parentingRequest_edit")
                || doccupation.getType().equalsIgnoreCase("parentingSeriesRequest") || doccupation.getType().equalsIgnoreCase("parentingSeriesRequest_edit"))){
            view.loadheaderWithNoRightAction(view.getResources().getString(R.string.parentingtime));
            db.notificationNotReadDB(occupationR.getId(), this);
        }else if(!occupationR.getOwn() && (doccupation.getType().equalsIgnoreCase("parenting") || doccupation.getType().equalsIgnoreCase("parentingSeries") ||doccupation.getType().equalsIgnoreCase("parentingSeries_edit"))){
            view.loadheaderWithNoRightAction(view.getResources().getString(R.string.parentingtime));
            db.notificationNotReadDB(occupationR.getId(), this);
        }else {
            view.loadHeaderAndAction(view.getResources().getString(R.string.parentingtime), view.getResources().getString(R.string.save), view);
        }
        setUpData(occupationR);
    }

    /**
     * Shows confirm, reject and the unconfirmed label for the user's own pending request.
     */
    public void showConfirmationButton(){
        view.btn_confirm_parenting_event.setVisibility(View.VISIBLE);
        view.btn_reject_parenting_event.setVisibility(View.VISIBLE);
        view.txt_parenting_unconfirmed.setVisibility(View.VISIBLE);
        view.btn_confirm_parenting_event.setText(view.getResources().getString(R.string.confirm));
    }
    /**
     * Shows only the confirm button, relabelled Save, for the co-parent's request.
     */
    public void showSaveButton(){
        view.btn_confirm_parenting_event.setVisibility(View.VISIBLE);
        view.btn_reject_parenting_event.setVisibility(View.GONE);
        view.txt_parenting_unconfirmed.setVisibility(View.GONE);
        view.btn_confirm_parenting_event.setText(view.getResources().getString(R.string.save));
        save = true;
    }

    /**
     * The outcome arrives at occupationDeletedSV.
     */
    public void delete(){
        view.showLoadingDialog();
        interactor.deleteOccupation(occupationR.getId());
    }

    /**
     * Copies the notification ids into a plain list before the request, so the Realm can be closed
     * right away while the server call is still running.
     */
    @Override
    public void notificationListDB(final RealmResults<Notification> notifications, final Realm realmm) {
        if(notifications != null && !notifications.isEmpty()){
            final ArrayList<String> list = new ArrayList<>();
            for (Notification notification : notifications){
                list.add(notification.getId());
            }
            view.showLoadingDialog();
            APIManager manager = new APIManager();
            // Marks the ids read on the server, and only after success updates each one in the
            // local database; a failure just hides the dialog.
            manager.markAsReadNotification(list, "parenting", new APIManagerListener.NotificationCountListener() {
                @Override
                public void notificationCountSV(int badgeCount) {
                    view.hideLoadingDialog(() -> {
                        for (String id: list){
                            db.updateNotification(id);
                        }
                    });
                }

                @Override
                public void notitficationCountSVF(HashMap<String, String> error) {
                    view.hideLoadingDialog(() -> {
                    });
                }
            });
        }
        // Runs whether or not there were notifications, so the Realm passed in is always released
        // here.
        if(realmm != null && !realmm.isClosed()){
            realmm.close();
        }
    }

    /**
     * Required by the listener interface; nothing happens here.
     */
    @Override
    public void notificationListDBF(Throwable error) {

    }


    @Override
    public void userDB(User user) {

    }

    @Override
    public void userDBF() {

    }

    /**
     * On Android 6.0 (API 23) and below, both pickers are limited to the start year plus or minus
     * four, so a start in 2024 gives 2020–2028; otherwise the current bounds stay as they are.
     */
    private void setupDate(){
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M){
            DateTime minYearDate = startdate.minusYears(4);
            DateTime maxYearDate = startdate.plusYears(4);
            minyear = minYearDate.getYear();
            maxyear = maxYearDate.getYear();
        }
    }
}
