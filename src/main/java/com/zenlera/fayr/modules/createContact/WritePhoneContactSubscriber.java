/*
 * RxJava subscriber for the background contact write, with callbacks delivered on the main thread.
 * onNext ignores the Boolean result, so completion alone hides the loading dialog and returns the
 * name and number to the caller. An error instead shows its message in a dialog. Each path
 * unsubscribes inside its dialog callback.
 */
package com.zenlera.fayr.modules.createContact;

import com.zenlera.fayr.R;

import rx.Subscriber;

class WritePhoneContactSubscriber extends Subscriber<Boolean> {

    final CreateContactPresenter presenter;
    final String contactName;
    final String phoneNb;

    WritePhoneContactSubscriber(CreateContactPresenter presenter, String contactName, String phoneNb) {
        this.presenter = presenter;
        this.contactName = contactName;
        this.phoneNb = phoneNb;
    }

    @Override
    public void onCompleted() {
        presenter.view.hideLoadingDialog(() -> {
            presenter.goBackToContact(contactName, phoneNb);
            unsubscribe();
        });
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.hideLoadingDialog(() -> presenter.view.showErrorDialog(presenter.view.getResources().getString(R.string.error), e.getMessage(), false, false, () -> {
            presenter.view.hideAlertdialog();
            unsubscribe();
        }));
    }

    @Override
    public void onNext(Boolean object) {

    }
}
