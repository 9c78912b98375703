/*
 * Assigns FayrNavigator's title, icon and spacer fields from views found by ID under a source
 * view, and nulls them on unbind. The one-argument constructor uses the navigator itself as
 * source, so its layout must already be inflated into it.
 */
package com.zenlera.fayr.customViews;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class FayrNavigator_ViewBinding implements Unbinder {
  private FayrNavigator target;

  @UiThread
  public FayrNavigator_ViewBinding(FayrNavigator target) {
    this(target, target);
  }

  @UiThread
  public FayrNavigator_ViewBinding(FayrNavigator target, View source) {
    this.target = target;

    target.txt_navigator_title = Utils.findRequiredViewAsType(source, R.id.txt_navigator_title, "field 'txt_navigator_title'", TextView.class);
    target.img_navigator_view = Utils.findRequiredViewAsType(source, R.id.img_navigator_view, "field 'img_navigator_view'", ImageView.class);
    target.txt_seperator = Utils.findRequiredViewAsType(source, R.id.txt_seperator, "field 'txt_seperator'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FayrNavigator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail with IllegalStateException.
    this.target = null;

    target.txt_navigator_title = null;
    target.img_navigator_view = null;
    target.txt_seperator = null;
  }
}
