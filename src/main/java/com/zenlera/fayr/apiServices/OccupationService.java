/*
 * Declares Retrofit endpoints for occupations and parenting entries: list, fetch, create, update,
 * delete, accept, deny and edit. The action segment in the accept and deny paths is a free string
 * that the caller supplies.
 */
package com.zenlera.fayr.apiServices;

import com.zenlera.fayr.models.simpleModel.Occupation;
import com.zenlera.fayr.models.simpleModel.Occupations;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface OccupationService {
    /**
     * Both values go in the query string, and a null value drops its parameter.
     */
    @GET("occupation")
    Observable<Occupations> getOccupations(@Query("deviceToken") String deviceToken, @Query("platform") String platform);

    /**
     * Fetching by id returns the Occupations wrapper, not a single Occupation.
     */
    @GET("occupation/{id}")
    Observable<Occupations> occupationById(@Path("id") String id);

    @POST("occupation")
    Observable<Occupation> addoccupation(@Body Occupation occupation);

    @POST("occupation/{occupationID}")
    Observable<Occupation> updateOccupation(@Path("occupationID") String occupationID, @Body Occupation occupation);

    @DELETE("occupation/{id}")
    Observable<Occupation> deleteOccupation(@Path("id") String id);

    /**
     * Parenting entries are created on their own parenting path, but they use the same Occupation
     * body and reply type.
     */
    @POST("parenting")
    Observable<Occupation> addParenting(@Body Occupation occupation);

    /**
     * The caller-supplied action string becomes the last path segment, and no body is sent.
     */
    @POST("occupation/{occupationID}/{action}")
    Observable<Occupation> acceptDenyOccupation(@Path("occupationID") String occupationID, @Path("action") String action);

    /**
     * This method and the two below all POST to parenting/{occupationID}/{action}; only this one
     * sends a body.
     */
    @POST("parenting/{occupationID}/{action}")
    Observable<Occupation> acceptParenting(@Path("occupationID") String occupationID, @Path("action") String action, @Body Occupation occupation);

    @POST("parenting/{occupationID}/{action}")
    Observable<Occupation> acceptParentingWithoutBody(@Path("occupationID") String occupationID, @Path("action") String action);

    /**
     * This sends exactly the same request as acceptParentingWithoutBody, so the action argument
     * alone decides the effect.
     */
    @POST("parenting/{occupationID}/{action}")
    Observable<Occupation> denyParenting(@Path("occupationID") String occupationID, @Path("action") String action);

    @POST("parenting/{occupationId}")
    Observable<Occupation> editParenting(@Path("occupationId") String occupationId, @Body Occupation occupation);
}
