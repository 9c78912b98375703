/*
 * Assigns the expenses fragment's expensesView from the fragment's inflated view and clears it on
 * unbind. The lookup fails if the id is missing or is not a TutorialExpensesView. A second unbind
 * throws.
 */
package com.zenlera.fayr.modules.tutorial.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.tutorial.views.TutorialExpensesView;

public class TutorialExpencesFragment_ViewBinding implements Unbinder {
  private TutorialExpencesFragment target;

  @UiThread
  public TutorialExpencesFragment_ViewBinding(TutorialExpencesFragment target, View source) {
    this.target = target;

    target.expensesView = Utils.findRequiredViewAsType(source, R.id.expensesView, "field 'expensesView'", TutorialExpensesView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialExpencesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the check above reject a repeated unbind.
    this.target = null;

    target.expensesView = null;
  }
}
