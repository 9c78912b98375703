package com.zenlera.fayr.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Size conversions for views drawn in code.
 */
public class ImageHelper {

    /**
     * Density-independent pixels to whole pixels for the context's display, rounded to nearest.
     */
    public static int dipToPx(int dip, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics()));
    }
}
