// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from this app's callers
// (custom_chart/*); not the real library.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/** Settings shared by the x and y axes of a bar chart. */
public abstract class AxisBase {
    private static final DecimalFormat DEFAULT_FORMAT = new DecimalFormat("#,##0.##");

    private IAxisValueFormatter valueFormatter;
    private float granularity;
    private boolean drawGridLines = true;
    protected int labelCount = 6;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /** Smallest step between two axis labels. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public float getGranularity() {
        return granularity;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public int getLabelCount() {
        return labelCount;
    }

    /** The label text for an axis value: the set formatter's, else the plain number. */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return DEFAULT_FORMAT.format(value);
    }
}
