// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from this app's callers
// (custom_chart/*); not the real library.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

/** The slices of a pie, with the gap between slices and the shift of a highlighted slice (dp). */
public class PieDataSet extends DataSet<PieEntry> {
    private float sliceSpace;
    private float selectionShift = 18f;
    private MPPointF iconsOffset = new MPPointF(0, 0);

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    public void setSliceSpace(float spaceDp) {
        this.sliceSpace = spaceDp;
    }

    public void setSelectionShift(float shiftDp) {
        this.selectionShift = shiftDp;
    }

    public void setIconsOffset(MPPointF offsetDp) {
        this.iconsOffset = offsetDp;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public float getSelectionShift() {
        return selectionShift;
    }

    public MPPointF getIconsOffset() {
        return iconsOffset;
    }

    /** Sum of all slice values. */
    public float getValueSum() {
        float sum = 0f;
        for (int i = 0; i < getEntryCount(); i++) {
            sum += getEntryForIndex(i).getValue();
        }
        return sum;
    }
}
