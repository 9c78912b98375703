package com.zenlera.fayr.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenlera.fayr.AppTestCase;
import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.premium.PremiumActivity;
import com.zenlera.fayr.modules.splash.SplashActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The premium screen of a signed-in parent, reached from the app's start, and the app's alert
 * dialogs. The app's loading views finish on animations, so waiting here lets the clock run.
 */
abstract class ParentsTestCase extends AppTestCase {

    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    /**
     * socket.io's HTTP client for this test's chat sockets. Its shared default serves only five
     * requests to one host at a time, and each socket a test leaves behind keeps a long poll there.
     */
    private OkHttpClient socketHttp;

    /** Splash → premium screen for an account whose questionnaire is answered. */
    protected PremiumActivity startSignedIn(JsonObject account) {
        answerQuestions(account);
        signIn(account);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        settle("the screen after the splash", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(PremiumActivity.class.getName(), next[0].getComponent().getClassName());
        return open(PremiumActivity.class, next[0]);
    }

    /**
     * Starts the activity as Android would. It is stopped and destroyed after the test, as leaving
     * it would, which closes the chat socket it opened.
     */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    @Before
    public void giveTheSocketsTheirOwnHttpClient() {
        socketHttp = new OkHttpClient();
        io.socket.engineio.client.Socket.setDefaultOkHttpCallFactory(socketHttp);
    }

    @After
    public void leaveActivities() {
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // A closed socket's last long poll stays open on the server until it times out.
        socketHttp.dispatcher().cancelAll();
        io.socket.engineio.client.Socket.setDefaultOkHttpCallFactory(null);
    }

    /** Like waitUntil, while the main looper's clock runs on. */
    protected static void settle(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what + " (alert on screen: " + alertText() + ")");
    }

    /** The newest alert dialog (FayrAlertDialog) on screen, or null. */
    protected static Dialog shownAlert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(R.id.alertText) != null) {
                return d;
            }
        }
        return null;
    }

    protected static String alertText() {
        Dialog d = shownAlert();
        return d == null ? null : ((TextView) d.findViewById(R.id.alertText)).getText().toString();
    }

    protected static void clickAlert() {
        click(shownAlert().findViewById(R.id.okBtn));
    }

    /** A tap, and the main looper run: ButterKnife takes no further tap until it has run. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the activity starts another one, and returns that intent. */
    protected static Intent nextActivity(Activity from) {
        Intent[] next = new Intent[1];
        settle("an activity started from " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }
}
