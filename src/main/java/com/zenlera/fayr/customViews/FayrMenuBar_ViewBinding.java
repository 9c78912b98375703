/*
 * Fills the menu bar's five view fields by id from the bar itself and clears them on unbind. Each
 * lookup throws if its id is missing or the view has another type, so the inflated layout must
 * contain all five.
 */
package com.zenlera.fayr.customViews;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class FayrMenuBar_ViewBinding implements Unbinder {
  private FayrMenuBar target;

  @UiThread
  public FayrMenuBar_ViewBinding(FayrMenuBar target) {
    // The bar is both target and source, so lookups search only its own inflated children.
    this(target, target);
  }

  @UiThread
  public FayrMenuBar_ViewBinding(FayrMenuBar target, View source) {
    this.target = target;

    target.mImgBtnMenu = Utils.findRequiredViewAsType(source, R.id.imgBtnToolbarMenu, "field 'mImgBtnMenu'", ImageButton.class);
    target.mImgViewNotifications = Utils.findRequiredViewAsType(source, R.id.imgViewNotificationIndicator, "field 'mImgViewNotifications'", ImageButton.class);
    target.mTxtViewTItle = Utils.findRequiredViewAsType(source, R.id.txtViewToolbarTitle, "field 'mTxtViewTItle'", TextView.class);
    target.txt_notification_count = Utils.findRequiredViewAsType(source, R.id.txt_notification_count, "field 'txt_notification_count'", TextView.class);
    target.txt_menu = Utils.findRequiredViewAsType(source, R.id.txt_menu, "field 'txt_menu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FayrMenuBar target = this.target;
    // A repeated unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBtnMenu = null;
    target.mImgViewNotifications = null;
    target.mTxtViewTItle = null;
    target.txt_notification_count = null;
    target.txt_menu = null;
  }
}
