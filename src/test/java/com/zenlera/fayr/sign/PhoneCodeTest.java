/*
 * Drives sign-in for accounts that still need a validated phone, checking each screen the app
 * opens and then the account as the server holds it. The first test goes from login through the
 * phone form and the code screen, where bad input and a wrong code are refused, to the invite
 * screen and a started trial. The second shows that an account whose phone is already on file
 * skips the phone form and reaches its invitation after the code.
 */
package com.zenlera.fayr.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.invitations.InvitationActivity;
import com.zenlera.fayr.modules.parent.InviteParentActivity;
import com.zenlera.fayr.modules.sign.changephone.ChangePhoneActivity;
import com.zenlera.fayr.modules.sign.invitecode.InviteCodeActivity;
import com.zenlera.fayr.modules.sign.login.LoginActivity;

import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** A new account gives its phone, types the code the server sent, and its trial starts. */
public class PhoneCodeTest extends SignTestCase {

    @Test
    public void aNewAccountGivesItsPhoneAndCodeAndStartsItsTrial() {
        JsonObject account = register("phone1@sign.test", "Pat Phone");
        // Nobody is signed in yet, so the splash passes through the tutorial to the sign screen
        // before the login screen opens.
        LoginActivity login = tapAndOpen(signScreen(), R.id.login);
        logIn(login, "phone1@sign.test", "secret");
        ChangePhoneActivity change = launch(next(login));

        ((EditText) change.findViewById(R.id.editTextPhoneNumber)).setText("call me");
        change.findViewById(R.id.sendButton).performClick();
        // The send button acts only when its tap animation ends, so the clock runs before the
        // error is read.
        pass(Duration.ofSeconds(1));
        assertEquals(change.getString(R.string.pleasetypeavaildphone), ((TextInputLayout) change.findViewById(R.id.inputPhoneNumber)).getError());
        ((EditText) change.findViewById(R.id.editTextPhoneNumber)).setText("+15550100041");
        change.findViewById(R.id.sendButton).performClick();
        InviteCodeActivity code = launch(next(change));
        waitUntil("the phone shown", () -> "+15550100041".equals(((TextView) code.findViewById(R.id.phoneNumber)).getText().toString()));

        code.findViewById(R.id.resendCodeButton).performClick();
        // The resend alert is read and dismissed by alert before any code is typed.
        assertEquals(code.getString(R.string.success) + ": " + code.getString(R.string.code_sent), alert());
        String sent = phoneCode("phone1@sign.test");
        // A code one above the one sent, wrapped to four digits, never matches it: 0042 gives 0043
        // and 9999 gives 0000.
        type(code, String.format("%04d", (Integer.parseInt(sent) + 1) % 10000));
        assertEquals(code.getString(R.string.error_exclamation_point) + ": " + code.getString(R.string.invalidecode), alert());
        type(code, sent);

        Intent next = next(code);
        assertEquals(InviteParentActivity.class.getName(), next.getComponent().getClassName());
        launch(next);
        // The trial is polled for rather than asserted at once, since the server-side change may
        // land after the screen opens.
        waitUntil("the trial", () -> "trial".equals(serverUser(account).get("emailList").getAsString()));
        JsonObject subscription = serverUser(account).getAsJsonObject("subscription");
        assertTrue(subscription.get("active").getAsBoolean());
        assertTrue(Instant.parse(subscription.get("expiration").getAsString()).isAfter(Instant.now()));
        assertTrue(serverUser(account).getAsJsonObject("profile").get("phoneValidated").getAsBoolean());
    }

    @Test
    public void anInvitedParentIsLedToTheInvitationAfterTheCode() {
        JsonObject inviter = newAccount("inviter1@sign.test", "Ivy Inviter", "+15550100051");
        JsonObject invited = register("invited1@sign.test", "Ian Invited");
        // The invited account gets its phone through the API, so after login the app asks only for
        // the code.
        api("POST", "profile", invited.get("authToken").getAsString(), Map.of("phone", "+15550100052"));
        api("POST", "invitationToken", inviter.get("authToken").getAsString(),
                Map.of("spouseName", "Ian", "invitedPhone", "+15550100052", "children", List.of("Kim")));
        LoginActivity login = tapAndOpen(signScreen(), R.id.login);
        logIn(login, "invited1@sign.test", "secret");
        InviteCodeActivity code = launch(next(login));
        waitUntil("the phone shown", () -> "+15550100052".equals(((TextView) code.findViewById(R.id.phoneNumber)).getText().toString()));
        type(code, phoneCode("invited1@sign.test"));

        Intent next = next(code);
        assertEquals(InvitationActivity.class.getName(), next.getComponent().getClassName());
        // The invitation screen is told which account sent the invitation.
        assertEquals(id(inviter), next.getStringExtra("userId"));
        launch(next);
    }

    /**
     * Fills the code field and taps next; the caller reads the outcome through next or alert.
     */
    private static void type(InviteCodeActivity code, String digits) {
        ((EditText) code.findViewById(R.id.codeView)).setText(digits);
        code.findViewById(R.id.nextButton).performClick();
    }
}
