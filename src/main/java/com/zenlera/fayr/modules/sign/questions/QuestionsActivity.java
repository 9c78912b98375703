/*
 * Hosts the questionnaire: binds its views, creates QuestionPresenter, and forwards each
 * QuestionListener callback and back press to it, so the presenter holds the flow logic.
 */
package com.zenlera.fayr.modules.sign.questions;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrLoadingView;
import com.zenlera.fayr.modules.BaseActivity;

public class QuestionsActivity extends BaseActivity implements QuestionListener {

    QuestionPresenter presenter;
    @BindView(R.id.loading)
    FayrLoadingView loadingView;
    @BindView(R.id.txt_position)
    TextView txt_position;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);
        ButterKnife.bind(this);
        // Created after binding, because the presenter's constructor and methods use the bound
        // label and loading view.
        presenter = new QuestionPresenter(this);
    }

    @Override
    public void beginPress(View view) {
        presenter.beginPressed();
    }

    @Override
    public void choicePressed(View view, String acion, int position) {
        presenter.choice(acion, position);
    }

    @Override
    public void enter(View view) {
        presenter.enter();
    }

    @OnClick(R.id.btn_back)
    public void btnBackPressed(View view) {
        this.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The superclass pops the fragment back stack first; the presenter then lowers its step to
        // match the question now shown.
        super.onBackPressed();
        presenter.onBackPressed();
    }
}
