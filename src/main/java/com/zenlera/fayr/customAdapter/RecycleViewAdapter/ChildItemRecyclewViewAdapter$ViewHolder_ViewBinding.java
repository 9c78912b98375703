/*
 * Binds a ChildItemRecyclewViewAdapter.ViewHolder to its inflated row by filling the holder's text
 * field and routing debounced clicks on the row root to the holder's onClick, and unbind undoes
 * both. The constructor must run before unbind, and unbind may run only once per binding.
 */
package com.zenlera.fayr.customAdapter.RecycleViewAdapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class ChildItemRecyclewViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChildItemRecyclewViewAdapter.ViewHolder target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was attached to.
   */
  private View view2131362674;

  @UiThread
  public ChildItemRecyclewViewAdapter$ViewHolder_ViewBinding(final ChildItemRecyclewViewAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.txtitemChild = Utils.findRequiredViewAsType(source, R.id.txtitemChild, "field 'txtitemChild'", TextView.class);
    view = Utils.findRequiredView(source, R.id.root_prof, "method 'onClick'");
    view2131362674 = view;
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
    ChildItemRecyclewViewAdapter.ViewHolder target = this.target;
    // The first call nulls target, so a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtitemChild = null;

    view2131362674.setOnClickListener(null);
    view2131362674 = null;
  }
}
