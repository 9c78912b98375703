package com.zenlera.fayr.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenlera.fayr.AppTestCase;
import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.FayrApplication;
import com.zenlera.fayr.modules.menu.MenuActivity;
import com.zenlera.fayr.modules.premium.PremiumActivity;
import com.zenlera.fayr.modules.splash.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The menu's jobs start as the app starts for a signed-in parent with a co-parent: the splash leads to the
 * calendar screen, whose menu icon opens the menu.
 */
abstract class MenuTestCase extends AppTestCase {

    /** A parent connected to a co-parent; the e-mails and phones are made from the tag. */
    static JsonObject[] family(String tag) {
        JsonObject me = newAccount(tag + "-me@menu.test", "Dana " + tag, phone(tag, 1));
        JsonObject other = newAccount(tag + "-other@menu.test", "Alex " + tag, phone(tag, 2));
        connect(me, other, "Robin");
        answerQuestions(me);
        return new JsonObject[] {me, other};
    }

    private static String phone(String tag, int n) {
        return "+1555" + String.format("%06d", Math.abs(tag.hashCode()) % 1000000) + n;
    }

    /** Signs the account in, starts the app and opens the menu from the calendar screen. */
    static MenuActivity openMenu(JsonObject account) {
        signIn(account);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = next(splash);
        assertEquals(PremiumActivity.class.getName(), next.getComponent().getClassName());
        PremiumActivity premium = launch(next);
        click(premium.findViewById(R.id.imgBtnToolbarMenu));
        return launch(next(premium));
    }

    /** The billing side sets an account's subscription (fields as in AppTestCase.subscription). */
    static void subscription(JsonObject account, Object... fields) {
        Map<String, Object> state = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) state.put((String) fields[i], fields[i + 1]);
        subscription(account.getAsJsonObject("user").get("userName").getAsString(), state);
    }

    /** Signs in and keeps the account's user as the splash screen does (fetched, then saved in the database). */
    static void signInWithUser(JsonObject account) {
        signIn(account);
        FayrApplication app = (FayrApplication) RuntimeEnvironment.getApplication();
        app.getRDB().saveUserDB(app.toRealmObejcts().toUser(app.getApi().getUserRX().toBlocking().first().getUser()));
    }

    /** Lets the main looper's clock run, so the tap animations end. */
    static void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Like waitUntil, but lets the main looper's clock run too (dialogs and delayed screens need time). */
    static void settle(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            pass(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The parent allows the camera and the storage when the app asks. */
    static void allowCameraAndStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Clicks a view a moment after the last tap, as a finger does (ButterKnife ignores a second click in the same moment). */
    static void click(View view) {
        pass(Duration.ofMillis(300));
        view.performClick();
        pass(Duration.ofMillis(300));
    }

    /** Presses a view as a finger does (some screens act on the touch, not the click). */
    static void press(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** A file in the app's files with these bytes, as a picker hands it over: a content Uri of the app's FileProvider. */
    static Uri file(String name, byte[] content) {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return FileProvider.getUriForFile(app, "com.zenlera.fayr.provider", file);
    }

    /** A photo in the app's files, as the gallery hands it over: a content Uri of the app's FileProvider. */
    static Uri photo(String name) {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return FileProvider.getUriForFile(app, "com.zenlera.fayr.provider", file);
    }

    /** Starts the screen an intent names and keeps its controller, to pause and resume it. */
    static <T extends Activity> ActivityController<T> start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the row at a position of a list, as a finger does. */
    static void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The bytes a URL serves (the stand-in file store), or null when it answers with an error. */
    static byte[] fetch(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            return c.getResponseCode() == 200 ? c.getInputStream().readAllBytes() : null;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Like waitForNextActivity, with the clock running: the screen that the activity starts. */
    static Intent next(Activity from) {
        Intent[] next = new Intent[1];
        settle("a screen started from " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Answers the picker the activity started for a result (a gallery, a document or a camera) with this Uri. */
    static void pickerAnswers(Activity activity, Uri picked) {
        ShadowActivity.IntentForResult request;
        do {
            request = shadowOf(activity).getNextStartedActivityForResult();
            if (request == null) fail("no picker was started");
        } while (request.requestCode < 0);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().setData(picked).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        shadowOf(activity).clearNextStartedActivities();
        pass(Duration.ofMillis(500));
    }

    /** Taps a view (the screens act when its bounce animation ends) and returns the screen it opens. */
    static <T extends Activity> T tapAndOpen(Activity from, int id) {
        click(from.findViewById(id));
        pass(Duration.ofSeconds(1));
        return launch(next(from));
    }
}
