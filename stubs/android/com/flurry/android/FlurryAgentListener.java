/*
 * Stand-in for com.flurry.android.FlurryAgentListener from the Flurry Analytics SDK
 * (com.flurry.android:analytics). Only the member the app implements.
 */
package com.flurry.android;

/**
 * Told by FlurryAgent when a new analytics session starts.
 */
public interface FlurryAgentListener {

    void onSessionStarted();
}
