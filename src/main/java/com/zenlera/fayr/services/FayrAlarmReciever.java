/*
 * Turns a fired alarm into queued background work. The boolean "FayrBlog" or "report" extra
 * becomes a string extra ("FayrBlog" with its BlogTitle, or "FayrReport") on a new intent, which
 * is handed to FayrJobIntentService.
 */
package com.zenlera.fayr.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class FayrAlarmReciever extends BroadcastReceiver {

    public static final String ACTION = "com.zenlera.fayr.services.FayrBootBroadcastReceiver";

    public static final int REQUEST_CODE = 12345;

    @Override
    public void onReceive(Context context, Intent intent) {



        try {
            Intent i =  new Intent(context,FayrNotificationServices.class);
            // Blog is checked first, so an intent carrying both flags goes on as a blog. Any
            // exception is only logged.
            if(intent.getBooleanExtra("FayrBlog",false)){
                i.putExtra("FayrBlog","FayrBlog");
                i.putExtra("BlogTitle",intent.getIntExtra("BlogTitle",0));
            }
            else if(intent.getBooleanExtra("report",false))  {
                i.putExtra("FayrReport","FayrReport");
            }

            FayrJobIntentService.enqueueWork(context,i);
        }
        catch (Exception ex){

            Log.d("Exception","Catcha" + ex);

        }



    }

    }
