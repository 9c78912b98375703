/*
 * Runs the login network calls and reports results to an Output listener. Email/password and
 * Facebook logins each send a request through UserService on the io scheduler and deliver the
 * answer on the Android main thread. Both routes share loginOnNext, which on success stores the
 * auth token and user id in SessionHelper and converts the user with ToRealmObejcts before calling
 * onLoginSuccessFull. Email-login failures are sorted into onLoginError or onNetworkError by
 * exception type, while a Facebook failure reports one fixed message. saveUserToRealm stores a
 * user in Realm when a caller asks for it.
 */
package com.zenlera.fayr.modules.sign.login;

import android.util.Log;

import androidx.annotation.Nullable;

import com.zenlera.fayr.R;
import com.zenlera.fayr.apiServices.UserService;
import com.zenlera.fayr.models.ErrorFayr;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.modules.FayrApplication;
import com.zenlera.fayr.utils.RetrofitHelper;
import com.zenlera.fayr.utils.SessionHelper;
import com.zenlera.fayr.utils.ToRealmObejcts;

import io.realm.Realm;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginInteractor  {

    /**
     * Called on the main thread because of observeOn; in onLoginError the flag tells whether to
     * show a dialog, and the throwable is null when the server itself rejected the login.
     */
    public interface Output {
        void onLoginSuccessFull(User user);
        void onLoginError(String message, boolean showErrorDialog, @Nullable Throwable throwable);
        void onNetworkError(String title, String message);
    }

    private Output output;
    /**
     * Converts the API user into the model passed to onLoginSuccessFull.
     */
    ToRealmObejcts toRealmObejcts = null;
    public LoginInteractor(Output output) {
        this.output = output;
        toRealmObejcts = new ToRealmObejcts();
    }

    public void login(String email, String password,String deviceToken) {

        // The device token travels in the same login body as the credentials.
        User.Login login = new User.Login(email, password,deviceToken);

        // Network work runs on the io scheduler and results are observed on the main thread, so
        // Output callbacks may touch views.
        RetrofitHelper.getInstance().getRetrofit(false).create(UserService.class)
                .login(login)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<User.Response>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        loginOnError(e);
                        // The subscriber unsubscribes after its first error or response.
                        unsubscribe();
                    }

                    @Override
                    public void onNext(User.Response response) {

                        loginOnNext(response);
                        unsubscribe();
                    }
                });
    }

    private void loginOnNext(User.Response response){
        // Both the success flag and a user are required; a success reply without a user goes to
        // onLoginError with the response's error text.
        if (response.isSuccess() && response.getUser() != null) {
            Log.d("PremiumPresenter", "SessionHelperONLogin  " + response.getUser().get_id());
            // The token is saved before the listener is told, so it is already stored when
            // onLoginSuccessFull runs.
            SessionHelper.getInstance().saveAuthToken(response.getAuthToken(), response.getUser().getId());
            output.onLoginSuccessFull(toRealmObejcts.toUser(response.getUser()));
        } else {
            output.onLoginError(response.getError(), true, null);
        }
    }

    public void loginWithFacebook(String fbToken) {


        User.FBLogin fbLogin = new User.FBLogin(fbToken);

        RetrofitHelper.getInstance().getRetrofit(false).create(UserService.class)
                .fbLogin(fbLogin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<User.Response>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        fbLoginOnError(e);
                        unsubscribe();
                    }

                    @Override
                    public void onNext(User.Response response) {

                        // Facebook replies use the same User.Response handling as email login.
                        loginOnNext(response);
                        unsubscribe();
                    }
                });
    }

    private void fbLoginOnError(Throwable e){
        // The exception is not inspected; every Facebook failure gives this localized message with
        // the dialog flag set.
        String message = FayrApplication.getInstance().getApplicationContext().getString(R.string.error_facebook_login);
        output.onLoginError(message,true,null);
    }

    private void loginOnError(Throwable e){
        if(e instanceof HttpException) {
            // An HTTP error body that parses into ErrorFayr shows its error with a dialog; if it
            // does not parse, the exception message is passed with the dialog flag off.
            ErrorFayr errorFayr = RetrofitHelper.parseError(e,ErrorFayr.class);

            if(errorFayr != null)
                output.onLoginError(errorFayr.getError(), true, e);
            else
                output.onLoginError(e.getMessage(), false, e);
        }else if ( e instanceof UnknownHostException ) {
            Log.d("OOPS",""+e);
            output.onNetworkError("No Connection", "To use this feature, make sure you are connected to your network or wifi");
        }
        else if ( e instanceof SocketTimeoutException ) {
            // Timeouts and any other failure both report "Error" with the exception's toString as
            // the message.
            output.onNetworkError ("Error", "" + e);
        }
        else {
            output.onNetworkError ("Error", "" + e);
        }

    }
    public void saveUserToRealm(User user) {

        try {
            Realm realm = Realm.getDefaultInstance();
            if (realm == null) {
                return;
            }

            realm.beginTransaction();
            // copyToRealmOrUpdate inserts the user or replaces the stored one with the same
            // primary key, inside one transaction that is committed before the Realm is closed.
            realm.copyToRealmOrUpdate(user);

            realm.commitTransaction();
            realm.close();
        } catch (Exception e) {}
    }
}
