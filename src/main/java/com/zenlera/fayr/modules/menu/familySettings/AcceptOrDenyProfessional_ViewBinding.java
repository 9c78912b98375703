/*
 * Connects an AcceptOrDenyProfessional to its view tree. The constructor fills the two text fields
 * and routes the accept and deny buttons to the fragment's handlers. unbind reverses every step
 * and can run only once per binding.
 */
package com.zenlera.fayr.modules.menu.familySettings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class AcceptOrDenyProfessional_ViewBinding implements Unbinder {
  private AcceptOrDenyProfessional target;

  /**
   * Both button views are kept so that unbind can detach their click listeners.
   */
  private View view7f0a00a5;

  private View view7f0a00be;

  @UiThread
  public AcceptOrDenyProfessional_ViewBinding(AcceptOrDenyProfessional target, View source) {
    this.target = target;

    View view;
    target.txt_request_from = Utils.findRequiredViewAsType(source, R.id.txt_request_from, "field 'txt_request_from'", TextView.class);
    target.txt_review = Utils.findRequiredViewAsType(source, R.id.txt_review, "field 'txt_review'", TextView.class);
    // findRequiredView throws if the layout lacks the button, and the description string names the
    // handler in that error.
    view = Utils.findRequiredView(source, R.id.btn_accept, "method 'btnAcceptPressed'");
    view7f0a00a5 = view;
    // The debouncing listener drops repeat taps that arrive in quick succession before it calls
    // the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAcceptPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_deny, "method 'btnDenyPressed'");
    view7f0a00be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDenyPressed(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AcceptOrDenyProfessional target = this.target;
    // A second unbind throws because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_request_from = null;
    target.txt_review = null;

    // Removing the listeners means the buttons no longer hold the anonymous classes that reference
    // the fragment.
    view7f0a00a5.setOnClickListener(null);
    view7f0a00a5 = null;
    view7f0a00be.setOnClickListener(null);
    view7f0a00be = null;
  }
}
