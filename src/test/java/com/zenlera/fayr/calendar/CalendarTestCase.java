package com.zenlera.fayr.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.zenlera.fayr.AppTestCase;
import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.calendar.CalendarMenuBottomSheetFragment;
import com.zenlera.fayr.modules.premium.PremiumActivity;
import com.zenlera.fayr.utils.SessionHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The calendar screens from the home screen's tab 0. Their taps start bounce animations, loading
 * dialogs and delayed closes that run on the main looper's clock, so waiting here lets that clock
 * run.
 */
abstract class CalendarTestCase extends AppTestCase {
    private static final AtomicInteger accounts = new AtomicInteger();

    /** Runs the main looper, its clock moving, until the condition holds. */
    static void settle(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what + "; the dialog shows: " + dialogText());
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper's clock run, e.g. through an animation. */
    static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A new parent (registered, phone validated, trial started) who has answered the start questions. */
    static JsonObject parent(String name) {
        int n = accounts.incrementAndGet();
        JsonObject account = newAccount("cal" + n + "-" + name.toLowerCase() + "@x.example", name + " Cal",
                String.format("+1555%07d", 7000000 + n));
        answerQuestions(account);
        return account;
    }

    /** A parent as above who never started the trial. */
    static JsonObject parentWithoutTrial(String name) {
        int n = accounts.incrementAndGet();
        String email = "cal" + n + "-" + name.toLowerCase() + "@x.example";
        String phone = String.format("+1555%07d", 7000000 + n);
        String token = api("POST", "user/register", null, Map.of("email", email, "password", "secret", "fullName", name + " Cal"))
                .get("authToken").getAsString();
        api("POST", "profile", token, Map.of("phone", phone));
        api("POST", "validate", token, Map.of("phone", phone, "token", phoneCode(email)));
        JsonObject account = api("POST", "user/login", null, Map.of("email", email, "password", "secret"));
        answerQuestions(account);
        return account;
    }

    static String token(JsonObject account) {
        return account.get("authToken").getAsString();
    }

    static String id(JsonObject account) {
        return account.getAsJsonObject("user").get("_id").getAsString();
    }

    /** An occupation as a parent's client posts it (path "occupation" or "parenting"). */
    static JsonObject post(JsonObject account, String path, String type, String name, DateTime start, DateTime end,
                           Object... more) {
        Map<String, Object> body = new HashMap<>();
        body.put("type", type);
        if (name != null) body.put("name", name);
        body.put("timeStart", start.toString());
        body.put("timeEnd", end.toString());
        body.put("frequency", "none");
        for (int i = 0; i < more.length; i += 2) body.put((String) more[i], more[i + 1]);
        JsonObject answer = api("POST", path, token(account), body);
        assertEquals(answer.toString(), true, answer.has("_id"));
        return answer;
    }

    /** The occupations the account's client is sent. */
    static List<JsonObject> occupations(JsonObject account) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : api("GET", "occupation", token(account), null).getAsJsonArray("occupations")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    static JsonObject occupationNamed(JsonObject account, String name) {
        for (JsonObject o : occupations(account)) {
            if (o.has("name") && !o.get("name").isJsonNull() && name.equals(o.get("name").getAsString())) return o;
        }
        return null;
    }

    /** The home screen on its calendar tab, for the signed-in parent, once the day's list is drawn. */
    static PremiumActivity home(JsonObject account) {
        signIn(account);
        PremiumActivity home = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        settle("the calendar's day list", () -> SessionHelper.getInstance().loadCalendarOccupation() != null
                && ((RecyclerView) home.findViewById(R.id.rc_occupation)).getAdapter() != null);
        return home;
    }

    /** The rows of the calendar's day list, each as its texts. */
    static List<String> dayList(PremiumActivity home) {
        RecyclerView list = home.findViewById(R.id.rc_occupation);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)));
        return rows;
    }

    /** Taps the day-list row holding the text and returns the screen it opens, started. */
    static <T extends Activity> T openRow(PremiumActivity home, String containing, Class<T> expected) {
        RecyclerView list = home.findViewById(R.id.rc_occupation);
        dayList(home);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(containing)) {
                list.getChildAt(i).findViewById(R.id.ln_cal_item).performClick();
                return next(home, expected);
            }
        }
        fail("no row with " + containing + " in " + dayList(home));
        return null;
    }

    /** The user paging the month grid to the day's month and tapping the day. */
    static void selectDay(PremiumActivity home, LocalDate day) {
        MaterialCalendarView calendar = home.findViewById(R.id.mvc_calendar);
        CalendarDay target = CalendarDay.from(day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth());
        calendar.setCurrentDate(target);
        pass(500);
        List<View> views = new ArrayList<>();
        all(calendar, views);
        for (View v : views) {
            if (v.getClass().getSimpleName().equals("DayView") && v.isShown()
                    && target.equals(ReflectionHelpers.callInstanceMethod(v, "getDate"))) {
                v.performClick();
                pass(500);
                return;
            }
        }
        fail("no day " + day + " on the calendar");
    }

    private static void all(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all(((ViewGroup) view).getChildAt(i), views);
        }
    }

    /** The calendar's "+" and then one of the sheet's buttons. */
    static void fromMenu(PremiumActivity home, int button) {
        home.findViewById(R.id.btn_add_event).performClick();
        settle("the calendar menu", () -> menu(home) != null && menu(home).getDialog() != null && menu(home).getDialog().isShowing());
        menu(home).getDialog().findViewById(button).performClick();
        pass(1000);
    }

    static CalendarMenuBottomSheetFragment menu(PremiumActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof CalendarMenuBottomSheetFragment) return (CalendarMenuBottomSheetFragment) f;
        }
        return null;
    }

    /** The screen the activity starts next, checked to be of the expected class, started. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = nextIntent(from);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return launch(intent);
    }

    static Intent nextIntent(Activity from) {
        Intent[] next = new Intent[1];
        settle("a screen started from " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the screen to close and hands its result to the screen that started it. */
    static void closes(Activity screen, Activity caller, Intent started) {
        settle(screen.getClass().getSimpleName() + " to close", screen::isFinishing);
        shadowOf(caller).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** A finger down and up on the view, as its touch listeners see it. */
    static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /** A tap on the list's row at the position, as the app's RecyclerTouchListener sees it. */
    static void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        pass(300);
    }

    /** A tap on the list's row whose texts contain the given text. */
    static void tapRow(RecyclerView list, String containing) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(containing)) {
                tapRow(list, list.getChildAdapterPosition(list.getChildAt(i)));
                return;
            }
        }
        fail("no row with " + containing + " in " + texts(list));
    }

    /** The user scrolling a number wheel (the repeat picker) to the given value. */
    static void scrollTo(NumberPicker picker, int value) {
        int old = picker.getValue();
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    static void touch(Activity screen, int id) {
        touch(screen.findViewById(id));
    }

    /** The toolbar's right action (save, edit, confirm), which acts when its bounce ends. */
    static void action(Activity screen) {
        touch(screen, R.id.btn_next);
        pass(1000);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts of the showing dialog. */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return "(none)";
        return texts(dialog.getWindow().getDecorView());
    }

    /** Taps the button of the showing dialog whose texts contain the given text. */
    static void answerDialog(String containing, int button) {
        settle("a dialog saying " + containing, () -> dialogText().contains(containing));
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        pass(500);
    }

    static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) texts.append(((TextView) view).getText()).append(" | ");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
