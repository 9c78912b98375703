/*
 * Fills the five view fields of FayrCustomViewCalendar from a source view by id and type, and
 * nulls them in unbind, which may run once per binding.
 */
package com.zenlera.fayr.customViews;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

import me.grantland.widget.AutofitTextView;

public class FayrCustomViewCalendar_ViewBinding implements Unbinder {
  private FayrCustomViewCalendar target;

  @UiThread
  public FayrCustomViewCalendar_ViewBinding(FayrCustomViewCalendar target) {
    // The one-argument form uses the view itself as source, relying on setup having inflated the
    // layout into it.
    this(target, target);
  }

  @UiThread
  public FayrCustomViewCalendar_ViewBinding(FayrCustomViewCalendar target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is the wrong class, so a layout lacking
    // any of these five ids fails at bind time instead of in a later setter.
    target.txt_seperator = Utils.findRequiredViewAsType(source, R.id.txt_seperator, "field 'txt_seperator'", TextView.class);
    target.txt_occupationtype = Utils.findRequiredViewAsType(source, R.id.txt_occupationtype, "field 'txt_occupationtype'", TextView.class);
    target.txt_parent = Utils.findRequiredViewAsType(source, R.id.txt_parent, "field 'txt_parent'", TextView.class);
    target.auto_fit_address = Utils.findRequiredViewAsType(source, R.id.auto_fit_address, "field 'auto_fit_address'", AutofitTextView.class);
    target.txt_seperator_grey = Utils.findRequiredViewAsType(source, R.id.txt_seperator_grey, "field 'txt_seperator_grey'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FayrCustomViewCalendar target = this.target;
    // target is cleared first, so a repeated unbind throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the view's setters throw NullPointerException, so unbind should come
    // only when the view is no longer in use.
    target.txt_seperator = null;
    target.txt_occupationtype = null;
    target.txt_parent = null;
    target.auto_fit_address = null;
    target.txt_seperator_grey = null;
  }
}
