/*
 * Loads family settings data from the server and from the local Realm store, and reports every
 * outcome through the Output callbacks supplied at construction. Each network method builds a
 * Retrofit service and runs the request on the io scheduler. Results are delivered on the Android
 * main thread, and the subscriber unsubscribes after the first item or error. A settings fetch is
 * converted to a Realm model and saved locally before it is passed on. Two Realm instances, one
 * for children and one for settings, are opened lazily and kept in fields; closeAllRealmInstances
 * closes only the children one.
 */
package com.zenlera.fayr.modules.menu.familySettings;

import com.zenlera.fayr.apiServices.FamilySettingsService;
import com.zenlera.fayr.apiServices.InvitationService;
import com.zenlera.fayr.apiServices.UserService;
import com.zenlera.fayr.models.ChatRoom;
import com.zenlera.fayr.models.Child;
import com.zenlera.fayr.models.ErrorFayr;
import com.zenlera.fayr.models.Invitation;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.realmModel.FamilySettingsR;
import com.zenlera.fayr.utils.RetrofitHelper;
import com.zenlera.fayr.utils.SessionHelper;
import com.zenlera.fayr.utils.ToRealmObejcts;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FamilySettingsInteractor {
    /**
     * Opened lazily by fmDB, which closes it only on its error and exception paths.
     */
    private Realm realmFm;
    /**
     * Opened lazily by childrenDB and kept open so that its query observable stays live;
     * closeAllRealmInstances closes it.
     */
    private Realm realmChildren;
    /**
     * Read once from the session when the object is built, so a later session change is not seen
     * by coParentSV or familySettingsSV.
     */
    private String userId = SessionHelper.getInstance().getUserId();
    /**
     * Receives results; for each pair of callbacks, the one whose name ends in F gets the failure
     * case of the same request, and error gets raw throwables from several requests.
     */
    public  interface Output{
        void familySettingsSV(FamilySettingsR familySettings );

        void fmDB(FamilySettingsR familySettings );

        void childrenDB(RealmList<Child> children);

        void childrenDBF(Throwable x);

        void pendingInvitationSV(Invitation response);

        void pendingInvitationSVF(String title, String details);

        void pendingInvitationRejectedSV(Invitation response);

        void pendingInvitationRejectedSVF(String title, String message);

        void invitationSentSV(Invitation response);

        void invitationSentSVF(String title, String message);

        void coParentSV(User.Response response);

        void fmDBF(Throwable throwable);

        void error(Throwable error);

    }
    /**
     * Public and mutable; each callback reads the field at the moment it fires.
     */
    public  Output output;

    public FamilySettingsInteractor(Output output) {
        this.output = output;
    }


    /**
     * Queries all ChatRoom objects and observes them on the main thread. The subscription is not
     * cancelled in onNext, so every later change to ChatRoom data triggers another callback while
     * realmChildren stays open.
     */
    public void childrenDB() {
        try {
            if (realmChildren == null) {
                realmChildren = Realm.getDefaultInstance();
            }
            realmChildren.where(ChatRoom.class).findAll().asObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RealmResults<ChatRoom>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            output.childrenDBF( throwable);
                            this.unsubscribe();
                        }

                        @Override
                        public void onNext(RealmResults<ChatRoom> chatRooms) {
                            // Only the first room is used: with three rooms, only index 0's
                            // children are reported, and an empty result reports null.
                            if (chatRooms != null && !chatRooms.isEmpty()) {
                                 output.childrenDB(chatRooms.get(0).getChildren());
                            } else {
                                 output.childrenDB(null);
                            }
                        }
                    });
        }catch (Exception e){
            // Failures raised while opening Realm or building the query, before any subscription
            // exists, also reach childrenDBF.
            output.childrenDBF(e);
        }
    }



    /**
     * Fetches the pending invitations and reports only the first result, copied into a new
     * Invitation.
     */
    public void getPendingInvitation() {
        RetrofitHelper.getInstance().getRetrofit(true)
                .create(InvitationService.class)
                .getPendingInvitation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Invitation.Response>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Server errors are parsed from the HTTP response and reported only when
                        // the parsed object is non-null with non-empty text; otherwise no callback
                        // fires. Unknown host and refused connection map to a connectivity
                        // message, a timeout maps to a network message, and anything else passes
                        // on the exception text.
                        if (e instanceof HttpException) {
                            ErrorFayr ErrorFayr = RetrofitHelper.parseError(e, ErrorFayr.class);
                            if (ErrorFayr != null && !ErrorFayr.toString().isEmpty()) {
                            output.pendingInvitationSVF("Error", ErrorFayr.getError());
                            }
                        } else if (e instanceof UnknownHostException || e instanceof ConnectException){
                            output.pendingInvitationSVF("No Connection", "To use this feature, make sure you are connected to your network or wifi");
                        }else if(e instanceof SocketTimeoutException){
                            output.pendingInvitationSVF("Network","Unfortunately your internet connection is corrupt.");
                        }
                        else {
                            output.pendingInvitationSVF("Error", e.toString());
                        }
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(Invitation.Response invitationResponses) {
                        // A non-null response must also return non-null results here; an empty
                        // list goes to the failure callback with the Empty_Pending_Invitation
                        // marker.
                        if (invitationResponses != null && invitationResponses.getResults().size() > 0) {
                            Invitation i1 = new Invitation(invitationResponses.getResults().get(0));
                            output.pendingInvitationSV(i1);
                        } else {
                            output.pendingInvitationSVF("Error", "Empty_Pending_Invitation");
                        }
                        // Unsubscribing after the first item ends the request, so onCompleted has
                        // nothing to do.
                        this.unsubscribe();

                    }
                });

    }

    /**
     * Same flow as getPendingInvitation for rejected invitations, except that any error goes
     * straight to output.error without the mapping to a title and message.
     */
    public void getPendingInvitationRejected() {
        RetrofitHelper.getInstance().getRetrofit(true)
                .create(InvitationService.class)
                .getPendingInvitationRejected()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Invitation.Response>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        output.error(e);
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(Invitation.Response invitationResponses) {
                        // Only the first rejected invitation is reported; an empty list yields the
                        // Empty_Rejected_Invitation marker.
                        if (invitationResponses != null && invitationResponses.getResults().size() > 0) {
                            Invitation i1 = new Invitation(invitationResponses.getResults().get(0));
                            output.pendingInvitationRejectedSV(i1);
                        } else {
                            output.pendingInvitationRejectedSVF("Error", "Empty_Rejected_Invitation");
                        }
                        this.unsubscribe();

                    }
                });
    }

    /**
     * Fetches the invitations this user has sent and reports the first one, or the
     * Empty_List_Invitation marker when the list is empty.
     */
    public void getListinvitations() {

        RetrofitHelper.getInstance().getRetrofit(true)
                .create( InvitationService.class)
                .getPendingInvitationSent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Invitation.Response>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        output.error(e);
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(Invitation.Response response) {
                        if (response != null && response.getResults().size() > 0) {
                            Invitation i1 = new Invitation(response.getResults().get(0));
                            output.invitationSentSV(i1);
                        } else {
                            output.invitationSentSVF("Error", "Empty_List_Invitation");
                        }

                        this.unsubscribe();
                    }
                });

    }

    /**
     * Requests the partner of the session user and passes the whole response on unchanged, with no
     * check for empty results.
     */
    public void coParentSV() {
        RetrofitHelper.getInstance().getRetrofit(true)
                .create(UserService.class)
                .getPartner(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<User.Response>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        output.error(e);
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(User.Response response) {
                        output.coParentSV(response);
                        unsubscribe();

                    }
                });
    }

    /**
     * Fetches the settings for the session user. Each result is converted, then saved, then
     * reported, so the local store already holds the new settings when output.familySettingsSV
     * runs.
     */
    public void familySettingsSV() {

        RetrofitHelper.getInstance().getRetrofit(true)
                .create(FamilySettingsService.class)
                .getSettings(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<com.zenlera.fayr.models.simpleModel.FamilySettings>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        output.error(e);
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(com.zenlera.fayr.models.simpleModel.FamilySettings response) {

                        FamilySettingsR familySettings = new ToRealmObejcts().toFamiltySettings(response);
                        saveFamilySettings(familySettings);
                        output.familySettingsSV(familySettings);

                        unsubscribe();


                    }
                });
    }

    /**
     * Replaces the stored invitations with the given one in two separate transactions: the first
     * deletes every Invitation row, and the second copies the argument in, updating a matching row
     * if one exists. Exceptions from the second transaction are swallowed.
     */
    public void saveInvitation(final Invitation invitation) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.where(Invitation.class).findAll().deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        }
        Realm realm1 = Realm.getDefaultInstance();
        try {
            realm1.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(invitation);
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Deleting all FamilySettingsR rows and inserting the new one happen in a single transaction.
     * After success only this settings object is stored, and an exception cancels both steps so
     * the old row remains.
     */
    public void saveFamilySettings(final FamilySettingsR familySettingsR) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.where(FamilySettingsR.class).findAll().deleteAllFromRealm();
                    realm.insertOrUpdate(familySettingsR);
                }
            });
        } catch (Exception e) {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        }
    }

    /**
     * Closes only the children instance; realmFm is left as it is.
     */
    public void closeAllRealmInstances() {
        if (realmChildren != null && !realmChildren.isClosed())
            realmChildren.close();
    }



    /**
     * Reads the first stored FamilySettingsR, reports it once and unsubscribes. When no row is
     * stored, findFirst yields null, the asObservable call throws, and the catch closes realmFm
     * without notifying output.
     */
    public void fmDB() {
        if (realmFm == null) {
            realmFm = Realm.getDefaultInstance();
        }
        try {
            realmFm.where(FamilySettingsR.class).findFirst().asObservable()
                    .subscribe(new Subscriber<RealmObject>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            output.fmDBF(throwable);
                            // On a stream error, the settings Realm is closed after output.fmDBF
                            // has been notified.
                            if (realmFm != null && !realmFm.isClosed()) {
                                realmFm.close();
                            }
                            this.unsubscribe();
                        }

                        @Override
                        public void onNext(RealmObject realmFamilySettings) {
                            // The type check guards the cast; any other object is ignored, but the
                            // subscription still ends.
                            if (realmFamilySettings instanceof FamilySettingsR) {
                                output.fmDB((FamilySettingsR) realmFamilySettings);
                            }
                            this.unsubscribe();
                        }
                    });
        } catch (Exception e) {
            if (realmFm != null && !realmFm.isClosed()) {
                realmFm.close();
            }
        }
    }

}
