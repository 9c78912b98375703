/*
 * Loads and changes the data behind event screens: it reads chat rooms, children, users and
 * occupations from the default Realm, and sends occupation changes and chat-room requests to the
 * backend through Retrofit services. Apart from getRelationID, no method returns its result; each
 * reports success or failure through the Output given to the constructor. Network calls run on the
 * io scheduler and deliver on the Android main thread, while Realm reads happen on the calling
 * thread. Several Realm instances are opened lazily into fields and reused across calls. When no
 * chat room is stored, retrievedChildrenFromRealm falls back to chatRoomSV, which fetches the
 * room, saves it and reports its children.
 */
package com.zenlera.fayr.modules.event.interactors;

import android.app.Activity;

import com.zenlera.fayr.apiServices.OccupationService;
import com.zenlera.fayr.apiServices.UserService;
import com.zenlera.fayr.models.ChatRoom;
import com.zenlera.fayr.models.Child;
import com.zenlera.fayr.models.ErrorFayr;
import com.zenlera.fayr.models.Invitation;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.realmModel.OccupationR;
import com.zenlera.fayr.models.realmModel.PreRelationR;
import com.zenlera.fayr.models.simpleModel.Occupation;
import com.zenlera.fayr.utils.LocalCalendarUtils;
import com.zenlera.fayr.utils.RealmUtilsSync;
import com.zenlera.fayr.utils.RetrofitHelper;
import com.zenlera.fayr.utils.SessionHelper;
import com.zenlera.fayr.utils.ToRealmObejcts;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.net.UnknownHostException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EventsInteractor {
    /**
     * Realm used by userDB; it is reopened there whenever it is null or closed, and closed again
     * after each result.
     */
    Realm user_realm;
    public Output output;
    /**
     * Realm used by getAllUser; it stays open so the delivered RealmResults remain readable until
     * closeRealm closes it.
     */
    Realm userRealm;
    /**
     * Opened on the first chatRoomDB call and kept for later calls.
     */
    Realm realmChatRoom;
    Realm realmChildren;
    private Activity activity;
    /**
     * Opened on the first occupationByIdDB call and kept for later calls.
     */
    Realm realmoccupationById;
    public RealmUtilsSync realmUtilsSync = new RealmUtilsSync();
    int id = 0;
    ToRealmObejcts toRealmObejcts = new ToRealmObejcts();
    private RealmResults<Child> realmResultschildren;
    /**
     * Read from the session once, when the interactor is created; userDB looks up the User with
     * this id.
     */
    private String userId = SessionHelper.getInstance().getUserId();
    private String TAG = "eventInteractor";
    private LocalCalendarUtils localCalendarUtils;


    public EventsInteractor(Output output, Activity activity) {
        this.activity = activity;
        this.output = output;
        localCalendarUtils = new LocalCalendarUtils(activity);
    }


    /**
     * Callbacks the owner implements to receive results; failures arrive as a Throwable, except
     * addParentingSVF, which receives a ready-made message. chatRoomSV also reports its failures
     * through addOccupationFailed.
     */
    public interface Output {
        void addParentingSV(Occupation occupation);
        void addParentingSVF(String error);
        void chatRoomDB(ChatRoom chatRoom);
        void chatRoomDBF(Throwable throwable);

        void occupationAddedSV(Occupation occupation);
        void addOccupationFailed(Throwable errorFyarMessage);
        void onChatRoomRetieved(ChatRoom chatRoom);
        void userDB(User user);
        void userDBF(Throwable throwable);

        void occupationByIdDB(OccupationR occupation);
        void occupationByIdDBF(Throwable throwable);
        void usersDB(RealmResults<User> users);
        void usersDBF(Throwable throwable);
        void onChildrenRetrievedFromRealmSuccess(RealmList<Child> children);

    }

    /**
     * Builds the children list from the first stored ChatRoom's children, with a Child named "All"
     * placed at index 0, so stored children A and B give All, A, B. The list is a new RealmList
     * holding the managed children. Any exception, such as findFirst returning null because no
     * ChatRoom is stored, closes the realm and falls back to the server.
     */
    public void retrievedChildrenFromRealm() {
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmList<Child> children = realm.where(ChatRoom.class).findFirst().getChildren();
            RealmList<Child> newChildern = new RealmList<>();
            newChildern.addAll(children);
            newChildern.add(0,new Child("All"));
            output.onChildrenRetrievedFromRealmSuccess(newChildern);
            // Closed only after the callback, so the listener can still read the managed children
            // while it runs.
            if (realm != null && !realm.isClosed()){realm.close();}
        } catch (Exception e) {
            if (realm != null && !realm.isClosed()){realm.close();}
            // The "Children" argument makes chatRoomSV deliver through
            // onChildrenRetrievedFromRealmSuccess, the same callback as the success path above.
            chatRoomSV("Children");
        }
    }


    /**
     * The Realm is opened lazily and kept in a field for reuse. Exceptions such as no stored
     * ChatRoom are reported through chatRoomDBF.
     */
    public void chatRoomDB() {
        if (realmChatRoom == null) {
            realmChatRoom = Realm.getDefaultInstance();
        }
        try {
            // findFirst returns null when no ChatRoom is stored, so the chained call throws and
            // the catch reports it. The subscriber unsubscribes after its first emission, so a
            // change to the stored object does not trigger another chatRoomDB callback. The realm
            // stays open so the managed ChatRoom handed out stays usable.
            realmChatRoom.where(ChatRoom.class).findFirst().
                    <RealmObject>asObservable().subscribe(new Subscriber<RealmObject>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    output.chatRoomDBF(e);
                    unsubscribe();
                }

                @Override
                public void onNext(RealmObject realmObject) {

                    ChatRoom chatRoom = (ChatRoom) realmObject;
                        output.chatRoomDB(chatRoom);

                    unsubscribe();

                }
            });
        } catch (Exception ex) {
            output.chatRoomDBF(ex);

        }
    }

    /**
     * Looks up the OccupationR whose "id" field equals the argument; the parameter hides the int
     * field of the same name. A missing match makes findFirst return null, which ends in
     * occupationByIdDBF through the catch, and the subscriber unsubscribes after its first result.
     */
    public void occupationByIdDB(String id) {
        if (realmoccupationById == null) {
            realmoccupationById = Realm.getDefaultInstance();
        }
        try {
            realmoccupationById.where(OccupationR.class).
                    equalTo("id", id).
                    findFirst().
                    asObservable().
                    subscribe(new Subscriber<RealmObject>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            output.occupationByIdDBF(e);
                            unsubscribe();
                        }

                        @Override
                        public void onNext(RealmObject realmResultOccupation) {

                            output.occupationByIdDB((OccupationR) realmResultOccupation);

                            unsubscribe();
                        }
                    });
        } catch (Exception ex) {
            output.occupationByIdDBF(ex);
        }
    }

    /**
     * Returns the id from the first source that succeeds: the chatRoomId of the last stored
     * ChatRoom, else the first User's pre-relation id, else the preRelationId of the last stored
     * Invitation. For example, with no ChatRoom stored, last() throws on the empty results and the
     * User lookup is tried. An exception in the Invitation lookup is not caught here and reaches
     * the caller.
     */
    public String getRelationID() {
        Realm relationRealm = Realm.getDefaultInstance();
        String idRelation;
        try {
            idRelation = relationRealm.where(ChatRoom.class).findAll().last().getChatRoomId();
        } catch (Exception e) {
            try {
                idRelation = relationRealm.where(User.class).findFirst().getPreRelations().getPreRelationId();
            } catch (Exception e2) {
                idRelation = relationRealm.where(Invitation.class).findAll().last().getPreRelationId();
            }
            // Closed inside the catch as well; the check below then sees the realm closed and
            // skips a second close.
            if (relationRealm != null && !relationRealm.isClosed()) {
                relationRealm.close();
            }
        }
        if (relationRealm != null && !relationRealm.isClosed()) {
            relationRealm.close();
        }
        return idRelation;
    }

    /**
     * Sends a new occupation to the backend; the request runs on the io scheduler and its result
     * arrives on the main thread.
     */
    public void addOccupation(Occupation occupation) {
        OccupationService occupationService = RetrofitHelper.getInstance().getRetrofit(true).create(OccupationService.class);
        occupationService.addoccupation(occupation).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<Occupation>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        output.addOccupationFailed(e);
                        unsubscribe();

                    }

                    @Override
                    public void onNext(Occupation occupation) {
                        // Success is reported only when deleteAllOccupation returns true; if it
                        // returns false, neither callback is made.
                        if (realmUtilsSync.deleteAllOccupation()){
                            output.occupationAddedSV(occupation);
                        }
                        unsubscribe();

                    }
                });
    }

    /**
     * Same flow as addOccupation against the addParenting endpoint, but failures are turned into
     * text before they reach addParentingSVF.
     */
    public void addParenting(Occupation occupation) {
        OccupationService occupationService = RetrofitHelper.getInstance().getRetrofit(true).create(OccupationService.class);
        occupationService.addParenting(occupation).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<Occupation>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An UnknownHostException, where the host could not be resolved, gets a
                        // fixed connection message. Any other error body is parsed as ErrorFayr
                        // and its error text is sent. If parsing gives null or an empty toString,
                        // the throwable's own toString is sent instead.
                        if (e instanceof UnknownHostException) {
                            output.addParentingSVF("Unfortunately your internet connection is corrupt.");
                        } else {
                            ErrorFayr error = RetrofitHelper.parseError(e, ErrorFayr.class);
                            if (error != null && !error.toString().isEmpty()){
                                output.addParentingSVF(error.getError());
                            }else {
                                output.addParentingSVF(e.toString());
                            }
                        }

                        unsubscribe();

                    }

                    @Override
                    public void onNext(Occupation occupation) {
                        if (realmUtilsSync.deleteAllOccupation()){
                            output.addParentingSV(occupation);
                        }

                        unsubscribe();

                    }
                });
    }


    /**
     * Unlike addOccupation, success is reported directly, without the local delete step, through
     * occupationAddedSV and addOccupationFailed.
     */
    public void updateOccupation(String id, Occupation event) {

        OccupationService occupationService = RetrofitHelper.getInstance().getRetrofit(true).create(OccupationService.class);
        occupationService.updateOccupation(id, event).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<Occupation>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        output.addOccupationFailed(e);
                        unsubscribe();

                    }

                    @Override
                    public void onNext(Occupation occupation) {
                        output.occupationAddedSV(occupation);
                        unsubscribe();

                    }
                });
    }


    /**
     * Deletes the occupation with the given id; results go through the same callbacks as
     * addOccupation and updateOccupation.
     */
    public void deleteOccupation(String id) {
        OccupationService occupationService = RetrofitHelper.getInstance().getRetrofit(true).create(OccupationService.class);
        occupationService.deleteOccupation(id).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<Occupation>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        output.addOccupationFailed(e);
                        unsubscribe();

                    }

                    @Override
                    public void onNext(Occupation occupation) {


                        output.occupationAddedSV(occupation);

                        unsubscribe();

                    }
                });
    }

    /**
     * Fetches the user's relation from the server and uses only its first chat room. The id
     * argument is not sent anywhere; it only picks the callback. "Children", compared ignoring
     * case, routes the room's children to onChildrenRetrievedFromRealmSuccess, and any other value
     * sends the whole ChatRoom to onChatRoomRetieved.
     */
    public void chatRoomSV(String id) {
        UserService userService = RetrofitHelper.getInstance().
                getRetrofit(true).
                create(UserService.class);
        userService.getChatRoom().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<PreRelationR.Relation>() {
                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable e) {
                        output.addOccupationFailed(e);

                        unsubscribe();
                    }

                    @Override
                    public void onNext(PreRelationR.Relation relation) {
                         // A null or empty chat-room list ends the call with no callback at all.
                         if (relation.getChatRooms()!=null && !relation.getChatRooms().isEmpty()) {
                             PreRelationR.chatRooms chatRooms1 = relation.getChatRooms().get(0);

                             // The server chat room is converted through User.Chat_Room into a
                             // Realm ChatRoom and stored before the Output hears of it, so later
                             // local reads such as chatRoomDB find it.
                             User.Chat_Room chatRooms = new User.Chat_Room(chatRooms1.get_id(), chatRooms1.getChildren());
                             ChatRoom chatRoom = toRealmObejcts.toChatRoom(chatRooms);
                             saveChatroom(chatRoom);
                             if (id.equalsIgnoreCase("Children")) {
                                 output.onChildrenRetrievedFromRealmSuccess(chatRoom.getChildren());
                             } else {
                                 output.onChatRoomRetieved(chatRoom);

                             }

                         }
                        unsubscribe();

                    }

                });
    }


    /**
     * Upserts the chat room in its own transaction; copyToRealmOrUpdate replaces a stored object
     * that has the same primary key instead of adding a second one. Any exception is caught and
     * ignored.
     */
    public void saveChatroom(ChatRoom chatRoom) {
        try {
            Realm realm = Realm.getDefaultInstance();
            if (realm == null)
                return;
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(chatRoom);
            realm.commitTransaction();
            realm.close();
        } catch (Exception ex) {

        }
    }


    /**
     * Reads the stored users, one per distinct "id" value, and reports the RealmResults once
     * through usersDB. Errors while building the query are caught and ignored, while errors from
     * the stream go to usersDBF.
     */
    public void getAllUser() {
        try {
            if (userRealm == null) {
                userRealm = Realm.getDefaultInstance();
            }
            userRealm.where(User.class)
                    .distinct("id")
                    .asObservable()
                    .subscribe(new Subscriber<RealmResults<User>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            output.usersDBF(e);

                            unsubscribe();
                        }

                        @Override
                        public void onNext(RealmResults<User> realmResultUsers) {
                            output.usersDB(realmResultUsers);
                            unsubscribe();

                        }
                    });
        } catch (Exception ex) {

        }

    }

    public void userDB() {
        // Reopened when closed, because this method closes the realm after each result.
        if (user_realm == null || user_realm.isClosed()) {
            user_realm = Realm.getDefaultInstance();
        }
        // No try block surrounds this chain, so a null from findFirst, when no User has userId,
        // throws to the caller.
        user_realm.where(User.class).
                equalTo("id", userId).
                findFirst().
                asObservable().
                subscribe(new Subscriber<RealmObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (user_realm != null && !user_realm.isClosed()) {
                            user_realm.close();
                        }
                        output.userDBF(e);

                        unsubscribe();
                    }

                    @Override
                    public void onNext(RealmObject realmObject) {
                        // If the emitted object is not a User, userDB is not called, but the realm
                        // is still closed and the subscription ended.
                        if (realmObject instanceof User){
                            User user = (User) realmObject;
                            output.userDB(user);

                        }
                        if (user_realm != null && !user_realm.isClosed()) {
                            user_realm.close();
                        }
                        unsubscribe();

                    }
                });
    }

    /**
     * Closes the Realms opened by getAllUser and userDB; the ones kept by chatRoomDB and
     * occupationByIdDB are not touched here.
     */
    public void closeRealm() {
        if (userRealm != null && !userRealm.isClosed()) {
            userRealm.close();
        }
        if (user_realm != null && !user_realm.isClosed()) {
            user_realm.close();
        }
    }

}
