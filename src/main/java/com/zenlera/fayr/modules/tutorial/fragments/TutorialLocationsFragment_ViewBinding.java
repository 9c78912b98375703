/*
 * Assigns the locations fragment's locationsView from the fragment's inflated view and nulls it on
 * unbind. The lookup fails if the id is missing or is not a TutorialLocationView. A second unbind
 * throws.
 */
package com.zenlera.fayr.modules.tutorial.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.tutorial.views.TutorialLocationView;

public class TutorialLocationsFragment_ViewBinding implements Unbinder {
  private TutorialLocationsFragment target;

  @UiThread
  public TutorialLocationsFragment_ViewBinding(TutorialLocationsFragment target, View source) {
    this.target = target;

    target.locationsView = Utils.findRequiredViewAsType(source, R.id.locationsView, "field 'locationsView'", TutorialLocationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialLocationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the check above reject a repeated unbind.
    this.target = null;

    target.locationsView = null;
  }
}
