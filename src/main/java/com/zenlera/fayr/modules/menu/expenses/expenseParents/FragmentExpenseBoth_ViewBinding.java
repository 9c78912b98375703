/*
 * Binds FragmentExpenseBoth's month button, pie chart and two parent rows from its inflated
 * layout, and routes clicks on the button to on_pickerMonth_Clicked. unbind clears the fields and
 * the click listener.
 */
package com.zenlera.fayr.modules.menu.expenses.expenseParents;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrParentExpences;
import com.github.mikephil.charting.charts.PieChart;

public class FragmentExpenseBoth_ViewBinding implements Unbinder {
  private FragmentExpenseBoth target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  private View pickerMonthView;

  @UiThread
  public FragmentExpenseBoth_ViewBinding(final FragmentExpenseBoth target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so a missing R.id.pickerMonth fails
    // here, with a message naming both.
    view = Utils.findRequiredView(source, R.id.pickerMonth, "field 'btn_pickerMonth' and method 'on_pickerMonth_Clicked'");
    target.btn_pickerMonth = Utils.castView(view, R.id.pickerMonth, "field 'btn_pickerMonth'", Button.class);
    pickerMonthView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that follows another too quickly, so
    // rapid taps open one month picker rather than several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on_pickerMonth_Clicked(p0);
      }
    });
    target.pie_Chart = Utils.findRequiredViewAsType(source, R.id.pie_Chart, "field 'pie_Chart'", PieChart.class);
    target.first_Parent_Expenses = Utils.findRequiredViewAsType(source, R.id.first_Parent_Expenses, "field 'first_Parent_Expenses'", FayrParentExpences.class);
    target.second_Parent_Expenses = Utils.findRequiredViewAsType(source, R.id.second_Parent_Expenses, "field 'second_Parent_Expenses'", FayrParentExpences.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentExpenseBoth target = this.target;
    // Unbinding twice fails because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_pickerMonth = null;
    target.pie_Chart = null;
    target.first_Parent_Expenses = null;
    target.second_Parent_Expenses = null;

    // The listener is removed so the view no longer holds a reference back to the fragment through
    // the anonymous class.
    pickerMonthView.setOnClickListener(null);
    pickerMonthView = null;
  }
}
