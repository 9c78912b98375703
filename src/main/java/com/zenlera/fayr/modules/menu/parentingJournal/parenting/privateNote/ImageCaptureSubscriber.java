/*
 * Receives the URI from a finished camera capture and, on the main thread, puts the presenter's
 * current photo path into the photo strip and queues the picture for upload. Errors close the
 * loading dialog and show an alert with the exception text. Both paths unsubscribe once handled.
 */
package com.zenlera.fayr.modules.menu.parentingJournal.parenting.privateNote;

import android.net.Uri;

import com.zenlera.fayr.R;
import com.zenlera.fayr.models.Images;

import rx.Subscriber;

class ImageCaptureSubscriber extends Subscriber<Uri> {

    final PrivateNotePresenter presenter;

    ImageCaptureSubscriber(PrivateNotePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        presenter.view.hideLoadingDialog(() -> presenter.view.showErrorDialog(presenter.view.getResources().getString(R.string.error),
                "" + e.toString(), false, false, () -> presenter.view.hideAlertdialog()));
        unsubscribe();
    }

    @Override
    public void onNext(Uri uri) {
        presenter.view.hideLoadingDialog(() -> {
            // Slots 0 to 2 are placeholders that get replaced in place, so index 1 overwrites slot
            // 1 and moves to 2. From index 3 on, photos are appended.
            if (presenter.view.index < 3) {
                presenter.images.remove(presenter.view.index);
                presenter.images.add(presenter.view.index, presenter.mcurrentPath);
                presenter.view.index++;
            } else {
                presenter.images.add(presenter.mcurrentPath);
            }
            Images images = new Images();
            images.setUri(presenter.cameraURI);
            images.setCaptured(true);
            presenter._u_images.add(images);
            presenter.photosRecycleViewAdapter.notifyDataSetChanged();
            presenter.view.rc_parenting_journal.scrollToPosition(presenter.images.size() - 1);
            unsubscribe();
        });
    }
}
