/*
 * A full-window dialog with save and ignore buttons that forwards each click to an
 * AddExpensesAlertListener. onCreate sets the content, binds the buttons, makes the window
 * background transparent and stretches the window to fill the screen. The caller supplies the
 * listener through the listener-taking constructor, and both button handlers call it directly.
 */
package com.zenlera.fayr.customViews;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;

public class FayrExpensesAlertDialog extends Dialog {
    Context context;
    @BindView(R.id.btn_save_expense)
    Button btn_save_expense;
    @BindView(R.id.btn_ignor_expense)
    Button btn_ignor_expense;
    /**
     * Stays null unless the listener constructor is used, and neither handler checks it before
     * calling.
     */
    private AddExpensesAlertListener addExpensesAlertListener = null;


    /**
     * Leaves context and the listener unset; a dialog built this way has no receiver for its
     * button clicks.
     */
    public FayrExpensesAlertDialog(@NonNull Context context) {
        super(context);
    }

    public FayrExpensesAlertDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Both click handlers call the listener, and only this constructor
     * sets it.
     */
    public FayrExpensesAlertDialog(Context context, AddExpensesAlertListener listener) {
        super(context);
        this.context = context;
        this.addExpensesAlertListener = listener;
    }


    protected FayrExpensesAlertDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set before binding, because ButterKnife.bind on a Dialog searches its
        // window's views.
        setContentView(R.layout.add_expenses_back_alert_dialog);
        ButterKnife.bind(this);
        // A transparent window background lets the layout's own shapes show without the default
        // dialog frame.
        this.getWindow().setBackgroundDrawableResource(R.color.transparent);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // MATCH_PARENT in both directions makes the window cover the whole screen; the
        // WindowManager fetched above is not used.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @OnClick(R.id.btn_save_expense)
    public void onbtnSaveExpenseClicked(View view) {

        // The dialog does not dismiss itself here, so the listener decides whether to close it.
        addExpensesAlertListener.onSaveButtonPressed();
    }

    @OnClick(R.id.btn_ignor_expense)
    public void onIgnorBtnPressed(View view) {
        addExpensesAlertListener.onIgnorBtnPressed();
    }


    public interface AddExpensesAlertListener {
        void onSaveButtonPressed();

        void onIgnorBtnPressed();
    }

}
