/*
 * End-to-end Robolectric tests of the calendar. Each test creates parent accounts through the
 * server API and usually connects them. It then opens the home screen, drives the calendar screens
 * by taps, wheel turns and dialog answers, and checks both the rows shown and the occupations the
 * server returns. Most flows follow the same order: menu button, next started intent, launch,
 * toolbar action, dialog answers, then closes() to hand the result back. One test changes both
 * default time zones, and zoneBack() restores them after every test.
 */
package com.zenlera.fayr.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.event.addEvent.AddEventActivity;
import com.zenlera.fayr.modules.event.addParenting.AddParentingTimeActivity;
import com.zenlera.fayr.modules.event.editParentingEvent.EditParentingTimeActivity;
import com.zenlera.fayr.modules.popupwindow.LoopView;
import com.zenlera.fayr.modules.premium.PremiumActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The rules the calendar's jobs rest on: dates, series, ownership, order of start and end, forfeits. */
public class CalendarRulesTest extends CalendarTestCase {
    /**
     * Captured when the instance is built, before the test body runs (JUnit 4 builds a new
     * instance for each test), so these hold the zones to restore.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final DateTimeZone jodaZone = DateTimeZone.getDefault();

    /**
     * Both defaults are restored because Joda keeps its own default apart from java.util.TimeZone.
     * Without this, a later test's expected date and time strings would be formatted in New York
     * time.
     */
    @After
    public void zoneBack() {
        TimeZone.setDefault(zone);
        DateTimeZone.setDefault(jodaZone);
    }

    /** Times go to the server in UTC and come back in the phone's zone; an overnight event is on both days. */
    @Test
    public void timesAreStoredInUtcAndShownInThePhonesZone() {
        // Both defaults are set so that the app's times and the Joda DateTime values built below
        // agree on the same zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        DateTimeZone.setDefault(DateTimeZone.forID("America/New_York"));
        JsonObject ann = parent("Ann");
        JsonObject bob = parent("Bob");
        connect(ann, bob, "Kid");
        DateTime today = new DateTime().withTimeAtStartOfDay();
        // Bob's event runs from 22:00 today to 02:00 tomorrow, so it crosses midnight and must
        // appear in both days' lists.
        post(bob, "occupation", "special", "Late flight", today.withHourOfDay(22), today.plusDays(1).withHourOfDay(2));
        PremiumActivity home = home(ann);

        fromMenu(home, R.id.btnAddSpecialEvent);
        Intent started = nextIntent(home);
        AddEventActivity add = launch(started);
        ((EditText) add.findViewById(R.id.editEventName)).setText("Morning swim");
        action(add);
        // Saving first asks about calendar sync. Skipping it lets the save go on.
        answerDialog("calendar", R.id.btn_skip_sync);
        // Hands the add screen's result to home so the day list can be refreshed.
        closes(add, home, started);

        // Ann's event is read back from Bob's occupations, so the server must send it to the
        // co-parent.
        JsonObject swim = occupationNamed(bob, "Morning swim");
        // The new event's default start is 08:00 local. In New York that is 12:00 or 13:00 UTC,
        // depending on daylight time. The server must store that instant in this millisecond,
        // Z-suffixed form.
        assertEquals(today.withHourOfDay(8).withZone(DateTimeZone.UTC).toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), swim.get("timeStart").getAsString());
        // Two rows are expected: the new event and the overnight flight.
        settle("the new event listed", () -> dayList(home).size() == 2);
        // A row that spans two days shows each day as "MMM d" before its time. The trailing " | "
        // is the separator texts() adds after each text.
        String flight = today.toString("MMM d") + ", 10:00 PM - " + today.plusDays(1).toString("MMM d") + ", 02:00 AM | ";
        // Rows are in start order, so the 08:00 swim comes before the 22:00 flight. The swim has
        // the default end of 05:00 PM.
        assertTrue(dayList(home).get(0), dayList(home).get(0).startsWith("08:00 AM - 05:00 PM | ") && dayList(home).get(0).contains("Morning swim"));
        assertTrue(dayList(home).get(1), dayList(home).get(1).startsWith(flight));

        // Only the flight continues into tomorrow, so that day's list has one row.
        selectDay(home, LocalDate.now().plusDays(1));
        settle("the next day's list", () -> dayList(home).size() == 1);
        assertTrue(dayList(home).get(0), dayList(home).get(0).startsWith(flight));
    }

    /** A repeat choice becomes the server's frequency, spaced as named, up to the end-repeat date picked. */
    @Test
    public void repeatChoiceMakesASeriesUpToThePickedEndDate() {
        JsonObject ann = parent("Ann");
        JsonObject bob = parent("Bob");
        connect(ann, bob, "Kid");
        PremiumActivity home = home(ann);

        fromMenu(home, R.id.btnAddParentingTime);
        Intent started = nextIntent(home);
        AddParentingTimeActivity add = launch(started);
        touch(add, R.id.linearRepeatTime);
        // Value 4 is the repeat choice that the checks below tie to the server's "month" frequency
        // and the "Every 4 weeks" label.
        scrollTo((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.picker_repeate_time), 4);
        ShadowDialog.getLatestDialog().dismiss();
        // The default end-repeat date expected is two days from today plus one year.
        LocalDate yearOn = LocalDate.now().plusDays(2).plusYears(1);
        assertEquals(yearOn.toString("d MMM yyyy"), text(add, R.id.autofit_end_repeat));

        add.findViewById(R.id.autofit_end_repeat).performClick();
        View picker = popup().getContentView();
        turn(picker.findViewById(R.id.loop_date_picker_month), -1);
        picker.findViewById(R.id.btn_date_picker_confirm).performClick();
        // Lets the popup close and the end-repeat label update before it is read.
        pass(500);
        LocalDate end = yearOn.minusMonths(1);
        assertEquals(end.toString("d MMM yyyy"), text(add, R.id.autofit_end_repeat));
        action(add);
        answerDialog("calendar", R.id.btn_skip_sync);
        closes(add, home, started);

        List<DateTime> starts = new ArrayList<>();
        String series = null;
        // Every occupation Bob receives must belong to Ann's series. Its own flag is false because
        // "own" is judged from the viewer's side.
        for (JsonObject o : occupations(bob)) {
            assertEquals("parentingSeries", o.get("type").getAsString());
            assertEquals("month", o.get("frequency").getAsString());
            assertFalse(o.get("own").getAsBoolean());
            // The first seriesId seen becomes the reference, and every later one must equal it.
            series = series == null ? o.get("seriesId").getAsString() : series;
            assertEquals(series, o.get("seriesId").getAsString());
            starts.add(new DateTime(o.get("timeStart").getAsString()));
        }
        // Here "month" means four weeks, so consecutive starts must be exactly 28 days apart
        // rather than one calendar month apart.
        for (int i = 1; i < starts.size(); i++) {
            assertEquals(28, Days.daysBetween(starts.get(i - 1), starts.get(i)).getDays());
        }
        // The repeats start at 08:00 UTC, so finish is the picked end date at that hour. The last
        // start must not pass it, and one more 28-day step must pass it. For example, a last start
        // 10 days before finish gives 18 days past it. So the series stops at the last repeat that
        // fits.
        DateTime finish = end.toDateTimeAtStartOfDay(DateTimeZone.UTC).withHourOfDay(8);
        assertFalse(starts.get(starts.size() - 1).isAfter(finish));
        assertTrue(starts.get(starts.size() - 1).plusDays(28).isAfter(finish));

        settle("the series listed", () -> dayList(home).toString().contains("Ann Cal"));
        EditParentingTimeActivity shown = openRow(home, "Ann Cal", EditParentingTimeActivity.class);
        pass(500);
        // Reopening the series shows that the repeat label and the end date survived the round
        // trip through the server.
        assertEquals(shown.getString(R.string.Every4Weeks), text(shown, R.id.edt_txt_repeat_type));
        assertEquals(end.toString("d MMM yyyy"), text(shown, R.id.edt_txt_repeat_date));
    }

    /** A yearly series whose repeats start on 29 February ends by default a year on, on the last day of February. */
    @Test
    public void yearlyRepeatStartingOnALeapDayEndsOnTheLastDayOfFebruaryByDefault() {
        JsonObject ann = parent("Ann");
        JsonObject bob = parent("Bob");
        connect(ann, bob, "Kid");
        PremiumActivity home = home(ann);
        selectDay(home, new LocalDate(2028, 2, 28));

        fromMenu(home, R.id.btnAddSpecialEvent);
        AddEventActivity add = launch(nextIntent(home));
        assertEquals("28 Feb 2028", text(add, R.id.autofittxtStartDateFrom));
        touch(add, R.id.linearRepeatTime);
        // The repeats start the day after the event's end day: 29 Feb 2028.
        scrollTo((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.picker_repeate_time), 5);
        ShadowDialog.getLatestDialog().dismiss();
        // Value 5 on the repeat wheel yields the yearly choice.
        assertEquals(add.getString(R.string.EveryYear), text(add, R.id.txtRepeatTime));
        // A year on from the leap day would be a date that does not exist in 2029, so the default
        // end-repeat date is the last day of February.
        assertEquals("28 Feb 2029", text(add, R.id.txt_autofit_end_repeat));
        // The end-repeat row is shown once a repeat is chosen.
        assertEquals(View.VISIBLE, add.findViewById(R.id.end_repeat).getVisibility());
    }

    /** An end before the start, or at it, is refused on the screen and nothing is sent. */
    @Test
    public void anEndBeforeOrAtTheStartIsRefused() {
        JsonObject ann = parent("Ann");
        JsonObject bob = parent("Bob");
        connect(ann, bob, "Kid");
        PremiumActivity home = home(ann);
        fromMenu(home, R.id.btnAddSpecialEvent);
        AddEventActivity add = launch(nextIntent(home));
        ((EditText) add.findViewById(R.id.editEventName)).setText("Nap");

        touch(add, R.id.linearlayoutenddate);
        // One row above the AM/PM wheel's centre flips PM to AM. The 05:00 PM end becomes 05:00
        // AM, three hours before the 08:00 AM start.
        turn(popup().getContentView().findViewById(R.id.ios_am_pm_picker), -1);
        assertEquals("05:00 AM", text(add, R.id.autofittxtendtime));
        action(add);
        answerDialog("calendar", R.id.btn_skip_sync);
        // The first refusal is for an end before the start.
        answerDialog(add.getString(R.string.thestarttimeisaftertheenddate), R.id.okBtn);

        touch(add, R.id.linearlayoutenddate);
        // Three rows down on the hours wheel moves 5 to 8, so the end now equals the 08:00 AM
        // start.
        turn(popup().getContentView().findViewById(R.id.ios_hours_picker), 3);
        assertEquals("08:00 AM", text(add, R.id.autofittxtendtime));
        action(add);
        // The second refusal is for an end equal to the start, and no sync question comes first
        // this time.
        answerDialog(add.getString(R.string.thestartdateequaltoenddate), R.id.okBtn);

        // Both refusals leave the screen open, and nothing reaches the server.
        assertFalse(add.isFinishing());
        assertEquals(List.of(), occupations(bob));
    }

    /** The co-parent's parenting time can only be looked at; one's own can be deleted. */
    @Test
    public void coParentsParentingTimeIsReadOnlyWhileOwnIsDeleted() {
        JsonObject ann = parent("Ann");
        JsonObject bob = parent("Bob");
        connect(ann, bob, "Kid");
        DateTime today = new DateTime().withTimeAtStartOfDay();
        // Bob posts morning parenting time and Ann posts afternoon parenting time, so Ann's list
        // holds one block of each.
        post(bob, "occupation", "parenting", null, today.withHourOfDay(8), today.withHourOfDay(12));
        JsonObject mine = post(ann, "occupation", "parenting", null, today.withHourOfDay(13), today.withHourOfDay(18));
        PremiumActivity home = home(ann);
        assertTrue(dayList(home).get(0), dayList(home).get(0).contains("Bob Cal"));
        assertTrue(dayList(home).get(1), dayList(home).get(1).contains("Ann Cal"));

        // Ann opening Bob's block gets no save or delete button and a disabled start-date row.
        EditParentingTimeActivity theirs = openRow(home, "08:00 AM - 12:00 PM", EditParentingTimeActivity.class);
        pass(500);
        assertEquals(View.GONE, theirs.findViewById(R.id.btn_next).getVisibility());
        assertEquals(View.GONE, theirs.findViewById(R.id.delete_btn).getVisibility());
        assertFalse(theirs.findViewById(R.id.ln_edt_parenting_start_date).isEnabled());

        EditParentingTimeActivity own = openRow(home, "01:00 PM - 06:00 PM", EditParentingTimeActivity.class);
        pass(500);
        assertTrue(own.findViewById(R.id.ln_edt_parenting_start_date).isEnabled());
        own.findViewById(R.id.delete_btn).performClick();
        // Deleting finishes the screen after the confirmation dialog is answered.
        answerDialog(own.getString(R.string.parentingtimedeleted), R.id.okBtn);
        assertTrue(own.isFinishing());

        // Bob now sees only his own block, marked own from his side, and its id is not that of
        // Ann's deleted block.
        List<JsonObject> left = occupations(bob);
        assertEquals(1, left.size());
        assertTrue(left.get(0).get("own").getAsBoolean());
        assertFalse(left.get(0).get("_id").getAsString().equals(mine.get("_id").getAsString()));
    }

    /** A request still waiting for the co-parent is changed by its sender, and stays a request. */
    @Test
    public void pendingRequestIsChangedBySenderAndStaysARequest() {
        JsonObject ann = parent("Ann");
        JsonObject bob = parent("Bob");
        connect(ann, bob, "Kid");
        DateTime today = new DateTime().withTimeAtStartOfDay();
        // Posted to the "parenting" path with addedByPartner true, which the server stores as a
        // request waiting on Bob.
        JsonObject request = post(ann, "parenting", "parenting", null, today.withHourOfDay(9), today.withHourOfDay(18),
                "addedByPartner", true);
        PremiumActivity home = home(ann);

        EditParentingTimeActivity sent = openRow(home, "09:00 AM - 06:00 PM", EditParentingTimeActivity.class);
        pass(500);
        // The sender sees a save button and no reject button, unlike the co-parent who must
        // approve.
        assertEquals(sent.getString(R.string.save), text(sent, R.id.btn_confirm_parenting_event));
        assertEquals(View.GONE, sent.findViewById(R.id.btn_reject_parenting_event).getVisibility());
        sent.findViewById(R.id.ln_edt_parenting_end_time).performClick();
        // One row up on the hours wheel moves the end from 06:00 PM to 05:00 PM.
        turn(popup().getContentView().findViewById(R.id.ios_hours_picker), -1);
        assertEquals("05:00 PM", text(sent, R.id.edt_end_time));
        pass(300);
        sent.findViewById(R.id.btn_confirm_parenting_event).performClick();
        answerDialog(sent.getString(R.string.editparentingtimesuccess), R.id.okBtn);
        assertTrue(sent.isFinishing());

        // The edit keeps the same id and the request type, and Bob stays the one who must approve
        // it. The new 17:00 local end is stored as UTC.
        JsonObject changed = occupations(bob).get(0);
        assertEquals(request.get("_id").getAsString(), changed.get("_id").getAsString());
        assertEquals("parentingRequest", changed.get("type").getAsString());
        assertEquals(id(bob), changed.get("mustApproveId").getAsString());
        assertEquals(today.withHourOfDay(17).withZone(DateTimeZone.UTC).toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
                changed.get("timeEnd").getAsString());
    }

    /** A forfeit needs a connected co-parent (else a reminder is offered), then a day of one's own parenting time. */
    @Test
    public void forfeitNeedsAConnectedCoParentAndOwnParentingTime() {
        JsonObject ann = parent("Ann");
        JsonObject bob = parent("Bob");
        String phone = bob.getAsJsonObject("user").getAsJsonObject("profile").get("phone").getAsString();
        // Ann invites Bob by phone, but the invitation is not yet accepted, so the two are not
        // connected.
        JsonObject invitation = api("POST", "invitationToken", token(ann),
                Map.of("spouseName", "Bob Cal", "invitedPhone", phone, "children", List.of("Kid")));
        PremiumActivity home = home(ann);

        fromMenu(home, R.id.btnForfeitDay);
        // The forfeit is refused with a prompt, and its OK button sends the co-parent a reminder
        // instead of opening a screen.
        answerDialog(home.getString(R.string.connectwithyourcoparenttousethisfeature), R.id.okBtn);
        settle("the reminder sent", () -> dialogText().contains(home.getString(R.string.yourReminderhasbeensuccessfullysend)));
        assertNull(shadowOf(home).getNextStartedActivity());

        // Bob accepts the invitation, which connects the two.
        api("GET", "invite/" + invitation.get("token").getAsString() + "?phone=" + phone, token(bob), null);
        // A fresh home screen is built so it starts from the now-connected state.
        PremiumActivity connected = home(ann);
        // Ann has no parenting time tomorrow, so a forfeit of that day must be refused.
        selectDay(connected, LocalDate.now().plusDays(1));
        fromMenu(connected, R.id.btnForfeitDay);
        com.zenlera.fayr.modules.event.addForfeit.AddForfeitDayActivity forfeit = launch(nextIntent(connected));
        ((EditText) forfeit.findViewById(R.id.forfeiteditTxtReason)).setText("Work trip");
        action(forfeit);
        answerDialog(forfeit.getString(R.string.forfeit_own_days), R.id.okBtn);
        // The refusal means Bob receives no forfeit.
        assertEquals(List.of(), occupations(bob));
    }

    /** Without a subscription or trial the calendar menu's actions are refused with the inactive-account message. */
    @Test
    public void calendarMenuIsRefusedWithoutSubscriptionOrTrial() {
        // Ann has no trial. Bob's normal account only serves as the connected co-parent.
        JsonObject ann = parentWithoutTrial("Ann");
        JsonObject bob = parent("Bob");
        connect(ann, bob, "Kid");
        PremiumActivity home = home(ann);

        fromMenu(home, R.id.btnAddSpecialEvent);
        settle("the refusal", () -> dialogText().contains(home.getString(R.string.inactive_account_popup)));
        // The refusal starts no screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * The time and date wheels live in the latest PopupWindow the app shows.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A tap on a wheel's row so many rows below (or, negative, above) its centre, then the wheel's run. */
    private static void turn(LoopView wheel, int rows) {
        // Waits first so the popup is laid out and the wheel has a real width and height to aim
        // at.
        pass(500);
        // itemHeight is read by reflection because the tap is placed a whole number of rows from
        // the centre. For example, rows = -1 taps one row above it.
        int itemHeight = ReflectionHelpers.getField(wheel, "itemHeight");
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f + rows * itemHeight;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        wheel.dispatchTouchEvent(down);
        wheel.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // The long wait lets the wheel's scroll finish and the screen's label update before the
        // caller reads it.
        pass(1000);
    }
}
