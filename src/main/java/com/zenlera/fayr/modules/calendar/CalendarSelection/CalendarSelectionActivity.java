/*
 * Shows the device's calendars as selectable rows and lets the user choose which to sync, passing
 * all data work to CalendarSelectionPresenter. onCreate reads two intent extras and then builds
 * the presenter. The presenter sets up the header, loads calendars off the main thread and calls
 * back into loadCalendars. The sync and skip buttons play a bounce animation and act only once it
 * ends, while the toolbar action syncs at once. The "special" extra decides whether a successful
 * sync returns a result or shows a success dialog.
 */
package com.zenlera.fayr.modules.calendar.CalendarSelection;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrSelectInlineView;
import com.zenlera.fayr.models.Calendar;
import com.zenlera.fayr.modules.BaseActionbarActivity;
import com.zenlera.fayr.modules.MainActionListener;
import com.zenlera.fayr.modules.invitations.InvitationActivity;
import com.zenlera.fayr.utils.FayrAnimations;

import java.util.List;

public class CalendarSelectionActivity extends BaseActionbarActivity implements MainActionListener {

    private static final String TAG = "LWC_CalendarSeleAct";

    /**
     * Holds the "CalendarSync" extra; when non-null, the presenter hides the in-page buttons and
     * adds a toolbar sync action.
     */
    public String calendarSync;

    /**
     * Holds the "special" extra; when non-null, sync and skip both finish with a result through
     * presenter.goBack.
     */
    public String fromAddEvents;

    @BindView(R.id.calendars)
    LinearLayout calendars;

    @BindView(R.id.synCalendar)
    Button synCalendar;

    @BindView(R.id.skipButton)
    Button skipButton;

    @BindView(R.id.title_toolbar)
    TextView titleToolbar;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private CalendarSelectionPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_selection);
        ButterKnife.bind(this);
        // Both extras must be read before the presenter is built, because its constructor calls
        // ui(), which reads calendarSync.
        calendarSync = getIntent().getStringExtra("CalendarSync");
        fromAddEvents = getIntent().getStringExtra("special");
        presenter = new CalendarSelectionPresenter(this);
    }

    @Override
    protected void onDestroy() {
        // Clearing the presenter's view reference first lets background callbacks that finish
        // later skip their UI work.
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Appends one row per calendar without clearing earlier rows. The first checked state comes
     * from isSync(), which the presenter's query sets to false, so stored selections are applied
     * afterwards by the presenter.
     */
    public void loadCalendars(List<Calendar> cals) {
        for (Calendar item : cals) {
            FayrSelectInlineView calendarCheckBox = new FayrSelectInlineView(this);
            calendarCheckBox.setText(item.getName());
            calendarCheckBox.setSelected(item.isSync());
            calendarCheckBox.setCalendar(item);
            calendars.addView(calendarCheckBox);
        }
    }

    @OnClick(R.id.synCalendar)
    public void onSyncCalendarClicked(View view) {
        FayrAnimations fayrAnimations = new FayrAnimations(this);
        fayrAnimations.scaleLikeBounce(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A non-null "special" extra makes a successful sync finish with RESULT_OK;
                // otherwise a success dialog is shown.
                if (fromAddEvents != null)
                    presenter.syncToLocalCalendar(true);
                else
                    presenter.syncToLocalCalendar(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @OnClick(R.id.skipButton)
    public void onSkipClicked(View view) {
        FayrAnimations fayrAnimations = new FayrAnimations(this);
        fayrAnimations.scaleLikeBounce(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Without the "special" extra, the tap ends after the animation with nothing more
                // done.
                if (fromAddEvents != null)
                    presenter.goBack();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {
            // Only request code 1 is handled: a grant reloads the calendar list, and a denial or
            // an empty result array shows a toast.
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    presenter.getCalendars();
                } else {
                    Toast.makeText(this, "Permission denied to read your Calendar", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Each extra is added only when its argument is non-null, so the invitation screen sees
     * missing keys rather than null values.
     */
    public void goToInvitationScreen(@Nullable String userId, @Nullable String phone, @Nullable String token) {
        Intent intent = new Intent(this, InvitationActivity.class);
        if (userId!=null)
        intent.putExtra("userId", userId);
        if (phone!=null) {
            Log.d(TAG, "phone= " + phone);
            intent.putExtra("phone", phone);
        }
        if (token!=null) {
            Log.d(TAG, "token present");
            intent.putExtra("token", token);
        }

        startActivity(intent);
    }

    @Override
    public void onBackButtonPressed() {
    }

    @Override
    public void onActionPressed() {
        // Passing false means this path shows the success dialog and never returns a result to the
        // caller.
        presenter.syncToLocalCalendar(false);
    }
}
