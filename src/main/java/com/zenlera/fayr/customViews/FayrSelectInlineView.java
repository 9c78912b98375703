/*
 * A FayrSelectView variant that inflates fayr_select_inline_view instead of the base layout and
 * flips its own selected state when its button is tapped. The tap handler is wired by
 * FayrSelectInlineView_ViewBinding, and each toggle goes through the inherited setSelected, which
 * syncs any attached calendar and swaps the button image.
 */
package com.zenlera.fayr.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;

public class FayrSelectInlineView extends FayrSelectView {
    public FayrSelectInlineView(Context context) {
        super(context);
    }

    @Override
    protected void setup(Context context, @Nullable AttributeSet attrs) {
        // Called from the inherited constructor through virtual dispatch, so this inflation
        // replaces the base layout rather than adding to it.
        ButterKnife.bind(this, inflate(getContext(), R.layout.fayr_select_inline_view, this));
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FayrSelectView);
            this.title.setText(a.getString(1));
            boolean selected = a.getBoolean(0, false);
            this.setSelected(selected);
            a.recycle();
        }
    }

    @OnClick(R.id.button)
    public void selectFn() {
        // Reads the overridden isSelected, so the toggle follows the boolean kept by
        // FayrSelectView and not the View's own selected flag.
        boolean selected = !isSelected();
        this.setSelected(selected);
    }
}
