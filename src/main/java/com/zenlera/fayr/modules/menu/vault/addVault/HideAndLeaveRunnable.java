/*
 * Closes the success dialog and finishes the activity; hideAndLeave posts it two seconds after
 * showing that dialog.
 */
package com.zenlera.fayr.modules.menu.vault.addVault;

class HideAndLeaveRunnable implements Runnable {
    final AddVaultPresenter presenter;

    HideAndLeaveRunnable(AddVaultPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.view.hideAlertdialog();
        presenter.view.finish();
    }
}
