/*
 * Binds SubscriptionActivity's two text views from the view tree and sends clicks on txt_fayr_site
 * to txtFayrSite through a debouncing listener. unbind reverses this and may run only once.
 */
package com.zenlera.fayr.modules.menu.subscription;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity_ViewBinding;

public class SubscriptionActivity_ViewBinding extends BaseActionbarActivity_ViewBinding {
  private SubscriptionActivity target;

  private View txtFayrSiteView;

  @UiThread
  public SubscriptionActivity_ViewBinding(SubscriptionActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscriptionActivity_ViewBinding(final SubscriptionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.txt_subsciption_status = Utils.findRequiredViewAsType(source, R.id.txt_subsciption_status, "field 'txt_subsciption_status'", TextView.class);
    View view;
    // The description string names the field and method in the error raised when the view is
    // absent.
    view = Utils.findRequiredView(source, R.id.txt_fayr_site, "field 'txt_fayr_site' and method 'txtFayrSite'");
    target.txt_fayr_site = Utils.castView(view, R.id.txt_fayr_site, "field 'txt_fayr_site'", TextView.class);
    txtFayrSiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtFayrSite();
      }
    });
  }

  @Override
  public void unbind() {
    SubscriptionActivity target = this.target;
    // A second unbind throws because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_subsciption_status = null;
    target.txt_fayr_site = null;

    // Removing the listener stops the view from holding the activity through the click callback.
    txtFayrSiteView.setOnClickListener(null);
    txtFayrSiteView = null;

    super.unbind();
  }
}
