/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceIdService from Firebase Instance ID
 * (firebase-iid before 18.0; removed from the served versions). onTokenRefresh runs when the
 * service is started with the action "com.google.firebase.INSTANCE_ID_EVENT", which the
 * FirebaseInstanceId stand-in sends when it makes the install's token.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the service told when the instance id token changes.
 */
public abstract class FirebaseInstanceIdService extends Service {

    public static final String ACTION_INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_INSTANCE_ID_EVENT.equals(intent.getAction())) {
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
