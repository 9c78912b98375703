/*
 * Builds a button-like frame from an inflated layout that holds a text label, an optional icon and
 * a background frame, styled from the Answer styleable's XML attributes. When attrs is null, no
 * attribute is read and the layout's own defaults stay. setBackColor can swap the background
 * afterwards.
 */
package com.zenlera.fayr.customViews.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlera.fayr.R;

public class FayrButton extends FrameLayout {
    @BindView(R.id.txt_answer)
    TextView txt_answer;
    @BindView(R.id.img_drawable)
    ImageView img_drawable;
    @BindView(R.id.frame_btn_answer)
    FrameLayout frame_btn_answer;

    public FayrButton(@NonNull Context context) {
        super(context);
        setup(context, null);
    }

    public FayrButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public FayrButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, attrs);
    }

    public FayrButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context, attrs);
    }

    public void setup(Context context, AttributeSet attrs) {
        inflate(getContext(), R.layout.fayr_answer, this);
        ButterKnife.bind(this);
        if (attrs != null) {
            // The indices 0, 1 and 2 used below are positions in the Answer styleable array, so
            // they must follow its attribute order.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Answer);
            txt_answer.setText(ta.getString(0));
            // A missing background attribute falls back to the rounded_button_perwinkli_blue
            // drawable.
            frame_btn_answer.setBackgroundResource(ta.getResourceId(1, R.drawable.rounded_button_perwinkli_blue));
            // A resource id of 0 means the icon attribute was not set, so the image view is hidden
            // instead.
            if (ta.getResourceId(2, 0) != 0) {
                img_drawable.setImageResource(ta.getResourceId(2, 0));
                img_drawable.setVisibility(VISIBLE);
            } else {
                img_drawable.setVisibility(GONE);
            }
            setSelected(ta.getBoolean(0, false));
            // Recycling returns the TypedArray to the system pool, so it must not be read after
            // this call.
            ta.recycle();
        }


    }

    /**
     * resId must be a drawable resource id, and a null Integer throws NullPointerException when it
     * is unboxed for setBackgroundResource.
     */
    public void setBackColor(Integer resId) {
        frame_btn_answer.setBackgroundResource(resId);

    }
}
