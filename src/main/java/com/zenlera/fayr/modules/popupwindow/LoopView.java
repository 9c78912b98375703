package com.zenlera.fayr.modules.popupwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text values. The item on the centre line is the selection; it is moved by
 * dragging, flinging or tapping an item above or below the centre. When the wheel comes to rest on
 * another item, the LoopScrollListener gets that item's index.
 */
public class LoopView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final List<String> dataList = new ArrayList<>();
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OverScroller scroller;
    private GestureDetector gestureDetector;
    private LoopScrollListener loopListener;

    private int itemHeight;
    /** Scroll offset in pixels: item i is on the centre line when scrollPos == i * itemHeight. */
    private int scrollPos;
    private int selectedItem;

    public LoopView(Context context) {
        super(context);
        init(context);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        scroller = new OverScroller(context);
        centerPaint.setColor(Color.parseColor("#333333"));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setColor(Color.parseColor("#AFAFAF"));
        outerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#D8D8D8"));
        setTextSize(18);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollPos = clamp(scrollPos + (int) distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scroller.fling(0, scrollPos, 0, (int) -velocityY, 0, 0, 0, maxScroll());
                postOnAnimation(scrollStep);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap on a neighbour row scrolls that row to the centre.
                int rows = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
                scrollTo(selectedItem + rows);
                return true;
            }
        });
    }

    /**
     * Text size in sp of the centre item; the other rows use the same size in a lighter colour.
     */
    public void setTextSize(float sp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        centerPaint.setTextSize(px);
        outerPaint.setTextSize(px * 0.85f);
        itemHeight = Math.max(1, (int) (px * 2.2f));
        scrollPos = selectedItem * itemHeight;
        requestLayout();
        invalidate();
    }

    public void setDataList(List<String> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        setSelection(Math.min(selectedItem, Math.max(0, dataList.size() - 1)));
        requestLayout();
        invalidate();
    }

    /**
     * Selects an item without telling the listener. An index outside the list is ignored.
     */
    public void setInitPosition(int position) {
        if (position >= 0 && position < dataList.size()) {
            setSelection(position);
        }
    }

    public void setLoopListener(LoopScrollListener loopListener) {
        this.loopListener = loopListener;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    private void setSelection(int position) {
        scroller.forceFinished(true);
        selectedItem = position;
        scrollPos = position * itemHeight;
        invalidate();
    }

    private void scrollTo(int position) {
        int target = Math.max(0, Math.min(position, dataList.size() - 1));
        scroller.startScroll(0, scrollPos, 0, target * itemHeight - scrollPos, 250);
        postOnAnimation(scrollStep);
    }

    private int maxScroll() {
        return Math.max(0, (dataList.size() - 1) * itemHeight);
    }

    private int clamp(int pos) {
        return Math.max(0, Math.min(pos, maxScroll()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dataList.isEmpty()) {
            return false;
        }
        getParent().requestDisallowInterceptTouchEvent(true);
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        return handled || super.onTouchEvent(event);
    }

    /**
     * One frame of a fling or snap, run from the animation clock rather than from drawing, so the
     * wheel also comes to rest while it is not being drawn.
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollPos = clamp(scroller.getCurrY());
                invalidate();
                if (scroller.isFinished()) {
                    settle();
                } else {
                    postOnAnimation(this);
                }
            }
        }
    };

    /**
     * Snaps to the nearest item, then reports it once the wheel is at rest on it.
     */
    private void settle() {
        int nearest = Math.round(scrollPos / (float) itemHeight);
        nearest = Math.max(0, Math.min(nearest, dataList.size() - 1));
        if (scrollPos != nearest * itemHeight) {
            scrollTo(nearest);
            return;
        }
        if (nearest != selectedItem) {
            selectedItem = nearest;
            if (loopListener != null) {
                loopListener.onItemSelect(selectedItem);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The longest text stands for the widest; the date wheel holds thousands of items.
        String longest = "";
        for (String item : dataList) {
            if (item != null && item.length() > longest.length()) {
                longest = item;
            }
        }
        float widest = centerPaint.measureText(longest);
        int width = resolveSize((int) widest + getPaddingLeft() + getPaddingRight() + itemHeight, widthMeasureSpec);
        int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataList.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);

        int first = Math.max(0, scrollPos / itemHeight - VISIBLE_ITEMS / 2 - 1);
        int last = Math.min(dataList.size() - 1, scrollPos / itemHeight + VISIBLE_ITEMS / 2 + 1);
        for (int i = first; i <= last; i++) {
            float rowCenter = centerY + i * itemHeight - scrollPos;
            boolean centred = Math.abs(rowCenter - centerY) < itemHeight / 2f;
            Paint paint = centred ? centerPaint : outerPaint;
            float baseline = rowCenter - (paint.descent() + paint.ascent()) / 2f;
            String text = dataList.get(i);
            canvas.drawText(text == null ? "" : text, centerX, baseline, paint);
        }
    }
}
