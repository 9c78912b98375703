/*
 * Builds a bottom popup whose three LoopView wheels pick a day, month and year, and returns the
 * choice through OnDatePickedListener. Builder collects the listener, year range, preselected date
 * text, title and text sizes. build() checks the range, and the private constructor then inflates
 * the layout, fills the year and month wheels, preselects the date and wires the listeners. The
 * day wheel depends on what the year and month wheels have selected, so updateDays fills it only
 * after both are positioned, and again each time either wheel settles on another item. showPopWin
 * displays the popup; confirm reads all three wheels, formats the date and dismisses.
 */
package com.zenlera.fayr.modules.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenlera.fayr.R;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Bottom popup with day, month and year wheels. The confirm button hands the chosen date to the
 * OnDatePickedListener, month 1-12, together with its text as "d MMM yyyy" (e.g. "15 Mar 2022"),
 * the same form dateChose reads back to preselect a date.
 */
public class DatePickerPopWin extends PopupWindow {

    /**
     * Used both to format and to parse, so text handed out by the listener or getStrDate can be
     * passed back to dateChose. The month name follows the default locale, so text written under
     * one locale may not parse under another; it then falls back to today.
     */
    private static final String DATE_PATTERN = "d MMM yyyy";

    private final Context context;
    private final OnDatePickedListener listener;
    /**
     * Inclusive year bounds: year wheel index i stands for year minYear + i.
     */
    private final int minYear;
    private final int maxYear;
    private final View rootView;
    private final LoopView dayLoopView;
    private final LoopView monthLoopView;
    private final LoopView yearLoopView;

    private DatePickerPopWin(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
        this.minYear = builder.minYear;
        this.maxYear = builder.maxYear;

        rootView = LayoutInflater.from(context).inflate(R.layout.layout_date_picker_popwin, null);
        TextView title = rootView.findViewById(R.id.txt_date_picker_title);
        Button confirm = rootView.findViewById(R.id.btn_date_picker_confirm);
        dayLoopView = rootView.findViewById(R.id.loop_date_picker_day);
        monthLoopView = rootView.findViewById(R.id.loop_date_picker_month);
        yearLoopView = rootView.findViewById(R.id.loop_date_picker_year);

        if (builder.title != null) {
            title.setText(builder.title);
        }
        // Zero, the Builder default, or a negative size keeps the size set by the layout.
        if (builder.btnTextSize > 0) {
            confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.btnTextSize);
        }
        if (builder.viewTextSize > 0) {
            // Wheels get 70% of the requested sp size, e.g. 20 gives 14 sp; LoopView also derives
            // its row height from it.
            dayLoopView.setTextSize(builder.viewTextSize * 0.7f);
            monthLoopView.setTextSize(builder.viewTextSize * 0.7f);
            yearLoopView.setTextSize(builder.viewTextSize * 0.7f);
        }

        // One entry per year, both ends included: the default 1900 to 2100 gives 201 items, with
        // index 0 being 1900.
        List<String> years = new ArrayList<>();
        for (int year = minYear; year <= maxYear; year++) {
            years.add(String.valueOf(year));
        }
        yearLoopView.setDataList(years);
        List<String> months = new ArrayList<>(12);
        for (int month = 1; month <= 12; month++) {
            // Year 2000 only supplies a valid LocalDate to read each month's short name in the
            // default locale; index 0 is January.
            months.add(new LocalDate(2000, month, 1).monthOfYear().getAsShortText(Locale.getDefault()));
        }
        monthLoopView.setDataList(months);

        // The preselected date is kept inside the wheels' year range.
        LocalDate initial = parseDate(builder.dateChose);
        // Only the year is clamped, e.g. range 2000–2030 with a preselected 1995 gives 2000 at
        // position 0; month and day come from the parsed date unchanged.
        int initialYear = Math.max(minYear, Math.min(maxYear, initial.getYear()));
        yearLoopView.setInitPosition(initialYear - minYear);
        monthLoopView.setInitPosition(initial.getMonthOfYear() - 1);
        // Must follow both setInitPosition calls, because updateDays sizes the day list from the
        // year and month selections.
        updateDays(initial.getDayOfMonth());

        // Changing month or year refreshes the days, so 31 Jan moved to February becomes 28/29 Feb.
        LoopScrollListener refreshDays = item -> updateDays(dayLoopView.getSelectedItem() + 1);
        monthLoopView.setLoopListener(refreshDays);
        yearLoopView.setLoopListener(refreshDays);

        confirm.setOnClickListener(v -> {
            // Indexes back to values, e.g. minYear 2000 with year index 22 gives 2022; month and
            // day indexes are zero-based.
            int year = minYear + yearLoopView.getSelectedItem();
            int month = monthLoopView.getSelectedItem() + 1;
            int day = dayLoopView.getSelectedItem() + 1;
            if (listener != null) {
                // The day list was built for the month and year now selected, so the date matches
                // what the wheels show.
                listener.onDatePickCompleted(month, day, year, format(new LocalDate(year, month, day)));
            }
            // The popup closes even when no listener was given.
            dismiss();
        });

        // Focusable and touchable outside let a touch outside the content dismiss the popup; the
        // transparent background leaves the layout's own background visible.
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.FadeInPopWin);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Rebuilds days 1 to the month's length, then selects wantedDay capped at the last day. For
     * example, 31 in February 2024 gives 29 items at position 28. setInitPosition does not notify
     * the listener, so this cannot trigger itself again.
     */
    private void updateDays(int wantedDay) {
        int year = minYear + yearLoopView.getSelectedItem();
        int month = monthLoopView.getSelectedItem() + 1;
        // Joda's maximum day of the month, so leap years give 29 for February.
        int daysInMonth = new LocalDate(year, month, 1).dayOfMonth().getMaximumValue();
        List<String> days = new ArrayList<>(daysInMonth);
        for (int day = 1; day <= daysInMonth; day++) {
            days.add(String.valueOf(day));
        }
        dayLoopView.setDataList(days);
        dayLoopView.setInitPosition(Math.min(wantedDay, daysInMonth) - 1);
    }

    /**
     * Shows the popup at the bottom of the activity's window, sliding up.
     */
    public void showPopWin(Activity activity) {
        // A null activity shows nothing.
        if (activity == null) {
            return;
        }
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Slides the content up from one own height below to its place over 400 ms, on top of the
        // FadeInPopWin window animation.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(400);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        rootView.startAnimation(animation);
    }

    /**
     * Today's date in the text form the popup hands out.
     */
    public static String getStrDate() {
        return format(LocalDate.now());
    }

    private static DateTimeFormatter formatter() {
        // A new formatter on each call, so the locale is read at the time of use.
        return DateTimeFormat.forPattern(DATE_PATTERN).withLocale(Locale.getDefault());
    }

    private static String format(LocalDate date) {
        return formatter().print(date);
    }

    /**
     * A missing or unreadable text preselects today.
     */
    private static LocalDate parseDate(String text) {
        if (text != null) {
            try {
                // Surrounding spaces are trimmed; Joda throws IllegalArgumentException on text
                // that does not match, which is caught here.
                return formatter().parseLocalDate(text.trim());
            } catch (IllegalArgumentException ignored) {
            }
        }
        return LocalDate.now();
    }

    public interface OnDatePickedListener {
        /**
         * month is 1-12; dateDesc is the date as "d MMM yyyy".
         */
        void onDatePickCompleted(int month, int day, int year, String dateDesc);
    }

    /**
     * Defaults are 1900 to 2100, today preselected, the layout's title and the layout's text
     * sizes.
     */
    public static class Builder {
        private final Context context;
        private final OnDatePickedListener listener;
        private int minYear = 1900;
        private int maxYear = 2100;
        /**
         * Text in the DATE_PATTERN form; null or unparsable text selects today.
         */
        private String dateChose;
        private String title;
        private int btnTextSize;
        private int viewTextSize;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Not checked until build().
         */
        public Builder minYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder maxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder dateChose(String dateChose) {
            this.dateChose = dateChose;
            return this;
        }

        public Builder setTitleDatePopup(String title) {
            this.title = title;
            return this;
        }

        public Builder btnTextSize(int btnTextSize) {
            this.btnTextSize = btnTextSize;
            return this;
        }

        public Builder viewTextSize(int viewTextSize) {
            this.viewTextSize = viewTextSize;
            return this;
        }

        /**
         * Rejects a range whose first year is after the last.
         */
        public DatePickerPopWin build() {
            // Equal years are allowed and give a single-item year wheel.
            if (minYear > maxYear) {
                throw new IllegalArgumentException();
            }
            return new DatePickerPopWin(this);
        }
    }
}
