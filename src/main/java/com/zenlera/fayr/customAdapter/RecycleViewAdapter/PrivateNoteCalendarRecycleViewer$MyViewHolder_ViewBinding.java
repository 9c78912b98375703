/*
 * Binds a calendar private-note holder: the constructor finds the note edit text and the note text
 * view, and makes a click on the ln_pn_ca view call the holder's ln_pn_ca_onClick. Unbind nulls
 * both fields and removes that listener; a second call throws.
 */
package com.zenlera.fayr.customAdapter.RecycleViewAdapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class PrivateNoteCalendarRecycleViewer$MyViewHolder_ViewBinding implements Unbinder {
  private PrivateNoteCalendarRecycleViewer.MyViewHolder target;

  /**
   * Keeps the clicked view so unbind can detach its listener and drop the reference.
   */
  private View view2131362430;

  @UiThread
  public PrivateNoteCalendarRecycleViewer$MyViewHolder_ViewBinding(final PrivateNoteCalendarRecycleViewer.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.edt_private_note_calendar = Utils.findRequiredViewAsType(source, R.id.edt_private_note_calendar, "field 'edt_private_note_calendar'", EditText.class);
    target.txt_note = Utils.findRequiredViewAsType(source, R.id.txt_private_note_calendar, "field 'txt_note'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ln_pn_ca, "method 'ln_pn_ca_onClick'");
    view2131362430 = view;
    // A debouncing listener, so a burst of rapid taps is not all passed on to the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ln_pn_ca_onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateNoteCalendarRecycleViewer.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_private_note_calendar = null;
    target.txt_note = null;

    view2131362430.setOnClickListener(null);
    view2131362430 = null;
  }
}
