/*
 * Sets the "Licenses" header on its activity when created and drops the activity reference in
 * onDestroy.
 */
package com.zenlera.fayr.modules.menu.licenses;

public class LicensePresenter {
  LicenseActivity view;

  public LicensePresenter(LicenseActivity view) {

    this.view = view;

    view.loadHeader("Licenses");
  }

  public void onDestroy() {
    view = null;
  }
}
