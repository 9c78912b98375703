/*
 * Declares the Retrofit endpoints for reading and creating check-ins; each call returns an RxJava
 * Observable that makes the HTTP request when subscribed.
 */
package com.zenlera.fayr.apiServices;

import com.zenlera.fayr.models.simpleModel.Checkin;
import com.zenlera.fayr.models.simpleModel.CheckinAdd;
import com.zenlera.fayr.models.simpleModel.CheckinResult;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface CheckInService {
    /**
     * The id is sent as the relationId query parameter, and Retrofit drops that parameter when the
     * value is null.
     */
    @GET("checkIn/")
    Observable<CheckinResult> getCheckin(@Query("relationId") String id);

    @POST("checkIn/")
    Observable<CheckinAdd> addCheckin(@Body Checkin checkin);
}
