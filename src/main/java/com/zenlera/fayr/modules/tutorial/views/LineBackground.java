/*
 * Draws a grid of thin silver lines across its whole area. The line counts come from XML
 * attributes. With squareGrid set and one count left at 0, onMeasure works out that count from the
 * other axis's spacing. onMeasure stores the spacings and offsets, and onDraw reads them, so
 * drawing depends on a measure pass having run first.
 */
package com.zenlera.fayr.modules.tutorial.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zenlera.fayr.R;
import com.zenlera.fayr.utils.ImageHelper;
import com.zenlera.fayr.utils.MathUtils;

public class LineBackground extends View {

    private Context context;

    private int totalWidth;
    /**
     * Half the gap between vertical lines, in pixels.
     */
    private int horizontalSpace;
    private int totalHeight;
    /**
     * Half the gap between horizontal lines, in pixels.
     */
    private int verticalSpace;
    private int lineWidth;


    private Paint linePaint;

    private int verticalLines = 0;
    private int horizontalLines = 0;
    private boolean isSquareGrid = false;

    /**
     * Leftover pixels on the counted axis. Half of it is added before the first line to center the
     * grid.
     */
    private int extraVerticalSpace = 0;
    private int extraHorizontalSpace = 0;

    public LineBackground(Context context) {
        super(context);
        setup(context, null);
    }

    public LineBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public LineBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, attrs);
    }

    @TargetApi(21)
    public LineBackground(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context, attrs);
    }

    private void setup(Context context, @Nullable AttributeSet attrs){
        this.context = context;
        if(attrs != null) {
            TypedArray attArray = context.obtainStyledAttributes(attrs, R.styleable.LineBackground);
            verticalLines = attArray.getInt(R.styleable.LineBackground_verticalLines, 0);
            horizontalLines = attArray.getInt(R.styleable.LineBackground_horizontalLines, 0);
            isSquareGrid = attArray.getBoolean(R.styleable.LineBackground_squareGrid, false);
            attArray.recycle();
        }

        // The stroke is 1 dp, converted to pixels, and it is also used in the spacing math.
        lineWidth = ImageHelper.dipToPx(1, context);
        linePaint = new Paint();
        linePaint.setColor( ContextCompat.getColor(context , R.color.silver_lines));
        linePaint.setStrokeWidth(lineWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        // Example: height 200, horizontalLines 2, lineWidth 2 gives verticalSpace 49, so one cell
        // is 49*2+2 = 100 pixels and verticalLines comes from MathUtils.roundUpDivision(width,
        // 100). Once set, verticalLines is no longer 0, so later measures skip this branch and
        // keep the stored extra space.
        if(isSquareGrid && verticalLines == 0){
            calculateHorizontal(measuredHeight);

            verticalLines = (int) MathUtils.roundUpDivision(measuredWidth,(verticalSpace*2)+lineWidth);
            calculateVertical(measuredWidth);
            // The modulo needs horizontalSpace above zero, so a zero spacing leaves the extra
            // space at 0.
            extraHorizontalSpace = horizontalSpace > 0 ? measuredWidth%horizontalSpace : 0;
        }else if(isSquareGrid && horizontalLines == 0){
            calculateVertical(measuredWidth);

            horizontalLines = (int) MathUtils.roundUpDivision(measuredHeight, (horizontalSpace*2)+lineWidth);
            calculateHorizontal(measuredHeight);
            extraVerticalSpace = verticalSpace > 0 ? measuredHeight%verticalSpace : 0;
        }else{
            calculateHorizontal(measuredHeight);
            calculateVertical(measuredWidth);
        }
    }

    private void calculateVertical(int measuredWidth){
        // Example: width 300, 3 lines, lineWidth 3 gives totalWidth 291, 291/3 = 97, halved to 48.
        // With a single line, the whole free width is used, then halved.
        totalWidth = measuredWidth - verticalLines * lineWidth;

        horizontalSpace = verticalLines-1 > 0 ? totalWidth/ verticalLines  : totalWidth;
        horizontalSpace/=2;
    }
    private void calculateHorizontal(int measuredHeight){
        // The same math as calculateVertical, applied to height and horizontal lines.
        totalHeight = measuredHeight-horizontalLines*lineWidth;

        verticalSpace = horizontalLines-1 > 0 ? totalHeight/horizontalLines: totalHeight;
        verticalSpace/=2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int linePosY = 0;

        // In this loop linePosY holds an x coordinate. Each line sits half a gap plus half a
        // stroke past the previous midpoint. For spacing 48 and lineWidth 3, the lines fall at x =
        // 49, 147 and 245.
        for(int count = 0 ; count< verticalLines ; count++){
            int extraOffset = count == 0 ? extraHorizontalSpace / 2 : 0;
            linePosY = linePosY + horizontalSpace + lineWidth / 2 + extraOffset;
            canvas.drawLine(linePosY, 0 , linePosY , this.getHeight() , linePaint);
            linePosY = linePosY+horizontalSpace+lineWidth/2;
        }

        // Reset so the horizontal lines start from the top edge.
        linePosY = 0;

        for(int count = 0 ; count< horizontalLines ; count++){
            // Only the first line gets the centering offset. The spacing after it is unchanged.
            int extraOffset = count == 0 ? extraVerticalSpace / 2 : 0;
            linePosY = linePosY + verticalSpace + lineWidth / 2 + extraOffset;
            canvas.drawLine(0, linePosY , getWidth() ,  linePosY , linePaint);
            linePosY = linePosY+verticalSpace+lineWidth/2;
        }
    }


}
