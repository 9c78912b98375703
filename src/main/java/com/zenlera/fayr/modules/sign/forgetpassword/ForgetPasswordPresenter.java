/*
 * Checks the entered email, asks APIManager for a password reset, and shows the outcome as dialogs
 * on ForgetPasswordActivity. The constructor also registers with DataBaseManager, so userDB can
 * prefill the field from the stored profile. API results come back through userSV on success or
 * userSVF on failure. Each of these first hides the loading dialog and only then shows the result.
 * view is nullable and is cleared in onDestroy, so each API callback checks it both before and
 * after the loading dialog closes.
 */
package com.zenlera.fayr.modules.sign.forgetpassword;

import android.util.Patterns;

import androidx.annotation.Nullable;

import com.zenlera.fayr.R;
import com.zenlera.fayr.apiServices.APIManager;
import com.zenlera.fayr.apiServices.APIManagerListener;
import com.zenlera.fayr.dataBaseManager.DataBaseListener;
import com.zenlera.fayr.dataBaseManager.DataBaseManager;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.utils.Logout;

import io.realm.Realm;

import java.util.HashMap;

public class ForgetPasswordPresenter implements DataBaseListener.UserDBListener, APIManagerListener.UserListener {

    /**
     * Set to null by onDestroy; the API callbacks return early when it is null.
     */
    @Nullable private ForgetPasswordActivity view;
    private DataBaseManager db;
    private APIManager apiManager;

    public ForgetPasswordPresenter(ForgetPasswordActivity view) {
        this.view = view;
        apiManager = new APIManager();
        db = new DataBaseManager();
        // Registers this presenter as the listener for the stored user; the result arrives in
        // userDB or userDBF.
        db.userDB(this);
    }

    public void onDestroy() {
        view = null;
    }

    public void onSendButtonClicked() {
        if (null == view) {
            return;
        }
        view.clearEmailError();

        String email = view.getEmail().toLowerCase();


        // There are three outcomes: a well-formed address sends the request, a non-empty but
        // malformed one shows the invalid-email dialog, and an empty field shows the fill-in-email
        // dialog.
        if (null != email && !email.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            view.showLoadingDialog();
            // The loading dialog is already up; this presenter receives the answer as the
            // listener.
            apiManager.changePassword(email,this);
        } else if (null != email && !email.isEmpty()) {

            view.showErrorDialog(
                    view.getResources().getString(R.string.error),
                    view.getString(R.string.error_invalid_email), false,false,
                    () -> {
                        view.hideAlertdialog();
                    });
        }
        else {
            view.showErrorDialog(
                    view.getResources().getString(R.string.error),
                    view.getResources().getString(R.string.error_fill_email), false,false,
                    () -> {
                        view.hideAlertdialog();
                    });
        }
    }

    @Override
    public void userDB(User user, Realm realm) {
        if (null != user && user.isValid() && user.getProfile() != null){
            view.emailEditText.setText(user.getProfile().getEmail());
            // Once the email has been copied into the field, the change listeners on the user are
            // removed.
            user.removeAllChangeListeners();
        }
    }

    /**
     * A database failure is ignored, and the field keeps whatever the user typed.
     */
    @Override
    public void userDBF(Exception error) {

    }

    @Override
    public void userSV(User user) {
        if (null == view) {
            return;
        }
        // The result dialog waits for the loading dialog to close. view is checked again because
        // the screen may be destroyed while it closes.
        view.hideLoadingDialog(() -> {
            if (null == view) {
                return;
            }
            view.showSuccessDialog(view.getResources().getString(R.string.success),view.getResources().getString(R.string.pwsresetmsg), false, false, () -> {
                view.hideAlertdialog();
                // Closing the success dialog also leaves the screen.
                view.goBackToPreviousScreen();
            });
        });
    }

    @Override
    public void userSVF(HashMap<String, String> error) {
        if (null == view) {
            return;
        }
        view.hideLoadingDialog(() -> {
            if (null == view) {
                return;
            }
            // The literal is on the left, so a missing "body" entry compares as false. The check
            // ignores case, so "invalid SESSION" also leads to logout.
            if ("Invalid session".equalsIgnoreCase(error.get("body"))){
                view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session), view.getResources().getString(R.string.invalid_session), false, false, () -> {
                    view.hideAlertdialog();
                    new Logout(view).logout();
                });
            }
            else {
                // Any other failure shows the server's own title and body text unchanged.
                view.showErrorDialog(error.get("title"), error.get("body"), false, false, () -> {
                    view.hideAlertdialog();
                });
            }

        });
    }
}
