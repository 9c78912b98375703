/*
 * Declares Retrofit endpoints to list, read, create, update and delete private notes.
 */
package com.zenlera.fayr.apiServices;

import com.zenlera.fayr.models.simpleModel.ListPrivateNoteResponse;
import com.zenlera.fayr.models.simpleModel.PrivateNote;
import com.zenlera.fayr.models.simpleModel.PrivateNoteResponse;
import com.zenlera.fayr.models.simpleModel.Success;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface PrivateNoteService {
    /**
     * A single note is parsed as PrivateNoteResponse, and the full list as
     * ListPrivateNoteResponse.
     */
    @GET("privatenote/{id}")
    Observable<PrivateNoteResponse> getPrivateById(@Path("id") String id);

    @GET("privatenote")
    Observable<ListPrivateNoteResponse> getAllPrivateNote();

    /**
     * Creating a note returns the PrivateNote type, while updating returns PrivateNoteResponse.
     */
    @POST("privatenote")
    Observable<PrivateNote> savePrivateNote(@Body PrivateNote occupation);

    /**
     * The body comes before the id here, which is harmless because Retrofit maps parameters by
     * their annotations, not by their position.
     */
    @POST("privatenote/{id}")
    Observable<PrivateNoteResponse> updatePrivateNote(@Body PrivateNote occupation, @Path("id") String id);
    @DELETE("privatenote/{id}")
    Observable<Success> deletePrivateNoteById(@Path("id") String id);
}
