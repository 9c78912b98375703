/*
 * Extends the base FayrSelectView binding. The superclass constructor binds title and button
 * first, then this one attaches a debounced click listener on the same button id that calls
 * selectFn. unbind detaches that listener and then hands off to the superclass, which nulls the
 * view fields.
 */
package com.zenlera.fayr.customViews;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class FayrSelectInlineView_ViewBinding extends FayrSelectView_ViewBinding {
    private FayrSelectInlineView target;

    private View view7f0a00e4;

    @UiThread
    public FayrSelectInlineView_ViewBinding(FayrSelectInlineView target) {
        this(target, target);
    }

    @UiThread
    public FayrSelectInlineView_ViewBinding(final FayrSelectInlineView target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Same id as the button field bound by the superclass, so the bound field and the click
        // target are one view.
        view = Utils.findRequiredView(source, R.id.button, "method 'selectFn'");
        view7f0a00e4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectFn();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listener stops taps from reaching selectFn once unbound; the superclass
        // unbind must still run afterwards to clear title and button.
        view7f0a00e4.setOnClickListener(null);
        view7f0a00e4 = null;

        super.unbind();
    }
}
