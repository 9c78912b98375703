/*
 * Checks the status text the subscription screen works out from the subscription fields written by
 * subscription(...). The first test reaches the screen through the menu row, which must be visible
 * for a web user, and follows the site link. The second test rewrites one account's fields for
 * each case, signs in again, and launches the screen directly.
 */
package com.zenlera.fayr.menu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.menu.MenuActivity;
import com.zenlera.fayr.modules.menu.subscription.SubscriptionActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The subscription status, as the screen computes it. */
public class SubscriptionTest extends MenuTestCase {

    /**
     * Expiration timestamps that lie on either side of the current time: FUTURE leaves a
     * subscription unexpired and PAST makes it expired.
     */
    private static final String FUTURE = "2099-01-01T00:00:00.000Z";
    private static final String PAST = "2020-01-01T00:00:00.000Z";

    @Test
    public void aWebUserOpensTheStatusFromTheMenuAndTheSite() {
        JsonObject me = family("subs1")[0];
        // The arguments after the account alternate between a field name and its value.
        subscription(me, "webUser", true, "active", true, "expiration", FUTURE);
        MenuActivity menu = openMenu(me);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ln_subs).getVisibility());
        SubscriptionActivity screen = tapAndOpen(menu, R.id.ln_subs);
        assertEquals("Active", status(screen));

        click(screen.findViewById(R.id.txt_fayr_site));
        Intent site = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://company.example", site.getDataString());
    }

    /**
     * Web users are judged by the expiration alone (not the active flag the gates read); a trial by its
     * expiration; a paid subscription is active; no list is active with unlimited access or a future expiration.
     */
    @Test
    public void theStatusShownForEachKindOfSubscription() {
        JsonObject me = newAccount("subs2-me@menu.test", "Dana States", "+15550442001");
        // Each case pairs the expected status with the fields written. Worked example: the paidSub
        // case has a PAST expiration yet expects Active, so for a paid list the expiration is not
        // what decides.
        Object[][] states = {
                {"Expired", new Object[] {"webUser", true, "active", true, "expiration", PAST}},
                {"Active", new Object[] {"webUser", true, "active", false, "expiration", FUTURE}},
                {"Active", new Object[] {"webUser", false, "emailList", "trial", "expiration", FUTURE}},
                {"Expired", new Object[] {"emailList", "trial", "active", true, "expiration", PAST}},
                {"Active", new Object[] {"emailList", "paidSub", "expiration", PAST}},
                {"Active", new Object[] {"emailList", "", "allowUnlimitedAccess", true, "expiration", PAST}},
                {"Expired", new Object[] {"emailList", "", "allowUnlimitedAccess", false, "expiration", PAST}},
        };
        for (Object[] state : states) {
            subscription(me, (Object[]) state[1]);
            // The account signs in again after each rewrite, and a new screen is launched, so each
            // case starts from its own session.
            signInWithUser(me);
            SubscriptionActivity screen = launch(new Intent(RuntimeEnvironment.getApplication(), SubscriptionActivity.class));
            // The case's fields form the failure message, so a mismatch names the case that
            // failed.
            assertEquals(java.util.Arrays.toString((Object[]) state[1]), state[0], status(screen));
        }
    }

    private static String status(SubscriptionActivity screen) {
        return ((TextView) screen.findViewById(R.id.txt_subsciption_status)).getText().toString();
    }
}
