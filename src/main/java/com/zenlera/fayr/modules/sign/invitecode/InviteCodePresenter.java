/*
 * Drives the invite-code confirmation screen: the activity forwards lifecycle and button events
 * here, the presenter asks InviteCodeInteractor for the work, and the interactor answers through
 * the Output callbacks. onCreate shows a loading dialog and fetches the stored user so its phone
 * number can fill the screen, and that number is then reused for resending and confirming codes.
 * The interactor callbacks return early once onDestroy has nulled the view, and they hide the
 * loading dialog before showing the next dialog or screen. A valid code starts subscription
 * activation and a pending-invitation lookup, whose result opens the invitation screen or the
 * invite-parent screen.
 */
package com.zenlera.fayr.modules.sign.invitecode;

import androidx.annotation.Nullable;

import com.zenlera.fayr.R;
import com.zenlera.fayr.models.Invitation;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.modules.MainActionListener;
import com.zenlera.fayr.utils.Logout;

public class InviteCodePresenter implements InviteCodeInteractor.Output, MainActionListener {

    private InviteCodeActivity view;
    private InviteCodeInteractor interactor;
    private String phoneNumber;

    /**
     * Registers this presenter as the header's next-action listener, with an empty header title,
     * so a tap on the header action reaches onActionPressed; the interactor is created last and
     * given this presenter as its output.
     */
    public InviteCodePresenter(InviteCodeActivity view) {
        this.view = view;
        view.loadheaderAndNextAction("", view.getResources().getString(R.string.next), this);
        this.interactor = new InviteCodeInteractor(this);
    }


    /**
     * The loading dialog shown here stays up until onUserRetrieved or onUserRetrieveFailed hides
     * it.
     */
    public void onCreate() {

        if(view == null)
            return;

        view.showLoadingDialog();
        interactor.retrieveUser();
    }

    /**
     * Closes the interactor's Realm instances and drops the view, so later interactor callbacks
     * find a null view and do nothing.
     */
    public void onDestroy() {

        if (interactor != null)
            interactor.closeRealmInstances();

        view = null;
    }



    /**
     * Keeps the number that resend and confirmation send, and shows it only while a view is
     * attached.
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;

        if (view != null)
            view.showPhoneNumber(phoneNumber);
    }

    public void onResendCodeButtonClicked() {

        if(view == null)
            return;

        view.showLoadingDialog();
        // phoneNumber stays null until setPhoneNumber has run from onUserRetrieved.
        interactor.resendCode(phoneNumber);
    }


    public void onChangePhoneButtonClicked() {

        view.goToChangeNumberScreen();
    }


    @Override
    public void onBackButtonPressed() {
    }

    public void onNextButtonClicked() {

        if(view == null)
            return;

        codeConfirmation();
    }

    @Override
    public void onCodeValid() {

        if(view == null)
            return;

        // The loading dialog opened by codeConfirmation is still showing here; onPendingInvitation
        // or onPendingInvitationFailed hides it.
        interactor.activateSubsciption();
        interactor.getPendingInvitation();
    }

    @Override
    public void onCodeNotValid(@Nullable String message) {

        if(view == null)
            return;

        // A null message only hides the dialog; otherwise the fixed invalid-code string is shown
        // instead of the message itself.
        view.hideLoadingDialog(()->{
            if (message != null) {
                view.showErrorDialog(view.getResources().getString(R.string.invalidecode), ()->{view.hideAlertdialog();});
            }
        });


    }

    @Override
    public void onCodeResent() {

        if(view == null)
            return;

        view.hideLoadingDialog(()->{
            view.showSuccessDialog(view.getResources().getString(R.string.success), view.getResources().getString(R.string.code_sent),false,false ,()->{view.hideAlertdialog();});
        });

    }

    @Override
    public void onCodeResendError(@Nullable String message) {

        if(view == null)
            return;

        view.hideLoadingDialog(()->{
            if (message != null) {
                // Compared case-insensitively; an "Invalid session" reply shows a session error
                // and logs out when the user dismisses it, while any other message is shown as
                // received.
                if (message.equalsIgnoreCase("Invalid session"))
                {
                    view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session), view.getResources().getString(R.string.invalid_session), false,false ,()->{
                        view.hideAlertdialog();
                        new Logout(view).logout();
                    });
                } else
                    view.showErrorDialog(message, ()->{view.hideAlertdialog();});
            }
        });
    }

    @Override
    public void onUserRetrieved(User user) {

        if(view == null)
            return;

        view.hideLoadingDialog(()->{
            // A null user or a user without a profile leaves the phone number unset.
            if (user != null && user.getProfile() != null)
                setPhoneNumber(user.getProfile().getPhone());
        });
    }

    @Override
    public void onUserRetrieveFailed() {

        if(view == null)
            return;

        view.hideLoadingDialog(()->{
            view.showErrorDialog(view.getResources().getString(R.string.went_wrong), ()->{view.hideAlertdialog();});
        });


    }

    @Override
    public void onPendingInvitation(Invitation invitation) {

        if(view == null)
            return;

        view.hideLoadingDialog(()->{
            // The invitation is saved and its user id, invited phone and token are passed on only
            // after the loading dialog is gone.
            interactor.saveInvitationToRealm(invitation);
            view.goToInvitationScreen(invitation.getUserId(), invitation.getInvitedPhone(), invitation.getToken());
        });
    }

    @Override
    public void onPendingInvitationFailed() {

        if(view == null)
            return;

        view.hideLoadingDialog(()->{
            view.goToInviteParentScreen();
        });

    }

    @Override
    public void onNetworkError(String title, String message) {

        if(view == null)
            return;

        view.hideLoadingDialog(()->{
            view.showErrorDialog(title, message,view.getResources().getString(R.string.ok), false, false,()->{view.hideAlertdialog();});
        });

    }

    /**
     * The header's next action confirms the code the same way as the Next button.
     */
    @Override
    public void onActionPressed() {
        codeConfirmation();
    }

    /**
     * Reads the raw entered code through getOriginalText and sends it with the stored phone
     * number; onCodeValid and onCodeNotValid follow up on the loading dialog shown here.
     */
    public void codeConfirmation(){
        final String codeStr = view.codeView.getOriginalText();
        view.showLoadingDialog();
        interactor.sendConfirmationCode(codeStr, phoneNumber);
    }
}
