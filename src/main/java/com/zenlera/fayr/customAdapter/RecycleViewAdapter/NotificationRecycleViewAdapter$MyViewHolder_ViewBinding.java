/*
 * Links a notification row's holder to its views. The constructor looks up seven TextViews by id
 * inside the row view and assigns them straight into the holder's fields, and unbind nulls them
 * again. The binding keeps its own reference to the holder and clears it first, so each binding
 * can be unbound only once.
 */
package com.zenlera.fayr.customAdapter.RecycleViewAdapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class NotificationRecycleViewAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the "already cleared" marker.
   */
  private NotificationRecycleViewAdapter.MyViewHolder target;

  @UiThread
  public NotificationRecycleViewAdapter$MyViewHolder_ViewBinding(
      NotificationRecycleViewAdapter.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // row layout or is not a TextView, so a layout change fails at bind time rather than showing
    // up as a later null.
    target.txt_not_title = Utils.findRequiredViewAsType(source, R.id.txt_not_title, "field 'txt_not_title'", TextView.class);
    target.txt_isread = Utils.findRequiredViewAsType(source, R.id.txt_isread, "field 'txt_isread'", TextView.class);
    target.txt_note_note = Utils.findRequiredViewAsType(source, R.id.txt_note_note, "field 'txt_note_note'", TextView.class);
    target.txt_not_desc = Utils.findRequiredViewAsType(source, R.id.txt_not_desc, "field 'txt_not_desc'", TextView.class);
    target.txt_not_children = Utils.findRequiredViewAsType(source, R.id.txt_not_children, "field 'txt_not_children'", TextView.class);
    target.txt_note_date_requested = Utils.findRequiredViewAsType(source, R.id.txt_note_date_requested, "field 'txt_note_date_requested'", TextView.class);
    target.txt_not_confirmation = Utils.findRequiredViewAsType(source, R.id.txt_not_confirmation, "field 'txt_not_confirmation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationRecycleViewAdapter.MyViewHolder target = this.target;
    // A second unbind call ends here, because the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_not_title = null;
    target.txt_isread = null;
    target.txt_note_note = null;
    target.txt_not_desc = null;
    target.txt_not_children = null;
    target.txt_note_date_requested = null;
    target.txt_not_confirmation = null;
  }
}
