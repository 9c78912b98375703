/*
 * Bottom popup for picking a day from a range of whole years plus a 12-hour time in quarter-hour
 * steps, using four looping wheels. The nested Builder collects the title, button text, year
 * bounds and initial values. Its build method passes them to the constructor, which inflates the
 * layout, binds the views, fills the wheels and positions them from the initial values. Scrolling
 * the day wheel reports a DateTime to the registered listener, and scrolling any time wheel
 * reports hour, minute and AM/PM together. showiosPicker slides the content up from the bottom,
 * and dismiss and the two bound click targets slide it down before the window closes.
 */
package com.zenlera.fayr.customViews.FayrPickers;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.popupwindow.LoopScrollListener;
import com.zenlera.fayr.modules.popupwindow.LoopView;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.DurationFieldType;

public class iOSPicker extends PopupWindow {


    private Context context;
    @BindView(R.id.ios_date_picker)
    LoopView ios_datepicker;
    @BindView(R.id.ios_am_pm_picker)
    LoopView ios_am_pm_picker;
    @BindView(R.id.ios_hours_picker)
    LoopView ios_hours_picker;
    @BindView(R.id.ios_min_picker)
    LoopView ios_min_picker;
    @BindView(R.id.txt_ios_picker_title)
    TextView txt_ios_picker_title;
    @BindView(R.id.btn_ios_picker)
    TextView btn_ios_picker;
    private String title;
    private String btntext;
    private int minYear;
    private int maxYear;
    private DateTime initday;
    /**
     * Hour as given to the builder, read as 24-hour text; init rewrites it to the matching 12-hour
     * label.
     */
    private String inithours;
    private String initmin;
    View rootview;
    private List<String> ampm;
    private List<String> days;
    /**
     * Parallel to days: index i in both lists is the same day, so a wheel position maps straight
     * back to its DateTime.
     */
    private List<DateTime> dateTimes;
    private List<String> min;
    private List<String> hours;
    /**
     * Null until setiOSPickerListener is called; every wheel callback checks it, so scrolling
     * before then reports nothing.
     */
    IOSPickerlistener iosPickerlistener;


    /**
     * Copies the builder's values, then init does all setup; initDay, initHours and initMin have
     * no defaults, and a null in any of them makes init throw.
     */
    public iOSPicker(Builder builder) {
        this.context = builder.context;
        this.title = builder.title;
        this.btntext = builder.btntext;
        this.minYear = builder.minYear;
        this.maxYear = builder.maxYear;
        this.initday = builder.initDay;
        this.inithours = builder.inithour;
        this.initmin = builder.initMin;
        init();
    }

    private void init() {
        rootview = LayoutInflater.from(context).inflate(R.layout.custom_ios_picker, null);
        // Fills the bound view fields and the click handlers from rootview; every wheel access
        // below depends on this running first.
        ButterKnife.bind(this, rootview);
        this.setTouchable(true);
        this.setFocusable(true);
        ampm = new ArrayList<>(2);
        days = new ArrayList<>();
        dateTimes = new ArrayList<>();

        ampm.add("AM");
        ampm.add("PM");
        min = new ArrayList<>(4);
        min.add("00");
        min.add("15");
        min.add("30");
        min.add("45");

        hours = new ArrayList<>(12);
        hours.add("1");
        hours.add("2");
        hours.add("3");
        hours.add("4");
        hours.add("5");
        hours.add("6");
        hours.add("7");
        hours.add("8");
        hours.add("9");
        hours.add("10");
        hours.add("11");
        hours.add("12");
        ios_am_pm_picker.setDataList(ampm);
        ios_min_picker.setDataList(min);
        ios_hours_picker.setDataList(hours);
        // Must run before setDataList(days) and the indexOf lookup, since it is what fills days
        // and dateTimes.
        setUpDays(minYear, maxYear);
        // Each entry in dateTimes is midnight of its day, and DateTime equality compares the
        // instant, so truncating to midnight is what lets indexOf find the day.
        initday = initday.withTime(0,0,0,0);
        ios_datepicker.setDataList(days);
        // indexOf gives -1 when initday lies outside the generated years.
        int index = dateTimes.indexOf(initday);
        ios_datepicker.setInitPosition(index);
        ios_hours_picker.setInitPosition(hours.indexOf(inithours));
        // Converts a 24-hour value for the 12-hour wheel: "14" becomes "2" with the period wheel
        // on PM (position 1), "0" becomes "12" with the period wheel left at its default, and "1"
        // to "12" pass through unchanged. Non-numeric text throws NumberFormatException.
        Integer integer = Integer.parseInt(inithours);
        if(integer > 12) {
            inithours = ""+ (integer - 12);
            ios_am_pm_picker.setInitPosition(1);
        } else if (integer == 0) {
            inithours = "12";
        }
        if(hours.contains(inithours))
            ios_hours_picker.setInitPosition(hours.indexOf(inithours));

        // A minute of "0" becomes "00" so it matches the first label; only "00", "15", "30" and
        // "45" move the wheel, and any other minute leaves it where it was.
        if(initmin.equalsIgnoreCase("0")) {
            initmin = "00";
        }
        if(min.contains(initmin)) {
            ios_min_picker.setInitPosition(min.indexOf(initmin));
        }

        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.FadeInPopWin);
        this.setContentView(rootview);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pickerButton();
        pickerTitle();
        // The item index doubles as an index into dateTimes because days and dateTimes were filled
        // in the same loop.
        ios_datepicker.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                if (iosPickerlistener != null)
                    iosPickerlistener.dateSelected(dateTimes.get(item));
            }
        });
        // All three time wheels send the same callback built from every wheel's current selection.
        // The listener therefore always gets a full hour, minute and period whichever wheel moved,
        // with the hour as 1 to 12.
        ios_am_pm_picker.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                if (iosPickerlistener != null)
                    iosPickerlistener.timeSeleced(Integer.valueOf(hours.get(ios_hours_picker.getSelectedItem())), Integer.parseInt(min.get(ios_min_picker.getSelectedItem())), ampm.get(ios_am_pm_picker.getSelectedItem()));
            }
        });
        ios_hours_picker.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                if (iosPickerlistener != null)
                    iosPickerlistener.timeSeleced(Integer.valueOf(hours.get(ios_hours_picker.getSelectedItem())), Integer.parseInt(min.get(ios_min_picker.getSelectedItem())), ampm.get(ios_am_pm_picker.getSelectedItem()));
            }
        });
        ios_min_picker.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                if (iosPickerlistener != null)
                    iosPickerlistener.timeSeleced(Integer.valueOf(hours.get(ios_hours_picker.getSelectedItem())), Integer.parseInt(min.get(ios_min_picker.getSelectedItem())), ampm.get(ios_am_pm_picker.getSelectedItem()));
            }
        });
    }

    public void setiOSPickerListener(IOSPickerlistener iosPickerlistener) {
        this.iosPickerlistener = iosPickerlistener;
    }

    /**
     * Shows the window at the bottom of the activity's decor view, then animates the content from
     * one own-height below its place up to rest over 400 ms; a null activity leaves it hidden.
     */
    public void showiosPicker(Activity activity) {
        if (activity != null) {
            TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            this.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            ta.setDuration(400);
            ta.setInterpolator(new AccelerateDecelerateInterpolator());
            rootview.startAnimation(ta);
        }
    }

    /**
     * Builds one entry per day from January 1 of minyear up to, but not including, January 1 of
     * maxyear, so maxyear itself never appears. Equal years give an empty list, and consecutive
     * years give 365 or 366 entries. Each day is stored both as a DateTime and as its display
     * label.
     */
    private void setUpDays(int minyear, int maxyear) {
        DateTime minDate = new DateTime(minyear, 1, 1, 0, 0);
        DateTime maxDate = new DateTime(maxyear, 1, 1, 0, 0);
        int daysrange = getDaysRange(minDate, maxDate);
        for (int i = 0; i < daysrange; i++) {
            DateTime temp = minDate.withFieldAdded(DurationFieldType.days(), i);
            dateTimes.add(temp);
            days.add(temp.toString("E MMM dd YYYY"));
        }
    }

    /**
     * Counts whole days between the two midnights; the result is the exclusive loop bound in
     * setUpDays.
     */
    private int getDaysRange(DateTime start, DateTime end) {
        Days days = Days.daysBetween(start.withTimeAtStartOfDay(), end.withTimeAtStartOfDay());
        return days.getDays();
    }

    private void pickerTitle() {
        txt_ios_picker_title.setText(title);

    }

    private void pickerButton() {
        btn_ios_picker.setText(btntext);
    }

    /**
     * Slides the content down by its own height over 400 ms and closes the window only once the
     * animation ends, so the slide is seen before the popup disappears.
     */
    @OnClick({R.id.btn_ios_picker, R.id.ln_dismiss})
    public void dismissPopWin() {
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        ta.setDuration(400);
        ta.setInterpolator(new AccelerateInterpolator());
        ta.setAnimationListener(new Animation.AnimationListener() {


            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Calls PopupWindow's own dismiss, because this class's dismiss routes back to
                // dismissPopWin and would restart the animation without ever closing.
                iOSPicker.super.dismiss();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rootview.startAnimation(ta);

    }

    /**
     * Routes every dismiss call through the slide-out animation.
     */
    @Override
    public void dismiss() {
        dismissPopWin();
    }

    /**
     * Receives the day as a midnight DateTime, and the time as a 1 to 12 hour, a minute of 0, 15,
     * 30 or 45, and "AM" or "PM".
     */
    public interface IOSPickerlistener {
        void dateSelected(DateTime dateTime);

        void timeSeleced(Integer hours, int mins, String period);
    }


    /**
     * Unset ints default to 0 and unset objects to null; build checks only the year order before
     * constructing, and construction runs all setup at once.
     */
    public static class Builder {


        private Context context;
        private String title;
        private String btntext;
        private int minYear;
        private int maxYear;
        private DateTime initDay;
        private String inithour;
        private String initMin;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setText(String title) {
            this.title = title;
            return this;
        }

        public Builder setBtntxt(String btntext) {
            this.btntext = btntext;
            return this;
        }

        public Builder minYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder maxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder initDay(DateTime initday) {
            this.initDay = initday;
            return this;
        }

        public Builder initHours(String hours) {
            this.inithour = hours;
            return this;
        }

        public Builder initMin(String initMin) {
            this.initMin = initMin;
            return this;
        }

        public iOSPicker build() {
            // Equal years pass this check but give an empty day list.
            if (minYear > maxYear) {
                throw new IllegalArgumentException();
            }
            return new iOSPicker(this);
        }

    }
}
