/*
 * Fills FayrContactSelectView's title and button fields by id lookup under a source view and
 * clears them again in unbind, which may run once per binding.
 */
package com.zenlera.fayr.customViews;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

import me.grantland.widget.AutofitTextView;

public class FayrContactSelectView_ViewBinding implements Unbinder {
  private FayrContactSelectView target;

  @UiThread
  public FayrContactSelectView_ViewBinding(FayrContactSelectView target) {
    // The target can serve as its own source because its setup has already inflated the layout
    // into itself.
    this(target, target);
  }

  @UiThread
  public FayrContactSelectView_ViewBinding(FayrContactSelectView target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the given class; the quoted text names the
    // field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AutofitTextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FayrContactSelectView target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.button = null;
  }
}
