/*
 * Stand-in for com.google.android.gms.location.LocationServices from Google Play services
 * (play-services-location). There is no device location here: the location is a setting, the
 * Java system properties "fayr.location.lat" and "fayr.location.lng" (decimal degrees), read
 * when an update is delivered. A request gets one fix built from them, posted to the main looper
 * like the real updates; when either property is unset no fix is delivered. The setting does
 * not move, so no further updates follow.
 */
package com.google.android.gms.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Entry points of the location APIs.
 */
public final class LocationServices {

    /** Java system property holding the latitude of the stand-in location. */
    public static final String LATITUDE_PROPERTY = "fayr.location.lat";
    /** Java system property holding the longitude of the stand-in location. */
    public static final String LONGITUDE_PROPERTY = "fayr.location.lng";

    public static final Api API = new Api("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocation();

    private LocationServices() {
    }

    /**
     * Delivers the location setting once to each listener that asked and was not removed, while
     * its client stays connected.
     */
    private static final class FusedLocation implements FusedLocationProviderApi {

        private final Set<LocationListener> waiting =
                Collections.newSetFromMap(new IdentityHashMap<LocationListener, Boolean>());

        @Override
        public void requestLocationUpdates(final GoogleApiClient client, LocationRequest request,
                                           final LocationListener listener) {
            if (!client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient is not connected yet.");
            }
            synchronized (waiting) {
                waiting.add(listener);
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    synchronized (waiting) {
                        if (!waiting.remove(listener)) {
                            return;
                        }
                    }
                    Location location = settingLocation();
                    if (location != null && client.isConnected()) {
                        listener.onLocationChanged(location);
                    }
                }
            });
        }

        @Override
        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            synchronized (waiting) {
                waiting.remove(listener);
            }
        }

        private static Location settingLocation() {
            String lat = System.getProperty(LATITUDE_PROPERTY);
            String lng = System.getProperty(LONGITUDE_PROPERTY);
            if (lat == null || lng == null || lat.trim().isEmpty() || lng.trim().isEmpty()) {
                return null;
            }
            Location location = new Location("fused");
            location.setLatitude(Double.parseDouble(lat.trim()));
            location.setLongitude(Double.parseDouble(lng.trim()));
            location.setAccuracy(5f);
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            return location;
        }
    }
}
