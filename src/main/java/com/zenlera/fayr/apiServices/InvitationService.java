/*
 * Declares Retrofit endpoints for accepting, denying, sending, redirecting, listing and clearing
 * invitations, and for sending invitation reminders.
 */
package com.zenlera.fayr.apiServices;

import com.zenlera.fayr.models.Invitation;
import com.zenlera.fayr.models.simpleModel.Reminder;
import com.zenlera.fayr.models.simpleModel.Success;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface InvitationService {
    /**
     * Accept and deny share the invite/{token} path, and the HTTP method decides which one
     * happens: GET accepts here, DELETE denies below.
     */
    @GET("invite/{token}")
    Observable<Invitation.Response> acceptInvite(@Path("token") String token, @Query("phone") long phone);

    @DELETE("invite/{token}")
    Observable<Invitation.Response> denyInvite(@Path("token") String token, @Query("phone") long phone);

    /**
     * The body is a map of arbitrary values that the converter serializes as it is.
     */
    @POST("invitationToken")
    Observable<Invitation.Result> invite(@Body HashMap<String, Object> data);

    /**
     * This hits the same invitationToken/sent path as getPendingInvitationSent, but parses the
     * reply as a flat string map.
     */
    @GET("invitationToken/sent")
    Observable<HashMap<String, String> > inviteSent( );

    @GET("invitationToken/received")
    Observable<Invitation.Response > getPendingInvitation( );
    @GET("invitationToken/rejected")
    Observable<Invitation.Response> getPendingInvitationRejected();
    @GET("invitationToken/sent")
    Observable<Invitation.Response> getPendingInvitationSent( );
    /**
     * The body is typed as Object, so any value the converter can serialize is accepted.
     */
    @POST("emptyInvitationToken")
    Observable<Invitation> sendEmptyInvitation(@Body Object object );

    @POST("invitationToken/{id}")
    Observable<Invitation.Result> redirectInvitation(@Path("id") String id, @Body HashMap<String, String> data);

    /**
     * The reminder targets one invitation id and sends a caller-built string map.
     */
    @POST("invitationToken/invitationMessagingReminder/{id}")
    Observable<Reminder> reminder(@Path("id") String id, @Body HashMap<String, String> data);

    /**
     * A DELETE with no id on the collection path, so it takes no selector.
     */
    @DELETE("invitationToken")
    Observable<Success> removeAllInvitation();
}
