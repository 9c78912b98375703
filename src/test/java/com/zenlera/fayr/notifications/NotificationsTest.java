/*
 * Starts the app from SplashActivity into the home screen for one parent, while the other parent
 * acts through the REST API or a socket.io chat client. Checks the notification log, push
 * handling, and the scheduled blog reminders. Push messages are handed to
 * MyFirebaseMessagingService as Firebase would hand them, and started services and alarms are
 * driven by hand. Jobs the app enqueues land in RecordingJobScheduler, which is cleared before
 * each test and run with runQueued. Most waits go through await, which moves the main looper's
 * clock forward while polling, because the app's work mixes looper delays with network replies.
 */
package com.zenlera.fayr.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenlera.fayr.AppTestCase;
import com.zenlera.fayr.R;
import com.zenlera.fayr.customAdapter.RecycleViewAdapter.NotificationRecycleViewAdapter;
import com.zenlera.fayr.modules.FayrApplication;
import com.zenlera.fayr.modules.blog.blogDetails.BlogDetailsActivity;
import com.zenlera.fayr.modules.event.editForfeitEvent.EditForfeitDayActivity;
import com.zenlera.fayr.modules.event.editParentingEvent.EditParentingTimeActivity;
import com.zenlera.fayr.modules.event.editSpecialEvent.EditEventActivity;
import com.zenlera.fayr.modules.menu.expenses.manageExpense.EditExpenses.EditExpenseActivity;
import com.zenlera.fayr.modules.menu.familySettings.FamilySettingsActivity;
import com.zenlera.fayr.modules.menu.vault.addVault.AddVaultActivity;
import com.zenlera.fayr.modules.notification.notificationActivity.NotificationActivity;
import com.zenlera.fayr.modules.premium.PremiumActivity;
import com.zenlera.fayr.modules.splash.SplashActivity;
import com.zenlera.fayr.services.FirebaseIDService;
import com.zenlera.fayr.services.MyFirebaseMessagingService;
import com.zenlera.fayr.utils.SessionHelper;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * The notification log, push messages, and blog and report reminders, run from the app's
 * start against the stand-in backend, with the co-parent's actions made as that parent's client.
 */
@Config(shadows = RecordingJobScheduler.class)
public class NotificationsTest extends AppTestCase {

    @Before
    public void noWorkLeft() {
        // The scheduler's queue is static and outlives each test, so it is emptied first; that way
        // runQueued counts only this test's jobs.
        RecordingJobScheduler.clear();
    }

    /** The bell counts the co-parent's new entry, lists both parents' entries, and a tap reads it and opens it. */
    @Test
    public void theBellListsBothParentsEntriesAndATapReadsOneAndOpensItsScreen() {
        // parents[0] is Ann, the signed-in parent; parents[1] is Bob, whose token stands for the
        // co-parent's client.
        JsonObject[] parents = connectedParents("n48", "+1555004801");
        String ann = parents[0].get("authToken").getAsString();
        String bob = parents[1].get("authToken").getAsString();
        // Bob's expense becomes a new entry for Ann, while Ann's own event is listed only in Bob's
        // tab. The bell must therefore count 1.
        JsonObject expense = api("POST", "expense/", bob, Map.of("name", "Dentist", "amount", "40", "categories", List.of("Dental"), "child", "Kid"));
        api("POST", "occupation", ann, Map.of("type", "special", "name", "Recital", "timeStart", "2030-01-05T10:00:00.000Z",
                "timeEnd", "2030-01-05T12:00:00.000Z", "children", List.of("Kid")));

        ActivityController<PremiumActivity> home = startHome(parents[0]);
        TextView bell = home.get().findViewById(R.id.txt_notification_count);
        await("the bell to count Bob's entry", () -> bell.getVisibility() == View.VISIBLE && bell.getText().toString().equals("1"));

        home.get().findViewById(R.id.ln_imgViewNotificationIndicator).performClick();
        // A second of looper time lets the click's work start the log screen before the started
        // intent is read.
        idle(1);
        NotificationActivity log = launch(shadowOf(home.get()).getNextStartedActivity());
        await("Bob's entry in my list", () -> log.<RecyclerView>findViewById(R.id.rc_user_notification) != null
                && log.<RecyclerView>findViewById(R.id.rc_user_notification).getAdapter() != null
                && log.<RecyclerView>findViewById(R.id.rc_user_notification).getAdapter().getItemCount() == 1);
        RecyclerView mine = log.findViewById(R.id.rc_user_notification);
        // txt_isread visible marks Bob's entry as unread for Ann.
        assertEquals(View.VISIBLE, row(mine, 0).findViewById(R.id.txt_isread).getVisibility());

        // dadBtn switches to the co-parent's list, where Ann's own event is the single entry.
        log.findViewById(R.id.dadBtn).performClick();
        idle(1);
        RecyclerView theirs = log.findViewById(R.id.rc_coparent_notification);
        await("my own entry in the co-parent's tab", () -> theirs.getAdapter() != null && theirs.getAdapter().getItemCount() == 1);
        assertEquals("the writer's own entry is never new", View.GONE, row(theirs, 0).findViewById(R.id.txt_isread).getVisibility());

        // momBtn returns to Ann's list before its row is tapped.
        log.findViewById(R.id.momBtn).performClick();
        idle(1);
        tap(mine, 0);
        Intent opened = nextActivity(log);
        assertEquals(EditExpenseActivity.class.getName(), opened.getComponent().getClassName());
        // FNTEE carries the expense id, compared with the _id the API returned when Bob created
        // it.
        assertEquals(expense.get("_id").getAsString(), opened.getStringExtra("FNTEE"));
        // Opening the entry marks it read on the server; the unread count for the expense's
        // relationId is polled down to 0.
        await("the entry read on the server", () -> unreadOnServer(ann, expense.get("relationId").getAsString()) == 0);

        // The bell is expected to clear only after the home screen goes through pause and resume.
        home.pause().resume();
        await("the bell to clear", () -> bell.getVisibility() != View.VISIBLE);
    }

    /** Each type of entry opens the screen its type names, with the record's id. */
    @Test
    public void anEntryOfEachTypeOpensTheScreenItsTypeNames() {
        JsonObject[] parents = connectedParents("ntypes", "+1555004811");
        String bob = parents[1].get("authToken").getAsString();
        // Each id is kept under the entry type it should produce, so every tap can be checked
        // against its own record.
        Map<String, String> ids = new LinkedHashMap<>();
        ids.put("parenting", occupation(bob, "parenting", "2030-02-01"));
        ids.put("special", occupation(bob, "special", "2030-02-03"));
        ids.put("requestForfeit", occupation(bob, "requestForfeit", "2030-02-05"));
        ids.put("expense_added", api("POST", "expense/", bob, Map.of("name", "Shoes", "amount", "25", "categories", List.of("Personal"),
                "child", "Kid")).get("_id").getAsString());
        ids.put("filevault_added", api("POST", "filevault", bob, Map.of("name", "Passport", "note", "scan")).get("_id").getAsString());
        ids.put("checkin_added", api("POST", "checkIn", bob, Map.of("address", "School", "note", "picked up",
                "children", List.of("Kid"))).get("_id").getAsString());

        signIn(parents[0]);
        // Setting up the splash runs the app's startup for the signed-in account. Its started
        // intent is taken off the queue, and the log screen is launched directly instead.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        nextActivity(splash);
        NotificationActivity log = launch(new Intent(splash, NotificationActivity.class));
        await("Bob's six entries", () -> log.<RecyclerView>findViewById(R.id.rc_user_notification) != null
                && log.<RecyclerView>findViewById(R.id.rc_user_notification).getAdapter() != null
                && log.<RecyclerView>findViewById(R.id.rc_user_notification).getAdapter().getItemCount() == 6);
        RecyclerView mine = log.findViewById(R.id.rc_user_notification);

        // The screen each type must open, and the extra that carries the record id. The three
        // event types share FNTE, the expense uses FNTEE, and the vault entry uses editVault.
        Map<String, Class<? extends Activity>> screens = Map.of("parenting", EditParentingTimeActivity.class,
                "special", EditEventActivity.class, "requestForfeit", EditForfeitDayActivity.class,
                "expense_added", EditExpenseActivity.class, "filevault_added", AddVaultActivity.class);
        Map<String, String> idExtra = Map.of("parenting", "FNTE", "special", "FNTE", "requestForfeit", "FNTE",
                "expense_added", "FNTEE", "filevault_added", "editVault");
        // Map.of has no fixed order, so each tap finds its row again by type instead of relying on
        // position.
        for (String type : screens.keySet()) {
            tap(mine, positionOf(mine, type));
            Intent opened = nextActivity(log);
            assertEquals(type, screens.get(type).getName(), opened.getComponent().getClassName());
            assertEquals(type, ids.get(type), opened.getStringExtra(idExtra.get(type)));
        }

        // A check-in goes back to the home screen, which shows the check-ins tab.
        tap(mine, positionOf(mine, "checkin_added"));
        // A check-in entry starts no screen: the log finishes with RESULT_OK and an FNTCCP extra
        // for whoever started it.
        assertTrue(log.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(log).getResultCode());
        assertEquals("FNTCCP", shadowOf(log).getResultIntent().getStringExtra("FNTCCP"));
    }

    /**
     * The token reaches the server as deviceToken and is kept; a chat message from the co-parent comes
     * as a push that refreshes the home screen's chat badge and whose notification opens the chat.
     */
    @Test
    public void aPushOfTheCoParentsMessageRefreshesTheHomeScreenAndOpensTheChat() {
        JsonObject[] parents = connectedParents("n49", "+1555004901");
        ActivityController<PremiumActivity> home = startHome(parents[0]);
        Application app = RuntimeEnvironment.getApplication();
        String token = FirebaseInstanceId.getInstance().getToken();

        Intent refresh;
        // Started services are drained in order until the instance-id event turns up; running out
        // first fails the not-null check.
        do {
            refresh = shadowOf(app).getNextStartedService();
            assertNotNull("the token's service was told", refresh);
        } while (!"com.google.firebase.INSTANCE_ID_EVENT".equals(refresh.getAction()));
        Robolectric.buildService(FirebaseIDService.class, refresh).create().startCommand(0, 1);
        // Exactly one job is expected from the ID service. After it runs, the token must be stored
        // under PROPERTY_REG_ID in PremiumActivity's preferences.
        assertEquals(1, RecordingJobScheduler.runQueued());
        await("the token to be kept", () -> token.equals(
                app.getSharedPreferences(PremiumActivity.class.getSimpleName(), Context.MODE_PRIVATE).getString("PROPERTY_REG_ID", null)));

        // The home screen sends the token with its calendar request, whose answer fills the calendar.
        await("the calendar's answer", () -> SessionHelper.getInstance().loadCalendarOccupation() != null);

        // Bob's first chat room, the one shared with Ann.
        String room = api("GET", "chatRoom/list", parents[1].get("authToken").getAsString(), null)
                .getAsJsonArray("chatRooms").get(0).getAsJsonObject().get("_id").getAsString();
        sendChatMessage(parents[1].get("authToken").getAsString(), room, "Running late");
        // A one-element array lets the lambda keep the matcher it found. Group 1 is the elementId
        // and group 2 the moduleDate the server pushed, and both are replayed into the app below.
        Matcher[] pushed = new Matcher[1];
        // The token is quoted so any regex characters in it match literally.
        await("the server's push to the token the app sent", () -> (pushed[0] = lastServerLog("push to " + Pattern.quote(token)
                + ": module=message elementId=(\\S+) moduleDate=(\\S+)")) != null);
        Matcher push = pushed[0];

        TextView chatBadge = home.get().findViewById(R.id.nav_item_chat).findViewById(R.id.nav_item_count);
        // The badge must be hidden before the push, so its later appearance comes from the push
        // alone.
        assertTrue(chatBadge.getVisibility() != View.VISIBLE);
        receivePush("message", push.group(1), push.group(2), "Bob", "Running late");
        await("the chat badge", () -> chatBadge.getVisibility() == View.VISIBLE && chatBadge.getText().toString().equals("1"));

        Notification shown = lastNotification();
        assertEquals("Fayr_Push_Notification", shown.getChannelId());
        assertEquals(List.of("Bob", "Running late"), texts(shown));
        // Launching the content intent stands for a tap on the notification. The home screen must
        // end up on page 1 of its pager, the chat tab.
        PremiumActivity opened = launch(shadowOf(shown.contentIntent).getSavedIntent());
        await("the chat tab", () -> opened.findViewById(R.id.vp_premium) != null
                && ((ViewPager) opened.findViewById(R.id.vp_premium)).getCurrentItem() == 1);
    }

    /** A chat push that carries only data, with no notification part, still refreshes the chat badge, and shows nothing. */
    @Test
    public void aDataOnlyPushOfTheCoParentsMessageRefreshesTheChatBadgeWithoutANotification() {
        JsonObject[] parents = connectedParents("n50", "+1555005001");
        ActivityController<PremiumActivity> home = startHome(parents[0]);
        String token = FirebaseInstanceId.getInstance().getToken();
        // The home screen sends the token with its calendar request.
        await("the calendar's answer", () -> SessionHelper.getInstance().loadCalendarOccupation() != null);

        String bob = parents[1].get("authToken").getAsString();
        String room = api("GET", "chatRoom/list", bob, null)
                .getAsJsonArray("chatRooms").get(0).getAsJsonObject().get("_id").getAsString();
        sendChatMessage(bob, room, "Running late");
        Matcher[] pushed = new Matcher[1];
        await("the server's push", () -> (pushed[0] = lastServerLog("push to " + Pattern.quote(token)
                + ": module=message elementId=(\\S+) moduleDate=(\\S+)")) != null);

        TextView chatBadge = home.get().findViewById(R.id.nav_item_chat).findViewById(R.id.nav_item_count);
        assertTrue(chatBadge.getVisibility() != View.VISIBLE);
        // Data only: no title or body.
        receivePush("message", pushed[0].group(1), pushed[0].group(2), null, null);
        // The badge is updated from the data part alone.
        await("the chat badge", () -> chatBadge.getVisibility() == View.VISIBLE && chatBadge.getText().toString().equals("1"));
        // A push with no title or body must post no notification at all.
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    /** The screen a push opens follows its module. */
    @Test
    public void aPushOpensTheScreenItsModuleNames() {
        // Each case lists the module, the screen its notification must open, and the
        // pushnotification extra. For example, expense_edited opens PremiumActivity with
        // expense_added, special carries its moduleDate, and Add Child opens
        // FamilySettingsActivity with no extra.
        String[][] cases = {
                {"message", PremiumActivity.class.getName(), "message"},
                {"expense_edited", PremiumActivity.class.getName(), "expense_added"},
                {"checkin_added", PremiumActivity.class.getName(), "checkin_added"},
                {"Add Child", FamilySettingsActivity.class.getName(), null},
                {"special", PremiumActivity.class.getName(), "2030-03-04T10:00:00.000Z"},
        };
        for (String[] c : cases) {
            // Every case uses the same elementId and date; only the module changes.
            receivePush(c[0], "5b0000000000000000000001", "2030-03-04T10:00:00.000Z", "Fayr", c[0]);
            Notification shown = lastNotification();
            Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
            assertEquals(c[0], c[1], opens.getComponent().getClassName());
            assertEquals(c[0], c[2], opens.getStringExtra("pushnotification"));
            // The user taps it before the next one comes: the one-shot PendingIntent is used up.
            try {
                // A cancelled intent fails the test instead of being ignored.
                shown.contentIntent.send();
            } catch (PendingIntent.CanceledException e) {
                throw new AssertionError(e);
            }
            idle(1);
        }
    }

    /** The home screen arms the blog reminders; one that fires shows a blog notification that opens the post. */
    @Test
    public void theHomeScreenArmsTheBlogRemindersAndOneOpensItsPost() throws Exception {
        JsonObject[] parents = connectedParents("n38", "+1555003801");
        startHome(parents[0]);
        // Polls until the home screen has stored the blog posts before reading the armed alarms.
        await("the blog posts kept", () -> !FayrApplication.getSharedPreferences().getString("rssFeedArticals", "").isEmpty());
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        List<ScheduledAlarm> armed = new ArrayList<>(shadowOf(alarms).getScheduledAlarms());
        // Exactly six reminders must be armed.
        assertEquals(6, armed.size());
        // After sorting by trigger time, the earliest must fall tomorrow at hour 10 in the default
        // time zone.
        armed.sort(Comparator.comparingLong(ScheduledAlarm::getTriggerAtMs));
        DateTime first = new DateTime(armed.get(0).getTriggerAtMs());
        assertEquals(new DateTime().plusDays(1).toLocalDate(), first.toLocalDate());
        assertEquals(10, first.getHourOfDay());

        // Fires the earliest reminder's PendingIntent as the alarm manager would. Exactly one job
        // must be queued, and it must post the notification once it runs.
        armed.get(0).operation.send();
        idle(1);
        assertEquals(1, RecordingJobScheduler.runQueued());
        await("the blog notification", () -> !shadowOf(notifications()).getAllNotifications().isEmpty());

        Notification shown = lastNotification();
        // The expected body is the title of items[1] in stubs/server/blog.json, matching the
        // selected index of 1 checked below.
        String secondPost = JsonParser.parseString(Files.readString(Paths.get("stubs/server/blog.json"))).getAsJsonObject()
                .getAsJsonArray("items").get(1).getAsJsonObject().get("title").getAsString();
        assertEquals(List.of("New blog on co-parenting", secondPost), texts(shown));
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(BlogDetailsActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("rssFeedArticals", false));
        assertEquals(1, opens.getIntExtra("rssFeedSelectedArtical", -1));
    }

    // ------------------------------------------------------------------ helpers

    /** Ann and Bob, connected, with Ann's first-run questionnaire answered. */
    private static JsonObject[] connectedParents(String prefix, String phone) {
        JsonObject ann = newAccount(prefix + "-ann@x.example", "Ann " + prefix, phone);
        // Bob's phone is Ann's with its last digit replaced by 9: "+1555004801" gives
        // "+1555004809".
        JsonObject bob = newAccount(prefix + "-bob@x.example", "Bob " + prefix, phone.substring(0, phone.length() - 1) + "9");
        connect(ann, bob, "Kid");
        // Only Ann answers the questionnaire, since only her account starts the app.
        answerQuestions(ann);
        return new JsonObject[] {ann, bob};
    }

    /** Signs the account in and starts the app; returns the home screen it reaches, loaded. */
    private static ActivityController<PremiumActivity> startHome(JsonObject account) {
        signIn(account);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextActivity(splash);
        // The splash must route a signed-in account to PremiumActivity.
        assertEquals(PremiumActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<PremiumActivity> home = Robolectric.buildActivity(PremiumActivity.class, next).setup();
        // Three seconds of looper time give the home screen's first loads a chance to settle.
        idle(3);
        return home;
    }

    private static String occupation(String token, String type, String day) {
        // Creates a two-hour event, 10:00 to 12:00 UTC on the given day, for the child "Kid", and
        // returns the new record's id.
        return api("POST", "occupation", token, Map.of("type", type, "name", type, "timeStart", day + "T10:00:00.000Z",
                "timeEnd", day + "T12:00:00.000Z", "children", List.of("Kid"))).get("_id").getAsString();
    }

    private static int unreadOnServer(String token, String relationId) {
        // The unread count is filtered to one related record.
        return api("GET", "notificationsLogUnreadCount?relatedTo=" + relationId, token, null).get("total").getAsInt();
    }

    /** Sends a chat message as the co-parent's app does (socket.io, polling). */
    private static void sendChatMessage(String token, String room, String text) {
        try {
            IO.Options options = new IO.Options();
            // Polling only, with a new connection each call, so no socket is shared between
            // messages or tests. The URL comes from the fayr.chat.url system property.
            options.transports = new String[] {"polling"};
            options.forceNew = true;
            Socket socket = IO.socket(System.getProperty("fayr.chat.url"), options);
            CountDownLatch joined = new CountDownLatch(1);
            CountDownLatch sent = new CountDownLatch(1);
            // Listeners are added before connect. On connect the client joins the room with
            // addUser, and the server's login event releases joined.
            socket.on("login", args -> joined.countDown());
            socket.on(Socket.EVENT_CONNECT, args -> {
                try {
                    socket.emit("addUser", new JSONObject().put("sessionId", token).put("chatRoomId", room).put("history", false));
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(e);
                }
            });
            socket.connect();
            assertTrue("joined the chat", joined.await(10, TimeUnit.SECONDS));
            // The message is sent only after the join; its acknowledgement releases sent. Each
            // wait gives up after ten seconds.
            socket.emit("newMessageWithReply", new JSONArray().put(text), (Ack) args -> sent.countDown());
            assertTrue("message sent", sent.await(10, TimeUnit.SECONDS));
            socket.close();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Hands a push message to the app's messaging service, as Firebase does. */
    private static void receivePush(String module, String elementId, String moduleDate, String title, String body) {
        // The module, elementId and moduleDate extras are the push's data. The gcm.notification
        // title and body carry its notification part, and passing null for both makes a data-only
        // message.
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("module", module).putExtra("elementId", elementId).putExtra("moduleDate", moduleDate)
                .putExtra("gcm.notification.title", title).putExtra("gcm.notification.body", body);
        // A new service is built for each push and given the message as command 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        idle(1);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Notification lastNotification() {
        // Picks the notification with the greatest when. Because the comparison is >=, a tie goes
        // to the one later in the list.
        List<Notification> all = shadowOf(notifications()).getAllNotifications();
        assertTrue("a notification was shown", !all.isEmpty());
        Notification last = all.get(0);
        for (Notification n : all) {
            if (n.when >= last.when) last = n;
        }
        return last;
    }

    /** The title and message of the notification's own layout. */
    private static List<String> texts(Notification n) {
        Context context = RuntimeEnvironment.getApplication();
        // Inflates the notification's custom layout into a throwaway parent to read its two text
        // views, title first.
        View view = n.contentView.apply(context, new FrameLayout(context));
        return List.of(((TextView) view.findViewById(R.id.txt_title)).getText().toString(),
                ((TextView) view.findViewById(R.id.textview)).getText().toString());
    }

    private static int positionOf(RecyclerView list, String type) {
        // Returns the first row whose entry has the given type, and fails if none does.
        NotificationRecycleViewAdapter adapter = (NotificationRecycleViewAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getNotification(i).getType().equals(type)) return i;
        }
        throw new AssertionError("no " + type + " entry listed");
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling and then running the looper's due tasks lays the row out, so
        // findViewByPosition can return it.
        list.scrollToPosition(position);
        idle(0);
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("row " + position + " is laid out", row);
        return row;
    }

    /** A finger tap on a row, then the bounce that precedes the row's action. */
    private static void tap(RecyclerView list, int position) {
        View row = row(list, position);
        // Touches the row's centre; the up event 50 ms after the down event makes a tap, not a
        // long press.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A second of looper time lets the bounce finish so the row's action runs.
        idle(1);
    }

    /** Like waitUntil, but lets the main looper's clock run too, for the app's animations and delays. */
    private static void await(String what, java.util.function.BooleanSupplier condition) {
        // A 15-second wall-clock limit. Each round moves the looper forward 100 ms and sleeps 20
        // ms of real time, so background replies can arrive.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static Intent nextActivity(Activity from) {
        Intent[] next = new Intent[1];
        // Polls the queue of started activities; the first intent found is kept and removed from
        // that queue.
        await("a screen started from " + from.getClass().getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void idle(int seconds) {
        // Runs every main-looper task that falls due within the given number of seconds of
        // simulated time; zero runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
