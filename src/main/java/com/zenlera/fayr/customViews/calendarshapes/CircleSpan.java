/*
 * Paints a circle behind a span's line, centred on half of the right and bottom coordinates, as an
 * outline or a solid disc in the given colour.
 */
package com.zenlera.fayr.customViews.calendarshapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

/**
 * Draws a circle behind a calendar day label.
 */

public class CircleSpan implements LineBackgroundSpan {

    public static final float DEFAULT_RADIUS = 3F;
    private boolean fill = false;
    private final float radius;
    private final int color;

    public CircleSpan(float radius, int color, boolean fill) {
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
        if (color !=0) {
            paint2.setColor(color);
            if (!fill){
                // An outline is drawn one pixel wider than the configured radius with an 8 px
                // stroke, so a radius of 3 becomes a ring of radius 4.
                radius = this.radius +1;
                paint2.setStrokeWidth(8F);
                paint2.setStyle(Paint.Style.STROKE);
            }else{
                paint2.setStrokeWidth(3F);
                paint2.setStyle(Paint.Style.FILL);
            }
        }
        // The centre ignores left and top, so right 100 and bottom 60 give a centre of (50, 30).
        canvas.drawCircle((right/2F), (bottom/2F), radius, paint2);
    }

}
