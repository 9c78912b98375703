/*
 * A FrameLayout card that inflates R.layout.fayrcustomviewcalendar, binds two separators, two
 * labels and an auto-fitting address field, and exposes a setter and a visibility toggle for each.
 * Callers fill the texts and choose which parts show; setup must have run in a constructor before
 * any setter is used, since each one dereferences a bound field.
 */
package com.zenlera.fayr.customViews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlera.fayr.R;

import me.grantland.widget.AutofitTextView;

public class FayrCustomViewCalendar extends FrameLayout {
    @BindView(R.id.txt_seperator)
    TextView txt_seperator;
    @BindView(R.id.txt_occupationtype)
    TextView txt_occupationtype;

    @BindView(R.id.txt_parent)
    TextView txt_parent;
    @BindView(R.id.auto_fit_address)
    AutofitTextView auto_fit_address;
    @BindView(R.id.txt_seperator_grey)
    TextView txt_seperator_grey;

    /**
     * Holds the constructor's Context; setup assigns it and nothing else in this class reads it.
     */
    Context context;

    public FayrCustomViewCalendar(@NonNull Context context) {
        super(context);
        setup(context, null);
    }

    public FayrCustomViewCalendar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public FayrCustomViewCalendar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, attrs);
    }

    public FayrCustomViewCalendar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context, attrs);
    }

    /**
     * Called by every constructor. Binding runs after inflate so the ids already
     * exist under this view.
     */
    protected void setup(Context context, @Nullable AttributeSet attrs) {
        // setup also takes attrs, but nothing in it reads them.
        this.context = context;
        View view = inflate(getContext(), R.layout.fayrcustomviewcalendar, this);
        ButterKnife.bind(this, view);

    }

    public void setTxt_occupationtype(String Text) {
        // Replaces the occupation-type label text; it works only after setup has bound the field.
        txt_occupationtype.setText(Text);
    }

    /**
     * Takes a boxed Boolean, so passing null throws NullPointerException when the if unboxes it;
     * true means GONE, which frees the label's layout space rather than just hiding it.
     */
    public void hideTxtOccupationType(Boolean isHidden) {
        if (isHidden) {
            txt_occupationtype.setVisibility(View.GONE);
        } else {
            txt_occupationtype.setVisibility(View.VISIBLE);
        }
    }

    public void settxt_parent(String text) {
        txt_parent.setText(text);
    }

    /**
     * Same rule as the other hide methods: true gives GONE, false gives VISIBLE, null fails on
     * unboxing.
     */
    public void hideTxt_parent(Boolean isHieddin) {
        if (isHieddin) {
            txt_parent.setVisibility(View.GONE);
        } else {
            txt_parent.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Sets the address text on the auto-fitting view, which shrinks the text to fit its bounds.
     */
    public void setTxtauto_fit_address(String text) {
        auto_fit_address.setText(text);
    }

    public void hideauto_fit_address(Boolean isHidden) {
        if (isHidden) {
            auto_fit_address.setVisibility(View.GONE);
        } else {
            auto_fit_address.setVisibility(View.VISIBLE);

        }
    }

    public void setSeperatorColor(String colorString) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on a string it cannot parse, so bad input fails here rather
        // than being ignored.
        txt_seperator.setBackgroundColor(Color.parseColor(colorString));
    }

    /**
     * Primitive boolean, so null cannot reach this one.
     */
    public void hideSeperatorColor(boolean Hide) {
        if (Hide) {
            txt_seperator.setVisibility(View.GONE);
        } else {
            txt_seperator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The polarity is the reverse of the hide methods: true makes the grey separator VISIBLE.
     */
    public void showSeperatorGrey(boolean show) {
        if (show) {
            txt_seperator_grey.setVisibility(View.VISIBLE);
        } else {
            txt_seperator_grey.setVisibility(View.GONE);
        }
    }


}
