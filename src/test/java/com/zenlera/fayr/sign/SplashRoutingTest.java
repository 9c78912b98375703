/*
 * Tests where the splash sends a parent who is already signed in, changing the account on the
 * server between starts. Without a co-parent it goes to a received invitation or to the invite
 * screen. A linked parent without a validated phone goes to the phone form or the code screen. A
 * lapsed subscription ends the session at the login screen while unlimited access goes on, and a
 * notification's module picks the screen. Each sign-in is followed by one splashLeadsTo, which
 * checks the screen chosen.
 */
package com.zenlera.fayr.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.invitations.InvitationActivity;
import com.zenlera.fayr.modules.menu.familySettings.FamilySettingsActivity;
import com.zenlera.fayr.modules.parent.InviteParentActivity;
import com.zenlera.fayr.modules.premium.PremiumActivity;
import com.zenlera.fayr.modules.sign.changephone.ChangePhoneActivity;
import com.zenlera.fayr.modules.sign.invitecode.InviteCodeActivity;
import com.zenlera.fayr.modules.sign.login.LoginActivity;
import com.zenlera.fayr.modules.sign.questions.QuestionsActivity;
import com.zenlera.fayr.modules.splash.SplashActivity;
import com.zenlera.fayr.utils.SessionHelper;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The splash's rules for a signed-in parent: co-parent link, phone, subscription, notification. */
public class SplashRoutingTest extends SignTestCase {

    @Test
    public void withoutAChatRoomTheSplashOpensTheReceivedInvitationOrTheInviteScreen() {
        JsonObject alone = newAccount("route1@sign.test", "Rae Route", "+15550100071");
        signIn(alone);
        splashLeadsTo(InviteParentActivity.class);

        JsonObject invited = newAccount("route2@sign.test", "Rex Route", "+15550100072");
        api("POST", "invitationToken", alone.get("authToken").getAsString(),
                Map.of("spouseName", "Rex", "invitedPhone", "+15550100072", "children", List.of("Kim")));
        // The invited account starts with fresh app state, so nothing of the first account's
        // session carries over.
        restartSignedIn(invited);
        Intent next = splashLeadsTo(InvitationActivity.class);
        assertEquals(id(alone), next.getStringExtra("userId"));
        // The phone extra comes without the leading plus of the number the invitation was sent to.
        assertEquals("15550100072", next.getStringExtra("phone"));
    }

    @Test
    public void aConnectedParentWithoutAValidatedPhoneIsAskedForIt() {
        JsonObject noPhone = register("route3@sign.test", "Ned Nophone");
        JsonObject other = newAccount("route4@sign.test", "Olga Other", "+15550100074");
        connect(noPhone, other, "Kim");
        signIn(noPhone);
        // An account never given a phone is sent to the phone form even though it is linked.
        splashLeadsTo(ChangePhoneActivity.class);

        // After this account's phone changes through the API, the splash sends it to the code
        // screen with the new number.
        api("POST", "profile", other.get("authToken").getAsString(), Map.of("phone", "+15550100075"));
        restartSignedIn(other);
        assertEquals("+15550100075", splashLeadsTo(InviteCodeActivity.class).getStringExtra(InviteCodeActivity.PHONE_NUMBER));
    }

    @Test
    public void anExpiredOrInactiveSubscriptionEndsTheSessionAndUnlimitedAccessGoesOn() {
        JsonObject me = newAccount("route5@sign.test", "Sue Sub", "+15550100076");
        connect(me, newAccount("route6@sign.test", "Sam Sub", "+15550100077"), "Kim");

        subscription("route5@sign.test", Map.of("active", false, "expiration", "2020-01-01T00:00:00.000Z"));
        signIn(me);
        Intent next = splashLeadsTo(LoginActivity.class);
        assertEquals("freeTrialExpired", next.getStringExtra("inactiveaccount"));
        // Ending the session clears the stored token, which is why each later case signs in again.
        assertNull(SessionHelper.getInstance().getAuthToken());
        LoginActivity login = launch(next);
        assertEquals(login.getString(R.string.Trial_Expired) + ": " + login.getString(R.string.reative_account_body), alert());

        // A web user whose inactive account has an empty email list gets the plain inactiveaccount
        // reason instead of freeTrialExpired.
        subscription("route5@sign.test", Map.of("webUser", true, "active", false, "emailList", ""));
        signIn(me);
        assertEquals("inactiveaccount", splashLeadsTo(LoginActivity.class).getStringExtra("inactiveaccount"));

        subscription("route5@sign.test", Map.of("webUser", false, "allowUnlimitedAccess", true));
        signIn(me);
        // Unlimited access gets past the subscription check to the questionnaire, which this
        // account has not answered.
        splashLeadsTo(QuestionsActivity.class);
    }

    @Test
    public void aNotificationOpensTheScreenOfItsModule() {
        JsonObject me = newAccount("route8@sign.test", "Nora Note", "+15550100078");
        connect(me, newAccount("route9@sign.test", "Nick Note", "+15550100079"), "Kim");
        signIn(me);

        Intent next = splashFromNotification("message");
        assertEquals(PremiumActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("message", next.getStringExtra("pushnotification"));
        assertEquals(FamilySettingsActivity.class.getName(), splashFromNotification("Add Child").getComponent().getClassName());
    }

    /**
     * Builds the intent a notification would give the splash, carrying the module name and a fixed
     * module date, and returns the screen the splash opens.
     */
    private static Intent splashFromNotification(String module) {
        Intent tray = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("module", module).putExtra("moduleDate", "2026-12-17");
        return next(Robolectric.buildActivity(SplashActivity.class, tray).setup().get());
    }
}
