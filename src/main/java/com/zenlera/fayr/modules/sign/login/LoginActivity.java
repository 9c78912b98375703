/*
 * Hosts the login screen: it binds the email and password fields and the buttons, creates a
 * LoginPresenter, and hands it clicks, activity results and teardown. The presenter calls back
 * into the public getters, field-error setters and goTo methods to read input, mark fields and
 * navigate. Flurry sessions open in onStart and close in onStop, and each login tap is logged as a
 * Flurry event. Sign-up and forgot-password open web pages in a browser instead of in-app screens.
 */
package com.zenlera.fayr.modules.sign.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActivity;
import com.zenlera.fayr.modules.premium.PremiumActivity;
import com.zenlera.fayr.modules.sign.changephone.ChangePhoneActivity;
import com.zenlera.fayr.modules.sign.invitecode.InviteCodeActivity;
import com.zenlera.fayr.utils.FayrAnimations;
import com.zenlera.fayr.utils.SessionHelper;
import com.flurry.android.FlurryAgent;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class LoginActivity extends BaseActivity {

    private static final String TAG = "LWC_LoginActivity";

    @BindView(R.id.editTextEmail)
    TextInputEditText etEmail;
    @BindView(R.id.editTextPassword)
    TextInputEditText etPassword;

    @BindView(R.id.inputEmail)
    TextInputLayout inputEmail;
    @BindView(R.id.inputPassword)
    TextInputLayout inputPassword;
    @BindView(R.id.txt_signup)
    TextView txt_signup;


    /**
     * Built in onCreate after ButterKnife.bind, so the bound fields are already set when the
     * presenter is created.
     */
    public LoginPresenter presenter;

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(LoginActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Assigns every @BindView field; any use of those fields before this line finds them null.
        ButterKnife.bind(this);

        presenter = new LoginPresenter(this);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {

            // Shows the back drawable as the up arrow and clears the title text.
            actionBar.setHomeAsUpIndicator(R.drawable.back);
            actionBar.setTitle("");
        }

    }

    @Override
    protected void onDestroy() {

        // The presenter is torn down before the activity's own onDestroy runs.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded; the presenter decides which request codes it handles.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the text as typed, with no trimming, so an empty field gives an empty string.
     */
    public String getEmail() {
        return etEmail.getText().toString();
    }

    public String getPassword() {
        return etPassword.getText().toString();
    }

    /**
     * Turns the layout's error slot on or off and then sets its text; passing false and null
     * clears a previous error.
     */
    public void setEmailError(boolean enable, @Nullable String errorString) {
        inputEmail.setErrorEnabled(enable);
        inputEmail.setError(errorString);
    }

    public void setPasswordError(boolean enable, @Nullable String errorString) {
        inputPassword.setErrorEnabled(enable);
        inputPassword.setError(errorString);
    }

    /**
     * Opens the sign-up web page through ACTION_VIEW, which the device hands to a browser.
     */
    public void goToSignUpScreen() {

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example"));
        startActivity(browserIntent);
    }

    public void goToChangeNumberScreen() {

        startActivity(new Intent(LoginActivity.this, ChangePhoneActivity.class));
    }

    /**
     * Marks the app as opened in SessionHelper, then starts PremiumActivity with NEW_TASK and
     * CLEAR_TASK so the task is rebuilt with only that screen and Back cannot return to login; the
     * slide-up pair replaces the default transition.
     */
    public void goToLoggedScreen() {
        SessionHelper.getInstance().setAppOpened(1);
        Intent intent = new Intent(LoginActivity.this, PremiumActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_up,R.anim.slide_out_up);
    }

    /**
     * No phone number is put into the Intent; InviteCodePresenter loads it from the stored user.
     */
    public void goToInviteCodeScreenWithPhoneNumber() {

        startActivity(new Intent(LoginActivity.this, InviteCodeActivity.class));
    }

    @OnClick(R.id.signUpButton)
    protected void onSignUpButtonClicked(View v) {
        FayrAnimations fayrAnimations = new FayrAnimations(this);
        // The sign-up text blinks while the presenter handles the tap.
        fayrAnimations.blincking(txt_signup);
        presenter.onSignUpButtonClicked();
    }

    @OnClick(R.id.loginButton)
    protected void onLoginButtonClicked(final Button btn) {
        // The bounce runs once, and the presenter is only called from onAnimationEnd, so the login
        // request starts after the animation finishes while the Flurry event is logged right away.
        Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_like_bounce);
        myAnim.setRepeatCount(0);
        myAnim.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {

                                            presenter.onLoginButtonClicked();

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    }
        );
        btn.startAnimation(myAnim);
        FlurryAgent.logEvent("Login");
    }

    @OnClick(R.id.forgotPasswordButton)
    protected void onForgotPasswordButtonClicked() {

        // Opens the password-reset web page in a browser; no presenter call is made.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/forgotpassword/"));
        startActivity(browserIntent);
    }

    @OnClick(R.id.btn_fb_login)
    public void btnfblogin(View v) {
        // The whole Facebook flow, including the result that comes back through onActivityResult,
        // is left to the presenter.
        presenter.onFacebookLoginButtonClicked();
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(LoginActivity.this);
    }
}
