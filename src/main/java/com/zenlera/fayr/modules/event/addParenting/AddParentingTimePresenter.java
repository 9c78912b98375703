/*
 * Runs the add/edit screen for a parenting-time entry: it loads users, fills or defaults the start
 * and end times, edits them through pickers, and validates and sends the entry. The constructor
 * loads the current user through the interactor. userDB then asks for all users, and usersDB fills
 * the horizontal user list. An existing entry is requested by id when editing; otherwise
 * onSelectedDate sets defaults. startdate, enddate, repeat_time and finishedDayFrequency are
 * shared by the pickers, the repeat logic and checkAddParentingTime. checkAddParentingTime must
 * return true before add or update, because only it builds occupationRequest. Interactor callbacks
 * then show dialogs and finish the activity with a result intent.
 */
package com.zenlera.fayr.modules.event.addParenting;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter;
import com.zenlera.fayr.R;
import com.zenlera.fayr.customAdapter.RecycleViewAdapter.UsersSSRC;
import com.zenlera.fayr.customViews.FayrPickers.iOSPicker;
import com.zenlera.fayr.models.ChatRoom;
import com.zenlera.fayr.models.Child;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.realmModel.OccupationR;
import com.zenlera.fayr.models.simpleModel.Occupation;
import com.zenlera.fayr.modules.calendar.CalendarUtility;
import com.zenlera.fayr.modules.event.interactors.AutoFitDateConditionValue;
import com.zenlera.fayr.modules.event.interactors.EventsHelper;
import com.zenlera.fayr.modules.event.interactors.EventsInteractor;
import com.zenlera.fayr.modules.popupwindow.DatePickerPopWin;
import com.zenlera.fayr.modules.tutorial.views.RecyclerTouchListener;
import com.zenlera.fayr.utils.Logout;
import com.zenlera.fayr.utils.SessionHelper;
import com.flurry.android.FlurryAgent;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

public class AddParentingTimePresenter implements EventsInteractor.Output {

    /**
     * Runs the delayed task that closes the screen after a successful save or delete; onDestroy
     * removes that task from it.
     */
    public  final Handler handler = new Handler();
    private AddParentingTimeActivity view;
    /**
     * Holds the pending close task so onDestroy can cancel it before the view reference is
     * cleared.
     */
    public Runnable runnable;
    public CalendarUtility calendarUtility;
    public AutoFitDateConditionValue autoFitDateConditionStatestartdate;

    /**
     * startdate and enddate are the event bounds that the pickers, validation and repeat logic
     * read; they stay null until onSelectedDate or setUpParentingTime assigns them.
     */
    DateTime startdate,dateTimeFirstTime, enddate;

    private final Calendar cal = Calendar.getInstance();

    private EventsInteractor interactor;
    private EventsHelper eventsHelper;


    /**
     * Built only by checkAddParentingTime, then sent by add, update or onChatRoomRetieved and read
     * again in the success callbacks.
     */
    Occupation occupationRequest;
    OccupationR occupationR;

   /**
    * Series end for repeating events; checkAddParentingTime sends an empty string when it is null
    * and otherwise formats it with the given pattern.
    */
   LocalDateTime finishedDayFrequency;


    /**
     * Starts as the session user and changes when a user is tapped in the list; add() compares it
     * with userId to choose the request type.
     */
    String userSelected = SessionHelper.getInstance().getUserId();
    String userId = SessionHelper.getInstance().getUserId();

    MonthAdapter.CalendarDay calendarDayStrat = new MonthAdapter.CalendarDay();
    MonthAdapter.CalendarDay calendarDayEnd = new MonthAdapter.CalendarDay();


    String timeStart = "";
    /**
     * month keeps the zero-based Calendar.MONTH convention, which is why setUpParentingTime
     * subtracts 1 from Joda's one-based month.
     */
    private int year = cal.get(Calendar.YEAR);
    private int month = cal.get(Calendar.MONTH);
    private int day = cal.get(Calendar.DAY_OF_MONTH);


    /**
     * Set by deleteEvents before the request so the success callbacks pick the deleted wording and
     * the delete result extras.
     */
    private Boolean delete = false;


    /**
     * Default year range for the start and end pickers; setupDate can overwrite both values on
     * older SDK levels.
     */
    private int minyear = 2000  ;
    private int maxyear =2040;

    /**
     * Third element of the date list sent with the entry; prepareRepeateTime compares it with
     * enddate to choose the base date for the series end.
     */
    private DateTime repeat_time;
    /**
     * Text of the chosen series end; the end-repeat popup uses it as its preselected date.
     */
    private String repeat_date_pop;


    public AddParentingTimePresenter(AddParentingTimeActivity view) {

        this.view = view;

        // The activity is passed as its own listener for the header action.
        view.loadHeaderAndAction(view.getResources().getString(R.string.title_parenting_time),
                view.getResources().getString(R.string.action_bar_save), view);

        // Runs first because it reads the activity intent and shows the delete button before any
        // data arrives.
        initilizeVariable();

        calendarUtility = CalendarUtility.getInstance();
        // The interactor must exist before userDB is called, since its results come back through
        // this presenter's Output methods.
        interactor = new EventsInteractor(this, view);
        interactor.userDB();
        eventsHelper = EventsHelper.getInstance();
        // When editing, startdate and enddate stay null until the stored entry is applied, so the
        // pickers and checkAddParentingTime depend on that having happened.
        if (view.edit != null) {
            interactor.occupationByIdDB(view.edit);
        } else {
            onSelectedDate();
        }

    }





    /**
     * Calls setupDate first so the year range is based on the current startdate. The picker opens
     * on startdate's day, hour and minute.
     */
    private void showDatePickerStartDate() {


        setupDate();

        iOSPicker timePicker = new iOSPicker.Builder(view)
                .initDay(startdate)
                .initMin(startdate.minuteOfHour().getAsShortText())
                .initHours(startdate.hourOfDay().getAsShortText())

                 .minYear(minyear)
                 .maxYear(maxyear)
                .setBtntxt(view.getResources().getString(R.string.done))
                .setText(view.getResources().getString(R.string.input_start_date_from)).build();

        timePicker.setiOSPickerListener(new iOSPicker.IOSPickerlistener() {
            @Override
            public void dateSelected(DateTime day) {

                view.txtStartDateFrom.setText(day.getDayOfMonth() + " " + day.monthOfYear().getAsShortText() + " " + day.getYear());

                // withDate replaces only the calendar date and keeps startdate's time of day.
                startdate = startdate.withDate(day.getYear(), day.getMonthOfYear(), day.getDayOfMonth());


                // Keeps the dates ordered. For example, with start day 10 at 08:00 and end day 11
                // at 17:00, picking day 15 gives start day 15 08:00, and end moves to day 15 while
                // keeping 17:00.
                if (startdate.isAfter(enddate)) {
                    enddate = enddate.withDate(day.getYear(), day.getMonthOfYear(), day.getDayOfMonth());

                    view.txtStartDateTo.setText(day.getDayOfMonth() + " " + day.monthOfYear().getAsShortText() + " " + day.getYear());

                    view.txtStartTimeUntil.setText(calendarUtility.formatHours(enddate.getHourOfDay(), enddate.getMinuteOfHour()));
                    // For a repeating event the series end is recalculated from the moved end date
                    // and the current repeat label.
                    if (!view.frequency.equals("none")) {
                        prepareRepeateTime(view.repeat_Time);
                    } else {
                        view.txtStartDateFrom.setText(day.getDayOfMonth() + " " + day.monthOfYear().getAsShortText() + " " + day.getYear());
                    }
                    if (!view.frequency.equals("none")) {
                        prepareRepeateTime(view.repeat_Time);
                    }
                }


            }

            @Override
            public void timeSeleced(Integer hourOfDay, int minutes,String  ampm) {

                // convert the 12-hour picker value to a 24-hour value
                if(ampm.equalsIgnoreCase("PM")){
                    // Example: 3 PM becomes 15, 12 PM becomes 24 and is reset to 12, and 12 AM
                    // becomes 0; other AM hours pass through unchanged.
                    hourOfDay = hourOfDay + 12;
                    if (hourOfDay == 24 ){
                        hourOfDay = 12;
                    }
                }else if (ampm.equalsIgnoreCase("AM")){
                    if(hourOfDay == 12){
                        hourOfDay = 0;
                    }
                }


                // Only the start time changes here; start being after end is caught later by
                // checkAddParentingTime.
                startdate = startdate.withHourOfDay(hourOfDay);
                startdate = startdate.withMinuteOfHour(minutes);

                view.txtStartTimeFrom.setText(calendarUtility.formatHours(hourOfDay, minutes));

            }
        });
        timePicker.showiosPicker(view);
    }

    /**
     * Mirrors the start picker but edits enddate, and pulls startdate's date back when the new end
     * date is earlier.
     */
    private void showDatePickerEndDate() {

        setupDate();
        iOSPicker timePicker = new iOSPicker.Builder(view)
                .initDay(enddate)
                .initMin(enddate.minuteOfHour().getAsShortText())
                .initHours(enddate.hourOfDay().getAsShortText())
                .minYear(minyear)
                .maxYear(maxyear)
                .setBtntxt(view.getResources().getString(R.string.done))
                .setText(view.getResources().getString(R.string.input_end_date)).build();
        timePicker.setiOSPickerListener(new iOSPicker.IOSPickerlistener() {
            @Override
            public void dateSelected(DateTime day) {

                view.txtStartDateTo.setText(day.getDayOfMonth() + " " + day.monthOfYear().getAsShortText() + " " + day.getYear());

                // Keeps enddate's time of day and replaces only its date.
                enddate = enddate.withDate(day.getYear(), day.getMonthOfYear(), day.getDayOfMonth());


                // Example: with start day 10 and end day 12, picking day 8 for the end makes end
                // day 8, and start moves to day 8 with its own time.
                if (enddate.isBefore(startdate)) {
                    startdate = startdate.withDate(day.getYear(), day.getMonthOfYear(), day.getDayOfMonth());

                    view.txtStartDateFrom.setText(day.getDayOfMonth() + " " + day.monthOfYear().getAsShortText() + " " + day.getYear());

                    if (!view.frequency.equals("none")) {
                        prepareRepeateTime(view.repeat_Time);
                    } else {
                        view.txtStartDateFrom.setText(day.getDayOfMonth() + " " + day.monthOfYear().getAsShortText() + " " + day.getYear());
                    }
                    if (!view.frequency.equals("none")) {
                        prepareRepeateTime(view.repeat_Time);
                    }


                }

            }

            @Override
            public void timeSeleced(Integer hourOfDay, int minutes,String  ampm) {

                // convert the 12-hour picker value to a 24-hour value
                if(ampm.equalsIgnoreCase("PM")){
                    hourOfDay = hourOfDay + 12;
                    if (hourOfDay == 24 ){
                        hourOfDay = 12;
                    }
                }else if (ampm.equalsIgnoreCase("AM")){
                    if(hourOfDay == 12){
                        hourOfDay = 0;
                    }
                }


                // As with the start picker, no ordering check happens here; the save step rejects
                // an end that is not after the start.
                enddate = enddate.withHourOfDay(hourOfDay);
                enddate = enddate.withMinuteOfHour(minutes);

                view.txtStartTimeUntil.setText(calendarUtility.formatHours(hourOfDay, minutes));


            }
        });
        timePicker.showiosPicker(view);
    }


    public void onStartDateFromClicked(){
        showDatePickerStartDate();


    }
    public void onStartDateToClicked(){
        showDatePickerEndDate();
    }


    /**
     * The delete button is shown only when the launching intent carries an "edit" extra, so it
     * stays hidden for new entries.
     */
    public void initilizeVariable(){
        if(view.getIntent().getStringExtra("edit")!=null){
            view.delete_btn.setVisibility(View.VISIBLE);
        }


        // Sets the widest date bounds on the two calendar-day holders.
        calendarDayStrat.setDay(1970,1,1);
        calendarDayEnd.setDay(2118,12,30);

    }



    /**
     * Binds the users to a horizontal list. A tap records the chosen position and user id, and the
     * list is redrawn so the selection highlight moves.
     */
    @Override
    public void usersDB(RealmResults <User> users) {



        final UsersSSRC parenting_userAdapter = new UsersSSRC(users);
        view.rc_parent_parenting.setAdapter(parenting_userAdapter);

        LinearLayoutManager llm = new LinearLayoutManager(view.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        view.rc_parent_parenting.setLayoutManager(llm);

        view.rc_parent_parenting.setHasFixedSize(true);
        view.rc_parent_parenting.setAdapter(parenting_userAdapter);

        view.rc_parent_parenting.addOnItemTouchListener(new RecyclerTouchListener(view, view.rc_parent_parenting, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick( View view, int position ) {


                // Storing the position in the adapter before notifyDataSetChanged lets the redraw
                // mark the tapped user.
                parenting_userAdapter.selectionPosition = position;
                // The tapped user's id later decides in add() whether the entry is saved directly
                // or sent to that user.
                userSelected = parenting_userAdapter.getUserId(position);
                parenting_userAdapter.notifyDataSetChanged();

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // The user section is made visible only after the list has its adapter and layout manager.
        view.ln_addParenting_users.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true and builds occupationRequest only when start is strictly before end and, for a
     * repeating event, the series end is not before the start. Every failure shows an error dialog
     * and leaves occupationRequest unchanged.
     */
    public boolean checkAddParentingTime() {

        String finishDateString;

        if (finishedDayFrequency == null) {
            finishDateString = "";
        } else {
            finishDateString = finishedDayFrequency.toString("yyyy-MM-dd'T'HH:mm:ss.SSSZZ");
        }


        String note = view.edittxtnote.getText().toString();
        boolean dateResult = false;

        // Compares wall-clock fields via LocalDateTime, so only the local date and time decide
        // this check.
        if (startdate.toLocalDateTime().isAfter(enddate.toLocalDateTime())) {

            dateResult = false;
            view.showErrorDialog(view.getString(R.string.error), view.getResources().getString(R.string.thestarttimeisaftertheenddate), false, false, () -> {
                view.hideAlertdialog();
            });

        } else if (startdate.equals(enddate)) {

            dateResult = false;
            view.showErrorDialog(view.getString(R.string.error), view.getResources().getString(R.string.thestartdateequaltoenddate), false, false, () -> {
                view.hideAlertdialog();
            });
        } else {
            // The date list order is start, end, then repeat_time, and the type passed is
            // "parenting" with the relation id held by the interactor.
            if (view.frequency.equals("none")) {

                ArrayList<DateTime> dateTimeList = new ArrayList<>();
                dateTimeList.add(startdate);
                dateTimeList.add(enddate);
                dateTimeList.add(repeat_time);


                occupationRequest = eventsHelper.prepareOccupationToSend(dateTimeList, null, null,
                        interactor.getRelationID(),"parenting", null, note, null, view.frequency, finishDateString);

                dateResult = true;

            } else {

                // Only reached for a repeating event, where finishedDayFrequency is expected to be
                // set. The series end may not fall before startdate.
                if (!finishedDayFrequency.toDateTime().isBefore(startdate)) {

                    // Example: with start on day 10 and series end on day 9 the dialog below is
                    // shown; a series end on day 10 or later builds the request.
                    ArrayList<DateTime> dateTimeList = new ArrayList<>();
                    dateTimeList.add(startdate);
                    dateTimeList.add(enddate);
                    dateTimeList.add(repeat_time);

                    occupationRequest = eventsHelper.prepareOccupationToSend(dateTimeList, null, null,
                            interactor.getRelationID(), "parenting", null, note, null, view.frequency, finishDateString);

                    dateResult = true;

                } else {
                    dateResult = false;

                    view.showErrorDialog(view.getString(R.string.error),
                            view.getResources().getString(R.string.theendrepeattimeisbeforethestartdate),
                            false, false, () -> {
                                view.hideAlertdialog();
                            });
                }
            }
        }
        return dateResult;

    }

    /**
     * Precondition: checkAddParentingTime returned true, so occupationRequest exists. The current
     * user's own entry goes through addOccupation; an entry for another user is flagged as added
     * by partner and goes through addParenting.
     */
    public void add() {
        if (userSelected.equalsIgnoreCase(userId)) {
            occupationRequest.setAddedByPartner(false);
            interactor.addOccupation(occupationRequest);
        } else {
            occupationRequest.setAddedByPartner(true);
            interactor.addParenting(occupationRequest);
        }
    }


    /**
     * Sends occupationRequest under the id from the "edit" extra; like add, it relies on a prior
     * successful checkAddParentingTime.
     */
    public void update(){
        interactor.updateOccupation(view.getIntent().getStringExtra("edit"), occupationRequest);

    }


    /**
     * The flag is set before the request so occupationAddedSV shows the deleted dialog and returns
     * the delete extras.
     */
    public void deleteEvents(){
        view.showLoadingDialog();
        delete = true;
        interactor.deleteOccupation(view.edit);

    }



    /**
     * Picks the base date for the series end and passes it on to setUpRepeateTime, which adds one
     * year. If repeat_time is on or after enddate, its own date at midnight is used; otherwise, or
     * if the two are equal, the day after enddate is used. Example: end day 11 with repeat_time
     * day 10 gives base day 12.
     */
    public void prepareRepeateTime(String repeat) {
        if (!enddate.equals(repeat_time)) {
            if (!repeat_time.isBefore(enddate)) {
                setUpRepeateTime(new LocalDateTime(repeat_time.getYear(), repeat_time.getMonthOfYear(), repeat_time.getDayOfMonth(), 0, 0), repeat);
            } else {
                setUpRepeateTime(new LocalDateTime(enddate.getYear(), enddate.getMonthOfYear(), enddate.getDayOfMonth(), 0, 0).plusDays(1), repeat);
            }
        } else {
            setUpRepeateTime(new LocalDateTime(enddate.getYear(), enddate.getMonthOfYear(), enddate.getDayOfMonth(), 0, 0).plusDays(1), repeat);
        }
    }


    /**
     * Copies a stored entry into the fields and labels; a null entry changes nothing. Month names
     * come from the default locale's short month array, indexed by Joda month minus 1.
     */
    public void setUpParentingTime(OccupationR parentingTime) {
        if (parentingTime != null) {

            startdate = calendarUtility.getDateFromStringToDateTime(parentingTime.getTimeStart());
            enddate = calendarUtility.getDateFromStringToDateTime(parentingTime.getTimeEnd());
            year = startdate.getYear();
            month = startdate.getMonthOfYear() - 1;
            day = startdate.getDayOfMonth();
            String month_name1 = new DateFormatSymbols().getShortMonths()[startdate.getMonthOfYear() - 1];
            String month_name2 = new DateFormatSymbols().getShortMonths()[enddate.getMonthOfYear() - 1];
            view.txtStartDateFrom.setText(startdate.getDayOfMonth() + " " + month_name1 + " " + startdate.getYear());
            view.txtStartDateTo.setText(enddate.getDayOfMonth() + " " + month_name2 + " " + enddate.getYear());
            view.txtStartTimeFrom.setText(calendarUtility.formatHours(startdate.getHourOfDay(), startdate.getMinuteOfHour()));
            view.txtStartTimeUntil.setText(calendarUtility.formatHours(enddate.getHourOfDay(), enddate.getMinuteOfHour()));

            if (parentingTime.getNote() != null) {
                view.edittxtnote.setText(parentingTime.getNote());
            }
            // A missing frequency is treated like "none", and the end-repeat row is hidden.
            if (parentingTime.getFrequency() == null || parentingTime.getFrequency().equals("none")) {
                view.frequency = "none";
                view.linearLayout_end_repeat.setVisibility(View.GONE);

            } else {

                // repeat_time and finishedDayFrequency are both parsed from the stored series end,
                // so validation and the popup start from the saved value.
                repeat_time = calendarUtility.getDateFromStringToDateTime(parentingTime.getFinishSeriesDate());
                view.linearLayout_end_repeat.setVisibility(View.VISIBLE);
                view.autofit_end_repeat.setText(calendarUtility.getStringLocalDateTime(repeat_time.toLocalDateTime()));
                view.frequency = parentingTime.getFrequency();
                finishedDayFrequency = calendarUtility.getDateFromStringToDateTime(parentingTime.getFinishSeriesDate()).toLocalDateTime();
                repeat_date_pop = calendarUtility.getStringLocalDateTime(repeat_time.toLocalDateTime());
                switch_Repeat_Value(view.frequency);
            }

            // Kept so the delete flow can return the original start time in its result intent.
            timeStart = parentingTime.getTimeStart();
        }


    }


    /**
     * Maps the localized repeat label to a frequency code by case-insensitive comparison; a label
     * that matches none of them leaves view.frequency as it was. Every label except Never sets the
     * series end to one year after the given date at midnight, for example base day 12 gives day
     * 12 of the next year at 00:00.
     */
    public void setUpRepeateTime(LocalDateTime date, String repeat) {


        if (repeat.equalsIgnoreCase(view.getResources().getString(R.string.Never))) {
            view.linearLayout_end_repeat.setVisibility(View.GONE);
            view.frequency = "none";

        } else if (repeat.equalsIgnoreCase(view.getResources().getString(R.string.EveryOtherYear))) {
            view.frequency = "twoyear";

        } else if (repeat.equalsIgnoreCase(view.getResources().getString(R.string.EveryDay))) {
            view.frequency = "day";

        } else if (repeat.equalsIgnoreCase(view.getResources().getString(R.string.Every2Weeks))) {
            view.frequency = "twoweek";

        } else if (repeat.equalsIgnoreCase(view.getResources().getString(R.string.Every4Weeks))) {
            // The Every4Weeks label is stored as the code "month".
            view.frequency = "month";

        } else if (repeat.equalsIgnoreCase(view.getResources().getString(R.string.EveryYear))) {
            view.frequency = "year";

        } else if (repeat.equalsIgnoreCase(view.getResources().getString(R.string.EveryWeek))) {
            view.frequency = "week";

        }

        if (!repeat.equalsIgnoreCase(view.getResources().getString(R.string.Never))) {

            // withTime clears any time part, so the series end always starts at midnight.
            finishedDayFrequency = date.withTime(0, 0, 0, 0).plusYears(1);

            repeat_date_pop = calendarUtility.getStringLocalDateTime(finishedDayFrequency);
            view.autofit_end_repeat.setText(repeat_date_pop);
            setUpEndRepeat(repeat_date_pop);
        }
    }

    public void setUpEndRepeat(String date) {

        view.autofit_end_repeat.setText(date);
        view.linearLayout_end_repeat.setVisibility(View.VISIBLE);

    }

    /**
     * Sets the repeat label for a stored frequency code and returns the same code. A code not
     * listed returns null and leaves the label unchanged.
     */
    public String switch_Repeat_Value(String repeat) {
        String repeatTimeValue = null;

        switch (repeat) {
            case "none":
                repeatTimeValue = "none";
                view.txtRepeatTime.setText(view.getResources().getString(R.string.Never));
                break;

            case "day":
                repeatTimeValue = "day";
                view.txtRepeatTime.setText(view.getResources().getString(R.string.EveryDay));
                break;

            case "twoweek":
                repeatTimeValue = "twoweek";
                view.txtRepeatTime.setText(view.getResources().getString(R.string.EveryOtherWeek));

                break;

            case "month":
                repeatTimeValue = "month";
                view.txtRepeatTime.setText(view.getResources().getString(R.string.Every4Weeks));

                break;

            case "year":
                repeatTimeValue = "year";
                view.txtRepeatTime.setText(view.getResources().getString(R.string.EveryYear));

                break;

            case "twoyear":
                repeatTimeValue = "twoyear";
                view.txtRepeatTime.setText(view.getResources().getString(R.string.EveryOtherYear));

                break;

            case "week":
                repeatTimeValue = "week";
                view.txtRepeatTime.setText(view.getResources().getString(R.string.EveryWeek));
                break;
        }
        return repeatTimeValue;
    }

    /**
     * Opens the end-repeat date popup, limited to years 2017 to 2137, and preselects
     * repeat_date_pop. The picked year, month and day are used directly as Joda fields at 08:00
     * for both repeat_time and finishedDayFrequency.
     */
    public void on_end_repeat_date_selected() {

        new DatePickerPopWin.Builder(view, new DatePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int month, int day, int year, String dateDesc) {

               repeat_time = new DateTime(year,month,day,8,0);

                repeat_date_pop = dateDesc;
                view.autofit_end_repeat.setText(dateDesc);
                finishedDayFrequency =  new LocalDateTime(year, month, day,8, 0);
            }
        })
                .minYear(2017)
                .maxYear(2137)
                .dateChose(repeat_date_pop)
                .setTitleDatePopup(view.getResources().getString(R.string.input_end_repeat_event))
                .build().showPopWin(view);

    }



    /**
     * Sets default bounds for a new entry. With a selected day it is converted by calendarUtility;
     * otherwise today at 08:00 is used. In both cases the end is the next day at 17:00. Example:
     * start day 10 08:00 and end day 11 17:00 give a series end of day 11 in the next year at
     * 00:00.
     */
    public void onSelectedDate() {


        if(view.selectedday !=0){
            startdate = calendarUtility.getDateTime(view.selectedday);
            enddate = startdate.plusDays(1).withHourOfDay(17).withMinuteOfHour(0);

        }else{

            startdate = new LocalDateTime().withTime(8,0,0,0).toDateTime();
            enddate = startdate.plusDays(1).withHourOfDay(17).withMinuteOfHour(0);
        }

        // repeat_time starts equal to startdate, so prepareRepeateTime treats it as before the end
        // date until a series end is picked.
        repeat_time =startdate;
        dateTimeFirstTime =  repeat_time;
        finishedDayFrequency = new LocalDateTime(enddate.getYear(),enddate.getMonthOfYear(), enddate.getDayOfMonth(), 0, 0).plusYears(1);

        String day_plus = startdate.dayOfMonth().getAsShortText() + " " + startdate.monthOfYear().getAsShortText() + " " + startdate.year().getAsShortText();
        String day_plus2 = enddate.dayOfMonth().getAsShortText() + " " + enddate.monthOfYear().getAsShortText() + " " + enddate.year().getAsShortText();

        view.txtStartDateFrom.setText(day_plus);
        view.txtStartDateTo.setText(day_plus2);
        // The time labels are fixed strings that match the 08:00 and 17:00 values set when no
        // selected day is given.
        view.txtStartTimeFrom.setText("08:00 AM");
        view.txtStartTimeUntil.setText("05:00 PM");

    }






    /**
     * The pending close task is removed before view is cleared so it cannot run against a null
     * view; the interactor's Realm is then closed.
     */
    public void onDestroy() {

        handler.removeCallbacks(runnable);
        view = null;
        if (interactor != null) {
            interactor.closeRealm();
            }
    }

    /**
     * A found user sets the analytics user id from the profile email, then the user list is
     * requested, which arrives in usersDB.
     */
    @Override
    public void userDB(User user) {

        if (user != null) {
            FlurryAgent.setUserId(user.getProfile().getEmail());
            interactor.getAllUser();

        }
    }

    @Override
    public void userDBF(Throwable t) {

    }

    @Override
    public void usersDBF(Throwable t) {

    }

    @Override
    public void occupationByIdDB(OccupationR occupation) {

    }

    @Override
    public void occupationByIdDBF(Throwable t) {

    }

    /**
     * Handles success for both add/update and delete. After the dialog, the close task runs 2000
     * ms later. It returns the start time and new id for a save, or the deleted id and the saved
     * timeStart for a delete. A null or unsuccessful response does nothing.
     */
    @Override
    public void occupationAddedSV(Occupation occupation) {

        if (occupation != null) {
            if (occupation.getSuccess()) {


                view.hideLoadingDialog(() -> {

                    if (!delete ) {

                        view.showSuccessDialog(view.getResources().getString(R.string.timeSaved),
                                view.getResources().getString(R.string.parenting_saved),
                                true, true , null);
                    } else {

                        view.showSuccessDialog(view.getResources().getString(R.string.TimeDeleted),
                                view.getResources().getString(R.string.parenting_delete),
                                true, true, null);
                    }

                });

                runnable = new Runnable() {
                    @Override
                    public void run() {

                        view.hideAlertdialog();
                        Intent intent = new Intent();

                        if (!delete) {

                            intent.putExtra("fromAddParentingToPremium", occupationRequest.getTimeStart());
                            intent.putExtra("add", occupation.get_id());


                        } else {
                            intent.putExtra("Delete", view.edit);
                            intent.putExtra("fromAddParentingToPremium", timeStart);

                        }
                        view.setResult(Activity.RESULT_OK, intent);
                        view.finish();


                    }
                };
                handler.postDelayed(runnable, 2000);
            }
        }

    }

    /**
     * Reads the error body from throwableHandler. "Invalid session" logs the user out after the
     * dialog. A missing relation triggers a chat room request whose result retries the send in
     * onChatRoomRetieved. Any other body is shown as an error.
     */
    @Override
    public void addOccupationFailed( Throwable errorStatus ) {

        HashMap errorMessageHash = view.throwableHandler(errorStatus);

      String  body = (String)errorMessageHash.get("body");

        if(body != null && body.equalsIgnoreCase("Invalid session")){
            view.hideLoadingDialog(() -> {
                view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session),view.getResources().getString(R.string.invalid_session), false, false, () -> {
                    view.hideAlertdialog();
                   new Logout(view).logout();
                });
            });
        }else{

            if(body != null && body.contains("No relation or user to attach the occupation to")){
                interactor.chatRoomSV("addOccupation");

            }else{
                view.hideLoadingDialog(() -> {


                    view.showErrorDialog("Error",(String)errorMessageHash.get("body"), false, false, () -> {
                        view.hideAlertdialog();
                    });
                });

            }
        }





    }

    /**
     * Puts the retrieved chat room id into the request as its relation id and resends it: as an
     * update when editing, as an add when the entry is the current user's own. In other cases
     * nothing is resent.
     */
    @Override
    public void onChatRoomRetieved( ChatRoom chatRoom) {

        occupationRequest.setRelationId(chatRoom.getChatRoomId());


        if(view.edit != null ){
            interactor.updateOccupation(view.edit, occupationRequest);

        }else if (userSelected.equalsIgnoreCase(userId)) {
            interactor.addOccupation(occupationRequest);
        }
    }

    @Override
    public void chatRoomDBF( Throwable t ) {

    }

    @Override
    public void onChildrenRetrievedFromRealmSuccess(RealmList<Child> children) {

    }

    @Override
    public void chatRoomDB(ChatRoom chatRoom) {

    }


    /**
     * Success for a request sent to another user. The screen closes only when the dialog is
     * dismissed, returning the start time, or the saved timeStart under a different key when the
     * delete flag is set.
     */
    @Override
    public void addParentingSV(Occupation occupation) {

        if (occupation != null) {
            if (occupation.getSuccess()) {

                view.hideLoadingDialog(() -> {

                    if (!delete ) {

                        view.showSuccessDialog(view.getResources().getString(R.string.sent_for_confirmation),
                                view.getResources().getString(R.string.confirmation_parenting),
                                false, false, () -> {
                            view.hideAlertdialog();
                            Intent intent = new Intent();
                            intent.putExtra("fromAddParentingToPremium",occupationRequest.getTimeStart());
                            view.setResult(Activity.RESULT_OK, intent);
                            view.finish();
                        });
                    } else {

                        view.showSuccessDialog(view.getResources().getString(R.string.timeSaved),
                                view.getResources().getString(R.string.parenting_delete),
                                false, false, () -> {
                                    view.hideAlertdialog();
                                    Intent intent = new Intent();
                                    intent.putExtra("onOccupationRequestSendSuccess",timeStart);
                                    view.setResult(Activity.RESULT_OK, intent);
                                    view.finish();

                                });
                    }

                });
            }
        }
    }

    /**
     * The loading dialog is hidden first. An invalid session logs out; any other error shows the
     * message and closes the screen on dismiss.
     */
    @Override
    public void addParentingSVF(String error) {

        view.hideLoadingDialog(() -> {

            if(error.equalsIgnoreCase("Invalid session")) {
                view.hideLoadingDialog(() -> {
                    view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session), view.getResources().getString(R.string.invalid_session), false, false, () -> {
                        view.hideAlertdialog();
                        new Logout(view).logout();
                    });

                });
            }else{
                view.showErrorDialog(error, () -> {
                    view.hideAlertdialog();
                    view.finish();
                });
            }


        });

    }


    /**
     * On SDK levels up to M the picker years are narrowed to the start year plus or minus four,
     * for example a start year Y gives Y-4 to Y+4. The new range stays in the fields for later
     * pickers.
     */
    private void setupDate() {

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {

            DateTime yearMin = startdate.minusYears(4);
            DateTime yearMax = startdate.plusYears(4);

            minyear = yearMin.getYear();
            maxyear = yearMax.getYear();
        }
    }

}
