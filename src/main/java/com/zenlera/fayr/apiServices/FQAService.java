/*
 * Declares Retrofit endpoints to fetch questions, submit answers and check whether questions have
 * been answered.
 */
package com.zenlera.fayr.apiServices;

import com.zenlera.fayr.models.simpleModel.Answer;
import com.zenlera.fayr.models.simpleModel.FQAResponse;

import java.util.Collection;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface FQAService {

    @GET("questions")
    Observable<FQAResponse> questions(@Query("lang") String lang);

    /**
     * The whole collection is sent as one request body, and the reply is typed as Object, so
     * callers get no typed fields from it.
     */
    @POST("answers")
    Observable<Object> answers(@Body Collection<Answer> data);

    /**
     * The argument is sent under the query key type.
     */
    @GET("is-answered-questions")
    Observable<Answer> hasBeenAnswered(@Query("type") String lang);
}
