/*
 * Stand-in for com.google.android.libraries.places.api.Places from the Places SDK for Android
 * (com.google.android.libraries.places:places). Nothing goes to Google here: initializing only
 * keeps the application context and key.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

/**
 * Process-wide set-up of the Places stand-in.
 */
public final class Places {

    private static Context applicationContext;
    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String key) {
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("API Key must not be null or empty.");
        }
        applicationContext = context.getApplicationContext();
        apiKey = key;
    }

    public static synchronized boolean isInitialized() {
        return applicationContext != null && apiKey != null;
    }
}
