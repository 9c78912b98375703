/*
 * Declares Retrofit endpoints that list connection tokens and accept, deny, disconnect or
 * reconnect a professional by token.
 */
package com.zenlera.fayr.apiServices;

import com.zenlera.fayr.models.WebPortalResponse;
import com.zenlera.fayr.models.WebPortalSingle;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface WebPortal {
    /**
     * Despite being a read, this is a POST with no body.
     */
    @POST("webPortal/getToken")
    Observable<WebPortalResponse> getProfessionalList();

    /**
     * Accept and deny share the webPortal/{token} path, and the HTTP method decides which one
     * happens: GET accepts, DELETE denies.
     */
    @GET("webPortal/{token}")
    Observable<WebPortalSingle> acceptProfessional(@Path("token") String token);

    @DELETE("webPortal/{token}")
    Observable<WebPortalSingle> denyProfessional(@Path("token") String token);

    /**
     * Disconnect and reconnect use their own sub-paths with the same token, as a DELETE and a
     * POST.
     */
    @DELETE("webPortal/disconnect/{token}")
    Observable<WebPortalSingle> disconnectProfessional(@Path("token") String token);

    @POST("webPortal/reconnect/{token}")
    Observable<WebPortalSingle> reconnect(@Path("token") String token);
}
