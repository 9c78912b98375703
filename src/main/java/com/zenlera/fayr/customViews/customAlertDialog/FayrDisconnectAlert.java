/*
 * Shows a full-screen dialog with a title, a body and three buttons (disconnect, block and
 * cancel), and reports the chosen action to a FayrDiconnectListsner. Each tap first plays the
 * FayrAnimations bounce on the tapped button. The listener is called only from the animation's end
 * callback, so the action happens after the bounce has finished. The views are bound in onCreate
 * after the layout is set, and the text setters and isBlock act on those bound views.
 */
package com.zenlera.fayr.customViews.customAlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.utils.FayrAnimations;

public class FayrDisconnectAlert extends Dialog {

   Context context;
   /**
    * Only the constructor that takes a listener sets this and context; with the other constructors
    * no tap reaches a listener.
    */
   FayrDiconnectListsner listener;
    @BindView(R.id.txt_disconnect_title)
    TextView txt_disconnect_title;

    public FayrDisconnectAlert(Context context, FayrDiconnectListsner fayrDiconnectListsner) {
        super(context);
        this.context = context;
        this.listener = fayrDiconnectListsner;
    }

    public FayrDisconnectAlert(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected FayrDisconnectAlert(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_disconnect);
        // Must follow setContentView so the views exist in the decor view when binding looks them
        // up.
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
    }

    @BindView(R.id.txt_disconnect_body)
    TextView txt_disconnect_body;

    /**
     * Bound to the btn_disconnect_and_erease view; its clicks go to rightButtonClicked.
     */
    @BindView(R.id.btn_disconnect_and_erease)
    Button btn_disconnect_disconnect;

    @BindView(R.id.btn_cancel)
    Button btn_disconnect_cancel;

    @BindView(R.id.btn_block)
    Button btn_block;


    /**
     * The view stays null until onCreate runs, so text set before the dialog is first shown is
     * ignored.
     */
    public void setTitleText(String text){
        if (txt_disconnect_title != null)
            txt_disconnect_title.setText(text);
    }


    public void txt_body(String text){
        if (txt_disconnect_body != null)
            txt_disconnect_body.setText(text);
    }

    /**
     * Passing true hides the block button and false shows it. The dialog must already be created,
     * because btn_block is only set once onCreate has bound the views.
     */
    public void isBlock(boolean isBlock){
        if (isBlock)
            btn_block.setVisibility(View.GONE);
        else
            btn_block.setVisibility(View.VISIBLE);
    }



    @OnClick(R.id.btn_disconnect_and_erease)
    public void rightButtonClicked(View v){
        // With no listener nothing happens, not even the animation; otherwise disconnectPressed
        // runs only when the bounce ends.
        if (listener!= null) {
            new FayrAnimations(context).scaleLikeBounce_(v, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // v is captured from the enclosing method, so the listener receives the same
                    // button that was tapped.
                    listener.disconnectPressed(v);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }


    /**
     * Bound to btn_block, so this reports blockPressed after the bounce ends.
     */
    @OnClick(R.id.btn_block)
    public void leftButtinClicked(View v){
        if (listener != null) {

            new FayrAnimations(context).scaleLikeBounce_(v, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    listener.blockPressed(v);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * The dialog is not dismissed here; closing it is left to the listener's cancelPressed, as
     * with the other two buttons.
     */
    @OnClick(R.id.btn_cancel)
    public void btCancelPressed(View v){
        if (listener !=null) {

            new FayrAnimations(context).scaleLikeBounce_(v, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    listener.cancelPressed(v);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Each callback gets the tapped button and runs only after that button's bounce animation has
     * ended.
     */
    public interface  FayrDiconnectListsner{
        void disconnectPressed(View v);
        void blockPressed(View v);
        void cancelPressed(View v);

    }
}
