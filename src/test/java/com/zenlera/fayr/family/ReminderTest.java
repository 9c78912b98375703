/*
 * Each test builds, through the server, a parent who has invited a co-parent who never signs up,
 * starts the app on its calendar home screen and reaches a control that needs a connected
 * co-parent. Both tests then end in reminderSentTo, which answers the connect dialog that control
 * brings up and checks that the server logged a reminder SMS to the invited phone.
 */
package com.zenlera.fayr.family;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.google.gson.JsonObject;
import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.premium.PremiumActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A parent whose co-parent has not joined yet reminds them, from the calendar menu or the chat. */
public class ReminderTest extends FamilyTestCase {

    /** The home screen of a parent who invited Bob and sent the children. */
    private static PremiumActivity homeWhileWaitingFor(String email, String phone, String bobsPhone) {
        // Only Ann gets an account, so the invitation to Bob stays pending when the app starts.
        JsonObject ann = newAccount(email, "Ann Waiting", phone);
        invited(ann, "Bob", bobsPhone, "Kid");
        answerQuestions(ann);
        signIn(ann);
        return next(startApp(), PremiumActivity.class);
    }

    /**
     * Pressing OK on the connect dialog sends the reminder; bobsPhone comes without its plus,
     * which the log pattern adds in escaped form.
     */
    private static void reminderSentTo(PremiumActivity home, String bobsPhone) {
        answerDialog(home.getString(R.string.connectwithyourcoparenttousethisfeature), R.id.okBtn);
        settle("the reminder sent", () -> dialogText().contains(home.getString(R.string.yourReminderhasbeensuccessfullysend)));
        assertNotNull(lastServerLog("SMS to \\+" + bobsPhone + ": reminder"));
    }

    @Test
    public void fromTheCalendarMenusForfeitDay() {
        PremiumActivity home = homeWhileWaitingFor("fam-re1a@x.example", "+15550191001", "15550191002");
        // The calendar controls are only looked for once the home screen stops loading.
        settle("the home screen loaded", () -> !home.isLoading());
        settle("the calendar", () -> home.findViewById(R.id.btn_add_event) != null && home.findViewById(R.id.btn_add_event).isShown());
        tap(home, R.id.btn_add_event);
        settle("the calendar menu", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnForfeitDay) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnForfeitDay).performClick();
        reminderSentTo(home, "15550191002");
    }

    @Test
    public void fromTheChat() {
        PremiumActivity home = homeWhileWaitingFor("fam-re2a@x.example", "+15550192001", "15550192002");
        settle("the home screen loaded", () -> !home.isLoading());
        tap(home, R.id.nav_item_chat);
        settle("the chat", () -> {
            View send = home.findViewById(R.id.btn_send_msg);
            return send != null && send.isShown();
        });
        tap(home, R.id.btn_send_msg);
        reminderSentTo(home, "15550192002");
    }
}
