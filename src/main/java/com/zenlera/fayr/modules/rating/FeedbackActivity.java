/*
 * Collects a free-text message and sends it through FeedbackRatingInteractor, which answers with
 * feedbackSent or feedbackSVF. The "support" intent extra chooses the prompt, the title and the
 * "type" value sent. onActionPressed is the header action registered through loadHeaderAndAction.
 * It shows a loading dialog, and each callback hides that dialog before showing either the
 * thank-you dialog or the error handling shared with RatingActivity.
 */
package com.zenlera.fayr.modules.rating;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrThankFragmentDialogue;
import com.zenlera.fayr.modules.BaseActionbarActivity;
import com.zenlera.fayr.modules.FayrApplication;
import com.zenlera.fayr.modules.MainActionListener;

import java.util.HashMap;

/**
 * Free-text message to the team, sent with the header's send action. With the "support" extra
 * (from My Settings' help row) it is a support request; otherwise general feedback. A thank-you
 * dialog closes the screen afterwards.
 */
public class FeedbackActivity extends BaseActionbarActivity implements MainActionListener, FeedbackRatingInteractor.Output {

    TextView txt_feedback_prompt;
    EditText edt_feedback_message;
    private FeedbackRatingInteractor interactor;
    private boolean support;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Binds the header views of the base activity; this screen's own views are looked up here.
        ButterKnife.bind(this);
        txt_feedback_prompt = findViewById(R.id.txt_feedback_prompt);
        edt_feedback_message = findViewById(R.id.edt_feedback_message);
        interactor = new FeedbackRatingInteractor(this);

        // Only the presence of the extra matters, not its value.
        support = getIntent().getStringExtra("support") != null;
        txt_feedback_prompt.setText(support ? R.string.feedback_support_prompt : R.string.feedback_prompt);
        // Passing this as MainActionListener is what routes the send button to onActionPressed.
        loadHeaderAndAction(getString(support ? R.string.feedback_support_title : R.string.feedback_title),
                getString(R.string.feedback_send), this);
    }

    @Override
    public void onActionPressed() {
        String message = edt_feedback_message.getText().toString().trim();
        // After trimming, a message of only spaces counts as empty, and nothing is sent.
        if (message.isEmpty()) {
            showErrorDialog(getString(R.string.feedback_empty_message), this::hideAlertdialog);
            return;
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("type", support ? "support" : "feedback");
        data.put("message", message);
        // Shown before the request; both callbacks hide it.
        showLoadingDialog();
        interactor.send(data);
    }

    @Override
    public void onBackButtonPressed() {
        // Records "BackButton" = "Pressed" in the app preferences; without preferences nothing is
        // stored.
        SharedPreferences save = FayrApplication.getSharedPreferences();
        if (save == null) return;
        save.edit().putString("BackButton", "Pressed").apply();
    }

    @Override
    public void feedbackSent() {
        hideLoadingDialog(() -> FayrThankFragmentDialogue.newInstance()
                .show(getSupportFragmentManager(), "thanks"));
    }

    @Override
    public void feedbackSVF(Throwable e) {
        // throwableHandler turns the error into the title/body map that showFeedbackError reads.
        hideLoadingDialog(() -> RatingActivity.showFeedbackError(this, throwableHandler(e)));
    }
}
