/*
 * Starts ForgetPasswordActivity directly through Robolectric and uses send to submit four
 * addresses in turn, checking the alert that each one brings. The four are an empty field, a
 * malformed address, an unknown address and finally the registered address typed in different
 * case, which must succeed.
 */
package com.zenlera.fayr.sign;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.sign.forgetpassword.ForgetPasswordActivity;
import com.zenlera.fayr.modules.sign.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The password-reset screen, which nothing in the app starts, works when it is started. */
public class ForgetPasswordTest extends SignTestCase {

    @Test
    public void aResetEMailIsAskedForAndTheErrorsAreShown() {
        register("forgot1@sign.test", "Fay Forgot");
        ForgetPasswordActivity forgot = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();

        assertEquals("Error: " + forgot.getString(R.string.error_fill_email), send(forgot, ""));
        assertEquals("Error: " + forgot.getString(R.string.error_invalid_email), send(forgot, "forgot1"));
        // A well-formed address that no account uses, so the error text has to come back from the
        // reset request itself.
        assertEquals("Error: User not found", send(forgot, "nobody@sign.test"));
        // Its button goes up to the log-in screen.
        assertEquals(forgot.getString(R.string.success) + ": " + forgot.getString(R.string.pwsresetmsg), send(forgot, "Forgot1@sign.test"));
        assertEquals(LoginActivity.class.getName(), forgot.getParentActivityIntent().getComponent().getClassName());
    }

    /**
     * Types the address, presses send and returns the alert as "title: message", the form the
     * expected strings above are built in.
     */
    private static String send(ForgetPasswordActivity forgot, String email) {
        ((EditText) forgot.findViewById(R.id.editTextEmail)).setText(email);
        forgot.findViewById(R.id.sendButton).performClick();
        return alert();
    }
}
