/*
 * Connects BaseActionbarActivity's annotated fields and handlers to a layout. The constructor
 * finds the toolbar, title, btn_next and btn_send_referral, assigns them to the activity, and
 * installs a touch listener and a debounced click listener that call the activity's handlers. It
 * keeps both listener views so that unbind can detach them and clear the fields; unbind works once
 * per binding.
 */
package com.zenlera.fayr.modules;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrNavigator;

public class BaseActionbarActivity_ViewBinding implements Unbinder {
    private BaseActionbarActivity target;

    private View nextTouchView;

    private View sendReferralClickView;

    @UiThread
    public BaseActionbarActivity_ViewBinding(BaseActionbarActivity target) {
        // Searches from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public BaseActionbarActivity_ViewBinding(final BaseActionbarActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.titleToolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'titleToolbar'", TextView.class);
        View view;
        // findRequiredView throws when the id is absent, and the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onTouchbtn_next'");
        target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", FayrNavigator.class);
        nextTouchView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touchedView, MotionEvent event) {
                return target.onTouchbtn_next(touchedView, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_send_referral, "field 'btn_send_referral' and method 'onBtnSendReferral'");
        target.btn_send_referral = Utils.castView(view, R.id.btn_send_referral, "field 'btn_send_referral'", Button.class);
        sendReferralClickView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBtnSendReferral(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseActionbarActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of touching views that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.titleToolbar = null;
        target.btn_next = null;
        target.btn_send_referral = null;

        nextTouchView.setOnTouchListener(null);
        nextTouchView = null;
        sendReferralClickView.setOnClickListener(null);
        sendReferralClickView = null;
    }
}
