package com.zenlera.fayr.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenlera.fayr.AppTestCase;
import com.zenlera.fayr.host.PhoneContacts;
import com.zenlera.fayr.modules.menu.familySettings.FamilySettingsActivity;
import com.zenlera.fayr.modules.splash.SplashActivity;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Co-parent and family screens: their taps start bounce animations and loading dialogs that end
 * on the main looper's clock, so waiting here lets that clock run.
 */
abstract class FamilyTestCase extends AppTestCase {

    /** Runs the main looper, its clock moving, until the condition holds. */
    static void settle(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what + "; the dialog shows: " + dialogText());
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The screen the activity starts next, checked to be of the expected class, started. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = nextIntent(from);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return launch(intent);
    }

    static Intent nextIntent(Activity from) {
        Intent[] next = new Intent[1];
        settle("a screen started from " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The app as Android starts it, with the session signIn keeps. */
    static SplashActivity startApp() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * The app started by a tap on a family notification ("Invitation accepted", "Add Child"...): the
     * splash screen loads the session's user and opens the family settings.
     */
    static ActivityController<FamilySettingsActivity> familySettingsFromNotification(String module) {
        Intent tapped = new Intent(app(), SplashActivity.class).putExtra("module", module);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tapped).setup().get();
        Intent intent = nextIntent(splash);
        assertEquals(FamilySettingsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FamilySettingsActivity.class, intent).setup();
    }

    /**
     * The parent has invited a co-parent by phone and sent the children, as the invite and children
     * screens do; returns the invitation.
     */
    static JsonObject invited(JsonObject parent, String name, String phone, String... children) {
        JsonObject invitation = api("POST", "invitationToken", token(parent), Map.of("spouseName", name, "invitedPhone", phone, "children", List.of()));
        api("POST", "children/" + invitation.get("preRelationId").getAsString(), token(parent), Map.of("children", List.of(children)));
        return invitation;
    }

    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    static String text(Activity screen, int id) {
        return text(screen.findViewById(android.R.id.content), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A finger put down on the view: the header's action answers a touch, not a click. */
    static void touch(Activity screen, int id) {
        screen.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /** Taps the button of the showing dialog, once it shows one whose texts contain the given text. */
    static void answerDialog(String containing, int button) {
        settle("a dialog saying " + containing, () -> dialogText().contains(containing));
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    /** Every text under the view, one after another. */
    static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    /** Every text the showing dialog holds, one after another. */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return "";
        return texts(dialog.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) texts.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    static String token(JsonObject account) {
        return account.get("authToken").getAsString();
    }

    static String id(JsonObject account) {
        return account.getAsJsonObject("user").get("_id").getAsString();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The phone's contacts, with the app allowed to read and write them. */
    static void phoneContacts(boolean allowed) {
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        if (allowed) {
            shadowOf(app()).grantPermissions(android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS);
        }
    }

    /** A contact saved on the phone, as the contacts app saves one. */
    static void addPhoneContact(String name, String phone) {
        ContentResolver resolver = app().getContentResolver();
        long raw = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
        values.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        values.put(StructuredName.DISPLAY_NAME, name);
        resolver.insert(ContactsContract.Data.CONTENT_URI, values);
        values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
        values.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        values.put(Phone.NUMBER, phone);
        values.put(Phone.TYPE, Phone.TYPE_MOBILE);
        resolver.insert(ContactsContract.Data.CONTENT_URI, values);
    }
}
