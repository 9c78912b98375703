/*
 * Relays each incoming push message to the app in two ways. First, its data fields "module" and
 * "elementId" are sent as a local broadcast with action FAYRBROADCAST. Then, if the message has a
 * notification part, a system notification is posted through FayrNotification. The tap target of
 * that notification comes from naviagtionPending, which maps the module value to an activity and
 * an optional "pushnotification" extra. The broadcaster field is set in onCreate and read by
 * listener, so messages are handled only after onCreate has run, which the Service lifecycle
 * ensures.
 */
package com.zenlera.fayr.services;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenlera.fayr.modules.menu.familySettings.FamilySettingsActivity;
import com.zenlera.fayr.modules.premium.PremiumActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService{

    private static final String TAG="FireBaseMessages";
    /**
     * Assigned in onCreate and used by listener for every received message.
     */
    private LocalBroadcastManager broadcaster;



    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The local broadcast is sent before the notification check below, so data-only messages
        // still reach in-app receivers.
        listener(remoteMessage);

        if (remoteMessage.getNotification() == null) {
            return;
        }

        String title=remoteMessage.getNotification().getTitle();
        String body=remoteMessage.getNotification().getBody();

        PendingIntent naviagtionPending=naviagtionPending(remoteMessage);

        FayrNotification fayrNotification = new FayrNotification(naviagtionPending,this);
        // Any exception while building or posting the notification is caught and dropped, and the
        // broadcast has already gone out by then.
        try {

            // From API 26 (Oreo), notifications need a channel, so the Oreo variant is used there.
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                fayrNotification.notification_Oreo(title, body);
            } else {
                fayrNotification.notification(title, body);
            }

        }catch (Exception e){


        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        broadcaster = LocalBroadcastManager.getInstance(this);
    }

    /**
     * The default target is PremiumActivity with a "pushnotification" extra. The family-related
     * modules replace it with FamilySettingsActivity and no extra. Matching ignores case, so
     * "EXPENSE_EDITED" gives the extra "expense_added". Any module not listed passes moduleDate as
     * the extra.
     */
    public PendingIntent naviagtionPending(     RemoteMessage remoteMessage) {
        Intent i;
        String module =(String) remoteMessage.getData().get("module");
        String moduleDate=(String) remoteMessage.getData().get("moduleDate");
        i = new Intent(this, PremiumActivity.class);

        // module comes straight from the data map, so a message without a "module" key leaves it
        // null and this call throws.
        if (module.equalsIgnoreCase("message")) {
            i.putExtra("pushnotification","message");

        }else if(module.equalsIgnoreCase("expense_added") ||
                module.equalsIgnoreCase("expense_edited") ) {
            i.putExtra("pushnotification","expense_added");

        }else if(module.equalsIgnoreCase("checkin_added")) {
            i.putExtra("pushnotification","checkin_added");

        }else if(module.equalsIgnoreCase("Invitation accepted") ||
                module.equalsIgnoreCase("Invitation rejected") ||
                module.equalsIgnoreCase("Add Child") || module.equalsIgnoreCase("Edit Child") ||
                module.equalsIgnoreCase("Delete Child")
        ){
            i = new Intent(this, FamilySettingsActivity.class);

        }else{
            i.putExtra("pushnotification",moduleDate);
        }



        // The request code is the current time cast to int, which wraps, so successive
        // notifications get distinct PendingIntents. FLAG_ONE_SHOT lets each be used only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis() /* Request code */, i,
                PendingIntent.FLAG_ONE_SHOT);

        return pendingIntent;
    }

    private void listener(RemoteMessage remoteMessage){
        String module =(String) remoteMessage.getData().get("module");
        String elementId =(String) remoteMessage.getData().get("elementId");

        // Receivers read the module under NOTIFY and the element id under NOTIFYID; either is null
        // when missing from the message data.
        Intent intent = new Intent("FAYRBROADCAST");
        intent.putExtra("NOTIFY", module);
        intent.putExtra("NOTIFYID", elementId);

        broadcaster.sendBroadcast(intent);

    }



}
