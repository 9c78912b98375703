/*
 * Binds a private-note list holder: the constructor finds the title and body text views in the row
 * and assigns them to the holder, throwing if either is missing, and unbind sets them back to
 * null. A second unbind call throws because target is already cleared.
 */
package com.zenlera.fayr.customAdapter.RecycleViewAdapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class PrivateNoteRecycleViewerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind; its null value marks the bindings as cleared.
   */
  private PrivateNoteRecycleViewerAdapter.MyViewHolder target;

  @UiThread
  public PrivateNoteRecycleViewerAdapter$MyViewHolder_ViewBinding(PrivateNoteRecycleViewerAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.txt_private_note_title = Utils.findRequiredViewAsType(source, R.id.txt_private_note_title, "field 'txt_private_note_title'", TextView.class);
    target.txt_private_note_body = Utils.findRequiredViewAsType(source, R.id.txt_private_note_body, "field 'txt_private_note_body'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateNoteRecycleViewerAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_private_note_title = null;
    target.txt_private_note_body = null;
  }
}
