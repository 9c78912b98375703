/*
 * Paints a rectangle or a sideways-shifted rounded rectangle around a span's line. The size string
 * picks how far the shape reaches past the line bounds, and the shape string picks the outline.
 * "Rec" gives a plain rectangle, "RC" gives a rounded shape shifted left, and any other value
 * gives one shifted right.
 */
package com.zenlera.fayr.customViews.calendarshapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.LineBackgroundSpan;

/**
 * Draws a rectangle or an offset rounded shape behind a calendar day label,
 * depending on the given size and shape.
 */

public class CornerShapes  implements LineBackgroundSpan {

    private final int color;
    private final boolean fill;
    private String size = "XLARGE";
    private String shape= "Rec";


    public CornerShapes(int color, boolean fill, String size, String shape) {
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

        // The colour is set again outside the zero check, so a colour of 0 leaves a fully
        // transparent paint with its default style.
        paint2.setColor(color);
        paint2.setStrokeWidth(3F);

        if (size.equalsIgnoreCase("MEDIUM")){
            if (shape.equalsIgnoreCase("Rec")) {
                canvas.drawRect(left - 22, top - 15, right + 25, bottom + 10, paint2);
            }else if (shape.equalsIgnoreCase("RC")){
                // The rounded shape keeps the line's width but moves 25 px left. For example, left
                // 0, right 100, top 10 and bottom 50 give RectF(-25, -5, 75, 60) with 35 px
                // corners.
                canvas.drawRoundRect(new RectF(left - 25, top - 15, right - 25, bottom + 10), 35, 35, paint2);
            }else{

                // This mirrors the "RC" case, moving the same width 25 px right instead.
                canvas.drawRoundRect(new RectF(left + 25, top - 15, right + 25, bottom + 10), 35, 35, paint2);

            }
        }else if (!size.equalsIgnoreCase("SSMAL") && !size.equalsIgnoreCase("SMAL") && !size.equalsIgnoreCase("SMEDIUM") ){
            if (shape.equalsIgnoreCase("Rec")){
                canvas.drawRect(left - 22, top - 20, right + 25, bottom + 20, paint2);
            }else if (shape.equalsIgnoreCase("RC")){
                canvas.drawRoundRect(new RectF(left - 35, top - 20, right - 35, bottom + 20), 35, 35, paint2);
            }else{
                canvas.drawRoundRect(new RectF(left + 35, top - 20, right + 35, bottom + 20), 35, 35, paint2);
            }

        }else{
            // The small sizes "SSMAL", "SMAL" and "SMEDIUM" use only 5 px vertical padding and a
            // 10 px sideways shift.
            if (shape.equalsIgnoreCase("Rec")) {

                canvas.drawRect(left - 20, top - 5, right + 20, bottom + 5, paint2);
            }else if (shape.equalsIgnoreCase("RC")){
                canvas.drawRoundRect(new RectF(left - 10, top - 5, right - 10, bottom + 5), 35, 35, paint2);
            }else{
                canvas.drawRoundRect(new RectF(left + 10, top - 5, right + 10, bottom + 5), 35, 35, paint2);
            }



        }



    }
}
