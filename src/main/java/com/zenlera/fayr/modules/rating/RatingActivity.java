/*
 * Takes a star rating and an optional comment and sends them with type "rating" through
 * FeedbackRatingInteractor. As in FeedbackActivity, onActionPressed is the header action: it
 * validates the input, shows a loading dialog and sends the request, and the Output callbacks hide
 * that dialog before showing the thank-you dialog or an error. showFeedbackError is
 * package-private and static, so both rating screens share it to turn the error map into a dialog,
 * signing the user out on an invalid session.
 */
package com.zenlera.fayr.modules.rating;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.ButterKnife;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrThankFragmentDialogue;
import com.zenlera.fayr.modules.BaseActionbarActivity;
import com.zenlera.fayr.modules.FayrApplication;
import com.zenlera.fayr.modules.MainActionListener;
import com.zenlera.fayr.utils.Logout;

import java.util.HashMap;

/**
 * Rate the app from the menu: one to five stars and an optional comment, sent with the header's
 * send action. A thank-you dialog closes the screen afterwards.
 */
public class RatingActivity extends BaseActionbarActivity implements MainActionListener, FeedbackRatingInteractor.Output {

    RatingBar rating_bar;
    EditText edt_rating_comment;
    private FeedbackRatingInteractor interactor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating);
        // Binds the header views of the base activity; this screen's own views are looked up here.
        ButterKnife.bind(this);
        rating_bar = findViewById(R.id.rating_bar);
        edt_rating_comment = findViewById(R.id.edt_rating_comment);
        interactor = new FeedbackRatingInteractor(this);
        loadHeaderAndAction(getString(R.string.rating_title), getString(R.string.feedback_send), this);
    }

    @Override
    public void onActionPressed() {
        // Rounds half up, e.g. 3.5 gives 4 and 0.4 gives 0.
        int stars = Math.round(rating_bar.getRating());
        // Zero stars shows an error and sends nothing.
        if (stars < 1) {
            showErrorDialog(getString(R.string.rating_choose_stars), this::hideAlertdialog);
            return;
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("type", "rating");
        data.put("rating", String.valueOf(stars));
        // The comment is sent even when empty, as an empty string.
        data.put("message", edt_rating_comment.getText().toString().trim());
        showLoadingDialog();
        interactor.send(data);
    }

    @Override
    public void onBackButtonPressed() {
        // Same back-press marker as in FeedbackActivity; without preferences nothing is stored.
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
        // throwableHandler turns the error into the title/body map read by showFeedbackError.
        hideLoadingDialog(() -> showFeedbackError(this, throwableHandler(e)));
    }

    /**
     * An invalid session signs the user out; any other error is shown and the screen stays.
     */
    static void showFeedbackError(BaseActionbarActivity activity, HashMap<String, String> error) {
        // The "body" entry is compared case-insensitively; a missing body makes equalsIgnoreCase
        // return false, so it takes the general branch.
        if ("Invalid session".equalsIgnoreCase(error.get("body"))) {
            // Confirming hides the dialog first, then signs the user out through Logout.
            activity.showErrorDialog(activity.getString(R.string.error_invalide_session), activity.getString(R.string.invalid_session), false, false, () -> {
                activity.hideAlertdialog();
                new Logout(activity).logout();
            });
        } else {
            // Shows the handler's own title and body; the screen stays open so the user can send
            // again.
            activity.showErrorDialog(error.get("title"), error.get("body"), false, false, activity::hideAlertdialog);
        }
    }
}
