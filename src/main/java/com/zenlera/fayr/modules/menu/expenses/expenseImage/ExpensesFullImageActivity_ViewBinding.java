/*
 * Connects ExpensesFullImageActivity's image field to its layout view after the parent class has
 * bound its own fields, and clears it again in reverse order on unbind.
 */
package com.zenlera.fayr.modules.menu.expenses.expenseImage;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity_ViewBinding;

public class ExpensesFullImageActivity_ViewBinding extends BaseActionbarActivity_ViewBinding {
  private ExpensesFullImageActivity target;

  @UiThread
  public ExpensesFullImageActivity_ViewBinding(ExpensesFullImageActivity target) {
    // With no root view given, the window's decor view is used, so any view in the activity's
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpensesFullImageActivity_ViewBinding(ExpensesFullImageActivity target, View source) {
    super(target, source);

    this.target = target;

    // Utils.findRequiredViewAsType fails at bind time with the quoted field name if the id is
    // absent or not an ImageView.
    target.expenses_full_imageview = Utils.findRequiredViewAsType(source, R.id.expenses_full_imageview, "field 'expenses_full_imageview'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExpensesFullImageActivity target = this.target;
    // A second unbind is rejected because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expenses_full_imageview = null;

    // The parent is unbound last, after this class has cleared its own field.
    super.unbind();
  }
}
