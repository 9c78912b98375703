/*
 * Connects FGIntroQuestions to its inflated layout: it attaches a debounced click listener on the
 * begin button that calls btnBeginPressed, and unbind() removes that listener again.
 */
package com.zenlera.fayr.modules.sign.questions;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class FGIntroQuestions_ViewBinding implements Unbinder {
  private FGIntroQuestions target;

  private View view7f0a00af;

  @UiThread
  public FGIntroQuestions_ViewBinding(FGIntroQuestions target, View source) {
    this.target = target;

    View view;
    // Fails if the layout has no btn_begin view, so the layout and this binding have to match.
    view = Utils.findRequiredView(source, R.id.btn_begin, "method 'btnBeginPressed'");
    view7f0a00af = view;
    // The debouncing listener skips taps that come too quickly after the previous one, so one
    // quick double tap does not start twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBeginPressed(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind() may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a00af.setOnClickListener(null);
    view7f0a00af = null;
  }
}
