/*
 * Drives the screen that creates or edits a parenting-time entry. It binds its views with
 * ButterKnife, hands validation, date picking, repeat settings, saving and deletion to an
 * AddParentingTimePresenter, and logs usage to Flurry between onStart and onStop. When the toolbar
 * action passes validation, a first-time user gets a calendar-sync dialog. Choosing sync needs
 * calendar permission, clears the first-time flag and opens CalendarSelectionActivity, whose
 * return under request code 102 triggers the save. Whether the save adds or updates depends only
 * on whether the launching intent carried an "edit" extra.
 */
package com.zenlera.fayr.modules.event.addParenting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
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
import com.zenlera.fayr.utils.CheckPermission;
import com.zenlera.fayr.utils.FayrAnimations;
import com.zenlera.fayr.utils.SessionHelper;
import com.flurry.android.FlurryAgent;

import me.grantland.widget.AutofitTextView;

public class AddParentingTimeActivity extends BaseActionbarActivity implements MainActionListener, RepeatTimeFragment.Output {


    @BindView(R.id.autofittxtStartDateFrom)
    AutofitTextView txtStartDateFrom;
    @BindView(R.id.autofittxtenddate)
    AutofitTextView txtStartDateTo;
    @BindView(R.id.autofittxtStartTimeFrom)
    AutofitTextView txtStartTimeFrom;
    @BindView(R.id.autofittxtendtime)
    AutofitTextView txtStartTimeUntil;
    @BindView(R.id.autofit_end_repeat)
    AutofitTextView autofit_end_repeat;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtRepeatTime)
    AutofitTextView txtRepeatTime;
    @BindView(R.id.edittxtnote)
    EditText edittxtnote;
    @BindView(R.id.end_repeat)
    LinearLayout linearLayout_end_repeat;
    @BindView(R.id.delete_btn)
    Button delete_btn;
    @BindView(R.id.imgRepeat)
    ImageView imgRepeat;

    @BindView(R.id.rc_parent_parenting)
    RecyclerView rc_parent_parenting;

    @BindView(R.id.ln_addParenting_users)
    LinearLayout ln_addParenting_users;



    SessionHelper sessionHelper = SessionHelper.getInstance();


    AddParentingTimePresenter presenter;
    String edit;
    String frequency = "none";
    /**
     * Starts as "Never" and is overwritten with whatever text the repeat picker returns through
     * repeateTimeValue.
     */
    String repeat_Time = "Never";
    long selectedday;


    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_parenting_time);
        ButterKnife.bind(this);
        // Any non-null value here, whatever its content, makes addorUpdate call presenter.update
        // instead of presenter.add.
        edit = getIntent().getStringExtra("edit");
        // Holds -1 when the launching intent has no "SelectedDate" extra.
        selectedday = getIntent().getLongExtra("SelectedDate", -1);

        // Created after ButterKnife.bind, so the bound view fields are already set when the
        // presenter receives this activity.
        presenter = new AddParentingTimePresenter(this);


        FlurryAgent.logEvent("Tap 'Add Parenting Time' on calendar" );


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @SuppressLint("ClickableViewAccessibility")
    @OnTouch(R.id.linearlayoutStartDateFrom)
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only on ACTION_DOWN and consumes it, so one press opens the picker once; MOVE and
        // UP events return false and are left to the view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            presenter.onStartDateFromClicked();
            return true;
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @OnTouch(R.id.linearlayoutenddate)
    public boolean onTouchlinearlayoutenddate(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            presenter.onStartDateToClicked();
            return true;
        }
        return false;
    }


    @SuppressLint("ClickableViewAccessibility")
    @OnTouch(R.id.linearRepeatTime)
    public boolean onTouchlinearRepeattime(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // Passes this activity as the fragment's Output, so the chosen value comes back
            // through repeateTimeValue.
            new RepeatTimeFragment(this).show();

            return true;

        }
        return false;
    }

    @OnClick(R.id.delete_btn)
    public void ondelete_btn_clicked(View v) {

        // Deletion is deferred to onAnimationEnd, so the events are deleted only after the bounce
        // on the tapped button finishes.
        new FayrAnimations(this).scaleBounce(v, new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                presenter.deleteEvents();


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


    @Override
    public void onDestroy() {
        // Notifies the presenter before super.onDestroy tears the activity down.
        presenter.onDestroy();
        super.onDestroy();
    }


    @Override
    public void onActionPressed() {

        // If presenter validation fails, nothing happens: no dialog and no save.
        if (check()) {

            if (sessionHelper != null && sessionHelper.isFirstTimeParenting()) {

                showSyncCalendar();

            } else {
                addorUpdate();

            }

        }

    }

    @Override
    public void onBackButtonPressed() {
        // Records the "BackButton" = "Pressed" flag; if the application has no preferences yet, it
        // returns early and neither the flag nor the Flurry event is written.
        SharedPreferences sharedPreferences = FayrApplication.getSharedPreferences();
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("BackButton", "Pressed");
        editor.apply();

        FlurryAgent.logEvent("Tap 'Back' on 'Parenting Time' (do not save)" );
    }





    @Override
    public void repeateTimeValue(String time) {

        // Keeps the text locally, lets the presenter derive the repeat settings from it, then
        // shows it in the repeat row.
        repeat_Time = time;
        presenter.prepareRepeateTime(time);
        txtRepeatTime.setText(time);

    }



    @OnClick(R.id.autofit_end_repeat)
    public void on_Autofit_end_repeat() {


        presenter.on_end_repeat_date_selected();

    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }


    public void showSyncCalendar() {

        showFayrSyncAlertDialog(new FayrSyncAlertDialog.FayrSyncCalendarListner() {
            @Override
            public void onSyncListner() {

                // If permission is not yet granted, the dialog stays open and the flow resumes in
                // onRequestPermissionsResult under request code 1.
                if (calendarPermission()) {

                    disableSync();

                    hideFayrSyncAlertDialog();

                    goToSyncCalendar();
                }

            }

            @Override
            public void onSkipListner() {
                // Skipping still clears the first-time flag and saves the entry right away.
                hideFayrSyncAlertDialog();
                disableSync();
                addorUpdate();
            }
        });
    }

    public boolean calendarPermission() {

        new CheckPermission();
        // Request code 1 ties the asynchronous permission answer to the check in
        // onRequestPermissionsResult.
        return CheckPermission.getInstance().checkMultipleRequest(this,
                new String[]{
                        Manifest.permission.WRITE_CALENDAR,
                        Manifest.permission.READ_CALENDAR}
                , 1);

    }


    public void disableSync() {

        // Clears the first-time flag that onActionPressed checks before offering the sync dialog.
        SessionHelper.getInstance().removeisFirstTimeParenting();

    }

    public void addorUpdate() {

        showLoadingDialog();
        if (edit != null)
            presenter.update();
        else
            presenter.add();
    }

    public void goToSyncCalendar() {

        Intent intent = new Intent(this, CalendarSelectionActivity.class);

        intent.putExtra("special", "special");
        // Request code 102 is what onActivityResult matches to continue with the save.
        startActivityForResult(intent, 102);

        overridePendingTransition(R.anim.right_in, R.anim.left_out);

    }

    public boolean check() {

        return presenter.checkAddParentingTime();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            // Only the first result, WRITE_CALENDAR given the request order, is checked; on denial
            // nothing happens and the sync dialog stays open.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                disableSync();

                hideFayrSyncAlertDialog();

                goToSyncCalendar();

            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // The resultCode is ignored, so the entry is saved even if the user backs out of calendar
        // selection.
        if (requestCode == 102) {

            addorUpdate();
        }

    }
}
