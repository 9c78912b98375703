/*
 * Does the report screen's data work and sends each result to an Output. It posts the report
 * request to the report service, and it reads the signed-in user and a chat room from Realm.
 * Network callbacks arrive on the main thread. Each subscriber unsubscribes after its first result
 * or error. The Realm instance is opened lazily by the lookup methods, shared through the realm
 * field, and closed by closeRealmInstance.
 */
package com.zenlera.fayr.modules.menu.report;

import androidx.annotation.Nullable;

import com.zenlera.fayr.apiServices.ReportService;
import com.zenlera.fayr.models.ChatRoom;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.utils.RetrofitHelper;
import com.zenlera.fayr.utils.SessionHelper;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReportInteractor {
    Realm realm;
    Output output;
    /**
     * Read once when the interactor is created, so userDB keeps querying this id.
     */
    String userId = SessionHelper.getInstance().getUserId();
    public ReportInteractor(Output output){
        this.output = output;
    }
    /**
     * Builds the request body. "emails" is sent only when emailArray is non-null and non-empty,
     * and "categories" only when categoryArray is non-empty. categoryArray itself must not be
     * null.
     */
    public void generateReport(Date startDate,Date endDate, ArrayList categoryArray, @Nullable ArrayList emailArray, String email) {
        HashMap<String, Object> params = new HashMap<>();
        if(emailArray != null && emailArray.size() != 0)
        {
            params.put("emails", emailArray);
        }
        params.put("endDate",endDate);
        params.put("startDate",startDate);
        // The offset is converted from milliseconds to seconds. For example, UTC+2 gives 7200000 /
        // 1000 = 7200, and daylight saving is included for the current instant.
        params.put("secondsFromGMT",TimeZone.getDefault().getOffset(new Date().getTime())/1000);
        if(categoryArray.size()!=0)
        {
            params.put("categories",categoryArray);
        }
        ReportService reportService = RetrofitHelper.getInstance().getRetrofit(false).create(ReportService.class);
        // The request runs on the io scheduler, and results are delivered on the Android main
        // thread so Output callbacks can touch views.
        reportService.generateReport(email, params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<User.StringResponse>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable error) {
                        output.reportGenerateSVF(error);
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(User.StringResponse s) {
                        output.reportGenerateSV();
                        this.unsubscribe();
                    }

                });
    }
    public void userDB() {
        // Opens the default Realm only when no instance is held yet.
        if (realm == null) {realm = Realm.getDefaultInstance();}
        // findFirst returns null when no user matches userId.
        User user = realm.where(User.class).equalTo("id", userId).findFirst();
        user.asObservable().subscribe(new Subscriber<RealmObject>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable error) {
                output.userDBF(error);
                this.unsubscribe();
            }
            @Override
            public void onNext(RealmObject realmObject) {
                // Only User emissions are forwarded. The subscription ends after the first
                // emission either way.
                if (realmObject instanceof User) {
                    output.userDB((User) realmObject);
                }
                this.unsubscribe();
            }
        });
    }
    public void chatRoomDB() {
        // This instance is kept in the realm field, so closeRealmInstance closes it later.
        if (realm == null || realm.isClosed()) {realm = Realm.getDefaultInstance();}
        // A local alias of the shared instance, which stays open after this method returns.
        Realm realmCheckout = realm;
        // Exceptions thrown synchronously are caught and reported as chatRoomDBF. For example, if
        // there are no ChatRoom rows, findFirst returns null and the asObservable call throws.
        try {
            ChatRoom chatRoom = realmCheckout.where(ChatRoom.class).findFirst();
            chatRoom.asObservable().subscribe(new Subscriber<RealmObject>() {
                @Override
                public void onCompleted() {
                }
                @Override
                public void onError(Throwable error) {
                    output.chatRoomDBF();
                    this.unsubscribe();
                }

                @Override
                public void onNext(RealmObject realmObject) {
                    output.chatRoomDB((ChatRoom) realmObject);
                    this.unsubscribe();
                }
            });
        } catch (Exception e) {
            output.chatRoomDBF();
        }
    }

    /*
    * Just Close Realm
    * */
    public void closeRealmInstance(){
        // The guard makes this a no-op when nothing was opened or the instance is already closed,
        // so it can be called more than once.
        if(realm != null && !realm.isClosed()){
            realm.close();
        }
    }

    /**
     * This interface describes all output method for the Presenter.
     */
    public interface Output {
        /**
         * Report generated successfully
         */
        void reportGenerateSV();
        /**
         * Error Report generation
         */
        void reportGenerateSVF(Throwable throwable);
        /**
         * User from DB.
         *
         * @param user User object
         */
        void userDB(User user);

        /**
         * Error during accessing user from DB
         *
         * @param throwable exception object
         */
        void userDBF(Throwable throwable);
        /**
         * Chat room from DB.
         *
         * @param chatRoom ChatRoom object
         */
        void chatRoomDB(ChatRoom chatRoom);
        /**
         * Error during accessing chatroom from DB
         */
        void chatRoomDBF();

    }
}
