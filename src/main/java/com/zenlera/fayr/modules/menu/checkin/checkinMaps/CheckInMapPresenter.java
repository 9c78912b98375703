/*
 * Drives a check-in map screen: it shows a Google map, gets the device position from the fused
 * location provider, turns coordinates into a readable address with Geocoder, and places a single
 * marker there. Setup runs as a chain. The constructor configures the screen from its launch
 * extras and requests the map. onMapReady builds and connects the API client, and onConnected asks
 * for one location fix that moves the camera, fills the address text views and places the marker.
 * A place picked in the autocomplete box follows the same geocode, camera and marker path. The
 * address and country fields hold the latest geocode result, which goForward, goBack and
 * goBackAfterSerach pass on as Intent extras.
 */
package com.zenlera.fayr.modules.menu.checkin.checkinMaps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.menu.checkin.checkindetails.CheckinDetailsActivity;
import com.zenlera.fayr.utils.NetworkState;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the callback target for the map and the API client connection, but the location fixes
 * that drive the screen are delivered to anonymous listeners created for each request.
 */
public class CheckInMapPresenter implements
        OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        GoogleMap.OnMyLocationChangeListener,
        LocationListener,
        PlaceSelectionListener {

    /**
     * Null until onMapReady runs buildGoogleApiClient; every location request below passes this
     * client and relies on it being connected.
     */
    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;
    AutocompleteSupportFragment autocompleteSupportFragment;
    /**
     * Launch extras read in prepareCheckInMapActivity; a non-null specialEvents selects the
     * add-location layout, and addCheckin is read only when it is null.
     */
    String specialEvents,addCheckin;
    GoogleMap mGoogleMap;
    CheckInMapActivity view;
    NetworkState networkState;
    /**
     * connected is cleared by each failure callback; go is set only by goForward just before the
     * check-in request.
     */
    public boolean connected = false, go = false;
    private String currentLocation_searchLocation = "CL";
    /**
     * Written by getGeoLoco: address is the first address line, or empty when nothing was found,
     * and country is the country name. address stays null until a geocode completes without an
     * exception.
     */
    String address, country;
    /**
     * The presenter's one marker, replaced on each setupMarker call; markerOptions is reused
     * between calls instead of being rebuilt.
     */
    Marker marker;
    MarkerOptions markerOptions;

    /**
     * prepareCheckInMapActivity runs first so the toolbar and visibility match the launch extras.
     * Both fragment lookups after it are cast and used directly, so the view's layout must already
     * hold the map and autocomplete fragments.
     */
    public CheckInMapPresenter(CheckInMapActivity view) {
        this.view = view;
        this.networkState = new NetworkState(view);
        prepareCheckInMapActivity();
        setUpMapFragment();
        setUpAutocompleteSearchLocation();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is stored before connecting because setUpCamera and setupMarker act only when
        // mGoogleMap is non-null, and the first fix is requested from onConnected, which follows
        // this.
        this.mGoogleMap = googleMap;
        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mGoogleMap.setBuildingsEnabled(true);
        buildGoogleApiClient();
    }

    @Override
    public void onPlaceSelected(@NonNull Place place) {

    }

    @Override
    public void onError(@NonNull Status status) {
        // Each failure callback clears connected and shows an error dialog whose only action hides
        // it again.
        connected = false;
        view.showErrorDialog(view.getResources().getString(R.string.error), status.getStatusMessage(), false, false, () -> view.hideAlertdialog());
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Runs once the client has connected; this is where the first fix for the map is
        // requested.
        setUpLocation();
    }

    @Override
    public void onConnectionSuspended(int i) {
        connected = false;
        view.showErrorDialog(view.getResources().getString(R.string.error), view.getResources().getString(R.string.networkError), false, false, () -> view.hideAlertdialog());
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        connected = false;
        view.showErrorDialog(view.getResources().getString(R.string.error), connectionResult.getErrorMessage(), false, false, () -> view.hideAlertdialog());
    }

    public void buildGoogleApiClient() {
        // A client that already exists and is connected is kept, so calling this again after a
        // successful connection does nothing.
        if (mGoogleApiClient == null || !mGoogleApiClient.isConnected()) {

            mGoogleApiClient = new GoogleApiClient.Builder(view.getApplicationContext())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();

            // connect() returns before the connection completes, so the check right after it
            // usually sees false. The branch then picks what to report, network first and then
            // GPS. If both pass, no dialog is shown and onConnected follows.
            mGoogleApiClient.connect();
            connected = mGoogleApiClient.isConnected();
            if (!mGoogleApiClient.isConnected()) {
                if (!networkState.checkConnectivity()) {
                    view.showErrorDialog(view.getResources().getString(R.string.error), view.getResources().getString(R.string.networkError), false, false, () -> view.hideAlertdialog());
                } else if (!checkGPS()) {
                    view.showErrorDialog(view.getResources().getString(R.string.error), view.getResources().getString(R.string.enablegpsmsg), false, false, () -> view.hideAlertdialog());
                }
            }
        }
    }

    @Override
    public void onMyLocationChange(Location location) {
    }

    @SuppressLint("MissingPermission")
    public void getLocation() {
        // setNumUpdates(1) delivers a single fix and then ends the request, so each call gives at
        // most one check-in attempt; with one update the long interval has little effect.
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setNumUpdates(1)
                .setInterval(1000000L);

        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest,
                new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        if (location != null) {

                            Intent intent;
                            LatLng currentLocation;

                            intent = new Intent(view, CheckinDetailsActivity.class);
                            currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
                            setUpCamera(currentLocation);
                            // getGeoLoco runs before the address check below because it writes
                            // txtmapAddressDetails. When geocoding finds nothing it leaves that
                            // view empty, and the error dialog is shown instead of moving on.
                            getGeoLoco(currentLocation);
                            setupMarker(currentLocation);

                            if (view.txtmapAddressDetails != null && !view.txtmapAddressDetails.getText().equals("") && view.txtmapAddressDetails.getText().toString().trim().length() != 0) {

                                // sendLocality carries the country from the last geocode, not the
                                // locality; the address text and raw coordinates go with it.
                                intent.putExtra("sendLocality", country);
                                intent.putExtra("sendAddressLine", view.txtmapAddressDetails.getText());
                                intent.putExtra("longitude", location.getLongitude());
                                intent.putExtra("laltitude", location.getLatitude());

                                // The details screen is started for a result, so its answer
                                // returns to the view with request code 66.
                                view.startActivityForResult(intent, 66);
                                view.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            } else {
                                view.showErrorDialog(view.getResources().getString(R.string.location), "Unable to check in  your location, please try again", false, false, () -> view.hideAlertdialog());
                            }
                        }
                    }
                });
    }

    @SuppressLint("MissingPermission")
    public LatLng getCurrentLocation() {

        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setNumUpdates(1)
                .setInterval(1000000L);

        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest,
                new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        if (location != null) {
                            LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                            setUpCamera(currentLatLng);
                            getGeoLoco(currentLatLng);
                            setupMarker(currentLatLng);
                        }
                    }
                });

        return null;
    }

    @SuppressLint("MissingPermission")
    public LatLng goBack() {

        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setNumUpdates(1)
                .setInterval(1000000L);

        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest,
                new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        if (location != null) {
                            LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());

                            setUpCamera(currentLatLng);
                            getGeoLoco(currentLatLng);
                            Intent intent = new Intent();
                            intent.putExtra("locationResults", address);
                            view.setResult(Activity.RESULT_OK, intent);
                            view.finish();
                        }
                    }
                });

        return null;
    }

    /**
     * Returns the address already held from the last geocode, for example a searched place,
     * without taking a new fix. Network is checked before GPS, and either failure keeps the screen
     * open with a dialog.
     */
    public void goBackAfterSerach() {
        Intent intent = new Intent();
        if (!networkState.checkConnectivity()) {
            view.showErrorDialog(view.getResources().getString(R.string.error), view.getResources().getString(R.string.networkError), false, false, () -> view.hideAlertdialog());
        }else if (!checkGPS()) {
            view.showErrorDialog(view.getResources().getString(R.string.error), view.getResources().getString(R.string.enablegpsmsg), false, false, () -> view.hideAlertdialog());
        } else {
            intent.putExtra("locationResults", address);
            view.setResult(Activity.RESULT_OK, intent);
            view.finish();
        }
    }

    @SuppressLint("MissingPermission")
    protected void setUpLocation() {
        LocationRequest request = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setNumUpdates(1)
                .setFastestInterval(1000);

        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, request,
                    new LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            if (location != null) {
                                LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                                setUpCamera(currentLatLng);
                                getGeoLoco(currentLatLng);
                                setupMarker(currentLatLng);
                            }
                        }
                    });
        }
    }

    /**
     * Animates to the point at zoom level 15; if either the map or the point is missing, a toast
     * is shown instead.
     */
    public void setUpCamera(LatLng location) {
        if (location != null && mGoogleMap != null) {
            CameraUpdate camera = CameraUpdateFactory.newLatLngZoom(location, 15);
            mGoogleMap.animateCamera(camera);
        } else {
            Toast.makeText(view.getApplicationContext(), view.getResources().getString(R.string.googlemappnotready), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Title precedence: the trimmed name text if it is non-blank, else the first comma segment of
     * the details text, else the not-available string. For example, an empty name and details
     * "Alpha, Beta, Gamma" give the title "Alpha".
     */
    public void setupMarker(LatLng location) {
        if (location != null && mGoogleMap != null) {
            String markerTitle = view.getResources().getString(R.string.locationnotavailable);

            if (view.txtmapAddressName.getText() != null && !view.txtmapAddressName.getText().toString().trim().isEmpty()) {
                markerTitle = view.txtmapAddressName.getText().toString();
            } else if (view.txtmapAddressDetails.getText() != null && !view.txtmapAddressDetails.getText().toString().isEmpty()) {
                markerTitle = getTitle(view.txtmapAddressDetails.getText().toString());
            }
            if (markerOptions == null) {
                markerOptions = new MarkerOptions();
            }
            markerOptions.draggable(true)
                    .title(markerTitle)
                    .position(location)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_map));

            // Removing the previous marker first keeps at most one marker from this presenter on
            // the map.
            if (marker != null) {
                marker.remove();
            }
            marker = mGoogleMap.addMarker(markerOptions);
        } else {
            Toast.makeText(view.getApplicationContext(), view.getResources().getString(R.string.mapnotreadytoaddmarker), Toast.LENGTH_LONG).show();
        }

    }

    public void closetheMap() {
        // Removes updates registered with this presenter as listener and disconnects. Nothing
        // happens when the client was never built or is not connected.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Asks for at most one address. A hit sets name to the locality, details and address to the
     * first address line, and country, and returns that line. No hit sets the name view to the
     * not-found text, sets details and address to empty, and returns empty. On either exception
     * the fallback string set above is returned.
     */
    public String getGeoLoco(LatLng location) {
        List<Address> addresses;
        String theAddress = "Canont get address!";
        Geocoder geocoder = new Geocoder(view.getApplicationContext(), Locale.getDefault());
        try {
            addresses = geocoder.getFromLocation(
                    location.latitude,
                    location.longitude,
                    1);

            if (addresses != null && !addresses.isEmpty()) {
                String placeName = addresses.get(0).getLocality();
                theAddress = addresses.get(0).getAddressLine(0);
                country = addresses.get(0).getCountryName();

                view.txtmapAddressName.setText(placeName);
                view.txtmapAddressDetails.setText(theAddress);

                address = theAddress;

            } else {
                view.txtmapAddressName.setText(view.getResources().getString(R.string.cannotgetthataddress));
                theAddress = "";
                view.txtmapAddressDetails.setText(theAddress);

                address = theAddress;
            }

        } catch (IOException exception) {
            // An IOException leaves address and the details view unchanged. Only a network dialog
            // or the name view changes, depending on connectivity.
            if (!networkState.checkConnectivity()) {
                view.showErrorDialog(view.getResources().getString(R.string.network), view.getResources().getString(R.string.networkError), false, false, () -> view.hideAlertdialog());
            }else {
                view.txtmapAddressName.setText(view.getResources().getString(R.string.cannotgetthataddress));
            }


        } catch (IllegalArgumentException exception) {
            // Geocoder throws this for a latitude or longitude out of range; the exception text is
            // appended to the name view.
            view.txtmapAddressName.setText(view.getResources().getString(R.string.cannotgetthataddress) + "!" + exception.toString());
        }
        return theAddress;
    }

    public void setUpMapFragment() {
        SupportMapFragment mapFragment = (SupportMapFragment) view.getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives asynchronously through onMapReady. The cast assumes R.id.map is a
        // SupportMapFragment.
        mapFragment.getMapAsync(this);
    }

    public void setUpAutocompleteSearchLocation() {
        // Places can be initialized only once per process, hence the guard.
        if (!Places.isInitialized()) {
            Places.initialize(view.getApplicationContext(), view.getString(R.string.google_api_key_2));
        }

        autocompleteSupportFragment = (AutocompleteSupportFragment) view.getSupportFragmentManager().findFragmentById(R.id.place_autocomplete_fragment);
        // LAT_LNG must be among the requested fields, or place.getLatLng() is null in the listener
        // below and a selection does nothing.
        autocompleteSupportFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG));
        autocompleteSupportFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(@NonNull Place place) {
                view.currentLocation_searchLocation = "SL";

                if (place != null && place.getLatLng() != null) {
                    // Geocoding comes first so setupMarker can title the marker from the refreshed
                    // name and details views.
                    getGeoLoco(place.getLatLng());
                    setUpCamera(place.getLatLng());
                    setupMarker(place.getLatLng());

                }
            }

            @Override
            public void onError(@NonNull Status status) {
                view.showErrorDialog(view.getResources().getString(R.string.error), "" + status, false, false, () -> view.hideAlertdialog());
            }
        });
        autocompleteSupportFragment.setHint(view.getResources().getString(R.string.searchalocation));
    }

    public void setUpToolBar(String mainAction, String side_action) {
        view.loadHeaderAndAction(mainAction, side_action, view);
    }

    public void prepareCheckInMapActivity() {
        // A non-null "special" extra shows the search box and the current-location button under an
        // add-location toolbar. Otherwise both are hidden, and the toolbar is set only if the
        // "addCheckin" extra is present.
        specialEvents = view.getIntent().getStringExtra("special");
        if (specialEvents != null) {
            setUpToolBar(view.getResources().getString(R.string.addlocation), view.getResources().getString(R.string.next));
            view.auto_complete_locastion.setVisibility(View.VISIBLE);
            view.btnCurrentLocation.setVisibility(View.VISIBLE);
        } else {
            addCheckin = view.getIntent().getStringExtra("addCheckin");
            view.auto_complete_locastion.setVisibility(View.GONE);

            if (addCheckin != null) {
                setUpToolBar(view.getResources().getString(R.string.menu_check_in), view.getResources().getString(R.string.next));
            }
            view.btnCurrentLocation.setVisibility(View.GONE);
        }
    }

    public void goBackToSpecial() {
        // The view's checkInMapPresenter is compared with "CL". A match takes a fresh fix and
        // returns it; anything else returns the address already held.
        if (view.checkInMapPresenter.equals("CL")) {
            goBack();
        } else {
            goBackAfterSerach();
        }
    }

    public void goForward() {

        // GPS is checked first, then the network. If both pass, the remaining cause must be the
        // API client, so a generic error is shown. Only when all three pass does the one-shot
        // check-in request start.
        if (!checkGPS() || !isConnected() || !networkState.checkConnectivity()) {
            if (!checkGPS()) {
                view.showErrorDialog(view.getResources().getString(R.string.enablegps), view.getResources().getString(R.string.enablegpsmsg), false, false, () -> view.hideAlertdialog());
            } else if (!networkState.checkConnectivity()) {
                view.showErrorDialog(view.getResources().getString(R.string.network), view.getResources().getString(R.string.networkError), false, false, () -> view.hideAlertdialog());
            } else {
                view.showErrorDialog(view.getResources().getString(R.string.error), view.getResources().getString(R.string.went_wrong), false, false, () -> view.hideAlertdialog());
            }
        } else {
            go = true;
            getLocation();
        }
    }

    public boolean checkGPS() {
        // Only the GPS provider counts, so a device relying on network location alone is reported
        // as disabled.
        LocationManager locationManager = (LocationManager) view.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public boolean isConnected() {
        // True only when the client exists and is connected.
        return (mGoogleApiClient != null && mGoogleApiClient.isConnected()) || mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }

    public String getTitle(String location) {
        // Returns the text before the first ", ", so "Alpha, Beta" gives "Alpha". Null or text
        // without ", ", such as "Alpha", gives the not-available string.
        String titles = view.getResources().getString(R.string.locationnotavailable);
        String[] split;
        if (location != null && location.contains(", ")) {
            split = location.split(", ");
            if (split != null && split.length > 0) {
                titles = split[0];
            }
        }
        return titles;
    }

    /**
     * Fixes are handled by the anonymous listeners in each request; this presenter-level callback
     * ignores any it receives.
     */
    @Override
    public void onLocationChanged(Location location) {

    }
}
