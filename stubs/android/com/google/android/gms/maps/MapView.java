/*
 * Stand-in for com.google.android.gms.maps.MapView from Google Play services
 * (play-services-maps). A plain empty FrameLayout whose GoogleMap stand-in records markers and
 * camera.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A view holding one map, handed out on the main looper by getMapAsync.
 */
public class MapView extends FrameLayout {

    private final GoogleMap map = new GoogleMap();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Nothing to restore: the stand-in keeps no map state across instances.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Nothing to resume: the stand-in draws nothing.
     */
    public void onResume() {
    }

    /**
     * Nothing to pause or release: the stand-in holds no map resources.
     */
    public void onPause() {
    }

    public void onDestroy() {
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
