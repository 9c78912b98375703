/*
 * Wires FayrSyncAlertDialog's two buttons, btn_skip_sync and btn_sync, to its onbtkSkipSyncClicked
 * and onBtnSyncClicked handlers through debounced click listeners. Each button is kept in a field
 * so unbind can detach its listener again. The dialog has no bound fields, so binding and
 * unbinding touch only listeners.
 */
package com.zenlera.fayr.customViews;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class FayrSyncAlertDialog_ViewBinding implements Unbinder {
    private FayrSyncAlertDialog target;

    private View view7f0a00d9;

    private View view7f0a00da;

    @UiThread
    public FayrSyncAlertDialog_ViewBinding(FayrSyncAlertDialog target) {
        // A dialog is not itself a view, so lookups start from its window's decor view, which must
        // already hold the content set in onCreate.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FayrSyncAlertDialog_ViewBinding(final FayrSyncAlertDialog target, View source) {
        this.target = target;

        View view;
        // Each button is a required view, so a layout missing either id fails binding; the
        // debounced listener ignores extra taps in quick succession and passes the tapped view on
        // to the handler.
        view = Utils.findRequiredView(source, R.id.btn_skip_sync, "method 'onbtkSkipSyncClicked'");
        view7f0a00d9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onbtkSkipSyncClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sync, "method 'onBtnSyncClicked'");
        view7f0a00da = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnSyncClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing both listeners stops taps from reaching the dialog's handlers after unbinding;
        // a second unbind throws before touching these fields.
        view7f0a00d9.setOnClickListener(null);
        view7f0a00d9 = null;
        view7f0a00da.setOnClickListener(null);
        view7f0a00da = null;
    }
}
