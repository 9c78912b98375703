/*
 * Hosts the family settings page and serves as its FamilySettingsListener. onCreate builds a
 * FamilySettingsPresenter and calls its onCreate. Each onResume reloads children, professionals
 * and family settings through that presenter, so returning from the add-child or edit-child
 * screens shows fresh data. The accept, deny, disconnect and reconnect callbacks from the page
 * each play a scale-bounce animation on the tapped view and hand the action to the presenter when
 * it ends. The invite row and the add-child button are also bound here and mirror the fragment's
 * own handlers.
 */
package com.zenlera.fayr.modules.menu.familySettings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity;
import com.zenlera.fayr.modules.MainActionListener;
import com.zenlera.fayr.modules.parent.InviteParentActivity;
import com.zenlera.fayr.utils.FayrAnimations;

public class FamilySettingsActivity extends BaseActionbarActivity implements MainActionListener, FamilySettingsListener {
    /**
     * Passed as the "familySetting" extra to CoParentSettingsActivity; nothing in this class
     * assigns it.
     */
    public String relationType;
    private FamilySettingsPresenter presenter;
    /**
     * Starts true, so unless it is changed elsewhere the invite row opens
     * CoParentSettingsActivity.
     */
    boolean coParentingActivity = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_family_setting);
        ButterKnife.bind(this);
        this.presenter = new FamilySettingsPresenter(this);
        this.presenter.onCreate();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // The children reload goes straight to the presenter's interactor, while the other two
        // reloads use presenter methods.
        this.presenter.interactor.childrenDB();
        this.presenter.professionalDB();
        this.presenter.refreshFamilySettings();
    }


    @Override
    public void onActionPressed() {

    }

    @Override
    public void onBackButtonPressed() {

    }

    @OnClick(R.id.addChildBtn)
    public void onAddChildBtnClick(View view) {
        startActivity(new Intent(FamilySettingsActivity.this, AddChildActivity.class));

    }

    @OnClick(R.id.inviteParentLinear)
    public void onInviteParentLinear(View view) {

        // The target screen is chosen only after the bounce animation finishes.
        new FayrAnimations(this).scaleBounce(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (coParentingActivity) {
                    goToScreenWithClass(CoParentSettingsActivity.class);
                } else {
                    toInviteParentActivity(InviteParentActivity.class);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void goToScreenWithClass(Class<? extends Activity> activity) {
        Intent intent = new Intent(FamilySettingsActivity.this, activity);
        intent.putExtra("familySetting", relationType);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);

    }

    private void toInviteParentActivity(Class<? extends Activity> activity) {
        Intent intent = new Intent(FamilySettingsActivity.this, activity);
        intent.putExtra("redirectInvitation", "redirectInvitation");
        intent.putExtra("skipInvite", "skipInvite");
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);

    }

    @Override
    public void acceptProfessional(View v, String token,String profId) {
        new FayrAnimations(this).scaleBounce(v, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Delegating in onAnimationEnd makes the animation finish before the presenter
                // acts on the tap.
                presenter.acceptProfessional(v,token,profId);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    @Override
    public void denyProfessional(View v, String profId) {
            new FayrAnimations(this).scaleBounce(v, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    presenter.denyProfessional(v,profId);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

    }

    @Override
    public void disconnectProfessiona(View v, String profId) {
        new FayrAnimations(this).scaleBounce(v, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                presenter.disconnectProfessional(v,profId);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    @Override
    public void setTitleHeader(String title) {
        // Lets a fragment set the shared action-bar title through the listener interface.
        loadHeader(title);
    }

    @Override
    public void setAddChildren(View view, String title) {
        // Takes the same route as the add-child button's own click handler.
        startActivity(new Intent(FamilySettingsActivity.this, AddChildActivity.class));
    }

    @Override
    public void reconnectProfessiona(View v, String webToken) {
        new FayrAnimations(this).scaleBounce(v, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Unlike the other professional actions, this one passes a web token instead of a
                // professional id.
                presenter.reconnect(v,webToken);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }
}
