/*
 * Registers an account over the API with a Facebook token, gives it a validated phone and a trial
 * period, then opens the log-in screen and presses the Facebook button twice. A token that no
 * account holds must bring the not-recognized alert, and the registered token must open
 * PremiumActivity signed in as that account. The token the button uses is taken from a system
 * property.
 */
package com.zenlera.fayr.sign;

import static org.junit.Assert.assertEquals;

import com.facebook.login.LoginManager;
import com.google.gson.JsonObject;
import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.premium.PremiumActivity;
import com.zenlera.fayr.modules.sign.login.LoginActivity;
import com.zenlera.fayr.utils.SessionHelper;

import java.util.Map;

import org.junit.After;
import org.junit.Test;

/** Log in with Facebook; the server matches the Facebook token to the account registered with it. */
public class FacebookLoginTest extends SignTestCase {

    /**
     * Clears the property after each test so that a token set here can't reach the tests that
     * follow.
     */
    @After
    public void forgetTheFacebookToken() {
        System.clearProperty(LoginManager.TOKEN_PROPERTY);
    }

    @Test
    public void facebookLogInOpensTheAccountLinkedToTheToken() {
        JsonObject account = api("POST", "user/register", null,
                Map.of("email", "fb1@sign.test", "password", "secret", "fullName", "Finn Facebook", "fbToken", "fb-token-finn"));
        String token = account.get("authToken").getAsString();
        api("POST", "profile", token, Map.of("phone", "+15550100031"));
        api("POST", "validate", token, Map.of("phone", "+15550100031", "token", phoneCode("fb1@sign.test")));
        api("POST", "user/trialPeriod", token, null);
        LoginActivity login = tapAndOpen(signScreen(), R.id.login);

        // No account was registered with this token, so the log-in must fail and start nothing.
        System.setProperty(LoginManager.TOKEN_PROPERTY, "fb-token-of-nobody");
        login.findViewById(R.id.btn_fb_login).performClick();
        assertEquals(login.getString(R.string.email_not_recognized) + ": " + login.getString(R.string.to_create_an_account), alert());

        System.setProperty(LoginManager.TOKEN_PROPERTY, "fb-token-finn");
        login.findViewById(R.id.btn_fb_login).performClick();
        assertEquals(PremiumActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals(id(account), SessionHelper.getInstance().getUserId());
    }
}
