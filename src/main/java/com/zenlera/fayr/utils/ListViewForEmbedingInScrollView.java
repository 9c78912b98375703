package com.zenlera.fayr.utils;

import com.zenlera.fayr.customViews.FayrListViewForEmbeddingInScrollView;

/**
 * Sizes a FayrListViewForEmbeddingInScrollView to the full height of its rows, so the enclosing
 * scroll view does the scrolling. The list view itself does the measuring once expanded.
 */
public class ListViewForEmbedingInScrollView {

    /**
     * Call after setAdapter. The list must already sit in a parent, because the measured height is
     * written into its layout params.
     */
    public static void setListViewHeightBasedOnChildren(FayrListViewForEmbeddingInScrollView listView) {
        listView.setExpanded(true);
        listView.requestLayout();
    }
}
