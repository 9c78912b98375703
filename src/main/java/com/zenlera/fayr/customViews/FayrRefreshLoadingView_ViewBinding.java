/*
 * Looks up the progress bar, the text and the parent layout of a FayrRefreshLoadingView by ID
 * under a source view. It casts each to its field's class, stores it, and clears all three fields
 * in unbind. A missing ID or a wrong class makes the lookup throw, and the quoted string names the
 * field.
 */
package com.zenlera.fayr.customViews;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class FayrRefreshLoadingView_ViewBinding implements Unbinder {
  private FayrRefreshLoadingView target;

  @UiThread
  public FayrRefreshLoadingView_ViewBinding(FayrRefreshLoadingView target) {
    // The view is its own source here, so its layout must be inflated before this runs.
    this(target, target);
  }

  @UiThread
  public FayrRefreshLoadingView_ViewBinding(FayrRefreshLoadingView target, View source) {
    this.target = target;

    target.progressBarRefereshLoadingView = Utils.findRequiredViewAsType(source, R.id.progressBarRefereshLoadingView, "field 'progressBarRefereshLoadingView'", ProgressBar.class);
    target.txtRefereshLoadingView = Utils.findRequiredViewAsType(source, R.id.txtRefereshLoadingView, "field 'txtRefereshLoadingView'", TextView.class);
    target.fayrRefereshLoadingParentView = Utils.findRequiredViewAsType(source, R.id.fayrRefereshLoadingParentView, "field 'fayrRefereshLoadingParentView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FayrRefreshLoadingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a second unbind throw rather than repeat.
    this.target = null;

    target.progressBarRefereshLoadingView = null;
    target.txtRefereshLoadingView = null;
    target.fayrRefereshLoadingParentView = null;
  }
}
