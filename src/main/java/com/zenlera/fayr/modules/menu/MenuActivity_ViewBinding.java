/*
 * Connects MenuActivity's annotated fields and click handlers to the views of its layout, and
 * later undoes that. The constructor looks up each view by id and stores it in the matching
 * MenuActivity field. For clickable views it also keeps its own reference and installs a listener
 * that forwards to the handler. Lookups are required, so a layout missing any of these ids fails
 * at bind time rather than with a null later. Four click targets (family settings, blog, vault and
 * journal) are bound only for their clicks and have no field in the activity.
 */
package com.zenlera.fayr.modules.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class MenuActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value here is how a second unbind is detected.
   */
  private MenuActivity target;

  /**
   * Holds the clicked views so that unbind can detach listeners even from views that have no field
   * in the activity.
   */
  private View btnHomeView;
  private View lnExportView;
  private View lnMysettingsButtonView;
  private View lnSubsView;
  private View lnPartnerView;
  private View imgBackToCalendarView;
  private View feedbakLinearView;
  private View lnFamilysettingsButtonView;
  private View lnBlogView;
  private View lnVaultView;
  private View lnJournalView;

  @UiThread
  public MenuActivity_ViewBinding(MenuActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenuActivity_ViewBinding(final MenuActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and method and appears in the exception that ButterKnife's
    // Utils throws when the id is missing or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.btn_home, "field 'btn_home' and method 'onCalendarButonClicked'");
    target.btn_home = Utils.castView(view, R.id.btn_home, "field 'btn_home'", LinearLayout.class);
    btnHomeView = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable task, posted to the
    // main thread, has run. A quick double tap therefore runs the handler once rather than opening
    // two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCalendarButonClicked(p0);
      }
    });
    // Fields with no click handler are looked up and cast in one step, and no view reference is
    // kept for unbind.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.menuScroll, "field 'scrollView'", ScrollView.class);
    target.exportButton = Utils.findRequiredViewAsType(source, R.id.exportButton, "field 'exportButton'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ln_export, "field 'ln_export' and method 'onExportButtonPressed'");
    target.ln_export = Utils.castView(view, R.id.ln_export, "field 'ln_export'", LinearLayout.class);
    lnExportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExportButtonPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_mysettingsButton, "field 'ln_mysettingsButton' and method 'onMysettingsButtonPressed'");
    target.ln_mysettingsButton = Utils.castView(view, R.id.ln_mysettingsButton, "field 'ln_mysettingsButton'", LinearLayout.class);
    lnMysettingsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMysettingsButtonPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_subs, "field 'ln_subs' and method 'onSubClick'");
    target.ln_subs = Utils.castView(view, R.id.ln_subs, "field 'ln_subs'", LinearLayout.class);
    lnSubsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_Partner, "field 'ln_Partner' and method 'onPartnerClick'");
    target.ln_Partner = Utils.castView(view, R.id.ln_Partner, "field 'ln_Partner'", LinearLayout.class);
    lnPartnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPartnerClick(p0);
      }
    });
    target.mySettingsBtn = Utils.findRequiredViewAsType(source, R.id.mysettingsButton, "field 'mySettingsBtn'", TextView.class);
    target.getFamilySettingsBtn = Utils.findRequiredViewAsType(source, R.id.familysettingsButton, "field 'getFamilySettingsBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgBackToCalendar, "field 'imgBackToCalendar' and method 'onBackToCalendarPressed'");
    target.imgBackToCalendar = Utils.castView(view, R.id.imgBackToCalendar, "field 'imgBackToCalendar'", ImageView.class);
    imgBackToCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onBackToCalendarPressed takes no parameter, so the clicked view is not passed on.
        target.onBackToCalendarPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedbakLinear, "field 'feedbakLinear' and method 'onRatingButtonPressed'");
    target.feedbakLinear = Utils.castView(view, R.id.feedbakLinear, "field 'feedbakLinear'", RelativeLayout.class);
    feedbakLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRatingButtonPressed(p0);
      }
    });
    target.subs = Utils.findRequiredViewAsType(source, R.id.Subs, "field 'subs'", TextView.class);
    target.blog = Utils.findRequiredViewAsType(source, R.id.blog, "field 'blog'", TextView.class);
    target.vault = Utils.findRequiredViewAsType(source, R.id.vault, "field 'vault'", TextView.class);
    target.txt_vault_count = Utils.findRequiredViewAsType(source, R.id.txt_vault_count, "field 'txt_vault_count'", TextView.class);
    target.txt_parenting_journal = Utils.findRequiredViewAsType(source, R.id.txt_parenting_journal, "field 'txt_parenting_journal'", TextView.class);
    // ln_familysettingsButton has no field in MenuActivity, so this view is kept only here, for
    // its listener and for unbind. The same holds for blog, vault and journal below.
    view = Utils.findRequiredView(source, R.id.ln_familysettingsButton, "method 'onfamiltysettingsButtonPressed'");
    lnFamilysettingsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onfamiltysettingsButtonPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_blog, "method 'onBlogClick'");
    lnBlogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBlogClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_vault, "method 'onVaultClick'");
    lnVaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVaultClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_journal, "method 'onJournalClick'");
    lnJournalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJournalClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuActivity target = this.target;
    // A second call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references into the view tree. From here on these fields are null until
    // the activity is bound again.
    target.btn_home = null;
    target.scrollView = null;
    target.exportButton = null;
    target.ln_export = null;
    target.ln_mysettingsButton = null;
    target.ln_subs = null;
    target.ln_Partner = null;
    target.mySettingsBtn = null;
    target.getFamilySettingsBtn = null;
    target.imgBackToCalendar = null;
    target.feedbakLinear = null;
    target.subs = null;
    target.blog = null;
    target.vault = null;
    target.txt_vault_count = null;
    target.txt_parenting_journal = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the activity as target.
    btnHomeView.setOnClickListener(null);
    btnHomeView = null;
    lnExportView.setOnClickListener(null);
    lnExportView = null;
    lnMysettingsButtonView.setOnClickListener(null);
    lnMysettingsButtonView = null;
    lnSubsView.setOnClickListener(null);
    lnSubsView = null;
    lnPartnerView.setOnClickListener(null);
    lnPartnerView = null;
    imgBackToCalendarView.setOnClickListener(null);
    imgBackToCalendarView = null;
    feedbakLinearView.setOnClickListener(null);
    feedbakLinearView = null;
    lnFamilysettingsButtonView.setOnClickListener(null);
    lnFamilysettingsButtonView = null;
    lnBlogView.setOnClickListener(null);
    lnBlogView = null;
    lnVaultView.setOnClickListener(null);
    lnVaultView = null;
    lnJournalView.setOnClickListener(null);
    lnJournalView = null;
  }
}
