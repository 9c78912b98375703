/*
 * Connects RepeatTimeBottomSheetFragment's picker field to its view for ButterKnife, and clears
 * the field again on unbind.
 */
package com.zenlera.fayr.modules.event.repeatTimeFrg;

import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class RepeatTimeBottomSheetFragment_ViewBinding implements Unbinder {
    private RepeatTimeBottomSheetFragment target;

    @UiThread
    public RepeatTimeBottomSheetFragment_ViewBinding(RepeatTimeBottomSheetFragment target, View source) {
        this.target = target;

        // Throws IllegalStateException naming the field if the source has no view with this id or
        // the view is not a NumberPicker.
        target.picker_repeat_time = Utils.findRequiredViewAsType(source, R.id.picker_repeat_time, "field 'picker_repeat_time'", NumberPicker.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RepeatTimeBottomSheetFragment target = this.target;
        // A second unbind throws, because target is set to null on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.picker_repeat_time = null;
    }
}
