/*
 * Loads a single forfeit-day occupation, shows it on EditForfeitDayActivity, and carries out the
 * accept, reject and edit actions for it. The constructor picks one of two entry paths from the
 * launch intent. One is a notification id, looked up in the local database with a fallback to the
 * server. The other is an occupation from the events list, passed as JSON or by id. Results return
 * through EditEventsInteractor.Output callbacks that end in setUpData or a dialog. The loaded
 * occupation stays in occupationR for later accept, reject, edit and notification calls, and any
 * Realm kept open for it is closed in onDestroy.
 */
package com.zenlera.fayr.modules.event.editForfeitEvent;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.View;

import com.zenlera.fayr.R;
import com.zenlera.fayr.dataBaseManager.DataBaseListener;
import com.zenlera.fayr.dataBaseManager.DataBaseManager;
import com.zenlera.fayr.models.Child;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.realmModel.Notification;
import com.zenlera.fayr.models.realmModel.OccupationR;
import com.zenlera.fayr.models.simpleModel.Occupation;
import com.zenlera.fayr.models.simpleModel.Occupations;
import com.zenlera.fayr.modules.calendar.CalendarUtility;
import com.zenlera.fayr.modules.event.addForfeit.AddForfeitDayActivity;
import com.zenlera.fayr.modules.event.interactors.EditEventsInteractor;
import com.zenlera.fayr.modules.event.interactors.EventsHelper;
import com.zenlera.fayr.modules.premium.PremiumActivity;
import com.zenlera.fayr.utils.Logout;
import com.zenlera.fayr.utils.SessionHelper;
import com.zenlera.fayr.utils.ToRealmObejcts;
import com.google.gson.Gson;

import io.realm.Realm;

import java.text.DateFormatSymbols;
import java.util.HashMap;

import org.joda.time.DateTime;

public class EditForfeitDayPresenter implements EditEventsInteractor.Output {
    EditForfeitDayActivity view;
    OccupationR occupationR;
    DataBaseManager db;
    private EditEventsInteractor interactor;
    private Realm r_occupation;

    private CalendarUtility calendarUtility;
    private EventsHelper eventsHelper;
    /**
     * Read once when the presenter is created; compared with a notification's owner to decide
     * whether to mark it read.
     */
    String userId = SessionHelper.getInstance().getUserId();
    /**
     * The notification's occupation id, kept so a failed local lookup can retry on the server.
     */
    String id;

    public EditForfeitDayPresenter(EditForfeitDayActivity view) {
        this.view = view;
        // The helpers and the interactor must exist before either entry path runs, since both
        // paths call them.
        initilizeVariable();
        // A FNTE extra means the screen was opened from a notification; otherwise it came from the
        // events list.
        if (view.getIntent().getStringExtra("FNTE") != null && view.getIntent().getStringExtra("FNTE") != null) {
            isFromNotification();
        } else {
            isFromEventsListView();
        }
    }

    /**
     * Fills every field of the screen from the occupation and remembers it; a null occupation
     * changes nothing.
     */
    public void setUpData(OccupationR occupationR) {
        if (occupationR != null) {
            this.occupationR = occupationR;
            DateTime date = calendarUtility.getDateFromStringToDateTime(occupationR.getTimeStart());
            DateTime date2 = calendarUtility.getDateFromStringToDateTime(occupationR.getTimeEnd());

            // Joda months run from 1 to 12 while getShortMonths is indexed from 0, so March, month
            // 3, reads index 2, which gives Mar in an English locale.
            String monthStartFormated = new DateFormatSymbols().getShortMonths()[date.getMonthOfYear() - 1];
            String monthendFormated = new DateFormatSymbols().getShortMonths()[date2.getMonthOfYear() - 1];


            // Dates show as day, short month and year, so the 5th of March shows as 5 Mar followed
            // by the year.
            view.autofittxtStartDateFrom.setText(date.getDayOfMonth() + " " + monthStartFormated + " " + date.getYear());
            view.autofittxtenddate.setText(date2.getDayOfMonth() + " " + monthendFormated + " " + date2.getYear());
            view.autofittxtStartTimeFrom.setText(calendarUtility.formatHours(date.getHourOfDay(), date.getMinuteOfHour()));
            view.autofittxtendtime.setText(calendarUtility.formatHours(date2.getHourOfDay(), date2.getMinuteOfHour()));
            // Own occupations get a green dot; the co-parent's get the parent_1 colour.
            if (occupationR.getOwn() && occupationR.getOwn()) {
                view.edit_dote_parent.setColorFilter(view.getResources().getColor(R.color.green), PorterDuff.Mode.SRC_IN);
            } else {
                view.edit_dote_parent.setColorFilter(view.getResources().getColor(R.color.parent_1), PorterDuff.Mode.SRC_IN);
            }


            // A null note hides the whole note area; an empty note still shows it.
            if (occupationR.getNote() != null) {
                view.edittxtnote.setText(occupationR.getNote());
            } else {
                view.ln_note_area.setVisibility(View.GONE);
            }
            // Own occupations credit the current user as poster, others credit the co-parent.
            if (occupationR.getOwn()) {
                db.userDB(new DataBaseListener.UserDBListener() {
                    @Override
                    public void userDB(User user, Realm r_user) {
                        if (user != null) {
                            if (user.isValid()) {
                                view.txtPostedByParent.setText(view.getResources().getString(R.string.postedby) + " " + user.getProfile().getFullName());
                                user.removeAllChangeListeners();


                            }
                        }
                        // The callback receives this Realm and closes it once the name has been
                        // read, whether or not a user came back.
                        if (r_user != null && !r_user.isClosed()) {
                            r_user.close();
                        }

                    }
                    @Override
                    public void userDBF(Exception error) {
                        // On failure the label keeps only the posted-by text, with no name.
                        view.txtPostedByParent.setText(view.getResources().getString(R.string.postedby));
                    }
                });
            } else {
                db.coParentDB(new DataBaseListener.UserDBListener() {
                    @Override
                    public void userDB(User user, Realm r_user) {
                        if (user != null) {
                            if (user.isValid()) {
                                // A co-parent without a profile falls back to the user's plain
                                // name.
                                if (user.getProfile() != null) {
                                    view.txtPostedByParent.setText(view.getResources().getString(R.string.postedby) + " " + user.getProfile().getFullName());
                                } else {
                                    view.txtPostedByParent.setText(view.getResources().getString(R.string.postedby) + " " + user.getName());
                                }
                                user.removeAllChangeListeners();


                            }
                        }
                        if (r_user != null && !r_user.isClosed()) {
                            r_user.close();
                        }

                    }

                    @Override
                    public void userDBF(Exception error) {

                    }
                });
            }
            // An empty name leaves the layout's own text in place.
            if (!occupationR.getName().isEmpty()) {
                view.txtEditEventDesc.setText(occupationR.getName());
            }
            String childforHeader = "";
            if (occupationR.getChildren() != null && !occupationR.getChildren().isEmpty()) {
                // A single child named All, whatever its letter case, shows the localized
                // all-children text instead.
                if (occupationR.getChildren().size() == 1) {
                    childforHeader = "All".equalsIgnoreCase(occupationR.getChildren().get(0).getName()) ? view.getResources().getString(R.string.input_child_all) : occupationR.getChildren().get(0).getName();

                } else if (occupationR.getChildren().size() > 1) {
                    // The counter marks the last child so that no comma follows it: Ann, Ben and
                    // Cy give Ann,Ben,Cy, with no spaces.
                    int counter = 0;
                    for (Child child : occupationR.getChildren()) {
                        counter = counter + 1;
                        if (counter != occupationR.getChildren().size()) {
                            childforHeader = childforHeader + child.getName() + ",";
                        } else {
                            childforHeader = childforHeader + child.getName();
                        }

                    }
                }
            } else {
                childforHeader = "";
            }
            view.txtEditEventChild.setText(childforHeader);
        }

    }

    /**
     * Needs a loaded occupation. The interactor receives its id and the given answer, and the
     * loading dialog stays up until a callback hides it.
     */
    public void acceptDenyForfeit(String s) {
        view.showLoadingDialog();
        interactor.accpetDenyOccupation(occupationR.getId(), s);
    }

    private void initilizeVariable() {
        this.calendarUtility = CalendarUtility.getInstance();
        this.eventsHelper = EventsHelper.getInstance();
        this.db = new DataBaseManager();
        // The interactor reports back to this presenter through the Output callbacks below.
        interactor = new EditEventsInteractor(this);
    }

    @Override
    public void occupationSV(Occupations occupations) {
        // Only the first occupation of the server reply is used; it is converted to the Realm
        // model and shown after the loading dialog closes.
        view.hideLoadingDialog(() -> {
            if (occupations != null) {
                if (occupations.getOccupations() != null && !occupations.getOccupations().isEmpty()) {
                    OccupationR occupationR = new ToRealmObejcts().toSingleOccupation(occupations.getOccupations().get(0));
                    this.occupationR = occupationR;
                    setUpData(occupationR);

                }
            }
        });
    }

    @Override
    public void occupationSVF(Throwable error) {
        view.hideLoadingDialog(() -> {
            HashMap errorHandler = view.throwableHandler(error);
            // A body of Invalid session, whatever its case, leads to a dialog whose button logs
            // the user out; any other body is shown as it is in an error dialog.
            if (((String) errorHandler.get("body")).equalsIgnoreCase("Invalid session")) {
                view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session), view.getResources().getString(R.string.invalid_session), false, false, () -> {
                    view.hideAlertdialog();
                    new Logout(view).logout();
                });
            } else {
                view.hideLoadingDialog(() ->
                        view.showErrorDialog("Error", (String) errorHandler.get("body"), false, false, () -> {
                            view.hideAlertdialog();

                        })
                );
            }
        });
    }

    @Override
    public void forFeitSV(Occupation occupation) {
        if (occupation != null) {
            // The success text depends on the acceptOrdeny flag set by the button that was tapped.
            if (occupation.getSuccess()) {
                view.hideLoadingDialog(() ->
                        {
                            if (view.acceptOrdeny) {
                                view.showSuccessDialog(view.getResources().getString(R.string.success), view.getResources().getString(R.string.forgeitdayaccepted), true, true, null);
                            } else {
                                view.showSuccessDialog(view.getResources().getString(R.string.success), view.getResources().getString(R.string.forfeitdaydenied), true, true, null);
                            }

                            // Two seconds after the success dialog appears, it is closed and
                            // PremiumActivity starts in a new task with the old task cleared, so
                            // pressing back does not return here.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    view.hideAlertdialog();
                                    Intent intent = new Intent(view, PremiumActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    view.startActivity(intent);
                                }
                            }, 2000);

                        }
                );
            } else {
                // A reply without success shows a generic error; a null reply does nothing.
                view.hideLoadingDialog(() ->
                        view.showErrorDialog("Error", "Error", false, false, () -> view.hideAlertdialog())
                );
            }
        }

    }

    @Override
    public void onNotificationSV(Notification notification) {
        if (notification != null) {
            // A notification fetched from the server is saved locally.
            interactor.saveNotification(notification);
        }

    }

    @Override
    public void notificationDB(Notification notification) {
        // Only an unread notification that belongs to another user is marked read, by its type id.
        if (notification != null && !notification.getDidRead()) {
            if (!notification.getUserId().equalsIgnoreCase(userId)) {
                interactor.notificationReadByTypeId(notification.getTypeId());
            }
        }
    }

    @Override
    public void notificationDBF(Throwable error) {
        // When the notification lookup fails, a co-parent's occupation is marked read by its own
        // id instead.
        if (occupationR != null && !occupationR.getOwn())
            interactor.notificationReadByTypeId(occupationR.getId());
    }

    @Override
    public void notificationReadedByTypeId(Notification notification) {

    }

    @Override
    public void notificationreadF(String notificationId) {

    }


    @Override
    public void occupationUpdatSV(Occupation occupation) {

    }

    @Override
    public void occupationDeletedSV(Occupation occupationR) {

    }

    @Override
    public void parentingCSV(Occupation parentingC, String occupationId) {

    }

    @Override
    public void editParentingSV(Occupation occupationPE) {

    }

    @Override
    public void userDB(User user) {
    }

    @Override
    public void userDBF() {

    }

    @Override
    public void coParentDB(User coParent) {

    }

    @Override
    public void coParentDBF() {

    }

    /**
     * Opens the forfeit editor with the occupation id under the edit extra and a slide transition;
     * does nothing until an occupation is loaded.
     */
    public void onEditPressed() {

        if (occupationR != null) {
            Intent intent = new Intent(view, AddForfeitDayActivity.class);
            intent.putExtra("edit", occupationR.getId());
            view.startActivity(intent);
            view.overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    public void isFromNotification() {
        // Without canEdit the user answers the request, so accept and deny are shown; with canEdit
        // the header offers Edit instead.
        if(!view.getIntent().getBooleanExtra("canEdit",false)){

            acceptOrDenyBtnVisibility(true);

        }else{
            acceptOrDenyBtnVisibility(false);

        }
        id = view.getIntent().getStringExtra("FNTE");
        // The answer comes back in occupationDB, or in occupationDBF when the occupation is not
        // stored locally.
        interactor.occupationByIdDB(id);

    }

    @Override
    public void occupationDB(OccupationR occupationDB) {
        setUpData(occupationDB);
    }

    @Override
    public void occupationDBF(Throwable error) {
        // Falls back to the server, showing the loading dialog until occupationSV or occupationSVF
        // hides it.
        view.showLoadingDialog();
        interactor.occupationByIdSV(id);
    }

    /**
     * True shows both buttons, lets them act and removes the header action. False hides the
     * buttons and adds an Edit action, which the activity passes on to onEditPressed.
     */
    public void acceptOrDenyBtnVisibility(boolean flag) {
        if (flag) {
            view.acceptBtn.setVisibility(View.VISIBLE);
            view. denyBtn.setVisibility(View.VISIBLE);
            view.isOwn = true;
            view.loadheaderWithNoRightAction(view.getResources().getString(R.string.forfeitday));
        } else {
            view.acceptBtn.setVisibility(View.GONE);
            view.denyBtn.setVisibility(View.GONE);
            view.loadHeaderAndAction(view.getResources().getString(R.string.forfeitday), view.getResources().getString(R.string.edit), view);

        }

    }

    public void isFromEventsListView() {

        // The parentnotification extra decides whether accept and deny may act; without it the
        // buttons are hidden.
        view.isOwn = view.getIntent().getBooleanExtra("parentnotification", false);
        if(!view.isOwn) {
            acceptOrDenyBtnVisibility(false);

        }
        String jsonStringOccurrence = view.getIntent().getStringExtra("sdoccupation");
        // An occupation passed as JSON is parsed with Gson and converted straight to the Realm
        // model.
        if (jsonStringOccurrence != null) {
            Gson gson = new Gson();
            Occupation occupation = gson.fromJson(jsonStringOccurrence, Occupation.class);
            occupationR = new ToRealmObejcts().toSingleOccupation(occupation);
            setUpData(occupationR);
        } else {
            String sendforfeitOccupationId = view.getIntent().getStringExtra("sendforfeitOccupationId");
            // Otherwise the occupation is looked up by id, and the Realm handed back is kept open
            // in r_occupation until onDestroy.
            db.getOccupationById(sendforfeitOccupationId, new DataBaseListener.OccupationId() {
                @Override
                public void occupationId(OccupationR occupationR, Realm r_occupation) {
                    EditForfeitDayPresenter.this.occupationR = occupationR;
                    EditForfeitDayPresenter.this.r_occupation = r_occupation;

                }

                @Override
                public void occupationDBF(Throwable error) {

                }
            });
        }
        setUpData(occupationR);
        // A co-parent's occupation gets a header without Edit and starts the notification lookup
        // that can mark it read; own or missing occupations get the Edit action.
        if (occupationR != null && !occupationR.getOwn()) {
            view.loadheaderWithNoRightAction(view.getResources().getString(R.string.forfeitday));
            interactor.notificationDB(occupationR.getId());
        } else {
            view.loadHeaderAndAction(view.getResources().getString(R.string.forfeitday), view.getResources().getString(R.string.edit), view);

        }
    }


    @Override
    public void denyParenting(String s) {

    }

    public void onDestroy() {
        // Closes the Realm kept from the events-list lookup, if one was opened and is still open.
        if (r_occupation != null && !r_occupation.isClosed()) {
            r_occupation.close();
        }
    }
}
