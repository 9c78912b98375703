/*
 * A row of dot indicators, one per page. setUp reads the page count and selected page from XML,
 * forces a horizontal centered layout and builds the dots. setNumberOfPages rebuilds the dots when
 * the count changes. setSelectedPage moves the selection by toggling two existing dots, or, when
 * the dot count is stale, by a full rebuild. How a dot looks comes from the indicator drawable and
 * each child's selected state.
 */
package com.zenlera.fayr.customViews;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zenlera.fayr.R;
import com.zenlera.fayr.utils.ImageHelper;

public class FayrViewHolderIndicator extends LinearLayout {

    /**
     * Number of dots to show; zero leaves the row empty.
     */
    private int numberOfPages = 0;
    /**
     * -1 means no selection, and any value outside 0..numberOfPages-1 marks no dot selected.
     */
    private int selectedPage = -1;
    private Context context;

    public FayrViewHolderIndicator(Context context) {
        super(context);
        this.setUp(context, null);
    }

    public FayrViewHolderIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setUp(context, attrs);
    }

    public FayrViewHolderIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setUp(context, attrs);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FayrViewHolderIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.setUp(context, attrs);
    }

    private void setUp(Context context, @Nullable AttributeSet attrs) {
        this.context = context;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FayrViewHolderIndicator);
            this.numberOfPages = a.getInt(0, 0);
            // Whenever XML attributes are present, a missing selection attribute defaults to page
            // 0 rather than -1, so the first dot starts selected.
            this.selectedPage = a.getInt(1, 0);
            a.recycle();
        }
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        this.reloadView();
    }

    private void reloadView() {
        // Rebuilds only when the child count differs from numberOfPages; with equal counts it
        // returns without touching the selection, which setSelectedPage updates itself.
        if (this.getChildCount() != this.numberOfPages) {
            this.removeAllViewsInLayout();
            for (int i = 0; i < this.numberOfPages; i++) {
                View view = new View(this.context);
                // Width, height and both side margins all pass the value 9 through
                // ImageHelper.dipToPx, so three pages take 3 × (9 + 9 + 9) = 81 of that unit
                // before conversion.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ImageHelper.dipToPx(9, this.context), ImageHelper.dipToPx(9, this.context));
                params.leftMargin = ImageHelper.dipToPx(9, this.context);
                params.rightMargin = ImageHelper.dipToPx(9, this.context);
                view.setLayoutParams(params);
                view.setBackgroundResource(R.drawable.indicator);
                // Only the dot whose index equals selectedPage starts selected.
                view.setSelected((i == this.selectedPage));
                this.addView(view, i);
            }
            this.invalidate();
        }
    }

    public int getNumberOfPages() {
        return numberOfPages;
    }

    public void setNumberOfPages(int numberOfPages) {
        this.numberOfPages = numberOfPages;
        // Example: a fresh view at -1 given 3 pages selects page 0; setSelectedPage sees 0
        // children against 3 pages and rebuilds, so the reloadView below finds the counts equal
        // and does nothing.
        if (this.selectedPage < 0 && numberOfPages > 0) {
            this.setSelectedPage(0);
        }
        this.reloadView();
    }

    public int getSelectedPage() {
        return selectedPage;
    }

    public void setSelectedPage(int selectedPage) {
        int previous = this.selectedPage;
        this.selectedPage = selectedPage;
        // If dots are missing or extra, a full rebuild applies the new selection instead of
        // toggling views that may not exist.
        if (this.getChildCount() != this.numberOfPages) {
            this.reloadView();
            return ;
        }
        // getChildAt returns null for out-of-range indices such as -1, and the checks below rely
        // on that.
        View previousView = this.getChildAt(previous);
        View selectedView = this.getChildAt(this.selectedPage);

        // The old dot is cleared before the new one is set, so selecting the same page again still
        // leaves it selected.
        if (previous >= 0 && previousView != null) {
            previousView.setSelected(false);
        }
        if (selectedPage >= 0 && selectedView != null) {
            selectedView.setSelected(true);
        }
        this.invalidate();
    }
}
