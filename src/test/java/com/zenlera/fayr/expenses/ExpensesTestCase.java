package com.zenlera.fayr.expenses;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenlera.fayr.AppTestCase;
import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.premium.PremiumActivity;
import com.zenlera.fayr.modules.splash.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the expense and report tests share: the app started with a session, and the gestures they use. */
abstract class ExpensesTestCase extends AppTestCase {

    /** Starts the app signed in as the account and returns the screen the splash opens (the premium tabs). */
    static Intent startSignedIn(JsonObject account) {
        answerQuestions(account);
        signIn(account);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        settle("the screen after the splash", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // Robolectric also lists every start among those for a result: that record is used up too.
        shadowOf(splash).getNextStartedActivityForResult();
        return next[0];
    }

    static PremiumActivity startPremium(JsonObject account) {
        PremiumActivity premium = launch(startSignedIn(account));
        String name = account.getAsJsonObject("user").getAsJsonObject("profile").get("fullName").getAsString();
        settle("the signed-in user on the premium tabs", () -> text(premium, R.id.btn_user).equals(name));
        return premium;
    }

    /** Runs the main looper with the clock moving, for animations and delayed posts. */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Idles with the clock moving until the condition holds, while background threads work. */
    static void settle(String what, java.util.function.BooleanSupplier condition) {
        waitUntil(what, () -> {
            idle(100);
            return condition.getAsBoolean();
        });
    }

    /** A click, then the main looper runs (ButterKnife ignores a second click until it has). */
    static void click(View view) {
        view.performClick();
        idle(200);
    }

    /** A finger press on a view that acts on ACTION_DOWN (the toolbar's action button, month arrows, date fields). */
    static void press(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** A tap on a row of a RecyclerView whose taps a RecyclerTouchListener reports. */
    static void tap(RecyclerView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The message of the alert dialog showing now, or null. */
    static String alertMessage() {
        Dialog alert = alert();
        return alert == null ? null : ((TextView) alert.findViewById(R.id.alertText)).getText().toString();
    }

    /** The alert dialog showing now (the loading dialog may have come later), or null. */
    static Dialog alert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.alertText) != null) return shown.get(i);
        }
        return null;
    }

    /** A receipt photo as the gallery hands it over: a real JPEG behind a content Uri. */
    static Uri receiptPhoto(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.zenlera.fayr.provider", file);
    }

    /** A receipt another client uploaded to the file store, by the URL the app keeps for it. */
    static String uploadedReceipt(JsonObject account, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        String key = "users/" + account.getAsJsonObject("user").get("_id").getAsString() + "/" + name;
        java.net.HttpURLConnection put = (java.net.HttpURLConnection)
                new java.net.URL(System.getProperty("fayr.s3.endpoint") + "fayr-images-production/" + key).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(jpeg.toByteArray());
        if (put.getResponseCode() != 200) throw new IOException("upload refused: " + put.getResponseCode());
        return System.getProperty("fayr.files.baseUrl") + key;
    }

    /** An expense the parent added from another device. */
    static void spend(JsonObject parent, String name, String amount, String category, org.joda.time.DateTime date) {
        api("POST", "expense", parent.get("authToken").getAsString(), Map.of("name", name, "amount", amount,
                "categories", List.of(category), "child", "Kid", "date", date.toString()));
    }

    /** The expenses the server keeps for the account's relation. */
    static List<JsonObject> serverExpenses(JsonObject account) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : api("GET", "expense", account.get("authToken").getAsString(), null).getAsJsonArray("results")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }
}
