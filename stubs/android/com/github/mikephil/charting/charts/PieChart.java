/*
 * Stand-in for com.github.mikephil.charting.charts.PieChart from MPAndroidChart v2
 * (com.github.PhilJay:MPAndroidChart). A plain View: onDraw draws one arc per entry of its
 * data (clockwise from the top), the written values, the white centre hole with the centre text
 * and the description. No animation, highlighting, touch handling or legend.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A pie chart view fed with a PieData.
 */
public class PieChart extends View {

    /** Hole radius in percent of the pie radius, the v2 default. */
    private static final float HOLE_RADIUS_PERCENT = 50f;
    /** The v2 default start of the first slice: the top of the circle. */
    private static final float ROTATION_ANGLE = 270f;

    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint descriptionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBox = new RectF();
    private final DecimalFormat defaultFormat = new DecimalFormat("###,###,##0.0");

    private PieData data;
    private CharSequence centerText = "";
    private String description = "Description";
    private boolean highlightPerTapEnabled = true;
    private boolean touchEnabled = true;

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        slicePaint.setStyle(Paint.Style.FILL);
        holePaint.setStyle(Paint.Style.FILL);
        holePaint.setColor(Color.WHITE);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setColor(Color.BLACK);
        centerTextPaint.setTextSize(dp(12f));
        descriptionPaint.setTextAlign(Paint.Align.RIGHT);
        descriptionPaint.setColor(Color.BLACK);
        descriptionPaint.setTextSize(dp(9f));
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public void setCenterText(CharSequence text) {
        this.centerText = text != null ? text : "";
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    /**
     * Size in dp.
     */
    public void setCenterTextSize(float size) {
        centerTextPaint.setTextSize(dp(size));
    }

    public void setCenterTextTypeface(Typeface typeface) {
        centerTextPaint.setTypeface(typeface);
    }

    public void setCenterTextColor(int color) {
        centerTextPaint.setColor(color);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The stub never draws this legend, whereas the library draws the chart's legend from it.
     */
    public Legend getLegend() {
        return legend;
    }

    /**
     * Only stored here, since the stub reads no taps; in the library this decides whether a tap
     * highlights a slice.
     */
    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTapEnabled = enabled;
    }

    /**
     * Only stored here, since the stub handles no touch; in the library turning it off stops the
     * chart's touch gestures.
     */
    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewPortHandler.setChartDimens(w - getPaddingLeft() - getPaddingRight(),
                h - getPaddingTop() - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF content = viewPortHandler.getContentRect();
        float cx = getPaddingLeft() + content.centerX();
        float cy = getPaddingTop() + content.centerY();
        float radius = Math.min(content.width(), content.height()) / 2f;
        if (radius > 0f && data != null && data.getDataSet() != null) {
            drawSlices(canvas, data.getDataSet(), cx, cy, radius);
            canvas.drawCircle(cx, cy, radius * HOLE_RADIUS_PERCENT / 100f, holePaint);
        }
        if (centerText.length() > 0) {
            float baseline = cy - (centerTextPaint.descent() + centerTextPaint.ascent()) / 2f;
            canvas.drawText(centerText.toString(), cx, baseline, centerTextPaint);
        }
        if (description != null && !description.isEmpty()) {
            canvas.drawText(description, getWidth() - getPaddingRight() - dp(10f),
                    getHeight() - getPaddingBottom() - dp(10f), descriptionPaint);
        }
    }

    private void drawSlices(Canvas canvas, PieDataSet set, float cx, float cy, float radius) {
        List<Entry> entries = set.getYVals();
        float sum = set.getYValueSum();
        if (entries.isEmpty() || sum <= 0f) {
            return;
        }
        circleBox.set(cx - radius, cy - radius, cx + radius, cy + radius);

        valuePaint.setTypeface(data.getValueTypeface());
        valuePaint.setTextSize(dp(data.getValueTextSize()));
        valuePaint.setColor(data.getValueTextColor());
        ValueFormatter formatter = data.getValueFormatter();
        // Labels sit halfway across the ring between the hole and the edge.
        float labelRadius = radius * (1f + HOLE_RADIUS_PERCENT / 100f) / 2f;

        float angle = ROTATION_ANGLE;
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float sweep = Math.abs(e.getVal()) / sum * 360f;
            if (sweep > 0f) {
                slicePaint.setColor(set.getColor(i));
                canvas.drawArc(circleBox, angle, sweep, true, slicePaint);

                String label = formatter != null
                        ? formatter.getFormattedValue(e.getVal(), e, 0, viewPortHandler)
                        : defaultFormat.format(e.getVal());
                double mid = Math.toRadians(angle + sweep / 2f);
                float x = cx + (float) (labelRadius * Math.cos(mid));
                float y = cy + (float) (labelRadius * Math.sin(mid))
                        - (valuePaint.descent() + valuePaint.ascent()) / 2f;
                canvas.drawText(label, x, y, valuePaint);
            }
            angle += sweep;
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
