/*
 * Screen for entering a forfeit day. It reads the intent extras "edit" and "SelectedDate", keeps a
 * live character counter for the reason field, and hands date taps, validation, saving and
 * deletion to AddForfeitDayPresenter. Saving runs from onActionPressed through check() to
 * addorUpdate(), which calls presenter.update() when an "edit" extra was supplied and
 * presenter.add() otherwise. When the session reports first-time parenting, a sync dialog comes
 * first. Skip clears that flag and saves at once; sync, once calendar permission is held, clears
 * it, opens CalendarSelectionActivity and saves when that screen returns. Flurry sessions open in
 * onStart and close in onStop.
 */
package com.zenlera.fayr.modules.event.addForfeit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.zenlera.fayr.utils.CheckPermission;
import com.zenlera.fayr.utils.FayrAnimations;
import com.zenlera.fayr.utils.SessionHelper;
import com.flurry.android.FlurryAgent;

import me.grantland.widget.AutofitTextView;

public class AddForfeitDayActivity extends BaseActionbarActivity implements MainActionListener {
    @BindView(R.id.autofittxtStartDateFrom)
    AutofitTextView autofittxtStartDateFrom;
    @BindView(R.id.autofittxtenddate)
    AutofitTextView autofittxtenddate;
    @BindView(R.id.autofittxtStartTimeFrom)
    AutofitTextView autofittxtStartTimeFrom;
    @BindView(R.id.autofittxtendtime)
    AutofitTextView autofittxtendtime;
    @BindView(R.id.recycleviewerForFeit)
    RecyclerView recyclerViewForFeit;
    @BindView(R.id.txtCounter)
    TextView txtCounter;
    @BindView(R.id.forfeiteditTxtReason)
    EditText editTextreason;
    @BindView(R.id.edittxtnote)
    EditText edittxtnote;
    @BindView(R.id.delete_btn)
    Button delete_btn;



    /**
     * Created in onCreate and released in onDestroy, so presenter calls are only valid between
     * those two callbacks.
     */
    private AddForfeitDayPresenter presenter;
    /**
     * Only its presence matters: when non-null, validation and saving take the update path. Its
     * content is never read in this class.
     */
    String edit;
    /**
     * Holds -1 when the intent carries no "SelectedDate" extra.
     */
    long selectedday;
    boolean update;


    SessionHelper sessionHelper;
    /**
     * The session singleton is fetched at construction, before onCreate, so it is already set when
     * onActionPressed reads the first-time-parenting flag.
     */
    public AddForfeitDayActivity(){
        sessionHelper = SessionHelper.getInstance();
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_forfeit_day);
        // Must follow setContentView so the bound views exist before the text listener below uses
        // txtCounter and editTextreason.
        ButterKnife.bind(this);
        edit=getIntent().getStringExtra("edit");
        selectedday=getIntent().getLongExtra("SelectedDate",-1);

        presenter = new AddForfeitDayPresenter(this);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

         editTextreason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over a fixed 35. Typing "sick", for example, shows
                // 4/35; the counter only displays the number and does not cap the text.
                txtCounter.setText(s.length() +"/35");
            }
        });

         FlurryAgent.logEvent("Tap 'Forfeit day' on calendar");


    }




    @Override
    protected void onResume() {
        super.onResume();
    }



    @OnTouch(R.id.ln_autofittxtStartDateFrom)
    public boolean onTouchln_autofittxtStartDateFrom(View view, MotionEvent event) {
        // Only ACTION_DOWN calls the presenter and is reported as consumed, so one tap opens the
        // picker once, while MOVE and UP events return false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            presenter.onStartDateFromClicked();
        }
        return event.getAction() == MotionEvent.ACTION_DOWN;

    }
    @OnTouch(R.id.ln_autofittxtenddate)
    public boolean onTouchln_ln_autofittxtenddate(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // This row is the end-date row, yet it calls onStartDateToClicked, with the same
            // ACTION_DOWN-only handling as the start row.
            presenter.onStartDateToClicked();

        }
        return event.getAction() == MotionEvent.ACTION_DOWN;
    }


    @Override
    public void onDestroy() {
        // The presenter is released before the base class tears down the activity.
        presenter.onDestroy();
        super.onDestroy();
    }

    @OnClick(R.id.delete_btn)
    public void ondelete_btn_clicked(View v){
        FayrAnimations fayrAnimations = new FayrAnimations(this);
        // The delete runs only in onAnimationEnd, so the bounce finishes before
        // presenter.deleteEvents() is called.
        fayrAnimations.scaleBounce(v, new Animation.AnimationListener() {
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
    public void onActionPressed() {
        // If the presenter's validation fails, nothing happens: no dialog and no save.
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

        // Stores "BackButton" = "Pressed" in the app preferences. Returns silently when the
        // preferences are unavailable, which also skips the Flurry event.
        SharedPreferences sharedPreferences = FayrApplication.getSharedPreferences();
        if (sharedPreferences == null) return;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("BackButton", "Pressed");
        editor.apply();
        FlurryAgent.logEvent("Tap 'Back' on 'Forfeit Day' (do not save)");

    }

    public void showSyncCalendar() {
        showFayrSyncAlertDialog(new FayrSyncAlertDialog.FayrSyncCalendarListner() {
            @Override
            public void onSyncListner() {
                // When calendarPermission() returns false, the dialog stays open.
                // onRequestPermissionsResult repeats these same three steps for request code 1
                // once permission is granted.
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
                // The flag is cleared before saving, so later saves from this or other screens
                // skip the dialog.
                addorUpdate();
            }
        });

    }

    public void addorUpdate(){
        // The loading dialog is shown before either presenter call.
        showLoadingDialog();
        if (edit != null) {
            presenter.update();
        } else {
            presenter.add();
        }
    }

    public void disableSync(){
        SessionHelper.getInstance().removeisFirstTimeParenting();
    }

    public void goToSyncCalendar(){
        Intent intent = new Intent(this, CalendarSelectionActivity.class);
        intent.putExtra("special", "special");
        // Request code 102 is matched in onActivityResult, which resumes the save.
        startActivityForResult(intent, 102);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    public boolean calendarPermission(){
        // Request code 1 must match the case in onRequestPermissionsResult.
        return CheckPermission.getInstance().checkMultipleRequest(this, new String[]{"android.permission.WRITE_CALENDAR",
                "android.permission.READ_CALENDAR"}, 1);
    }
    public boolean check(){
        if (edit != null) {
            return presenter.checkupdate();

        } else {
            return presenter.checkadd();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 1: {
                // Only grantResults[0] is checked, which is WRITE_CALENDAR as the first permission
                // requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    disableSync();
                    hideFayrSyncAlertDialog();
                    goToSyncCalendar();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The save resumes whatever resultCode is returned, so leaving calendar selection without
        // choosing still saves.
        if (requestCode == 102){
            addorUpdate();
        }

    }

    public void hideKeyBoard(View v) {

         // This only installs a focus listener, replacing any earlier one on v. The keyboard is
         // hidden later, at the moment v loses focus.
         v.setOnFocusChangeListener(new View.OnFocusChangeListener() {
             @Override
             public void onFocusChange(View v, boolean hasFocus) {
                 if (!hasFocus) {
                     InputMethodManager imm = (InputMethodManager)
                             getSystemService(Context.INPUT_METHOD_SERVICE);
                     imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                 }
             }
         });

     }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with onStartSession in onStart.
        FlurryAgent.onEndSession(this);
    }


}
