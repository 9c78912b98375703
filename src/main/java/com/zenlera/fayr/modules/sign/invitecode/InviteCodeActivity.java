/*
 * Lets the user enter a code sent to their phone, request a new code, or switch to a different
 * phone number. Every button forwards to InviteCodePresenter, which calls back into
 * showPhoneNumber and the goTo navigation methods. The presenter is created and started in
 * onCreate after the views are bound, and it is released in onDestroy. The next button plays a
 * bounce animation first, and the presenter acts only when the animation ends.
 */
package com.zenlera.fayr.modules.sign.invitecode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.codeinput.FayrCodeInputView;
import com.zenlera.fayr.modules.BaseActionbarActivity;
import com.zenlera.fayr.modules.invitations.InvitationActivity;
import com.zenlera.fayr.modules.parent.InviteParentActivity;
import com.zenlera.fayr.modules.sign.changephone.ChangePhoneActivity;

public class InviteCodeActivity extends BaseActionbarActivity {

    public static final String PHONE_NUMBER = "phone_number";

    @BindView(R.id.codeView) FayrCodeInputView codeView;
    @BindView(R.id.phoneNumber) TextView phoneNumberTextView;
    private InviteCodePresenter presenter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_code);
        ButterKnife.bind(this);

        // The presenter is created after ButterKnife.bind, so the bound views already exist when
        // presenter.onCreate runs on the next line.
        presenter = new InviteCodePresenter(this);
        presenter.onCreate();

        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setHomeAsUpIndicator(R.drawable.back);
            actionBar.setTitle("");
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Here the presenter is released after super.onDestroy, which is the reverse of the order
        // ForgetPasswordActivity uses.
        presenter.onDestroy();
    }

    public void showPhoneNumber(String phoneNumber) {
        phoneNumberTextView.setText(phoneNumber);
    }


    @OnClick(R.id.resendCodeButton) protected void onResendCodeButtonClicked() {
        presenter.onResendCodeButtonClicked();
    }


    @OnClick(R.id.changePhoneButton) protected void onChangePhoneButtonClicked() {
        presenter.onChangePhoneButtonClicked();
    }

    public void goToChangeNumberScreen() {
        // This screen is not finished, so pressing back on the change-number screen returns here.
        startActivity(new Intent(this, ChangePhoneActivity.class));
    }

    @OnClick(R.id.nextButton) protected void onNextButtonClicked(View view) {
        // The animation is loaded again on every tap. A repeat count of zero plays it once, so
        // onAnimationEnd fires once per tap.
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_like_bounce);
        anim.setRepeatCount(0);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // The presenter is called only when the bounce completes, not at the moment of the
                // tap.
                presenter.onNextButtonClicked();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        view.startAnimation(anim);
    }

    /**
     * Each extra is added only when its value is non-null, so the next screen sees a missing key
     * rather than a null value. For example, a null token leaves out the "token" extra.
     */
    public void goToInvitationScreen(@Nullable String userId,@Nullable String phone,@Nullable String token) {
        Intent intent = new Intent(this, InvitationActivity.class);
        if (userId != null)
            intent.putExtra("userId",userId);
        if (phone != null)
            intent.putExtra("phone",phone);
        if (token != null)
            intent.putExtra("token",token);

        // Unlike goToScreenWithClass, this leaves the code screen on the back stack.
        startActivity(intent);
    }

    private void goToScreenWithClass(Class<? extends Activity> klass) {
        startActivity(new Intent(this, klass));
        // Finishing removes this screen from the back stack, so pressing back on the new screen
        // does not return here.
        finish();
    }

    public void goToInviteParentScreen() {
        goToScreenWithClass(InviteParentActivity.class);
    }
}
