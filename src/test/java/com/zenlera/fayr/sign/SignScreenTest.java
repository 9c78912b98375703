/*
 * Tests the sign and login screens before anyone signs in. Each link must start a view intent with
 * the expected web address. The language button must switch the labels between English and
 * Spanish, keep the choice through a new start of the app and switch back.
 */
package com.zenlera.fayr.sign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.sign.SignActivity;
import com.zenlera.fayr.modules.sign.login.LoginActivity;
import com.zenlera.fayr.utils.SessionHelper;

import java.time.Duration;

import org.junit.Test;

/** The sign screen's web links and its English/Spanish switch. */
public class SignScreenTest extends SignTestCase {

    @Test
    public void signUpAndTheOtherLinksOpenTheWebSite() {
        SignActivity sign = signScreen();
        assertEquals("https://app-signup.example", browse(sign, R.id.txt_signup));
        LoginActivity login = tapAndOpen(sign, R.id.login);
        assertEquals("https://company.example", browse(login, R.id.signUpButton));
        assertEquals("https://company.example/forgotpassword/", browse(login, R.id.forgotPasswordButton));
    }

    @Test
    public void theLanguageSwitchesToSpanishStaysOnTheNextStartAndSwitchesBack() {
        SignActivity sign = signScreen();
        sign.findViewById(R.id.btn_tranlator).performClick();
        assertEquals("es", SessionHelper.getInstance().getLanguage());
        assertEquals("Regístrate", text(sign, R.id.txt_signup));
        assertEquals("Iniciar sesión", text(sign, R.id.login));
        // The switch offers the language not in use, so in Spanish it asks its question in
        // English.
        assertEquals("Do you speak English?", text(sign, R.id.btn_tranlator));

        // A new start from the splash still shows Spanish, so the choice outlives the screen that
        // made it.
        SignActivity again = signScreen();
        assertEquals("Regístrate", text(again, R.id.txt_signup));
        LoginActivity login = tapAndOpen(again, R.id.login);
        assertEquals("Iniciar sesión", text(login, R.id.loginButton));

        again.findViewById(R.id.btn_tranlator).performClick();
        assertEquals("en", SessionHelper.getInstance().getLanguage());
        assertEquals("Sign up", text(again, R.id.txt_signup));
        assertEquals("¿Hablas español?", text(again, R.id.btn_tranlator));
    }

    /**
     * Taps a link, lets its tap animation end, and returns the address of the view intent it
     * started; if no activity was started, web is null and the call fails with a null pointer
     * rather than an assertion.
     */
    private static String browse(Activity from, int id) {
        from.findViewById(id).performClick();
        pass(Duration.ofSeconds(1));
        Intent web = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        return web.getDataString();
    }

    private static String text(Activity on, int id) {
        return ((TextView) on.findViewById(id)).getText().toString();
    }
}
