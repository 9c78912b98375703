/*
 * A tappable row with a title and an image button whose selected state is mirrored into an
 * attached Calendar through setSync. setup inflates the layout and applies XML attributes during
 * construction. setSelected and setSelectedItem both store the flag and push it to the calendar,
 * and differ only in how they refresh the image. A calendar must be attached with setCalendar
 * before a state change for that change to reach it; index is only stored and returned.
 */
package com.zenlera.fayr.customViews;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlera.fayr.R;
import com.zenlera.fayr.models.Calendar;

import me.grantland.widget.AutofitTextView;

public class FayrSelectView extends FrameLayout {

    @BindView(R.id.title)
    AutofitTextView title;
    @BindView(R.id.button)
    public ImageView button;


    /**
     * Kept apart from View's own selected flag: isSelected and setSelected are overridden to use
     * it and never call super, so drawable selector states are not driven by it.
     */
    private boolean selected = false;

    /**
     * May stay null; every setSync call is guarded, so without a calendar a selection change only
     * updates the image.
     */
    private Calendar calendar;


    private Integer index = 0;

    public FayrSelectView(Context context) {
        super(context);
        setup(context, null);
    }

    public FayrSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public FayrSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, attrs);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FayrSelectView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context, attrs);
    }


    /**
     * Attribute index 1 is the title and index 0 the initial selected state. This runs in the
     * constructor, before any calendar can be set, so the initial state is never pushed to a
     * calendar. FayrSelectInlineView overrides it with its own layout.
     */
    protected void setup(Context context, @Nullable AttributeSet attrs) {
        ButterKnife.bind(this, inflate(getContext(), R.layout.fayr_select_view, this));
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FayrSelectView);
            this.title.setText(a.getString(1));
            boolean selected = a.getBoolean(0, false);
            this.setSelected(selected);
            a.recycle();
        }
    }

    public void setText(String text) {
        this.title.setText(text);
    }

    private void loadState() {
        // add_active when selected, add_deactive otherwise; runs after every setSelected so the
        // image tracks the flag.
        if (selected) {
            this.button.setImageResource(R.drawable.add_active);
        } else {
            this.button.setImageResource(R.drawable.add_deactive);
        }
    }


    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        // The calendar is updated before the image is refreshed; with no calendar attached only
        // the image changes.
        if (this.calendar != null) {
            this.calendar.setSync(selected);
        }
        this.loadState();
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public void changeImage() {
        // Only ever switches to the active image; a false flag leaves whatever image is already
        // shown.
        if (this.selected) {
            this.button.setImageResource(R.drawable.add_active);
        }
    }

    /**
     * Same as setSelected except for the image step: selecting shows add_active, while deselecting
     * syncs the calendar but keeps the current image.
     */
    public void setSelectedItem(boolean selected) {
        this.selected = selected;
        if (this.calendar != null) {
            this.calendar.setSync(selected);
        }
        this.changeImage();
    }
}
