/*
 * ButterKnife-style binding that sets RssHeader's single text view field from the source hierarchy
 * and clears it again on unbind.
 */
package com.zenlera.fayr.customViews.FayrRSS;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

import me.grantland.widget.AutofitTextView;

public class RssHeader_ViewBinding implements Unbinder {
  private RssHeader target;

  @UiThread
  public RssHeader_ViewBinding(RssHeader target) {
    this(target, target);
  }

  @UiThread
  public RssHeader_ViewBinding(RssHeader target, View source) {
    this.target = target;

    // Throws if the id is missing under source or the view is not an AutofitTextView.
    target.auto_txt_rss_txt = Utils.findRequiredViewAsType(source, R.id.auto_txt_rss_txt, "field 'auto_txt_rss_txt'", AutofitTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RssHeader target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.auto_txt_rss_txt = null;
  }
}
