/*
 * A FrameLayout row that inflates R.layout.fayr_select_view under itself, binds an AutofitTextView
 * label and an ImageView icon by id, and lets callers set the label and switch the icon between
 * the active and inactive add drawables. Every constructor ends in setup, so both bound fields are
 * ready once construction returns.
 */
package com.zenlera.fayr.customViews;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlera.fayr.R;

import me.grantland.widget.AutofitTextView;

public class FayrContactSelectView extends FrameLayout {

    @BindView(R.id.title)
    AutofitTextView title;
    @BindView(R.id.button)
    ImageView button;

    private boolean selected = false;
    private Integer index = 0;

    // region Constructors
    public FayrContactSelectView(Context context) {
        super(context);
        // The attrs argument reaches setup but setup does not read it, so XML attributes only
        // affect the FrameLayout itself.
        setup(context, null);
    }

    public FayrContactSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public FayrContactSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FayrContactSelectView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context, attrs);
    }

    private void setup(Context context, @Nullable AttributeSet attrs) {
        // Passing this as root attaches the inflated children to this view and returns this, so
        // the binding below finds title and button under it.
        View view = inflate(getContext(), R.layout.fayr_select_view, this);
        ButterKnife.bind(this, view);
    }

    public void setText(String value) {
        title.setText(value);
    }

    /**
     * Only the icon changes here; the state View keeps for isSelected() is not updated by this
     * override.
     */
    @Override
    public void setSelected(boolean selected) {

        if (selected) {
            button.setImageResource(R.drawable.add_active);
        } else {
            button.setImageResource(R.drawable.add_deactive);
        }
    }
}
