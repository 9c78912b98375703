/*
 * Binds FayrExpensesAlertDialog's save and ignore buttons to their fields and attaches debounced
 * click listeners that call the dialog's handlers; unbind clears the fields and listeners once.
 */
package com.zenlera.fayr.customViews;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class FayrExpensesAlertDialog_ViewBinding implements Unbinder {
  private FayrExpensesAlertDialog target;

  private View btnSaveExpense;

  private View btnIgnorExpense;

  @UiThread
  public FayrExpensesAlertDialog_ViewBinding(FayrExpensesAlertDialog target) {
    // Uses the window's decor view as source, so this must run after setContentView has filled the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FayrExpensesAlertDialog_ViewBinding(final FayrExpensesAlertDialog target, View source) {
    this.target = target;

    View view;
    // Both a field and a method are bound, so the message names both for the error raised when the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.btn_save_expense, "field 'btn_save_expense' and method 'onbtnSaveExpenseClicked'");
    // castView throws if the view is not a Button, before any listener is attached.
    target.btn_save_expense = Utils.castView(view, R.id.btn_save_expense, "field 'btn_save_expense'", Button.class);
    btnSaveExpense = view;
    // Clicks reach the dialog through this listener; repeat taps in quick succession are filtered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onbtnSaveExpenseClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ignor_expense, "field 'btn_ignor_expense' and method 'onIgnorBtnPressed'");
    target.btn_ignor_expense = Utils.castView(view, R.id.btn_ignor_expense, "field 'btn_ignor_expense'", Button.class);
    btnIgnorExpense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIgnorBtnPressed(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FayrExpensesAlertDialog target = this.target;
    // The local copy lets the fields be cleared after this.target is nulled, while a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_save_expense = null;
    target.btn_ignor_expense = null;

    // Listeners are removed through the saved views, since the target's fields were already nulled
    // above.
    btnSaveExpense.setOnClickListener(null);
    btnSaveExpense = null;
    btnIgnorExpense.setOnClickListener(null);
    btnIgnorExpense = null;
  }
}
