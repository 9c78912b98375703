/*
 * Binds FragmentExpenseFirstParent's empty-state panel and expense RecyclerView from its inflated
 * layout, and clears both fields on unbind.
 */
package com.zenlera.fayr.modules.menu.expenses.expenseParents;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class FragmentExpenseFirstParent_ViewBinding implements Unbinder {
  private FragmentExpenseFirstParent target;

  @UiThread
  public FragmentExpenseFirstParent_ViewBinding(FragmentExpenseFirstParent target, View source) {
    this.target = target;

    // Both lookups fail at bind time, naming the field, if the view is missing or has the wrong
    // type.
    target.linearLayout_add_first_expense = Utils.findRequiredViewAsType(source, R.id.add_first_expense, "field 'linearLayout_add_first_expense'", LinearLayout.class);
    target.rc_user_expenses = Utils.findRequiredViewAsType(source, R.id.rc_user_expenses, "field 'rc_user_expenses'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentExpenseFirstParent target = this.target;
    // Unbinding twice fails because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout_add_first_expense = null;
    target.rc_user_expenses = null;
  }
}
