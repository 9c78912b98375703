/*
 * Receives the server's pending sent invitation in the redirect chain. A non-null result is saved
 * and redirected to the typed contact. An "Empty_List_Invitation" error body moves on to the
 * rejected-invitation lookup instead of showing an error. Any other failure ends the chain with a
 * dialog.
 */
package com.zenlera.fayr.modules.createContact;

import com.zenlera.fayr.apiServices.APIManagerListener;
import com.zenlera.fayr.models.Invitation;

import java.util.HashMap;

class PendingInvitationSentListener implements APIManagerListener.InvitationListener {

    final CreateContactPresenter presenter;

    PendingInvitationSentListener(CreateContactPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void invitationSV(Invitation invitation) {
        if (invitation != null) {
            presenter.db.saveInvitation(invitation);
            presenter.invitedContact.put("spouseName", presenter.contactName);
            presenter.invitedContact.put("invitedPhone", presenter.phoneNumber);
            presenter.redirectInvitation(invitation);
        }

    }

    @Override
    public void invitationSVF(HashMap<String, String> error) {
        // no invitation pending sent with this phone number
        if ("Empty_List_Invitation".equalsIgnoreCase(error.get("body"))) {
            // The loading dialog stays up, since the chain continues with another request.
            presenter.getPendingInvitationRejected();

        } else {
            presenter.view.hideLoadingDialog(() -> presenter.view.showErrorDialog(error.get("title"), error.get("body"), false, false, () -> presenter.view.hideAlertdialog()));
        }
    }
}
