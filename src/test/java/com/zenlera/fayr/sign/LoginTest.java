/*
 * Tests e-mail log-in from the sign screen. A good log-in must open PremiumActivity, store the
 * user id, the auth token and the User row, and leave this device's Firebase token as the
 * account's only device token on the server. Empty fields and a wrong password must show errors
 * and start nothing. Three subscription states follow: an expired subscription and an inactive web
 * one are refused with different alerts, while an active web user gets through.
 */
package com.zenlera.fayr.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.zenlera.fayr.R;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.modules.premium.PremiumActivity;
import com.zenlera.fayr.modules.sign.login.LoginActivity;
import com.zenlera.fayr.utils.SessionHelper;

import io.realm.Realm;

import java.time.Duration;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/** Log in with e-mail and password, and the subscription check that follows it. */
public class LoginTest extends SignTestCase {

    @Test
    public void logInFromTheSignScreenLeadsToTheHomeScreen() {
        JsonObject account = newAccount("login1@sign.test", "Lou Login", "+15550100001");
        LoginActivity login = tapAndOpen(signScreen(), R.id.login);
        // The e-mail is typed with a capital letter, so the account must be matched regardless of
        // case.
        logIn(login, "Login1@sign.test", "secret");

        Intent next = next(login);
        assertEquals(PremiumActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id(account), SessionHelper.getInstance().getUserId());
        assertNotNull(SessionHelper.getInstance().getAuthToken());
        assertNotNull(Realm.getDefaultInstance().where(User.class).equalTo("id", id(account)).findFirst());
        // The server must hold exactly one device token for the account, the one Firebase gives
        // this device.
        assertEquals(Set.of(FirebaseInstanceId.getInstance().getToken()), deviceTokens("login1@sign.test"));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreShown() {
        newAccount("login2@sign.test", "Lee Login", "+15550100002");
        LoginActivity login = tapAndOpen(signScreen(), R.id.login);
        logIn(login, "", "");
        // A second of passed time lets the field errors show before they are read.
        pass(Duration.ofSeconds(1));
        assertEquals(login.getString(R.string.error_invalid_email), ((TextInputLayout) login.findViewById(R.id.inputEmail)).getError());
        assertEquals(login.getString(R.string.error_fill_password), ((TextInputLayout) login.findViewById(R.id.inputPassword)).getError());

        logIn(login, "login2@sign.test", "not-my-password");
        assertEquals(login.getString(R.string.email_not_recognized) + ": " + login.getString(R.string.to_create_an_account), alert());
        // The e-mail error left by the empty attempt is gone, so the wrong password shows up only
        // as an alert.
        assertNull(((TextInputLayout) login.findViewById(R.id.inputEmail)).getError());
        assertNull(SessionHelper.getInstance().getAuthToken());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void onlyALiveSubscriptionGetsThrough() {
        newAccount("expired@sign.test", "Eve Expired", "+15550100003");
        // Inactive with a past expiration date, which must bring the trial-expired alert.
        subscription("expired@sign.test", Map.of("active", false, "expiration", "2020-01-01T00:00:00.000Z"));
        newAccount("webgone@sign.test", "Walt Web", "+15550100004");
        subscription("webgone@sign.test", Map.of("webUser", true, "active", false));
        newAccount("webpaid@sign.test", "Wanda Web", "+15550100005");
        // Active web user whose expiration date is also past; it must still pass, so a past date
        // alone doesn't stop an active web user.
        subscription("webpaid@sign.test", Map.of("webUser", true, "active", true, "emailList", "", "expiration", "2020-01-01T00:00:00.000Z"));
        LoginActivity login = tapAndOpen(signScreen(), R.id.login);

        logIn(login, "expired@sign.test", "secret");
        assertEquals(login.getString(R.string.Trial_Expired) + ": " + login.getString(R.string.reative_account_body), alert());
        logIn(login, "webgone@sign.test", "secret");
        assertEquals(login.getString(R.string.inactive_account_popup) + ": " + login.getString(R.string.reative_account_body), alert());
        // Neither refused log-in may have started an activity.
        assertNull(shadowOf(login).getNextStartedActivity());

        logIn(login, "webpaid@sign.test", "secret");
        assertEquals(PremiumActivity.class.getName(), next(login).getComponent().getClassName());
    }
}
