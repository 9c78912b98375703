/*
 * Stand-in for com.google.android.libraries.places.api.model.Place from the Places SDK for
 * Android (com.google.android.libraries.places:places).
 */
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * A place picked in the autocomplete stand-in. Fields that were not asked for are null.
 */
public final class Place {

    private final String name;
    private final LatLng latLng;

    public Place(String name, LatLng latLng) {
        this.name = name;
        this.latLng = latLng;
    }

    public String getName() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    @Override
    public String toString() {
        return "Place{name=" + name + ", latLng=" + latLng + "}";
    }

    /**
     * The fields a place request can ask for.
     */
    public enum Field {
        ID,
        NAME,
        ADDRESS,
        LAT_LNG
    }
}
