/*
 * Assigns TutorialExpensesView's coin and two circle fields by id lookup and clears them on
 * unbind. Lookups fail when an id is missing, and a second unbind throws.
 */
package com.zenlera.fayr.modules.tutorial.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class TutorialExpensesView_ViewBinding implements Unbinder {
  private TutorialExpensesView target;

  @UiThread
  public TutorialExpensesView_ViewBinding(TutorialExpensesView target) {
    // The view searches its own children, since the layout is inflated into it.
    this(target, target);
  }

  @UiThread
  public TutorialExpensesView_ViewBinding(TutorialExpensesView target, View source) {
    this.target = target;

    // A missing coin, leftCircle or rightCircle id fails here instead of leaving a null field.
    target.coinView = Utils.findRequiredView(source, R.id.coin, "field 'coinView'");
    target.leftCircleView = Utils.findRequiredView(source, R.id.leftCircle, "field 'leftCircleView'");
    target.rightCircleView = Utils.findRequiredView(source, R.id.rightCircle, "field 'rightCircleView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialExpensesView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the check above reject a repeated unbind.
    this.target = null;

    target.coinView = null;
    target.leftCircleView = null;
    target.rightCircleView = null;
  }
}
