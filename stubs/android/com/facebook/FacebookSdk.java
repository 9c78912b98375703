/*
 * Stand-in for com.facebook.FacebookSdk from the Facebook Android SDK (facebook-core).
 * Nothing is sent to Facebook here; initializing only keeps the application context, and the
 * login stand-in refuses to start before it, as the real SDK does.
 */
package com.facebook;

import android.content.Context;

/**
 * Holds the application context once sdkInitialize has run.
 */
public final class FacebookSdk {

    private static volatile Context applicationContext;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }
}
