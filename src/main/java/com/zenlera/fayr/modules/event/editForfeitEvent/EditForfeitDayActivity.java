/*
 * Shows one forfeit day with its dates, times, note, children and poster, and lets the user accept
 * or reject it or open it for editing. The screen holds only bound views and two flags. An
 * EditForfeitDayPresenter built in onCreate reads the launch intent, fills the views and sets
 * isOwn, which gates the accept and deny handlers. Those handlers set acceptOrdeny before asking
 * the presenter to send the answer, and the presenter later reads that flag to pick its success
 * message.
 */
package com.zenlera.fayr.modules.event.editForfeitEvent;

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
import com.zenlera.fayr.utils.FayrAnimations;

import me.grantland.widget.AutofitTextView;

public class EditForfeitDayActivity extends BaseActionbarActivity implements MainActionListener {

    @BindView(R.id.autofittxtStartDateFrom)
    AutofitTextView autofittxtStartDateFrom;
    @BindView(R.id.autofittxtenddate)
    AutofitTextView autofittxtenddate;
    @BindView(R.id.autofittxtStartTimeFrom)
    AutofitTextView autofittxtStartTimeFrom;
    @BindView(R.id.autofittxtendtime)
    AutofitTextView autofittxtendtime;
    @BindView(R.id.edittxtnote)
    EditText edittxtnote;
    @BindView(R.id.txtEditEventDesc)
    TextView txtEditEventDesc;
    @BindView(R.id.txtEditEventLocation)
    TextView txtEditEventLocation;
    @BindView(R.id.txtEditEventChild)
    TextView txtEditEventChild;
    @BindView(R.id.edit_dote_parent)
    ImageView edit_dote_parent;
    @BindView(R.id.txtPostedByParent)
    TextView txtPostedByParent;
    @BindView(R.id.acceptBtn)
    Button acceptBtn;
    @BindView(R.id.denyBtn)
    Button denyBtn;
    @BindView(R.id.ln_note_area)
    LinearLayout ln_note_area;
    /**
     * Set by the presenter; while false, taps on accept or deny still bounce but send nothing.
     */
    boolean isOwn =false;
    private EditForfeitDayPresenter presenter;
    /**
     * True for accept, false for reject; read by the presenter when the server confirms, to choose
     * which success message to show.
     */
    public boolean acceptOrdeny = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_forfeit_day);
        // Binding must come before the presenter is created, because its constructor writes
        // straight into these view fields.
        ButterKnife.bind(this);
        presenter = new EditForfeitDayPresenter(this);
        // Keeps the soft keyboard closed when the screen opens, even though the note is an
        // EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


    }

    @OnClick(R.id.acceptBtn)
    public void onAcceptClicked(View view) {
        FayrAnimations fayrAnimations = new FayrAnimations(this);
        fayrAnimations.scaleLikeBounce(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                if(isOwn) {
                    acceptOrdeny = true;
                    presenter.acceptDenyForfeit("accept");
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    @OnClick(R.id.denyBtn)
    public void onDenyClicked(View view) {
        FayrAnimations fayrAnimations = new FayrAnimations(this);
        fayrAnimations.scaleLikeBounce(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(isOwn) {
                    acceptOrdeny = false;
                    presenter.acceptDenyForfeit("reject");
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    @Override
    public void onDestroy() {
        // Lets the presenter close the Realm it may have kept open for the loaded occupation.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onActionPressed() {
        // Called for the header's Edit action; the presenter opens the editor only once an
        // occupation is loaded.
        presenter.onEditPressed();
    }

    @Override
    public void onBackButtonPressed() {
        // Stores the value Pressed under the key BackButton; if the preferences are not available,
        // nothing is stored.
        SharedPreferences save = FayrApplication.getSharedPreferences();
        if (save == null) return;
        SharedPreferences.Editor editor = save.edit();
        editor.putString("BackButton", "Pressed");
        editor.apply();
    }
}
