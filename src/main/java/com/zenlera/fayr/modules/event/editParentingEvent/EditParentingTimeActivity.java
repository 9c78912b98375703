package com.zenlera.fayr.modules.event.editParentingEvent;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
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
import com.zenlera.fayr.modules.event.repeatTimeFrg.RepeatTimeFragment;
import com.zenlera.fayr.utils.FayrAnimations;

import me.grantland.widget.AutofitTextView;

/**
 * Screen for one parenting-time entry or request, opened from the calendar ("sdoccupation") or a
 * notification ("FNTE"). EditParentingTimePresenter fills the views and decides what the header
 * action and the confirm button do: confirm an own request, save a co-parent's request, or update
 * an own entry. The reject button refuses a request, and delete removes an own entry.
 */
public class EditParentingTimeActivity extends BaseActionbarActivity implements MainActionListener, RepeatTimeFragment.Output {

    @BindView(R.id.txtParent1)
    TextView txtParent1;
    @BindView(R.id.txtPostedByParent)
    TextView txtPostedByParent;
    @BindView(R.id.edit_dote_parent)
    ImageView edit_dote_parent;
    @BindView(R.id.edt_start_date)
    AutofitTextView edt_start_date;
    @BindView(R.id.edt_start_time)
    AutofitTextView edt_start_time;
    @BindView(R.id.edt_end_date)
    AutofitTextView edt_end_date;
    @BindView(R.id.edt_end_time)
    AutofitTextView edt_end_time;
    @BindView(R.id.edt_txt_repeat_type)
    AutofitTextView edt_txt_repeat_type;
    @BindView(R.id.edt_txt_repeat_date)
    AutofitTextView edt_txt_repeat_date;
    @BindView(R.id.edittxtnote)
    EditText edittxtnote;
    @BindView(R.id.ln_note_area)
    LinearLayout ln_note_area;
    @BindView(R.id.ln_edt_parenting_start_date)
    LinearLayout ln_edt_parenting_start_date;
    @BindView(R.id.ln_edt_parenting_start_time)
    LinearLayout ln_edt_parenting_start_time;
    @BindView(R.id.ln_edt_parenting_end_date)
    LinearLayout ln_edt_parenting_end_date;
    @BindView(R.id.ln_edt_parenting_end_time)
    LinearLayout ln_edt_parenting_end_time;
    @BindView(R.id.ln_edt_parenting_repeat_type)
    LinearLayout ln_edt_parenting_repeat_type;
    @BindView(R.id.ln_edt_parenting_repeat_date)
    LinearLayout ln_edt_parenting_repeat_date;
    @BindView(R.id.txt_parenting_unconfirmed)
    TextView txt_parenting_unconfirmed;
    @BindView(R.id.btn_confirm_parenting_event)
    Button btn_confirm_parenting_event;
    @BindView(R.id.btn_reject_parenting_event)
    Button btn_reject_parenting_event;
    @BindView(R.id.delete_btn)
    Button delete_btn;

    private EditParentingTimePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_parenting_time);
        // The presenter fills the views from its constructor, so binding comes first.
        ButterKnife.bind(this);
        presenter = new EditParentingTimePresenter(this);
        // Keeps the keyboard closed when the screen opens, although it holds an editable note.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestory();
    }

    /**
     * The start picker sets both the start day and the start time, so both rows open it. Rows
     * disabled by the presenter do not click.
     */
    @OnClick({R.id.ln_edt_parenting_start_date, R.id.ln_edt_parenting_start_time})
    public void onStartClicked(View view) {
        presenter.onStartDateClicked();
    }

    @OnClick({R.id.ln_edt_parenting_end_date, R.id.ln_edt_parenting_end_time})
    public void onEndClicked(View view) {
        presenter.onEndDateClicked();
    }

    /**
     * The chosen frequency comes back through repeateTimeValue.
     */
    @OnClick(R.id.ln_edt_parenting_repeat_type)
    public void onRepeatTypeClicked(View view) {
        presenter.repeateType();
    }

    @OnClick(R.id.ln_edt_parenting_repeat_date)
    public void onRepeatDateClicked(View view) {
        presenter.repeatDate();
    }

    /**
     * Confirms an own request or saves a co-parent's request; the presenter picks by its task.
     */
    @OnClick(R.id.btn_confirm_parenting_event)
    public void onConfirmClicked(View view) {
        new FayrAnimations(this).scaleLikeBounce(view, new BounceEnd() {
            @Override
            public void onAnimationEnd(Animation animation) {
                presenter.onNextPressed();
            }
        });
    }

    @OnClick(R.id.btn_reject_parenting_event)
    public void onRejectClicked(View view) {
        new FayrAnimations(this).scaleLikeBounce(view, new BounceEnd() {
            @Override
            public void onAnimationEnd(Animation animation) {
                presenter.denyParenting();
            }
        });
    }

    @OnClick(R.id.delete_btn)
    public void onDeleteClicked(View view) {
        new FayrAnimations(this).scaleBounce(view, new BounceEnd() {
            @Override
            public void onAnimationEnd(Animation animation) {
                presenter.delete();
            }
        });
    }

    @Override
    public void repeateTimeValue(String repeatTime) {
        presenter.onRepeateTypeSelected(repeatTime);
    }

    @Override
    public void onActionPressed() {
        presenter.onNextPressed();
    }

    @Override
    public void onBackButtonPressed() {
        // Records "BackButton"="Pressed"; nothing is written when the preferences are unavailable.
        SharedPreferences save = FayrApplication.getSharedPreferences();
        if (save == null) return;
        SharedPreferences.Editor editor = save.edit();
        editor.putString("BackButton", "Pressed");
        editor.apply();
    }

    /**
     * Acts when the button's bounce has finished.
     */
    private abstract static class BounceEnd implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
