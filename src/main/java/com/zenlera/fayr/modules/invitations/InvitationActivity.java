/*
 * Shows a pending invitation for the user whose id arrives in the launching intent, and lets that
 * user accept or deny it. onCreate binds the views and builds an InvitationPresenter. When a
 * userId extra is present, it also asks the presenter to load that user and copies phone, token
 * and the two redirect flags into public fields that the presenter reads. Button taps play a
 * bounce animation and hand off to the presenter when it ends. The presenter then calls back into
 * setMessage and the two navigation methods.
 */
package com.zenlera.fayr.modules.invitations;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActivity;
import com.zenlera.fayr.modules.parent.InviteParentActivity;
import com.zenlera.fayr.modules.premium.PremiumActivity;
import com.zenlera.fayr.utils.FayrAnimations;

public class InvitationActivity extends BaseActivity {
    private InvitationPresenter presenter;

    @BindView(R.id.inviteMessage) public TextView inviteMessage;

    public String phone;
    public String token;
    public String redirect;
    public String skip;


    public void gotoPremiumActivity() {
        Intent intent = new Intent(this, PremiumActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the current task, so the premium screen
        // becomes its root and back cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void goToInviteParentScreen(){
        Intent intent = new Intent(this, InviteParentActivity.class);
        // These extras are presence markers, with the key itself as the value. Each is added only
        // when the matching flag came in with this activity's own intent.
        if(redirect!= null)
            intent.putExtra("redirectInvitation", "redirectInvitation");
        if(skip != null)
            intent.putExtra("skipInvite", "skipInvite");
        startActivity(intent);
        // finish() takes this screen off the stack, so back from the invite-parent screen does not
        // land here.
        finish();
    }

    public void setMessage(String text) {
        inviteMessage.setText(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_pending);
        ButterKnife.bind(this);
        String userID = getIntent().getStringExtra("userId");
        presenter = new InvitationPresenter(this);
        // Without a userId no extras are read, so phone stays null and the presenter ignores both
        // buttons.
        if (userID != null) {
            presenter.retrieveUser(userID);
            phone = getIntent().getStringExtra("phone");
            token = getIntent().getStringExtra("token");
            redirect = getIntent().getStringExtra("redirectInvitation");
            skip = getIntent().getStringExtra("skipInvite");
        }
    }

    @Override
    public void onDestroy() {
        // The presenter drops its view reference first, so network replies that arrive later
        // return early instead of touching this activity.
        presenter.onDestroy();
        super.onDestroy();
    }

    @OnClick(R.id.acceptBtn) public void onAcceptClicked(View view) {
        new FayrAnimations(this).scaleLikeBounce(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                presenter.onAcceptClicked();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @OnClick(R.id.denyBtn) public void onDenyClicked(View view) {
        new FayrAnimations(this).scaleLikeBounce(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                presenter.onDenyClicked();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
