package com.zenlera.fayr.modules.rating;

import com.zenlera.fayr.apiServices.feedbackRatingService;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.utils.RetrofitHelper;
import com.zenlera.fayr.utils.SessionHelper;

import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends a rating or a feedback/support message for the signed-in user (POST rateItEmail/{userId})
 * and reports the outcome to Output on the main thread.
 */
public class FeedbackRatingInteractor {

    public interface Output {
        void feedbackSent();

        void feedbackSVF(Throwable e);
    }

    private final Output output;

    public FeedbackRatingInteractor(Output output) {
        this.output = output;
    }

    /**
     * The body is a string map: "type" ("rating", "feedback" or "support"), "message", and for a
     * rating also "rating" ("1" to "5").
     */
    public void send(HashMap<String, String> data) {
        RetrofitHelper.getInstance().getRetrofit(true).create(feedbackRatingService.class)
                .getFeedbackRating(SessionHelper.getInstance().getUserId(), data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<User.FeedbackRating>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        output.feedbackSVF(e);
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(User.FeedbackRating feedbackRating) {
                        // Told once: unsubscribing skips onCompleted.
                        output.feedbackSent();
                        this.unsubscribe();
                    }
                });
    }
}
