/*
 * Formats both data values and axis labels through one shared DecimalFormat and appends a space.
 * The no-argument form rounds to whole numbers with grouping.
 */
package logistics.saasbackend.custom_chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Formats values and axis labels with the given DecimalFormat, followed by a space.
 */
public class PercentFormatter implements IValueFormatter, IAxisValueFormatter {

    protected DecimalFormat mFormat;

    public PercentFormatter() {
        mFormat = new DecimalFormat("###,###,##0");
    }

    /**
     * The given format is stored as it is and used by both formatting methods.
     */
    public PercentFormatter(DecimalFormat format) {
        this.mFormat = format;
    }

    // IValueFormatter
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // With the default pattern, 42.6 becomes "43 " and 1234 becomes "1,234 " when grouping
        // uses commas.
        return mFormat.format(value) + " ";
    }

    // IAxisValueFormatter
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return mFormat.format(value) + " ";
    }

    public int getDecimalDigits() { return 1; }
}
