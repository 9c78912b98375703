/*
 * Runs the parent module's invitation flows. Each network method builds an InvitationService
 * proxy, runs its request on the RxJava io scheduler and observes it on the Android main thread.
 * It then reports to the single Output given at construction, mapping success to one callback and
 * sorting failures by exception type into error callbacks with fixed titles or codes. The Realm
 * helpers open the default Realm for a single clear, save or read of invitations and users.
 * invitationDB reads the newest stored Invitation back through a Realm observable.
 */
package com.zenlera.fayr.modules.parent;

import com.zenlera.fayr.apiServices.InvitationService;
import com.zenlera.fayr.models.ErrorFayr;
import com.zenlera.fayr.models.Invitation;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.utils.RetrofitHelper;
import com.zenlera.fayr.utils.SessionHelper;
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

/**
 * Methods return nothing; every result or failure reaches the caller only through the Output
 * listener.
 */
public class InviteContactInteractor {

    ToRealmObejcts toRealmObejcts;
    private static final String TAG = "LWC_InviteContInter";
    private Output output;

    /**
     * Taken from the session once, in the constructor, so a later change of session user is not
     * seen by this instance.
     */
    private String userId;

    public InviteContactInteractor(Output output) {
        userId = SessionHelper.getInstance().getUserId();
        this.output = output;
        toRealmObejcts = new ToRealmObejcts();
    }

    /**
     * Deletes every stored Invitation in one transaction. Any exception is swallowed, so the
     * caller gets no signal either way.
     */
    public void delteInvitation(){
        try{
            Realm realm = Realm.getDefaultInstance();
            if(realm==null)
                return;
            // The write must sit between beginTransaction and commitTransaction, because Realm
            // rejects changes made outside a write transaction.
            realm.beginTransaction();
            realm.where(Invitation.class).findAll().deleteAllFromRealm();
            realm.commitTransaction();
            realm.close();
        }catch (Exception e){}
    }

    /**
     * Inserts the invitation or replaces the stored one with the same primary key. Realm requires
     * Invitation to declare a primary key for this call. Exceptions are swallowed.
     */
    public void saveInvitationToRealm(Invitation invitation){
        try{
            Realm realm = Realm.getDefaultInstance();
            if(realm==null)
                return;
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(invitation);
            realm.commitTransaction();
            realm.close();
        }catch (Exception e){}
    }

    /**
     * executeTransaction commits on success and cancels the transaction if the body throws. The
     * finally block then closes the Realm on every path past the null check.
     */
    public void saveUserToRealm(final User user){
        Realm realm= Realm.getDefaultInstance();
        if(realm==null)
            return;
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(user);
                }
            });
        }
        catch (Exception e){}
        finally {
            if(realm!=null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Sends the given userId, not the field of the same name, together with the location map. It
     * reports either onRedirectInvitationSuccess or one of onRedirectInvitationFailed or
     * onNetworkError.
     */
    public void redirectInvitation(String userId, HashMap<String, String> location) {
        // A new service proxy is created on each call; nothing is cached between requests.
        InvitationService invitationService = RetrofitHelper.getInstance().getRetrofit(true)
                .create(InvitationService.class);

        // Request work runs off the main thread, while every subscriber callback below runs on the
        // main thread, so Output may touch UI.
        invitationService.redirectInvitation(userId,location)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Invitation.Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Mapping: an unknown host gives NO_INTERNET_CONNECTION. An HTTP error
                        // whose body parses to a non-empty ErrorFayr gives the server's error
                        // text. An HTTP error with an unreadable or empty body is also reported as
                        // NO_INTERNET_CONNECTION.
                        if (e instanceof UnknownHostException) {
                            output.onNetworkError("NO_INTERNET_CONNECTION");
                        } else if (e instanceof HttpException) {
                            final ErrorFayr errorFayr = RetrofitHelper.parseError(e, ErrorFayr.class);
                            if (errorFayr != null) {
                                if (!errorFayr.toString().isEmpty()) {
                                    output.onRedirectInvitationFailed(errorFayr.getError());
                                } else {
                                    output.onNetworkError("NO_INTERNET_CONNECTION");
                                }
                            } else {
                                output.onNetworkError("NO_INTERNET_CONNECTION");
                            }
                        }
                        else if (e instanceof SocketTimeoutException) {
                            // A timeout is reported with the code STOPED_OR_UPDATE_SERVER, not a
                            // connection code.
                            output.onNetworkError("STOPED_OR_UPDATE_SERVER");
                        }
                        else {
                            // Any other error, ConnectException included, still tries to parse an
                            // ErrorFayr. It falls back to "Try Again later" when none is found or
                            // it prints as empty.
                            final ErrorFayr errorFayr = RetrofitHelper.parseError(e, ErrorFayr.class);
                            if (errorFayr != null) {
                                if (!errorFayr.toString().isEmpty()) {
                                    output.onRedirectInvitationFailed(errorFayr.getError());
                                } else {
                                    output.onRedirectInvitationFailed("Try Again later");
                                }
                            } else
                                output.onRedirectInvitationFailed("Try Again later");
                        }
                        // Unsubscribing ends this subscription after the one error report.
                        unsubscribe();
                    }

                    @Override
                    public void onNext(Invitation.Result result) {
                        // The raw Result is wrapped in an Invitation before it is handed to
                        // Output.
                        Invitation invitation = new Invitation(result);
                        output.onRedirectInvitationSuccess(invitation);
                        unsubscribe();
                    }
                });
    }

    /**
     * Fetches the pending invitations this user has sent. Only the first result is delivered,
     * through invitationSV; failures go to invitationSVF as a title and message pair.
     */
    public void getPendingInvitationSent() {

        InvitationService invitationService = RetrofitHelper.getInstance().getRetrofit(true)
                .create(InvitationService.class);

        invitationService.getPendingInvitationSent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Invitation.Response>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the HTTP error body cannot be parsed, or it prints as empty, a general
                        // error is reported.
                        if (e instanceof HttpException) {
                            final ErrorFayr errorFayr = RetrofitHelper.parseError(e, ErrorFayr.class);
                            if (errorFayr != null && !errorFayr.toString().isEmpty()) {
                                output.invitationSVF("Error", errorFayr.getError());
                            } else {
                                output.invitationSVF("Error", "Try Again later");
                            }
                        } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
                            output.invitationSVF("No Connection", "To use this feature, make sure you are connected to your network or wifi");
                        } else if (e instanceof SocketTimeoutException) {
                            output.invitationSVF("Network", "Unfortunately your internet connection is corrupt.");
                        } else {
                            // Unclassified errors show the exception's own toString text to the
                            // listener.
                            output.invitationSVF("Error", e.toString());
                        }
                        unsubscribe();
                    }

                    @Override
                    public void onNext(Invitation.Response response) {
                        // Assumes getResults() is non-null whenever the response is. With 3
                        // results only index 0 is delivered; with 0 results the code
                        // "Empty_List_Invitation" is sent as the message.
                        if (response != null && response.getResults().size() > 0) {
                            Invitation currentInv = new Invitation(response.getResults().get(0));
                            output.invitationSV(currentInv);
                        } else {
                            output.invitationSVF("Error", "Empty_List_Invitation");
                        }
                    }
                });
    }

    /**
     * Same flow as getPendingInvitationSent, but for rejected invitations. It reports through
     * pendingInvitationRejectedSV and pendingInvitationRejectedSVF and uses
     * "Empty_Rejected_Invitation" for an empty list.
     */
    public void getPendingInvitationRejected() {

        InvitationService invitationService = RetrofitHelper.getInstance().getRetrofit(true)
                .create(InvitationService.class);

        invitationService.getPendingInvitationRejected()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Invitation.Response>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            final ErrorFayr errorFayr = RetrofitHelper.parseError(e, ErrorFayr.class);
                            if (errorFayr != null && !errorFayr.toString().isEmpty()) {
                                output.pendingInvitationRejectedSVF("Error", errorFayr.getError());
                            } else {
                                output.pendingInvitationRejectedSVF("Error", "Try Again later");
                            }
                        } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
                            output.pendingInvitationRejectedSVF("No Connection", "To use this feature, make sure you are connected to your network or wifi");
                        } else if (e instanceof SocketTimeoutException) {
                            output.pendingInvitationRejectedSVF("Network", "Unfortunately your internet connection is corrupt.");
                        } else {
                            output.pendingInvitationRejectedSVF("Error",e.toString());
                        }
                        unsubscribe();
                    }

                    @Override
                    public void onNext(Invitation.Response response) {
                        if (response != null && response.getResults().size() > 0) {
                            Invitation currentInv = new Invitation(response.getResults().get(0));

                            output.pendingInvitationRejectedSV(currentInv);
                        } else {
                            output.pendingInvitationRejectedSVF("Error", "Empty_Rejected_Invitation");
                        }
                        // Unsubscribing after the first response means at most one success or
                        // empty-list report per call.
                        unsubscribe();
                    }
                });

    }


    /**
     * Delivers the newest stored Invitation via invitationDB, or calls invitationDBF on failure.
     * The Realm stays open until the observable delivers or errors, because the object it emits
     * belongs to that Realm.
     */
    public void invitationDB()
    {

        // Declared outside the try so the catch block can close a Realm that was opened before the
        // failure.
        Realm openRealm = null;
        try {
            final Realm realm = Realm.getDefaultInstance();
            openRealm = realm;

            // last() throws when no Invitation is stored. That lands in the catch below, which
            // reports invitationDBF.
            Invitation inv = realm.where(Invitation.class).findAll().last();

            // The Realm observable emits the object's current state and later changes. The
            // subscriber below keeps only the first emission.
            inv.asObservable()
                    .subscribe(new Subscriber<RealmObject>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // invitationDBF is only reported while the Realm is still open. This
                            // Realm is closed after an Invitation has been delivered, or here.
                            if(realm!=null && !realm.isClosed()) {
                                output.invitationDBF();
                                realm.close();
                            }
                            unsubscribe();
                        }

                        @Override
                        public void onNext(RealmObject realmObject) {
                            // An emission that is not an Invitation is dropped without any report,
                            // but the subscription still ends.
                            if(realmObject instanceof Invitation)
                            {
                                Invitation inv=(Invitation)realmObject;

                                // The Invitation is passed on before the Realm is closed; once it
                                // is closed, its fields can no longer be read.
                                output.invitationDB(inv);
                                if(realm!=null && !realm.isClosed())
                                {
                                    realm.close();
                                }
                            }
                            unsubscribe();
                        }
                    });

        }
        catch (Exception e){
            // Closes only a Realm that is still open, then reports the failure.
            if(openRealm!=null && !openRealm.isClosed())
                openRealm.close();
            output.invitationDBF();
        }
    }



    /**
     * A null children argument sends an empty list. All failures here go to pendingInvitationRejectedSVF, and
     * success goes to onInvitationSent.
     */
    public void invite(String spouseName,String invitedPhone,ArrayList<String> children) {
        // The invite endpoint receives one map holding the spouse name, the invited phone and the
        // child list.
        InvitationService invitationService = RetrofitHelper.getInstance().getRetrofit(true).
                create(InvitationService.class);

        ArrayList<String> emptyChildren = new ArrayList<>();
        HashMap<String, Object> invitationMap = new HashMap<>();
        invitationMap.put("spouseName", spouseName);
        invitationMap.put("invitedPhone", invitedPhone);
        // Sends an empty list rather than null under "children". For example, invite("A", "555",
        // null) sends children: [].
        invitationMap.put("children", children != null ? children : emptyChildren);

        invitationService.invite(invitationMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Invitation.Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Same error mapping as getPendingInvitationRejected, so the listener
                        // cannot tell an invite failure from a rejected-list failure by callback
                        // alone.
                        if (e instanceof HttpException) {
                            final ErrorFayr errorFayr = RetrofitHelper.parseError(e, ErrorFayr.class);
                            if (errorFayr != null && !errorFayr.toString().isEmpty()) {
                                output.pendingInvitationRejectedSVF("Error", errorFayr.getError());
                            } else {
                                output.pendingInvitationRejectedSVF("Error", "Try Again later");
                            }
                        } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
                            output.pendingInvitationRejectedSVF("No Connection", "To use this feature, make sure you are connected to your network or wifi");
                        } else if (e instanceof SocketTimeoutException) {
                            output.pendingInvitationRejectedSVF("Network", "Unfortunately your internet connection is corrupt.");
                        } else {
                            output.pendingInvitationRejectedSVF("Error", e.toString());
                        }
                        unsubscribe();
                    }

                    @Override
                    public void onNext(Invitation.Result result) {
                        // The Result is wrapped in an Invitation for onInvitationSent, and the
                        // subscription then ends.
                        Invitation currentInv= new Invitation(result);
                        output.onInvitationSent(currentInv);
                        unsubscribe();
                    }
                });


    }



    /**
     * Listener for every outcome above. Methods ending in SV carry an Invitation, and the SVF
     * variants carry a title and message pair. Network results arrive on the main thread;
     * invitationDB and invitationDBF come from the Realm observable or the calling thread.
     */
    public interface Output {
        void invitationSV(Invitation invitation);

        void invitationSVF(String error,String message);

        void invitationDB(Invitation invitation);

        void invitationDBF();

        void onInvitationSent(Invitation invitation);

        void onInvitationFailed(String reason);

        /**
         * Its argument is a code such as NO_INTERNET_CONNECTION or STOPED_OR_UPDATE_SERVER rather
         * than display text.
         */
        void onNetworkError(String reason);

        void onRedirectInvitationSuccess(Invitation invitation);

        void onRedirectInvitationFailed(String reason);

        void pendingInvitationRejectedSV(Invitation invitation);

        void pendingInvitationRejectedSVF(String error,String message);

    }

}
