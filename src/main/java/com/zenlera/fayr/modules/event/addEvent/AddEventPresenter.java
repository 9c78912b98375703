/*
 * Drives the add and edit screen for one special event. It fills the date, time, children and
 * repeat controls on AddEventActivity, checks the user's choices and sends them through
 * EventsInteractor, whose results come back to the Output callbacks here. The constructor loads
 * the user and chat room, then either loads the stored occupation named by view.edit or seeds
 * default 08:00 to 17:00 times. The pickers change the shared fields startdate, enddate,
 * repeat_time and finishedDayFrequency, which addSpecialEvent or updateSpecialEvent turn into an
 * Occupation request. A successful reply sets the activity result and closes the screen after a
 * delay, and onDestroy cancels that delayed step and closes Realm.
 */
package com.zenlera.fayr.modules.event.addEvent;

import android.app.Activity;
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
import com.zenlera.fayr.modules.popupwindow.DatePickerPopWin;
import com.zenlera.fayr.modules.tutorial.views.RecyclerTouchListener;
import com.zenlera.fayr.utils.FayrPreferences;
import com.zenlera.fayr.utils.Logout;
import com.zenlera.fayr.utils.SessionHelper;
import com.flurry.android.FlurryAgent;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import me.grantland.widget.AutofitTextView;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

/**
 * Acts as the EventsInteractor.Output listener, so every result of a load, save or delete arrives
 * on one of the overridden callbacks below. Most methods use view without a null check, so they
 * must run before onDestroy clears it.
 */
public class AddEventPresenter implements EventsInteractor.Output {

    private final Calendar cal = Calendar.getInstance();
    AddEventActivity view;
    User user;
    ChatRoom chatRoom;
    Occupation occupationRequest;
    OccupationR occupationR;
    private EventsHelper eventsHelper;
    private CalendarUtility calendarUtility;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * the presenter. It runs the delayed close step that occupationAddedSV schedules.
     */
    private final Handler handler = new Handler();
    /**
     * Holds the pending close step so that onDestroy can remove it before view becomes null.
     */
    private Runnable runnable;
    private EventsInteractor interactor;
    private ChildrenRecycleViewerAdapter childrenRecycleViewerAdapter;
    ArrayList<String> childrenArrayList;
    /**
     * startdate and enddate hold both the date and the time of the event, and the pickers change
     * those two parts separately. repeat_time is the day the repeat series ends and is sent as the
     * third date by toOccupationRequest.
     */
    private DateTime startdate, enddate, frequencydate, repeat_time;
    AutofitTextView[] autofitTextViews;
    String eventName, location, note, finished;
    private String FRAG_TAG_TIME_PICKER;
    private String FRAG_TAG_DATE_PICKER;
    FayrPreferences fayrPreferences;
    /**
     * Local end of the repeat series. addSpecialEvent formats it into finished and, for a
     * repeating event, checks it against startdate.
     */
    LocalDateTime finishedDayFrequency;
    /**
     * Set by deletEvents so that the shared success callbacks show the deletion message and return
     * the deleted id.
     */
    Boolean delete = false;
    /**
     * Children shown in the selector, with the "All" placeholder at index 0 when chatRoomDB fills
     * it. setUpData finds a stored child's row by its index in this list.
     */
    RealmList<Child> realmList = new RealmList<>();
    MonthAdapter.CalendarDay calendarDayStrat = new MonthAdapter.CalendarDay(), calendarDayEnd = new MonthAdapter.CalendarDay();
    /**
     * Year range handed to the date and time picker; setupDate narrows it on older platforms.
     */
    int size = 0, minyear = 2000, maxyear = 2040;
    /**
     * userID is read from the session once, when the presenter is built. idTodelete keeps the id
     * sent with a delete so the success callback can return it.
     */
    String idTodelete, userID = SessionHelper.getInstance().getUserId(), userSelected;
    boolean isEdited = false;
    /**
     * Text of the chosen repeat end day, passed to DatePickerPopWin to preselect that day.
     */
    private String repeat_date_pop;
    private String TAG = "KITKAT";
    private boolean isStartDatePicker = true, isStartTimePicker = true;

    public AddEventPresenter(AddEventActivity view) {


        this.view = view;
        // Runs first so that calendarUtility, eventsHelper and childrenArrayList exist before any
        // interactor callback uses them.
        initilizeVariable();
        this.interactor = new EventsInteractor(this, this.view);
        this.userSelected = userID;
        // These two lookups report back through userDB or userDBF and through chatRoomDB or
        // chatRoomDBF. chatRoomDB builds the children selector.
        interactor.userDB();
        interactor.chatRoomDB();

        // In edit mode the form is filled later, by setUpData when occupationByIdDB returns, so
        // startdate and enddate stay null until then. A new event gets its default times right
        // away.
        if (this.view.edit != null) {
            this.view.delete_btn.setVisibility(View.VISIBLE);
            interactor.occupationByIdDB(this.view.edit);

        } else {
            onSelectedDate();

        }
        view.loadHeaderAndAction(view.getResources().getString(R.string.title_add_event), view.getResources().getString(R.string.action_bar_save), view);

    }

    /**
     * Removes the delayed close step first, because that step uses view, which is cleared on the
     * next line. After this, the click handlers that check for a null view return early.
     */
    public void onDestroy() {
        handler.removeCallbacks(runnable);
        view = null;

        if (interactor != null)
            interactor.closeRealm();
    }

    /**
     * Marks the start picker as the active one and opens it. Does nothing once onDestroy has run.
     */
    public void onStartDateFromClicked() {

        if (view == null)
            return;
        isStartDatePicker = true;
        showDatePickerStartDate();


    }

    /**
     * Opens the picker preset to startdate. A chosen day replaces only the date of startdate, and
     * a chosen time replaces only its hour and minute, so each part keeps the other's value.
     */
    private void showDatePickerStartDate() {
        // Recomputes minyear and maxyear from startdate before the builder reads them.
        setupDate();
        final iOSPicker iosPopup2 = new iOSPicker.Builder(view).initDay(startdate)
                .initMin(startdate.minuteOfHour().getAsShortText()).initHours(startdate.hourOfDay().getAsShortText())
                .minYear(minyear).maxYear(maxyear).setBtntxt(view.getResources().getString(R.string.done)).setText(view.getResources().getString(R.string.input_start_date_from))
                .build();
        iosPopup2.setiOSPickerListener(new iOSPicker.IOSPickerlistener() {
            @Override
            public void dateSelected(DateTime dateSelected) {

                view.autofitTextViewStartDateFrom.setText(dateSelected.getDayOfMonth() + " "
                        + dateSelected.monthOfYear().getAsShortText() + " " + dateSelected.getYear());

                startdate = startdate.withDate(dateSelected.getYear(), dateSelected.getMonthOfYear(), dateSelected.getDayOfMonth());


                // Keeps the event from ending on an earlier day than it starts: the end moves to
                // the same day and keeps its own time. For example, with start 10 Mar 09:00 and
                // end 12 Mar 17:00, picking 15 Mar gives startdate 15 Mar 09:00, which is after
                // the end, so enddate becomes 15 Mar 17:00. If the end time is earlier than the
                // start time, the start can still be after the end, and addSpecialEvent rejects
                // that.
                if (startdate.isAfter(enddate)) {
                    enddate = enddate.withDate(dateSelected.getYear(), dateSelected.getMonthOfYear(), dateSelected.getDayOfMonth());
                    view.autofitTextViewenddate.setText(dateSelected.getDayOfMonth() + " "
                            + dateSelected.monthOfYear().getAsShortText() + " " + dateSelected.getYear());
                    view.autofittxtendtime.setText(calendarUtility.formatHours(enddate.getHourOfDay(), enddate.getMinuteOfHour()));

                    // For a repeating event, prepareRepeateTime re-anchors the series end from the
                    // new enddate.
                    if (!view.frequency.equals("none")) {
                        prepareRepeateTime(view.repeat_Time);
                    } else {
                        view.autofitTextViewStartDateFrom.setText(dateSelected.getDayOfMonth() + " "
                                + dateSelected.monthOfYear().getAsShortText() + " " + dateSelected.getYear());
                    }
                    if (!view.frequency.equals("none")) {
                        prepareRepeateTime(view.repeat_Time);
                    }
                }
            }

            @Override
            public void timeSeleced(Integer hour, int minute, String timeType) {
                // Converts the 12-hour picker value to 0 through 23. 3 PM gives 15; 12 PM gives
                // 24, which is set back to 12; 12 AM gives 0. Any other timeType leaves hour
                // unchanged.
                if (timeType.equalsIgnoreCase("PM")) {
                    hour = hour + 12;
                    if (hour == 24) hour = 12;
                } else if (timeType.equalsIgnoreCase("AM")) {
                    if (hour == 12) hour = 0;
                }
                startdate = startdate.withHourOfDay(hour);
                startdate = startdate.withMinuteOfHour(minute);

                // Uses the converted 24-hour values, so the label matches the stored time.
                view.autofitTextViewStartTimeFrom.setText(calendarUtility.formatHours(hour, minute));
            }
        });
        iosPopup2.showiosPicker(view);
    }

    /**
     * Mirrors showDatePickerStartDate for the end: it is preset to enddate, but setupDate still
     * takes the year range from startdate.
     */
    private void showDatePickerEndDate() {

        setupDate();
        final iOSPicker iosPopup2 = new iOSPicker.Builder(view).initDay(enddate).
                initMin(enddate.minuteOfHour().getAsShortText()).
                initHours(enddate.hourOfDay().getAsShortText()).minYear(minyear).maxYear(maxyear).setBtntxt(view.getResources().getString(R.string.done)).setText(view.getResources().getString(R.string.input_end_date))
                .build();
        iosPopup2.setiOSPickerListener(new iOSPicker.IOSPickerlistener() {
            @Override
            public void dateSelected(DateTime dateSelected) {

                view.autofitTextViewenddate.setText(dateSelected.getDayOfMonth() + " " + dateSelected.monthOfYear().getAsShortText() + " " + dateSelected.getYear());
                enddate = enddate.withDate(dateSelected.getYear(), dateSelected.getMonthOfYear(), dateSelected.getDayOfMonth());

                // If the new end day is before startdate, the start moves to that day and keeps
                // its time. The start time label is left alone because the time itself does not
                // change.
                if (enddate.isBefore(startdate)) {
                    startdate = startdate.withDate(dateSelected.getYear(), dateSelected.getMonthOfYear(), dateSelected.getDayOfMonth());
                    view.autofitTextViewStartDateFrom.setText(dateSelected.getDayOfMonth() + " "
                            + dateSelected.monthOfYear().getAsShortText() + " " + dateSelected.getYear());
                    if (!view.frequency.equals("none")) {
                        prepareRepeateTime(view.repeat_Time);
                    } else {
                        view.autofitTextViewStartDateFrom.setText(dateSelected.getDayOfMonth() + " "
                                + dateSelected.monthOfYear().getAsShortText() + " " + dateSelected.getYear());
                    }
                    if (!view.frequency.equals("none")) {
                        prepareRepeateTime(view.repeat_Time);
                    }
                }


            }

            @Override
            public void timeSeleced(Integer hour, int minute, String timeType) {
                // Same 12-hour to 24-hour conversion as the start picker, so 12 AM becomes 0 and
                // 12 PM stays 12.
                if (timeType.equalsIgnoreCase("PM")) {
                    hour = hour + 12;
                    if (hour == 24) hour = 12;
                } else if (timeType.equalsIgnoreCase("AM")) {
                    if (hour == 12) hour = 0;
                }
                enddate = enddate.withHourOfDay(hour);
                enddate = enddate.withMinuteOfHour(minute);
                view.autofittxtendtime.setText(calendarUtility.formatHours(hour, minute));
            }
        });
        iosPopup2.showiosPicker(view);


    }

    /**
     * Opens the end picker. Does nothing after onDestroy.
     */
    public void onEndDateToClicked() {

        if (view == null)
            return;

        isStartDatePicker = false;
        showDatePickerEndDate();

    }

    /**
     * Called from the constructor before the interactor exists. It takes the shared EventsHelper
     * and CalendarUtility instances and starts with an empty children selection.
     */
    public void initilizeVariable() {

        eventsHelper = EventsHelper.getInstance();
        calendarUtility = CalendarUtility.getInstance();
        fayrPreferences = new FayrPreferences();
        childrenArrayList = new ArrayList<>();
        calendarDayStrat.setDay(1970, 1, 1);
        calendarDayEnd.setDay(2118, 12, 30);
    }

    /**
     * Rebuilds the children selector. It stores children in realmList for the index lookups in
     * setUpData, creates a new adapter and takes the initial selection from getChildName(0). Row 0
     * is the "All" button, which matches the placeholder that chatRoomDB inserts.
     */
    public void horizontalRecycleView(RealmList<Child> children) {

        realmList = children;
        childrenRecycleViewerAdapter = new ChildrenRecycleViewerAdapter(view, children);
        childrenArrayList = childrenRecycleViewerAdapter.getChildName(0);
        LinearLayoutManager containerlayoutManagerSnacks
                = new LinearLayoutManager(view.getApplicationContext() /* Context */, LinearLayoutManager.HORIZONTAL, false);

        view.recycleviewerchildren.setLayoutManager(containerlayoutManagerSnacks);
        view.recycleviewerchildren.setHasFixedSize(true);
        view.recycleviewerchildren.setAdapter(childrenRecycleViewerAdapter);


        // After any change, childrenArrayList is rebuilt from the adapter, so it always mirrors
        // what is checked.
        view.recycleviewerchildren.addOnItemTouchListener(new RecyclerTouchListener(view, view.recycleviewerchildren, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                // Row 0 selects All. Any other row toggles on its arrayListCondition flag: an
                // unchecked row becomes checked and a checked row is cleared.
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
     * Saves a new event. It reads the form, then stops at the first failing check and shows a
     * dialog. The checks, in order, are: a blank title, a start after the end, a start equal to
     * the end, and for a repeating event a series end before the start. If all checks pass,
     * toOccupationRequest sends the request.
     */
    public void addSpecialEvent() {

        eventName = view.editEventName.getText().toString();
        location = view.editTextLocation.getText().toString();
        note = view.edittxtnote.getText().toString();

        // finished is the empty string when no series end is set. updateSpecialEvent uses null in
        // that case instead.
        if (finishedDayFrequency == null) {
            finished = "";
        } else {
            finished = finishedDayFrequency.toString("yyyy-MM-dd'T'HH:mm:ss.SSSZZ");
        }

        if (view.editEventName.getText().toString().trim().isEmpty()) {

            view.showErrorDialog(view.getString(R.string.before_error), view.getString(R.string.event_no_title), false, false, () -> {
                view.hideAlertdialog();
            });

        } else if (startdate.toLocalDateTime().isAfter(enddate.toLocalDateTime())) {
            view.showErrorDialog(view.getString(R.string.error), view.getResources().getString(R.string.thestarttimeisaftertheenddate), false, false, () -> {
                view.hideAlertdialog();

            });
        } else if (startdate.equals(enddate)) {
            view.showErrorDialog(view.getString(R.string.error), view.getResources().getString(R.string.thestartdateequaltoenddate), false, false, () -> {
                view.hideAlertdialog();
            });
        } else if (!view.frequency.equals("none")) {

            // Converts the series end to a DateTime in the default zone before comparing. A series
            // end of 10 Mar 00:00 against a start of 10 Mar 08:00 is rejected.
            if (finishedDayFrequency.toDateTime().isBefore(startdate)) {
                view.showErrorDialog(view.getString(R.string.error), view.getResources().getString(R.string.theendrepeattimeisbeforethestartdate), false, false, () -> {
                    view.hideAlertdialog();
                });
            } else {

                // The relation id comes from the user's pre-relation when there is one, otherwise
                // from the chat room. If neither is known, nothing is sent and no dialog appears.
                if (user != null && user.getPreRelations() != null)
                    toOccupationRequest(user.getPreRelations().getPreRelationId());
                else if (chatRoom != null && chatRoom.getChatRoomId() != null) {
                    toOccupationRequest(chatRoom.getChatRoomId());
                }
            }


        } else {
            if (user != null && user.getPreRelations() != null)
                toOccupationRequest(user.getPreRelations().getPreRelationId());
            else if (chatRoom != null && chatRoom.getChatRoomId() != null) {
                toOccupationRequest(chatRoom.getChatRoomId());
            }
        }

    }

    /**
     * Sends changes to the event being edited (view.edit). It uses interactor.getRelationID(), the
     * type "specialSeries" and only two dates, start and end, without repeat_time. A blank title
     * shows a different message than in addSpecialEvent.
     */
    public void updateSpecialEvent() {

        eventName = view.editEventName.getText().toString();
        location = view.editTextLocation.getText().toString();

        // An empty children selection is sent as "All".
        if (childrenArrayList == null || childrenArrayList.isEmpty())
            childrenArrayList.add("All");

        if (view.editEventName.getText().toString().trim().isEmpty()) {
            view.showErrorDialog(view.getResources().getString(R.string.error), view.getResources().getString(R.string.error_invalid_expense_title), false, false, () -> {
                view.hideAlertdialog();
            });
        } else if (startdate.toLocalDateTime().isAfter(enddate.toLocalDateTime())) {
            view.showErrorDialog(view.getString(R.string.error), view.getResources().getString(R.string.thestarttimeisaftertheenddate), false, false, () -> {
                view.hideAlertdialog();

            });
        } else if (startdate.equals(enddate)) {
            view.showErrorDialog(view.getString(R.string.error), view.getResources().getString(R.string.thestartdateequaltoenddate), false, false, () -> {
                view.hideAlertdialog();
            });
        } else {

            ArrayList<DateTime> dateTimes = new ArrayList<DateTime>();
            dateTimes.add(startdate);
            dateTimes.add(enddate);
            // A local variable that shadows the finished field. It stays null, not empty, when
            // there is no series end.
            String finished = null;

            if (finishedDayFrequency != null) {
                finished = finishedDayFrequency.toString("yyyy-MM-dd'T'HH:mm:ss.SSSZZ");
            }

            // The note is read only after the checks pass here, whereas addSpecialEvent reads it
            // before checking.
            if (view.edittxtnote.getText().toString().trim() != null) {
                note = view.edittxtnote.getText().toString();
            }


            occupationRequest = eventsHelper.prepareOccupationToSend(dateTimes, eventName, location, interactor.getRelationID(), "specialSeries", childrenArrayList, note, null, view.frequency, finished);
            view.showLoadingDialog();
            // If the server asks for a chat room, onChatRoomRetieved resends this same request
            // through updateOccupation, because view.edit is set.
            interactor.updateOccupation(view.edit, occupationRequest);

        }

    }

    /**
     * Deletes the event being edited. The id comes from the "edit" intent extra and is kept in
     * idTodelete for occupationAddedSV. The delete flag switches that callback to the deletion
     * message.
     */
    public void deletEvents() {
        view.showLoadingDialog();
        delete = true;
        idTodelete = view.getIntent().getStringExtra("edit");
        interactor.deleteOccupation(idTodelete);
    }

    /**
     * Fills the form from a stored occupation. It uses childrenRecycleViewerAdapter and realmList,
     * which horizontalRecycleView sets, so chatRoomDB or chatRoomDBF must already have reported. A
     * null occupation leaves the form untouched.
     */
    public void setUpData(OccupationR occupationR) {


        if (occupationR != null) {


            startdate = calendarUtility.getDateFromStringToDateTime(occupationR.getTimeStart());
            enddate = calendarUtility.getDateFromStringToDateTime(occupationR.getTimeEnd());
            // Month names come from the default locale's short month array, which is indexed from
            // 0, so month 3 uses the entry at index 2.
            String monthStartString = new DateFormatSymbols().getShortMonths()[startdate.getMonthOfYear() - 1];
            String monthEndString = new DateFormatSymbols().getShortMonths()[enddate.getMonthOfYear() - 1];
            view.autofitTextViewStartTimeFrom.setText(calendarUtility.formatHours(startdate.getHourOfDay(), startdate.getMinuteOfHour()));
            view.autofittxtendtime.setText(calendarUtility.formatHours(enddate.getHourOfDay(), enddate.getMinuteOfHour()));
            view.autofitTextViewStartDateFrom.setText(startdate.getDayOfMonth() + " " + monthStartString + " " + startdate.getYear());
            view.autofitTextViewenddate.setText(enddate.getDayOfMonth() + " " + monthEndString + " " + enddate.getYear());
            // A missing name or address is shown as literal placeholder text, and that text is
            // saved unless the user edits it.
            if (occupationR.getName() != null) {
                view.editEventName.setText(occupationR.getName());
            } else {
                view.editEventName.setText("No Name");
            }
            if (occupationR.getAddress() != null) {
                view.editTextLocation.setText(occupationR.getAddress().toString());
            } else {
                view.editTextLocation.setText("No Location");
            }

            if (occupationR.getNote() != null) {

                view.edittxtnote.setText(occupationR.getNote());

            }

            // If the list's first child is not "All", each stored child found in realmList is
            // checked, All is unchecked and the adapter's count is raised. An empty list, or one
            // starting with "All", checks All instead. Children not found in realmList are left
            // out of childrenArrayList.
            if (occupationR.getChildren() != null) {
                childrenArrayList.clear();
                if (!occupationR.getChildren().isEmpty() && !occupationR.getChildren().get(0).getName().equals("All")) {

                    for (Child child : occupationR.getChildren()) {
                        childrenRecycleViewerAdapter.arrayListCondition.set(0, false);
                        if (realmList.indexOf(child) > -1) {
                            childrenRecycleViewerAdapter.arrayListCondition.set(realmList.indexOf(child), true);
                            childrenRecycleViewerAdapter.count++;
                            childrenRecycleViewerAdapter.notifyDataSetChanged();
                            childrenArrayList.add(child.getName());
                        }
                    }
                } else {
                    childrenRecycleViewerAdapter.setButtonNamedAllChecked();
                    childrenRecycleViewerAdapter.count = 0;
                    childrenArrayList.add("All");
                    childrenRecycleViewerAdapter.notifyDataSetChanged();
                }
            }

            // A repeating event restores its series end into repeat_time, finishedDayFrequency and
            // repeat_date_pop and shows the matching repeat label. Otherwise the frequency becomes
            // "none" and repeat_time falls back to enddate.
            if (occupationR.getFrequency() != null && !occupationR.getFrequency().equals("none")) {

                repeat_time = calendarUtility.getDateFromStringToDateTime(occupationR.getFinishSeriesDate());
                view.end_repeat.setVisibility(View.VISIBLE);
                view.txt_autofit_end_repeat.setText(calendarUtility.getStringLocalDateTime(repeat_time.toLocalDateTime()));
                view.frequency = occupationR.getFrequency();
                finishedDayFrequency = calendarUtility.getDateFromStringToDateTime(occupationR.getFinishSeriesDate()).toLocalDateTime();
                repeat_date_pop = calendarUtility.getStringLocalDateTime(repeat_time.toLocalDateTime());
                switch_Repeat_Value(view.frequency);

            } else {

                view.frequency = "none";
                view.end_repeat.setVisibility(View.GONE);
                repeat_time = enddate;

            }


        }
    }

    /**
     * Seeds a new event from 08:00 to 17:00 on the day in view.selectedday, or on today in the
     * default zone when that value is 0. The series end starts at midnight one year after the end
     * day, so 11 Mar 2024 gives 11 Mar 2025 00:00. The time labels are fixed strings that match
     * these hours.
     */
    public void onSelectedDate() {

        if (view.selectedday != 0) {
            startdate = calendarUtility.getDateTime(view.selectedday).withTime(8, 00, 00, 00);
            enddate = startdate.withTime(17, 00, 00, 00);
        } else {
            startdate = new LocalDateTime().withTime(8, 00, 00, 00).toDateTime();
            enddate = startdate.withTime(17, 00, 00, 00);
        }

        // Because repeat_time starts at startdate, prepareRepeateTime treats it as not after the
        // end and anchors on the day after enddate.
        repeat_time = startdate;
        finishedDayFrequency = new LocalDateTime(enddate.getYear(), enddate.getMonthOfYear(), enddate.getDayOfMonth(), 0, 0).plusYears(1);

        String setStartDateText = startdate.dayOfMonth().getAsShortText() + " " + startdate.monthOfYear().getAsShortText() + " " + startdate.year().getAsShortText();
        String setEndDateText = enddate.dayOfMonth().get() + " " + enddate.monthOfYear().getAsShortText() + " " + enddate.year().getAsShortText();

        view.autofitTextViewStartDateFrom.setText(setStartDateText);
        view.autofitTextViewenddate.setText(setEndDateText);

        view.autofitTextViewStartTimeFrom.setText("08:00 AM");
        view.autofittxtendtime.setText("05:00 PM");

    }

    /**
     * Opens the repeat end picker, preselected to repeat_date_pop and limited to the years 2017 to
     * 2137. The chosen day is stored at 08:00 as both repeat_time and finishedDayFrequency, and
     * its description becomes the label.
     */
    public void on_end_repeat_date_selected() {

        final DatePickerPopWin pop = new DatePickerPopWin.Builder(view, new DatePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int month, int day, int year, String dateDesc) {

                repeat_time = new DateTime(year, month, day, 8, 0);
                repeat_date_pop = dateDesc;
                view.txt_autofit_end_repeat.setText(dateDesc);
                finishedDayFrequency = new LocalDateTime(year, month, day, 8, 0);


            }
        }).minYear(2017) //min year in loop
                .maxYear(2137) // max year in loop
                .dateChose(repeat_date_pop) // date chose when init popwindow
                .setTitleDatePopup(view.getResources().getString(R.string.input_end_repeat_event))
                .build();

        pop.showPopWin(view);

    }

    /**
     * Picks the anchor day for the series end. If repeat_time is after enddate, its own day at
     * midnight is used; otherwise the day after enddate is used. For example, enddate 15 Mar 17:00
     * with repeat_time 10 Mar gives 16 Mar 00:00, and setUpRepeateTime then sets the end to 16 Mar
     * of the next year.
     */
    public void prepareRepeateTime(String repeat_Time) {

        if (!enddate.equals(repeat_time) && !repeat_time.isBefore(enddate)) {
            setUpRepeateTime(new LocalDateTime(repeat_time.getYear(), repeat_time.getMonthOfYear(), repeat_time.getDayOfMonth(), 0, 00), repeat_Time);
        } else if (enddate.equals(repeat_time) || repeat_time.isBefore(enddate)) {
            setUpRepeateTime(new LocalDateTime(enddate.getYear(), enddate.getMonthOfYear(), enddate.getDayOfMonth(), 0, 00).plusDays(1), repeat_Time);
        }

    }

    /**
     * Maps the localized repeat label to the frequency code kept in view.frequency; "Never" also
     * hides the end row. A label that matches none of the strings leaves the frequency unchanged.
     */
    public void setUpRepeateTime(LocalDateTime repeatingStartDate, String repeat_text) {


        if (repeat_text.equalsIgnoreCase(view.getResources().getString(R.string.Never))) {
            view.end_repeat.setVisibility(View.GONE);
            view.frequency = "none";
        } else if (repeat_text.equalsIgnoreCase(view.getResources().getString(R.string.EveryOtherYear))) {
            view.frequency = "twoyear";
        } else if (repeat_text.equalsIgnoreCase(view.getResources().getString(R.string.EveryDay))) {
            view.frequency = "day";
        } else if (repeat_text.equalsIgnoreCase(view.getResources().getString(R.string.EveryOtherWeek))) {
            view.frequency = "twoweek";
        } else if (repeat_text.equalsIgnoreCase(view.getResources().getString(R.string.Every4Weeks))) {
            view.frequency = "month";
        } else if (repeat_text.equalsIgnoreCase(view.getResources().getString(R.string.EveryYear))) {
            view.frequency = "year";
        } else if (repeat_text.equalsIgnoreCase(view.getResources().getString(R.string.EveryWeek))) {
            view.frequency = "week";
        }


        // This compares against the localized "Never" string. For any other text,
        // the repeat end is reset to one year after the anchor. An anchor of 11 Mar 2024 gives 11
        // Mar 2025.
        if (!repeat_text.equalsIgnoreCase(view.getResources().getString(R.string.Never))) {
            finishedDayFrequency = repeatingStartDate.withTime(0, 0, 0, 0).plusYears(1);
            repeat_date_pop = calendarUtility.getStringLocalDateTime(finishedDayFrequency);
            view.txt_autofit_end_repeat.setText(repeat_date_pop);
            setUpEndRepeat(repeat_date_pop);
        }


    }

    /**
     * Sets the end repeat text and shows its row. setUpRepeateTime has already set the same text
     * before calling this.
     */
    public void setUpEndRepeat(String repeatingStartDateText) {
        view.txt_autofit_end_repeat.setText(repeatingStartDateText);
        view.end_repeat.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses the mapping in setUpRepeateTime: it sets the repeat label for a frequency code and
     * returns that same code. An unknown code leaves the label as it is and returns null.
     */
    public String switch_Repeat_Value(String repeatingvalue) {

        String whitch_Repeat = null;

        switch (repeatingvalue) {

            case "none":
                whitch_Repeat = "none";
                view.txtRepeatTime.setText(view.getResources().getString(R.string.Never));
                break;

            case "day":
                whitch_Repeat = "day";
                view.txtRepeatTime.setText(view.getResources().getString(R.string.EveryDay));

                break;

            case "twoweek":
                whitch_Repeat = "twoweek";
                view.txtRepeatTime.setText(view.getResources().getString(R.string.EveryOtherWeek));
                break;

            case "month":
                whitch_Repeat = "month";
                view.txtRepeatTime.setText(view.getResources().getString(R.string.Every4Weeks));
                break;

            case "year":
                whitch_Repeat = "year";
                view.txtRepeatTime.setText(view.getResources().getString(R.string.EveryYear));
                break;

            case "twoyear":
                whitch_Repeat = "twoyear";
                view.txtRepeatTime.setText(view.getResources().getString(R.string.EveryOtherYear));
                break;

            case "week":
                whitch_Repeat = "week";
                view.txtRepeatTime.setText(view.getResources().getString(R.string.EveryWeek));
                break;


        }
        return whitch_Repeat;

    }

    @Override
    public void usersDB(RealmResults<User> userRealmResults) {

    }

    @Override
    public void chatRoomDBF(Throwable error) {
        // A failed chat room lookup still builds the selector, holding only the All placeholder.
        chatRoomDB(null);
    }

    @Override
    public void occupationByIdDBF(Throwable error) {
        // Closes the screen once the error is dismissed, since there is no occupation to edit.
        view.showErrorDialog(view.getString(R.string.error), error.getMessage(), false, false, () -> {
            view.hideAlertdialog();
            view.finish();
        });
    }

    @Override
    public void userDBF(Throwable error) {

    }

    @Override
    public void usersDBF(Throwable error) {

    }

    @Override
    public void onChildrenRetrievedFromRealmSuccess(RealmList<Child> children) {
        // Replaces the selector with the retrieved children. Unlike chatRoomDB, this path adds no
        // All row.
        horizontalRecycleView(children);
    }

    @Override
    public void userDB(User user) {

        // Keeps the user, whose pre-relation id addSpecialEvent uses, and tags analytics with the
        // profile email.
        this.user = user;
        if (this.user != null && this.user.getProfile() != null)
            FlurryAgent.setUserId(this.user.getProfile().getEmail());

    }

    @Override
    public void chatRoomDB(ChatRoom chatRooms) {
        // Copies the chat room's children into a new list and puts an "All" child at index 0.
        // Selector rows are therefore the chat room's children shifted down by one.
        this.chatRoom = chatRooms;

        RealmList<Child> chatRoomChildren = new RealmList<>();

        if (this.chatRoom != null && this.chatRoom.getChildren() != null && !this.chatRoom.getChildren().isEmpty()) {
            chatRoomChildren.addAll(this.chatRoom.getChildren());
        }

        Child child = new Child("All");

        chatRoomChildren.add(0, child);

        horizontalRecycleView(realmList = chatRoomChildren);
    }

    @Override
    public void occupationByIdDB(OccupationR occupationR) {

        // Kept so the delete success path can return this event's start time.
        this.occupationR = occupationR;

        setUpData(occupationR);
    }

    /**
     * Handles the server reply for add, update and delete. On success it shows the saved or
     * deleted message, then after 2000 ms sets RESULT_OK with the event's start time and id and
     * closes the screen. The analytics event is logged whether or not the reply reports success.
     */
    @Override
    public void occupationAddedSV(Occupation occupation) {

        if (occupation.getSuccess()) {
            view.hideLoadingDialog(() -> {

                if (!delete) {
                    view.showSuccessDialog(view.getResources().getString(R.string.eventSaved), view.getResources().getString(R.string.special_saved),
                            true, true, null);
                } else if (delete) {
                    view.showSuccessDialog(view.getResources().getString(R.string.EventDeleted), view.getResources().getString(R.string.special_deleted),
                            true, true, null);

                }

                // The branches choose the result extras. A new event returns the request's start
                // time and the new id under "add". A deletion returns the loaded event's start
                // time and the deleted id under "Delete". An edit returns the same extras as a new
                // event.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        view.hideAlertdialog();
                        if (!delete && view.edit == null) {
                            Intent intent = new Intent();
                            intent.putExtra("fromAddParentingToPremium", occupationRequest.getTimeStart());
                            intent.putExtra("add", occupation.get_id());
                            view.setResult(Activity.RESULT_OK, intent);
                            view.finish();
                        } else if (delete) {
                            Intent intent = new Intent();
                            intent.putExtra("fromAddParentingToPremium", occupationR.getTimeStart());
                            intent.putExtra("Delete", idTodelete);
                            view.setResult(Activity.RESULT_OK, intent);
                            view.finish();

                        } else if (view.edit != null) {
                            Intent intent = new Intent();
                            intent.putExtra("fromAddParentingToPremium", occupationRequest.getTimeStart());
                            intent.putExtra("add", occupation.get_id());
                            view.setResult(Activity.RESULT_OK, intent);
                            view.finish();
                        }

                    }
                };


                // The step is kept in runnable so that onDestroy can cancel it if the screen goes
                // away within those 2 seconds.
                handler.postDelayed(runnable, 2000);


            });

        } else {
            view.hideLoadingDialog(() -> {
                view.showErrorDialog(view.getString(R.string.error), () -> {
                    view.hideAlertdialog();
                });
            });
        }
        FlurryAgent.logEvent("Tap 'Save' on 'Special Event' (successfully save event)");


    }

    /**
     * Sorts failures by the "body" text from throwableHandler. An invalid session logs the user
     * out after the dialog. A missing relation fetches the chat room so the request can be resent.
     * Any other failure shows the body text.
     */
    @Override
    public void addOccupationFailed(Throwable error) {


        HashMap<String, String> errorHashMap = view.throwableHandler(error);

        if (errorHashMap.get("body") != null && errorHashMap.get("body").equalsIgnoreCase("Invalid session")) {

            view.hideLoadingDialog(() -> {


                view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session),
                        view.getResources().getString(R.string.invalid_session), false,
                        false, () -> {
                            view.hideAlertdialog();
                            new Logout(view).logout();
                        });


            });

        } else if (errorHashMap.get("body") != null && errorHashMap.get("body").contains("No relation or user to attach the occupation to")) {

            // The loading dialog stays open here, and onChatRoomRetieved resends occupationRequest
            // with the chat room id.
            interactor.chatRoomSV("addOccupation");

        } else {
            view.hideLoadingDialog(() -> {
                view.showErrorDialog("Error", errorHashMap.get("body"), false,
                        false, () -> {
                            view.hideAlertdialog();
                        });
            });
        }


    }

    @Override
    public void onChatRoomRetieved(ChatRoom chatRoomDB) {

        // occupationRequest must already have been built by toOccupationRequest or
        // updateSpecialEvent. With view.edit set, the request goes to update; otherwise it goes to
        // addOccupation when the selected user is the session user, and to addParenting when not.
        occupationRequest.setRelationId(chatRoomDB.getChatRoomId());

        if (view.edit != null) {
            interactor.updateOccupation(view.edit, occupationRequest);
        } else if (userSelected.equalsIgnoreCase(userID))
            interactor.addOccupation(occupationRequest);
        else
            interactor.addParenting(occupationRequest);
    }

    @Override
    public void addParentingSV(Occupation occupation) {
        // A null reply is ignored and the loading dialog stays open. On success, the confirmation
        // or deletion dialog closes the screen when it is dismissed.
        if (occupation != null) {
            if (occupation.getSuccess()) {
                view.hideLoadingDialog(() -> {

                    if (!delete) {
                        view.showErrorDialog(view.getResources().getString(R.string.sent_for_confirmation), view.getResources().getString(R.string.confirmation_parenting), false, false, () -> {
                            view.hideAlertdialog();
                            view.finish();
                        });
                    } else {

                        view.showSuccessDialog(view.getResources().getString(R.string.timeSaved), view.getResources().getString(R.string.parenting_delete), false, false, () -> {
                            view.hideAlertdialog();
                            view.finish();
                        });
                    }

                });

            } else {
                view.hideLoadingDialog(() -> {
                    view.showErrorDialog(view.getString(R.string.error), () -> {
                        view.hideAlertdialog();
                    });
                });
            }
        }

    }

    @Override
    public void addParentingSVF(String error) {

        // Unlike in addOccupationFailed, the error arrives as plain text. An invalid session logs
        // the user out; any other text is shown, and the screen closes after that dialog.
        view.hideLoadingDialog(() -> {
            if (error.equalsIgnoreCase("Invalid session")) {

                view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session),
                        view.getResources().getString(R.string.invalid_session), false,
                        false, () -> {
                            view.hideAlertdialog();
                            new Logout(view).logout();
                        });
            } else {
                view.showErrorDialog(error, () -> {
                    view.hideAlertdialog();
                    view.finish();
                });
            }


        });

    }

    /**
     * Builds the new-event request from start, end and repeat_time with the type "special" and the
     * current children, note, frequency and finished, then shows the loading dialog and sends it.
     * The request stays in occupationRequest for a resend and for the result extras. Always
     * returns true.
     */
    public boolean toOccupationRequest(String relationId) {

        ArrayList<DateTime> dateTimes = new ArrayList<>();
        dateTimes.add(startdate);
        dateTimes.add(enddate);
        dateTimes.add(repeat_time);

        occupationRequest = eventsHelper.prepareOccupationToSend(dateTimes, eventName, location, relationId, "special", childrenArrayList, note, null, view.frequency, finished);


        view.showLoadingDialog();
        interactor.addOccupation(occupationRequest);

        return true;
    }

    /**
     * On API 23 and below, the picker's year range becomes startdate's year minus 4 to plus 4, so
     * a 2024 start gives 2020 to 2028. On newer versions the range stays at 2000 to 2040.
     */
    private void setupDate() {

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            final DateTime startMinDate = this.startdate.minusYears(4);
            final DateTime tomorrow = this.startdate.plusYears(4);
            minyear = startMinDate.getYear();
            maxyear = tomorrow.getYear();
        }


    }


}
