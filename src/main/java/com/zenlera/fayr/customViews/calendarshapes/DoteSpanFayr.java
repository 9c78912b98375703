/*
 * Paints a small circle centred horizontally under a span's line, as an outline or a filled dot.
 */
package com.zenlera.fayr.customViews.calendarshapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

/**
 * Draws a dot below a calendar day label.
 */

public class DoteSpanFayr  implements LineBackgroundSpan {

    private float radius;
    private int color;
    private boolean fill;

    public DoteSpanFayr(float radius, int color, boolean fill) {
        this.radius = radius;
        this.color = color;
        this.fill = fill;

    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right,
                               int top, int baseline, int bottom, CharSequence charSequence,
                               int start, int end, int lineNum) {

        float radius = this.radius;

        Paint paint2 = new Paint();
        paint2.setStrokeWidth(3F);
        if (color !=0) {
            paint2.setColor(color);
            if (!fill){
                // An outline grows by one pixel, while the centre below still uses the unenlarged
                // radius.
                radius = this.radius +1;
                paint2.setStyle(Paint.Style.STROKE);
            }else{
                paint2.setStyle(Paint.Style.FILL);
            }
        }

        // The x coordinate uses integer division. With left 0, right 101, bottom 60 and radius 5,
        // the centre is (50, 65), so the dot sits one radius below the bottom.
        canvas.drawCircle((right+left)/2, bottom + this.radius, radius , paint2);
    }
}
