/*
 * Fills FayrParentExpences's indicator, title, subtitle and percentage fields with views found by
 * ID, and sets them back to null on unbind. Each lookup throws if the ID is missing or the view
 * has another class, and the quoted string names the field. After unbind, the setters of
 * FayrParentExpences meet null fields.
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

public class FayrParentExpences_ViewBinding implements Unbinder {
  private FayrParentExpences target;

  @UiThread
  public FayrParentExpences_ViewBinding(FayrParentExpences target) {
    this(target, target);
  }

  @UiThread
  public FayrParentExpences_ViewBinding(FayrParentExpences target, View source) {
    this.target = target;

    target.expenses_index = Utils.findRequiredViewAsType(source, R.id.expenses_index, "field 'expenses_index'", ImageView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_subtitle = Utils.findRequiredViewAsType(source, R.id.txt_subtitle, "field 'txt_subtitle'", TextView.class);
    target.txt_percentage = Utils.findRequiredViewAsType(source, R.id.txt_percentage, "field 'txt_percentage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FayrParentExpences target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind throws instead of clearing the fields twice.
    this.target = null;

    target.expenses_index = null;
    target.txt_title = null;
    target.txt_subtitle = null;
    target.txt_percentage = null;
  }
}
