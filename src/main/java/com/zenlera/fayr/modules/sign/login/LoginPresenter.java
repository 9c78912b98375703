/*
 * Runs the login screen's logic: it checks email and password input, starts email or Facebook
 * login through LoginInteractor, and receives the outcome through the LoginInteractor.Output
 * callbacks. After a successful login it saves the user, then decides from the subscription and
 * the email list whether to show an inactive or expired dialog or to move on. next() then picks
 * the screen from the phone-validation state and the new-user state. The activity reference is
 * shared by every callback and is cleared in onDestroy(), so callbacks that check it stop once the
 * screen is gone. The activity must pass Facebook activity results to onActivityResult() for
 * Facebook login to finish.
 */
package com.zenlera.fayr.modules.sign.login;

import android.content.Intent;
import android.util.Log;
import android.util.Patterns;

import androidx.annotation.Nullable;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.iid.FirebaseInstanceId;
import com.zenlera.fayr.R;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.realmModel.Subscription;
import com.zenlera.fayr.modules.FayrApplication;
import com.zenlera.fayr.utils.FayrPreferences;
import com.zenlera.fayr.utils.SessionHelper;
import com.zenlera.fayr.utils.ToRealmObejcts;
import com.flurry.android.FlurryAgent;

import java.util.Arrays;

import org.joda.time.DateTime;

public class LoginPresenter implements LoginInteractor.Output {

    private static final String TAG = "LWC_LoginPresenter";

    FayrApplication app;
    /**
     * Set from the constructor and set to null by onDestroy(); callbacks that check it do nothing
     * after that.
     */
    @Nullable
    private LoginActivity view;
    private LoginInteractor interactor;
    FayrPreferences fayrPreferences;
    ToRealmObejcts toRealmObejcts;
    /**
     * Stays null until the Facebook button is first pressed; each press replaces it with a new
     * manager.
     */
    private CallbackManager fbCallbackManager;
    SessionHelper sessionHelper = SessionHelper.getInstance();

    public LoginPresenter(LoginActivity view) {
        this.view = view;
        this.app = (FayrApplication) view.getApplication();
        interactor = new LoginInteractor(this);
        fayrPreferences = new FayrPreferences();
        toRealmObejcts = new ToRealmObejcts();
        // The launching intent can ask for a dialog right away, matched without regard to case:
        // "inactiveaccount" shows the inactive-account title, and "freeTrialExpired" shows the
        // trial-expired title with the same body and button.
        if (view.getIntent().getStringExtra("inactiveaccount") != null && view.getIntent().getStringExtra("inactiveaccount").equalsIgnoreCase("inactiveaccount")) {
            showInactiveAccount(view.getResources().getString(R.string.inactive_account_popup),view.getResources().getString(R.string.reative_account_body),view.getResources().getString(R.string.gotit));
        }else if (view.getIntent().getStringExtra("inactiveaccount") != null && view.getIntent().getStringExtra("inactiveaccount").equalsIgnoreCase("freeTrialExpired")){
            showInactiveAccount(view.getResources().getString(R.string.Trial_Expired),view.getResources().getString(R.string.reative_account_body),view.getResources().getString(R.string.gotit));
        }

    }

    void onDestroy() {
        view = null;
    }

    void onSignUpButtonClicked() {
        if(view == null) return;
        String email = view.getEmail();
        view.goToSignUpScreen();
    }

    void onLoginButtonClicked() {
        // The device token is read before the view check and is sent with the credentials so the
        // server gets it at login.
        String deviceToken = FirebaseInstanceId.getInstance().getToken();
        boolean cancel = false;
        if (view == null) return;

        String email = view.getEmail().toLowerCase();
        String password = view.getPassword();

        // Both fields are checked before returning, so an invalid email and an empty password show
        // their errors together; a field that passes has its earlier error cleared.
        if (!email.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            view.setEmailError(false, null);
        }
        else {
            view.setEmailError(true, view.getString(R.string.error_invalid_email));
            cancel = true;
        }
        if (password.isEmpty()) {
            view.setPasswordError(true, view.getString(R.string.error_fill_password));
            cancel = true;
        }
        else {
            view.setPasswordError(false, null);
        }

        if (cancel) return;

        view.showLoadingDialog();
        interactor.login(email, password,deviceToken);
    }

    void onFacebookLoginButtonClicked() {
        try {
            fbCallbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(fbCallbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    // Login goes ahead only if the email permission was granted in this login and
                    // the token is not null; otherwise the result is dropped with no message.
                    if (loginResult != null && loginResult.getRecentlyGrantedPermissions().contains("email")) {

                        AccessToken accessToken = loginResult.getAccessToken();
                        String fbAccessToken = accessToken.getToken();
                        if (fbAccessToken != null) {
                            if (view == null) return;
                            view.showLoadingDialog();
                            interactor.loginWithFacebook(fbAccessToken);
                        }
                    }
                }

                @Override
                public void onCancel() {
                    //it cancelled
                }

                @Override
                public void onError(FacebookException exception) {
                    // Facebook errors go to the same fixed "email not recognized" dialog as server
                    // login errors.
                    onLoginError(null, false, exception);
                }
            });

            // Asks for public_profile and email; the result comes back through onActivityResult
            // and the manager registered above.
            LoginManager.getInstance().logInWithReadPermissions(view, Arrays.asList("public_profile", "email"));

        } catch (FacebookException facebookException) {
            Log.d("FaceBookExceprion", facebookException.toString());
        }
    }


    @Override
    public void onLoginSuccessFull(User user) {
        if(view == null) return;
        // The user is saved before routing, whatever dialog or screen follows.
        interactor.saveUserToRealm(user);
        if(user != null && user.getProfile() != null ) {
            FlurryAgent.setUserId(user.getProfile().getEmail());
        }

        fayrPreferences.saveOccupationRequest(false,"occupationRequest");
        // Routing: no subscription shows the inactive dialog; a web subscription needs isActive();
        // otherwise an email list of "trial" needs an expiration in the future, and any other
        // email list value, including null, goes straight to next().
        if (user.getSubscription() == null ){
            showInactiveAccount(view.getResources().getString(R.string.inactive_account_popup),view.getResources().getString(R.string.reative_account_body),view.getResources().getString(R.string.gotit));
        }else if (user.getSubscription() != null && user.getSubscription().isWebUser()){
            if (user.getSubscription().isActive()){
                next(user);
            }else {
                showInactiveAccount(view.getResources().getString(R.string.inactive_account_popup),view.getResources().getString(R.string.reative_account_body),view.getResources().getString(R.string.gotit));
            }

        }else if (user.getSubscription() != null && !user.getSubscription().isWebUser()){
            if (user.getEmailList() != null && user.getEmailList().equalsIgnoreCase("trial")) {
                if (checkSubscription(user.getSubscription()))
                    next(user);
                else
                    showInactiveAccount(view.getResources().getString(R.string.Trial_Expired),view.getResources().getString(R.string.reative_account_body),view.getResources().getString(R.string.gotit));
            }else if (user.getEmailList() != null && user.getEmailList().equalsIgnoreCase("paidSub")){
                next(user);
            }else {
                next(user);
            }
        }



    }

    @Override
    public void onLoginError(String err, boolean onActivity, @Nullable Throwable t) {
        if(view == null) return;
        view.hideLoadingDialog(()->{
            view.showErrorDialog(view.getResources().getString(R.string.email_not_recognized),view.getResources().getString(R.string.to_create_an_account),view.getResources().getString(R.string.ok),false,false,()->{
                view.hideDialog();
            });

        });
    }

    @Override
    public void onNetworkError(String tittle, String desc) {
        if(view == null) return;
        view.hideLoadingDialog(()->{
            // The title passed in is not used; the dialog uses the fixed network title with the
            // given description.
            view.showErrorDialog(view.getResources().getString(R.string.network),desc,false,false,()->{
                view.hideAlertdialog();
            });
        });
    }

    public void onActivityResult( int requestCode, int resultCode, Intent data) {
        // Results that arrive before any Facebook login has started are not forwarded.
        if (fbCallbackManager != null) {
            fbCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void next(User user) {
        // The loading dialog is hidden first and the move to the next screen happens in its
        // callback. Each combination reaches exactly one branch: validated and not new goes to the
        // logged screen, not validated with a phone goes to the invite code screen, no phone goes
        // to change number, and validated, new and with a phone saves the new-user and
        // first-parenting flags before going to the logged screen.
        view.hideLoadingDialog(()->{
            if (user.getProfile().isPhoneValidated() && !user.isUserNew()) {
                view.goToLoggedScreen();
            }
            else if (!user.getProfile().isPhoneValidated() && user.getProfile().getPhone() != null) {
                view.goToInviteCodeScreenWithPhoneNumber();
            }
            else if (user.getProfile().getPhone() == null) {
                view.goToChangeNumberScreen();
            }else if (user.isUserNew()){
                sessionHelper.saveUserNew();
                sessionHelper.setFirstTimeParenting();
                view.goToLoggedScreen();
            }
        });

    }
    public void showInactiveAccount(String tittle, String description, String buttonText) {
        // Hides the loading dialog before the error dialog opens; the dialog's button only closes
        // the alert.
        view.hideLoadingDialog(()->{
            view.showErrorDialog(tittle,description,buttonText,false,false,()->{
                view.hideAlertdialog();
            });
        });

    }

    private boolean checkSubscription(Subscription subscription) {
        DateTime today = DateTime.now();
        DateTime expiredDate = new DateTime(subscription.getExpiration());

        // Only an expiration strictly after the current time counts as valid, so an expiration
        // equal to now returns false.
        if(expiredDate.isAfter(today)){
            return true;
        }else {
            return false; //it expires
        }

    }

}
