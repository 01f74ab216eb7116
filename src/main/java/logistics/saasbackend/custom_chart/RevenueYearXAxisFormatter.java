package logistics.saasbackend.custom_chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

import logistics.saasbackend.api.models.RevenuePichart;

public class RevenueYearXAxisFormatter implements IAxisValueFormatter {
    private final List<RevenuePichart> revenuePichart;

    public RevenueYearXAxisFormatter(List<RevenuePichart> pichartList) {
        this.revenuePichart = pichartList;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The value is the bar's x index from setData. (int) truncates, and any index outside the
        // list throws IndexOutOfBoundsException.
        return revenuePichart.get((int) value).getMonthName();
    }
}
