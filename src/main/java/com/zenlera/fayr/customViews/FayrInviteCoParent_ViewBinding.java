/*
 * Assigns FayrInviteCoParent's two message fields, wires its invite button to the click handler,
 * and reverses both in unbind, which may run once per binding.
 */
package com.zenlera.fayr.customViews;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

import me.grantland.widget.AutofitTextView;

public class FayrInviteCoParent_ViewBinding implements Unbinder {
  private FayrInviteCoParent target;

  private View btnInviteCo;

  @UiThread
  public FayrInviteCoParent_ViewBinding(FayrInviteCoParent target) {
    // The view is its own source because setUp already inflated the layout into it.
    this(target, target);
  }

  @UiThread
  public FayrInviteCoParent_ViewBinding(final FayrInviteCoParent target, View source) {
    this.target = target;

    View view;
    // Either lookup throws if its id is missing or the view is not an AutofitTextView.
    target.auto_msg_title = Utils.findRequiredViewAsType(source, R.id.auto_msg_title, "field 'auto_msg_title'", AutofitTextView.class);
    target.auto_msg_sub_title = Utils.findRequiredViewAsType(source, R.id.auto_msg_sub_title, "field 'auto_msg_sub_title'", AutofitTextView.class);
    // The button is bound only for its click, so it is kept here rather than on the target.
    view = Utils.findRequiredView(source, R.id.btn_invite_co, "method 'onBtnInviteCoClicked'");
    btnInviteCo = view;
    // The debouncing listener filters rapid repeat taps before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnInviteCoClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FayrInviteCoParent target = this.target;
    // A second unbind throws here because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.auto_msg_title = null;
    target.auto_msg_sub_title = null;

    // Detaching the listener drops the button's reference back to the view.
    btnInviteCo.setOnClickListener(null);
    btnInviteCo = null;
  }
}
