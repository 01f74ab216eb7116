// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from this app's callers
// (custom_chart/*); not the real library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Pie chart: one arc per entry sized by its share of the total, in the data set's colours, with an
 * optional hole, center text, values and entry labels. Highlighted entries are drawn pushed out by
 * the data set's selection shift. Rotation by touch, tap highlighting and drag deceleration are
 * kept as settings only: this stand-in does not handle touch.
 */
public class PieChart extends Chart<PieData> {
    private static final DecimalFormat VALUE_FORMAT = new DecimalFormat("#,##0.##");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;
    private CharSequence centerText;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawCenterText = true;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTap = true;
    private boolean usePercentValues;
    private float dragDecelerationFrictionCoef = 0.9f;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private boolean drawSliceText = true;
    private List<PieEntry> highlighted = Collections.emptyList();
    private float valueSum;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Extra space around the pie, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
    }

    public void setCenterText(CharSequence text) {
        this.centerText = text;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        this.transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        this.transparentCircleAlpha = alpha;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    /** Radius of the translucent ring around the hole, in percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
    }

    /** Angle in degrees (clockwise from 3 o'clock) where the first slice starts. */
    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTap = enabled;
    }

    /** Slice values are shown as percent of the total instead of as given. */
    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        this.dragDecelerationFrictionCoef = coef;
    }

    /** Slices grow to their full angle over the given time, along the easing curve. */
    public void animateY(int millis, Easing.EasingOption easing) {
        animatePhase(false, millis, easing);
    }

    public void setEntryLabelColor(int color) {
        this.entryLabelColor = color;
    }

    /** Entry label text size in dp. */
    public void setEntryLabelTextSize(float size) {
        this.entryLabelTextSize = size;
    }

    /** Whether each slice's entry label is written on it. */
    public void setDrawSliceText(boolean enabled) {
        this.drawSliceText = enabled;
    }

    /** Entries to draw pushed out of the pie; null clears all highlights. */
    public void highlightValues(PieEntry[] entries) {
        // The library's highlightValues takes Highlight objects naming a data set and x value.
        // This stub takes the entries themselves and finds them by contains, that is, by equals.
        highlighted = entries == null ? Collections.<PieEntry>emptyList() : Arrays.asList(entries);
        invalidate();
    }

    @Override
    protected void calcMinMax() {
        valueSum = data == null ? 0f : data.getDataSet().getValueSum();
    }

    /**
     * Unlike the library, which draws a legend and a description by default, this stub draws
     * neither.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        calcMinMax();
        PieDataSet set = data.getDataSet();
        RectF content = viewPortHandler.getContentRect();
        content.set(getPaddingLeft() + dp(offsetLeft), getPaddingTop() + dp(offsetTop),
                getWidth() - getPaddingRight() - dp(offsetRight), getHeight() - getPaddingBottom() - dp(offsetBottom));
        float shift = dp(set.getSelectionShift());
        float radius = Math.min(content.width(), content.height()) / 2f - shift;
        if (radius <= 0 || set.getEntryCount() == 0 || valueSum <= 0) {
            return;
        }
        float cx = content.centerX();
        float cy = content.centerY();
        float holeR = drawHole ? radius * holeRadius / 100f : 0f;
        float gap = (float) Math.toDegrees(dp(set.getSliceSpace()) / radius);

        paint.setStyle(Paint.Style.FILL);
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = entry.getValue() / valueSum * 360f * phaseY;
            double mid = Math.toRadians(angle + sweep / 2f);
            float push = highlighted.contains(entry) ? shift : 0f;
            float dx = (float) Math.cos(mid) * push;
            float dy = (float) Math.sin(mid) * push;
            oval.set(cx - radius + dx, cy - radius + dy, cx + radius + dx, cy + radius + dy);
            paint.setColor(set.getColor(i));
            if (sweep > gap) {
                canvas.drawArc(oval, angle + gap / 2f, sweep - gap, true, paint);
            }
            angle += sweep;
        }

        if (drawHole) {
            if (transparentCircleRadius > holeRadius) {
                paint.setColor(transparentCircleColor);
                paint.setAlpha(transparentCircleAlpha);
                canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            }
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, holeR, paint);
        }

        if (drawCenterText && centerText != null) {
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(dp(12f));
            textPaint.setTextAlign(Paint.Align.LEFT);
            int width = (int) ((holeR > 0 ? holeR : radius) * 1.4f);
            if (width > 0) {
                StaticLayout layout = StaticLayout.Builder
                        .obtain(centerText, 0, centerText.length(), textPaint, width)
                        .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
                canvas.save();
                canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
                layout.draw(canvas);
                canvas.restore();
            }
        }

        float textR = holeR > 0 ? (radius + holeR) / 2f : radius * 0.7f;
        textPaint.setTextAlign(Paint.Align.CENTER);
        angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = entry.getValue() / valueSum * 360f * phaseY;
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = cx + (float) Math.cos(mid) * textR;
            float y = cy + (float) Math.sin(mid) * textR;
            angle += sweep;

            float value = usePercentValues ? entry.getValue() / valueSum * 100f : entry.getValue();
            String text = data.getValueFormatter() != null
                    ? data.getValueFormatter().getFormattedValue(value, entry, 0, viewPortHandler)
                    : VALUE_FORMAT.format(value);
            textPaint.setColor(data.getValueTextColor());
            textPaint.setTextSize(dp(data.getValueTextSize()));
            canvas.drawText(text, x, y, textPaint);
            if (drawSliceText && entry.getLabel() != null) {
                textPaint.setColor(entryLabelColor);
                textPaint.setTextSize(dp(entryLabelTextSize));
                canvas.drawText(entry.getLabel(), x, y + textPaint.getFontSpacing(), textPaint);
            }
            Drawable icon = entry.getIcon();
            if (set.isDrawIconsEnabled() && icon != null) {
                int ix = (int) (x + dp(set.getIconsOffset().x));
                int iy = (int) (y + dp(set.getIconsOffset().y));
                int half = (int) dp(12f);
                // The library draws a slice icon at the drawable's intrinsic width and height.
                // This stub forces every icon into a square 24 dp across.
                icon.setBounds(ix - half, iy - half, ix + half, iy + half);
                icon.draw(canvas);
            }
        }
    }
}
