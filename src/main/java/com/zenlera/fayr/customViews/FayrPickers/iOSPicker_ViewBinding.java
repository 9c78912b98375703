/*
 * Connects an iOSPicker to the views inside its inflated layout. It looks up the four wheels, the
 * title and the button by id, stores them in the picker's fields, and gives the button and the
 * dismiss area click listeners that both call dismissPopWin. unbind reverses this by clearing the
 * fields and the listeners.
 */
package com.zenlera.fayr.customViews.FayrPickers;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.popupwindow.LoopView;

public class iOSPicker_ViewBinding implements Unbinder {
  private iOSPicker target;

  private View btnIosPickerView;

  private View lnDismissView;

  /**
   * Each lookup throws if its id is missing from source or has the wrong view type, so the layout
   * must contain every one of these views.
   */
  @UiThread
  public iOSPicker_ViewBinding(iOSPicker target, View source) {
    this.target = target;

    target.ios_datepicker = Utils.findRequiredViewAsType(source, R.id.ios_date_picker, "field 'ios_datepicker'", LoopView.class);
    target.ios_am_pm_picker = Utils.findRequiredViewAsType(source, R.id.ios_am_pm_picker, "field 'ios_am_pm_picker'", LoopView.class);
    target.ios_hours_picker = Utils.findRequiredViewAsType(source, R.id.ios_hours_picker, "field 'ios_hours_picker'", LoopView.class);
    target.ios_min_picker = Utils.findRequiredViewAsType(source, R.id.ios_min_picker, "field 'ios_min_picker'", LoopView.class);
    target.txt_ios_picker_title = Utils.findRequiredViewAsType(source, R.id.txt_ios_picker_title, "field 'txt_ios_picker_title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_ios_picker, "field 'btn_ios_picker' and method 'dismissPopWin'");
    target.btn_ios_picker = Utils.castView(view, R.id.btn_ios_picker, "field 'btn_ios_picker'", TextView.class);
    btnIosPickerView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap does not start two slide-out animations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.dismissPopWin();
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_dismiss, "method 'dismissPopWin'");
    lnDismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.dismissPopWin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    iOSPicker target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of touching
    // already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ios_datepicker = null;
    target.ios_am_pm_picker = null;
    target.ios_hours_picker = null;
    target.ios_min_picker = null;
    target.txt_ios_picker_title = null;
    target.btn_ios_picker = null;

    btnIosPickerView.setOnClickListener(null);
    btnIosPickerView = null;
    lnDismissView.setOnClickListener(null);
    lnDismissView = null;
  }
}
