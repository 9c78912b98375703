/*
 * Runs 1.5 seconds after a save succeeds: hides the success alert and finishes the screen. When
 * the screen was opened with the from value "FPTPN", it first returns RESULT_OK with the saved
 * note's date, formatted as yyyy-MM-dd'T'HH:mm:ss.SSSZZ, under the "FAPNTP" extra.
 */
package com.zenlera.fayr.modules.menu.parentingJournal.parenting.privateNote;

import android.app.Activity;
import android.content.Intent;

import com.zenlera.fayr.models.simpleModel.PrivateNote;

import org.joda.time.DateTime;

class PrivateNoteAddedRunnable implements Runnable {

    final PrivateNote privateNote;
    final PrivateNotePresenter presenter;

    PrivateNoteAddedRunnable(PrivateNotePresenter presenter, PrivateNote privateNote) {
        this.presenter = presenter;
        this.privateNote = privateNote;
    }

    @Override
    public void run() {
        presenter.view.hideAlertdialog();
        if (presenter.from.equalsIgnoreCase("FPTPN")) {
            DateTime eventDateTime = new DateTime(privateNote.getDate());
            Intent intent = new Intent();
            intent.putExtra("FAPNTP", eventDateTime.toString("yyyy-MM-dd'T'HH:mm:ss.SSSZZ"));
            presenter.view.setResult(Activity.RESULT_OK, intent);
            presenter.view.finish();
        } else {
            presenter.view.finish();
        }
    }
}
