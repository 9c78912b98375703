/*
 * ButterKnife binder for CalendarIllustrationView. It fills the view's five annotated fields by id
 * lookup, and unbind sets them all back to null.
 */
package com.zenlera.fayr.customViews;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class CalendarIllustrationView_ViewBinding implements Unbinder {
  private CalendarIllustrationView target;

  @UiThread
  public CalendarIllustrationView_ViewBinding(CalendarIllustrationView target) {
    // The one-argument form uses the view itself as the search root, which works because setup
    // inflates the layout into it.
    this(target, target);
  }

  @UiThread
  public CalendarIllustrationView_ViewBinding(CalendarIllustrationView target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong type. The quoted text
    // names the field in that error.
    target.centerOrange = Utils.findRequiredViewAsType(source, R.id.center_orange, "field 'centerOrange'", ImageView.class);
    target.upperLeft = Utils.findRequiredViewAsType(source, R.id.upperLeft, "field 'upperLeft'", ImageView.class);
    target.centerBlue = Utils.findRequiredViewAsType(source, R.id.center_blue, "field 'centerBlue'", ImageView.class);
    target.rowSpace3 = Utils.findRequiredViewAsType(source, R.id.row_space_3, "field 'rowSpace3'", Space.class);
    target.rowLinear3 = Utils.findRequiredViewAsType(source, R.id.row_linear_3, "field 'rowLinear3'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarIllustrationView target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.centerOrange = null;
    target.upperLeft = null;
    target.centerBlue = null;
    target.rowSpace3 = null;
    target.rowLinear3 = null;
  }
}
