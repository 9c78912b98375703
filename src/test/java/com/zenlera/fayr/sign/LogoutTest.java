/*
 * Covers two ways a session ends. From the home screen the test goes through the menu into
 * MySettings and taps log out. That must open SignActivity, clear the stored token and user id,
 * and leave no User rows in Realm. In the second test, SplashActivity is given a stored session
 * the server doesn't know, and it must alert, go to SignActivity and drop the token while keeping
 * the chosen language.
 */
package com.zenlera.fayr.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.zenlera.fayr.R;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.modules.FayrApplication;
import com.zenlera.fayr.modules.menu.MenuActivity;
import com.zenlera.fayr.modules.menu.mySettings.MySettingsActivity;
import com.zenlera.fayr.modules.premium.PremiumActivity;
import com.zenlera.fayr.modules.sign.SignActivity;
import com.zenlera.fayr.modules.splash.SplashActivity;
import com.zenlera.fayr.utils.SessionHelper;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Log out from the settings, and the forced log-out when the server no longer knows the session. */
public class LogoutTest extends SignTestCase {

    @Test
    public void logOutFromMySettingsClearsTheSessionAndOpensTheSignScreen() {
        JsonObject me = newAccount("out1@sign.test", "Olive Out", "+15550100081");
        connect(me, newAccount("out2@sign.test", "Oscar Out", "+15550100082"), "Kim");
        answerQuestions(me);
        signIn(me);
        PremiumActivity home = launch(splashLeadsTo(PremiumActivity.class));
        MenuActivity menu = tapAndOpen(home, R.id.imgBtnToolbarMenu);
        MySettingsActivity settings = tapAndOpen(menu, R.id.ln_mysettingsButton);

        settings.findViewById(R.id.logoutBtn).performClick();
        assertEquals(SignActivity.class.getName(), next(settings).getComponent().getClassName());
        SharedPreferences session = FayrApplication.getSharedPreferences();
        // Reads the raw preference keys and polls rather than asserting at once, since the
        // clearing may land after the sign screen has started.
        waitUntil("the session cleared", () -> session.getString("FayrAuthToken", null) == null
                && session.getString("FayrUserId", null) == null);
        assertEquals(0, Realm.getDefaultInstance().where(User.class).count());
    }

    @Test
    public void anInvalidSessionLogsOutKeepingTheLanguage() {
        // The server never issued this token, so the splash screen's session check must fail.
        SessionHelper.getInstance().saveAuthToken("a-token-the-server-forgot", "6b0000000000000000000000");
        // Sets a language so the test can show that it survives the forced log-out.
        SessionHelper.getInstance().setLanguage("es");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(splash.getString(R.string.error_invalide_session) + ": " + splash.getString(R.string.invalid_session), alert());
        assertEquals(SignActivity.class.getName(), next(splash).getComponent().getClassName());
        assertNull(SessionHelper.getInstance().getAuthToken());
        assertEquals("es", SessionHelper.getInstance().getLanguage());
    }
}
