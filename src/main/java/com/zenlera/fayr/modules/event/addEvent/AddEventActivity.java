/*
 * Runs the screen for creating or editing a special calendar event, while AddEventPresenter does
 * the event data work and this activity handles touches, permissions and returned results. A
 * non-null "edit" extra makes saving an update rather than an add. When the session marks
 * first-time parenting, saving from the action bar first shows a sync dialog: choosing sync asks
 * for calendar permission (request 1) and opens calendar selection (request 102), and the save
 * runs when that screen returns. The location field cannot be typed in; touching its row asks for
 * location permission (request 2), opens the map picker (request 101) and writes the returned text
 * into the field.
 */
package com.zenlera.fayr.modules.event.addEvent;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.method.KeyListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrSyncAlertDialog;
import com.zenlera.fayr.modules.BaseActionbarActivity;
import com.zenlera.fayr.modules.FayrApplication;
import com.zenlera.fayr.modules.MainActionListener;
import com.zenlera.fayr.modules.calendar.CalendarSelection.CalendarSelectionActivity;
import com.zenlera.fayr.modules.event.repeatTimeFrg.RepeatTimeFragment;
import com.zenlera.fayr.modules.menu.checkin.checkinMaps.CheckInMapActivity;
import com.zenlera.fayr.utils.CheckPermission;
import com.zenlera.fayr.utils.FayrAnimations;
import com.zenlera.fayr.utils.SessionHelper;
import com.flurry.android.FlurryAgent;

import me.grantland.widget.AutofitTextView;

public class AddEventActivity extends BaseActionbarActivity implements MainActionListener, RepeatTimeFragment.Output {
    /**
     * Any non-null edit value selects update in addorUpdate; frequency is passed to the repeat
     * picker when it opens, and repeat_Time holds the last label that picker returned.
     */
    String edit, frequency = "none", repeat_Time = "Never";

    @BindView(R.id.linearlayoutaddeventtomapactivity)
    LinearLayout linearlayoutaddeventtocheckinmapactivity;

    @BindView(R.id.editLocation)
    EditText editTextLocation;

    @BindView(R.id.editEventName)
    EditText editEventName;

    @BindView(R.id.recycleviewerchildren)
    RecyclerView recycleviewerchildren;

    @BindView(R.id.autofittxtStartDateFrom)
    AutofitTextView autofitTextViewStartDateFrom;

    @BindView(R.id.autofittxtenddate)
    AutofitTextView autofitTextViewenddate;

    @BindView(R.id.autofittxtStartTimeFrom)
    AutofitTextView autofitTextViewStartTimeFrom;

    @BindView(R.id.autofittxtendtime)
    AutofitTextView autofittxtendtime;

    @BindView(R.id.edittxtnote)
    EditText edittxtnote;

    @BindView(R.id.delete_btn)
    Button delete_btn;

    @BindView(R.id.txt_autofit_end_repeat)
    AutofitTextView txt_autofit_end_repeat;

    @BindView(R.id.txtRepeatTime)
    AutofitTextView txtRepeatTime;
    @BindView(R.id.end_repeat)
    LinearLayout end_repeat;
    /**
     * Read from the "SelectedDate" extra in onCreate, and -1 when the extra is absent.
     */
    long selectedday;
    private KeyListener originalKeyListener;

    private AddEventPresenter presenter;
    private CheckPermission checkPermission;
    /**
     * Cached once when the activity is constructed; disableSync calls SessionHelper.getInstance()
     * again rather than using this field.
     */
    SessionHelper sessionHelper = SessionHelper.getInstance();

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_event);
        ButterKnife.bind(this);
        originalKeyListener = editEventName.getKeyListener();
        edit = getIntent().getStringExtra("edit");
        // A missing "SelectedDate" extra leaves -1 here.
        selectedday = getIntent().getLongExtra("SelectedDate", -1);
        presenter = new AddEventPresenter(this);
        // Keeps the keyboard hidden when the screen opens, even though it holds EditText fields.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Makes the location field display-only, so its text changes only through the map picker
        // result in onActivityResult.
        disableClickOnTestView();
        FlurryAgent.logEvent("Tap 'Add Special Event' on calendar");
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);

    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onActionPressed() {

        // The sync dialog appears only while the first-time flag is set; both dialog buttons clear
        // it, so later saves go straight to addorUpdate.
        if (sessionHelper != null && sessionHelper.isFirstTimeParenting()) {
            showSyncCalendar();
        } else {
            addorUpdate();
        }
    }

    @OnClick(R.id.delete_btn)
    public void ondelete_btn_clicked(View v) {
        // Deletion waits for the bounce animation to finish and runs in onAnimationEnd; the start
        // and repeat callbacks do nothing.
        new FayrAnimations(AddEventActivity.this).scaleBounce(v, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                presenter.deletEvents();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onBackButtonPressed() {
        // Writes "BackButton" = "Pressed" to the shared preferences; when those are unavailable
        // the method returns early and the analytics event is not logged either.
        SharedPreferences sharedPreferencesParent = FayrApplication.getSharedPreferences();
        if (sharedPreferencesParent == null)
            return;
        SharedPreferences.Editor editor = sharedPreferencesParent.edit();
        editor.putString("BackButton", "Pressed");
        editor.apply();
        FlurryAgent.logEvent("Tap 'Back' on 'Special Event' (do not save)");

    }

    @OnTouch(R.id.linearRepeatTime)
    public boolean onTouchlinearRepeattime(View v, MotionEvent event) {
        // Only ACTION_DOWN opens the picker and consumes the event, so one tap opens one fragment
        // instead of one for each move or up event in the gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            new RepeatTimeFragment(this).present(frequency);
            return true;
        }
        return false;
    }

    @OnTouch(R.id.end_repeat)
    public boolean on_Autofit_end_repeat(View v, MotionEvent event) {
        // Runs for every event in the gesture, not only ACTION_DOWN, and returns false so the
        // touch is not consumed.
        presenter.on_end_repeat_date_selected();
        return false;
    }

    @OnTouch(R.id.ln_addEventsName)
    public boolean onTouchln_autofittxtStartDateFrom(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            editEventName.requestFocus();
            // Focus is requested first because the keyboard is shown for editEventName.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(editEventName, InputMethodManager.SHOW_IMPLICIT);
            return true;
        }
        return false;
    }

    @OnTouch(R.id.linearlayoutaddeventtomapactivity)
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            // When the check returns true the map opens now; otherwise the answer arrives in
            // onRequestPermissionsResult under request code 2.
            if (CheckPermission.getInstance().checkMultipleRequest(this, permissions, 2))
                gotoCheckinMapActivity();
            return true;
        }
        return false;
    }

    @OnTouch(R.id.linearlayoutenddate)
    public boolean onTouchlinearlayoutenddate(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            presenter.onEndDateToClicked();
            return true;
        }
        return false;
    }

    @OnTouch(R.id.linearlayoutStartDateFrom)
    public boolean onTouchlinearlayoutStartDateFrom(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            presenter.onStartDateFromClicked();
            return true;
        }
        return false;
    }

    @Override
    public void repeateTimeValue(String rpt) {
        this.repeat_Time = rpt;
        presenter.prepareRepeateTime(rpt);
        txtRepeatTime.setText(rpt);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        // 101 is the map picker started by gotoCheckinMapActivity; 102 is the calendar selection
        // started by goToSyncCalendar.
        switch (requestCode) {
            case 101:

                if (resultCode == Activity.RESULT_OK) {

                    // Only a RESULT_OK return updates the field; its text comes from the
                    // "locationResults" extra.
                    editTextLocation.setText(i.getStringExtra("locationResults"));
                }
                break;
            case 102:
                // Save the event once calendar selection returns, whatever its result
                addorUpdate();
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] results) {
        super.onRequestPermissionsResult(requestCode, permissions, results);
        switch (requestCode) {
            case 1:
                // Only the first result is checked. Code 1 repeats the dialog's sync path, so
                // granting permission continues where the request paused it.
                if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
                    disableSync();
                    hideFayrSyncAlertDialog();
                    goToSyncCalendar();
                }
                break;

            case 2:
                if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED)
                    gotoCheckinMapActivity();
                break;
        }
    }

    /**
     * Returns under request 101; the "special" extra goes with the intent to the map screen.
     */
    public void gotoCheckinMapActivity() {
        Intent i = new Intent(this, CheckInMapActivity.class);
        i.putExtra("special", "special");
        startActivityForResult(i, 101);
        overridePendingTransition(com.zenlera.fayr.R.anim.right_in, R.anim.left_out);
    }


    /**
     * Returns under request 102, and onActivityResult then saves the event.
     */
    public void goToSyncCalendar() {
        Intent i = new Intent(this, CalendarSelectionActivity.class);
        i.putExtra("special", "special");
        startActivityForResult(i, 102);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Sync needs calendar permission before it can go on; skip clears the first-time flag and
     * saves at once.
     */
    public void showSyncCalendar() {
        showFayrSyncAlertDialog(new FayrSyncAlertDialog.FayrSyncCalendarListner() {
            @Override
            public void onSyncListner() {

                // If permission is not yet granted, the dialog stays open and the request's result
                // under code 1 finishes this path.
                if (calendarPermission()) {

                    disableSync();
                    hideFayrSyncAlertDialog();
                    goToSyncCalendar();
                }
            }

            @Override
            public void onSkipListner() {
                hideFayrSyncAlertDialog();
                disableSync();
                addorUpdate();


            }
        });
    }

    /**
     * Request code 1 ties this check to the calendar branch of onRequestPermissionsResult.
     */
    public boolean calendarPermission() {
        String[] permissions = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
        if (CheckPermission.getInstance().checkMultipleRequest(this, permissions, 1))
            return true;
        else
            return false;
    }


    public void disableClickOnTestView() {
        editTextLocation.setFocusableInTouchMode(false);
        editTextLocation.setFocusable(false);

        editTextLocation.setMovementMethod(null);
        // With no key listener and no movement method, the EditText cannot be edited or scrolled
        // by the user.
        editTextLocation.setKeyListener(null);
    }


    /**
     * Clearing the first-time flag makes onActionPressed skip the sync dialog from then on.
     */
    public void disableSync() {
        SessionHelper.getInstance().removeisFirstTimeParenting();
    }

    public void addorUpdate(){
        if (edit != null)
            presenter.updateSpecialEvent();
        else
            presenter.addSpecialEvent();
    }
}
