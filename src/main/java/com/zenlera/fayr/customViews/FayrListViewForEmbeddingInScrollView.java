/*
 * A ListView that, once expanded, measures itself tall enough to show every row and stores that
 * height in its own layout params. This lets it sit inside a scrolling parent without scrolling on
 * its own.
 */
package com.zenlera.fayr.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class FayrListViewForEmbeddingInScrollView extends ListView {

    boolean expanded=false;

    public FayrListViewForEmbeddingInScrollView(Context context) {
        super(context);
    }

    public FayrListViewForEmbeddingInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FayrListViewForEmbeddingInScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (isExpanded())
        {
            // Measure with a very large height bound so that every row is laid out
            heightMeasureSpec=MeasureSpec.makeMeasureSpec(16777215,
                    MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            ViewGroup.LayoutParams params=getLayoutParams();
            // Writing the measured height back into the layout params makes the parent size this
            // list to its full content on later layouts.
            params.height=getMeasuredHeight();
        }
        else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Only stores the flag; nothing here requests a new layout, so the change shows at the next
     * measure pass.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
