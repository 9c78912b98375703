/*
 * Sets the privacy policy screen's header to its localized title on construction, and drops the
 * screen reference in onDestroy.
 */
package com.zenlera.fayr.modules.menu.privacyPolicy;

import com.zenlera.fayr.R;

public class PrivacyPolicyPresenter {
    PrivacyPolicyActivity view;
    public PrivacyPolicyPresenter(PrivacyPolicyActivity view) {
        this.view = view;
        view.loadHeader(view.getResources().getString(R.string.privacy_policy));
    }
    public void onDestroy() {
        view = null;
    }
}
