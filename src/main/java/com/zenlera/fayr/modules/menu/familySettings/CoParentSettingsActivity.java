/*
 * Shows the co-parent relation, with a block/unblock button and a disconnect button. Each tap
 * plays a bounce animation and only acts when the animation ends, handing off to
 * CoParentSettingsPresenter. The block_unblock flag picks which presenter call the first button
 * makes. A Flurry session spans onStart to onStop.
 */
package com.zenlera.fayr.modules.menu.familySettings;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity;
import com.zenlera.fayr.modules.MainActionListener;
import com.zenlera.fayr.utils.FayrAnimations;
import com.flurry.android.FlurryAgent;

public class CoParentSettingsActivity extends BaseActionbarActivity implements MainActionListener {


    CoParentSettingsPresenter presenter;

    @BindView(R.id.txt_parent_name)
    TextView txt_parent_name;

    @BindView(R.id.txt_date_of_invitation)
    TextView txt_date_of_invitation;

    @BindView(R.id.txt_relation_status)
    TextView txt_relation_status;


    @BindView(R.id.txt_acceptance_status)
    TextView txt_acceptance_status;

    @BindView(R.id.btn_Block_UnBlock)
    Button btn_Block_UnBlock;

    @BindView(R.id.btn_connect_disconnect)
    Button btn_connect_disconnect;

    @BindView(R.id.txtDisconnectMsg)
    TextView txtDisconnectMsg;

    /**
     * Read from the "familySetting" extra in onCreate before the presenter is built, so it is set
     * when the presenter's constructor runs.
     */
    public String preRelations;




    /**
     * True sends taps to onBlockBtnPressed and false to onUnBlockBtnPressed; it starts as true.
     */
    public boolean block_unblock = true;


    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onEndSession in onStop, so a session covers the time the screen is visible.
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_co_parent_settings_disconnect);
        ButterKnife.bind(this);

        preRelations = getIntent().getStringExtra("familySetting");

        presenter = new CoParentSettingsPresenter(this);
    }

    @OnClick(R.id.btn_Block_UnBlock)
    public void onBtnpressed(View view) {

        new FayrAnimations(this).scaleLikeBounce(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The choice is made when the animation ends, using the flag's value at that
                // moment rather than at the tap.
                if (block_unblock) {
                    presenter.onBlockBtnPressed();
                } else {
                    presenter.onUnBlockBtnPressed();
                    // Only the unblock path logs a Flurry event here.
                    FlurryAgent.logEvent("Un-block");
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    @OnClick(R.id.btn_connect_disconnect)
    public void onbtnPressed(View view) {

        new FayrAnimations(this).scaleLikeBounce(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The null guard only matters if the animation ends before onCreate has assigned
                // the presenter.
                if (presenter != null) {
                    presenter.showDisconnect();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    /**
     * The action-bar callbacks do nothing on this screen.
     */
    @Override
    public void onActionPressed() {

    }

    @Override
    public void onBackButtonPressed() {

    }
}
