/*
 * A horizontal selection row built like FayrSelectView but as a standalone FrameLayout: it
 * inflates fayr_select_view_horizontal, binds title, button and a child container, and keeps its
 * own selected flag that is mirrored into an attached Calendar via setSync. setText also adjusts
 * padding for the "All" label, and getText reads the title back. As with the base view, a calendar
 * set after construction receives only later state changes.
 */
package com.zenlera.fayr.customViews;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlera.fayr.R;
import com.zenlera.fayr.models.Calendar;

import me.grantland.widget.AutofitTextView;

public class FayrSelectViewHorizontal extends FrameLayout {

    @BindView(R.id.title)
    public AutofitTextView title;
    @BindView(R.id.button)
    public ImageView button;
    @BindView(R.id.childView)
    LinearLayout childView;

    private boolean selected = false;

    private Calendar calendar;


    private Integer index = 0;

    Context context;

    private int position;

    public FayrSelectViewHorizontal(Context context) {
        super(context);
        setup(context, null);
    }

    public FayrSelectViewHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public FayrSelectViewHorizontal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, attrs);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FayrSelectViewHorizontal(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context, attrs);
    }


    /**
     * Reads the FayrSelectView styleable, so index 1 is the title and index 0 the initial selected
     * flag; the setSelected call here runs before any calendar can be attached, so it only sets
     * the image.
     */
    private void setup(Context context, @Nullable AttributeSet attrs) {
        View view = inflate(getContext(), R.layout.fayr_select_view_horizontal, this);
        this.context = context;

        ButterKnife.bind(this, view);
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
        // Exact, case-sensitive match: only the label "All" sets childView's padding to zero, and
        // other labels leave the padding as it currently is. text must be non-null, since equals
        // is called on it.
        if(text.equals("All")){
            childView.setPaddingRelative(0,0,0,0);
        }
    }

    public String getText() {
        return title.getText().toString();
    }

    private void loadState() {
        // add_active when selected, add_deactive otherwise; called after every setSelected.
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
}
