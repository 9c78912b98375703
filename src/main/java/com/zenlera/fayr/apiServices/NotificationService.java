/*
 * Declares Retrofit endpoints that list notifications, fetch unread counts, mark notifications as
 * read by id or by type id, and get unread chat counts for a relation.
 */
package com.zenlera.fayr.apiServices;

import com.zenlera.fayr.models.simpleModel.NotificationCount;
import com.zenlera.fayr.models.simpleModel.NotificationResult;
import com.zenlera.fayr.models.simpleModel.SNotification;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface NotificationService {
    /**
     * Filtered by the relatedTo query parameter, which Retrofit leaves out when the value is null.
     */
    @GET("notificationsLog")
    Observable<NotificationResult> getAllNotificationLog(@Query("relatedTo") String occupationId);
    @GET("notificationsLogUnreadCount")
    Observable<NotificationCount> getnotificationsLogUnreadCount(@Query("relatedTo") String occupationId);

    /**
     * Although the Java parameter is named occupationId, it fills the {type} placeholder, because
     * Retrofit binds by the Path key and ignores the Java name; the reply is a count.
     */
    @POST("notificationsLogByType/{type}")
    Observable<NotificationCount> notificationsLogByType(@Path("type") String occupationId, @Body HashMap<String, ArrayList<String>> data);

    /**
     * A POST with no body to a single notification's path.
     */
    @POST("notificationsLog/{notificationId}")
    Observable<SNotification> notificationReadByID(@Path("notificationId") String occupationId);

    /**
     * Like notificationReadByID, except the path takes a type id instead of a notification id.
     */
    @POST("notificationsLogByTypeId/{typeId}")
    Observable<SNotification> notificationReadByTypeId(@Path("typeId") String occupationId);


    /**
     * The unread chat count is fetched per relation through the path, not the query string.
     */
    @GET("unreadedChat/{id}")
    Observable<NotificationCount> getnotificationChatUnreadCount(@Path("id") String relationId);


}
