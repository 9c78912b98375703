/*
 * Sits between InvitationActivity and InvitationInteractor. The activity forwards taps and the
 * user id, the presenter starts interactor requests, and results come back through the Output
 * methods, which update dialogs, text and navigation on the activity. onDestroy clears the view
 * reference, and the Output callbacks that use it check for null and return early. Accepting leads
 * to the premium screen. Denying chains into fetching the sent-invitations list, storing its first
 * entry and opening the invite-parent screen, with the loading dialog left open across both
 * requests.
 */
package com.zenlera.fayr.modules.invitations;

import androidx.annotation.Nullable;

import com.zenlera.fayr.R;
import com.zenlera.fayr.models.Invitation;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.utils.Logout;

class InvitationPresenter implements InvitationInteractor.Output {

    private InvitationInteractor interactor;
    @Nullable private InvitationActivity view;


    public InvitationPresenter(InvitationActivity view){
        this.view = view;
        this.interactor = new InvitationInteractor(this);
    }

    public void onDestroy(){
        this.view = null;
    }

    public void onAcceptClicked() {
        // Nothing happens when phone is null or empty, which is the case when the activity opened
        // without a userId. The token is passed on without a check.
        if(view.phone != null  && !view.phone.isEmpty()) {
            view.showLoadingDialog();
            interactor.acceptInvite(view.phone, view.token);

        }
    }

    public void onDenyClicked() {
        if(view.phone != null && !view.phone.isEmpty()) {
            view.showLoadingDialog();
            interactor.denyInvite(view.phone, view.token);

        }
    }

    @Override
    public void onUserRetrieved(User user) {
        if(view == null){
            return;
        }

        if (user != null && user.getProfile() != null) {
            // This is the default text when the profile has neither a name nor a phone. A full
            // name wins over a phone, so a profile with an empty name and phone 5551234 gives
            // "5551234 " followed by the invite_message string.
            String message = view.getString(R.string.invite_text);

            if (user.getProfile().getFullName() != null  && !user.getProfile().getFullName().isEmpty())
                message = user.getProfile().getFullName() + " " + view.getString(R.string.invite_message);
            else if (user.getProfile().getPhone() != null  && !user.getProfile().getPhone().isEmpty())
                message = user.getProfile().getPhone() + " " + view.getString(R.string.invite_message);
            view.setMessage(message);
        } else {
            // A missing user or profile is reported as a failure with an empty message, which
            // falls through to the generic error dialog.
            onUserRetrieveFailed("");
        }
    }

    public void retrieveUser(String userID){
        this.interactor.retrieveUser(userID);
    }

    @Override
    public void onUserRetrieveFailed(String message) {
        if(view != null){

            // A case-insensitive "Invalid session" match shows the session dialog directly, and
            // its button logs the user out. Any other message shows the generic error rather than
            // the text received.
            if(message.equalsIgnoreCase("Invalid session")){
                view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session), view.getResources().getString(R.string.invalid_session), false,false, () -> {
                    view.hideAlertdialog();
                    new Logout(view).logout();
                });
            }else{
                view.hideLoadingDialog(() -> {
                    view.showErrorDialog(view.getResources().getString(R.string.error), view.getString(R.string.went_wrong),false,false, () -> {
                        view.hideAlertdialog();
                    });
                });
            }
        }

    }

    @Override
    public void onInvitationAccepted() {
        if(view == null){
            return;
        }

        view.hideLoadingDialog(() -> {
            view.gotoPremiumActivity();
        });
    }

    @Override
    public void onInvitationDenied(Invitation.Response response) {
        // The loading dialog stays up here; invitationSentSV or invitationSentSVF hides it once
        // the list request ends.
        interactor.getListinvitations();
    }

    @Override
    public void onInvitationFailed(@Nullable String message) {
        if(view == null){
            return;
        }

        view.hideLoadingDialog(() -> {
            // The checks run in this order: null gives the generic error, an exact "no Internet"
            // gives the no-internet text, a case-insensitive "Invalid session" gives the logout
            // dialog, and any other server text is shown as is.
            if (message == null) {
                view.showErrorDialog(view.getResources().getString(R.string.error),view.getString(R.string.went_wrong),false,false, () -> {
                    view.hideAlertdialog();
                });
            } else {
                if (message.equals("no Internet")) {
                    view.showErrorDialog(view.getResources().getString(R.string.error),view.getString(R.string.error_no_internet),false,false, () -> {
                        view.hideAlertdialog();
                    });
                } else if (message.equalsIgnoreCase("Invalid session")) {
                    view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session), view.getResources().getString(R.string.invalid_session),false,false, () -> {
                        view.hideAlertdialog();
                        new Logout(view).logout();
                    });
                } else {
                    view.showErrorDialog(view.getResources().getString(R.string.error), message,false,false, () -> {
                        view.hideAlertdialog();
                    });
                }
            }
        });
    }

    @Override
    public void onNetworkError(String title, String message) {
        if(view == null){
            return;
        }

        view.hideLoadingDialog(() -> {
            // The title and message arguments are not shown; both dialog texts come from
            // resources.
            view.showErrorDialog(view.getResources().getString(R.string.network),view.getResources().getString(R.string.networkError),false, false, () -> {
                view.hideAlertdialog();
            });
        });
    }

    @Override
    public void invitationSentSVF(String type, String message) {
        if(view == null){
            return;
        }

        view.hideLoadingDialog(() -> {
            // Any type other than "Invalid session", including "Error" for an empty list, still
            // moves on to the invite-parent screen.
            if(type.equalsIgnoreCase("Invalid session")){
                view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session), view.getResources().getString(R.string.invalid_session),false,false, () -> {
                    view.hideAlertdialog();
                    new Logout(view).logout();

                });
            }else{
                view.goToInviteParentScreen();

            }
        });

    }

    @Override
    public void invitationSentSV(Invitation invitation) {
        // With the activity gone the invitation is still stored; only the navigation is skipped.
        if(view == null){
            interactor.updateInvitation(invitation);
            return;
        }

        view.hideLoadingDialog(() -> {
            // The invitation is stored before navigating, once the loading dialog is hidden.
            interactor.updateInvitation(invitation);
            view.goToInviteParentScreen();
        });
    }
}
