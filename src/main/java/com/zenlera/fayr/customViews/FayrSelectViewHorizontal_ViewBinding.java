/*
 * Binds the three views FayrSelectViewHorizontal declares with @BindView (title, button and
 * childView) by looking them up under a source view, and nulls them again on unbind. The
 * one-argument constructor searches the target's own hierarchy. unbind throws on a second call
 * because it clears the stored target first.
 */
package com.zenlera.fayr.customViews;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

import me.grantland.widget.AutofitTextView;

public class FayrSelectViewHorizontal_ViewBinding implements Unbinder {
    private FayrSelectViewHorizontal target;

    @UiThread
    public FayrSelectViewHorizontal_ViewBinding(FayrSelectViewHorizontal target) {
        this(target, target);
    }

    @UiThread
    public FayrSelectViewHorizontal_ViewBinding(FayrSelectViewHorizontal target, View source) {
        this.target = target;

        // Each lookup requires the id to exist and the view to be of the given class; otherwise
        // construction fails with an exception that names the field.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AutofitTextView.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", ImageView.class);
        target.childView = Utils.findRequiredViewAsType(source, R.id.childView, "field 'childView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FayrSelectViewHorizontal target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.button = null;
        target.childView = null;
    }
}
