/*
 * Paints a rounded rectangle inset from a span's left and right edges and padded above and below.
 * The amount is chosen by a size string, so the fill or outline fits behind a single calendar day.
 */
package com.zenlera.fayr.customViews.calendarshapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.LineBackgroundSpan;

/**
 * Draws a rounded rectangle behind a calendar day label.
 */

public class SingleDaySpan  implements LineBackgroundSpan {

    private final int color;
    private final boolean fill;
    private String size = "XLARGE";
    private String shape= "Rec";

    public SingleDaySpan(int color, boolean fill, String size, String shape) {
        this.color = color;
        this.fill = fill;
        this.size = size;
        this.shape = shape;
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom, CharSequence charSequence, int start, int end, int lineNum) {


        Paint paint2 = new Paint();
        if (color != 0) {
            paint2.setColor(color);
            if (!fill) {
                paint2.setStyle(Paint.Style.STROKE);
            } else {
                paint2.setStyle(Paint.Style.FILL);
            }

        }

        // This repeats the colour outside the zero check, so a colour of 0 gives a transparent
        // paint and nothing visible.
        paint2.setColor(color);
        paint2.setStrokeWidth(4F);

        if (size.equalsIgnoreCase("MEDIUM")){
            // "MEDIUM" insets 20 px on each side, pads 15 px above and 10 px below.
            canvas.drawRoundRect(new RectF(left + 20, top - 15, right - 20, bottom + 10), 35, 35, paint2);
        }else if (!size.equalsIgnoreCase("SSMAL") && !size.equalsIgnoreCase("SMAL") && !size.equalsIgnoreCase("SMEDIUM") ){
            // Every size that is not one of the small names, including the default "XLARGE", lands
            // here. For example, left 0, right 100, top 10 and bottom 50 give RectF(31, -10, 69,
            // 70).
            canvas.drawRoundRect(new RectF(left + 31, top - 20, right - 31, bottom + 20), 35, 35, paint2);
        }else{
            // The small sizes use a 15 px side inset and only 5 px vertical padding.
            canvas.drawRoundRect(new RectF(left + 15, top - 5, right - 15, bottom + 5), 35, 35, paint2);
        }



    }
}
