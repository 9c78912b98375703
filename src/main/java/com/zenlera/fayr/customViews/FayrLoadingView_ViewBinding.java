/*
 * Looks up the loading view's two image children by id, assigns them to its fields, and clears
 * them on unbind. Using the view itself as the source means the search covers only its own
 * inflated children. A missing id throws at construction.
 */
package com.zenlera.fayr.customViews;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class FayrLoadingView_ViewBinding implements Unbinder {
  private FayrLoadingView target;

  @UiThread
  public FayrLoadingView_ViewBinding(FayrLoadingView target) {
    this(target, target);
  }

  @UiThread
  public FayrLoadingView_ViewBinding(FayrLoadingView target, View source) {
    this.target = target;

    target.ivNoLetter = Utils.findRequiredViewAsType(source, R.id.ivNoLetter, "field 'ivNoLetter'", ImageView.class);
    target.ivJustLetter = Utils.findRequiredViewAsType(source, R.id.ivJustLetter, "field 'ivJustLetter'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FayrLoadingView target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNoLetter = null;
    target.ivJustLetter = null;
  }
}
