/*
 * Connects FGThanks to its inflated layout: it stores the enter button in the fragment, attaches a
 * debounced listener that calls btnEnter, and unbind() reverses both.
 */
package com.zenlera.fayr.modules.sign.questions;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.button.FayrButton;

public class FGThanks_ViewBinding implements Unbinder {
  private FGThanks target;

  private View view7f0a00c1;

  @UiThread
  public FGThanks_ViewBinding(final FGThanks target, View source) {
    this.target = target;

    View view;
    // Fails if the layout has no btn_enter view or if it is not a FayrButton.
    view = Utils.findRequiredView(source, R.id.btn_enter, "field 'btn_enter' and method 'btnEnter'");
    target.btn_enter = Utils.castView(view, R.id.btn_enter, "field 'btn_enter'", FayrButton.class);
    view7f0a00c1 = view;
    // Debouncing keeps a quick double tap from calling enter twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnEnter(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FGThanks target = this.target;
    // Only one unbind() is allowed; a second throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_enter = null;

    view7f0a00c1.setOnClickListener(null);
    view7f0a00c1 = null;
  }
}
