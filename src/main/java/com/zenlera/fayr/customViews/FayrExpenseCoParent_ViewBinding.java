/*
 * Looks up the invite button under FayrExpenseCoParent and routes its clicks to the view's
 * onBtnInviteCoClicked; unbind detaches that listener once per binding.
 */
package com.zenlera.fayr.customViews;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class FayrExpenseCoParent_ViewBinding implements Unbinder {
  private FayrExpenseCoParent target;

  /**
   * Kept so unbind can remove the click listener; the view class itself has no field for this
   * button.
   */
  private View btnInviteCo;

  @UiThread
  public FayrExpenseCoParent_ViewBinding(FayrExpenseCoParent target) {
    this(target, target);
  }

  @UiThread
  public FayrExpenseCoParent_ViewBinding(final FayrExpenseCoParent target, View source) {
    this.target = target;

    View view;
    // Only the method is bound here, so no field on the target receives this view; a missing id
    // still throws.
    view = Utils.findRequiredView(source, R.id.btn_invite_co, "method 'onBtnInviteCoClicked'");
    btnInviteCo = view;
    // The debouncing listener filters rapid repeat clicks, so quick double taps should not start
    // the activity twice.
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
    // Unlike the sibling bindings this checks the field directly, but a second unbind still
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener ends the reference from the button back to the target.
    btnInviteCo.setOnClickListener(null);
    btnInviteCo = null;
  }
}
