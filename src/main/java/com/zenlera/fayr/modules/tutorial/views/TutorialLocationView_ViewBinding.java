/*
 * Assigns TutorialLocationView's six pin fields by id lookup and nulls them all on unbind. A
 * missing id fails during the lookup, and a second unbind throws.
 */
package com.zenlera.fayr.modules.tutorial.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class TutorialLocationView_ViewBinding implements Unbinder {
  private TutorialLocationView target;

  @UiThread
  public TutorialLocationView_ViewBinding(TutorialLocationView target) {
    // The view itself is the search root, because its layout is inflated into it.
    this(target, target);
  }

  @UiThread
  public TutorialLocationView_ViewBinding(TutorialLocationView target, View source) {
    this.target = target;

    // Each pin id must exist in the inflated layout, or construction fails here.
    target.pin1 = Utils.findRequiredView(source, R.id.pin_1, "field 'pin1'");
    target.pin2 = Utils.findRequiredView(source, R.id.pin_2, "field 'pin2'");
    target.pin3 = Utils.findRequiredView(source, R.id.pin_3, "field 'pin3'");
    target.pin4 = Utils.findRequiredView(source, R.id.pin_4, "field 'pin4'");
    target.pin5 = Utils.findRequiredView(source, R.id.pin_5, "field 'pin5'");
    target.pin6 = Utils.findRequiredView(source, R.id.pin_6, "field 'pin6'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialLocationView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the check above reject a repeated unbind.
    this.target = null;

    target.pin1 = null;
    target.pin2 = null;
    target.pin3 = null;
    target.pin4 = null;
    target.pin5 = null;
    target.pin6 = null;
  }
}
