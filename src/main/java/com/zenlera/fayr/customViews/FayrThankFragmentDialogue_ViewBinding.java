/*
 * Connects the btn_thanks_cancel button to FayrThankFragmentDialogue.omBtnthanks through a
 * debounced click listener and detaches it on unbind; no fields of the target are assigned.
 */
package com.zenlera.fayr.customViews;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class FayrThankFragmentDialogue_ViewBinding implements Unbinder {
    private FayrThankFragmentDialogue target;

    private View view7f0a00dd;

    @UiThread
    public FayrThankFragmentDialogue_ViewBinding(final FayrThankFragmentDialogue target, View source) {
        this.target = target;

        View view;
        // Binding fails with an exception if that id is missing under source.
        view = Utils.findRequiredView(source, R.id.btn_thanks_cancel, "method 'omBtnthanks'");
        view7f0a00dd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.omBtnthanks(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clears the listener so the button no longer calls into the target after unbinding; a
        // repeated unbind throws before reaching this.
        view7f0a00dd.setOnClickListener(null);
        view7f0a00dd = null;
    }
}
