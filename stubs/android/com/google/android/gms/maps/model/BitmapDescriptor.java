/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptor from Google Play services
 * (play-services-maps).
 */
package com.google.android.gms.maps.model;

/**
 * Names the image of a marker: a drawable resource.
 */
public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
