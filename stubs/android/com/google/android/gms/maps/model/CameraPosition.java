/*
 * Stand-in for com.google.android.gms.maps.model.CameraPosition from Google Play services
 * (play-services-maps).
 */
package com.google.android.gms.maps.model;

/**
 * Where a map's camera points and how far it is zoomed in.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
