/*
 * Runs the network calls for the invite-code step: resend a code, validate a code, fetch the user,
 * fetch a pending invitation and start a trial. It also stores an invitation in Realm, and reports
 * results through the Output interface. Each call creates its Retrofit service, runs on the io
 * scheduler, delivers on the main thread, and unsubscribes after its first onNext or onError. An
 * HttpException is parsed into ErrorFayr for its message, while UnknownHostException and
 * SocketTimeoutException go to onNetworkError with fixed texts. What other exceptions do depends
 * on the method. realm_User is opened on first use and closed only by closeRealmInstances.
 */
package com.zenlera.fayr.modules.sign.invitecode;

import androidx.annotation.Nullable;

import com.zenlera.fayr.apiServices.InvitationService;
import com.zenlera.fayr.apiServices.InviteCodeService;
import com.zenlera.fayr.apiServices.SubscriptionsServices;
import com.zenlera.fayr.apiServices.UserService;
import com.zenlera.fayr.models.ErrorFayr;
import com.zenlera.fayr.models.Invitation;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.simpleModel.Trial;
import com.zenlera.fayr.utils.RetrofitHelper;
import com.zenlera.fayr.utils.SessionHelper;
import com.zenlera.fayr.utils.ToRealmObejcts;

import io.realm.Realm;
import io.realm.RealmObject;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InviteCodeInteractor {
    private final static String TAG = "LWC_InviteCodeIntera";
    /**
     * Receives every result; because of observeOn, all of its callbacks run on the main thread.
     */
    private Output output;
    /**
     * Converts the user returned by the API into the Realm User model in retrieveUser.
     */
    ToRealmObejcts toRealmObejcts;
    /**
     * Kept open after a query, because Realm objects read from an instance stay usable only while
     * that instance is open.
     */
    Realm realm_User;

    /**
     * Each network method reports to a fixed subset of these callbacks; onNetworkError is shared
     * by all of them except activateSubsciption.
     */
    public interface Output {
        void onCodeResent();
        void onNetworkError(String title,String error);
        void onCodeResendError(@Nullable String error);
        void onCodeValid();
        void onCodeNotValid(@Nullable String error);
        void onUserRetrieved(User user);
        void onUserRetrieveFailed();
        void onPendingInvitation(Invitation invitation);
        void onPendingInvitationFailed();
    }

    public InviteCodeInteractor(Output output) {
        this.output = output;
        toRealmObejcts = new ToRealmObejcts();
    }

    public void resendCode(String phone) {
        HashMap<String, String> signupMap = new HashMap<>();
        signupMap.put("phone", phone);
        // A new service proxy is built on every call, not cached.
        InviteCodeService inviteCodeService = RetrofitHelper.getInstance().getRetrofit(true).create(InviteCodeService.class);
        inviteCodeService.resendCode(signupMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<User.Response>() {
                    @Override
                            public void onCompleted() {

                    }

                    @Override
                            public void onError(Throwable e) {
                        // A non-empty parsed message goes to onCodeResendError; an unparsable body
                        // becomes "Went Wrong".
                        if (e instanceof HttpException){
                            ErrorFayr error = RetrofitHelper.parseError(e,ErrorFayr.class);
                            if (error != null && !error.toString().isEmpty())
                                output.onCodeResendError(error.getError());
                            else
                                output.onCodeResendError("Went Wrong");
                        }
                        else if(e instanceof
                                UnknownHostException){
                            // A failed host lookup is treated as having no connection and gets a
                            // fixed title and text.
                            output.onNetworkError("No Connection","To use this feature, make sure you are connected to your network or wifi");
                        }
                        else if (e instanceof SocketTimeoutException){
                            output.onNetworkError("Network","Our awesome team is working now to update the server");
                        }

                        // Exceptions of any other type fall through all three branches and only
                        // unsubscribe.
                        this.unsubscribe();
                    }

                    @Override
                            public void onNext(User.Response response) {
                        // A response without success reports a resend error with a null message,
                        // which Output allows.
                        if(response.isSuccess())
                            output.onCodeResent();
                        else
                            output.onCodeResendError(null);
                        // Unsubscribing after the first response means no further emissions are
                        // handled.
                        this.unsubscribe();
                    }
                });
    }


    public void sendConfirmationCode(String code, String phone) {
        HashMap<String, String> signupMap = new HashMap<>();
        signupMap.put("phone", phone);
        // The code the user entered is sent under the "token" key, next to the phone number.
        signupMap.put("token", code);
        InviteCodeService inviteCodeService = RetrofitHelper.getInstance().getRetrofit(true).create(InviteCodeService.class);
        inviteCodeService.validate(signupMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<User.Response>() {
                    @Override
                            public void onCompleted() {

                    }

                    @Override
                            public void onError(Throwable e) {
                        // Uses the same mapping as resendCode, but the outcome goes to
                        // onCodeNotValid.
                        if (e instanceof HttpException){
                            ErrorFayr error = RetrofitHelper.parseError(e,ErrorFayr.class);
                            if (error != null && !error.toString().isEmpty())
                                output.onCodeNotValid(error.getError());
                            else
                                output.onCodeNotValid("Went Wrong");
                        }
                        else if(e instanceof
                                UnknownHostException){
                            output.onNetworkError("No Connection","To use this feature, make sure you are connected to your network or wifi");
                        }
                        else if (e instanceof SocketTimeoutException){
                            output.onNetworkError("Network","Our awesome team is working now to update the server");
                        }

                        this.unsubscribe();
                    }

                    @Override
                            public void onNext(User.Response response) {
                        // Only the success flag decides whether the code is valid; a failed check
                        // is reported with a null message.
                        if(response.isSuccess())
                            output.onCodeValid();
                        else
                            output.onCodeNotValid(null);
                        this.unsubscribe();
                    }
                });
    }

    public void retrieveUser() {
        HashMap<String,Object> map = new HashMap<>();
        map.put("getReports",false);
        UserService services = RetrofitHelper.getInstance().getRetrofit(true).create(UserService.class);
        services.getUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<User.Response>() {
                    @Override
                            public void onCompleted() {

                    }

                    @Override
                            public void onError(Throwable e) {
                        // Here an HTTP error without a parsable message, or any other non-network
                        // exception, reports onUserRetrieveFailed.
                        if (e instanceof HttpException){
                            ErrorFayr  error = RetrofitHelper.parseError(e, ErrorFayr.class);
                            // A parsed server message is shown through onNetworkError with the
                            // title "Error" instead of reporting onUserRetrieveFailed.
                            if (error != null && !error.toString().isEmpty())
                                output.onNetworkError("Error",error.getError());
                            else
                                output.onUserRetrieveFailed();
                        }
                        else if(e instanceof
                                UnknownHostException){
                            output.onNetworkError("No Connection","To use this feature, make sure you are connected to your network or wifi");
                        }
                        else if (e instanceof SocketTimeoutException){
                            output.onNetworkError("Network","Our awesome team is working now to update the server");
                        }
                        else
                            output.onUserRetrieveFailed();
                        this.unsubscribe();
                    }
                    @Override
                            public void onNext(User.Response response) {
                        // The user is converted before it is handed to Output, so the receiver
                        // gets the Realm model, not the API object.
                        output.onUserRetrieved(toRealmObejcts.toUser(response.getUser()));
                        this.unsubscribe();
                    }
                });
    }

    /**
     * Reads the signed-in user from Realm by the session's user id. A null id fails at once,
     * without opening Realm.
     */
    private void retriveUserFromRealm() {
        String userId = SessionHelper.getInstance().getUserId();
        if (userId == null){
            output.onUserRetrieveFailed();
            return;
        }
        try {
            // Opened once and reused on later calls until closeRealmInstances closes it.
            if (realm_User == null)
                realm_User = Realm.getDefaultInstance();
            // findFirst returns null when no row matches. The asObservable call then throws, and
            // the catch block closes the instance and reports failure.
            realm_User.where(User.class).equalTo("id", userId)
                    .findFirst().asObservable().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RealmObject>() {
                        @Override
                        public void onCompleted() {}
        
                        @Override
                        public void onError(Throwable e) {
                            output.onUserRetrieveFailed();
                            this.unsubscribe();
                        }
        
                        // Only the first emission is handled before unsubscribing
                        @Override
                        public void onNext(RealmObject obj) {
                            // An emission that is not a User is reported as a failure.
                            if (obj instanceof User) {
                                output.onUserRetrieved((User) obj);
                            }else {
                                output.onUserRetrieveFailed();
                            }
                            this.unsubscribe();
                        }
                    });
        }catch (Exception ex){
            // The instance is closed before failure is reported, so it does not stay open after an
            // error.
            if (realm_User != null && !realm_User.isClosed())
                realm_User.close();
            output.onUserRetrieveFailed();
        }
    }




    /**
     * Uses only the first pending result. An empty list reports onPendingInvitationFailed. An HTTP
     * error or any other non-network exception also reports it.
     */
    public void getPendingInvitation() {
        // Like the other calls, this builds a fresh service and delivers its result on the main
        // thread.
        InvitationService services = RetrofitHelper.getInstance().getRetrofit(true).create(InvitationService.class);
        services.getPendingInvitation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Invitation.Response>() {
                    @Override
                            public void onCompleted() {

                    }

                    @Override
                            public void onError(Throwable e) {
                        if (e instanceof HttpException){
                            ErrorFayr  error = RetrofitHelper.parseError(e, ErrorFayr.class);
                            if (error != null && !error.toString().isEmpty())
                                output.onPendingInvitationFailed();
                            else
                                output.onPendingInvitationFailed();
                        }
                        else if(e instanceof
                                UnknownHostException){
                            output.onNetworkError("No Connection","To use this feature, make sure you are connected to your network or wifi");
                        }
                        else if (e instanceof SocketTimeoutException){
                            output.onNetworkError("Network","Our awesome team is working now to update the server");
                        }
                        else
                            output.onPendingInvitationFailed();
                        this.unsubscribe();
                    }
                    @Override
                            public void onNext(Invitation.Response response) {
                        // A null response and an empty result list both report
                        // onPendingInvitationFailed.
                        if (response != null && response.getResults().size()>0){
                                Invitation invitation = new Invitation(response.getResults().get(0));
                                output.onPendingInvitation(invitation);
                        }
                        else{
                            output.onPendingInvitationFailed();
                        }
                        this.unsubscribe();
                    }
                });
    }


    public void saveInvitationToRealm(Invitation invitation) {
        // Opens a separate default instance just for this write; the finally block always closes
        // it.
        Realm realm = Realm.getDefaultInstance();
        if (realm == null){
            return;
        }
        try {
            realm.beginTransaction();
            // Realm's copyToRealmOrUpdate inserts the invitation or overwrites the stored one that
            // has the same primary key.
            realm.copyToRealmOrUpdate(invitation);
            realm.commitTransaction();
        } finally {
            // If the copy or the commit throws, the transaction is still open, so it is cancelled
            // before the instance is closed.
            if (realm.isInTransaction())
                realm.cancelTransaction();
            realm.close();
        }
    }


    /**
     * Asks the server to start a trial; both the result and any error are dropped, and only the
     * subscription is ended.
     */
    public void activateSubsciption() {
        SubscriptionsServices subscriptionsServices = RetrofitHelper.getInstance().getRetrofit(true).create(SubscriptionsServices.class);
        subscriptionsServices.addTrialPeride()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Trial>() {
                    @Override
                            public void onCompleted() {

                    }

                    @Override
                            public void onError(Throwable e) {
                        this.unsubscribe();
                    }

                    @Override
                            public void onNext(Trial subscription) {
                        this.unsubscribe();
                    }
                });
    }


    /**
     * Closes the shared user instance only if it was opened and is still open, so calling this
     * twice is harmless.
     */
    public void closeRealmInstances() {
        if (realm_User != null && !realm_User.isClosed())
            realm_User.close();
    }
}
