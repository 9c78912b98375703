/*
 * Takes the URI of a rotated camera photo on the main thread, adds it to the activity's image grid
 * as a captured item, and shows any failure in an error dialog.
 */
package com.zenlera.fayr.modules.menu.vault.addVault;

import android.net.Uri;

import com.zenlera.fayr.R;
import com.zenlera.fayr.models.Images;

import rx.Subscriber;

class ImageCaptureSubscriber extends Subscriber<Uri> {
    final AddVaultPresenter presenter;

    ImageCaptureSubscriber(AddVaultPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.hideLoadingDialog(() -> {
            presenter.view.showErrorDialog(presenter.view.getResources().getString(R.string.error), "" + e.toString(), false, false, () -> {
                presenter.view.hideAlertdialog();
            });
        });
        unsubscribe();
    }

    @Override
    public void onNext(Uri uri) {
        presenter.view.hideLoadingDialog(() -> {
            Images images = new Images();
            images.setCaptured(true);
            images.setUri(uri);
            // The index points at the first empty placeholder. While it is below 3, the capture
            // replaces that slot: after one loaded photo the index is 1, so slot 1 is swapped.
            // From then on, captures are appended.
            if (presenter.view.index < 3) {
                presenter.view.imagesArrayList.remove(presenter.view.index);
                presenter.view.imagesArrayList.add(presenter.view.index, images);
                presenter.view.index++;
            } else {
                presenter.view.imagesArrayList.add(images);
            }
            presenter.view.imageRecycleViewerAdapter.notifyDataSetChanged();
            unsubscribe();
        });
    }
}
