/*
 * Answers connectivity questions for the given activity. Two checks read the mobile and Wi-Fi
 * network states from ConnectivityManager, one combines them, and one probes a fixed address over
 * the network.
 */
package com.zenlera.fayr.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import java.net.InetAddress;

public class NetworkState {
    Activity activity;

    public NetworkState(Activity activity) {
        this.activity = activity;
    }

    public boolean is3g() {
        boolean check = false;
        try {
            // Any exception, including a null NetworkInfo for this type, leaves the result false.
            check = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
            return check;
        } catch (Exception e) {
        }
        return check;
    }

    public boolean iskWifi() {
        boolean check = false;
        try {

            check = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
            return check;
        } catch (Exception e) {

        }
        return check;
    }

    public boolean checkConnectivity() {
        boolean check = true;
        // True when either mobile or Wi-Fi is connected or connecting.
        if (!is3g() && !iskWifi()) {
            check = false;
        }
        return check;
    }



    public boolean isInternetAvailable() {
        try {
            InetAddress ipAddr = InetAddress.getByAddress(new byte[]{8, 8, 8, 8});
            // Blocks the calling thread for up to 1000 ms; any exception yields false.
            return ipAddr.isReachable(1000);

        } catch (Exception e) {
            return false;
        }

    }
}
