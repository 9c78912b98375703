/*
 * Drives the check-in flow under Robolectric. The Check-ins tab's add button starts
 * CheckInMapActivity for a result, its Next starts CheckinDetailsActivity, and saving there posts
 * the check-in and shows a confirmation dialog. The device position comes from the fayr.location
 * system properties, and the AddressBook shadow replaces the geocoder; both are set before each
 * test and cleared after it. Tests check what was stored through the server API, and one feeds the
 * activity results back by hand to see the tab refresh. Other tests cover child selection, a
 * missing local chat room, an account without a subscription, and the tab's two lists and unread
 * badge.
 */
package com.zenlera.fayr.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenlera.fayr.R;
import com.zenlera.fayr.models.ChatRoom;
import com.zenlera.fayr.modules.menu.checkin.checkinMaps.CheckInMapActivity;
import com.zenlera.fayr.modules.menu.checkin.checkindetails.CheckinDetailsActivity;
import com.zenlera.fayr.modules.premium.PremiumActivity;

import io.realm.Realm;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Checking in at the current place with the children and a note, and the Check-ins
 * tab listing both parents' check-ins.
 */
@Config(shadows = CheckinTest.AddressBook.class)
public class CheckinTest extends ParentsTestCase {

    @Before
    public void placeTheDevice() {
        // The coordinates set here are the ones the tests later expect as the marker position,
        // 40.4153 and -3.7074.
        System.setProperty("fayr.location.lat", "40.4153");
        System.setProperty("fayr.location.lng", "-3.7074");
        Address address = new Address(Locale.US);
        address.setLocality("Madrid");
        address.setCountryName("Spain");
        address.setAddressLine(0, "Plaza Mayor 1, 28012 Madrid, Spain");
        // This single address is what every geocoder lookup returns during the test.
        AddressBook.addresses = List.of(address);
        Context app = RuntimeEnvironment.getApplication();
        // Fine location permission and an enabled GPS provider are set so the app can ask for the
        // current location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void forgetThePlace() {
        // Clears both properties and empties the address list so no later test sees this place.
        System.clearProperty("fayr.location.lat");
        System.clearProperty("fayr.location.lng");
        AddressBook.addresses = List.of();
    }

    /**
     * Follows the whole flow and its result handling. The map, started for result with request
     * code 66, shows the geocoded address and a marker at the device position. The details screen
     * summarises the place and lists the children. The posted check-in is stored with children
     * ["All"] when no child was picked.
     */
    @Test
    public void checksInAtTheCurrentPlaceWithTheChildrenAndANote() {
        JsonObject ann = newAccount("checkin-job-ann@x.example", "Ann Place", "+15550040001");
        JsonObject bob = newAccount("checkin-job-bob@x.example", "Bob Place", "+15550040002");
        connect(ann, bob, "Mia", "Leo");
        PremiumActivity premium = startSignedIn(ann);
        click(premium.findViewById(R.id.nav_item_checkin));
        click(premium.findViewById(R.id.btn_addCheckins));

        ShadowActivity.IntentForResult toMap = nextForResult(premium);
        assertEquals(66, toMap.requestCode);
        CheckInMapActivity map = open(CheckInMapActivity.class, toMap.intent);
        TextView addressLine = map.findViewById(R.id.mapAddressDetails);
        settle("the current place", () -> "Plaza Mayor 1, 28012 Madrid, Spain".equals(addressLine.getText().toString()));
        assertEquals("Madrid", ((TextView) map.findViewById(R.id.mapAddressName)).getText().toString());
        assertEquals(new LatLng(40.4153, -3.7074), markerOf(mapOf(map)));

        tapNext(map);
        ShadowActivity.IntentForResult toDetails = nextForResult(map);
        CheckinDetailsActivity details = open(CheckinDetailsActivity.class, toDetails.intent);
        TextView summary = details.findViewById(R.id.txtDetailsCheckin);
        // The summary joins the address parts with commas and line breaks, so it differs from the
        // raw address line. Only its start is checked, because more text follows.
        settle("who checks in where", () -> summary.getText().toString().startsWith("Ann Place checked in at\nPlaza Mayor 1,28012 Madrid,\nSpain. "));
        RecyclerView children = details.findViewById(R.id.recycleviewerchildren);
        // Three rows are listed for the two children given to connect.
        assertEquals(3, children.getAdapter().getItemCount());
        ((EditText) details.findViewById(R.id.edit_txt_note)).setText("Lunch with the kids");
        tapNext(details);

        Dialog posted = settleDialog(R.id.txtDescPosted);
        assertEquals("Ann Place, your check-in has been posted", ((TextView) posted.findViewById(R.id.txtDescPosted)).getText().toString());
        assertEquals(new LatLng(40.4153, -3.7074), markerOf(mapOf((MapView) posted.findViewById(R.id.map_view))));
        click(posted.findViewById(R.id.btnOk));
        // Confirming the dialog finishes the details screen.
        assertTrue(details.isFinishing());

        // The stored check-in is read from the co-parent's account, through the room both parents
        // share.
        JsonObject stored = checkins(bob).get(0).getAsJsonObject();
        assertEquals("Plaza Mayor 1, 28012 Madrid, Spain", stored.get("address").getAsString());
        assertEquals("Lunch with the kids", stored.get("note").getAsString());
        // No child was tapped, and the stored list is ["All"].
        assertEquals("[\"All\"]", stored.get("children").toString());

        // The results travel back to the Check-ins tab, which then lists the check-in.
        shadowOf(map).receiveResult(toDetails.intent, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        // The map screen finishes once it receives the details screen's result.
        assertTrue(map.isFinishing());
        // The map's result is then given to the premium screen together with the request intent it
        // answered, as Android would deliver it.
        shadowOf(premium).receiveResult(toMap.intent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        RecyclerView mine = premium.findViewById(R.id.rc_user_checkins);
        settle("the check-in in my list", () -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 1);
        assertEquals("Plaza Mayor 1, 28012 Madrid, Spain", text(row(mine, 0), R.id.txt_address_title));
    }

    /**
     * Tapping row 2 alone stores only Leo. On a fresh details screen, tapping row 1 twice, a
     * second apart, ends with All stored. The first check-in comes first in the server's results.
     */
    @Test
    public void aCheckInWithSomeChildrenNamesThemAndOneWithAllSaysAll() {
        JsonObject ann = newAccount("checkin-kids-ann@x.example", "Ann Kids", "+15550040011");
        JsonObject bob = newAccount("checkin-kids-bob@x.example", "Bob Kids", "+15550040012");
        connect(ann, bob, "Mia", "Leo");
        PremiumActivity premium = startSignedIn(ann);

        CheckinDetailsActivity withLeo = details(premium);
        RecyclerView children = withLeo.findViewById(R.id.recycleviewerchildren);
        tapRow(children, 2);
        tapNext(withLeo);
        click(settleDialog(R.id.txtDescPosted).findViewById(R.id.btnOk));

        CheckinDetailsActivity withAll = details(premium);
        RecyclerView again = withAll.findViewById(R.id.recycleviewerchildren);
        tapRow(again, 1);
        // The second tap on the same row comes after tapRow's one-second idle, so the two taps are
        // not read as a double tap.
        tapRow(again, 1);
        tapNext(withAll);
        // The first dialog was dismissed, so its isShowing is false and settleDialog finds only
        // the new one.
        click(settleDialog(R.id.txtDescPosted).findViewById(R.id.btnOk));

        JsonArray stored = checkins(ann);
        assertEquals("[\"Leo\"]", stored.get(0).getAsJsonObject().get("children").toString());
        assertEquals("[\"All\"]", stored.get(1).getAsJsonObject().get("children").toString());
    }

    /**
     * Deletes every ChatRoom from the local Realm after the details screen is open, then saves.
     * The check-in still posts and reaches the co-parent, so the room is taken from the server.
     */
    @Test
    public void withNoChatRoomStoredTheCheckInTakesTheRoomFromTheServer() {
        JsonObject ann = newAccount("checkin-room-ann@x.example", "Ann Room", "+15550040041");
        JsonObject bob = newAccount("checkin-room-bob@x.example", "Bob Room", "+15550040042");
        connect(ann, bob, "Mia", "Leo");
        PremiumActivity premium = startSignedIn(ann);
        CheckinDetailsActivity details = details(premium);
        // The phone no longer holds the room, as after a sync that did not bring it.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.where(ChatRoom.class).findAll().deleteAllFromRealm());
        // This Realm instance was opened only for the deletion and is closed right after it.
        realm.close();

        ((EditText) details.findViewById(R.id.edit_txt_note)).setText("Picked up from school");
        tapNext(details);

        Dialog posted = settleDialog(R.id.txtDescPosted);
        assertEquals("Ann Room, your check-in has been posted", ((TextView) posted.findViewById(R.id.txtDescPosted)).getText().toString());
        assertEquals("Picked up from school", checkins(bob).get(0).getAsJsonObject().get("note").getAsString());
    }

    /**
     * The account is built by hand with register, profile and phone validation instead of
     * newAccount, and the test expects it to have no active subscription. The add button must then
     * show the renewal alert and start no activity.
     */
    @Test
    public void withoutAnActiveSubscriptionTheCheckInDoesNotOpen() {
        JsonObject carl = api("POST", "user/register", null, Map.of("email", "checkin-expired@x.example", "password", "secret", "fullName", "Carl Late"));
        String token = carl.get("authToken").getAsString();
        api("POST", "profile", token, Map.of("phone", "+15550040021"));
        api("POST", "validate", token, Map.of("phone", "+15550040021", "token", phoneCode("checkin-expired@x.example")));
        JsonObject dora = newAccount("checkin-expired-dora@x.example", "Dora Late", "+15550040022");
        // A fresh login answer is what gets connected and signed in, not the register answer.
        JsonObject signedIn = api("POST", "user/login", null, Map.of("email", "checkin-expired@x.example", "password", "secret"));
        connect(signedIn, dora, "Mia");
        answerQuestions(signedIn);
        signIn(signedIn);
        PremiumActivity premium = open(PremiumActivity.class, new Intent());
        settle("the premium screen to load", () -> "Dora Late".equals(
                ((TextView) premium.findViewById(R.id.btn_checkin_coParent)).getText().toString()));
        click(premium.findViewById(R.id.nav_item_checkin));
        click(premium.findViewById(R.id.btn_addCheckins));
        settle("the inactive account notice", () -> "To reactivate your account, please renew your subscription.".equals(alertText()));
        // No activity was started, so the map never opened.
        assertNull(shadowOf(premium).getNextStartedActivity());
    }

    @Test
    public void theCheckInsTabListsBothParentsAndMarksTheCoParentsRead() {
        JsonObject ann = newAccount("checkin-tab-ann@x.example", "Ann Tab", "+15550040031");
        JsonObject bob = newAccount("checkin-tab-bob@x.example", "Bob Tab", "+15550040032");
        connect(ann, bob, "Mia");
        String room = api("GET", "chatRoom/list", ann.get("authToken").getAsString(), null)
                .getAsJsonArray("chatRooms").get(0).getAsJsonObject().get("_id").getAsString();
        // One check-in per parent is seeded through the API into the shared room before the app
        // starts.
        api("POST", "checkIn", ann.get("authToken").getAsString(), Map.of("relationId", room,
                "address", "School, Main St 3", "note", "Drop-off", "children", List.of("Mia")));
        api("POST", "checkIn", bob.get("authToken").getAsString(), Map.of("relationId", room,
                "address", "Pool, Lake Rd 9", "note", "Swimming", "children", List.of("All")));

        PremiumActivity premium = startSignedIn(ann);
        TextView badge = premium.findViewById(R.id.nav_item_checkin).findViewById(R.id.nav_item_count);
        settle("the unread check-in count", () -> badge.getVisibility() == View.VISIBLE);
        // The own check-in is not counted; only the co-parent's is unread.
        assertEquals("1", badge.getText().toString());
        click(premium.findViewById(R.id.nav_item_checkin));
        RecyclerView mine = premium.findViewById(R.id.rc_user_checkins);
        settle("my check-ins", () -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 1);
        assertEquals("School, Main St 3", text(row(mine, 0), R.id.txt_address_title));
        assertEquals("Drop-off", text(row(mine, 0), R.id.txt_note));

        click(premium.findViewById(R.id.btn_checkin_coParent));
        RecyclerView theirs = premium.findViewById(R.id.rc_coparent_checkins);
        settle("the co-parent's check-ins", () -> theirs.getAdapter() != null && theirs.getAdapter().getItemCount() == 1);
        assertEquals("Pool, Lake Rd 9", text(row(theirs, 0), R.id.txt_address_title));
        // The name field starts with the parent's name and a space; the test does not check what
        // follows.
        assertTrue(text(row(theirs, 0), R.id.txt_parent_name).startsWith("Bob Tab "));
        // Opening the co-parent's list marks their check-in read, which hides the badge.
        settle("their check-in marked read", () -> badge.getVisibility() == View.INVISIBLE);
        // The server's unread notification count for the room is zero as well.
        assertEquals(0, api("GET", "notificationsLogUnreadCount?relatedTo=" + room, ann.get("authToken").getAsString(), null)
                .get("total").getAsInt());
    }

    // ------------------------------------------------------------------ helpers

    /** The Check-ins tab's "+" through the map to the details screen, at the current place. */
    private CheckinDetailsActivity details(PremiumActivity premium) {
        click(premium.findViewById(R.id.nav_item_checkin));
        click(premium.findViewById(R.id.btn_addCheckins));
        CheckInMapActivity map = open(CheckInMapActivity.class, nextForResult(premium).intent);
        TextView addressLine = map.findViewById(R.id.mapAddressDetails);
        // Any non-empty address line means the geocoded place has arrived; the exact text is
        // checked in the first test.
        settle("the current place", () -> !addressLine.getText().toString().isEmpty());
        tapNext(map);
        CheckinDetailsActivity details = open(CheckinDetailsActivity.class, nextForResult(map).intent);
        RecyclerView children = details.findViewById(R.id.recycleviewerchildren);
        // getChildCount counts laid-out rows, so waiting for 3 makes sure the rows are on screen
        // before tapRow looks them up by position.
        settle("the children", () -> children.getAdapter() != null && children.getChildCount() == 3);
        return details;
    }

    /**
     * Returns the results array of check-ins for the account's first chat room, which both parents
     * share, so either account sees the same list.
     */
    private static JsonArray checkins(JsonObject account) {
        String token = account.get("authToken").getAsString();
        String room = api("GET", "chatRoom/list", token, null)
                .getAsJsonArray("chatRooms").get(0).getAsJsonObject().get("_id").getAsString();
        return api("GET", "checkIn?relationId=" + room, token, null).getAsJsonArray("results");
    }

    /**
     * The settle condition stores the first non-null intent it gets.
     * getNextStartedActivityForResult removes that intent from the queue, so asking again would
     * return the next one or null.
     */
    private static ShadowActivity.IntentForResult nextForResult(Activity from) {
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        settle("an activity started from " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        return next[0];
    }

    /** The toolbar's action ("Next", "Save"), which answers when the press has bounced. */
    private static void tapNext(Activity activity) {
        View next = activity.findViewById(R.id.btn_next);
        long now = SystemClock.uptimeMillis();
        // A down event and an up event 50 ms later at one point form a real tap, so touch handling
        // on the button runs rather than just a click.
        next.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        next.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // The condition is true at once; the call only lets settle run pending work after the
        // press before the test goes on.
        settle("the press to bounce", () -> true);
    }

    private static void tapRow(RecyclerView list, int position) {
        // findViewByPosition returns only laid-out rows, so the row must already be on screen.
        View row = list.getLayoutManager().findViewByPosition(position);
        // Taps the row's centre in the list's coordinates. For example, a row with top 100 and
        // height 60 is tapped at y 130.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Two taps closer together are a double tap, which selects nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Waits for a showing dialog that contains the given view and returns it. isShowing skips
     * dialogs that were shown earlier and then dismissed.
     */
    private static Dialog settleDialog(int viewId) {
        Dialog[] found = new Dialog[1];
        // The resource entry name, such as txtDescPosted, makes the wait's description readable.
        settle("a dialog with " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(viewId), () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(viewId) != null) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * The map arrives through a callback, so the one-element array carries it out of the lambda,
     * and settle waits until it is set.
     */
    private static GoogleMap mapOf(CheckInMapActivity activity) {
        SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map);
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(m -> map[0] = m);
        settle("the map", () -> map[0] != null);
        return map[0];
    }

    private static GoogleMap mapOf(MapView view) {
        GoogleMap[] map = new GoogleMap[1];
        // Same wait as for the fragment, but for the MapView inside the posted dialog.
        view.getMapAsync(m -> map[0] = m);
        settle("the map", () -> map[0] != null);
        return map[0];
    }

    private static LatLng markerOf(GoogleMap map) {
        // Exactly one marker must be on the map before its position is returned.
        assertEquals(1, map.getMarkers().size());
        return map.getMarkers().get(0).getPosition();
    }

    private static View row(RecyclerView list, int position) {
        // A fresh holder is created and bound for the position, whether or not the list has laid
        // out that row.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The device's geocoder: the addresses it knows for any point, set by the test. */
    @Implements(Geocoder.class)
    public static class AddressBook {
        /**
         * Shared by every Geocoder in the process. placeTheDevice sets it and forgetThePlace
         * empties it, and the coordinates asked for are ignored.
         */
        static List<Address> addresses = List.of();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Returns at most maxResults addresses in a new list. For example, maxResults 5 with
            // one address returns that one, and with no addresses the result is an empty list.
            return new ArrayList<>(addresses.subList(0, Math.min(maxResults, addresses.size())));
        }
    }
}
