package com.zenlera.fayr;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenlera.fayr.apiServices.APIManager;
import com.zenlera.fayr.stubserver.StubServers;
import com.zenlera.fayr.utils.RetrofitHelper;
import com.zenlera.fayr.utils.SessionHelper;

import butterknife.internal.DebouncingOnClickListener;

import io.realm.Realm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the app as Android starts it, against the stand-in servers started once for the test JVM,
 * with the base-URL settings pointed at them. Each test starts with an empty database and session.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    private static StubServers servers;
    private static final StringBuilder serverLog = new StringBuilder();

    @Before
    public void startFresh() {
        startServers();
        // The app's singletons and the in-memory database outlive one test in Robolectric's sandbox.
        for (Class<?> singleton : new Class<?>[] {SessionHelper.class, RetrofitHelper.class, APIManager.class}) {
            ReflectionHelpers.setStaticField(singleton, "ourInstance", ReflectionHelpers.callConstructor(singleton));
        }
        // A bound click turns ButterKnife's clicks off until the main looper runs the post that turns
        // them on; a test that ends before that post would leave the next test's clicks ignored.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // FileProvider keeps the roots it read in a static cache, which outlives a test: each test has its own files folder.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(Realm::deleteAll);
        realm.close();
    }

    private static synchronized void startServers() {
        if (servers != null) return;
        PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override public void write(int b) {
                out.write(b);
                synchronized (serverLog) { serverLog.append((char) b); }
            }
        }, true));
        servers = StubServers.start(0, 0);
        System.setProperty("fayr.api.baseUrl", servers.apiBaseUrl());
        System.setProperty("fayr.rss.baseUrl", servers.blogBaseUrl());
        System.setProperty("fayr.chat.url", servers.chatUrl());
        System.setProperty("fayr.s3.endpoint", servers.filesBaseUrl());
        System.setProperty("fayr.files.baseUrl", servers.filesBaseUrl());
    }

    /** Runs the main looper until the condition holds, while the app's background threads work. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Waits until the activity starts another one, and returns that intent. */
    protected static Intent waitForNextActivity(Activity from) {
        Intent[] next = new Intent[1];
        waitUntil("an activity started from " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the activity an intent names, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Calls the stand-in REST API as another client would; token may be null. */
    protected static JsonObject api(String method, String path, String token, Object body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(servers.apiBaseUrl() + path).openConnection();
            c.setRequestMethod(method);
            if (token != null) c.setRequestProperty("Authorization", token);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                c.getOutputStream().write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return new Gson().fromJson(text, JsonObject.class);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A new account as the app makes one: registered (sign-up is on the web), its phone validated
     * with the code the server sent, and its trial started. Returns the server's login answer
     * (authToken, user).
     */
    protected static JsonObject newAccount(String email, String name, String phone) {
        JsonObject account = api("POST", "user/register", null, Map.of("email", email, "password", "secret", "fullName", name));
        String token = account.get("authToken").getAsString();
        api("POST", "profile", token, Map.of("phone", phone));
        api("POST", "validate", token, Map.of("phone", phone, "token", phoneCode(email)));
        api("POST", "user/trialPeriod", token, null);
        return api("POST", "user/login", null, Map.of("email", email, "password", "secret"));
    }

    /** The start questionnaire answered, as QuestionsActivity posts it. */
    protected static void answerQuestions(JsonObject account) {
        String token = account.get("authToken").getAsString();
        List<Map<String, String>> answers = new ArrayList<>();
        for (JsonElement q : api("GET", "questions", token, null).getAsJsonArray("results")) {
            answers.add(Map.of("_id", q.getAsJsonObject().get("_id").getAsString(), "action", "yes"));
        }
        api("POST", "answers", token, answers);
    }

    /** Connects two accounts: the first invites the second's phone, the second accepts. */
    protected static void connect(JsonObject inviter, JsonObject invitee, String... children) {
        String phone = invitee.getAsJsonObject("user").getAsJsonObject("profile").get("phone").getAsString();
        JsonObject invitation = api("POST", "invitationToken", inviter.get("authToken").getAsString(),
                Map.of("spouseName", invitee.getAsJsonObject("user").get("name").getAsString(),
                        "invitedPhone", phone, "children", List.of(children)));
        api("GET", "invite/" + invitation.get("token").getAsString() + "?phone=" + phone,
                invitee.get("authToken").getAsString(), null);
    }

    /**
     * Sets an account's subscription in the stand-in server's data, as the billing side outside the
     * app's API would (web store, renewals, expiry). Only tests do this: no endpoint of the stand-in can.
     * Keys: emailList, webUser, active, allowUnlimitedAccess, expiration.
     */
    protected static void subscription(String email, Map<String, Object> state) {
        Object store = ReflectionHelpers.getField(ReflectionHelpers.getField(servers, "chat"), "store");
        synchronized (store) {
            Object user = ReflectionHelpers.callInstanceMethod(store, "userByEmail",
                    ReflectionHelpers.ClassParameter.from(String.class, email));
            state.forEach((key, value) ->
                    ReflectionHelpers.setField(user, key.equals("active") ? "subscriptionActive" : key, value));
        }
    }

    /** The push tokens the stand-in server keeps for the account's devices. */
    protected static Set<String> deviceTokens(String email) {
        Object store = ReflectionHelpers.getField(ReflectionHelpers.getField(servers, "chat"), "store");
        synchronized (store) {
            return ReflectionHelpers.getField(ReflectionHelpers.callInstanceMethod(store, "userByEmail",
                    ReflectionHelpers.ClassParameter.from(String.class, email)), "deviceTokens");
        }
    }

    /** The server forgets the account's session, as when it ends it on its side; the app keeps the token. */
    protected static void endSession(JsonObject account) {
        Object store = ReflectionHelpers.getField(ReflectionHelpers.getField(servers, "chat"), "store");
        synchronized (store) {
            ReflectionHelpers.<Map<String, String>>getField(store, "tokens").remove(account.get("authToken").getAsString());
        }
    }

    /** Keeps the account's session in the app, as LoginInteractor does after a log-in. */
    protected static void signIn(JsonObject account) {
        SessionHelper.getInstance().saveAuthToken(account.get("authToken").getAsString(),
                account.getAsJsonObject("user").get("_id").getAsString());
    }

    /** The phone-validation code the stand-in server wrote to its log for this e-mail. */
    protected static String phoneCode(String email) {
        synchronized (serverLog) {
            Matcher m = Pattern.compile("validation code is (\\S+) \\(phone code for " + Pattern.quote(email.toLowerCase()) + "\\)")
                    .matcher(serverLog);
            String code = null;
            while (m.find()) code = m.group(1);
            if (code == null) fail("no phone code was sent for " + email);
            return code;
        }
    }

    /** The last line the stand-in server logged that matches the pattern, matched, or null. */
    protected static Matcher lastServerLog(String regex) {
        synchronized (serverLog) {
            Matcher m = Pattern.compile(regex).matcher(serverLog);
            int at = -1;
            while (m.find()) at = m.start();
            return at >= 0 && m.find(at) ? m : null;
        }
    }
}
