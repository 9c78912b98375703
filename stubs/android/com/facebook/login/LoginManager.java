/*
 * Stand-in for com.facebook.login.LoginManager from the Facebook Android SDK (facebook-common).
 * Sign-in stand-in: no Facebook screen and no network. A login reads the token to hand out from
 * the Java system property "fayr.facebook.token" (a token the stand-in backend accepts at
 * user/fbtoken). With a token the callback gets onSuccess with every requested permission
 * granted; without one the user is taken to have cancelled. The outcome is posted to the main
 * looper, as the real login returns later through the activity result.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * Starts logins and reports them to the callback registered last.
 */
public class LoginManager {

    /** Java system property holding the token the stand-in login returns. */
    public static final String TOKEN_PROPERTY = "fayr.facebook.token";

    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;

    LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (!FacebookSdk.isInitialized()) {
            throw new FacebookException("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
        }
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * The callback manager takes no part in the stand-in; the callback receives the next login.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> target = callback;
        final LinkedHashSet<String> granted = new LinkedHashSet<>(permissions);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                String token = System.getProperty(TOKEN_PROPERTY);
                if (token == null || token.isEmpty()) {
                    target.onCancel();
                } else {
                    target.onSuccess(new LoginResult(new AccessToken(token), granted));
                }
            }
        });
    }
}
