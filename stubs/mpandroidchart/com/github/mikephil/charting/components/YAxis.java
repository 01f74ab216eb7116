// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from this app's callers
// (custom_chart/*); not the real library.
package com.github.mikephil.charting.components;

/** A y axis of a bar chart (left or right): value range and labels. */
public class YAxis extends AxisBase {

    public enum YAxisLabelPosition { OUTSIDE_CHART }

    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private boolean forceLabels;
    private float spaceTop = 10f;
    private boolean customAxisMin;
    private float axisMinimum;

    public YAxis() {
        labelCount = 6;
    }

    /** force: labels at exactly count even steps instead of rounded steps. */
    public void setLabelCount(int count, boolean force) {
        this.labelCount = count;
        this.forceLabels = force;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    /** Headroom above the largest value, in percent of the value range. */
    public void setSpaceTop(float percent) {
        this.spaceTop = percent;
    }

    public void setAxisMinimum(float min) {
        this.customAxisMin = true;
        this.axisMinimum = min;
    }

    /** Lowest value shown: the set minimum, else the data minimum or 0, whichever is lower. */
    public float getAxisMin(float dataMin) {
        return customAxisMin ? axisMinimum : Math.min(0f, dataMin);
    }

    /** Highest value shown: the data maximum plus the top space. */
    public float getAxisMax(float dataMin, float dataMax) {
        float min = getAxisMin(dataMin);
        float range = dataMax - min;
        if (range <= 0f) {
            range = 1f;
        }
        float max = Math.max(dataMax, min) + range * spaceTop / 100f;
        return max > min ? max : min + 1f;
    }

    /** Step between labels for the range min..max. */
    public float getLabelInterval(float min, float max) {
        int count = Math.max(labelCount, 2);
        double raw = (max - min) / (count - 1);
        if (!forceLabels && raw > 0) {
            // round up to 1, 2 or 5 times a power of ten
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            double step = raw / magnitude;
            raw = (step <= 1 ? 1 : step <= 2 ? 2 : step <= 5 ? 5 : 10) * magnitude;
        }
        return (float) Math.max(raw, getGranularity());
    }
}
