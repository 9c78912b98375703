/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory from Google Play
 * services (play-services-maps).
 */
package com.google.android.gms.maps.model;

/**
 * Makes marker images.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
