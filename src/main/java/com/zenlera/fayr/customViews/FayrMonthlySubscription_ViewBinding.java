/*
 * Binds the four child views of a FayrMonthlySubscription into its fields, then clears them again.
 * The two-argument constructor looks up each view by ID under the given source and casts it to the
 * field's class. It throws if an ID is missing. unbind nulls the same fields and works once per
 * binding object.
 */
package com.zenlera.fayr.customViews;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

import me.grantland.widget.AutofitTextView;

public class FayrMonthlySubscription_ViewBinding implements Unbinder {
  private FayrMonthlySubscription target;

  @UiThread
  public FayrMonthlySubscription_ViewBinding(FayrMonthlySubscription target) {
    // Passing the target as its own source searches the target's view tree for the IDs, so its
    // layout must be inflated first.
    this(target, target);
  }

  @UiThread
  public FayrMonthlySubscription_ViewBinding(FayrMonthlySubscription target, View source) {
    this.target = target;

    target.auto_subs_title = Utils.findRequiredViewAsType(source, R.id.auto_subs_title, "field 'auto_subs_title'", AutofitTextView.class);
    target.txt_subs_header = Utils.findRequiredViewAsType(source, R.id.txt_subs_header, "field 'txt_subs_header'", TextView.class);
    target.txt_underline = Utils.findRequiredViewAsType(source, R.id.txt_underline, "field 'txt_underline'", TextView.class);
    target.ln_btn_subs = Utils.findRequiredViewAsType(source, R.id.ln_btn_subs, "field 'ln_btn_subs'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FayrMonthlySubscription target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.auto_subs_title = null;
    target.txt_subs_header = null;
    target.txt_underline = null;
    target.ln_btn_subs = null;
  }
}
