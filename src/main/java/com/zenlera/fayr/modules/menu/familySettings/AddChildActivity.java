/*
 * Lets the user enter the name of one more child. onCreate binds the views, builds an
 * AddChildPresenter, which sets the header and save action, and keeps the soft keyboard hidden at
 * start. A text watcher keeps the next button gray while the field holds only blanks and blue once
 * it has text. onDestroy lets the presenter close its database handle.
 */
package com.zenlera.fayr.modules.menu.familySettings;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity;
import com.google.android.material.textfield.TextInputLayout;

public class AddChildActivity extends BaseActionbarActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title_toolbar)
    TextView titleToolbar;
    private AddChildPresenter presenter;

    @BindView(R.id.children)
    LinearLayout children;
    @BindView(R.id.inputChildrenName)
    TextInputLayout inputChildrenName;

    @BindView(R.id.editChildrenName)
    @Nullable
    EditText editChildrenName;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_children_settings);
        ButterKnife.bind(this);
        // Built after ButterKnife.bind, because the presenter reads editChildrenName and calls
        // view methods on this activity.
        presenter = new AddChildPresenter(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        editChildrenName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text is trimmed before the check, so "  " keeps the gray color and " Mia" turns
                // it blue.
                if (!s.toString().trim().isEmpty()) {
                    setNextButtonColor(R.color.blue_fonce_IOS);

                } else {
                    setNextButtonColor(R.color.report_gray);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @Override
    public void onDestroy() {
        // The presenter closes its open Realm before the activity is torn down.
        presenter.onDestroy();
        super.onDestroy();
    }
}
