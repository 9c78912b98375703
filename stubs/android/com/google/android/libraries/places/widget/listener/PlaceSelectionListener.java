/*
 * Stand-in for com.google.android.libraries.places.widget.listener.PlaceSelectionListener from
 * the Places SDK for Android (com.google.android.libraries.places:places).
 */
package com.google.android.libraries.places.widget.listener;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;

/**
 * Receives the place chosen in an autocomplete widget, or why none could be.
 */
public interface PlaceSelectionListener {

    void onPlaceSelected(Place place);

    void onError(Status status);
}
