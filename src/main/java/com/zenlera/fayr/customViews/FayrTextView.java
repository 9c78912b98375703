/*
 * A FrameLayout that inflates fayr_text_view and shows a single auto-fitting title. The title
 * comes either from the XML attribute read in setup during construction or from later setText
 * calls; the view keeps no other state.
 */
package com.zenlera.fayr.customViews;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlera.fayr.R;

import me.grantland.widget.AutofitTextView;

public class FayrTextView extends FrameLayout {

    @BindView(R.id.title)
    AutofitTextView title;

    public FayrTextView(Context context) {
        super(context);
        setup(context, null);
    }

    public FayrTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public FayrTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, attrs);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FayrTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context, attrs);
    }

    private void setup(Context context, @Nullable AttributeSet attrs) {
        // Inflates into this view and binds title through FayrTextView_ViewBinding, so title is
        // usable only after this line.
        ButterKnife.bind(this, inflate(getContext(), R.layout.fayr_text_view, this));
        if (attrs != null) {
            // Reuses the FayrSelectView styleable and reads only index 1, the title; index 0 is
            // ignored here. When the attribute is absent, getString returns null and the title is
            // left empty.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FayrSelectView);
            this.title.setText(a.getString(1));
            a.recycle();
        }
    }


    public void setText(String text) {
        this.title.setText(text);
    }


}
