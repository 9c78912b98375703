/*
 * Handles the server's answer to an invitation redirect. On success, after the loading dialog
 * hides, it saves the returned invitation and opens PremiumActivity in a fresh task. On failure it
 * shows the error title and body, with a default message when the body is absent.
 */
package com.zenlera.fayr.modules.createContact;

import android.content.Intent;

import com.zenlera.fayr.apiServices.APIManagerListener;
import com.zenlera.fayr.models.Invitation;
import com.zenlera.fayr.modules.premium.PremiumActivity;

import java.util.HashMap;

class RedirectInvitationListener implements APIManagerListener.InvitationListener {

    final CreateContactPresenter presenter;

    RedirectInvitationListener(CreateContactPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void invitationSV(Invitation  invitation) {
        presenter.view.hideLoadingDialog( () -> {
            presenter.db.saveInvitation(invitation);
            Intent redirect = new Intent(presenter.view, PremiumActivity.class);
            // Together with NEW_TASK, this makes PremiumActivity the only activity in its task, so
            // Back cannot return to this form.
            redirect.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            redirect.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            presenter.view.startActivity(redirect);
        });
    }

    @Override
    public void invitationSVF(HashMap<String, String> error) {
        presenter.view.hideLoadingDialog(() -> {
            if(error.get("body") == null)
            {
                // Writes into the error map it received, so the dialog below always has body text.
                error.put("body","you can not invite the same co-parent");
            }
            presenter.view.showErrorDialog(error.get("title"), error.get("body"),false, false, () -> presenter.view.hideAlertdialog());

        });    }
}
