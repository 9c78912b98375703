/*
 * Gathers what the notification screen needs from Realm and the server and reports the results
 * through the Output callbacks. Local reads (the user matching the session id, the first other
 * user, the last chat room) subscribe to a Realm object, take one emission and unsubscribe.
 * Network reads go through Retrofit on the io scheduler and are observed on the main thread.
 * Downloaded notifications are written to Realm before being handed on. The two Realm handles
 * opened with the object stay open until the owner calls closeRealmInstances.
 */
package com.zenlera.fayr.modules.notification.notificationActivity;

import com.zenlera.fayr.apiServices.NotificationService;
import com.zenlera.fayr.apiServices.UserService;
import com.zenlera.fayr.models.ChatRoom;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.realmModel.Notification;
import com.zenlera.fayr.models.simpleModel.NotificationResult;
import com.zenlera.fayr.utils.RetrofitHelper;
import com.zenlera.fayr.utils.SessionHelper;
import com.zenlera.fayr.utils.ToRealmObejcts;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NotificationInteractor {
    Output output;
    /**
     * The session user id is read once, when the interactor is built, so this instance never sees
     * a later change of session.
     */
    String userId = SessionHelper.getInstance().getUserId();
    private static final String TAG = "NFITAG";
    /**
     * Separate long-lived handles back the user and co-parent queries, so their live objects stay
     * valid while the subscriptions run. Both are closed only in closeRealmInstances.
     */
    private Realm coParentDB = Realm.getDefaultInstance();
    private  Realm userDB = Realm.getDefaultInstance();
    ToRealmObejcts toRealmObejcts;


    public NotificationInteractor(Output output){
        this.output = output;
        toRealmObejcts = new ToRealmObejcts();
    }


    public void userDB() {

        // Without a session id there is nothing to look up, so the failure callback runs
        // immediately.
        if(userId == null){
            output.userDBF();
            return;
        }

        User user = userDB.where(User.class).equalTo("id", userId).findFirst();
        // Only the first emission is used before unsubscribing, so later edits to the stored user
        // do not trigger another callback.
        user.<User>asObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RealmObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        output.userDBF();
                        unsubscribe();
                    }

                    @Override
                    public void onNext(RealmObject realmModel) {

                        if(realmModel instanceof User){
                            User user = (User)realmModel;
                            output.userDB(user);
                        }else {
                            output.userDBF();
                        }
                        unsubscribe();
                    }
                });

    }



    public void coParentDB() {

        try {
            // Takes the first stored user whose id differs from the session id. If there is none,
            // findFirst returns null, the call on it throws into the catch, and coParentDBF is
            // reported.
            User user = coParentDB.where(User.class).notEqualTo("id",userId).findFirst();
            user.<User>asObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RealmObject>() {
                        @Override
                        public void onCompleted() {



                        }

                        @Override
                        public void onError(Throwable e) {
                            output.coParentDBF();
                            unsubscribe();
                        }

                        @Override
                        public void onNext(RealmObject realmModel) {

                            if (realmModel instanceof User) {
                                User user = (User) realmModel;
                                output.coParentDB(user);


                            } else {

                               output.coParentDBF();

                            }

                            unsubscribe();

                        }
                    });
        }catch (Exception e){
            output.coParentDBF();
        }

    }


    public void notificationSV(String status) {
        RetrofitHelper.getInstance().getRetrofit(true).create(NotificationService.class)
                .getAllNotificationLog(status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NotificationResult>() {
                    @Override
                    public void onCompleted() {



                    }

                    @Override
                    public void onError(Throwable e) {
                        output.notificationSVF(e);
                        unsubscribe();

                    }

                    @Override
                    public void onNext(NotificationResult response) {

                            // The results are copied into a RealmList so saveNotification can
                            // upsert them in one transaction before the server's list is passed to
                            // the output.
                            RealmList rlist = new RealmList();
                            rlist.addAll(response.getResults());
                            saveNotification(rlist);
                            output.notificationSV( response.getResults());
                            unsubscribe();


                    }


                });
    }


    public void coParentSV() {

        // Asks the server for the partner of the session user. Failures report through
        // notificationSVF, the same callback used for notification failures.
        RetrofitHelper.getInstance().getRetrofit(true).create(UserService.class)
                .getPartner(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<User.Response>() {
                    @Override
                    public void onCompleted() {



                    }

                    @Override
                    public void onError(Throwable e) {
                        output.notificationSVF(e);
                        unsubscribe();

                    }

                    @Override
                    public void onNext(User.Response response) {


                            // Only the results "user found" and "preRelations found" (case
                            // ignored) with a user present lead to coParentSV. Any other response
                            // ends without calling the output.
                            if (response.getUser() != null && response.getResult().equalsIgnoreCase("user found")) {
                                User user = toRealmObejcts.toUser(response.getUser());

                                output.coParentSV(user);


                            }else if(response.getUser() != null && response.getResult().equalsIgnoreCase("preRelations found")) {
                                User user = toRealmObejcts.toUser(response.getUser());
                        output.coParentSV(user);
                    }
                    unsubscribe();
                }


                });

    }

    public void ChatRoomDB() {
        // Opens its own Realm handle, which is closed in the empty case and on error.
        Realm realm = Realm.getDefaultInstance();

        if (realm.where(ChatRoom.class).count() == 0) {
            output.chatRoomDBF();
            realm.close();
            return;
        }

        // The last entry returned by findAll is the chat room that gets reported.
        ChatRoom chatRoom = realm.where(ChatRoom.class).findAll().last();

        // Unlike the user queries, this one subscribes on the main thread rather than observing on
        // it.
        chatRoom.asObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RealmObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        output.chatRoomDBF();
                        if (realm != null && !realm.isClosed()) {
                            realm.close();
                        }
                        unsubscribe();



                    }

                    @Override
                    public void onNext(RealmObject o) {
                        // Anything that is not a ChatRoom is dropped without calling either output
                        // method.
                        if (o instanceof  ChatRoom) {
                            ChatRoom chatRoom = (ChatRoom) o;
                            output.chatRoomDB(chatRoom);
                        }
                        unsubscribe();
                    }

                });


    }

    /**
     * Opens a short-lived Realm, upserts the list with copyToRealmOrUpdate so entries with an
     * existing primary key are replaced rather than added twice, then closes it.
     */
    public void saveNotification( RealmList<Notification> notify) {
        Realm myDB = null;
        try {
            myDB = Realm.getDefaultInstance();

            if (myDB == null) {
                return;
            }

            myDB.beginTransaction();
            myDB.copyToRealmOrUpdate(notify);
            myDB.commitTransaction();
            myDB.close();
        } catch (Exception e) {
            // On failure, an open transaction is cancelled before closing so no partial write is
            // kept. The error is not reported to the output.
            if (myDB != null) {
                if (myDB.isInTransaction()) {
                    myDB.cancelTransaction();
                }
                if (!myDB.isClosed()) {
                    myDB.close();
                }
            }
            return;
        }

    }

    /**
     * Closes only the two long-lived handles. The null and isClosed checks make repeated calls
     * harmless.
     */
    public void closeRealmInstances(){

        if (coParentDB != null && !coParentDB.isClosed()) {
            coParentDB.close();
        }

        if (userDB != null && !userDB.isClosed()) {
            userDB.close();
        }

    }


    /**
     * Each local lookup has a success method and a paired method the interactor calls when that
     * lookup fails. coParentSV has no partner of its own and shares notificationSVF for errors.
     */
    public interface Output {



        void coParentDB(User user);
        void coParentDBF();

        void notificationSVF(Throwable e);
        void notificationSV(List<Notification> nResult1);


        void userDB(User user);

        void userDBF();

        void chatRoomDB(ChatRoom chatRoom);
        void chatRoomDBF();

        void coParentSV(User user);


    }

}
