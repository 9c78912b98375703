/*
 * Binds the four views that FragmentExpenseSecondParent marks with @BindView to its fields,
 * looking each one up by id in the inflated root and checking its type. unbind clears the same
 * fields and can run only once per binding.
 */
package com.zenlera.fayr.modules.menu.expenses.expenseParents;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrInviteCoParent;

public class FragmentExpenseSecondParent_ViewBinding implements Unbinder {
  private FragmentExpenseSecondParent target;

  @UiThread
  public FragmentExpenseSecondParent_ViewBinding(FragmentExpenseSecondParent target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing from
    // the layout or the view has a different type, so layout changes must keep these ids and
    // types.
    target.second_parent_linear_layout = Utils.findRequiredViewAsType(source, R.id.second_parent_linear_layout, "field 'second_parent_linear_layout'", LinearLayout.class);
    target.txt_parent_name = Utils.findRequiredViewAsType(source, R.id.txt_parent_name, "field 'txt_parent_name'", TextView.class);
    target.fayr_invite_coparent_expense = Utils.findRequiredViewAsType(source, R.id.fayr_invite_coparent_expense, "field 'fayr_invite_coparent_expense'", FayrInviteCoParent.class);
    target.rc_coParent_expenses = Utils.findRequiredViewAsType(source, R.id.rc_coParent_expenses, "field 'rc_coParent_expenses'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentExpenseSecondParent target = this.target;
    // A second unbind throws instead of silently doing nothing, because the target reference is
    // cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.second_parent_linear_layout = null;
    target.txt_parent_name = null;
    target.fayr_invite_coparent_expense = null;
    target.rc_coParent_expenses = null;
  }
}
