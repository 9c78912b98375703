/*
 * Declares Retrofit endpoints that change the children attached to a relation and that create a
 * child invitation token.
 */
package com.zenlera.fayr.apiServices;

import com.zenlera.fayr.models.Children;
import com.zenlera.fayr.models.Invitation;
import com.zenlera.fayr.models.simpleModel.InviteRequest;
import com.zenlera.fayr.models.simpleModel.RChild;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface ChildrenService {
    /**
     * The placeholder is spelled realtionId in both the URL and the Path key, and the two must
     * stay identical or Retrofit rejects the method.
     */
    @POST("children/{realtionId}")
    Observable<Children> addOrRemoveChildren(@Path("realtionId") String id, @Body HashMap<String, ArrayList<String>> list);

    /**
     * This hits the same URL as addOrRemoveChildren; only the body type differs, an RChild here
     * instead of a map of string lists.
     */
    @POST("children/{realtionId}")
    Observable<Children> addOrRemoveChildrenWithNotificaton(@Path("realtionId") String id, @Body RChild list);

    @POST("childrenInvitationToken")
    Observable<Invitation> addChildrenForEmptyInvite(@Body InviteRequest invitation);

}
