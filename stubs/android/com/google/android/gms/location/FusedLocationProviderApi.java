/*
 * Stand-in for com.google.android.gms.location.FusedLocationProviderApi from Google Play
 * services (play-services-location).
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Location updates through a connected GoogleApiClient.
 */
public interface FusedLocationProviderApi {

    void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener);

    void removeLocationUpdates(GoogleApiClient client, LocationListener listener);
}
