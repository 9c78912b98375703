/*
 * Binds a professional list holder: the constructor finds the name and status text views and makes
 * a click on the root_prof view call the holder's itemProfPressed. Unbind clears both fields,
 * detaches the click listener and forgets the view; a second call throws because target is already
 * null.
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

public class ProfessionalRecycleViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProfessionalRecycleViewAdapter.ViewHolder target;

  /**
   * The clicked view, kept so unbind can remove its listener.
   */
  private View view2131362674;

  @UiThread
  public ProfessionalRecycleViewAdapter$ViewHolder_ViewBinding(final ProfessionalRecycleViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.txtItemChild = Utils.findRequiredViewAsType(source, R.id.txtitemChild, "field 'txtItemChild'", TextView.class);
    target.txt_status = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txt_status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.root_prof, "method 'itemProfPressed'");
    view2131362674 = view;
    // A debouncing listener, so rapid repeated taps are not all forwarded to itemProfPressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemProfPressed(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfessionalRecycleViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtItemChild = null;
    target.txt_status = null;

    view2131362674.setOnClickListener(null);
    view2131362674 = null;
  }
}
