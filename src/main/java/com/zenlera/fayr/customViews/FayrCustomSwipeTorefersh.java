/*
 * A SwipeRefreshLayout whose onInterceptTouchEvent stops intercepting a gesture once it moves
 * sideways past the touch slop.
 */
package com.zenlera.fayr.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout that does not intercept horizontal drags beyond the touch slop,
 * leaving them to its children.
 */
public class FayrCustomSwipeTorefersh extends SwipeRefreshLayout {
    /**
     * Read once from ViewConfiguration in scaled pixels, so the threshold follows screen density.
     */
    private int mTouchSlop;
    /**
     * X of the most recent down event, used as the baseline for every later move in the same
     * gesture.
     */
    private float mPrevX;

    public FayrCustomSwipeTorefersh(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Falls through to super after recording, so the refresh layout still sees the
                // start of the gesture.
                mPrevX = ev.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                final float eventX = ev.getX();
                float xDiff = Math.abs(eventX - mPrevX);

                // With a slop of 24 px, a down at x=100 and a move to x=130 gives a difference of
                // 30, so false is returned and the gesture goes to the children; a move to x=120
                // gives 20 and super decides.
                if (xDiff > mTouchSlop) {
                    return false;
                }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
