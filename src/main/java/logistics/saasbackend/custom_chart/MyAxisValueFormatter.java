/*
 * Formats y-axis tick values with digit grouping, exactly one decimal place and a trailing space.
 * For example, 1234.5 becomes "1,234.5 " and 3 becomes "3.0 " in a locale that groups with commas.
 */
package logistics.saasbackend.custom_chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * Class for formatting y-axis values.
 */
public class MyAxisValueFormatter implements IAxisValueFormatter {
    private DecimalFormat mFormat;

    public MyAxisValueFormatter() {
        mFormat = new DecimalFormat("###,###,###,##0.0");
    }

    @Override
    public String getFormattedValue (float value, AxisBase axis) {
        return mFormat.format(value) + " ";

    }
}
