/*
 * A frame layout that inflates the empty-event calendar layout into itself on construction. Every
 * constructor routes through setup, which inflates and then binds.
 */
package com.zenlera.fayr.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.zenlera.fayr.R;

public class FayrCalendarEmptyView extends FrameLayout {

    public FayrCalendarEmptyView(@NonNull Context context) {
        super(context);
        // No attributes exist on this code path, so null is passed. setup ignores both of its
        // parameters anyway and reads the context with getContext().
        setup(context, null);
    }

    public FayrCalendarEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public FayrCalendarEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, attrs);
    }

    public FayrCalendarEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context, attrs);
    }

    private void setup(Context context, @Nullable AttributeSet attrs) {
        // Using this frame as the root attaches the layout's children directly. Binding comes
        // after inflation because the lookups need those children.
        View rootView = inflate(getContext(), R.layout.calendar_view_empty_event, this);
        ButterKnife.bind(this, rootView);

    }
}
