/*
 * Receives refreshed messaging tokens and stores each one under PROPERTY_REG_ID in the preferences
 * file named after PremiumActivity. On API 26 and later the token goes through
 * FayrJobIntentService, whose onHandleWork finds the "REG" extra and saves it. Earlier versions
 * write it directly here.
 */
package com.zenlera.fayr.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.zenlera.fayr.modules.premium.PremiumActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseIDService
        extends FirebaseInstanceIdService {

    private static final String TAG = "FirebaseIDService";

    @Override
    public void onTokenRefresh() {


        String refreshedToken = FirebaseInstanceId.getInstance().getToken();


        // The intent needs no component because enqueueWork delivers it to FayrJobIntentService by
        // class.
        Intent i = new Intent();
        i.putExtra("REG",refreshedToken);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            FayrJobIntentService.enqueueWork(getApplicationContext(),i);
        } else {

            sendRegistrationToServer(refreshedToken); }
    }

    private void sendRegistrationToServer(String registrationID) {

        SharedPreferences prefs = getSharedPreferences(PremiumActivity.class.getSimpleName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("PROPERTY_REG_ID", registrationID);
        editor.apply();


    }
}
