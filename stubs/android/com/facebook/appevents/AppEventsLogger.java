/*
 * Stand-in for com.facebook.appevents.AppEventsLogger from the Facebook Android SDK
 * (facebook-core). App events must not reach Facebook here; activation is only logged.
 */
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

/**
 * App activation logging without a network.
 */
public class AppEventsLogger {

    private static final String TAG = "AppEventsLogger";

    public static void activateApp(Application application) {
        Log.d(TAG, "activateApp " + application.getPackageName());
    }
}
