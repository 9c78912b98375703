/*
 * Declares Retrofit endpoints for user registration, login, profile reads and edits, password
 * reset, phone change, chat room listing and partner lookup.
 */
package com.zenlera.fayr.apiServices;

import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.realmModel.PreRelationR;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface UserService {
    @POST("user/register")
    Observable<User.Response> register(@Body User.SignUp data);

    @POST("user/login")
    Observable<User.Response> login(@Body User.Login data);

    @POST("user/fbtoken")
    Observable<User.Response> fbLogin(@Body User.FBLogin data);

    /**
     * This and the two methods below all POST to user/get; they differ only in whether a body is
     * sent and whether the reply is parsed as User.Response or User.UserProfiles.
     */
    @POST("user/get")
    Observable<User.Response> getUser(@Body HashMap<String, Object> data);

    @POST("user/get")
    Observable<User.Response> getUser();

    @POST("user/get")
    Observable<User.UserProfiles> getProfile(@Body HashMap<String, String> data);

    @POST("editProfile")
    Observable<User.Response> updateUser(@Body HashMap<String, String> data);

    @POST("user/forgot")
    Observable<User.Response> resetPassword(@Body HashMap<String, String> data);

    /**
     * This targets the same path as FamilySettingsService.getSettings, but parses the reply as
     * User.Response instead of FamilySettings.
     */
    @POST("user/familySettings/{userId}")
    Observable<User.Response> getFamilySettings(@Path("userId") String userId);

    /**
     * The phone change posts its string map to profile, not to editProfile.
     */
    @POST("profile")
    Observable<User.Response> changePhoneNumber(@Body HashMap<String, String> data);

    /**
     * The reply is parsed as the PreRelationR.Relation type that ChatRoomListener receives.
     */
    @GET("chatRoom/list")
    Observable<PreRelationR.Relation> getChatRoom();

    @POST("user/GetPartner/{userId}")
    Observable<User.Response> getPartner(@Path("userId") String userId);



}
