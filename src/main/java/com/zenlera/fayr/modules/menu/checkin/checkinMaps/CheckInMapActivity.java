/*
 * Runs the check-in map screen: it binds its views with ButterKnife, then hands location lookup
 * and forward or back navigation to a CheckInMapPresenter built around this activity. A Flurry
 * session is opened in onStart and closed in onStop, and the presenter's map is closed in
 * onDestroy. Pressing the current-location button plays a bounce animation. When the animation
 * ends, the activity checks the presenter's connection, GPS and network state. It then either asks
 * the presenter for the current location or shows an error dialog matching the first failed check.
 */
package com.zenlera.fayr.modules.menu.checkin.checkinMaps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity;
import com.zenlera.fayr.modules.MainActionListener;
import com.zenlera.fayr.utils.FayrAnimations;
import com.zenlera.fayr.utils.NetworkState;
import com.flurry.android.FlurryAgent;

public class CheckInMapActivity extends BaseActionbarActivity implements
        MainActionListener {

    @BindView(R.id.place_autocomplete_fragment_Layout)
    LinearLayout auto_complete_locastion;

    @BindView(R.id.mapAddressName)
    TextView txtmapAddressName;

    @BindView(R.id.mapAddressDetails)
    TextView txtmapAddressDetails;

    @BindView(R.id.btnCurrentLocation)
    Button btnCurrentLocation;


    CheckInMapPresenter checkInMapPresenter;

    NetworkState networkState;


    /**
     * Public and set back to "CL" each time the current-location button is handled, so any other
     * value placed here is overwritten on the next press.
     */
    public String currentLocation_searchLocation = "CL";

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_checkin_map);
        // Must follow setContentView, because the bound ids are looked up in the inflated layout;
        // until then the @BindView fields are null.
        ButterKnife.bind(this);

        networkState = new NetworkState(this);

        // onActionPressed, onDestroy and onCurrentButtonClicked all dereference this presenter, so
        // none of them may run before onCreate has finished.
        checkInMapPresenter = new CheckInMapPresenter(this);
    }


    @OnClick(R.id.btnCurrentLocation)
    public void onBtnCurrentLocationPressed(View view)
    {

        // The checks start only in onAnimationEnd, so the bounce finishes before any location
        // request or dialog appears.
        new FayrAnimations(CheckInMapActivity.this).scaleBounce(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                onCurrentButtonClicked();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onBackButtonPressed() {

    }

    @Override
    public void onActionPressed() {
        // specialEvents wins when both are set, so only goBackToSpecial runs; when both are null
        // nothing navigates, but the tap is still logged.
        if(checkInMapPresenter.specialEvents!=null){
            checkInMapPresenter.goBackToSpecial();
        }else if(checkInMapPresenter.addCheckin!=null) {
            checkInMapPresenter.goForward();
        }
        FlurryAgent.logEvent("Taps on 'next'");
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including the one that follows finish() in onActivityResult.
        checkInMapPresenter.closetheMap();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Only request code 66 with RESULT_OK is acted on: RESULT_OK and an empty Intent are
        // passed back to this activity's caller and the screen closes; any other result leaves it
        // open.
        if(requestCode==66){
            if(resultCode==RESULT_OK){
                this.setResult(RESULT_OK,new Intent());
                finish();
            }
        }
    }

    /**
     *
     * Invoked when the current location button is clicked
     *
     */
    private void onCurrentButtonClicked() {
        currentLocation_searchLocation = "CL";

        // Failures are reported in a fixed order: network first, then GPS, then a generic error
        // that covers a disconnected presenter. For example, connected with GPS on but no network
        // shows networkError. Each dialog is dismissed through hideAlertdialog.
        if (checkInMapPresenter.isConnected() && checkInMapPresenter.checkGPS() && networkState.checkConnectivity()) {
            checkInMapPresenter.getCurrentLocation();
        }else if(!networkState.checkConnectivity()){
            showErrorDialog(getResources().getString(R.string.error),
                    getResources().getString(R.string.networkError), false, false, () -> hideAlertdialog());
        } else if(!checkInMapPresenter.checkGPS()) {
            showErrorDialog(getResources().getString(R.string.enablegps),
                    getResources().getString(R.string.enablegpsmsg), false, false, () -> hideAlertdialog());
        } else {
            showErrorDialog(getResources().getString(R.string.error),
                    getResources().getString(R.string.went_wrong), false, false, () -> hideAlertdialog());
        }
    }
}
