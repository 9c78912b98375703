/*
 * Sends an empty invitation to the server and reports the result to an Output. It also keeps the
 * local Realm store of Invitation objects. The request runs on the IO scheduler and delivers
 * results on the Android main thread. Failures are sorted into network errors or server messages
 * before they are passed on. invitationDB replaces all stored invitations with the one it is
 * given.
 */
package com.zenlera.fayr.modules.parent;

import com.zenlera.fayr.apiServices.InvitationService;
import com.zenlera.fayr.models.ErrorFayr;
import com.zenlera.fayr.models.Invitation;
import com.zenlera.fayr.utils.RetrofitHelper;

import io.realm.Realm;
import io.realm.RealmResults;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InviteParentInteractor {

    /**
     * Receives every result, always on the main thread because of observeOn.
     */
    Output output;
    private static final String TAG = "Aloha";

    /*lifecycle*/
    public InviteParentInteractor(Output output) {
        this.output = output;
    }

    /*delegates*/
    public interface Output {
        void emptyInviteSentSuccess(Invitation invitation);

        void emptyInviteSentFailed(String error);

        void onNetworkError(String error);
    }

    /*api*/
    public void sentEmptyInvitation(Object invite) {
        RetrofitHelper retrofit = RetrofitHelper.getInstance();
        InvitationService invitationService = retrofit.getRetrofit(true).create(InvitationService.class);
        invitationService.sendEmptyInvitation(invite)
                .asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Invitation>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure mapping: an unknown host gives "NO_INTERNET_CONNECTION". An HTTP
                        // error reports the parsed server message, or a network error if nothing
                        // is parsed. A socket timeout gives "STOPED_OR_UPDATE_SERVER". Any other
                        // error reports the parsed message or "Try Again later".
                        if (e instanceof UnknownHostException) {
                            output.onNetworkError("NO_INTERNET_CONNECTION");

                        } else if (e instanceof HttpException) {
                            ErrorFayr error = RetrofitHelper.parseError(e, ErrorFayr.class);
                            if (error != null && !error.toString().isEmpty()) {
                                output.emptyInviteSentFailed(error.getError());

                            } else {
                                output.onNetworkError("NO_INTERNET_CONNECTION");

                            }

                        } else if (e instanceof SocketTimeoutException) {
                            output.onNetworkError("STOPED_OR_UPDATE_SERVER");

                        } else {
                            /*handled exception on models from api parse*/
                            ErrorFayr error = RetrofitHelper.parseError(e, ErrorFayr.class);
                            if (error != null && !error.toString().isEmpty()) {
                                output.emptyInviteSentFailed(error.getError());

                            } else {
                                output.emptyInviteSentFailed("Try Again later");
                            }

                        }
                        // The subscription is released after a single error or result, so each
                        // call reports at most once.
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(Invitation inv) {
                        output.emptyInviteSentSuccess(inv);
                        this.unsubscribe();

                    }
                });

    }

    /*actions*/
    public void deleteInvitation() {
        // Deletes every stored Invitation in one transaction. Exceptions are swallowed, and the
        // instance is always closed in finally.
        Realm localRealm = null;
        try {
            localRealm = Realm.getDefaultInstance();
            localRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<Invitation> invitationList = realm.where(Invitation.class).findAll();
                    if (invitationList != null && !invitationList.isEmpty()) {

                        invitationList.deleteAllFromRealm();

                    }
                }

            });
        } catch (Exception ignored) {

        } finally {
            if (localRealm != null) {
                localRealm.close();
            }
        }

    }

    public void invitationDB(Invitation invitationDb) {
        // The deletion commits in its own transaction before the copy begins. If the copy then
        // fails, the store is left with no invitations.
        deleteInvitation();
        try {
            Realm LocalDB = Realm.getDefaultInstance();
            if (LocalDB == null) {
                return;
            }
            LocalDB.beginTransaction();
            // Inserts the invitation, or replaces the stored row with the same primary key.
            LocalDB.copyToRealmOrUpdate(invitationDb);
            LocalDB.commitTransaction();
            LocalDB.close();
        } catch (Exception ignored) {
        }

    }

}
