/*
 * Binds the calendar view and time-range field of a calendar row to its view holder. It also sends
 * clicks on the row container to the holder's click method. ButterKnife's
 * DebouncingOnClickListener ignores a click that follows another before the next frame. unbind
 * nulls the fields, detaches the listener and throws if called twice.
 */
package com.zenlera.fayr.customAdapter.RecycleViewAdapter;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrCustomViewCalendar;

public class CalendarRecycleViewAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CalendarRecycleViewAdapter.MyViewHolder target;

  /**
   * Kept only so unbind can remove the listener it attaches.
   */
  private View lnCalItemView;

  @UiThread
  public CalendarRecycleViewAdapter$MyViewHolder_ViewBinding(final CalendarRecycleViewAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.item_calendar_view = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'item_calendar_view'", FayrCustomViewCalendar.class);
    target.edt_timerange = Utils.findRequiredViewAsType(source, R.id.edt_timerange, "field 'edt_timerange'", EditText.class);
    // The quoted text names the bound method in the error thrown if the container id is missing.
    view = Utils.findRequiredView(source, R.id.ln_cal_item, "method 'ln_cal_item_click'");
    lnCalItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ln_cal_item_click(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarRecycleViewAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_calendar_view = null;
    target.edt_timerange = null;

    // Detaching the listener drops the last reference the container holds to the cleared holder.
    lnCalItemView.setOnClickListener(null);
    lnCalItemView = null;
  }
}
