/*
 * Landing screen offering to invite the co-parent or to skip that step. onCreate keeps three
 * optional string extras and hands control to InviteParentPresenter. Both buttons play a bounce
 * animation and act only when it finishes. The invite button calls the presenter, and the skip
 * button goes to premium when a redirect extra is present and to the presenter's skip handler
 * otherwise. When the contact screen opens, the extras that were present are passed on to it.
 */
package com.zenlera.fayr.modules.parent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity;
import com.zenlera.fayr.utils.FayrAnimations;

@SuppressWarnings({"SpellCheckingInspection", "unused", "FieldCanBeLocal"})
public class InviteParentActivity extends BaseActionbarActivity {

    private InviteParentPresenter presenter;
    public String redirect;
    public String skip;
    public String redirectInvitationcalendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_parent);
        ButterKnife.bind(this);
        // Each extra is null when absent. Only whether it is present matters later, because
        // goToScreenWithClass re-adds fixed values.
        this.redirect = getIntent().getStringExtra("redirectInvitation");
        this.skip = getIntent().getStringExtra("skipInvite");
        this.redirectInvitationcalendar = getIntent().getStringExtra("redirectInvitationcalendar");
        // The presenter is created last, so the extras are already set when it receives this
        // activity.
        this.presenter = new InviteParentPresenter(this);

    }

    @Override
    public void onDestroy() {
        // The presenter is told before super.onDestroy so it can drop its reference to this
        // activity.
        this.presenter.onDestroy();
        super.onDestroy();
    }

    public void goToInviteContactScreen() {
        goToScreenWithClass(InviteContactActivity.class);
    }

    // Only extras that are present are forwarded, each with its own key as the value. Any non-null
    // redirect therefore arrives as "redirectInvitation"="redirectInvitation".
    private void goToScreenWithClass(Class<? extends Activity> cls) {
        Intent intent = new Intent(this, cls);
        if (this.redirect != null) {
            intent.putExtra("redirectInvitation", "redirectInvitation");
        }
        if (this.skip != null) {
            intent.putExtra("skipInvite", "skipInvite");
        }
        if (this.redirectInvitationcalendar != null) {
            intent.putExtra("redirectInvitationcalendar", "redirectInvitationcalendar");
        }

        startActivity(intent);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btnInviteParent)
    public void onInviteParentClicked(final View button) {
        Animation animBounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_like_bounce);
        // A repeat count of 0 plays the bounce once, so onAnimationEnd and the presenter call run
        // once per tap.
        animBounce.setRepeatCount(0);
        animBounce.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                presenter.onInviteParentClicked();
            }
        });
        button.startAnimation(animBounce);

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btnSkip)
    public void onClickBtn(final View button) {
        FayrAnimations fayrAnimations = new FayrAnimations(this);
        fayrAnimations.scaleLikeBounce(button, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                if (redirect != null) {
                    presenter.goToPremiumActivity();
                } else {
                    presenter.onbtnSkipClicked();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


}
