/*
 * Shows a full-screen dialog with a title, body text and two buttons, and forwards each button tap
 * to a FayrChoiceAlertListener. onCreate sets the layout and then binds the views. The text
 * setters therefore only take effect once the dialog has been created. The click methods are
 * reached through the listeners that FayrChoiceAlert_ViewBinding attaches.
 */
package com.zenlera.fayr.customViews.customAlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;

public class FayrChoiceAlert extends Dialog {
    Context context;
    /**
     * Receives button taps. Only the constructor that takes a listener sets it, so dialogs built
     * with the other constructors ignore taps.
     */
    FayrChoiceAlertListener listener;

    @BindView(R.id.txt_titleFeedbak)
    TextView txt_titleFeedbak;

    public FayrChoiceAlert(Context context, FayrChoiceAlertListener fayrChoiceAlertListener) {
        super(context);
        this.context = context;
        this.listener = fayrChoiceAlertListener;
    }

    public FayrChoiceAlert(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected FayrChoiceAlert(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_feedback);
        // Must come after setContentView, because binding looks the views up in the window's decor
        // view and fails if they are not yet inflated.
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // Stretches the window over the whole screen; with the transparent background set above,
        // only the layout's own views are drawn.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);


    }

    @BindView(R.id.txt_notefeedback)
    TextView txt_notefeedback;


    /**
     * The view stays null until onCreate has bound it, so text set before the dialog is first
     * shown is dropped rather than kept.
     */
    public void setTitleText(String text){
        if (txt_titleFeedbak != null)
        txt_titleFeedbak.setText(text);
    }


    public void txt_body(String text){
        if (txt_notefeedback != null)
            txt_notefeedback.setText(text);
    }

    /**
     * Reached through the binding class's debouncing click listener; with no listener the tap does
     * nothing.
     */
    @OnClick(R.id.btn_rightbutton)
    public void rightButtonClicked(View v){
        if (listener != null)
            listener.onRightButtonClicked(v);

    }

    @OnClick(R.id.btn_leftbutton)
    public void leftButtinClicked(View v){
        if (listener!= null)
            listener.onLeftbuttonClicked(v);
    }






    /**
     * Each callback receives the button view that was tapped.
     */
    public interface  FayrChoiceAlertListener {

        void onRightButtonClicked(View v);
        void onLeftbuttonClicked(View v);
    }

}
