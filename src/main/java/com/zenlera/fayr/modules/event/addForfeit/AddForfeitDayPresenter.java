/*
 * Drives a screen for forfeiting a span of time, in two modes: a new request or editing an
 * existing one. The constructor wires the interactor and then either loads a stored occupation by
 * id or fills default dates. From then on, the two date/time pickers and setUpForfeitDay all
 * change the shared startdate and enddate. checkadd and checkupdate validate that range and build
 * occupationRequest, which add, update and the chat-room retry then send. Results return through
 * the EventsInteractor.Output callbacks; on success, a delayed runnable returns a result and
 * finishes the activity, and onDestroy must cancel it.
 */
package com.zenlera.fayr.modules.event.addForfeit;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter;
import com.zenlera.fayr.R;
import com.zenlera.fayr.customAdapter.RecycleViewAdapter.ChildrenRecycleViewerAdapter;
import com.zenlera.fayr.customViews.FayrPickers.iOSPicker;
import com.zenlera.fayr.models.ChatRoom;
import com.zenlera.fayr.models.Child;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.realmModel.OccupationR;
import com.zenlera.fayr.models.simpleModel.Occupation;
import com.zenlera.fayr.modules.calendar.CalendarUtility;
import com.zenlera.fayr.modules.event.interactors.EventsHelper;
import com.zenlera.fayr.modules.event.interactors.EventsInteractor;
import com.zenlera.fayr.modules.tutorial.views.RecyclerTouchListener;
import com.zenlera.fayr.utils.Logout;
import com.flurry.android.FlurryAgent;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import me.grantland.widget.AutofitTextView;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

/**
 * Implements the interactor's output interface, so every database and server result for this
 * screen comes back through the overridden callbacks below.
 */
public class AddForfeitDayPresenter implements EventsInteractor.Output {
    /**
     * Holds the occupation loaded in edit mode; after a delete, its start time is returned to the
     * caller.
     */
    OccupationR occupationR;

    private boolean exist;


    /**
     * Set to null by onDestroy, which is why both click entry points return early when it is null.
     */
    AddForfeitDayActivity view;

    private Date startdatefrom;

    private Date endDateto;

    private CalendarUtility calendarUtility;


    private final Calendar cal = Calendar.getInstance();

    MonthAdapter.CalendarDay calendarDayStrat = new MonthAdapter.CalendarDay();
    MonthAdapter.CalendarDay calendarDayEnd = new MonthAdapter.CalendarDay();


    /**
     * Built only by checkadd or checkupdate; read by add, update, onChatRoomRetieved and the
     * success runnable.
     */
    Occupation occupationRequest;
    /**
     * Together with enddate, this is the working range the pickers edit and validation reads; both
     * carry date and time of day.
     */
    private DateTime startdate;
    private DateTime enddate;
    /**
     * Year bounds passed to both pickers; setupDate may narrow them around the current start date.
     */
    private int minyear = 2000;
    private int maxyear = 2040;
    private EventsInteractor interactor;
    private EventsHelper eventsHelper;
    private ChildrenRecycleViewerAdapter childrenRecycleViewerAdapter;
    /**
     * Names of the selected children sent with the request; checkadd sends the single name "All"
     * when nothing was picked.
     */
    private ArrayList<String> childrenArrayList;
    /**
     * Kept in the order start date, end date, start time, end time, and handed to EventsHelper as
     * a group.
     */
    private AutofitTextView[] autofitTextViews;
    private DateTime dateTimeFirstTime;
    /**
     * Children shown in the list; setUpForfeitDay uses a child's index here as its checked-state
     * position.
     */
    RealmList<Child> realmList = new RealmList<>();
    /**
     * The pending finish posted on handler after a success; kept so onDestroy can remove it.
     */
    private Runnable runnable;
    final Handler handler = new Handler();

    /**
     * Set by deleteEvents; it picks the "deleted" versus "saved" message and which start time is
     * returned on success.
     */
    Boolean delete = false;


    /**
     * Order matters: initilizeVariable must create the interactor before userDB and
     * occupationByIdDB are called on it.
     */
    public AddForfeitDayPresenter(AddForfeitDayActivity view) {


        this.view = view;
        this.view.loadHeaderAndAction(view.getResources().getString(R.string.title_forfeit_Day), view.getResources().getString(R.string.action_bar_save), view);

        initilizeVariable();


        // The result arrives in userDB, which tags analytics with the user's email.
        interactor.userDB();


        // A non-null edit is the id of the occupation being edited; its data arrives later in
        // occupationByIdDB.
        if (this.view.edit != null) {


            interactor.occupationByIdDB(this.view.edit);

        } else {

            dateTimeFirstTime = eventsHelper.setupfirstTimeDate(autofitTextViews, this.view.selectedday, true);

            // Replaces startdate/enddate and all four labels with the defaults for the selected
            // day.
            onSelectedDate();

        }


    }


    public void onStartDateFromClicked() {
        if (view == null) {
            return;
        }
        showStartDatePicker();
    }

    private void showStartDatePicker() {
        // Runs before the builder so minyear/maxyear reflect the current start date.
        setupDate();
        iOSPicker iOSPicker;

        iOSPicker = new iOSPicker.Builder(view)
                .initDay(startdate)
                .initMin(startdate.minuteOfHour().getAsShortText())
                .initHours(startdate.hourOfDay().getAsShortText())
                .minYear(minyear)
                .maxYear(maxyear)
                .setBtntxt(view.getResources().getString(R.string.done))
                .setText(view.getResources().getString(R.string.input_start_date_from))
                .build();


        iOSPicker.setiOSPickerListener(new iOSPicker.IOSPickerlistener() {
            @Override
            public void dateSelected(DateTime dateTime) {
                view.autofittxtStartDateFrom.setText(dateTime.getDayOfMonth() + " " + dateTime.monthOfYear().getAsShortText() + " " + dateTime.getYear());
                // withDate changes only the calendar date, keeping the hour and minute already
                // chosen.
                startdate = startdate.withDate(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth());
                // keep the end date from falling before the new start date
                if (startdate.isAfter(enddate)) {
                    // The end keeps its own time of day and only takes the new date, e.g. end 10
                    // Mar 17:00 with start moved to 12 Mar becomes 12 Mar 17:00.
                    enddate = enddate.withDate(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth());
                    view.autofittxtenddate.setText(dateTime.getDayOfMonth() + " " + dateTime.monthOfYear().getAsShortText() + " " + dateTime.getYear());
                    view.autofittxtendtime.setText(calendarUtility.formatHours(enddate.getHourOfDay(), enddate.getMinuteOfHour()));
                }
            }

            @Override
            public void timeSeleced(Integer time, int minet, String zone) {

                // convert the 12-hour picker value to 24-hour
                if (zone.equalsIgnoreCase("PM")) {
                    // Examples: 3 PM becomes 15; 12 PM becomes 24 and is set back to 12; 12 AM
                    // becomes 0; other AM hours pass through unchanged.
                    time = time + 12;
                    if (time == 24) time = 12;

                } else if (zone.equalsIgnoreCase("AM") && time == 12) time = 0;
                startdate = startdate.withHourOfDay(time);
                startdate = startdate.withMinuteOfHour(minet);

                // The label is rebuilt from the converted 24-hour values, not from the picker's
                // raw text.
                view.autofittxtStartTimeFrom.setText(calendarUtility.formatHours(time, minet));

            }
        });
        iOSPicker.showiosPicker(view);

    }

    public void onStartDateToClicked() {
        if (view == null) {
            return;
        }
        showEndDatePicker();

    }

    /**
     * Mirrors showStartDatePicker for the end of the range, using the same year bounds and hour
     * conversion.
     */
    private void showEndDatePicker() {
        setupDate();
        iOSPicker iOSPicker;

        iOSPicker = new iOSPicker.Builder(view)
                .initDay(enddate)
                .initMin(enddate.minuteOfHour().getAsShortText())
                .initHours(enddate.hourOfDay().getAsShortText())
                .minYear(minyear)
                .maxYear(maxyear)
                .setBtntxt(view.getResources().getString(R.string.done))
                .setText(view.getResources().getString(R.string.input_end_date))
                .build();


        iOSPicker.setiOSPickerListener(new iOSPicker.IOSPickerlistener() {
            @Override
            public void dateSelected(DateTime dateTime) {
                view.autofittxtenddate.setText(dateTime.getDayOfMonth() + " " + dateTime.monthOfYear().getAsShortText() + " " + dateTime.getYear());
                // Only the date changes; the end keeps its chosen hour and minute.
                enddate = enddate.withDate(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth());
                // keep the start date from falling after the new end date
                if (enddate.isBefore(startdate)) {
                    // The start moves onto the new end date while keeping its own time; only the
                    // start date label is refreshed.
                    startdate = startdate.withDate(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth());
                    view.autofittxtStartDateFrom.setText(dateTime.getDayOfMonth() + " " + dateTime.monthOfYear().getAsShortText() + " " + dateTime.getYear());

                }

            }


            @Override
            public void timeSeleced(Integer time, int minet, String zone) {

                // convert the 12-hour picker value to 24-hour
                if (zone.equalsIgnoreCase("PM")) {
                    // Same 12-hour to 24-hour conversion as the start picker, e.g. 12 AM gives 0
                    // and 5 PM gives 17.
                    time = time + 12;
                    if (time == 24) time = 12;

                } else if (zone.equalsIgnoreCase("AM") && time == 12) time = 0;
                enddate = enddate.withHourOfDay(time);
                enddate = enddate.withMinuteOfHour(minet);
                view.autofittxtendtime.setText(calendarUtility.formatHours(time, minet));
            }


        });
        iOSPicker.showiosPicker(view);

    }

    /**
     * We must call this method on activity lifeCycle Method onDestroy
     */
    public void onDestroy() {
        // Stops a pending delayed finish from running after the activity is gone; nulling view
        // then makes the click handlers return.
        handler.removeCallbacks(runnable);
        view = null;
    }

    /**
     * Builds the horizontal child selector from the children loaded from Realm and stores them for
     * later index lookups.
     */
    public void horizontalRecycleView(RealmList<Child> children) {
        realmList = children;
        childrenRecycleViewerAdapter = new ChildrenRecycleViewerAdapter(view, children);
        LinearLayoutManager lln = new LinearLayoutManager(view.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        view.recyclerViewForFeit.setLayoutManager(lln);
        view.recyclerViewForFeit.setHasFixedSize(true);
        view.recyclerViewForFeit.setAdapter(childrenRecycleViewerAdapter);
        view.recyclerViewForFeit.addOnItemTouchListener(new RecyclerTouchListener(view, view.recyclerViewForFeit, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Position 0 is the "All" button; picking it checks that button, and the selection
                // list is replaced by what getChildName(0) returns.
                if (position == 0) {
                    childrenRecycleViewerAdapter.setButtonNamedAllChecked();
                    childrenArrayList = childrenRecycleViewerAdapter.getChildName(0);

                } else if (position != 0 && !childrenRecycleViewerAdapter.arrayListCondition.get(position)) {
                    childrenRecycleViewerAdapter.changeToClickedButton(position);
                    childrenArrayList = childrenRecycleViewerAdapter.getChildName(position);

                } else if (position != 0 && childrenRecycleViewerAdapter.arrayListCondition.get(position)) {
                    childrenRecycleViewerAdapter.chageToUnclickedButton(position);
                    childrenArrayList = childrenRecycleViewerAdapter.getChildName(position);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }


    /**
     * Captures the activity's four date/time views, so the activity's views must exist before the
     * presenter is built.
     */
    public void initilizeVariable() {

        autofitTextViews = new AutofitTextView[]{view.autofittxtStartDateFrom, view.autofittxtenddate, view.autofittxtStartTimeFrom, view.autofittxtendtime};
        startdatefrom = new Date();
        endDateto = new Date();
        calendarUtility = CalendarUtility.getInstance();
        interactor = new EventsInteractor(this, view);
        // Asynchronous: the children arrive in onChildrenRetrievedFromRealmSuccess, which builds
        // the selector list.
        interactor.retrievedChildrenFromRealm();
        eventsHelper = EventsHelper.getInstance();
        eventsHelper.setupfirstTimeDate(autofitTextViews, -1L, true);
        childrenArrayList = new ArrayList<>();

    }


    @Override
    public void usersDB(RealmResults<User> user) {

    }

    @Override
    public void usersDBF(Throwable throwable) {

    }

    @Override
    public void userDB(User user) {
        if (user != null && user.getProfile() != null) {
            // Only set when both the user and the profile exist; otherwise analytics keeps no user
            // id.
            FlurryAgent.setUserId(user.getProfile().getEmail());
        }
    }

    @Override
    public void userDBF(Throwable throwable) {

    }

    @Override
    public void occupationByIdDB(OccupationR occupation) {
        // Stored even when null; only a non-null occupation fills the form.
        occupationR = occupation;

        if (occupation != null) {

            setUpForfeitDay(occupation);

        }


    }

    @Override
    public void occupationByIdDBF(Throwable throwable) {

    }

    @Override
    public void occupationAddedSV(Occupation occupation) {

        // A response without success means the range was already forfeited, so an error is shown
        // and the screen stays open.
        if (occupation.getSuccess()) {
            view.hideLoadingDialog(() -> {

                if (!delete) {
                    view.showSuccessDialog(view.getResources().getString(R.string.success), view.getResources().getString(R.string.forfeit_saved), true, true, null);
                } else {
                    view.showSuccessDialog(view.getResources().getString(R.string.success), view.getResources().getString(R.string.forfeit_deleted), true, true, null);
                }


                // Built inside the dialog callback so the finish is only scheduled after the
                // loading dialog is hidden.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        view.hideAlertdialog();
                        Intent intent = new Intent();
                        if (!delete) {
                            // Add/update returns the start time of the request just sent; delete
                            // returns the start of the stored occupation, since no new request
                            // exists.
                            intent.putExtra("fromAddParentingToPremium", occupationRequest.getTimeStart());
                        } else {
                            intent.putExtra("fromAddParentingToPremium", occupationR.getTimeStart());
                        }

                        view.setResult(AddForfeitDayActivity.RESULT_OK, intent);
                        view.finish();
                    }
                };


                // The 2000 ms delay leaves the success dialog visible before the screen closes
                // with RESULT_OK.
                handler.postDelayed(runnable, 2000);


            });

            // Logged on every successful response, including deletes, because the delete flag is
            // not checked here.
            FlurryAgent.logEvent("Tap 'Save' on 'Forfeit Day' (successfully sent forfeit request)");


        } else {
            view.hideLoadingDialog(() -> {
                        view.showErrorDialog(view.getResources().getString(R.string.error), view.getResources().getString(R.string.alreadyforfeited), false, false, () -> view.hideAlertdialog());
                    }
            );
        }


    }

    @Override
    public void addParentingSV(Occupation occupation) {

    }

    @Override
    public void addParentingSVF(String throwable) {

    }

    @Override
    public void addOccupationFailed(Throwable throwable) {
        // The error body selects one of three paths: invalid session, missing relation, or a
        // generic error that shows the body text.
        HashMap<String, String> stringHashMap = view.throwableHandler(throwable);
        if ("Invalid session".equalsIgnoreCase(stringHashMap.get("body"))) {
            view.hideLoadingDialog(() -> {

                view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session), view.getResources().getString(R.string.invalid_session), false, false, () -> {
                    view.hideAlertdialog();
                    // Logout only runs after the user dismisses the invalid-session dialog.
                    new Logout(view).logout();

                });


            });
        } else if (stringHashMap.get("body") != null && stringHashMap.get("body").contains("No relation or user to attach the occupation to")) {
            // Instead of showing an error, it fetches a chat room; onChatRoomRetieved then
            // attaches its id and retries.
            interactor.chatRoomSV("addOccupation");
        } else
            view.hideLoadingDialog(() -> {

                        view.showErrorDialog("Error", stringHashMap.get("body"), false, false, () -> view.hideAlertdialog());
                    }

            );


    }

    @Override
    public void chatRoomDB(ChatRoom chatRoom) {

    }

    @Override
    public void chatRoomDBF(Throwable throwable) {

    }

    @Override
    public void onChatRoomRetieved(ChatRoom chatRoom) {
        // Sends occupationRequest again with the chat room id as its relation: an update when
        // editing, otherwise a new add.
        occupationRequest.setRelationId(chatRoom.getChatRoomId());
        if (view.edit != null) {
            interactor.updateOccupation(view.edit, occupationRequest);

        } else {
            interactor.addOccupation(occupationRequest);
        }

    }

    @Override
    public void onChildrenRetrievedFromRealmSuccess(RealmList<Child> children) {
        // Rebuilding the selector here means setUpForfeitDay needs this list and adapter before it
        // can mark children.
        horizontalRecycleView(children);

    }

    /**
     * Checks run in this order: non-empty reason, start and end both not in the past, start not
     * after end, start not equal to end, then checkForFeitDay. Only when all pass is
     * occupationRequest rebuilt and true returned; each failure shows its own dialog and returns
     * false.
     */
    public boolean checkadd() {
        boolean add = false;
        String note, reason;


        if (!eventsHelper.checkSingleEmptyEditText(view.editTextreason)) {
            view.showErrorDialog(view.getString(R.string.before_error), view.getString(R.string.forfeit_no_reason), false, false, () -> view.hideAlertdialog());
        } else {


            reason = view.editTextreason.getText().toString();
            note = view.edittxtnote.getText().toString();


            ArrayList<DateTime> listasDev = new ArrayList<>();


            // Example: at 10:00 today, a default start of 08:00 today is before now, so the
            // "cannot forfeit" dialog is shown.
            if (!startdate.isBefore(DateTime.now()) && !enddate.isBefore(DateTime.now())) {


                // Compares local date-times, so the ordering is checked on wall-clock fields
                // rather than on instants.
                if (startdate.toLocalDateTime().isAfter(enddate.toLocalDateTime())) {
                    view.showErrorDialog(view.getString(R.string.error), view.getResources().getString(R.string.thestarttimeisaftertheenddate), false, false, () -> view.hideAlertdialog());
                } else if (startdate.equals(enddate))
                    view.showErrorDialog(view.getString(R.string.error), view.getResources().getString(R.string.thestartdateequaltoenddate), false, false, () -> view.hideAlertdialog());

                else if (calendarUtility.checkForFeitDay(startdate, enddate)) {

                    // The request carries the range as a two-element list, start first.
                    listasDev.add(startdate);
                    listasDev.add(enddate);
                    if (childrenArrayList == null)
                        childrenArrayList = new ArrayList<>();
                    // An empty selection means every child, sent as the single name "All".
                    if (childrenArrayList.isEmpty())
                        childrenArrayList.add("All");


                    // "requestForfeit" is the request type handed to EventsHelper; the relation id
                    // comes from the interactor.
                    occupationRequest = eventsHelper.prepareOccupationToSend(listasDev, reason, null,
                            interactor.getRelationID(), "requestForfeit", childrenArrayList, note, null, null, null);


                    add = true;
                } else
                    view.showErrorDialog(view.getString(R.string.error), view.getString(R.string.forfeit_own_days), false, false, () -> view.hideAlertdialog());
            } else {

                view.showErrorDialog("Oops", view.getString(R.string.youcannotforfeit), false, false, () -> view.hideAlertdialog());
            }

        }


        return add;


    }


    public void add() {
        interactor.addOccupation(occupationRequest);

    }

    public void update() {
        // The occupation id is read from the "edit" intent extra rather than from view.edit.
        String id = view.getIntent().getStringExtra("edit");
        interactor.updateOccupation(id, occupationRequest);

    }


    /**
     * Validates less than checkadd: only start after end and checkForFeitDay are checked. The
     * reason, past dates and equal start and end are not tested, and childrenArrayList is sent as
     * it stands.
     */
    public boolean checkupdate() {
        boolean update = false;
        String reason, note;
        note = view.edittxtnote.getText().toString();

        reason = view.editTextreason.getText().toString();
        ArrayList<DateTime> list = new ArrayList<>();
        list.add(startdate);
        list.add(enddate);
        if (startdate.isAfter(enddate))
            view.showErrorDialog(view.getString(R.string.error), view.getResources().getString(R.string.thestarttimeisaftertheenddate), false, false, () -> view.hideAlertdialog());
        else if (calendarUtility.checkForFeitDay(startdate, enddate)) {

            occupationRequest = eventsHelper.prepareOccupationToSend(list, reason, null,
                    interactor.getRelationID(), "requestForfeit", childrenArrayList, note, null, null, null);


            update = true;
        } else {
            view.showErrorDialog(view.getString(R.string.error), view.getString(R.string.forfeit_own_days), false, false, () -> view.hideAlertdialog());
        }
        return update;


    }

    public void deleteEvents() {
        // The loading dialog stays until occupationAddedSV or addOccupationFailed hides it.
        view.showLoadingDialog();
        // Must be set before the call so the success callback shows the "deleted" message.
        delete = true;
        interactor.deleteOccupation(view.edit);

    }


    /**
     * Fills the whole form from a stored occupation: range, labels, note, reason, child selection
     * and the delete button.
     */
    public void setUpForfeitDay(OccupationR forfeitDay) {

        if (forfeitDay != null) {
            startdate = calendarUtility.getDateFromStringToDateTime(forfeitDay.getTimeStart());
            enddate = calendarUtility.getDateFromStringToDateTime(forfeitDay.getTimeEnd());
            // getMonthOfYear runs from 1 to 12 while the array starts at 0, e.g. March gives 3 and
            // index 2.
            String startdatemonth = new DateFormatSymbols().getShortMonths()[startdate.getMonthOfYear() - 1];
            String enddatemonth = new DateFormatSymbols().getShortMonths()[enddate.getMonthOfYear() - 1];
            view.autofittxtStartTimeFrom.setText(calendarUtility.formatHours(startdate.getHourOfDay(), startdate.getMinuteOfHour()));
            view.autofittxtendtime.setText(calendarUtility.formatHours(enddate.getHourOfDay(), enddate.getMinuteOfHour()));
            view.autofittxtStartDateFrom.setText(startdate.getDayOfMonth() + " " + startdatemonth + " " + startdate.getYear());
            view.autofittxtenddate.setText(enddate.getDayOfMonth() + " " + enddatemonth + " " + enddate.getYear());
            if (forfeitDay.getNote() != null) {
                view.edittxtnote.setText(forfeitDay.getNote());
            }

            if (forfeitDay.getName() != null) {
                view.editTextreason.setText(forfeitDay.getName());
                // The counter shows the reason's length out of 35, e.g. a 7-character reason gives
                // "7/35".
                view.txtCounter.setText(forfeitDay.getName().length() + "/35");

            }


            if (forfeitDay.getChildren() != null) {
                childrenArrayList.clear();
                // An empty list or a first child named "All" marks the whole set.
                if (forfeitDay.getChildren().isEmpty() || forfeitDay.getChildren().get(0).getName().equals("All")) {
                    // Resetting count to 0 goes with the "All" selection, where no single child is
                    // counted.
                    childrenRecycleViewerAdapter.setButtonNamedAllChecked();
                    childrenRecycleViewerAdapter.count = 0;
                    childrenArrayList.add("All");
                    childrenRecycleViewerAdapter.notifyDataSetChanged();

                } else {
                    for (Child child : forfeitDay.getChildren()) {
                        // Any specific child clears the "All" button at position 0; this runs once
                        // per stored child.
                        childrenRecycleViewerAdapter.arrayListCondition.set(0, false);


                        // Stored children not found in realmList are skipped, so they are neither
                        // checked nor sent again.
                        if (realmList.indexOf(child) > -1) {
                            childrenRecycleViewerAdapter.arrayListCondition.set(realmList.indexOf(child), true);
                            childrenRecycleViewerAdapter.count++;
                            childrenRecycleViewerAdapter.notifyDataSetChanged();
                            childrenArrayList.add(child.getName());
                        }


                    }

                }


            }

            if (view.edit != null) {
                // The delete button appears only in edit mode.
                view.delete_btn.setVisibility(View.VISIBLE);
            }


        }


    }

    public void onSelectedDate() {
        // A non-zero selectedday is converted by CalendarUtility; zero means today. Either way,
        // the end is nine hours after the start.
        if (view.selectedday != 0) {
            startdate = calendarUtility.getDateTime(view.selectedday);
            enddate = startdate.plusHours(9);
        } else {
            // Today at 08:00 in local time, so the default range runs from 08:00 to 17:00.
            startdate = new LocalDateTime()
                    .withTime(8, 0, 0, 0).toDateTime();

            enddate = startdate.plusHours(9);

        }

        String startmonth = startdate.dayOfMonth().getAsShortText() + " " + startdate.monthOfYear().getAsShortText() + " " + startdate.year().getAsShortText();

        String endmonth = enddate.dayOfMonth().get() + " " + enddate.monthOfYear().getAsShortText() + " " + enddate.year().getAsShortText();
        view.autofittxtStartDateFrom.setText(startmonth);
        view.autofittxtenddate.setText(endmonth);
        // The time labels are fixed at 08:00 AM and 05:00 PM rather than read from startdate and
        // enddate.
        view.autofittxtStartTimeFrom.setText("08:00 AM");
        view.autofittxtendtime.setText("05:00 PM");


    }


    // on older devices the picker's year range is limited around the start date
    private void setupDate() {
        // On API 23 or lower the picker years are set to four years either side of the start, e.g.
        // a start in 2025 gives 2021 to 2029. On newer versions the bounds keep their current
        // values.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            DateTime start = startdate.minusYears(4);
            DateTime end = startdate.plusYears(4);
            minyear = start.getYear();
            maxyear = end.getYear();

        }


    }
}
