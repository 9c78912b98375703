/*
 * Stand-in for com.google.android.gms.maps.model.Marker from Google Play services
 * (play-services-maps).
 */
package com.google.android.gms.maps.model;

import java.util.List;

/**
 * A marker on a GoogleMap stand-in. It copies its options when added, and removing it takes it
 * off its map's marker list.
 */
public final class Marker {

    private final List<Marker> mapMarkers;
    private final LatLng position;
    private final String title;
    private BitmapDescriptor icon;

    /**
     * Called by the GoogleMap stand-in, which passes its own marker list.
     */
    public Marker(MarkerOptions options, List<Marker> mapMarkers) {
        if (options.position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.mapMarkers = mapMarkers;
        this.position = options.position;
        this.title = options.title;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void remove() {
        mapMarkers.remove(this);
    }
}
