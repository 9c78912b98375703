/*
 * Runs the premium home screen end to end. An account is connected to a second one, has its
 * questions answered and is signed in, then the app starts at the splash screen and goes on to
 * PremiumActivity. The test polls until the calendar occupation, this account's chat room and the
 * categories are all held locally. It then clicks each of the five tabs and checks the pager page,
 * the toolbar title and the tab's fragment view, and finally checks that the menu and bell icons
 * each start their activity.
 */
package com.zenlera.fayr.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.zenlera.fayr.R;
import com.zenlera.fayr.models.Categories;
import com.zenlera.fayr.models.ChatRoom;
import com.zenlera.fayr.modules.menu.MenuActivity;
import com.zenlera.fayr.modules.notification.notificationActivity.NotificationActivity;
import com.zenlera.fayr.modules.premium.PremiumActivity;
import com.zenlera.fayr.sign.SignTestCase;
import com.zenlera.fayr.utils.SessionHelper;

import io.realm.Realm;

import java.time.Duration;

import org.junit.Test;

/** The home screen: its loads through PremiumPresenter, its five tabs, the menu icon and the bell. */
public class HomeScreenTest extends SignTestCase {

    @Test
    public void theHomeScreenLoadsOpensItsFiveTabsTheMenuAndTheBell() {
        JsonObject me = newAccount("home1@premium.test", "Hana Home", "+15550200001");
        connect(me, newAccount("home2@premium.test", "Hugo Home", "+15550200002"), "Kim");
        answerQuestions(me);
        signIn(me);
        PremiumActivity home = launch(splashLeadsTo(PremiumActivity.class));
        // The room id is read from the server's copy of the user, so the poll below can look for
        // the same room in Realm.
        String room = serverUser(me).getAsJsonObject("chatRoom").get("_id").getAsString();
        // Passes time in 100 ms steps until all three loads have landed, because the tab checks
        // below rely on them.
        waitUntil("the home screen's loads", () -> {
            pass(Duration.ofMillis(100));
            return SessionHelper.getInstance().loadCalendarOccupation() != null
                    && Realm.getDefaultInstance().where(ChatRoom.class).equalTo("chatRoomId", room).count() == 1
                    && Realm.getDefaultInstance().where(Categories.class).count() > 0;
        });

        int[] tabs = {R.id.nav_item_calendar, R.id.nav_item_chat, R.id.nav_item_expenses, R.id.nav_item_checkin, R.id.nav_item_report};
        // The chat tab's title is the other account's full name rather than a string resource.
        String[] titles = {home.getString(R.string.title_calendar), "Hugo Home", home.getString(R.string.menu_expenses),
                home.getString(R.string.menu_check_in), home.getString(R.string.menu_report)};
        ViewPager pager = home.findViewById(R.id.vp_premium);
        // Walks from the last tab back to the first, so the calendar tab (index 0) is checked
        // after the pager has left it, not only where it may already stand.
        for (int i = tabs.length - 1; i >= 0; i--) {
            home.findViewById(tabs[i]).performClick();
            pass(Duration.ofSeconds(1));
            assertEquals(i, pager.getCurrentItem());
            assertEquals(titles[i], ((TextView) home.findViewById(R.id.txtViewToolbarTitle)).getText().toString());
            // Fails with the tab's index if the adapter's fragment for that tab has no view.
            assertNotNull("tab " + i, ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView());
        }

        home.findViewById(R.id.imgBtnToolbarMenu).performClick();
        // next(home) is read right after each click, so each assertion sees the activity started
        // by that click alone.
        assertEquals(MenuActivity.class.getName(), next(home).getComponent().getClassName());
        home.findViewById(R.id.ln_imgViewNotificationIndicator).performClick();
        assertEquals(NotificationActivity.class.getName(), next(home).getComponent().getClassName());
    }
}
