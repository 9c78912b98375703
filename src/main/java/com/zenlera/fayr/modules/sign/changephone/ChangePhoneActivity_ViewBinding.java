/*
 * Connects ChangePhoneActivity's phone-number field and its TextInputLayout to the activity's
 * fields. It also attaches a debounced click listener on sendButton that forwards the clicked view
 * to onSendButtonClicked. Only the send button is kept in this object, because its listener is the
 * only one unbind has to detach. unbind also clears the two fields and may run only once.
 */
package com.zenlera.fayr.modules.sign.changephone;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.google.android.material.textfield.TextInputLayout;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  private ChangePhoneActivity target;

  private View view2131362720;

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    target.phoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.editTextPhoneNumber, "field 'phoneNumberEditText'", EditText.class);
    target.phoneNumberInputLayout = Utils.findRequiredViewAsType(source, R.id.inputPhoneNumber, "field 'phoneNumberInputLayout'", TextInputLayout.class);
    // The send button has no activity field; it is looked up only to receive the click listener.
    view = Utils.findRequiredView(source, R.id.sendButton, "method 'onSendButtonClicked'");
    view2131362720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSendButtonClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneActivity target = this.target;
    // target becomes null after the first call, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumberEditText = null;
    target.phoneNumberInputLayout = null;

    view2131362720.setOnClickListener(null);
    view2131362720 = null;
  }
}
