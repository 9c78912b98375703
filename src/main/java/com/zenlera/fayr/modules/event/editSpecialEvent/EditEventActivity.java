/*
 * Displays an event-edit screen. Its views are filled in by the ButterKnife binding class, and its
 * logic lives in EditEventPresenter, which is created with this activity. The presenter is told
 * when the activity is destroyed, when the action-bar action is pressed, and when accept or reject
 * is tapped. Tapping accept or reject first plays a bounce animation on the button, then passes
 * "accept" or "reject" to the presenter. A result from request code 64 with RESULT_OK is relayed
 * to this activity's own caller before it finishes.
 */
package com.zenlera.fayr.modules.event.editSpecialEvent;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity;
import com.zenlera.fayr.modules.FayrApplication;
import com.zenlera.fayr.modules.MainActionListener;
import com.zenlera.fayr.utils.FayrAnimations;

import me.grantland.widget.AutofitTextView;

public class EditEventActivity extends BaseActionbarActivity implements MainActionListener {


    /**
     * Set in onCreate, and the destroy, action and button-click handlers all call into it, so none
     * of them can run before onCreate.
     */
    private EditEventPresenter presenter;

    @BindView(R.id.autofittxtStartDateFrom)
    AutofitTextView autofitTextViewStartDateFrom;

    @BindView(R.id.txtEndRepeat)
    AutofitTextView autofitTextViewEndRepeat;

    @BindView(R.id.autofittxtenddate)
    AutofitTextView autofitTextViewenddate;

    @BindView(R.id.autofittxtStartTimeFrom)
    AutofitTextView autofitTextViewStartTimeFrom;

    @BindView(R.id.autofittxtendtime)
    AutofitTextView autofittxtendtime;

    @BindView(R.id.txtRepeatTime)
    AutofitTextView autofitTextView_txtRepeatTime;

    @BindView(R.id.txtEditEventDesc)
    TextView txtEditEventDesc;

    @BindView(R.id.txtPostedByParent)
    TextView txtPostedByParent;

    @BindView(R.id.txtEditEventLocation)
    TextView txtEditEventLocation;

    @BindView(R.id.txtEditEventChild)
    TextView txtEditEventChild;

    @BindView(R.id.edittextNote)
    TextView edittextNote;

    @BindView(R.id.edit_dote_parent)
    ImageView edit_dote_parent;

    @BindView(R.id.ln_note_area)
    LinearLayout ln_note_area;

    @BindView(R.id.ln_end_repeate)
    LinearLayout ln_end_repeate;

    @BindView(R.id.txt_edit_unconfirmed)
    TextView txt_edit_unconfirmed;

    @BindView(R.id.btn_reject_edit_event)
    Button btn_reject_edit_event;


    @BindView(R.id.btn_confirm_edit_event)
    Button btn_accept_event;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_event);
        // Must follow setContentView, because binding looks up every annotated view in the
        // inflated layout and throws if one is missing. The presenter is created afterwards, so
        // the view fields are already set when it receives this activity.
        ButterKnife.bind(this);
        presenter = new EditEventPresenter(this);
        // Keeps the soft keyboard hidden whenever this window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestory();
    }


    @Override
    public void onActionPressed() {
        presenter.onNextPressed();
    }

    @Override
    public void onBackButtonPressed() {

        // With no shared preferences available the press is not recorded at all. Otherwise apply()
        // stores "BackButton" = "Pressed" asynchronously, without blocking the UI thread.
        SharedPreferences sharedPreferences = FayrApplication.getSharedPreferences();
        if (sharedPreferences == null)
            return;
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
        sharedPreferencesEditor.putString("BackButton", "Pressed");
        sharedPreferencesEditor.apply();
    }

    /**
     * The presenter is called only in onAnimationEnd, so the accept request waits until the bounce
     * on the tapped button has finished.
     */
    @OnClick(R.id.btn_confirm_edit_event)
    public void btnAcceptClicked(View view) {
        FayrAnimations fayrAnimations = new FayrAnimations(this);
        fayrAnimations.scaleLikeBounce(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                presenter.acceptOrReject("accept");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Unlike accept, reject reaches the presenter in onAnimationStart, as soon as the bounce
     * begins rather than after it ends.
     */
    @OnClick(R.id.btn_reject_edit_event)
    public void btnRejectClicked(View view) {
        FayrAnimations fayrAnimations = new FayrAnimations(this);
        fayrAnimations.scaleLikeBounce(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                presenter.acceptOrReject("reject");
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 64 with RESULT_OK is handled; any other result just goes to the
        // superclass. The three string extras are copied into a new intent for this activity's
        // caller, and each becomes a null extra if it was absent. The activity then finishes so
        // that result is returned.
        if (requestCode == 64 && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("fromAddParentingToPremium", data.getStringExtra("fromAddParentingToPremium"));
            intent.putExtra("add", data.getStringExtra("add"));
            intent.putExtra("Delete", data.getStringExtra("Delete"));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
