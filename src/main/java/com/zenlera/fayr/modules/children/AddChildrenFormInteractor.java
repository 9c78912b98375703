/*
 * Does the data work behind the add-children form: network calls through Retrofit services with
 * RxJava, and local storage of the current invitation and chat room in Realm. Each network call
 * subscribes on the io scheduler and observes on the Android main thread, so its results reach the
 * Output on the main thread. Most calls map failures the same way: HTTP errors to the server's
 * message or a generic one, unknown host or refused connection to a no-connection notice, and
 * timeouts to a network notice. chatRoomSV stores the first chat room through chatRoomDB before
 * reporting, and invitationDB reads back what invitationToDB stored.
 */
package com.zenlera.fayr.modules.children;

import com.zenlera.fayr.apiServices.ChildrenService;
import com.zenlera.fayr.apiServices.InvitationService;
import com.zenlera.fayr.apiServices.UserService;
import com.zenlera.fayr.models.ChatRoom;
import com.zenlera.fayr.models.Children;
import com.zenlera.fayr.models.ErrorFayr;
import com.zenlera.fayr.models.Invitation;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.realmModel.PreRelationR;
import com.zenlera.fayr.models.simpleModel.InviteRequest;
import com.zenlera.fayr.utils.RetrofitHelper;
import com.zenlera.fayr.utils.ToRealmObejcts;

import io.realm.Realm;
import io.realm.RealmObject;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddChildrenFormInteractor {

    /**
     * Receives every result and failure; callbacks from the network calls arrive on the main
     * thread.
     */
    private Output output;


    public AddChildrenFormInteractor(Output output) {
        this.output = output;
    }

    // Replaces any stored invitation with the given one.
    public void invitationToDB(final Invitation invitation){

        // The delete and the insert run in separate transactions, each with its own Realm
        // instance. An exception in either is swallowed, so a failed delete still lets the insert
        // run and the caller learns of neither failure.
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.where(Invitation.class).findAll().deleteAllFromRealm();
                }
            });
        }catch (Exception e){
        }finally {
            // realm stays null if getDefaultInstance throws, hence the null check before closing.
            if(realm!= null &&!realm.isClosed())realm.close();
        }


        try {
            // Until this assignment succeeds, the variable still points at the first instance,
            // which is already closed. The isClosed check below keeps that instance from being
            // closed twice if this call throws.
            realm = Realm.getDefaultInstance();

            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(invitation);

                }

            });


        }catch (Exception e){
        }finally {
            if(realm!= null &&!realm.isClosed())realm.close();
        }


    }

    /**
     * Replaces every stored chat room with the given one in two transactions. A failed delete is
     * ignored, but a failed insert propagates to the caller after the Realm is closed.
     */
    public void chatRoomDB(final ChatRoom chatRoom) {

        // Obtained outside the try, so a failure here propagates before there is anything to
        // close.
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {

                    realm.where(ChatRoom.class).findAll().deleteAllFromRealm();

                }
            });
        }catch (Exception e){

        }finally {
            realm.close();
        }

        realm = Realm.getDefaultInstance();

        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(chatRoom);
                }
            });
        } finally {
            realm.close();
        }
    }

    public  void addChildren(ArrayList<String> children,String userId){

        // The request body is a single children key mapped to the given list, sent for userId.
        HashMap<String,ArrayList<String>> child =new HashMap<>();
        child.put("children",children);
        ChildrenService childrenService = RetrofitHelper.getInstance().getRetrofit(true).create(ChildrenService.class);
        childrenService.addOrRemoveChildren(userId, child).asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Children>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // With an HTTP error, the parsed server message is shown when present.
                        // Missing connections and timeouts go to onNetworkError, and anything else
                        // gets the generic message.
                        if (e instanceof HttpException){
                            ErrorFayr error = RetrofitHelper.parseError(e, ErrorFayr.class);
                            // If the error body parses to null or empty text, a general failure
                            // is reported.
                            if(error !=null && !error.toString().isEmpty()){
                                output.addchildrenwithCoParentFailed(error.getError());

                            }else {
                                output.addchildrenwithCoParentFailed("Went wrong");
                            }


                        } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
                            output.onNetworkError("No Connection","To use this feature, make sure you are connected to your network or wifi");

                        }else if(e instanceof SocketTimeoutException){
                            output.onNetworkError("Network","Unfortunately your internet connection is corrupt.");
                        }    else
                        {
                            output.addchildrenwithCoParentFailed("Went wrong");
                        }
                        unsubscribe();

                    }

                    @Override
                    public void onNext(Children children) {


                        // Only the arrival of a response matters; the returned Children object is
                        // not passed on.
                        output.childrenAddedWithCoParent();
                        unsubscribe();


                    }
                });
    }

    /**
     * Used when there is no co-parent: the request returns an Invitation, which is handed to the
     * Output on success. Errors map as in addChildren, with Error as the title.
     */
    public  void addChildrenForNoCoParent(InviteRequest inviteRequest){
        ChildrenService childrenService = RetrofitHelper.getInstance().getRetrofit(true).create(ChildrenService.class);
        childrenService.addChildrenForEmptyInvite(inviteRequest).asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Invitation>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        if (e instanceof HttpException){
                            ErrorFayr error = RetrofitHelper.parseError(e, ErrorFayr.class);
                            if(error !=null && !error.toString().isEmpty()){
                                output.childrenAddedWithoutCoParentFailed("Error",error.getError());

                            }else {
                                output.childrenAddedWithoutCoParentFailed("Error","Went wrong");
                            }


                        } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
                            output.onNetworkError("No Connection","To use this feature, make sure you are connected to your network or wifi");

                        }else if(e instanceof SocketTimeoutException){
                            output.onNetworkError("Network","Unfortunately your internet connection is corrupt.");
                        }    else
                        {
                            output.childrenAddedWithoutCoParentFailed("Error","Went wrong");
                        }
                        unsubscribe();

                    }

                    @Override
                    public void onNext(Invitation invitation) {

                        output.childrenAddedWithoutCoParent(invitation);
                        unsubscribe();


                    }
                });
    }

    /**
     * Fetches the user's relation and keeps its first chat room locally.
     */
    public void chatRoomSV(){
        UserService userService = RetrofitHelper.getInstance().getRetrofit(true).create(UserService.class);
        userService.getChatRoom().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<PreRelationR.Relation>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        if (e instanceof HttpException){
                            ErrorFayr error = RetrofitHelper.parseError(e, ErrorFayr.class);
                            if(error !=null && !error.toString().isEmpty()){
                                output.chatRoomSVF("Error",error.getError());

                            }else {
                                output.chatRoomSVF("Error","Went wrong");
                            }


                        } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
                            output.onNetworkError("No Connection","To use this feature, make sure you are connected to your network or wifi");

                        }else if(e instanceof SocketTimeoutException){
                            output.onNetworkError("Network","Unfortunately your internet connection is corrupt.");
                        }
                        else
                        {
                            // Unlike the other branches, unrecognised errors report the
                            // exception's own text instead of a generic message.
                            output.chatRoomSVF("Error",e.toString());
                        }
                        unsubscribe();
                    }

                    @Override
                    public void onNext(PreRelationR.Relation relation) {


                        // When the relation has no chat rooms, nothing is stored and no Output
                        // callback is made.
                        if(relation.getChatRooms() != null && !relation.getChatRooms().isEmpty()){

                            // Only the first chat room is used. It is converted from the response
                            // model through User.Chat_Room into a Realm ChatRoom, and chatRoomDB
                            // replaces the stored one, so output.chatRoomSV fires only after the
                            // write.
                            PreRelationR.chatRooms chatRoom = relation.getChatRooms().get(0);

                            User.Chat_Room chat_room = new User.Chat_Room(chatRoom.get_id(),chatRoom.getChildren());
                            ToRealmObejcts toRealmObejcts = new ToRealmObejcts();

                            ChatRoom chat =toRealmObejcts.toChatRoom(chat_room);
                            chatRoomDB(chat);
                            output.chatRoomSV();
                            unsubscribe();


                        }


                    }
                });

    }

    /**
     * Reads the stored invitation and reports it through invitationDB, or through invitationDBF
     * when there is none or the read fails.
     */
    public void invitationDB(){
        // Declared final so the subscriber callbacks can close it. The instance must stay open
        // until the object is emitted, which is why closing happens in the callbacks instead of a
        // finally block.
        final Realm realm = Realm.getDefaultInstance();

        try {
            // findFirst returns null when no invitation is stored. Calling asObservable on that
            // null throws a NullPointerException, which the catch below turns into invitationDBF.
            realm.where(Invitation.class).findFirst().asObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RealmObject>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    output.invitationDBF();
                    if(realm!= null &&!realm.isClosed())realm.close();
                    unsubscribe();

                }

                @Override
                public void onNext(RealmObject realmObject) {

                    // The emitted object is checked again because the observable is typed as
                    // RealmObject; anything that is not an Invitation counts as missing.
                    if(realmObject!= null && realmObject instanceof Invitation){

                        output.invitationDB((Invitation) realmObject);
                    }else {
                        output.invitationDBF();

                    }

                    if(realm!= null &&!realm.isClosed())realm.close();
                    unsubscribe();

                }
            });


        }catch (Exception e ){

            output.invitationDBF();

            if(realm!= null &&
                    !realm.isClosed()){

                realm.close();
            }




        }
    }

    /**
     * Asks the server for pending sent invitations and reports only the first one.
     */
    public  void getListinvitations(){

        InvitationService invitationService = RetrofitHelper.getInstance().getRetrofit(true).create(InvitationService.class);
        invitationService.getPendingInvitationSent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Invitation.Response>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException){
                            ErrorFayr error = RetrofitHelper.parseError(e, ErrorFayr.class);
                            if(error !=null && !error.toString().isEmpty()){
                                output.invitationSentSVF("Error",error.getError());

                            }else {
                                output.invitationSentSVF("Error","Went wrong");
                            }


                        } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
                            // Here network errors go to invitationSentSVF with the same titles,
                            // not to onNetworkError as in the other calls.
                            output.invitationSentSVF("No Connection","To use this feature, make sure you are connected to your network or wifi");

                        }else if(e instanceof SocketTimeoutException){
                            output.invitationSentSVF("Network","Unfortunately your internet connection is corrupt.");
                        }    else
                        {
                            output.invitationSentSVF("Error",e.toString());
                        }
                        unsubscribe();

                    }

                    @Override
                    public void onNext(Invitation.Response response) {

                        // An empty result list is reported as a failure with the message
                        // Empty_List_Invitation, not as an empty success.
                        if(response !=null && response.getResults().size()>0){

                            // Wraps the first result in a new Invitation; later results are
                            // ignored.
                            Invitation invitation =new Invitation(response.getResults().get(0));

                            output.invitationSentSV(invitation);

                        }else{
                            output.invitationSentSVF("Error","Empty_List_Invitation");

                        }
                        unsubscribe();


                    }
                });
    }









    /**
     * Callbacks the interactor reports through. invitationDBF, chatRoomSVF and invitationSentSVF
     * are called on failures, like the methods ending in Failed; those taking a title and message
     * receive both texts to show.
     */
    public interface Output {


        void invitationDB(Invitation invitation);

        void invitationDBF();

        void childrenAddedWithCoParent();

        void chatRoomSV();

        void chatRoomSVF(String title ,String message);

        /**
         * Shared by addChildren, addChildrenForNoCoParent and chatRoomSV for connection and
         * timeout failures.
         */
        void onNetworkError(String title ,String message);

        void addchildrenwithCoParentFailed(String message);



        void childrenAddedWithoutCoParent(Invitation invitation);

        void childrenAddedWithoutCoParentFailed(String title ,String message);

        void invitationSentSV(Invitation invitation);

        void invitationSentSVF(String title ,String message);

    }
}
