/*
 * Declares one Retrofit endpoint that posts a rating for a user and replies with
 * User.FeedbackRating.
 */
package com.zenlera.fayr.apiServices;

import com.zenlera.fayr.models.User;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface feedbackRatingService {
    /**
     * The user id goes in the path and the rating details go in a caller-built string map body.
     */
    @POST("rateItEmail/{userId}")
    Observable<User.FeedbackRating> getFeedbackRating(@Path("userId") String id, @Body HashMap<String, String> data);
}
