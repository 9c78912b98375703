/*
 * Drives the My Settings screen, reached from the menu, and checks the results on the server that
 * the api and lastServerLog helpers reach. The first test edits the name and e-mail, switches
 * pushes off, and follows the calendar sync and help rows. Its steps depend on one another: the
 * support message is matched against the e-mail saved earlier in the same test. The other tests
 * check that a refused pushes toggle shows the server's error, and that each legal row opens a web
 * view on its bundled page.
 */
package com.zenlera.fayr.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.calendar.CalendarSelection.CalendarSelectionActivity;
import com.zenlera.fayr.modules.menu.MenuActivity;
import com.zenlera.fayr.modules.menu.mySettings.MySettingsActivity;
import com.zenlera.fayr.modules.rating.FeedbackActivity;

import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My settings (name, e-mail, pushes, calendar sync, help) and the legal pages. */
public class MySettingsTest extends MenuTestCase {

    @Test
    public void nameEmailAndPushesAreSavedAndTheRowsLeadOn() {
        JsonObject me = family("settings1")[0];
        String token = me.get("authToken").getAsString();
        MenuActivity menu = openMenu(me);
        MySettingsActivity settings = tapAndOpen(menu, R.id.ln_mysettingsButton);
        EditText name = settings.findViewById(R.id.nameEditText);
        EditText email = settings.findViewById(R.id.emailEditText);
        Switch pushes = settings.findViewById(R.id.switch_);
        // The profile fills the fields only after its request returns, so the name is polled
        // before the e-mail and the switch are read.
        settle("my profile shown", () -> name.getText().toString().equals("Dana settings1"));
        assertEquals("settings1-me@menu.test", email.getText().toString());
        assertTrue(pushes.isChecked());

        name.setText("Dana Moreau");
        email.setText("dana.moreau@menu.test");
        // The save is checked on the server, by reading the profile back with the same token, not
        // on the screen's own fields.
        press(settings.findViewById(R.id.btn_next));
        // The e-mail and the full name come from one save, so the wait covers only the e-mail and
        // the name is asserted once.
        settle("the profile saved", () -> profile(token).get("email").getAsString().equals("dana.moreau@menu.test"));
        assertEquals("Dana Moreau", profile(token).get("fullName").getAsString());

        // Pushes start on, so one click turns them off; the server's user record is polled rather
        // than the switch.
        click(pushes);
        settle("pushes switched off", () -> !api("POST", "user/get", token, null).getAsJsonObject("user").get("pushesActive").getAsBoolean());
        assertFalse(pushes.isChecked());

        // Both calendar permissions are granted before the sync row is clicked; the row is then
        // expected to start CalendarSelectionActivity with the CalendarSync extra.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        click(settings.findViewById(R.id.calSyncLinear));
        Intent sync = next(settings);
        assertEquals(CalendarSelectionActivity.class.getName(), sync.getComponent().getClassName());
        assertEquals("Calendar Sync", sync.getStringExtra("CalendarSync"));

        // Help: a message to support, then the thank-you closes the screen.
        click(settings.findViewById(R.id.helpLinear));
        // next returns the intent the settings screen started, and launch runs it as a live
        // activity, so the feedback form can be filled in.
        FeedbackActivity help = launch(next(settings));
        ((EditText) help.findViewById(R.id.edt_feedback_message)).setText("How do I export the calendar?");
        press(help.findViewById(R.id.btn_next));
        // The thank-you is found by its "thanks" tag, and its view must exist too, because the
        // cancel button is looked up inside it below.
        settle("the thank-you shown", () -> help.getSupportFragmentManager().findFragmentByTag("thanks") != null
                && help.getSupportFragmentManager().findFragmentByTag("thanks").getView() != null);
        // lastServerLog takes a regular expression, so the question mark is escaped. The sender is
        // the e-mail saved at the start of this test, which is why the help step comes after the
        // profile save.
        assertTrue(lastServerLog("support from dana.moreau@menu.test: How do I export the calendar\\?") != null);
        click(help.getSupportFragmentManager().findFragmentByTag("thanks").getView().findViewById(R.id.btn_thanks_cancel));
        assertTrue(help.isFinishing());
    }

    @Test
    public void aPushesSwitchTheServerRefusesShowsTheErrorAndGoesBack() {
        JsonObject me = family("settings3")[0];
        MySettingsActivity settings = tapAndOpen(openMenu(me), R.id.ln_mysettingsButton);
        Switch pushes = settings.findViewById(R.id.switch_);
        settle("my profile shown", () -> ((EditText) settings.findViewById(R.id.nameEditText)).getText().toString().equals("Dana settings3"));
        assertTrue(pushes.isChecked());

        // After endSession the toggle's request is refused. The dialog must show the server's
        // "Invalid session" text, and the switch must still read checked, as it did before the
        // click.
        endSession(me);
        click(pushes);
        // Polls until the latest dialog is showing and contains alertText, and only then reads its
        // message.
        settle("the server's error", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.alertText) != null);
        assertEquals("Invalid session", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertText)).getText().toString());
        assertTrue(pushes.isChecked());
    }

    @Test
    public void theLegalPagesShowTheirBundledHtml() throws IOException {
        JsonObject me = family("settings2")[0];
        MySettingsActivity settings = tapAndOpen(openMenu(me), R.id.ln_mysettingsButton);
        // Each pair holds the settings row to click and the web view id on the screen that row
        // opens; pages[i] is the asset that screen must load, matched by index.
        int[][] rows = {{R.id.licenseLinear, R.id.webView1}, {R.id.termsServiceLinear, R.id.webView3}, {R.id.privacyLinear, R.id.webView2}};
        String[] pages = {"licenses.html", "termsOfUse.html", "privacyPolicy.html"};
        for (int i = 0; i < rows.length; i++) {
            click(settings.findViewById(rows[i][0]));
            WebView page = launch(next(settings)).findViewById(rows[i][1]);
            // The shadow web view renders nothing, so the check is on the last URL it was asked to
            // load. The asset is then read directly to prove it exists and holds HTML.
            assertEquals("file:///android_asset/" + pages[i], shadowOf(page).getLastLoadedUrl());
            try (InputStream in = settings.getAssets().open(pages[i])) {
                assertTrue(pages[i], new String(in.readAllBytes()).contains("<html"));
            }
        }
    }

    /**
     * Fetches the whole user record again on each call. Inside settle that means every poll makes
     * a fresh request.
     */
    private static JsonObject profile(String token) {
        return api("POST", "user/get", token, null).getAsJsonObject("user").getAsJsonObject("profile");
    }
}
