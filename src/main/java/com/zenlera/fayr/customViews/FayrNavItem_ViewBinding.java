/*
 * Binds the icon, title and count views of a FayrNavItem by ID and clears them on unbind.
 * ButterKnife.bind in FayrNavItem's setup reaches this class by its name.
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

public class FayrNavItem_ViewBinding implements Unbinder {
  private FayrNavItem target;

  @UiThread
  public FayrNavItem_ViewBinding(FayrNavItem target) {
    this(target, target);
  }

  @UiThread
  public FayrNavItem_ViewBinding(FayrNavItem target, View source) {
    this.target = target;

    // The lookup throws if the layout lacks the ID or the view has another class, and the quoted
    // field name goes into the message.
    target.nav_image = Utils.findRequiredViewAsType(source, R.id.nav_image, "field 'nav_image'", ImageView.class);
    target.txt_nav_title = Utils.findRequiredViewAsType(source, R.id.txt_nav_title, "field 'txt_nav_title'", TextView.class);
    target.nav_item_count = Utils.findRequiredViewAsType(source, R.id.nav_item_count, "field 'nav_item_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FayrNavItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw.
    this.target = null;

    target.nav_image = null;
    target.txt_nav_title = null;
    target.nav_item_count = null;
  }
}
