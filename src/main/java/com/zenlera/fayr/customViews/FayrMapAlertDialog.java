/*
 * A dialog that shows two text fields, an OK button and a map with a single marker. Views are
 * bound in onCreate, so the setters work only after the dialog has been created, usually by
 * show(). setUpMap starts the MapView's lifecycle, and onStop ends it once, guarded by mapStarted.
 * hide() is turned into dismiss, so hiding also stops the map. OK clicks go to the listener if one
 * is set.
 */
package com.zenlera.fayr.customViews;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class FayrMapAlertDialog extends Dialog {

    @BindView(R.id.txtDescPosted)
    TextView txtDescPosted;
    @BindView(R.id.txtDetailsAlert)
    TextView txtDetailsAlert;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.btnOk)
    Button btnOk;

    /**
     * Only the listener constructor or setListener fills this; with the other constructors clicks
     * do nothing until setListener is called.
     */
    private FayrAlertDialog.LoadingListenerAlertDialog listener = null;
    /**
     * Set only by the listener constructor; it stays null with the other two.
     */
    Context context;
    private boolean mapStarted = false;

    public FayrMapAlertDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public FayrMapAlertDialog(Context context, FayrAlertDialog.LoadingListenerAlertDialog listener){
        super(context);
        this.context = context;
        this.listener = listener;
    }

    protected FayrMapAlertDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setListener(FayrAlertDialog.LoadingListenerAlertDialog listener) {
        this.listener = listener;
    }

    public void setTextDesc(String text){
        txtDescPosted.setText(text);
    }

    public void setTextDetails(String text){
        txtDetailsAlert.setText(text);
    }
    public void hideButton(){
        btnOk.setVisibility(View.INVISIBLE);
    }
    @OnClick(R.id.btnOk)
    public void onClick() {
        if (listener != null)
            listener.onAlertClicked();
    }
    /**
     * Longitude comes first here, but LatLng takes latitude first. For example, setUpMap(10.0,
     * 50.0) puts the marker at latitude 50.0, longitude 10.0, at zoom 15. Both values are unboxed,
     * so neither may be null.
     */
    public void setUpMap(Double lng, Double lat) {
        // MapView needs onCreate before getMapAsync and onResume to start drawing; mapStarted
        // records that both ran.
        mapView.onCreate(onSaveInstanceState());
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                LatLng place = new LatLng(lat, lng);
                Marker userMarker = mMap.addMarker(new MarkerOptions().position(new LatLng(lat,
                        lng)));
                userMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_map));
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 15));
            }
        });
        mapView.onResume();
        mapStarted = true;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.checkin_success);
        ButterKnife.bind(this);
        // Run after content is set so the dialog spans the screen width and fits its content
        // height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onStop() {
        // The flag makes teardown happen once, and skips it when setUpMap was never called.
        if (mapStarted) {
            mapView.onPause();
            mapView.onDestroy();
            mapStarted = false;
        }
        super.onStop();
    }

    @Override
    public void hide() {
        // Redirecting hide to dismiss means the dialog is fully closed, which runs onStop and
        // stops the map.
        dismiss();
    }
}
