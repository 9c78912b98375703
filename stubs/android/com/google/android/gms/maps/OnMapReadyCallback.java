/*
 * Stand-in for com.google.android.gms.maps.OnMapReadyCallback from Google Play services
 * (play-services-maps).
 */
package com.google.android.gms.maps;

/**
 * Receives the map asked for with getMapAsync.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
