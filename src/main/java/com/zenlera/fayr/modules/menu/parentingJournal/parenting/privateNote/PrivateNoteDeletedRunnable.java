/*
 * Runs after a delete succeeds: hides the alert and finishes the screen. When the from value is
 * "FPTPN", it first returns RESULT_OK with an empty intent.
 */
package com.zenlera.fayr.modules.menu.parentingJournal.parenting.privateNote;

import android.app.Activity;
import android.content.Intent;

class PrivateNoteDeletedRunnable implements Runnable {

    final PrivateNotePresenter presenter;

    PrivateNoteDeletedRunnable(PrivateNotePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.view.hideAlertdialog();
        if (presenter.from.equalsIgnoreCase("FPTPN")) {
            Intent intent = new Intent();
            presenter.view.setResult(Activity.RESULT_OK, intent);
            presenter.view.finish();
        } else {
            presenter.view.finish();
        }
    }

}
