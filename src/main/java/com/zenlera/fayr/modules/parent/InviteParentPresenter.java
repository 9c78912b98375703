/*
 * Drives the invite-parent screen: the activity reports clicks to this presenter, which asks an
 * InviteParentInteractor to send an empty invitation and receives the outcome through the Output
 * callbacks it implements. A skip shows a loading dialog and sends the request. Success stores the
 * invitation and opens AddChildrenActivity. Failure shows an error dialog chosen by the message
 * text, and an invalid session ends in logout. onDestroy clears the view, and any callback that
 * arrives after that returns early.
 */
package com.zenlera.fayr.modules.parent;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.zenlera.fayr.R;
import com.zenlera.fayr.models.Invitation;
import com.zenlera.fayr.modules.children.AddChildrenActivity;
import com.zenlera.fayr.modules.premium.PremiumActivity;
import com.zenlera.fayr.utils.Logout;

public class InviteParentPresenter implements InviteParentInteractor.Output {

    /**
     * Nullable because onDestroy clears it; the interactor callbacks check it before touching the
     * screen.
     */
    @Nullable
    private InviteParentActivity view;
    private InviteParentInteractor interactor;

    public InviteParentPresenter(InviteParentActivity view) {
        this.view = view;
        // The header gets an empty title and no right-side action.
        view.loadheaderWithNoRightAction("");
        // Passing this as the interactor's Output makes results arrive through the override
        // methods below.
        interactor = new InviteParentInteractor(this);
    }
 
    public void onDestroy() {
        view = null;
    }

    public void onInviteParentClicked() {
        if (view == null)
            return;

        view.goToInviteContactScreen();
    }

    public void onbtnSkipClicked() {
        view.showLoadingDialog();
        // A new Object is created on each skip and handed to the request as its tag.
        Object tag = new Object();
        interactor.sentEmptyInvitation(tag);
    }

    @Override
    public void emptyInviteSentSuccess(Invitation invite) {
        if (view == null)
            return;
        // Saving the invitation and navigating run inside the callback given to hideLoadingDialog,
        // so they happen only when that callback is invoked.
        view.hideLoadingDialog(() -> {
            interactor.invitationDB(invite);
            goToAddChildrenActivity();
        });
    }

    @Override
    public void emptyInviteSentFailed(String errorMessage) {
        if (view == null)
            return;
        // Matching ignores case, so "invalid SESSION" also takes this branch. "Try Again later"
        // gets a localized message. Any other text is shown to the user as it came.
        if (errorMessage.equalsIgnoreCase("Invalid session"))
            view.hideLoadingDialog(() -> view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session)
                    ,view.getResources().getString(R.string.invalid_session) ,false, false, () -> {
                        view.hideAlertdialog();
                        // Logout runs only from the dialog's button callback, after the alert is
                        // hidden.
                        new Logout(view).logout();
                    }));
        else if (errorMessage.equalsIgnoreCase("Try Again later"))
            view.hideLoadingDialog(() -> view.showErrorDialog(view.getResources().getString(R.string.error), view.getResources().getString(R.string.tryagainlater), view.getResources().getString(R.string.ok), false, false, () -> view.hideAlertdialog()));
        else
            view.hideLoadingDialog(() -> view.showErrorDialog(view.getResources().getString(R.string.error), errorMessage, view.getResources().getString(R.string.ok), false, false, () -> view.hideAlertdialog()));
    }

    @Override
    public void onNetworkError(String errorMessage) {
        if (view == null)
            return;
        view.hideLoadingDialog(() -> view.showErrorDialog(view.getResources().getString(R.string.network), view.getResources().getString(R.string.networkError), view.getResources().getString(R.string.ok), false, false, () -> view.hideAlertdialog()));
    }

    public void goToAddChildrenActivity() {
        Intent intent = new Intent(view, AddChildrenActivity.class);
        // These extras act only as presence flags: each is added when the matching activity field
        // is non-null, and its value is the key string itself.
        if (view.redirect != null) {
            intent.putExtra("redirectInvitation", "redirectInvitation");
        }
        if (view.skip!= null)
            intent.putExtra("skipInvite", "skipInvite");
        view.startActivity(intent);
        view.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    public void goToPremiumActivity() {
        Intent intent = new Intent(view, PremiumActivity.class);
        // CLEAR_TASK together with NEW_TASK clears the existing activities and starts
        // PremiumActivity as the root of the task, so Back does not return to this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.startActivity(intent);
        view.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}
