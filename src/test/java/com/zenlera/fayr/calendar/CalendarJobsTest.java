package com.zenlera.fayr.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationServices;
import com.google.gson.JsonObject;
import com.zenlera.fayr.R;
import com.zenlera.fayr.host.PhoneCalendar;
import com.zenlera.fayr.modules.calendar.CalendarSelection.CalendarSelectionActivity;
import com.zenlera.fayr.modules.event.addEvent.AddEventActivity;
import com.zenlera.fayr.modules.event.addForfeit.AddForfeitDayActivity;
import com.zenlera.fayr.modules.event.addParenting.AddParentingTimeActivity;
import com.zenlera.fayr.modules.event.editForfeitEvent.EditForfeitDayActivity;
import com.zenlera.fayr.modules.event.editParentingEvent.EditParentingTimeActivity;
import com.zenlera.fayr.modules.event.editSpecialEvent.EditEventActivity;
import com.zenlera.fayr.modules.menu.MenuActivity;
import com.zenlera.fayr.modules.menu.checkin.checkinMaps.CheckInMapActivity;
import com.zenlera.fayr.modules.menu.mySettings.MySettingsActivity;
import com.zenlera.fayr.modules.notification.notificationActivity.NotificationActivity;
import com.zenlera.fayr.modules.premium.PremiumActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** The calendar's jobs, each from the home screen's calendar tab. */
@Config(shadows = CalendarJobsTest.Geocoding.class)
public class CalendarJobsTest extends CalendarTestCase {

    /** The day's list holds both parents' entries, told apart by name, and a tap opens the entry. */
    @Test
    public void calendarListsTheDayOfBothParentsAndOpensAnEntry() {
        JsonObject ann = parent("Ann");
        JsonObject bob = parent("Bob");
        connect(ann, bob, "Kid");
        // Times are built from today's local midnight, so both entries fall on the day the home
        // screen shows, and 8 to 12 renders as "08:00 AM - 12:00 PM".
        DateTime today = new DateTime().withTimeAtStartOfDay();
        post(ann, "occupation", "parenting", null, today.withHourOfDay(8), today.withHourOfDay(12));
        post(bob, "occupation", "special", "Dentist", today.withHourOfDay(14), today.withHourOfDay(15), "children", List.of("Kid"));

        PremiumActivity home = home(ann);
        assertEquals("Bob Cal", text(home, R.id.txt_coParent_name));
        List<String> rows = dayList(home);
        // The first row is the 08:00 entry and the second the 14:00 one. The parenting row is told
        // apart by the parent's name, the special one by its title and child.
        assertEquals(rows.toString(), 2, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("08:00 AM - 12:00 PM | ") && rows.get(0).contains("Ann Cal"));
        assertTrue(rows.get(1), rows.get(1).startsWith("02:00 PM - 03:00 PM | ") && rows.get(1).contains("Dentist") && rows.get(1).contains("Kid"));

        EditEventActivity event = openRow(home, "Dentist", EditEventActivity.class);
        pass(500);
        // The whole view tree is read as one text, so the event's title, owner and time are
        // checked wherever they sit on the screen.
        String shown = texts(event.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Dentist") && shown.contains("Bob Cal") && shown.contains("02:00 PM"));
    }

    /** A special event with a place, a child and a note is added from the calendar menu, then deleted. */
    @Test
    public void specialEventIsAddedFromTheCalendarMenuAndDeleted() {
        JsonObject ann = parent("Ann");
        JsonObject bob = parent("Bob");
        connect(ann, bob, "Kid");
        // The place is set before the home screen exists, so the location fix and the geocoder's
        // answer are ready when the map screen asks for them.
        phoneAt("Plaza Mayor 1, 28012 Madrid, Spain");
        PremiumActivity home = home(ann);

        fromMenu(home, R.id.btnAddSpecialEvent);
        Intent started = nextIntent(home);
        AddEventActivity add = launch(started);
        ((EditText) add.findViewById(R.id.editEventName)).setText("Soccer");
        touch(add, R.id.linearlayoutaddeventtomapactivity);
        Intent toMap = nextIntent(add);
        CheckInMapActivity map = launch(toMap);
        // Waits for the address that the Geocoding shadow returns for the fixed coordinates.
        settle("the current place", () -> text(map, R.id.mapAddressDetails).startsWith("Plaza Mayor 1"));
        action(map);
        closes(map, add, toMap);
        // The address chosen on the map comes back to the add screen as its location text.
        assertEquals("Plaza Mayor 1, 28012 Madrid, Spain", text(add, R.id.editLocation));
        // Row 1, not row 0, is the one that saves as ["Kid"] in the check below.
        tapRow(add.findViewById(R.id.recycleviewerchildren), 1);
        ((EditText) add.findViewById(R.id.edittxtnote)).setText("Bring boots");
        action(add);
        // The first save asks about the phone's calendar; btn_skip_sync declines, so no calendar
        // selection screen follows, unlike btn_sync in the last test.
        answerDialog("calendar", R.id.btn_skip_sync);
        closes(add, home, started);

        // Read back as Bob: the event Ann added has own false, so own is judged from the reader's
        // side.
        JsonObject saved = occupationNamed(bob, "Soccer");
        assertEquals("special", saved.get("type").getAsString());
        assertFalse(saved.get("own").getAsBoolean());
        assertEquals("Plaza Mayor 1, 28012 Madrid, Spain", saved.get("address").getAsString());
        assertEquals("[\"Kid\"]", saved.get("children").toString());
        assertEquals("Bring boots", saved.get("note").getAsString());
        // No time was set on the add screen, yet the event starts today at 08:00 local. The server
        // keeps it in UTC with milliseconds, so at UTC+2 a local 08:00 becomes "T06:00:00.000Z".
        DateTime start = new DateTime().withTimeAtStartOfDay().withHourOfDay(8);
        assertEquals(start.withZone(DateTimeZone.UTC).toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), saved.get("timeStart").getAsString());
        settle("the new event in the day list", () -> dayList(home).toString().contains("Soccer"));

        // The event screen's action starts the add screen in edit mode, and the delete happens
        // there.
        EditEventActivity event = openRow(home, "Soccer", EditEventActivity.class);
        action(event);
        Intent editing = nextIntent(event);
        AddEventActivity edit = launch(editing);
        edit.findViewById(R.id.delete_btn).performClick();
        closes(edit, event, editing);
        // The add screen closes first, then the event screen behind it.
        settle("the event screen closed", event::isFinishing);
        // occupationNamed gives null once no occupation has that name, which shows the delete
        // reached the server.
        assertEquals(null, occupationNamed(bob, "Soccer"));
    }

    /** Parenting time for the co-parent, repeating weekly, goes out as a request that the co-parent accepts. */
    @Test
    public void parentingTimeForTheCoParentIsARequestTheyAccept() {
        JsonObject ann = parent("Ann");
        JsonObject bob = parent("Bob");
        connect(ann, bob, "Kid");
        PremiumActivity home = home(ann);

        fromMenu(home, R.id.btnAddParentingTime);
        Intent started = nextIntent(home);
        AddParentingTimeActivity add = launch(started);
        // Bob's row loads after the screen opens, so it is awaited before it is tapped.
        settle("the parents to choose from", () -> texts(add.findViewById(R.id.rc_parent_parenting)).contains("Bob Cal"));
        tapRow(add.findViewById(R.id.rc_parent_parenting), "Bob Cal");
        touch(add, R.id.linearRepeatTime);
        // Position 2 of the repeat picker is the weekly choice, as the label check on the next
        // line confirms.
        scrollTo((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.picker_repeate_time), 2);
        assertEquals(add.getString(R.string.EveryWeek), text(add, R.id.txtRepeatTime));
        action(add);
        answerDialog("calendar", R.id.btn_skip_sync);
        // A second dialog follows because the time is Bob's, so he must approve it.
        answerDialog(add.getString(R.string.sent_for_confirmation), R.id.okBtn);
        closes(add, home, started);

        // The weekly series arrives as many occupations, not one; more than 50 are expected.
        List<JsonObject> requests = occupations(bob);
        assertTrue(requests.size() > 50);
        JsonObject first = requests.get(0);
        assertEquals("parentingSeriesRequest", first.get("type").getAsString());
        // Read as Bob, whose time it is, the request counts as his own, and he is the one who must
        // approve.
        assertTrue(first.get("own").getAsBoolean());
        assertEquals(id(bob), first.get("mustApproveId").getAsString());
        assertEquals("week", first.get("frequency").getAsString());
        // Bob accepts through the API directly, and the answer already carries the confirmed type.
        JsonObject accepted = api("POST", "parenting/" + first.get("_id").getAsString() + "/accept", token(bob), null);
        assertEquals("parentingSeries", accepted.get("type").getAsString());
        assertEquals("parentingSeries", occupations(ann).get(1).get("type").getAsString());
        // For Ann the accepted series reads as not her own, the mirror of Bob's view.
        assertFalse(occupations(ann).get(1).get("own").getAsBoolean());
    }

    /** The co-parent's request for parenting time is reviewed and confirmed. */
    @Test
    public void parentingRequestFromTheCoParentIsConfirmed() {
        JsonObject ann = parent("Ann");
        JsonObject bob = parent("Bob");
        connect(ann, bob, "Kid");
        DateTime today = new DateTime().withTimeAtStartOfDay();
        // Bob posts to the parenting endpoint with addedByPartner and a note; Ann is the one asked
        // to review it.
        JsonObject request = post(bob, "parenting", "parenting", null, today.withHourOfDay(9), today.withHourOfDay(18),
                "addedByPartner", true, "note", "Swap with me");
        PremiumActivity home = home(ann);

        // The parenting row has no title, so it is found by its time text instead.
        EditParentingTimeActivity review = openRow(home, "09:00 AM - 06:00 PM", EditParentingTimeActivity.class);
        pass(500);
        // The reject button is shown only for a request, so its visibility shows the screen opened
        // in review mode.
        assertEquals(View.VISIBLE, review.findViewById(R.id.btn_reject_parenting_event).getVisibility());
        assertEquals("Swap with me", text(review, R.id.edittxtnote));
        review.findViewById(R.id.btn_confirm_parenting_event).performClick();
        settle("the request confirmed", review::isFinishing);

        // After confirming, the same id is Ann's own parenting entry and no longer waits on
        // anyone: mustApproveId is JSON null.
        JsonObject confirmed = occupations(ann).get(0);
        assertEquals(request.get("_id").getAsString(), confirmed.get("_id").getAsString());
        assertEquals("parenting", confirmed.get("type").getAsString());
        assertTrue(confirmed.get("own").getAsBoolean());
        assertTrue(confirmed.get("mustApproveId").isJsonNull());
    }

    /** The co-parent's event is shown read-only; one's own event is edited through the add screen. */
    @Test
    public void ownSpecialEventIsEditedWhileTheCoParentsIsOnlyShown() {
        JsonObject ann = parent("Ann");
        JsonObject bob = parent("Bob");
        connect(ann, bob, "Tom", "Lia");
        DateTime today = new DateTime().withTimeAtStartOfDay();
        JsonObject mine = post(ann, "occupation", "special", "Recital", today.withHourOfDay(16), today.withHourOfDay(17),
                "children", List.of("Tom", "Lia"));
        post(bob, "occupation", "special", "Haircut", today.withHourOfDay(10), today.withHourOfDay(11));
        PremiumActivity home = home(ann);

        EditEventActivity theirs = openRow(home, "Haircut", EditEventActivity.class);
        // btn_next is gone on Bob's event, which is what keeps it read-only for Ann.
        assertEquals(View.GONE, theirs.findViewById(R.id.btn_next).getVisibility());
        EditEventActivity event = openRow(home, "Recital", EditEventActivity.class);
        action(event);
        Intent editing = nextIntent(event);
        // The edit intent carries the event's server id in the "edit" extra.
        assertEquals(mine.get("_id").getAsString(), editing.getStringExtra("edit"));
        AddEventActivity edit = launch(editing);
        // The add screen fills its fields after loading, so the title is awaited before it is
        // overwritten.
        settle("the event loaded", () -> text(edit, R.id.editEventName).equals("Recital"));
        ((EditText) edit.findViewById(R.id.editEventName)).setText("Piano recital");
        action(edit);
        answerDialog("calendar", R.id.btn_skip_sync);
        closes(edit, event, editing);
        settle("the event screen closed", event::isFinishing);

        // Same id, same start time and both children show the rename updated the event in place
        // instead of adding a new one.
        JsonObject saved = occupationNamed(bob, "Piano recital");
        assertEquals(mine.get("_id").getAsString(), saved.get("_id").getAsString());
        assertEquals(mine.get("timeStart").getAsString(), saved.get("timeStart").getAsString());
        assertEquals("[\"Tom\",\"Lia\"]", saved.get("children").toString());
    }

    /** A forfeit of one's own parenting day goes to the co-parent as a request. */
    @Test
    public void forfeitOfOwnParentingDayIsRequested() {
        JsonObject ann = parent("Ann");
        JsonObject bob = parent("Bob");
        connect(ann, bob, "Kid");
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // Ann's parenting runs from tomorrow 08:00 to the following day 08:00, so tomorrow is one
        // of her parenting days.
        post(ann, "occupation", "parenting", null, tomorrow.toDateTimeAtStartOfDay().withHourOfDay(8),
                tomorrow.plusDays(1).toDateTimeAtStartOfDay().withHourOfDay(8));
        PremiumActivity home = home(ann);

        // The selected day sets which day the forfeit screen acts on; the date check at the end
        // depends on it.
        selectDay(home, tomorrow);
        fromMenu(home, R.id.btnForfeitDay);
        Intent started = nextIntent(home);
        AddForfeitDayActivity forfeit = launch(started);
        ((EditText) forfeit.findViewById(R.id.forfeiteditTxtReason)).setText("Work trip");
        action(forfeit);
        answerDialog("calendar", R.id.btn_skip_sync);
        closes(forfeit, home, started);

        JsonObject request = occupationNamed(bob, "Work trip");
        assertEquals("requestForfeit", request.get("type").getAsString());
        assertEquals(id(bob), request.get("mustApproveId").getAsString());
        // The start is parsed and compared as a local date, so only the day matters, not the hour
        // or the zone offset.
        assertEquals(tomorrow, new DateTime(request.get("timeStart").getAsString()).toLocalDate());
    }

    /** The co-parent's forfeit request, opened from the notifications, is accepted. */
    @Test
    public void coParentsForfeitRequestIsAccepted() {
        JsonObject ann = parent("Ann");
        JsonObject bob = parent("Bob");
        connect(ann, bob, "Kid");
        DateTime tomorrow = new DateTime().withTimeAtStartOfDay().plusDays(1);
        // Bob owns tomorrow's parenting from 08:00 to 20:00, and the forfeit request of it covers
        // 08:00 to 17:00 for all children.
        post(bob, "occupation", "parenting", null, tomorrow.withHourOfDay(8), tomorrow.withHourOfDay(20));
        JsonObject request = post(bob, "occupation", "requestForfeit", "Work trip", tomorrow.withHourOfDay(8),
                tomorrow.withHourOfDay(17), "children", List.of("All"));
        PremiumActivity home = home(ann);

        home.findViewById(R.id.ln_imgViewNotificationIndicator).performClick();
        NotificationActivity notifications = next(home, NotificationActivity.class);
        // The list is built once the screen has loaded the parents.
        settle("the notifications", () -> notifications.<RecyclerView>findViewById(R.id.rc_user_notification) != null
                && notifications.<RecyclerView>findViewById(R.id.rc_user_notification).getAdapter() != null
                && notifications.<RecyclerView>findViewById(R.id.rc_user_notification).getAdapter().getItemCount() > 0);
        RecyclerView list = notifications.findViewById(R.id.rc_user_notification);
        // A short pause lets the rows bind before one is tapped by its text.
        pass(500);
        tapRow(list, "FORFEIT DAY REQUEST");
        EditForfeitDayActivity review = next(notifications, EditForfeitDayActivity.class);
        pass(500);
        assertEquals(View.VISIBLE, review.findViewById(R.id.acceptBtn).getVisibility());
        review.findViewById(R.id.acceptBtn).performClick();
        // Accepting leads straight back to the home screen.
        assertEquals(PremiumActivity.class.getName(), nextIntent(review).getComponent().getClassName());

        // Read as Ann, the request has kept its id and become a plain forfeit that counts as her
        // own.
        JsonObject accepted = occupationNamed(ann, "Work trip");
        assertEquals(request.get("_id").getAsString(), accepted.get("_id").getAsString());
        assertEquals("forfeit", accepted.get("type").getAsString());
        assertTrue(accepted.get("own").getAsBoolean());
    }

    /** The first event saved offers the phone's calendar; the events land there and leave on log-out. */
    @Test
    public void eventsAreCopiedToThePhonesCalendarAndRemovedOnLogOut() {
        JsonObject ann = parent("Ann");
        JsonObject bob = parent("Bob");
        connect(ann, bob, "Kid");
        DateTime today = new DateTime().withTimeAtStartOfDay();
        post(ann, "occupation", "parenting", null, today.withHourOfDay(8), today.withHourOfDay(12));
        post(bob, "occupation", "special", "Dentist", today.withHourOfDay(14), today.withHourOfDay(15));
        // The phone's calendar is set up before the home screen opens, so the sync started later
        // finds it.
        ContentResolver phone = phoneCalendar("Personal");
        PremiumActivity home = home(ann);

        fromMenu(home, R.id.btnAddSpecialEvent);
        Intent started = nextIntent(home);
        AddEventActivity add = launch(started);
        ((EditText) add.findViewById(R.id.editEventName)).setText("Swim");
        action(add);
        // This time btn_sync accepts, which leads to the calendar selection screen.
        answerDialog("calendar", R.id.btn_sync);
        Intent choosing = nextIntent(add);
        CalendarSelectionActivity selection = launch(choosing);
        settle("the phone's calendars", () -> texts(selection.findViewById(R.id.calendars)).contains("Personal"));
        View mark = selection.findViewById(R.id.calendars).findViewById(R.id.button);
        // The mark is the first child of its row, ahead of the calendar's name.
        assertEquals("the inline row shows its mark before the name", 0, ((ViewGroup) mark.getParent()).indexOfChild(mark));
        mark.performClick();
        pass(300);
        selection.findViewById(R.id.synCalendar).performClick();
        closes(selection, add, choosing);
        closes(add, home, started);
        settle("the new event in the phone's calendar", () -> titles(phone).contains("Swim"));
        // titles sorts by title, so the list is alphabetical: the two posted entries plus Swim,
        // with the parenting entry titled by the parent's name.
        assertEquals(List.of("Dentist", "Parenting - Ann Cal", "Swim"), titles(phone));

        home.findViewById(R.id.imgBtnToolbarMenu).performClick();
        MenuActivity menu = next(home, MenuActivity.class);
        menu.findViewById(R.id.ln_mysettingsButton).performClick();
        MySettingsActivity settings = next(menu, MySettingsActivity.class);
        settings.findViewById(R.id.logoutBtn).performClick();
        settle("the log-out", () -> shadowOf(settings).getNextStartedActivity() != null);
        // Logging out leaves no events in the phone's calendar.
        assertEquals(List.of(), titles(phone));
    }

    /** The phone's place: its location fix, its GPS on, and the address its geocoder knows there. */
    private static void phoneAt(String addressLine) {
        // The coordinates go into system properties, which live for the whole JVM until
        // forgetThePlace clears them.
        System.setProperty(LocationServices.LATITUDE_PROPERTY, "40.4153");
        System.setProperty(LocationServices.LONGITUDE_PROPERTY, "-3.7074");
        Address address = new Address(Locale.US);
        address.setLocality("Madrid");
        address.setAddressLine(0, addressLine);
        // The shadow reads this static list for any point asked about.
        Geocoding.addresses = List.of(address);
        Application app = RuntimeEnvironment.getApplication();
        // Location permission and an enabled GPS provider are both set, so the app has a fix to
        // ask for.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * Runs after every test, so a later test in the same JVM has no place and an empty geocoder.
     */
    @After
    public void forgetThePlace() {
        System.clearProperty(LocationServices.LATITUDE_PROPERTY);
        System.clearProperty(LocationServices.LONGITUDE_PROPERTY);
        Geocoding.addresses = List.of();
    }

    /** The phone's geocoder: the addresses it knows for any point. */
    @Implements(Geocoder.class)
    public static class Geocoding {
        /**
         * Static so phoneAt can set it without reaching the shadow's instance; List.of makes it
         * unmodifiable.
         */
        static List<Address> addresses = List.of();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Returns at most maxResults addresses, as a fresh list the caller may change; with
            // one address known, maxResults 5 gives that one and maxResults 0 gives an empty list.
            return new ArrayList<>(addresses.subList(0, Math.min(maxResults, addresses.size())));
        }
    }

    /** The phone with one calendar of its own, its calendar permissions granted to the app. */
    private static ContentResolver phoneCalendar(String name) {
        // Registers PhoneCalendar under the calendar authority, so CalendarContract queries from
        // the app and the test reach it.
        Robolectric.setupContentProvider(PhoneCalendar.class, CalendarContract.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, name);
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, "ann@phone.example");
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.example");
        // One calendar is inserted, carrying the given display name that the selection screen is
        // expected to list.
        app.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, calendar);
        return app.getContentResolver();
    }

    private static List<String> titles(ContentResolver phone) {
        List<String> titles = new ArrayList<>();
        // Only the title column is read, sorted by title; try-with-resources closes the cursor
        // even when an assertion fails.
        try (Cursor events = phone.query(CalendarContract.Events.CONTENT_URI, new String[]{CalendarContract.Events.TITLE},
                null, null, CalendarContract.Events.TITLE)) {
            while (events.moveToNext()) titles.add(events.getString(0));
        }
        // Empty when the phone holds no events, as after the log-out.
        return titles;
    }
}
