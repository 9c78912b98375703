/*
 * Declares Retrofit endpoints that submit a validation code and request a new one, each replying
 * with User.Response.
 */
package com.zenlera.fayr.apiServices;

import com.zenlera.fayr.models.User;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface InviteCodeService {
    @POST("validate")
    Observable<User.Response> validate(@Body HashMap<String, String> data);
    /**
     * The request takes the same string-map body shape as validate.
     */
    @POST("resend/validate")
    Observable<User.Response> resendCode(@Body HashMap<String, String> data);
}
