/*
 * Screen for changing or removing a child's name, with the requests left to EditChildPresenter.
 * The action button tint follows whether the text field has non-blank text. The remove button
 * plays a bounce animation and only then asks the presenter to delete; the action button asks it
 * to save the edit. Both paths call the same updateChild and differ only in the task value set
 * just before it.
 */
package com.zenlera.fayr.modules.menu.familySettings;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity;
import com.zenlera.fayr.modules.MainActionListener;
import com.zenlera.fayr.utils.FayrAnimations;

public class EditChildActivity extends BaseActionbarActivity implements MainActionListener {

    @BindView(R.id.childEditText)
    EditText childEdit;
    @BindView(R.id.removeBtn)
    Button removeButton;
    private EditChildPresenter presenter;

    FamilySettingsActivity familySettingsActivity = new FamilySettingsActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_child);
        ButterKnife.bind(this);
        presenter = new EditChildPresenter(this);
        // Keeps the soft keyboard hidden when the screen opens until the user taps the field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        childEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Text is trimmed first, so input made only of spaces counts as empty and gets the
                // gray colour.
                if (!charSequence.toString().trim().isEmpty()) {
                    setNextButtonColor(R.color.blue_fonce_IOS);
                } else setNextButtonColor(R.color.report_gray);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R.id.removeBtn})
    public void onRemoveBtnClick(View view) {

        // The delete request waits for the bounce animation to finish, so the press feedback plays
        // out before the presenter acts.
        new FayrAnimations(this).scaleLikeBounce(view, new  Animation.AnimationListener()  {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // task must be set before updateChild, since both buttons share that call.
                presenter.task = "delete";
                presenter.updateChild();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    @Override
    public void onBackButtonPressed() {

    }

    @Override
    public void onActionPressed() {
        // Same presenter call as removal, but with task set to "edit".
        presenter.task = "edit";
        presenter.updateChild();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
