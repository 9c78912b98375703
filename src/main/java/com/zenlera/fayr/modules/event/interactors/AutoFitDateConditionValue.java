package com.zenlera.fayr.modules.event.interactors;

import me.grantland.widget.AutofitTextView;

/**
 * State of one date-and-time entry on an event screen: the views that show the date and the time,
 * whether each part has been picked, and the picked values. Months run 1 to 12, hours 0 to 23.
 */
public class AutoFitDateConditionValue {

    private AutofitTextView autofitTextViewDate;
    private AutofitTextView autofitTextViewtime;
    private boolean datePicked = false;
    private boolean timePicked = false;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int min;

    public AutofitTextView getAutofitTextViewDate() {
        return autofitTextViewDate;
    }

    public void setAutofitTextViewDate(AutofitTextView autofitTextViewDate) {
        this.autofitTextViewDate = autofitTextViewDate;
    }

    public AutofitTextView getAutofitTextViewtime() {
        return autofitTextViewtime;
    }

    public boolean getDatePicked() {
        return datePicked;
    }

    public boolean getTimePicked() {
        return timePicked;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMin() {
        return min;
    }
}
