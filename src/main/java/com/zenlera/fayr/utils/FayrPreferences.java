package com.zenlera.fayr.utils;

import android.content.SharedPreferences;

import com.zenlera.fayr.modules.FayrApplication;

/**
 * Small flags kept in the shared preferences from FayrApplication. Nothing is written when those
 * preferences are null.
 */
public class FayrPreferences {

    /**
     * Stores the flag under the caller's key, e.g. (false, "occupationRequest").
     */
    public void saveOccupationRequest(boolean value, String key) {
        SharedPreferences sharedPreferences = FayrApplication.getSharedPreferences();
        if (sharedPreferences == null)
            return;
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
}
