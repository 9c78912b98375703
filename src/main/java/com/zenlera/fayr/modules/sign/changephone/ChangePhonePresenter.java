/*
 * Validates the typed phone number and drives the dialogs around the change request.
 * onSendButtonClicked clears the old error and rejects an empty or non-global number with an
 * inline message; otherwise it shows the loading dialog and starts the interactor. Results come
 * back through the Output methods, and both hide the loading dialog first. Success then returns to
 * the previous screen, and failure shows an error dialog. The view is nullable, set to null in
 * onDestroy, and each entry point returns early when it is null.
 */
package com.zenlera.fayr.modules.sign.changephone;

import android.telephony.PhoneNumberUtils;

import androidx.annotation.Nullable;

import com.zenlera.fayr.R;
import com.zenlera.fayr.utils.Logout;

import java.util.HashMap;

public class ChangePhonePresenter implements ChangePhoneInteractor.Output {

  /**
   * Set to null by onDestroy, so every use is guarded.
   */
  @Nullable
  private ChangePhoneActivity view;
  private ChangePhoneInteractor interactor;

  public ChangePhonePresenter(ChangePhoneActivity view) {
    this.view = view;
    this.interactor = new ChangePhoneInteractor(this);
  }

  public void onDestroy() {
    view = null;
  }

  public void onSendButtonClicked() {
    if (view == null) {
      return;
    }
    view.clearPhoneNumberError();
    String phoneNumber = view.getPhoneNumber();
    // isGlobalPhoneNumber accepts digits with an optional leading '+', so "+34600111222" passes
    // and "call me" gets the inline error.
    if (phoneNumber == null || phoneNumber.isEmpty() || !PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
      view.setPhoneNumberError(view.getResources().getString(R.string.pleasetypeavaildphone));
    } else {
      // The loading dialog goes up before the request so it covers the wait, and both Output
      // callbacks take it down.
      view.showLoadingDialog();
      interactor.changePhoneNumber(phoneNumber);
    }
  }

  // Output implementation

  @Override
  public void onPhoneNumberSent() {
    if (view == null) {
      return;
    }
    // Navigation runs inside the hide callback, so the screen changes only after the dialog is
    // dismissed.
    view.hideLoadingDialog(() -> {
        view.goBackToPreviousScreen();
    });
  }

  @Override
  public void phoneNumberSVF(Throwable e) {
    if (view == null) {
      return;
    }
    view.hideLoadingDialog(() -> {
      HashMap<String, String> handledError = view.throwableHandler(e);
      // A null result from throwableHandler means the error was not recognized, and that case gets
      // the generic "went wrong" dialog.
      if (handledError != null) {
        // If the session is invalid, show that alert and then perform the logout
        if (handledError.get("title").equalsIgnoreCase("Invalid session")) {
          view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session),
                            view.getResources().getString(R.string.invalid_session),
                            false, false, () -> {
                                    view.hideAlertdialog();
                                    // Logout runs only after the user dismisses the alert.
                                    new Logout(view).logout();
                                });

        } else {
          view.showErrorDialog(handledError.get("title"),
                            handledError.get("body"),
                            false, false, () -> {
                              view.hideAlertdialog();
                            });
        }
      } else {
        view.showErrorDialog(view.getResources().getString(R.string.error),
                          view.getResources().getString(R.string.went_wrong),
                          false, false, () -> {
                            view.hideAlertdialog();
                          });
      }

    });
  }
}
