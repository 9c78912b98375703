/*
 * Connects the six view fields of the check-in row holder to views in the inflated row and clears
 * them on unbind. Each Utils.findRequiredViewAsType call needs the id to exist under source with
 * the stated widget class; otherwise it fails and names the field. unbind works once only: it
 * clears target first and throws IllegalStateException if called again.
 */
package com.zenlera.fayr.customAdapter.RecycleViewAdapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class CheckinsRecycleViewAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * A non-null target means the bindings are still live; unbind sets it to null before clearing
   * the fields.
   */
  private CheckinsRecycleViewAdapter.MyViewHolder target;

  @UiThread
  public CheckinsRecycleViewAdapter$MyViewHolder_ViewBinding(CheckinsRecycleViewAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // The field ln_date and the id share a name, so renaming either one in the layout or the
    // holder breaks this lookup.
    target.ln_date = Utils.findRequiredViewAsType(source, R.id.ln_date, "field 'ln_date'", LinearLayout.class);
    target.txt_header_date = Utils.findRequiredViewAsType(source, R.id.txt_header_date, "field 'txt_header_date'", TextView.class);
    target.txt_parent_name = Utils.findRequiredViewAsType(source, R.id.txt_parent_name, "field 'txt_parent_name'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    target.txt_address_title = Utils.findRequiredViewAsType(source, R.id.txt_address_title, "field 'txt_address_title'", TextView.class);
    target.txt_note = Utils.findRequiredViewAsType(source, R.id.txt_note, "field 'txt_note'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckinsRecycleViewAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields removes the holder's references to the row's views.
    target.ln_date = null;
    target.txt_header_date = null;
    target.txt_parent_name = null;
    target.txtTime = null;
    target.txt_address_title = null;
    target.txt_note = null;
  }
}
