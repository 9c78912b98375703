/*
 * Connects an event-editing screen to the local Realm database and to the REST occupation and
 * notification services, and reports every result through the Output listener passed to the
 * constructor. Database reads find one object, subscribe to its Realm observable, pass on the
 * first emission and then unsubscribe, so each read is one-shot and later changes are not
 * reported. Network calls are built from RetrofitHelper, run on the io scheduler and deliver to
 * Output on the Android main thread. Three Realm instances opened in the constructor are shared
 * across calls and released by closeRealm. saveNotification, notificationDB and
 * deleteOccupationById instead open and close their own instance.
 */
package com.zenlera.fayr.modules.event.interactors;

import com.zenlera.fayr.apiServices.NotificationService;
import com.zenlera.fayr.apiServices.OccupationService;
import com.zenlera.fayr.models.ErrorFayr;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.realmModel.Notification;
import com.zenlera.fayr.models.realmModel.OccupationR;
import com.zenlera.fayr.models.simpleModel.Occupation;
import com.zenlera.fayr.models.simpleModel.Occupations;
import com.zenlera.fayr.models.simpleModel.SNotification;
import com.zenlera.fayr.utils.RetrofitHelper;
import com.zenlera.fayr.utils.SessionHelper;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.net.UnknownHostException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditEventsInteractor {

    public static final String TAG = "EditEventInteractor";
    /**
     * Opened by the constructor and closed by closeRealm. userDB and coParentDB set their own
     * instance to null after a failure and reopen it on their next call.
     */
    Realm realm, user_Realm, coParent_Realm;
    private EditEventsInteractor.Output output;
    /**
     * Read once when the object is built, so a later change of the session user is not seen by
     * userDB or coParentDB.
     */
    String userId = SessionHelper.getInstance().getUserId();

    /**
     * Network methods deliver these on the main thread. The database methods call them from their
     * Realm subscriptions or catch blocks, each call getting exactly one success or one failure
     * callback.
     */
    public interface Output{
        void onNotificationSV(Notification notification);
        void notificationreadF(String error);
        void occupationSV(Occupations occupations);
        void occupationSVF(Throwable error);
        void forFeitSV(Occupation occupation);
        void parentingCSV(Occupation occupation1,String status);//status: the action sent with the request
        void denyParenting(String error);
        void occupationDeletedSV(Occupation occupation);
        void editParentingSV(Occupation occupation);
        void notificationReadedByTypeId(Notification notification);
        void occupationUpdatSV(Occupation occupation);
        void notificationDBF(Throwable error);
        void notificationDB(Notification notification);
        void occupationDBF(Throwable error);
        void occupationDB(OccupationR occupationR);
        void userDB(User user);
        void userDBF();
        void coParentDB(User user);
        void coParentDBF();
    }

    public EditEventsInteractor(Output output){
        realm=Realm.getDefaultInstance();
        user_Realm=Realm.getDefaultInstance();
        coParent_Realm=Realm.getDefaultInstance();
        this.output=output;
    }

    public void userDB(){
        // Reopens the instance that the catch block below closed and nulled on an earlier failure.
        if(user_Realm==null)user_Realm=Realm.getDefaultInstance();
        try{
            // findFirst gives null when no user matches. The next call then throws into the catch
            // below, which reports userDBF.
            User user=user_Realm.where(User.class).equalTo("id",userId).findFirst();
            // Unsubscribing inside onNext makes this a single read: later edits to the same user
            // will not call userDB again.
            user.asObservable().subscribe(new Subscriber<RealmObject>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    output.userDBF();
                    unsubscribe();
                }

                @Override
                public void onNext(RealmObject object) {
                    if(object instanceof User){
                       output.userDB((User)object);
                    }
                    unsubscribe();
                }
            });
        }catch (Exception ex){
            output.userDBF();
            // Closing and nulling here lets the next userDB call start from a fresh instance.
            if(user_Realm!=null&&!user_Realm.isClosed()){
                user_Realm.close();
            }
            user_Realm=null;
        }

    }


    public void coParentDB(){
        if(coParent_Realm==null)coParent_Realm=Realm.getDefaultInstance();
        try{
            // Picks the first stored user whose id differs from the session user. If there is
            // none, findFirst gives null and the call below throws into the catch, which reports
            // coParentDBF.
            User user=coParent_Realm.where(User.class).notEqualTo("id",userId).findFirst();
            user.asObservable().subscribe(new Subscriber<RealmObject>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    output.coParentDBF();
                    unsubscribe();
                }

                @Override
                public void onNext(RealmObject object) {
                    if(object instanceof User){
                        output.coParentDB((User)object);
                    }
                    unsubscribe();
                }
            });
        }catch (Exception ex){
            output.coParentDBF();
            if(coParent_Realm!=null&&!coParent_Realm.isClosed()){
                coParent_Realm.close();
            }
            coParent_Realm=null;
        }

    }


    public void occupationByIdDB(String id){
        try{
            OccupationR occupationR=realm.where(OccupationR.class).equalTo("id",id).findFirst();
            // A missing id makes findFirst return null, so this call throws and the catch reports
            // occupationDBF with that exception. Found objects are delivered once and the
            // subscription ends.
            occupationR.asObservable().subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RealmObject>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    output.occupationDBF(e);
                    unsubscribe();
                }

                @Override
                public void onNext(RealmObject object) {
                    if(object instanceof OccupationR){
                        output.occupationDB((OccupationR)object);
                    }
                    unsubscribe();
                }
            });
        }catch (Exception ex){
            output.occupationDBF(ex);
        }
    }


    public void saveNotification(Notification notification){
        Realm realm=null;
        try{
            realm=Realm.getDefaultInstance();
            if(realm==null)return;
            realm.beginTransaction();
            // Inserts the notification or overwrites the stored row that has the same primary key.
            realm.copyToRealmOrUpdate(notification);
            realm.commitTransaction();
            realm.close();
        }catch (Exception ex){
            if(realm!=null){
                // Rolls back a write that failed part-way before closing. Failures are not
                // reported to Output, so a caller cannot tell whether the save happened.
                if(realm.isInTransaction())realm.cancelTransaction();
                realm.close();
            }
        }
    }

    public void notificationReadById(String id){
        // Marks one notification as read on the server. On success the listener gets the
        // notification log taken from the response.
        NotificationService notificationService=RetrofitHelper.getInstance().getRetrofit(true).create(NotificationService.class);
        notificationService.notificationReadByID(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SNotification>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        // No DNS resolution means no network, so a fixed message is sent.
                        // Otherwise the error body is parsed into ErrorFayr, and the raw exception
                        // text is used when parsing gives null or an empty result.
                        if(e instanceof UnknownHostException){
                            output.notificationreadF("Unfortunately your internet connection is corrupt.");
                        }else {
                            ErrorFayr error=(ErrorFayr)RetrofitHelper.parseError(e,ErrorFayr.class);
                            if(error==null||error.toString().isEmpty()){
                                output.notificationreadF(e.toString());
                            }else {
                                output.notificationreadF(error.getError());
                            }
                        }
                        unsubscribe();
                    }
                    @Override
                    public void onNext(SNotification notification) {
                        output.onNotificationSV(notification.getNotificationsLog());
                        unsubscribe();
                    }
                });

    }

    /**
     * Fetches one occupation by id. Success and failure go to occupationSV and occupationSVF.
     */
    public void occupationByIdSV(String id){
        OccupationService occupationService=RetrofitHelper.getInstance().getRetrofit(true).create(OccupationService.class);
        occupationService.occupationById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Occupations>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                       output.occupationSVF(e);
                        unsubscribe();
                    }

                    @Override
                    public void onNext(Occupations occupations) {
                       output.occupationSV(occupations);
                        unsubscribe();
                    }
                });
    }


    /**
     * The server's reply is passed to forFeitSV, and errors are passed unformatted to
     * occupationSVF.
     */
    public void accpetDenyOccupation(String occupationId,String status){
        OccupationService occupationService=RetrofitHelper.getInstance().getRetrofit(true).create(OccupationService.class);
        occupationService.acceptDenyOccupation(occupationId,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Occupation>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                      output.occupationSVF(e);
                        unsubscribe();
                    }

                    @Override
                    public void onNext(Occupation occupation) {
                        output.forFeitSV(occupation);
                        unsubscribe();
                    }
                });
    }

    /**
     * Errors are turned into a message with the same rules as notificationReadById. On success the
     * status argument is passed back beside the returned occupation.
     */
    public void denyParenting(String occupationId,String status){
        OccupationService occupationService=RetrofitHelper.getInstance().getRetrofit(true).create(OccupationService.class);
        occupationService.denyParenting(occupationId,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Occupation>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof UnknownHostException){
                            output.denyParenting("Unfortunately your internet connection is corrupt.");
                        }else {
                            ErrorFayr error=(ErrorFayr)RetrofitHelper.parseError(e,ErrorFayr.class);
                            if(error==null||error.toString().isEmpty()){
                                output.denyParenting(e.toString());
                            }else {
                                output.denyParenting(error.getError());
                            }
                        }
                        unsubscribe();
                    }

                    @Override
                    public void onNext(Occupation occupation) {
                        output.parentingCSV(occupation,status);
                        unsubscribe();
                    }
                });
    }

    /**
     * Sends the edited occupation as the request body. Failures, including network loss, are
     * reported through the denyParenting callback, the same as for a deny request.
     */
    public void acceptParenting(String occupationId,String status, Occupation occupation){
        OccupationService occupationService=RetrofitHelper.getInstance().getRetrofit(true).create(OccupationService.class);
        occupationService.acceptParenting(occupationId,status,occupation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Occupation>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof UnknownHostException){
                            output.denyParenting("Unfortunately your internet connection is corrupt.");
                        }else {
                            ErrorFayr error=(ErrorFayr)RetrofitHelper.parseError(e,ErrorFayr.class);
                            if(error==null||error.toString().isEmpty()){
                                output.denyParenting(e.toString());
                            }else {
                                output.denyParenting(error.getError());
                            }
                        }
                        unsubscribe();
                    }

                    @Override
                    public void onNext(Occupation response) {
                        output.parentingCSV(response,status);
                        unsubscribe();
                    }
                });
    }


     /**
      * Same as acceptParenting, but the request carries no occupation body.
      */
     public void acceptParentingEmptyBody(String occupationId,String status){
        OccupationService occupationService=RetrofitHelper.getInstance().getRetrofit(true).create(OccupationService.class);
        occupationService.acceptParentingWithoutBody(occupationId,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Occupation>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof UnknownHostException){
                            output.denyParenting("Unfortunately your internet connection is corrupt.");
                        }else {
                            ErrorFayr error=(ErrorFayr)RetrofitHelper.parseError(e,ErrorFayr.class);
                            if(error==null||error.toString().isEmpty()){
                                output.denyParenting(e.toString());
                            }else {
                                output.denyParenting(error.getError());
                            }
                        }
                        unsubscribe();
                    }

                    @Override
                    public void onNext(Occupation occupation) {
                        output.parentingCSV(occupation,status);
                        unsubscribe();
                    }
                });
    }

    public void deleteOccupation(String id){
        OccupationService occupationService=RetrofitHelper.getInstance().getRetrofit(true).create(OccupationService.class);
        occupationService.deleteOccupation(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Occupation>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        output.occupationSVF(e);
                        unsubscribe();
                    }

                    @Override
                    public void onNext(Occupation occupation) {
                        // The local copy is deleted before the listener is told, so a listener
                        // that reads the database at once no longer finds the occupation.
                        deleteOccupationById(id);
                        output.occupationDeletedSV(occupation);
                        unsubscribe();
                    }
                });
    }


    /**
     * Sends the changed occupation for the given id and passes the server's version to
     * editParentingSV.
     */
    public void editParenting(String id,Occupation occupation){
        OccupationService occupationService=RetrofitHelper.getInstance().getRetrofit(true).create(OccupationService.class);
        occupationService.editParenting(id,occupation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Occupation>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        output.occupationSVF(e);
                        unsubscribe();
                    }

                    @Override
                    public void onNext(Occupation occupation) {
                        output.editParentingSV(occupation);
                        unsubscribe();
                    }
                });
    }

    /**
     * Failures go to occupationSVF rather than a notification callback. A response without a
     * notification log produces no callback at all.
     */
    public void notificationReadByTypeId(String id){
        NotificationService notificationService=RetrofitHelper.getInstance().getRetrofit(true).create(NotificationService.class);
        notificationService.notificationReadByTypeId(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SNotification>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        output.occupationSVF(e);
                        unsubscribe();
                    }

                    @Override
                    public void onNext(SNotification sNotification) {
                        if(sNotification!=null&&sNotification.getNotificationsLog()!=null)output.notificationReadedByTypeId(sNotification.getNotificationsLog());
                        unsubscribe();
                    }
                });
    }


    public void notificationDB(String typeId){
        // Kept final so the subscriber callbacks below can close this instance after the single
        // emission.
        final Realm realm=Realm.getDefaultInstance();
        try{
            // Only the first unread notification with this typeId is returned. If none exists, the
            // observable call throws and the catch reports notificationDBF.
            Notification notification=realm.where(Notification.class).equalTo("typeId",typeId).equalTo("didRead",false).findFirst();
            notification.asObservable().subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RealmObject>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    output.notificationDBF(e);
                    unsubscribe();
                    realm.close();
                }

                @Override
                public void onNext(RealmObject object) {
                    if(object instanceof Notification){
                        output.notificationDB((Notification)object);
                    }
                    unsubscribe();
                    realm.close();
                }
            });
        }catch (Exception ex){
            output.notificationDBF(ex);
            realm.close();
        }
    }

    /**
     * Closes the three shared instances. The isClosed checks let this run after userDB or
     * coParentDB has already closed theirs, and allow it to be called more than once.
     */
    public void closeRealm(){
        if(realm!=null&&!realm.isClosed())realm.close();
        if(user_Realm!=null&&!user_Realm.isClosed())user_Realm.close();
        if(coParent_Realm!=null&&!coParent_Realm.isClosed())coParent_Realm.close();
    }

    public void deleteOccupationById(final String id){
        Realm realm=null;
        try{
        realm= Realm.getDefaultInstance();
        // executeTransaction commits on success and rolls back if the block throws. Every row with
        // this id is removed, and no id means nothing is deleted. Exceptions are swallowed, and
        // finally always closes the instance.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                final RealmResults<OccupationR> results=realm.where(OccupationR.class).equalTo("id",id).findAll();
                results.deleteAllFromRealm();
            }
        });
        }catch (Exception ex){
        }finally{
            if(realm!=null)realm.close();
        }
    }

    /**
     * Sends the changed occupation to the server and passes the reply to occupationUpdatSV.
     */
    public void updateOccupation(String id,Occupation occupation){
        OccupationService occupationService=RetrofitHelper.getInstance().getRetrofit(true).create(OccupationService.class);
        occupationService.updateOccupation(id,occupation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Occupation>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        output.occupationSVF(e);
                        unsubscribe();
                    }

                    @Override
                    public void onNext(Occupation occupation) {
                        output.occupationUpdatSV(occupation);
                        unsubscribe();
                    }
                });
    }


}
