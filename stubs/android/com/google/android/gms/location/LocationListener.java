/*
 * Stand-in for com.google.android.gms.location.LocationListener from Google Play services
 * (play-services-location).
 */
package com.google.android.gms.location;

import android.location.Location;

/**
 * Receives the fixes requested through FusedLocationProviderApi.
 */
public interface LocationListener {

    void onLocationChanged(Location location);
}
