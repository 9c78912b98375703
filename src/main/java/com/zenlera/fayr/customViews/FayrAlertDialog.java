/*
 * A dialog filling the screen over a transparent window background. It shows an image, title,
 * message, separator and an OK button whose clicks go to an optional listener. Views are bound in
 * onCreate, which Dialog runs when the dialog is first created or shown. So setTitle, setMessage,
 * setImage and the show/hide methods throw on null fields if called before that.
 */
package com.zenlera.fayr.customViews;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;

public class FayrAlertDialog extends Dialog {

    /**
     * May be null; onClick checks for null before using it.
     */
    private LoadingListenerAlertDialog listener;

    @BindView(R.id.successImg)
    ImageView successImg;
    @BindView(R.id.alertTitle)
    TextView alertTitle;
    @BindView(R.id.alertText)
    TextView alertText;
    @BindView(R.id.txt_seperator)
    TextView txt_seperator;
    @BindView(R.id.space)
    TextView space;
    @BindView(R.id.okBtn)
    Button okBtn;

    Context context;


    public FayrAlertDialog(Context context, LoadingListenerAlertDialog listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog);
        // A transparent window background means only the layout's own drawing shows.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // MATCH_PARENT in both dimensions makes the dialog window fill the screen instead of
        // wrapping its content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Must follow setContentView, since the binder searches the window's decor view for the
        // inflated ids.
        ButterKnife.bind(this);
    }

    /**
     * This String overload writes to the layout's title text, not the window title that Dialog's
     * CharSequence version sets.
     */
    public void setTitle(String title) {
        alertTitle.setText(title);
    }

    public void setMessage(String message) {
        alertText.setText(message);
    }

    public void setOkbtntext(String text) {
        okBtn.setText(text);
    }

    public void setImage(int resourceID) {
        successImg.setImageResource(resourceID);
    }

    /**
     * Swaps the button out for the space view so the layout keeps room. showButton reverses the
     * swap.
     */
    public void hideButton() {
        okBtn.setVisibility(View.GONE);
        space.setVisibility(View.VISIBLE);
    }

    public void showButton() {
        space.setVisibility(View.GONE);
        okBtn.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.okBtn)
    public void onClick() {
        if (this.listener != null)
            this.listener.onAlertClicked();
    }

    /**
     * Only true hides the separator, and false leaves its current visibility unchanged. A null
     * argument throws when unboxed.
     */
    public void hideseperator(Boolean isHiding) {
        if (isHiding)
            txt_seperator.setVisibility(View.INVISIBLE);
    }

    /**
     * Has the same effect as setOkbtntext.
     */
    public void changeButtonText(String string)
    {
        okBtn.setText(string);
    }


    public interface LoadingListenerAlertDialog {
        void onAlertClicked();
    }

}
