/*
 * Collects an email address for a password reset and leaves the checks, the request and the result
 * dialogs to ForgetPasswordPresenter. The presenter reads the address back through getEmail,
 * clears the field error through clearEmailError, and calls goBackToPreviousScreen after a
 * successful reset. A tap on the send button first plays a bounce animation, and the presenter
 * runs only when that animation ends. onDestroy detaches the presenter before the activity is torn
 * down.
 */
package com.zenlera.fayr.modules.sign.forgetpassword;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.NavUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActivity;
import com.zenlera.fayr.utils.FayrAnimations;
import com.google.android.material.textfield.TextInputLayout;

public class ForgetPasswordActivity extends BaseActivity {
    @BindView(R.id.editTextEmail) EditText emailEditText;
    @BindView(R.id.inputEmail) TextInputLayout emailInputLayout;

    private ForgetPasswordPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // Binding has to follow setContentView, because the bound views only exist once the layout
        // is inflated; until then both fields are null.
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setHomeAsUpIndicator(R.drawable.back);
            actionBar.setTitle("");
        }

        // The presenter is built after binding because its database callback writes the stored
        // email straight into emailEditText.
        presenter = new ForgetPasswordPresenter(this);
        // Keeps the soft keyboard hidden when the screen opens, even though the screen has a text
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }



    @Override
    protected void onDestroy() {
        // The presenter drops its activity reference here, so network results that arrive later
        // are ignored and touch no destroyed views.
        presenter.onDestroy();
        super.onDestroy();
    }


    public String getEmail() {
        return emailEditText.getText().toString();
    }

    public void setEmailError(String error) {
        // The error line is enabled before the text is set, so that the message is shown under the
        // field.
        emailInputLayout.setErrorEnabled(true);
        emailInputLayout.setError(error);
    }

    public void clearEmailError() {
        emailInputLayout.setErrorEnabled(false);
        emailInputLayout.setError(null);
    }

    public void goBackToPreviousScreen() {
        // NavUtils returns to the parent activity declared for this screen, not to whichever
        // screen happened to open it.
        NavUtils.navigateUpFromSameTask(this);
    }

    @OnClick(R.id.sendButton) protected void onSendButtonClicked(View view) {
        FayrAnimations animations = new FayrAnimations(this);
        animations.scaleLikeBounce(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // The send action starts only after the bounce finishes, so the request is delayed
                // by the length of the animation.
                presenter.onSendButtonClicked();
            }
        });
    }
}
