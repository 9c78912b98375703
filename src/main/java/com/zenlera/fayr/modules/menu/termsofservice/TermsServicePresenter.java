/*
 * Keeps the activity and, when constructed, sets its header to the Licenses string; onDestroy
 * drops the reference.
 */
package com.zenlera.fayr.modules.menu.termsofservice;

import com.zenlera.fayr.R;

public class TermsServicePresenter {
    TermsServiceActivity view;

    public TermsServicePresenter(TermsServiceActivity view) {
        this.view = view;
        view.loadHeader(view.getResources().getString(R.string.Licenses));
    }

    public void onDestroy(){
        this.view = null;
    }
}
