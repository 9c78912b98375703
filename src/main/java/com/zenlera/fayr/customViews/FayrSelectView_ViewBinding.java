/*
 * Fills FayrSelectView's title and button fields from a source view and clears them on unbind.
 * FayrSelectInlineView_ViewBinding extends it, relying on this constructor running before its own
 * listener setup and on this unbind running after its listener is removed.
 */
package com.zenlera.fayr.customViews;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

import me.grantland.widget.AutofitTextView;

public class FayrSelectView_ViewBinding implements Unbinder {
    private FayrSelectView target;

    @UiThread
    public FayrSelectView_ViewBinding(FayrSelectView target) {
        this(target, target);
    }

    @UiThread
    public FayrSelectView_ViewBinding(FayrSelectView target, View source) {
        this.target = target;

        // A missing id or wrong view class throws here, so any layout bound to a FayrSelectView
        // must contain both title and button.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AutofitTextView.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FayrSelectView target = this.target;
        // Unbinding twice throws, because the target reference is cleared before the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.button = null;
    }
}
