package com.zenlera.fayr.modules.calendar;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.zenlera.fayr.models.simpleModel.Occupation;
import com.zenlera.fayr.models.simpleModel.PrivateNote;
import com.zenlera.fayr.utils.SessionHelper;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.ISODateTimeFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Date conversions between the ISO-8601 strings the server stores and sends (for example
 * "2024-03-01T10:00:00.000Z") and the Joda, calendar-widget and display forms the screens use.
 * Parsed dates are in the device time zone. Month and day names follow the default locale; times
 * are written "hh:mm AM"/"hh:mm PM", like the labels the event screens set themselves.
 */
public class CalendarUtility {

    private static CalendarUtility ourInstance = new CalendarUtility();

    public static CalendarUtility getInstance() {
        return ourInstance;
    }

    public CalendarUtility() {
    }

    //region parsing and formatting

    /**
     * Parses an ISO-8601 date-time with any offset; the result is in the device time zone.
     */
    public DateTime getDateFromStringToDateTime(String date) {
        return new DateTime(date, DateTimeZone.getDefault());
    }

    /**
     * The device-zone day of an ISO-8601 date-time, as the calendar widget's day (months 0-11).
     */
    public CalendarDay getDateFromStringToCalendarDay(String date) {
        return toCalendarDay(getDateFromStringToDateTime(date).toLocalDate());
    }

    /**
     * The instant as the server stores it, in UTC with milliseconds, e.g.
     * "2024-03-01T09:00:00.000Z".
     */
    public String getStringDateFinal(DateTime dateTime) {
        return ISODateTimeFormat.dateTime().withZoneUTC().print(dateTime);
    }

    public DateTime getDateTime(long millis) {
        return new DateTime(millis);
    }

    /**
     * 24-hour values to "hh:mm AM"/"hh:mm PM", e.g. (17, 5) gives "05:05 PM" and (0, 30) gives
     * "12:30 AM".
     */
    public String formatHours(int hourOfDay, int minute) {
        int hour = hourOfDay % 12 == 0 ? 12 : hourOfDay % 12;
        return String.format(Locale.ROOT, "%02d:%02d %s", hour, minute, hourOfDay < 12 ? "AM" : "PM");
    }

    /**
     * "d MMM yyyy", e.g. "5 Mar 2025": the same text the date picker popup shows and is opened
     * with.
     */
    public String getStringLocalDateTime(LocalDateTime localDateTime) {
        return localDateTime.toString("d MMM yyyy");
    }

    /**
     * "d MMM yyyy", as the date picker shows it.
     */
    public String getDayMonthYear(String date) {
        return getDateFromStringToDateTime(date).toString("d MMM yyyy");
    }

    /**
     * "dd/MM/yyyy".
     */
    public String getDayMonthYearSlash(String date) {
        return getDateFromStringToDateTime(date).toString("dd/MM/yyyy");
    }

    /**
     * "MMM dd, yyyy", e.g. "Mar 01, 2024".
     */
    public String getMonthDayYear(String date) {
        return getDateFromStringToDateTime(date).toString("MMM dd, yyyy");
    }

    /**
     * "MM/dd/yyyy".
     */
    public String getMonthDayYearSlash(String date) {
        return getDateFromStringToDateTime(date).toString("MM/dd/yyyy");
    }

    /**
     * "MMM d, yyyy", e.g. "Mar 1, 2024".
     */
    public String getMonthShortDayYear(String date) {
        return getDateFromStringToDateTime(date).toString("MMM d, yyyy");
    }

    /**
     * "MMM d, yyyy hh:mm AM".
     */
    public String getMonShortDayYearTime(String date) {
        DateTime dateTime = getDateFromStringToDateTime(date);
        return dateTime.toString("MMM d, yyyy") + " " + time(dateTime);
    }

    /**
     * The time of day of an ISO date-time, "hh:mm AM".
     */
    public String getTimeAmPm(String date) {
        return time(getDateFromStringToDateTime(date));
    }

    /**
     * The time of a chat message, "hh:mm AM".
     */
    public String getMessageTimeAmPm(String timestamp) {
        return time(getDateFromStringToDateTime(timestamp));
    }

    /**
     * The day of a chat message, "MMM dd, yyyy".
     */
    public String messageDate(String timestamp) {
        return getMonthDayYear(timestamp);
    }

    /**
     * Now, "MMM dd, yyyy hh:mm AM".
     */
    public String getMDYAMPM() {
        DateTime now = DateTime.now();
        return now.toString("MMM dd, yyyy") + " " + time(now);
    }

    /**
     * Now, as { "MMM dd, yyyy", "hh:mm AM" }.
     */
    public String[] getCurrentDateYYYY() {
        DateTime now = DateTime.now();
        return new String[]{now.toString("MMM dd, yyyy"), time(now)};
    }

    /**
     * "hh:mm AM - hh:mm PM" for an event within one day; an event over several days also shows
     * each day, "MMM d, hh:mm AM - MMM d, hh:mm PM".
     */
    public String getStratDateEndDate(String timeStart, String timeEnd) {
        DateTime start = getDateFromStringToDateTime(timeStart);
        DateTime end = getDateFromStringToDateTime(timeEnd);
        if (start.toLocalDate().equals(end.toLocalDate())) {
            return time(start) + " - " + time(end);
        }
        return start.toString("MMM d") + ", " + time(start) + " - " + end.toString("MMM d") + ", " + time(end);
    }

    //endregion

    //region ranges

    /**
     * Every day from the start's day to the end's day, both included, keyed by day.
     */
    public HashMap<LocalDate, CalendarDay> getRangedateforFayr(DateTime start, DateTime end) {
        return new HashMap<>(getRangedateforFayrAscending(start, end));
    }

    /**
     * Same days as getRangedateforFayr, iterating from the first day to the last.
     */
    public HashMap<LocalDate, CalendarDay> getRangedateforFayrAscending(DateTime start, DateTime end) {
        LinkedHashMap<LocalDate, CalendarDay> days = new LinkedHashMap<>();
        LocalDate last = end.toLocalDate();
        for (LocalDate day = start.toLocalDate(); !day.isAfter(last); day = day.plusDays(1)) {
            days.put(day, toCalendarDay(day));
        }
        return days;
    }

    /**
     * The months from the start's month up to, not including, the end's month, as "yyyy/MM" (the
     * key the monthly reports are stored under). For example January to April gives "2024/01",
     * "2024/02", "2024/03".
     */
    public List<String> getDateRange(DateTime start, DateTime end) {
        List<String> months = new ArrayList<>();
        LocalDate last = end.toLocalDate().withDayOfMonth(1);
        for (LocalDate month = start.toLocalDate().withDayOfMonth(1); month.isBefore(last); month = month.plusMonths(1)) {
            months.add(month.toString("yyyy/MM"));
        }
        return months;
    }

    //endregion

    //region calendar contents

    /**
     * True when the range overlaps one of the user's own confirmed parenting times ("parenting" or
     * "parentingSeries") among the occupations last stored by SessionHelper. Only those days can
     * be forfeited.
     */
    public boolean checkForFeitDay(DateTime start, DateTime end) {
        List<Occupation> occupations = SessionHelper.getInstance().loadCalendarOccupation();
        if (occupations == null) {
            return false;
        }
        for (Occupation occupation : occupations) {
            if (!Boolean.TRUE.equals(occupation.getOwn()) || occupation.getType() == null
                    || occupation.getTimeStart() == null || occupation.getTimeEnd() == null) {
                continue;
            }
            if (occupation.getType().equals("parenting") || occupation.getType().equals("parentingSeries")) {
                DateTime occupationStart = getDateFromStringToDateTime(occupation.getTimeStart());
                DateTime occupationEnd = getDateFromStringToDateTime(occupation.getTimeEnd());
                if (start.isBefore(occupationEnd) && end.isAfter(occupationStart)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The occupations that cover the given day (from their start's day to their end's day), in
     * the order given.
     */
    public ArrayList<Occupation> readCalendar(CalendarDay date, List<Occupation> occupations) {
        LocalDate day = toLocalDate(date);
        ArrayList<Occupation> onDay = new ArrayList<>();
        for (Occupation occupation : occupations) {
            if (occupation.getTimeStart() == null || occupation.getTimeEnd() == null) {
                continue;
            }
            LocalDate first = getDateFromStringToDateTime(occupation.getTimeStart()).toLocalDate();
            LocalDate last = getDateFromStringToDateTime(occupation.getTimeEnd()).toLocalDate();
            if (!day.isBefore(first) && !day.isAfter(last)) {
                onDay.add(occupation);
            }
        }
        return onDay;
    }

    /**
     * The notes dated on the given day, in the order given.
     */
    public ArrayList<PrivateNote> readPrivateNote(CalendarDay date, ArrayList<PrivateNote> privateNotes) {
        LocalDate day = toLocalDate(date);
        ArrayList<PrivateNote> onDay = new ArrayList<>();
        for (PrivateNote privateNote : privateNotes) {
            if (privateNote.getDate() != null && new LocalDate(privateNote.getDate()).equals(day)) {
                onDay.add(privateNote);
            }
        }
        return onDay;
    }

    //endregion

    private String time(DateTime dateTime) {
        return formatHours(dateTime.getHourOfDay(), dateTime.getMinuteOfHour());
    }

    private static CalendarDay toCalendarDay(LocalDate day) {
        return CalendarDay.from(day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth());
    }

    private static LocalDate toLocalDate(CalendarDay day) {
        return new LocalDate(day.getYear(), day.getMonth() + 1, day.getDay());
    }
}
