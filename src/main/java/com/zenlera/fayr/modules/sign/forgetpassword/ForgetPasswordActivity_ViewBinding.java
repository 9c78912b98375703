/*
 * Binds ForgetPasswordActivity's email field and its input layout to views looked up by id, and
 * routes clicks on the send button to onSendButtonClicked. ButterKnife's findRequired lookups
 * throw if an id is missing from the layout, so the layout must contain all three views. unbind
 * undoes every assignment and removes the click listener.
 */
package com.zenlera.fayr.modules.sign.forgetpassword;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.google.android.material.textfield.TextInputLayout;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * Holds the send button so that unbind can later remove its listener.
   */
  private View view2131362720;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Without an explicit root, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.editTextEmail, "field 'emailEditText'", EditText.class);
    target.emailInputLayout = Utils.findRequiredViewAsType(source, R.id.inputEmail, "field 'emailInputLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.sendButton, "method 'onSendButtonClicked'");
    view2131362720 = view;
    // DebouncingOnClickListener ignores extra taps that arrive in quick succession, which keeps a
    // double tap from starting two animations and two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendButtonClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // Bindings can be cleared only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEditText = null;
    target.emailInputLayout = null;

    // Removing the listener releases the anonymous class that still refers to the activity.
    view2131362720.setOnClickListener(null);
    view2131362720 = null;
  }
}
