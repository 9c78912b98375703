/*
 * Loads and saves check-in data for the details screen and reports results through the Output
 * callbacks instead of return values. Local reads go through Realm. userDB and childrenDB keep
 * their Realm instances in fields, reuse them across calls, and leave them open for
 * closeRealmInstances to close. chatRoomDB opens and closes its own instance. Server calls use
 * Retrofit services on the io scheduler and deliver on the main thread, and a fetched chat room is
 * written to Realm before it is passed on. Every subscriber unsubscribes after its first result,
 * so later updates of the same record are not delivered.
 */
package com.zenlera.fayr.modules.menu.checkin.checkindetails;

import androidx.annotation.NonNull;

import com.zenlera.fayr.apiServices.CheckInService;
import com.zenlera.fayr.apiServices.UserService;
import com.zenlera.fayr.models.ChatRoom;
import com.zenlera.fayr.models.Child;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.realmModel.PreRelationR;
import com.zenlera.fayr.models.simpleModel.Checkin;
import com.zenlera.fayr.models.simpleModel.CheckinAdd;
import com.zenlera.fayr.utils.RetrofitHelper;
import com.zenlera.fayr.utils.SessionHelper;
import com.zenlera.fayr.utils.ToRealmObejcts;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckinDetailsInteractor {
    private static final String TAG = "checkindetailsInteractor";
    /**
     * Read once when the interactor is built; a null value makes userDB fail at once.
     */
    String userId = SessionHelper.getInstance().getUserId();
    Output output;
    /**
     * Realm instance to perform database operations.
     */
    private Realm user_realm;
    private Realm children_realm;
    private ToRealmObejcts toRealmObejcts;

    public CheckinDetailsInteractor(Output output) {
        this.output = output;
        toRealmObejcts = new ToRealmObejcts();
    }

    /**
     * Each name pairs a source with an outcome: DB methods report local reads, SV methods report
     * server calls, and a trailing F marks the failure path.
     */
    public interface Output {
        void userDB(User u);

        void userDBF(Throwable throwable);

        void childrenDB(RealmList<Child> children);

        void childrenDBF(Exception e);

        void chatRoomDB(ChatRoom chatRoom);

        void chatRoomDBF(Throwable throwable);

        void chatRoomSV(ChatRoom chatRoom);

        void chatRoomSVF(String eMsg, String tag);
        void checkInSV(CheckinAdd ca);
        void checkInSVF(Throwable throwable);
    }

    /**
     * Gets the user
     **/
    public void userDB() {
        // Without a session user id, the failure callback gets null instead of an exception.
        if (userId == null) {
            output.userDBF(null);
        } else {

            try {
                // Opened lazily and reused on later calls. It stays open after success so the
                // returned User remains readable, and it is closed only in closeRealmInstances or
                // on failure.
                if (user_realm == null)
                    user_realm = Realm.getDefaultInstance();
                // If no User has this id, findFirst returns null, and calling asObservable on it
                // throws, which lands in the catch below.
                user_realm.where(User.class)
                        .equalTo("id", userId)
                        .findFirst()
                        .asObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<RealmObject>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                output.userDBF(e);
                            }

                            @Override
                            public void onNext(RealmObject realmObjects) {
                                if (realmObjects instanceof User) {
                                    output.userDB((User) realmObjects);
                                } else {
                                    output.userDBF(null);
                                }
                                // Only the first emission is used, so later changes to the stored
                                // user are not pushed.
                                unsubscribe();
                            }
                        });
            } catch (Exception e) {
                // The realm is closed and cleared so the next call opens a new one.
                if (user_realm != null && !user_realm.isClosed())
                    user_realm.close();
                user_realm = null;
                output.userDBF(e);
            }
        }
    }

    public void chatRoomSV() {
        UserService userService = RetrofitHelper.getInstance().getRetrofit(true).create(UserService.class);
        userService.getChatRoom()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PreRelationR.Relation>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        output.checkInSVF(e);
                        unsubscribe();

                    }

                    @Override
                    public void onNext(PreRelationR.Relation relationRespose) {
                        // Only the first chat room of the relation is used; an empty or missing
                        // list produces no callback at all.
                        if (relationRespose.getChatRooms() != null && !relationRespose.getChatRooms().isEmpty()) {
                            PreRelationR.chatRooms c = relationRespose.getChatRooms().get(0);
                            User.Chat_Room chatRoom = new User.Chat_Room(c.get_id(), c.getChildren());
                            ChatRoom chatRoom1 = toRealmObejcts.toChatRoom(chatRoom);
                            // Stored locally before the callback, so Realm readers already see it
                            // when output runs.
                            saveChatroom(chatRoom1);
                            output.chatRoomSV(chatRoom1);
                        }
                        unsubscribe();
                    }
                });

    }

    public void addCheckin(Checkin checkin) {
        CheckInService checkInService = RetrofitHelper.getInstance().getRetrofit(true).create(CheckInService.class);
        // The request runs on the io scheduler, and the result or error is delivered on the main
        // thread.
        checkInService.addCheckin(checkin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckinAdd>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        output.checkInSVF(e);
                        unsubscribe();
                    }

                    @Override
                    public void onNext(CheckinAdd checkinResponse) {
                        output.checkInSV(checkinResponse);
                        unsubscribe();
                    }
                });
    }

    public void childrenDB() {
        final RealmList<Child> realmList = new RealmList<>();
        try {
            if (children_realm == null)
                children_realm = Realm.getDefaultInstance();

            // The query runs inside a transaction. If no ChatRoom exists, findFirst returns null
            // and getChildren throws, and the exception reaches the catch and childrenDBF.
            children_realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {

                    RealmList<Child> s = realm.where(ChatRoom.class)
                            .findFirst()
                            .getChildren();
                    realmList.addAll(s);
                    Child c = new Child("All");
                    // Example: stored children A and B give the list All, A, B. Index 0 is always
                    // an entry named All that is created here, not a stored child.
                    realmList.add(0, c);
                    // The callback runs inside the transaction, before it commits.
                    output.childrenDB(realmList);
                }
            });
        } catch (Exception e) {
            output.childrenDBF(e);
        }
    }

    public void chatRoomDB() {
        // A fresh realm for each call. It is closed right after the callback or the error report
        // returns, so the ChatRoom is only readable during chatRoomDB.
        final Realm realm = Realm.getDefaultInstance();

        try {
            RealmResults<ChatRoom> chatRooms = realm.where(ChatRoom.class)
                    .findAll();

            // The last stored chat room is taken; without observeOn, the callbacks run on the
            // calling thread.
            chatRooms.last()
                    .asObservable()
                    .subscribe(new Subscriber<RealmObject>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            output.chatRoomDBF(e);
                            if (realm != null && !realm.isClosed())
                                realm.close();
                            unsubscribe();
                        }

                        @Override
                        public void onNext(RealmObject realmObject) {
                            // An emission that is not a ChatRoom gives no callback, but the realm
                            // is still closed.
                            if (realmObject instanceof ChatRoom) {
                                ChatRoom chatRoom = (ChatRoom) realmObject;
                                output.chatRoomDB(chatRoom);
                            }
                            if (realm != null && !realm.isClosed())
                                realm.close();
                            unsubscribe();
                        }
                    });
        } catch (Exception e) {
            // Any failure while querying closes the realm and is reported through chatRoomDBF.
            if (realm != null && !realm.isClosed())
                realm.close();
            output.chatRoomDBF(e);
        }

    }

    public void saveChatroom(final ChatRoom chatRoom) {
        // copyToRealmOrUpdate inserts the room or overwrites an existing one with the same primary
        // key.
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(chatRoom);
            }
        });
    }


    /**
     * Closes the realms opened by userDB and childrenDB.
     */
    public void closeRealmInstances() {
        // Each instance is closed only if it was opened and is still open, so calling this before
        // userDB or childrenDB, or calling it twice, does nothing.
        if (user_realm != null && !user_realm.isClosed())
            user_realm.close();
        if (children_realm != null && !children_realm.isClosed())
            children_realm.close();
    }
}
