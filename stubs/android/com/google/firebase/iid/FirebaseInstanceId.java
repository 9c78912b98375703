/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceId from Firebase Instance ID
 * (firebase-iid). No token comes from Google here: the first getToken of an install makes one
 * from a random UUID, keeps it in the app's SharedPreferences and, like the real SDK, tells the
 * app's FirebaseInstanceIdService (action "com.google.firebase.INSTANCE_ID_EVENT").
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The install's instance id token.
 */
public final class FirebaseInstanceId {

    private static final String PREFS = "com.google.firebase.iid.FirebaseInstanceId";
    private static final String KEY_TOKEN = "token";

    private static FirebaseInstanceId instance;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        Context context = currentApplication();
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token;
        synchronized (FirebaseInstanceId.class) {
            token = prefs.getString(KEY_TOKEN, null);
            if (token != null) {
                return token;
            }
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        Intent refresh = new Intent(FirebaseInstanceIdService.ACTION_INSTANCE_ID_EVENT);
        refresh.setPackage(context.getPackageName());
        context.startService(refresh);
        return token;
    }

    /**
     * The real SDK finds the application through FirebaseApp, which a content provider sets up;
     * the stand-in asks the running ActivityThread for it.
     */
    private static Context currentApplication() {
        try {
            Object application = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (application == null) {
                throw new IllegalStateException("No application is running");
            }
            return (Context) application;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot find the running application", e);
        }
    }
}
