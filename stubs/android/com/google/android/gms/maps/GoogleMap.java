/*
 * Stand-in for com.google.android.gms.maps.GoogleMap from Google Play services
 * (play-services-maps). No map is drawn here: the stand-in records its markers and camera and
 * does nothing else.
 */
package com.google.android.gms.maps;

import android.location.Location;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map of a MapView or SupportMapFragment.
 */
public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0.0, 0.0), 2.0f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean buildingsEnabled = true;

    GoogleMap() {
    }

    public void setMapType(int type) {
        this.mapType = type;
    }

    public void setBuildingsEnabled(boolean enabled) {
        this.buildingsEnabled = enabled;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }

    /**
     * The stand-in has nothing to animate: the camera is moved at once.
     */
    public void animateCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * Stand-in only (the real map does not list its markers): the markers not removed, oldest
     * first.
     */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    public interface OnMyLocationChangeListener {

        void onMyLocationChange(Location location);
    }
}
