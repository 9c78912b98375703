/*
 * ButterKnife-style binding for FayrButton that looks up the label, icon and background frame by
 * id and clears all three fields on unbind.
 */
package com.zenlera.fayr.customViews.button;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class FayrButton_ViewBinding implements Unbinder {
  private FayrButton target;

  @UiThread
  public FayrButton_ViewBinding(FayrButton target) {
    // Passing target as source searches the button's own inflated children.
    this(target, target);
  }

  @UiThread
  public FayrButton_ViewBinding(FayrButton target, View source) {
    this.target = target;

    // An id missing from the layout, or a view of a different class, throws at bind time with the
    // field name in the message.
    target.txt_answer = Utils.findRequiredViewAsType(source, R.id.txt_answer, "field 'txt_answer'", TextView.class);
    target.img_drawable = Utils.findRequiredViewAsType(source, R.id.img_drawable, "field 'img_drawable'", ImageView.class);
    target.frame_btn_answer = Utils.findRequiredViewAsType(source, R.id.frame_btn_answer, "field 'frame_btn_answer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FayrButton target = this.target;
    // target is nulled before the fields are, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_answer = null;
    target.img_drawable = null;
    target.frame_btn_answer = null;
  }
}
