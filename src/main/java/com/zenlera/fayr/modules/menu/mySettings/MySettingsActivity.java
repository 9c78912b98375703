/*
 * Runs the settings screen. It shows the user's name and email, passes edits, the notification
 * switch, logout and password reset to MySettingsPresenter, and opens the calendar sync, help,
 * license, terms and privacy screens. Its views and handlers are attached through ButterKnife.bind
 * in onCreate. Before calendar sync opens, the calendar permissions are checked, and permission
 * request code 1 links goToCalSync to onRequestPermissionsResult. While a name or email is being
 * typed, the cursor is shown, and a one-shot timer hides it DELAY milliseconds after each change.
 */
package com.zenlera.fayr.modules.menu.mySettings;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Switch;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.zenlera.fayr.R;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.modules.BaseActionbarActivity;
import com.zenlera.fayr.modules.MainActionListener;
import com.zenlera.fayr.modules.calendar.CalendarSelection.CalendarSelectionActivity;
import com.zenlera.fayr.modules.menu.licenses.LicenseActivity;
import com.zenlera.fayr.modules.menu.privacyPolicy.PrivacyPolicyActivity;
import com.zenlera.fayr.modules.menu.termsofservice.TermsServiceActivity;
import com.zenlera.fayr.modules.rating.FeedbackActivity;
import com.zenlera.fayr.modules.sign.SignActivity;
import com.zenlera.fayr.utils.CheckPermission;

import java.util.Timer;
import java.util.TimerTask;

public class MySettingsActivity extends BaseActionbarActivity implements MainActionListener{

    private MySettingsPresenter presenter;
    /**
     * Delay in milliseconds handed to Timer.schedule by both text-change handlers, so 1000 hides
     * the cursor one second after a change.
     */
    private long DELAY = 1000;
    @BindView(R.id.nameEditText)
    EditText editTxtnameUser;
    @BindView(R.id.emailEditText)
    EditText editTxtemailUser;
    @BindView(R.id.switch_)
    Switch switch_;
    private CheckPermission checkPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_settings);
        // Binding runs before the presenter is created, so the EditText and Switch fields are
        // already set when any presenter call reaches setUser or the switch.
        ButterKnife.bind(this);
        presenter = new MySettingsPresenter(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the keyboard stays hidden when the user
        // comes back to this screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Opens sign-in with a "Logout" extra. CLEAR_TASK together with NEW_TASK empties the whole
     * task, so Back cannot lead back to any earlier screen, and finish() ends this one as well.
     */
    public void goToSignInScreen() {
        Intent intent = new Intent(MySettingsActivity.this, SignActivity.class);
        intent.putExtra("Logout", "Logout");
        //to clear the previous activity
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    public void setUser(User user) {
        // A null user leaves both fields showing whatever they held before.
        if (user != null){
            editTxtnameUser.setText(user.getProfile().getFullName());
            editTxtemailUser.setText(user.getProfile().getEmail());
        }
    }

    public void setUserAfterUpdate(User.Response user) {
        // Both the response and the user inside it must be non-null, or nothing is filled in.
        if (user != null && user.getUser() != null){
            editTxtnameUser.setText(user.getUser().getProfile().getFullName());
            editTxtemailUser.setText(user.getUser().getProfile().getEmail());
        }
    }


    @OnClick(R.id.switch_)
    protected void switchPressed(View view) {
        // The click arrives after the switch has toggled, so isChecked() gives the new state.
        presenter.disableNotification(switch_.isChecked());
    }

    @Override
    public void onActionPressed() {
        // The action-bar action saves whatever text is in both fields right now, including empty
        // strings.
        presenter.onSaveClicked(editTxtnameUser.getText().toString(), editTxtemailUser.getText().toString());
    }

    @OnClick(R.id.logoutBtn)
    public void lougoutBtnClicked() {
        presenter.onLogout();
    }

    @OnClick(R.id.calSyncLinear)
    public void goToCalSync(){
        // The request code 1 given here is the one onRequestPermissionsResult looks for. When the
        // check returns true, the sync screen opens at once; otherwise it can only open from that
        // callback.
        if (CheckPermission.getInstance().checkMultipleRequest(this, new String[]{Manifest.permission.WRITE_CALENDAR,Manifest.permission.READ_CALENDAR}, 1)){
            goToCalendarSync();
        }
    }

    public void goToCalendarSync() {
        Intent intent = new Intent(this,CalendarSelectionActivity.class);
        intent.putExtra("CalendarSync","Calendar Sync");
        startActivity(intent);
        overridePendingTransition(R.anim.right_in,R.anim.left_out);
    }

    @OnClick(R.id.helpLinear)
    public void goToHelp() {
        Intent intent = new Intent(this, FeedbackActivity.class);
        intent.putExtra("support","support");
        startActivity(intent);
    }

    @OnClick(R.id.licenseLinear)
    public void goToLicense(){
        startActivity(new Intent(this, LicenseActivity.class));
        overridePendingTransition(R.anim.right_in,R.anim.left_out);
    }

    @OnClick(R.id.termsServiceLinear)
    public void goToTerms() {
        startActivity(new Intent(this, TermsServiceActivity.class));
        overridePendingTransition(R.anim.right_in,R.anim.left_out);
    }

    @OnClick(R.id.privacyLinear)
    public void goToPrivacy(){
        startActivity(new Intent(MySettingsActivity.this,PrivacyPolicyActivity.class));
        overridePendingTransition(R.anim.right_in,R.anim.left_out);
    }

    @OnClick(R.id.resetLinear)
    public void goToReset(){
        presenter.resetPassword();
    }

    @OnTextChanged({R.id.emailEditText})
    public void onTextChangededEmailEditText(CharSequence text, int start,
                                             int before, int count) {
        // Each change shows the cursor and creates a new Timer. Earlier timers are not cancelled,
        // so with changes at 0 ms and 600 ms the cursor is hidden at 1000 ms, even while typing
        // goes on, and again at 1600 ms.
        editTxtemailUser.setCursorVisible(true);
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, so the change to the view has
                // to be posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        editTxtemailUser.setCursorVisible(false);
                        // Cancelling after the single run ends this Timer's thread.
                        timer.cancel();
                    }
                });
            }
        }, DELAY);
    }

    @OnTextChanged({R.id.nameEditText})
    public void onTextChangednameEditTexts(CharSequence text, int start,
                                           int before, int count) {
        editTxtnameUser.setCursorVisible(true);
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        editTxtnameUser.setCursorVisible(false);
                        timer.cancel();
                    }
                });
            }
        }, DELAY);
    }

    @OnTouch(R.id.nameEditText)
    public boolean onTouch_nameEditText(View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN is consumed, after it focuses the field and shows the cursor. Every
        // other action returns false and goes on to the EditText's default handling.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            editTxtnameUser.requestFocus();
            editTxtnameUser.setCursorVisible(true);
            return true;
        }
        return false;
    }
    @OnTouch(R.id.emailEditText)
    public boolean onTouch_emailEditText(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            editTxtemailUser.requestFocus();
            editTxtemailUser.setCursorVisible(true);
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Only the first result, WRITE_CALENDAR, is checked, since it is first in the array
            // that was requested. An empty result array, as when the request is cancelled, opens
            // nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                goToCalendarSync();
            }
        }
    }

    @Override
    public void onBackButtonPressed() {

    }
}
