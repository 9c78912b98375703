/*
 * A full-screen dialog with two buttons, skip and sync, that forward their clicks to a
 * FayrSyncCalendarListner supplied by the caller. onCreate sets the layout, makes the window
 * background transparent and stretches the window over the whole screen, then binds the click
 * handlers. Each handler calls the listener only when one was given, so a dialog built without a
 * listener shows the buttons but reacts to nothing.
 */
package com.zenlera.fayr.customViews;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;

public class FayrSyncAlertDialog extends Dialog {

    Context context;

    private FayrSyncCalendarListner listener = null;

    public FayrSyncAlertDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);

    }

    /**
     * The only constructor that stores a listener and context; the other two leave listener null.
     */
    public FayrSyncAlertDialog(@NonNull Context context, FayrSyncCalendarListner listener) {
        super(context);
        this.listener = listener;
        this.context = context;
    }

    protected FayrSyncAlertDialog(@NonNull Context context, boolean cancelable,
                                  @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sync_alert_dialog);
        // A transparent background plus MATCH_PARENT in both directions means only what
        // sync_alert_dialog itself draws is visible, spread across the full screen.
        getWindow().setBackgroundDrawableResource(R.color.transparent);

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        // Must follow setContentView, because binding looks the buttons up under the window's
        // decor view, which holds them only once the content is set.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_skip_sync)
    public void onbtkSkipSyncClicked(View v) {
        // With a null listener the tap does nothing; neither handler dismisses the dialog.
        if (listener != null) {
            listener.onSkipListner();
        }
    }

    @OnClick(R.id.btn_sync)
    public void onBtnSyncClicked(View v) {
        if (listener != null) {
            listener.onSyncListner();
        }
    }

    /**
     * Neither callback is followed by a dismiss in this class, so an implementation that wants the
     * dialog closed must do it itself.
     */
    public interface FayrSyncCalendarListner {
        void onSkipListner();

        void onSyncListner();
    }
}
