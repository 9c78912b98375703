/*
 * Receives the server's pending rejected invitation, the last fallback in the redirect chain. A
 * non-null invitation is saved locally and redirected to the typed contact using the presenter's
 * stored name and number. A null invitation triggers no further call. A failure hides the loading
 * dialog and shows the server's title and body.
 */
package com.zenlera.fayr.modules.createContact;

import com.zenlera.fayr.apiServices.APIManagerListener;
import com.zenlera.fayr.models.Invitation;

import java.util.HashMap;

class PendingInvitationRejectedListener implements APIManagerListener.InvitationListener {

    final CreateContactPresenter presenter;

    PendingInvitationRejectedListener(CreateContactPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void invitationSV(Invitation invitation) {

        if (invitation != null) {
            // Saved before the redirect request, so the local copy exists whether or not the
            // redirect succeeds.
            presenter.db.saveInvitation(invitation);
            presenter.invitedContact.put("spouseName", presenter.contactName);
            presenter.invitedContact.put("invitedPhone", presenter.phoneNumber);
            presenter.redirectInvitation(invitation);
        }
    }

    @Override
    public void invitationSVF(HashMap<String, String> error) {
        presenter.view.hideLoadingDialog(() ->  presenter.view.showErrorDialog(error.get("title"), error.get("body"), false, false, () -> presenter.view.hideAlertdialog()));
    }

}
