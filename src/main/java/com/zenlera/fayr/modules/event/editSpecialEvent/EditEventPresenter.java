/*
 * Drives a screen that shows one special event and lets the user confirm it, reject it or open it
 * for editing. The constructor picks a source from the launching intent. An "FNTE" extra gives an
 * event id that the interactor loads from the local store, falling back to the server if that
 * fails; otherwise the event arrives as JSON under "sdoccupation". Either path ends in setUpData,
 * which fills the view and starts an asynchronous lookup of who posted the event. The current
 * event in occupationR and the confirm mode in saveOredit are shared with onNextPressed,
 * acceptOrReject and the notification callbacks, so those expect one of the loads to have run
 * first.
 */
package com.zenlera.fayr.modules.event.editSpecialEvent;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.View;

import com.zenlera.fayr.R;
import com.zenlera.fayr.apiServices.APIManager;
import com.zenlera.fayr.apiServices.APIManagerListener;
import com.zenlera.fayr.dataBaseManager.DataBaseListener;
import com.zenlera.fayr.dataBaseManager.DataBaseManager;
import com.zenlera.fayr.models.Child;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.realmModel.Notification;
import com.zenlera.fayr.models.realmModel.OccupationR;
import com.zenlera.fayr.models.simpleModel.Occupation;
import com.zenlera.fayr.models.simpleModel.Occupations;
import com.zenlera.fayr.modules.calendar.CalendarUtility;
import com.zenlera.fayr.modules.event.addEvent.AddEventActivity;
import com.zenlera.fayr.modules.event.interactors.EditEventsInteractor;
import com.zenlera.fayr.modules.premium.PremiumActivity;
import com.zenlera.fayr.utils.Logout;
import com.zenlera.fayr.utils.RealmUtilsSync;
import com.zenlera.fayr.utils.ToRealmObejcts;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;

import org.joda.time.DateTime;

/**
 * Receives replies from the interactor and from DataBaseManager and turns each one into view
 * updates, dialogs or navigation.
 */
public class EditEventPresenter implements EditEventsInteractor.Output, DataBaseListener.UserDBListener, DataBaseListener.ListNotification {
    EditEventActivity view;
    private EditEventsInteractor interactor;
    ToRealmObejcts toRealmObejcts = new ToRealmObejcts();
    DataBaseManager db;
    OccupationR occupationR;
    private CalendarUtility calendarUtility;
    /**
     * Event id taken from the "FNTE" extra, kept so occupationDBF can retry the same lookup on the
     * server.
     */
    String id;
    /**
     * Set to true only when a notification intent carries both "userId" and "specialRequest";
     * onNextPressed then sends an accept instead of opening the editor.
     */
    boolean saveOredit =false;
    RealmUtilsSync realmUtilsSync;
    public EditEventPresenter(EditEventActivity view) {
        this.view=view;
        realmUtilsSync = new RealmUtilsSync();
        initilizeVariable();
        // A non-null "FNTE" extra means the screen was opened from a notification; without it the
        // event must come as JSON in the intent.
        if(view.getIntent().getStringExtra("FNTE")!= null) {
            isFromNotification();
        }
        else {
            isFromListView();
        }
    }
    private void initilizeVariable(){
        calendarUtility = CalendarUtility.getInstance();
        db = new DataBaseManager();
        interactor = new EditEventsInteractor(this);
        // The note is shown read-only here; changes go through AddEventActivity.
        view.edittextNote.setEnabled(false);
    }
    /**
     * Stores the event first, because childrenSentenceR and later callbacks read occupationR
     * rather than the parameter. A null event leaves the view untouched.
     */
    public void setUpData(final OccupationR pOccupation){
        occupationR=pOccupation;
        if(pOccupation!=null) {
            DateTime start = calendarUtility.getDateFromStringToDateTime(pOccupation.getTimeStart());
            DateTime end = calendarUtility.getDateFromStringToDateTime(pOccupation.getTimeEnd());
            // Joda months run from 1 to 12, while the short-month array is 0-based, so month 3
            // picks index 2, the locale's short name for March.
            String fullMonth = new DateFormatSymbols().getShortMonths()[start.getMonthOfYear()-1];
            String endMonth = new DateFormatSymbols().getShortMonths()[end.getMonthOfYear()-1];
            view.autofitTextViewStartDateFrom.setText(start.getDayOfMonth()+" "+fullMonth+" "+start.getYear());
            view.autofitTextViewenddate.setText(end.getDayOfMonth()+" "+endMonth+" "+end.getYear());
            view.autofitTextViewStartTimeFrom.setText(calendarUtility.formatHours(start.getHourOfDay(),start.getMinuteOfHour()));
            view.autofittxtendtime.setText(calendarUtility.formatHours(end.getHourOfDay(),end.getMinuteOfHour()));
            if(pOccupation.getName()!=null) {
                view.txtEditEventDesc.setText(pOccupation.getName());
            }else {
                view.txtEditEventDesc.setText("");
            };
            view.txtEditEventDesc.setText(pOccupation.getName());
            if(pOccupation.getAddress()!=null){
                view.txtEditEventLocation.setText(pOccupation.getAddress());
            }else {
                view.txtEditEventLocation.setText(view.getResources().getString(R.string.AddressUnknown));
            }
            // The poster's name arrives later through a DataBaseListener callback: own events
            // query the current user, others the co-parent.
            if(pOccupation.getOwn()) {
                db.userDB(this);
            }else {
                db.coParentDB(this);
            }
            view.txtEditEventChild.setText(childrenSentenceR());
            if(pOccupation.getNote()!=null){
                view.edittextNote.setText(pOccupation.getNote());
            }else {
                // With no note, the whole note area is hidden instead of showing an empty field.
                view.ln_note_area.setVisibility(View.GONE);
            }

            if(pOccupation.getOwn()){
                view.edit_dote_parent.setColorFilter(view.getResources().getColor(R.color.green), PorterDuff.Mode.SRC_IN);
            }else{
                view.edit_dote_parent.setColorFilter(view.getResources().getColor(R.color.parent_1), PorterDuff.Mode.SRC_IN);
            }
        }
        // Stops here for a null event, because the repeat and type checks below dereference it.
        if(pOccupation == null){
            return;
        }
        if(pOccupation.getFrequency() != null){
            // Both "Never" and "none" count as non-repeating. Any other frequency shows the repeat
            // row with its label and the series finish date.
            if(!pOccupation.getFrequency().equals("Never") && !pOccupation.getFrequency().equals("none")){
                view.ln_end_repeate.setVisibility(View.VISIBLE);
                DateTime end = calendarUtility.getDateFromStringToDateTime(pOccupation.getFinishSeriesDate());
                view.autofitTextView_txtRepeatTime.setText(switch_Repeat_Value(pOccupation.getFrequency()));
                view.autofitTextViewEndRepeat.setText(calendarUtility.getStringLocalDateTime(end.toLocalDateTime()));
            }else {
                view.ln_end_repeate.setVisibility(View.GONE);
            }
        }else {
            view.ln_end_repeate.setVisibility(View.GONE);
        }

        // Only "specialRequest" events, compared without case, show the confirm and reject
        // controls. Passing false does nothing, so other events keep whatever visibility the
        // layout gives them.
        if(occupationR.getType().equalsIgnoreCase("specialRequest")){
            showHideConfirmButton(true);
            view.btn_accept_event.setText(view.getResources().getString(R.string.confirm));
        }else {
            showHideConfirmButton(false);
        }
    }
    /**
     * Builds the "affects" line from occupationR. Null children give the prefix alone, and an
     * empty list gives an empty string. A single child named "All" (any case) gives the
     * all-children text. Several children are joined with commas, so Ann, Ben and Cy give the
     * prefix followed by "Ann, Ben, Cy". The counter i is compared with the size so that no comma
     * follows the last name.
     */
    public String childrenSentenceR(){
        String sentence = view.getResources().getString(R.string.affect)+" ";
        if(occupationR.getChildren()!=null) {
            if (occupationR.getChildren().isEmpty() || occupationR.getChildren().size() != 1) {
                if (!occupationR.getChildren().isEmpty() && occupationR.getChildren().size() > 1) {
                    int i = 0;
                    for (Child child : occupationR.getChildren()) {
                        i++;
                        if (i != occupationR.getChildren().size()) {
                            sentence += child.getName() + ", ";
                        } else {
                            sentence += child.getName();
                        }
                    }
                } else {
                    sentence = "";
                }
            } else {
                if(occupationR.getChildren().get(0).getName().equalsIgnoreCase("All")){
                    sentence += view.getResources().getString(R.string.allchilden);
                }
                else {
                    sentence += occupationR.getChildren().get(0).getName();
                }
            }
        }
        return sentence;
    }
    /**
     * Maps a frequency code to its localized label. A code not listed here, including "Never",
     * yields null.
     */
    public String switch_Repeat_Value(String value){
        String repeate = null;
        switch (value) {
            case "none":
                repeate = view.getResources().getString(R.string.Never);
                break;
            case "day":
                repeate = view.getResources().getString(R.string.EveryDay);
                break;
            case "twoweek":
                repeate = view.getResources().getString(R.string.EveryOtherWeek);
                break;
            case "month":
                repeate = view.getResources().getString(R.string.Every4Weeks);
                break;
            case "year":
                repeate = view.getResources().getString(R.string.EveryYear);
                break;
            case "twoyear":
                repeate = view.getResources().getString(R.string.EveryOtherYear);
                break;
            case "week":
                repeate = view.getResources().getString(R.string.EveryWeek);
                break;
        }
        return repeate;
    }

    @Override
    public void occupationDB(OccupationR occupationR) {
        setUpData(occupationR);
    }

    @Override
    public void occupationDBF(Throwable e) {
        view.showLoadingDialog();
        interactor.occupationByIdSV(id);
    }
    @Override
    public void onNotificationSV(Notification notification) {
        // Keeps the notification returned by the server read call in the local store.
        if(notification!=null) {
            interactor.saveNotification(notification);
        }
    }

    @Override
    public void notificationreadF(String msg) {
        view.hideLoadingDialog(() -> {
            view.showErrorDialog(view.getResources().getString(R.string.error), msg, false, false, () -> {
                view.hideAlertdialog();
            });
        });
    }

    @Override
    public void notificationReadedByTypeId(Notification notificationbyId) {
        view.hideLoadingDialog(() -> {
            interactor.saveNotification(notificationbyId);
        });
    }
    @Override
    public void occupationSV(Occupations occupations) {
        view.hideLoadingDialog(() -> {
            // An empty or null server reply leaves occupationR as it was, and setUpData then
            // returns early if it is still null.
            if(occupations!=null&&!occupations.getOccupations().isEmpty()) {
                occupationR = toRealmObejcts.toSingleOccupation(occupations.getOccupations().get(0));
            }
            setUpData(occupationR);
        });
    }

    @Override
    public void occupationSVF(Throwable e) {
        view.hideLoadingDialog(() -> {
            HashMap<String, String> error = view.throwableHandler(e);
            // An "Invalid session" body, compared without case, logs the user out once the dialog
            // is dismissed. Any other error body is shown as is.
            if(error.get("body").equalsIgnoreCase("Invalid session")){
                view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session),view.getResources().getString(R.string.invalid_session), false, false, () -> {view.hideAlertdialog();
                    new Logout(view).logout();
                });
            }else{
                view.hideLoadingDialog(() -> {
                    view.showErrorDialog("Error", error.get("body"), false, false, () -> {
                        view.hideAlertdialog();
                    });
                });
            }
        });
    }
    @Override
    public void notificationDB(Notification notification) {
        if(notification!=null) {
            // Only an unread notification causes a server call. That call uses occupationR's id,
            // so the event must already be set.
            if (!notification.getDidRead()) {
                view.showLoadingDialog();
                interactor.notificationReadByTypeId(occupationR.getId());
            }
        }
    }

    @Override
    public void notificationDBF(Throwable e) {
        // If the local lookup fails, the notification is still marked as read on the server.
        view.showLoadingDialog();
        interactor.notificationReadByTypeId(occupationR.getId());
    }

    @Override
    public void notificationListDB(RealmResults<Notification> realmResults, Realm realm) {
        if(realmResults!=null && !realmResults.isEmpty()){
            ArrayList<String> list = new ArrayList<String>();
            for (Notification noti: realmResults) {
                list.add(noti.getId());
            }
            view.showLoadingDialog();
            new APIManager().markAsReadNotification(list, "special", new APIManagerListener.NotificationCountListener() {
                @Override
                public void notificationCountSV(int integer) {
                    view.hideLoadingDialog(() -> {
                        for (String  id:list) {
                            db.updateNotification(id);
                        }
                    });
                }

                @Override
                public void notitficationCountSVF(HashMap<String, String> hashMap) {
                    view.hideLoadingDialog(() -> {
                    });
                }
            });

        }
        // The realm is closed on every path, including empty results, once the ids have been read.
        if(realm != null && !realm.isClosed()){
            realm.close();
        }
    }
    @Override
    public void notificationListDBF(Throwable e) {

    }
    @Override
    public void denyParenting(String message){
        view.hideLoadingDialog(() -> {
            if(message.equalsIgnoreCase("Invalid session")){view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session),view.getResources().getString(R.string.invalid_session), false, false, () -> {view.hideAlertdialog();
                new Logout(view).logout();
            });
            }else{
                view.showErrorDialog(view.getResources().getString(R.string.error),message, false, false, () -> {view.hideAlertdialog();
                });
            }
        });
    }

    @Override
    public void parentingCSV(Occupation occupation, String status) {
        view.hideLoadingDialog(() -> {
            // After a confirmation, a success dialog shows for 2000 ms. The app then clears the
            // task stack, opens PremiumActivity and passes the event's start time under
            // "onOccupationRequestSendSuccess".
            view.showSuccessDialog("Success","Special event confirmed", true, true, null);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.hideAlertdialog();
                    Intent mapIntent = new Intent(view, PremiumActivity.class);
                    mapIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mapIntent.putExtra("onOccupationRequestSendSuccess", occupationR.getTimeStart());
                    view.startActivity(mapIntent);
                }
            }, 2000);
        });
    }

    @Override
    public void occupationUpdatSV(Occupation occupation) {

    }

    @Override
    public void occupationDeletedSV(Occupation occupation) {

    }

    @Override
    public void forFeitSV(Occupation occupation) {

    }

    @Override
    public void editParentingSV(Occupation occupation) {

    }

    @Override
    public void userDB(User user) {

    }
    @Override
    public void userDB(User user, Realm realm) {
        if(user!=null&&user.getProfile()!=null) {
            view.txtPostedByParent.setText(view.getResources().getString(R.string.postedby)+" " + user.getProfile().getFullName());
        }else if(user!=null&&user.getName()!= null){
            view.txtPostedByParent.setText(view.getResources().getString(R.string.postedby)+" " + user.getName());
        }
        if(user!=null) {
            user.removeAllChangeListeners();
        }
        if(realm!=null&&!realm.isClosed()) {
            realm.close();
        }
    }
    @Override
    public void coParentDB(User user) {}
    @Override
    public void coParentDBF() {

    }

    @Override
    public void userDBF(Exception error) {

    }

    @Override
    public void userDBF() {

    }

    /**
     * In confirm mode this sends "accept" for the current event. Otherwise it opens
     * AddEventActivity with the event id under "edit", using request code 64, and does nothing if
     * no event is loaded.
     */
    public void onNextPressed(){
        if(saveOredit){
            view.showLoadingDialog();
            interactor.accpetDenyOccupation(occupationR.getId(), "accept");
        }else{
            Intent mapIntent = new Intent(view, AddEventActivity.class);
            if(occupationR!=null) {
                mapIntent.putExtra("edit", occupationR.getId());
                view.startActivityForResult(mapIntent ,64);
                view.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        }
    }
    public void isFromNotification() {
        // The notification is marked read by its own "id" extra unless "isRead" is true; a missing
        // "isRead" counts as unread.
        if(!view.getIntent().getBooleanExtra("isRead",false)){
            interactor.notificationReadById(view.getIntent().getStringExtra("id"));
        }
        // Picks the header. "userId" with "specialRequest" gives a confirm action, "userId" alone
        // gives an edit action, and anything else gives no right action.
        if(view.getIntent().getStringExtra("userId")!=null &&view.getIntent().getStringExtra("specialRequest")!=null){
            view.loadHeaderAndAction("Confirm Special Event","Confirm",view);
            saveOredit =true;
        }else if(view.getIntent().getStringExtra("userId")!=null &&view.getIntent().getStringExtra("specialRequest")==null) {
            view.loadHeaderAndAction(view.getResources().getString(R.string.title_add_event),view.getResources().getString(R.string.edit),view);
        }else{
            view.loadheaderWithNoRightAction(view.getResources().getString(R.string.title_add_event));
        }
        id = view.getIntent().getStringExtra("FNTE");
        // Starts the local lookup; the result comes back through occupationDB or occupationDBF.
        interactor.occupationByIdDB(id);
    }
    /**
     * Builds the event from the intent JSON. An event that is not the user's own gets no edit
     * action and triggers a lookup of its unread notifications, which notificationListDB marks as
     * read.
     */
    public void isFromListView(){
        String occupationJson = view.getIntent().getStringExtra("sdoccupation");
        Occupation occupation = new Gson().fromJson(occupationJson, Occupation.class);
        occupationR= toRealmObejcts.toSingleOccupation(occupation);
        if(occupationJson!=null && !occupation.getOwn()) {
            view.loadheaderWithNoRightAction(view.getResources().getString(R.string.title_add_event));
            db.notificationNotReadDB(occupationR.getId(), this);
        }else{
            view.loadHeaderAndAction(view.getResources().getString(R.string.title_add_event),view.getResources().getString(R.string.edit),view);
        }
        setUpData(occupationR);
    }
    /**
     * Only reveals the controls; a false argument never hides them.
     */
    public void showHideConfirmButton(boolean show){
        if(show) {
            view.btn_accept_event.setVisibility(View.VISIBLE);
            view.btn_reject_edit_event.setVisibility(View.VISIBLE);
            view.txt_edit_unconfirmed.setVisibility(View.VISIBLE);
        }
    }
    /**
     * The status string is passed through unchanged. The result returns through parentingCSV on
     * success or denyParenting on failure.
     */
    public void acceptOrReject(String status){
        view.showLoadingDialog();
        interactor.denyParenting(occupationR.getId(), status);
    }
    /**
     * Closes the interactor's realm when the screen is destroyed; nothing happens if no interactor
     * was created.
     */
    public void onDestory(){
        if(interactor!=null){
            interactor.closeRealm();
        }
    }
}
