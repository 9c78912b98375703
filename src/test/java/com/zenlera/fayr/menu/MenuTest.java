/*
 * Opens the side menu through the app's real start, splash screen then calendar, for connected
 * parents made by MenuTestCase.family. It checks which rows show and where gated rows lead once
 * the subscription has expired on the server.
 */
package com.zenlera.fayr.menu;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenlera.fayr.R;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.modules.menu.MenuActivity;
import com.zenlera.fayr.modules.menu.subscription.SubscriptionActivity;
import com.zenlera.fayr.modules.premium.PremiumActivity;
import com.zenlera.fayr.modules.splash.SplashActivity;

import io.realm.Realm;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The side menu and its subscription check. */
public class MenuTest extends MenuTestCase {

    @Test
    public void menuOpensFromTheCalendarWithItsRowsAndNoSubscriptionRowForAnAppUser() {
        MenuActivity menu = openMenu(family("menu1")[0]);
        for (int row : new int[] {R.id.ln_journal, R.id.ln_vault, R.id.ln_blog, R.id.ln_Partner,
                R.id.ln_mysettingsButton, R.id.ln_familysettingsButton, R.id.feedbakLinear}) {
            assertEquals(View.VISIBLE, menu.findViewById(row).getVisibility());
        }
        // The subscription row is the one row expected hidden for this account.
        assertEquals(View.GONE, menu.findViewById(R.id.ln_subs).getVisibility());
    }

    /** A trial that runs out while the app is open: the menu's features lead to the subscription screen. */
    @Test
    public void aTrialThatRanOutLeadsFromTheMenuToTheSubscription() {
        JsonObject me = family("menu2")[0];
        signIn(me);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash's intent for the calendar is taken before the calendar starts, so the expiry
        // below is set on the server after the splash has run and before the calendar screen is
        // launched.
        Intent toCalendar = next(splash);
        subscription(me, "expiration", "2020-01-01T00:00:00.000Z");
        PremiumActivity premium = launch(toCalendar);
        settle("the calendar keeping the user it fetched", () -> {
            // Each poll opens and closes its own Realm instance and reads the first stored User,
            // whose expiration shows that the calendar fetched and saved the expired subscription.
            Realm realm = Realm.getDefaultInstance();
            User user = realm.where(User.class).findFirst();
            boolean fetched = user.getSubscription().getExpiration().startsWith("2020");
            realm.close();
            return fetched;
        });
        click(premium.findViewById(R.id.imgBtnToolbarMenu));
        MenuActivity menu = launch(next(premium));

        for (int row : new int[] {R.id.ln_journal, R.id.ln_vault}) {
            click(menu.findViewById(row));
            pass(Duration.ofSeconds(1));
            // next removes the started intent, so each pass sees only the screen its own row
            // started.
            Intent next = next(menu);
            assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());
        }
        SubscriptionActivity subscription = launch(new Intent(menu, SubscriptionActivity.class));
        assertEquals(menu.getString(R.string.subscription_expired),
                ((TextView) subscription.findViewById(R.id.txt_subsciption_status)).getText().toString());
    }
}
