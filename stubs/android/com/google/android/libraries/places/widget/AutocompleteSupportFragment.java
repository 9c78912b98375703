/*
 * Stand-in for com.google.android.libraries.places.widget.AutocompleteSupportFragment from the
 * Places SDK for Android (com.google.android.libraries.places:places). There is no place search
 * here: the view is an EditText, and the text the user submits names a place that lies at the
 * location setting, the Java system properties "fayr.location.lat" and "fayr.location.lng"
 * (as for the LocationServices stand-in). When the setting is unset the listener gets onError.
 */
package com.google.android.libraries.places.widget;

import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A search box that turns submitted text into a selected Place.
 */
public class AutocompleteSupportFragment extends Fragment {

    private static final int STATUS_ERROR = 13;

    private List<Place.Field> placeFields = new ArrayList<>();
    private PlaceSelectionListener listener;
    private CharSequence hint;
    private EditText input;

    public AutocompleteSupportFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        input = new EditText(inflater.getContext());
        input.setSingleLine(true);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setHint(hint);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return submit(v.getText().toString().trim());
            }
        });
        return input;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        input = null;
    }

    public AutocompleteSupportFragment setPlaceFields(List<Place.Field> fields) {
        this.placeFields = new ArrayList<>(fields);
        return this;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    public AutocompleteSupportFragment setHint(CharSequence hint) {
        this.hint = hint;
        if (input != null) {
            input.setHint(hint);
        }
        return this;
    }

    private boolean submit(String text) {
        if (text.isEmpty() || listener == null) {
            return false;
        }
        String lat = System.getProperty("fayr.location.lat");
        String lng = System.getProperty("fayr.location.lng");
        if (lat == null || lng == null || lat.trim().isEmpty() || lng.trim().isEmpty()) {
            listener.onError(new Status(STATUS_ERROR, "No place found for \"" + text + "\""));
            return true;
        }
        LatLng latLng = new LatLng(Double.parseDouble(lat.trim()), Double.parseDouble(lng.trim()));
        listener.onPlaceSelected(new Place(
                placeFields.contains(Place.Field.NAME) ? text : null,
                placeFields.contains(Place.Field.LAT_LNG) ? latLng : null));
        return true;
    }
}
