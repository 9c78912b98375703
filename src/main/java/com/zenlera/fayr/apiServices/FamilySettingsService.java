/*
 * Declares Retrofit endpoints to fetch family settings, block or unblock a user and disconnect
 * from a relation.
 */
package com.zenlera.fayr.apiServices;

import com.zenlera.fayr.models.Block;
import com.zenlera.fayr.models.simpleModel.FamilySettings;
import com.zenlera.fayr.models.simpleModel.Success;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface FamilySettingsService {
    /**
     * Settings are read with a POST that has no body, using only the id in the path;
     * UserService.getFamilySettings targets the same path but parses the reply as User.Response.
     */
    @POST("user/familySettings/{id}")
    Observable<FamilySettings> getSettings(@Path("id") String userId);

    /**
     * The body is a caller-built string map, and unblockUser below takes the same shape.
     */
    @POST("user/block")
    Observable<Block> blockUser(@Body HashMap<String, String> data);

    @POST("user/unblock")
    Observable<Block> unblockUser(@Body HashMap<String, String> data);

    @POST("user/disconnectFromRelation/{id}")
    Observable<Success> disconnect(@Path("id") String id);
}
