/*
 * Runs 1.5 seconds after an update succeeds: hides the success alert and finishes the screen. When
 * the screen was opened with the from value "FPTPN", it first returns RESULT_OK with the updated
 * note's date, formatted as yyyy-MM-dd'T'HH:mm:ss.SSSZZ, under "FAPNTP". That path reads the date
 * from the response, so the response and its note must be non-null.
 */
package com.zenlera.fayr.modules.menu.parentingJournal.parenting.privateNote;

import android.app.Activity;
import android.content.Intent;

import com.zenlera.fayr.models.simpleModel.PrivateNoteResponse;

import org.joda.time.DateTime;

class PrivateNoteUpdatedRunnable implements Runnable {

    final PrivateNoteResponse privateNoteResponse;
    final PrivateNotePresenter presenter;

    PrivateNoteUpdatedRunnable(PrivateNotePresenter presenter, PrivateNoteResponse privateNoteResponse) {
        this.presenter = presenter;
        this.privateNoteResponse = privateNoteResponse;
    }

    @Override
    public void run() {
        presenter.view.hideAlertdialog();
        if (presenter.from.equalsIgnoreCase("FPTPN")) {
            DateTime eventDateTime = new DateTime(privateNoteResponse.getPrivateNote().getDate());
            Intent intent = new Intent();
            intent.putExtra("FAPNTP", eventDateTime.toString("yyyy-MM-dd'T'HH:mm:ss.SSSZZ"));
            presenter.view.setResult(Activity.RESULT_OK, intent);
            presenter.view.finish();
        } else {
            presenter.view.finish();
        }
    }


}
