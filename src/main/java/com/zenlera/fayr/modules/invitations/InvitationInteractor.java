/*
 * Performs the network and local-storage work behind the invitation screen and reports outcomes
 * through the Output callback interface. Each request builds a Retrofit service, runs on the io
 * scheduler and delivers results on the Android main thread, so the Output methods run there.
 * Errors fall into the same categories in every request. An HTTP error yields the server's
 * ErrorFayr message when one parses; a missing host or refused connection and a socket timeout
 * become network errors; anything else passes on the exception text. After a denial the presenter
 * asks for the sent-invitations list, and updateInvitation stores that list's first entry in
 * Realm.
 */
package com.zenlera.fayr.modules.invitations;

import androidx.annotation.Nullable;

import com.zenlera.fayr.apiServices.InvitationService;
import com.zenlera.fayr.apiServices.UserService;
import com.zenlera.fayr.models.ErrorFayr;
import com.zenlera.fayr.models.Invitation;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.utils.RetrofitHelper;
import com.zenlera.fayr.utils.ToRealmObejcts;

import io.realm.RealmResults;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvitationInteractor {

    private static final String TAG = "InvitationInteractor";
    /**
     * Converts network user models into the app's User type; it is created once per interactor, in
     * the constructor.
     */
    ToRealmObejcts  toRealmObejcts;

    /**
     * Implemented by InvitationPresenter, and each request reports its outcome through one of
     * these calls. invitationSentSVF carries a type and a message for failures of the sent-list
     * request, and invitationSentSV carries its first result.
     */
    public interface Output {
        void onUserRetrieved(User user);
        void onUserRetrieveFailed(String message);
        void onInvitationAccepted();
        void onInvitationDenied(Invitation.Response response);
        void onNetworkError(String title, String message);
        void onInvitationFailed(@Nullable String message);
        void invitationSentSVF(String type, String message);
        void invitationSentSV(Invitation invitation);
    }

    Output output;

    public InvitationInteractor(Output output) {
        this.output = output;
        toRealmObejcts = new ToRealmObejcts();
    }

    public void retrieveUser(String userID) {
        // The request asks for the user by _id, with getReports set to true.
        HashMap<String, Object> data = new HashMap<>();
        data.put("getReports", true);
        data.put("_id", userID);
        UserService userService = RetrofitHelper.getInstance().getRetrofit(true)
                .create(UserService.class);
        userService.getUser(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<User.Response>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An HTTP error reports the ErrorFayr message when its body parses to a non-empty
                        // ErrorFayr. Otherwise the exception text is reported.
                        if(e instanceof HttpException){
                            ErrorFayr errorMessages = RetrofitHelper.parseError(e, ErrorFayr.class);
                            if(errorMessages != null &&  !errorMessages.toString().isEmpty()){
                                output.onUserRetrieveFailed(errorMessages.getError());
                            }else {
                                output.onUserRetrieveFailed(e.toString());
                            }
                        }else if (e instanceof UnknownHostException || e instanceof ConnectException) {
                            output.onNetworkError("No Connection", "To use this feature, make sure you are connected to your network or wifi");
                        } else if (e instanceof SocketTimeoutException) {
                            output.onNetworkError("Network", "Unfortunately your internet connection is corrupt.");
                        }else {
                            output.onUserRetrieveFailed(e.toString());
                        }
                        // The subscriber unsubscribes itself after one error or one user, so no
                        // later emission is reported.
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(User.Response user) {
                        // The server model is converted before it reaches the presenter, which
                        // reads its profile name and phone.
                        output.onUserRetrieved(toRealmObejcts.toUser(user.getUser()));
                        this.unsubscribe();

                    }
                });
    }

    public void acceptInvite(String phone, String token) {
        // The phone must be all digits: parseLong turns "5551234" into 5551234, while "555 1234"
        // throws NumberFormatException here, on the caller's thread, before any request is made.
        long phoneLong = Long.parseLong(phone);
        InvitationService invitationService = RetrofitHelper.getInstance().getRetrofit(true)
                .create(InvitationService.class);
        invitationService.acceptInvite(token, phoneLong)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Invitation.Response>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // These are the same categories as in retrieveUser, but HTTP and
                        // unrecognised failures go to onInvitationFailed, which the presenter
                        // shows in an error dialog.
                        if(e instanceof HttpException){
                            ErrorFayr errorMessages = RetrofitHelper.parseError(e, ErrorFayr.class);
                            if(errorMessages != null &&  !errorMessages.toString().isEmpty()){
                                output.onInvitationFailed(errorMessages.getError());
                            }else {
                                output.onInvitationFailed(e.toString());
                            }
                        }else if (e instanceof UnknownHostException || e instanceof ConnectException) {
                            output.onNetworkError("No Connection", "To use this feature, make sure you are connected to your network or wifi");
                        } else if (e instanceof SocketTimeoutException) {
                            output.onNetworkError("Network", "Unfortunately your internet connection is corrupt.");
                        }else {
                            output.onInvitationFailed(e.toString());
                        }
                    }

                    @Override
                    public void onNext(Invitation.Response response) {
                        // The response body is not read; any successful reply counts as accepted.
                        output.onInvitationAccepted();
                    }
                });
    }

    public void denyInvite(String phone, String token) {
        // The same all-digits rule as acceptInvite applies: a non-numeric phone throws before the
        // request is sent.
        long phoneLong = Long.parseLong(phone);
        InvitationService invitationService = RetrofitHelper.getInstance().getRetrofit(true)
                .create(InvitationService.class);
        invitationService.denyInvite(token, phoneLong)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Invitation.Response>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof HttpException){
                            ErrorFayr errorMessages = RetrofitHelper.parseError(e, ErrorFayr.class);
                            if(errorMessages != null &&  !errorMessages.toString().isEmpty()){
                                output.onInvitationFailed(errorMessages.getError());
                            }else {
                                output.onInvitationFailed(e.toString());
                            }
                        }else if (e instanceof UnknownHostException || e instanceof ConnectException) {
                            output.onNetworkError("No Connection", "To use this feature, make sure you are connected to your network or wifi");
                        } else if (e instanceof SocketTimeoutException) {
                            output.onNetworkError("Network", "Unfortunately your internet connection is corrupt.");
                        }else {
                            output.onInvitationFailed(e.toString());
                        }
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(Invitation.Response response) {
                        // The response is forwarded, and the presenter reacts by requesting the
                        // sent-invitations list rather than showing a result here.
                        output.onInvitationDenied(response);
                        this.unsubscribe();

                    }
                });
    }

    //invitation sent list
    public void getListinvitations() {
        InvitationService invitationService = RetrofitHelper.getInstance().getRetrofit(true)
                .create(InvitationService.class);
        invitationService.getPendingInvitationSent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Invitation.Response>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure here goes through invitationSentSVF, with a type of
                        // "Error", "No Connection" or "Network"; none uses onNetworkError.
                        if(e instanceof HttpException){
                            ErrorFayr errorMessages = RetrofitHelper.parseError(e, ErrorFayr.class);
                            if(errorMessages != null &&  !errorMessages.toString().isEmpty()){
                                output.invitationSentSVF("Error", errorMessages.getError());
                            }else {
                                output.invitationSentSVF("Error", e.toString());
                            }
                        }else if (e instanceof UnknownHostException || e instanceof ConnectException) {
                            output.invitationSentSVF("No Connection", "To use this feature, make sure you are connected to your network or wifi");
                        } else if (e instanceof SocketTimeoutException) {
                            output.invitationSentSVF("Network",  "Unfortunately your internet connection is corrupt.");
                        }else {
                            output.invitationSentSVF("Error",  e.toString());
                        }
                        this.unsubscribe();

                    }

                    @Override
                    public void onNext(Invitation.Response response) {
                        // Only the first pending invitation is kept: with results [a, b] the
                        // presenter receives an Invitation built from a. An empty list is reported
                        // as a failure with the message "Empty_List_Invitation".
                        if(response != null && response.getResults().size() > 0){
                            Invitation invitation = new Invitation(response.getResults().get(0));
                            output.invitationSentSV(invitation);
                        }  else {
                            output.invitationSentSVF("Error",  "Empty_List_Invitation");
                        }
                        this.unsubscribe();
                    }
                });
    }

    //update realm
    public void updateInvitation(Invitation invitation) {
        // Declared outside both try blocks so that one instance serves both the delete and the
        // insert and is closed once at the end.
        io.realm.Realm defaultRealm = null;
        try {
            defaultRealm = io.realm.Realm.getDefaultInstance();
            // Clearing every stored Invitation before inserting leaves the passed invitation as
            // the only one, so three stored rows become just the new one. executeTransaction runs
            // synchronously on the calling thread, which is the main thread when the presenter
            // calls this.
            defaultRealm.executeTransaction(new io.realm.Realm.Transaction() {
                @Override
                public void execute(io.realm.Realm realm) {
                    RealmResults<Invitation> results = realm.where(Invitation.class).findAll();
                    if(results != null && !results.isEmpty()) {
                        results.deleteAllFromRealm();
                    }
                }
            });
        }catch (Exception e){

        }

        // This block runs even if the delete step failed; if that failure happened while opening
        // Realm, the instance is fetched again here.
        try {
            if (defaultRealm == null) {
                defaultRealm = io.realm.Realm.getDefaultInstance();
            }
            defaultRealm.executeTransaction(new io.realm.Realm.Transaction() {
                @Override
                public void execute(io.realm.Realm realm) {
                    // insertOrUpdate writes the object without returning a managed copy.
                    realm.insertOrUpdate(invitation);
                }
            });
        }  catch (Exception e) {

        }
        // Exceptions in either transaction are swallowed, so this close is reached on every path
        // that obtained an instance.
        if (defaultRealm != null) {
            defaultRealm.close();
        }


    }
}
