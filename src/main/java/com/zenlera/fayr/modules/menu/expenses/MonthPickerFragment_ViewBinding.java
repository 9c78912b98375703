/*
 * Connects MonthPickerFragment's annotated picker and button fields, and its click handler, to
 * views found under a root view. unbind clears them again.
 */
package com.zenlera.fayr.modules.menu.expenses;

import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class MonthPickerFragment_ViewBinding implements Unbinder {
  private MonthPickerFragment target;

  private View view7f0a00d1;

  @UiThread
  public MonthPickerFragment_ViewBinding(MonthPickerFragment target) {
    // With no explicit root, views are looked up in the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonthPickerFragment_ViewBinding(final MonthPickerFragment target, View source) {
    this.target = target;

    View view;
    target.picker_repeate_time = Utils.findRequiredViewAsType(source, R.id.picker_repeate_time, "field 'picker_repeate_time'", NumberPicker.class);
    // Throws an exception naming the field and method if the button is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_repeate_time, "field 'btn_repeate_time' and method 'onBtnPressed'");
    target.btn_repeate_time = Utils.castView(view, R.id.btn_repeate_time, "field 'btn_repeate_time'", Button.class);
    // Kept so that unbind can detach the click listener.
    view7f0a00d1 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the previous one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnPressed(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthPickerFragment target = this.target;
    // A second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picker_repeate_time = null;
    target.btn_repeate_time = null;

    view7f0a00d1.setOnClickListener(null);
    view7f0a00d1 = null;
  }
}
