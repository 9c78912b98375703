/*
 * Binds FayrTextView's single title field to the AutofitTextView with id title under a source
 * view, and nulls it on unbind.
 */
package com.zenlera.fayr.customViews;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

import me.grantland.widget.AutofitTextView;

public class FayrTextView_ViewBinding implements Unbinder {
    private FayrTextView target;

    @UiThread
    public FayrTextView_ViewBinding(FayrTextView target) {
        this(target, target);
    }

    @UiThread
    public FayrTextView_ViewBinding(FayrTextView target, View source) {
        this.target = target;

        // Throws if the layout lacks a view with id title, or if that view is not an
        // AutofitTextView.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AutofitTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FayrTextView target = this.target;
        // A second unbind throws, since the stored target is cleared first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
    }
}
