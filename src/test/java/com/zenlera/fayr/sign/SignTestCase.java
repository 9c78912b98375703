package com.zenlera.fayr.sign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenlera.fayr.AppTestCase;
import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.sign.SignActivity;
import com.zenlera.fayr.modules.sign.login.LoginActivity;
import com.zenlera.fayr.modules.splash.SplashActivity;
import com.zenlera.fayr.modules.tutorial.TutorialActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The onboarding jobs start as the app starts: the splash, then the screens its rules pick. */
public abstract class SignTestCase extends AppTestCase {

    /** Starts the app and returns the screen the splash leads to. */
    protected static Intent splashLeadsTo(Class<? extends Activity> expected) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = next(splash);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Starts the app with nobody logged in and skips the tutorial to the sign screen. */
    protected static SignActivity signScreen() {
        TutorialActivity tutorial = launch(splashLeadsTo(TutorialActivity.class));
        return tapAndOpen(tutorial, R.id.skipButton);
    }

    /** Starts the app anew, as a new process would (fresh singletons and database), with the account's session. */
    protected void restartSignedIn(JsonObject account) {
        startFresh();
        signIn(account);
    }

    /** Lets the main looper's clock run, so the tap animations end. */
    protected static void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Waits, with the clock running for the loading animations, until the activity starts another one. */
    protected static Intent next(Activity from) {
        Intent[] next = new Intent[1];
        waitUntil("an activity started from " + from.getClass().getSimpleName(), () -> {
            pass(Duration.ofMillis(100));
            return (next[0] = shadowOf(from).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    /** Taps a view (the screens act when its bounce animation ends) and returns the screen it opens. */
    protected static <T extends Activity> T tapAndOpen(Activity from, int id) {
        from.findViewById(id).performClick();
        return launch(next(from));
    }

    /** Waits for the app's alert dialog, returns its title and text, and taps its button. */
    protected static String alert() {
        Dialog[] shown = new Dialog[1];
        waitUntil("an alert", () -> {
            pass(Duration.ofMillis(100));
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.alertTitle) != null && (shown[0] = d) != null;
        });
        String text = ((TextView) shown[0].findViewById(R.id.alertTitle)).getText() + ": "
                + ((TextView) shown[0].findViewById(R.id.alertText)).getText();
        shown[0].findViewById(R.id.okBtn).performClick();
        pass(Duration.ofMillis(100));
        return text;
    }

    /** Types an e-mail and password on the login screen and taps "Log in". */
    protected static void logIn(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.editTextEmail)).setText(email);
        ((EditText) login.findViewById(R.id.editTextPassword)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
    }

    /** An account as sign-up on the web leaves it: registered, no phone yet. */
    protected static JsonObject register(String email, String name) {
        return api("POST", "user/register", null, Map.of("email", email, "password", "secret", "fullName", name));
    }

    /** The account as the server holds it now. */
    protected static JsonObject serverUser(JsonObject account) {
        return api("POST", "user/get", account.get("authToken").getAsString(), Map.of()).getAsJsonObject("user");
    }

    protected static String id(JsonObject account) {
        return account.getAsJsonObject("user").get("_id").getAsString();
    }
}
