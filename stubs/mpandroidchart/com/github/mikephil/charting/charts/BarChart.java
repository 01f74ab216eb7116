// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from this app's callers
// (custom_chart/*); not the real library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.text.DecimalFormat;

/**
 * Bar chart: bars as rectangles scaled to the left axis range (data maximum plus its top space),
 * x labels from the x axis formatter under the bars, y labels on both sides. Pinch zoom and
 * scaling are kept as settings only: this stand-in does not handle touch.
 */
public class BarChart extends Chart<BarData> {
    private static final DecimalFormat VALUE_FORMAT = new DecimalFormat("#,##0.##");

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private int maxVisibleValueCount = 100;
    private boolean pinchZoom;
    private boolean scaleEnabled = true;
    private boolean drawGridBackground;
    private float leftMin, leftMax, rightMin, rightMax;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }

    /** Values are written on the bars only while there are fewer entries than this. */
    public void setMaxVisibleValueCount(int count) {
        this.maxVisibleValueCount = count;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** Bars grow along x over xMillis and along y over yMillis. */
    public void animateXY(int xMillis, int yMillis) {
        animatePhase(true, xMillis, new LinearInterpolator());
        animatePhase(false, yMillis, new LinearInterpolator());
    }

    @Override
    protected void calcMinMax() {
        if (data == null) {
            return;
        }
        leftMin = axisLeft.getAxisMin(data.getYMin());
        leftMax = axisLeft.getAxisMax(data.getYMin(), data.getYMax());
        rightMin = axisRight.getAxisMin(data.getYMin());
        rightMax = axisRight.getAxisMax(data.getYMin(), data.getYMax());
    }

    /**
     * Unlike the library, which draws a legend and a description by default, this stub draws
     * neither.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSetCount() == 0) {
            return;
        }
        calcMinMax();
        textPaint.setTextSize(dp(10f));
        float labelHeight = textPaint.getFontSpacing();
        float leftWidth = maxLabelWidth(axisLeft, leftMin, leftMax);
        float rightWidth = maxLabelWidth(axisRight, rightMin, rightMax);
        RectF content = viewPortHandler.getContentRect();
        content.set(getPaddingLeft() + leftWidth + dp(4), getPaddingTop() + labelHeight,
                getWidth() - getPaddingRight() - rightWidth - dp(4),
                getHeight() - getPaddingBottom() - labelHeight - dp(4));
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, axisLeft, leftMin, leftMax, content, true);
        drawYAxis(canvas, axisRight, rightMin, rightMax, content, false);

        float halfBar = data.getBarWidth() / 2f;
        float xFrom = data.getXMin() - halfBar;
        float xSpan = data.getXMax() + halfBar - xFrom;
        float xScale = content.width() / (xSpan > 0 ? xSpan : 1f);
        float yScale = content.height() / (leftMax - leftMin);

        paint.setStrokeWidth(dp(1));
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);

        // x labels under the bars of the first set, every step-th so at most labelCount show
        IBarDataSet first = data.getDataSetByIndex(0);
        int count = first.getEntryCount();
        int step = Math.max(1, (int) Math.ceil(count / (double) Math.max(1, xAxis.getLabelCount())));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i += step) {
            float x = first.getEntryForIndex(i).getX();
            float px = content.left + (x - xFrom) * xScale;
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(px, content.top, px, content.bottom, paint);
            }
            canvas.drawText(xAxis.getFormattedLabel(x), px, content.bottom + labelHeight, textPaint);
        }

        textPaint.setTextSize(dp(data.getValueTextSize()));
        paint.setStyle(Paint.Style.FILL);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            int shown = (int) Math.ceil(set.getEntryCount() * phaseX);
            for (int i = 0; i < shown; i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float left = content.left + (entry.getX() - halfBar - xFrom) * xScale;
                float right = left + data.getBarWidth() * xScale;
                float base = content.bottom - (Math.max(0f, leftMin) - leftMin) * yScale;
                float top = content.bottom - (entry.getY() * phaseY - leftMin) * yScale;
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, content.top, right, content.bottom, paint);
                }
                paint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), paint);
                // The library compares the entry count of all data sets together, scaled by the
                // current x zoom, against this limit. This stub compares each set's own count and
                // has no zoom.
                if (set.getEntryCount() < maxVisibleValueCount) {
                    // For a negative value the library moves the text to the other side of the bar
                    // end. This stub places it the same way for any sign, so a negative value's
                    // text can fall inside its bar.
                    float textY = drawValueAboveBar ? top - dp(3) : top + textPaint.getTextSize() + dp(2);
                    canvas.drawText(VALUE_FORMAT.format(entry.getY()), (left + right) / 2f, textY, textPaint);
                }
            }
        }
    }

    private float maxLabelWidth(YAxis axis, float min, float max) {
        float width = 0f;
        float interval = axis.getLabelInterval(min, max);
        for (int k = 0; min + k * interval <= max + interval / 1000f; k++) {
            width = Math.max(width, textPaint.measureText(axis.getFormattedLabel(min + k * interval)));
        }
        return width;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float min, float max, RectF content, boolean left) {
        float interval = axis.getLabelInterval(min, max);
        float yScale = content.height() / (max - min);
        paint.setStrokeWidth(dp(1));
        paint.setColor(Color.DKGRAY);
        float axisX = left ? content.left : content.right;
        canvas.drawLine(axisX, content.top, axisX, content.bottom, paint);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (int k = 0; min + k * interval <= max + interval / 1000f; k++) {
            float v = min + k * interval;
            float py = content.bottom - (v - min) * yScale;
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(content.left, py, content.right, py, paint);
            }
            canvas.drawText(axis.getFormattedLabel(v), left ? axisX - dp(4) : axisX + dp(4),
                    py + textPaint.getTextSize() / 3f, textPaint);
        }
    }
}
