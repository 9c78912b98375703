/*
 * Month-calendar fragment that shows the chosen day's occupations and private notes and routes
 * taps to editing screens or to the host's listener. onCreate takes two ViewModels scoped to the
 * activity. onCreateView binds the views, configures the MaterialCalendarView and observes
 * LiveData for user names, decorators, the selected date and the two day lists. Each decorator
 * emission reapplies all decorators and requests occupations and notes for selectedDate; their
 * observers then rebuild the RecyclerViews. selectedDate, selected_Date, range and isEmpty are
 * shared between listeners, and the occupation list must arrive before the note list because the
 * empty view depends on both.
 */
package com.zenlera.fayr.modules.premium.premiumFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customAdapter.RecycleViewAdapter.CalendarRecycleViewAdapter;
import com.zenlera.fayr.customAdapter.RecycleViewAdapter.PrivateNoteCalendarRecycleViewer;
import com.zenlera.fayr.customAdapter.RecycleViewAdapter.RecycleViewListerner;
import com.zenlera.fayr.customViews.FayrCalendarEmptyView;
import com.zenlera.fayr.customViews.FayrMenuBar;
import com.zenlera.fayr.models.simpleModel.Occupation;
import com.zenlera.fayr.models.simpleModel.PrivateNote;
import com.zenlera.fayr.modules.calendar.CalendarUtility;
import com.zenlera.fayr.modules.event.editForfeitEvent.EditForfeitDayActivity;
import com.zenlera.fayr.modules.event.editParentingEvent.EditParentingTimeActivity;
import com.zenlera.fayr.modules.event.editSpecialEvent.EditEventActivity;
import com.zenlera.fayr.modules.menu.parentingJournal.parenting.privateNote.PrivateNoteActivity;
import com.zenlera.fayr.modules.notification.notificationActivity.NotificationActivity;
import com.zenlera.fayr.modules.premium.PremiumViewListener;
import com.zenlera.fayr.utils.FayrAnimations;
import com.zenlera.fayr.viewmodels.CalendarViewModel;
import com.zenlera.fayr.viewmodels.PremiumViewModel;
import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class Calendar extends Fragment {

    @BindView(R.id.swp_calendar)
    SwipeRefreshLayout swp_calendar;
    @BindView(R.id.txt_month_year)
    TextView txt_month_year;

    @BindView(R.id.mvc_calendar)
    MaterialCalendarView mvc_calendar;
    @BindView(R.id.fayr_calendar_menu)
    FayrMenuBar fayr_calendar_menu;
    @BindView(R.id.txt_user_name)
    TextView txt_user_name;
    @BindView(R.id.txt_coParent_name)
    TextView txt_coParent_name;
    @BindView(R.id.txt_date_selected)
    TextView txt_date_selected;
    @BindView(R.id.rc_occupation)
    RecyclerView rc_occupation;

    @BindView(R.id.v_empty)
    FayrCalendarEmptyView v_empty;
    @BindView(R.id.rc_private_notes)
    RecyclerView rc_private_notes;

    // Will Hold Listener
    PremiumViewListener.ViewListener listener;
    // Utility for calendar
    CalendarUtility calendarUtility;

    /**
     * Positioned in drawCalendar at 6% of the display height rather than by the layout.
     */
    @BindView(R.id.viewmonthseperator)
    View viewmonthseperatot;

    /**
     * Joda copy of the selected day or month start. The decorator observer derives the month range
     * from it. The date observer and the month-change listener update both this and selectedDate,
     * while a day tap updates only selectedDate.
     */
    DateTime selected_Date = new DateTime();

    // Layout managers for occupations and private notes
    LinearLayoutManager rc_occupationLayout, rc_privateNoteLayout;
    private PremiumViewModel prModel;
    /**
     * Set by listedOccupation only when the occupation list is non-null and empty. listPrivateNote
     * clears it when any note exists and then shows or hides v_empty from it.
     */
    boolean isEmpty = false;
    /**
     * Compared against in settodaydate to choose the Today, Tomorrow or Yesterday prefix.
     */
    CalendarDay today = new CalendarDay();
    /**
     * onFirstMonthDecorator is reassigned both for month-range colouring and for bolding a tapped
     * day. selected_day bolds whatever selectedDate holds when the widget asks.
     */
    DayViewDecorator onFirstMonthDecorator, selected_day;

    Context context;
    /**
     * Days of the displayed month. The decorators test membership with containsValue, which scans
     * the values on every call.
     */
    HashMap<LocalDate, CalendarDay> range;
    /**
     * The day whose occupations and notes are loaded; it starts as today.
     */
    CalendarDay selectedDate = CalendarDay.today();
    CalendarViewModel calModel;


    /**
     * Android recreates fragments reflectively through this no-argument constructor, so state must
     * not be passed through constructors.
     */
    public Calendar() {
        // Required empty public constructor
    }

    /**
     * The listener is not part of the instance. setPremiumListener must be called before the menu,
     * notification-touch or swipe handlers run, because those call it without checking for null.
     */
    public static Calendar newInstance() {
        Calendar fragment = new Calendar();
        return fragment;
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ViewModels are obtained from the activity, so other components of the same activity
        // share these instances and their LiveData.
        prModel = ViewModelProviders.of(getActivity()).get(PremiumViewModel.class);
        calModel = ViewModelProviders.of(getActivity()).get(CalendarViewModel.class);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Utility for Calendar
        calendarUtility = CalendarUtility.getInstance();

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        // Bind View and data
        ButterKnife.bind(this, view);
        // Sunday first, to match the order of the weekday labels set below.
        mvc_calendar.state().edit()
                .setFirstDayOfWeek(java.util.Calendar.SUNDAY)
                .commit();
        // Set Calendar
        mvc_calendar.setTopbarVisible(false);
        // Weekly Format
        context = getContext();
        // Labels are listed Sunday to Saturday. Changing the first day of the week without
        // reordering this array would misalign the column headings.
        CharSequence[] days = new CharSequence[]{
                context.getString(R.string.sun),
                context.getString(R.string.mon),
                context.getString(R.string.tue),
                context.getString(R.string.wed),
                context.getString(R.string.thur),
                context.getString(R.string.fri),
                context.getString(R.string.sat)
        };
        mvc_calendar.setWeekDayLabels(days);

        // Listens to swipes
        swp_calendar();
        // Draws Intial Calendar
        drawCalendar();
        // Set User name
        prModel.getUser().observe(getViewLifecycleOwner(), user -> {
            // Until a profile is present the name view keeps its previous text.
            if (user != null && user.getProfile() != null) {
                txt_user_name.setText(user.getProfile().getFullName());
            }
        });

        // Set coparent name
        prModel.getCoParent().observe(getViewLifecycleOwner(), user -> {
            // Falls back from the profile's full name, to the plain name, to the literal
            // "Co-Parent".
            if (user != null && user.isValid()) {
                if (user != null && user.getProfile() != null && txt_coParent_name != null) {
                    txt_coParent_name.setText(user.getProfile().getFullName());
                } else if (user != null && user.getName() != null && !user.getName().isEmpty()) {
                    txt_coParent_name.setText(user.getName());
                } else {
                    txt_coParent_name.setText("Co-Parent");
                }
                // For managed objects, all change listeners registered on this user are dropped
                // once the name has been shown.
                if (user.isManaged())
                    user.removeAllChangeListeners();
            }
        });


        // Each emission rebuilds the full decorator set: the emitted list (or an empty one), plus
        // the month-range colour and the bold selected day. It then replaces the widget's
        // decorators and asks for the selected day's data, which reaches the occupation and note
        // observers below.
        calModel.getDayViewDecorator().observe(getViewLifecycleOwner(), occupationDayViewDecorators -> {

            ArrayList<DayViewDecorator> list;

            if (occupationDayViewDecorators == null) {

                list = new ArrayList<>();
            }
            else {
                // The emitted list object itself is extended by the two add calls that follow; no
                // copy is made.
                list = occupationDayViewDecorators;
            }

            // For a day in a 30-day month, firstDay becomes day 1 and lastDay day 30, both keeping
            // selected_Date's time of day.
            DateTime firstDay = selected_Date.dayOfMonth().withMinimumValue();
            DateTime lastDay = selected_Date.dayOfMonth().withMaximumValue();
            range = calendarUtility.getRangedateforFayr(firstDay, lastDay);
            onFirstMonthDecorator = new DayViewDecorator() {
                @Override
                public boolean shouldDecorate(CalendarDay day) {
                    return range.containsValue(day);
                }

                @Override
                public void decorate(DayViewFacade view) {

                    view.addSpan(new ForegroundColorSpan(Color.parseColor("#262f68")));
                }
            };

            list.add(onFirstMonthDecorator);

            // Selecting Date on the Calendar
            selected_day = new DayViewDecorator() {
                @Override
                public boolean shouldDecorate(CalendarDay day) {
                    return selectedDate.equals(day);
                }

                @Override
                public void decorate(DayViewFacade view) {
                    view.addSpan(new StyleSpan(Typeface.BOLD));
                }
            };
            list.add(selected_day);
            // The null check skips the update when the view is no longer bound.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mvc_calendar!=null)
                    {
                        // Clearing first means repeated emissions do not stack duplicate
                        // decorators.
                        mvc_calendar.removeDecorators();
                        mvc_calendar.addDecorators(list);
                        // Requested only after the decorators are in place, using the current
                        // selectedDate.
                        calModel.getOccupationAndPrivateNotes(selectedDate);
                    }


                }
            });

        });

        // The string is turned into a CalendarDay, whose months are zero-based. That is why one is
        // added before giving the month to Joda; for example, getMonth() of 0 becomes Joda month
        // 1.
        calModel.getDate().observe(getViewLifecycleOwner(), date -> {
            if (date != null) {
                CalendarDay selecteddate = calendarUtility.getDateFromStringToCalendarDay(date);
                selectedDate = selecteddate;
                // Year, month and day are set in that order. Joda clamps an invalid day when the
                // month changes, and the day is set last. For example, going from day 31 to a
                // 30-day month and then to day 15 ends on day 15.
                selected_Date = selected_Date.withYear(selecteddate.getYear());
                selected_Date = selected_Date.withMonthOfYear(selecteddate.getMonth() + 1);
                selected_Date = selected_Date.withDayOfMonth(selecteddate.getDay());
                // Scrolls the widget to the month of the chosen date.
                mvc_calendar.setCurrentDate(selecteddate);
            }
        });

        // Each emission rebuilds the occupation list and sets isEmpty, which listPrivateNote
        // reads.
        calModel.getOccupationList().observe(getViewLifecycleOwner(), occupationArrayList -> {
            listedOccupation(occupationArrayList);
        });

        calModel.getPrivateNoteList().observe(getViewLifecycleOwner(), privateNotes -> {
            listPrivateNote(privateNotes);
        });
        return view;
    }


    /**
     * Only ACTION_DOWN is handled and returns true, which keeps the rest of the gesture coming
     * here. Later actions return false and do nothing.
     */
    @OnTouch(R.id.fr_notification_container)
    public boolean btnNotificationClick(View v, MotionEvent event) {
        boolean handledHere = false;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            FlurryAgent.logEvent("Tap on Notifcation Icon");
            listener.onClickNotificationBadge(v);
            handledHere = true;
        }
        return handledHere;
    }

    @OnClick(R.id.fayr_calendar_menu)
    public void menuBtnClicked(View icon) {
        listener.onMenuIconClicked(icon);
        FlurryAgent.logEvent("Tap on Menu Icon");
    }

    @OnClick(R.id.btn_add_event)
    public void btn_add_event(View v) {

        // The listener gets selectedDate in epoch milliseconds as soon as the animation starts.
        // The analytics event is logged when it ends.
        new FayrAnimations(getActivity())
                .diagonlyUpDown(v, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        if (listener != null) {
                            listener.addEventClickListener(v, selectedDate.getDate().getTime());
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        FlurryAgent.logEvent("Tap '+' on calendar");
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
    }

    @OnClick(2131362423)
    public void notificationClick(View v) {
        Intent notification_intent = new Intent(getActivity(), NotificationActivity.class);
        // Started from the activity, so request code 68 comes back to the host activity's
        // onActivityResult, not to this fragment.
        getActivity().startActivityForResult(notification_intent,68);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }


    /**
     * Each pull forwards to the listener and stops the spinner immediately, without waiting for
     * any reload to finish.
     */
    public void swp_calendar() {
        swp_calendar.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        listener.swapeToRefershCalendar();
                        swp_calendar.setRefreshing(false);
                    }
                }
        );
    }

    /**
     * Navigation waits for the bounce animation to end. The occupation then travels as Gson JSON
     * in the "sdoccupation" extra, and the activity starts the screen with request code 63.
     */
    private void goToScreenWithClassWithObject(final Class<? extends Activity> activityClass,
                                               final Occupation occupation, View view) {
        new FayrAnimations(getActivity())
                .scaleBounce(view, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {


                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Serialize object to json and put it in the intent
                        Gson gson = new Gson();
                        String json = gson.toJson(occupation);
                        // Intent to move to next activity
                        Intent intent = new Intent(getActivity(), activityClass);
                        intent.putExtra("sdoccupation", json);
                        getActivity().startActivityForResult(intent,63);
                        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
    }


    /**
     * Callers pass the note's id. It is sent under "privateNote" with a fixed "TPN" extra and
     * request code 67. Any tap animation is done by the caller.
     */
    private void goToAddPrivateNote(final String privateNote) {


        // Intent to move to next activity
        Intent intent = new Intent(getActivity(), PrivateNoteActivity.class);

        intent.putExtra("privateNote", privateNote);
        intent.putExtra("TPN", "FPTPN");
        getActivity().startActivityForResult(intent,67);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }


    //  Draws Calendar and Initial Data
    private void drawCalendar() {
        // Gets height of device so we can adjust the height of each tile and the placement of the line
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // For example, a 1920-pixel display gives 128-pixel tiles and a separator at 1920 * 6 /
        // 100 = 115 pixels. Multiplying before dividing keeps the integer result from losing more
        // precision.
        int deviceHeight = display.getHeight();
        // Sets the height of calendar tile to screen size
        mvc_calendar.setTileHeight(deviceHeight / 15);
        viewmonthseperatot.setY(deviceHeight * 6 / 100);
        // Used to get current date


        LocalDateTime now = new LocalDateTime();

        // The zero-based CalendarDay month indexes DateFormatSymbols' month names directly.
        String month = new DateFormatSymbols().getMonths()[mvc_calendar.getCurrentDate().getMonth()];
        // Normalises the casing of the first letter and lowercases the rest, so "MARCH" becomes
        // "March".
        month = month.substring(0, 1).toUpperCase() + month.substring(1).toLowerCase();
        txt_month_year.setText(month + " " + mvc_calendar.getCurrentDate().getYear());
        // Mixes the widget's current month and year with Joda's day of month for now. At first
        // draw the widget shows the current month, so these agree.
        txt_date_selected.setText(getResources().getString(R.string.today) + ", " + month + " " + now.getDayOfMonth() + ", " + mvc_calendar.getCurrentDate().getYear());
        // Runs when month on calendar changes
        mvc_calendar.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                String month = new DateFormatSymbols().getMonths()[mvc_calendar.getCurrentDate().getMonth()];
                month = month.substring(0, 1).toUpperCase() + month.substring(1).toLowerCase();
                txt_month_year.setText(month + " " + mvc_calendar.getCurrentDate().getYear());
                // Adds one to the zero-based month for Joda. selectedDate and selected_Date both
                // move to the reported date, so later decorator rebuilds use the new month's
                // range.
                DateTime firstDay = new DateTime(date.getYear(), date.getMonth() + 1, date.getDay(), 0, 0);
                DateTime lastDay = firstDay.dayOfMonth().withMaximumValue();
                range = calendarUtility.getRangedateforFayr(firstDay, lastDay);
                selectedDate = date;
                selected_Date = firstDay;
                onFirstMonthDecorator = new DayViewDecorator() {
                    @Override
                    public boolean shouldDecorate(CalendarDay day) {
                        return range.containsValue(day);
                    }

                    @Override
                    public void decorate(DayViewFacade view) {
                        view.addSpan(new ForegroundColorSpan(Color.parseColor("#262f68")));
                    }
                };
                // Added without removing older decorators. They accumulate until the decorator
                // observer calls removeDecorators.
                widget.addDecorator(onFirstMonthDecorator);


            }
        });
        // A tap bolds the day, reloads its occupations and notes, publishes it through
        // calModel.selectedDate and updates the date label.
        mvc_calendar.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                selectedDate = date;
                onFirstMonthDecorator = new DayViewDecorator() {
                    @Override
                    public boolean shouldDecorate(CalendarDay day) {
                        return selectedDate.equals(day);
                    }

                    @Override
                    public void decorate(DayViewFacade view) {
                        view.addSpan(new StyleSpan(Typeface.BOLD));
                    }
                };
                FlurryAgent.logEvent("Tap on a day on calendar");

                mvc_calendar.addDecorator(onFirstMonthDecorator);

                calModel.getOccupationAndPrivateNotes(date);
                calModel.selectedDate.setValue(date);
                settodaydate(date);


            }
        });
    }

    /**
     * Prefixes Today, Tomorrow or Yesterday by comparing the full date with today. For example,
     * with today on June 10, June 11 reads "Tomorrow, June 11". Other dates get no prefix.
     */
    private void settodaydate(CalendarDay date) {
        String month = new DateFormatSymbols().getMonths()[date.getMonth()];
        LocalDate jodaDate = new LocalDate(date.getYear(), date.getMonth() + 1, date.getDay());
        // Converting to Joda lets plusDays and minusDays cross month and year ends. For example,
        // the last day of a month plus one is the first day of the next.
        LocalDate jodaToday = new LocalDate(today.getYear(), today.getMonth() + 1, today.getDay());

        if (date.equals(today)) {
            txt_date_selected.setText(getResources().getString(R.string.today) + ", " + month + " " + date.getDay() + ", " + date.getYear());
        } else if (jodaDate.equals(jodaToday.plusDays(1))) {

            txt_date_selected.setText(getResources().getString(R.string.Tomorrow) + ", " + month + " " + date.getDay() + ", " + date.getYear());

        } else if (jodaDate.equals(jodaToday.minusDays(1))) {
            txt_date_selected.setText(getResources().getString(R.string.Yesterday) + ", " + month + " " + date.getDay() + ", " + date.getYear());

        } else if (date.isAfter(today) || date.isBefore(today)) {
            txt_date_selected.setText(month + " " + date.getDay() + ", " + date.getYear());
        }
    }


    /**
     * A null list counts as not empty here, so the empty view can only appear for an actual empty
     * list. Every call creates a new layout manager and adapter. The adapter is given the names
     * the two TextViews show at that moment.
     */
    public void listedOccupation(ArrayList<Occupation> occupationArrayList) {
        if (occupationArrayList != null && occupationArrayList.isEmpty()) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        rc_occupationLayout = new LinearLayoutManager(getActivity().getApplicationContext());
        rc_occupationLayout.setOrientation(LinearLayoutManager.VERTICAL);
        CalendarRecycleViewAdapter adapter = new CalendarRecycleViewAdapter(getActivity().getApplicationContext(), txt_user_name.getText().toString(), txt_coParent_name.getText().toString(), occupationArrayList, new RecycleViewListerner.OnItemClick() {
            @Override
            public void onItemClick(View v, int Position) {
                // Get occupation from list
                Occupation occupation = occupationArrayList.get(Position);
                // Checks what type it is and goes to proper record
                // SpecialEvent
                if (occupation.getType().equalsIgnoreCase("special") || occupation.getType().equalsIgnoreCase("specialSeries")) {
                    goToScreenWithClassWithObject(EditEventActivity.class, occupation, v);
                }
                // Parenting Time
                else if (occupation.getType().equalsIgnoreCase("parenting")) {
                    goToScreenWithClassWithObject(EditParentingTimeActivity.class, occupation, v);
                } else if (occupation.getType().equalsIgnoreCase("requestForfeit")) {
                    goToScreenWithClassWithObject(EditForfeitDayActivity.class, occupation, v);
                } else if (occupation.getType().equalsIgnoreCase("parentingSeries")) {
                    goToScreenWithClassWithObject(EditParentingTimeActivity.class, occupation, v);
                }
                // Forfeit
                else if (occupation.getType().equalsIgnoreCase("forfeit")) {
                    goToScreenWithClassWithObject(EditForfeitDayActivity.class, occupation, v);
                }
                // Parenting Request
                else if (occupation.getType().equalsIgnoreCase("parentingRequest") || occupation.getType().equalsIgnoreCase("parentingSeriesRequest") || occupation.getType().equalsIgnoreCase("parentingSeries_edit")) {
                    goToScreenWithClassWithObject(EditParentingTimeActivity.class, occupation, v);
                }


            }
        });
        rc_occupation.setLayoutManager(rc_occupationLayout);
        rc_occupation.setHasFixedSize(false);
        rc_occupation.setItemAnimator(new DefaultItemAnimator());
        rc_occupation.setAdapter(adapter);

    }

    public void listPrivateNote(ArrayList<PrivateNote> privateNoteArrayList) {
        // This relies on listedOccupation having run first for the same day. The empty view stays
        // visible only when both lists are empty, and a null note list leaves isEmpty unchanged.
        if (privateNoteArrayList != null && privateNoteArrayList.isEmpty() && isEmpty) {
            isEmpty = true;
        } else if (privateNoteArrayList != null && !privateNoteArrayList.isEmpty()) {
            isEmpty = false;
        }
        rc_privateNoteLayout = new LinearLayoutManager(getActivity().getApplicationContext());
        rc_privateNoteLayout.setOrientation(LinearLayoutManager.VERTICAL);
        PrivateNoteCalendarRecycleViewer adapter = new PrivateNoteCalendarRecycleViewer(getActivity().getApplicationContext(), privateNoteArrayList, new RecycleViewListerner.OnItemClick() {
            @Override
            public void onItemClick(View v, int Position) {
                PrivateNote privateNote = privateNoteArrayList.get(Position);
                new FayrAnimations(getActivity())
                        .scaleBounce(v, new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {


                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Opens the note by its id only after the bounce animation
                                // finishes.
                                goToAddPrivateNote(privateNote.get_id());
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
            }
        });
        rc_private_notes.setLayoutManager(rc_privateNoteLayout);
        rc_private_notes.setHasFixedSize(false);
        rc_private_notes.setItemAnimator(new DefaultItemAnimator());
        rc_private_notes.setAdapter(adapter);
        if (isEmpty) {
            v_empty.setVisibility(View.VISIBLE);
        } else {
            v_empty.setVisibility(View.GONE);
        }


    }

    // Sets listener, so view can be called in MainActivity
    public void setPremiumListener(PremiumViewListener.ViewListener contract) {
        // Replaces any earlier listener. Every handler that calls listener reads this field at
        // event time.
        listener = contract;
    }

}
