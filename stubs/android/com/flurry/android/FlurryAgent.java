/*
 * Stand-in for com.flurry.android.FlurryAgent from the Flurry Analytics SDK
 * (com.flurry.android:analytics). Analytics must not reach an outside host here, so sessions,
 * events and the user id are kept in this process and written to android.util.Log only.
 */
package com.flurry.android;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

/**
 * Session and event logging without a network. A session starts when the first context starts
 * one and ends when the last one ends it; a start within the continue-session window after that
 * end keeps the same session.
 */
public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    private static boolean logEnabled = false;
    private static int logLevel = Log.WARN;
    private static long continueSessionMillis = 10000L;
    private static FlurryAgentListener listener;
    private static String apiKey;

    private static int activeContexts = 0;
    private static long lastEndElapsed = -1L;

    private FlurryAgent() {
    }

    public static synchronized void onStartSession(Context context) {
        boolean newSession = activeContexts == 0
                && (lastEndElapsed < 0 || SystemClock.elapsedRealtime() - lastEndElapsed > continueSessionMillis);
        activeContexts++;
        if (newSession) {
            log("session started for " + context.getClass().getSimpleName() + " (key " + apiKey + ")");
            if (listener != null) {
                listener.onSessionStarted();
            }
        }
    }

    public static synchronized void onEndSession(Context context) {
        if (activeContexts > 0) {
            activeContexts--;
        }
        if (activeContexts == 0) {
            lastEndElapsed = SystemClock.elapsedRealtime();
            log("session paused for " + context.getClass().getSimpleName());
        }
    }

    public static void logEvent(String eventId) {
        log("event: " + eventId);
    }

    public static void setUserId(String id) {
        log("user id: " + id);
    }

    private static void log(String message) {
        if (logEnabled) {
            Log.println(logLevel, TAG, message);
        }
    }

    /**
     * Collects the settings and applies them in build.
     */
    public static class Builder {

        private boolean logEnabled = false;
        private int logLevel = Log.WARN;
        private long continueSessionMillis = 10000L;
        private FlurryAgentListener listener;

        public Builder withLogEnabled(boolean enabled) {
            this.logEnabled = enabled;
            return this;
        }

        /**
         * Accepted and ignored: the stand-in reports no crashes anywhere.
         */
        public Builder withCaptureUncaughtExceptions(boolean capture) {
            return this;
        }

        public Builder withLogLevel(int level) {
            this.logLevel = level;
            return this;
        }

        public Builder withContinueSessionMillis(long millis) {
            this.continueSessionMillis = millis;
            return this;
        }

        public Builder withListener(FlurryAgentListener listener) {
            this.listener = listener;
            return this;
        }

        public void build(Context context, String apiKey) {
            synchronized (FlurryAgent.class) {
                FlurryAgent.logEnabled = logEnabled;
                FlurryAgent.logLevel = logLevel;
                FlurryAgent.continueSessionMillis = continueSessionMillis;
                FlurryAgent.listener = listener;
                FlurryAgent.apiKey = apiKey;
            }
            log("initialized for " + context.getPackageName());
        }
    }
}
