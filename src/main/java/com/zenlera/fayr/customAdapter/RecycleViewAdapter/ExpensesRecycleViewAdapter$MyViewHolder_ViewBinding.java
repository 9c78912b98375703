/*
 * Binds an expense row's view holder to its layout. The constructor finds each required child view
 * by id, casts it to the field's type and stores it in the holder. It then attaches a click
 * listener to the row's main view that forwards taps to the holder's onClick. unbind undoes this
 * by clearing those fields and removing the listener so the views can be released. Each binding
 * can be unbound once, and a second call throws.
 */
package com.zenlera.fayr.customAdapter.RecycleViewAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class ExpensesRecycleViewAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ExpensesRecycleViewAdapter.MyViewHolder target;

  /**
   * Holds the clicked view so unbind can remove the listener from the same view it was attached
   * to.
   */
  private View view7f0a034b;

  @UiThread
  public ExpensesRecycleViewAdapter$MyViewHolder_ViewBinding(
      final ExpensesRecycleViewAdapter.MyViewHolder target, View source) {
    this.target = target;

    View view;
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", ImageView.class);
    target.txtItemName = Utils.findRequiredViewAsType(source, R.id.txtItemName, "field 'txtItemName'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", TextView.class);
    target.txtCategory = Utils.findRequiredViewAsType(source, R.id.txtCategory, "field 'txtCategory'", TextView.class);
    target.userColor = Utils.findRequiredViewAsType(source, R.id.userColor, "field 'userColor'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rc_expenses_main_view, "method 'onClick'");
    view7f0a034b = view;
    // ButterKnife's debouncing wrapper ignores a repeat click that arrives while an earlier one is
    // still being dispatched. It then passes the clicked view to the holder's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpensesRecycleViewAdapter.MyViewHolder target = this.target;
    // The target field doubles as the bound flag. Null means unbind already ran, so a second call
    // fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.txtItemName = null;
    target.txtDate = null;
    target.txtAmount = null;
    target.txtCategory = null;
    target.userColor = null;

    view7f0a034b.setOnClickListener(null);
    view7f0a034b = null;
  }
}
