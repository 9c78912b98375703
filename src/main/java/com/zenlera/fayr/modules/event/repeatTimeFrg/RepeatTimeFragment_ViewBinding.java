/*
 * Binds RepeatTimeFragment's picker and button fields to their views for ButterKnife, wires the
 * button to onBtnPressed, and undoes both on unbind.
 */
package com.zenlera.fayr.modules.event.repeatTimeFrg;

import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class RepeatTimeFragment_ViewBinding implements Unbinder {
    private RepeatTimeFragment target;

    private View btnRepeateTimeView;

    @UiThread
    public RepeatTimeFragment_ViewBinding(RepeatTimeFragment frag) {
        // A dialog's views live under its window's decor view, so that view is used as the lookup
        // root.
        this(frag, frag.getWindow().getDecorView());
    }

    @UiThread
    public RepeatTimeFragment_ViewBinding(final RepeatTimeFragment target, View source) {
        this.target = target;

        target.picker_repeate_time = Utils.findRequiredViewAsType(source, R.id.picker_repeate_time, "field 'picker_repeate_time'", NumberPicker.class);
        // Looked up once as a plain View so it can serve both the field and the click listener,
        // and kept so unbind can remove the listener.
        View view = Utils.findRequiredView(source, R.id.btn_repeate_time, "field 'btn_repeate_time' and method 'onBtnPressed'");
        target.btn_repeate_time = Utils.castView(view, R.id.btn_repeate_time, "field 'btn_repeate_time'", Button.class);
        btnRepeateTimeView = view;
        // DebouncingOnClickListener drops clicks that follow another too quickly, so a fast double
        // tap reaches onBtnPressed once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnPressed(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RepeatTimeFragment target = this.target;
        // A second unbind throws, because target is set to null on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.picker_repeate_time = null;
        target.btn_repeate_time = null;

        // Removing the listener stops a later tap from calling onBtnPressed on a target that is no
        // longer bound.
        btnRepeateTimeView.setOnClickListener(null);
        btnRepeateTimeView = null;
    }
}
