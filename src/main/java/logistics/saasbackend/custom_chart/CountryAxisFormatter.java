/*
 * Labels x-axis positions with the country field of the delivery entry at that index, which
 * matches bars plotted at x = i.
 */
package logistics.saasbackend.custom_chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

import logistics.saasbackend.api.models.DeliveryByDestination;

public class CountryAxisFormatter implements IAxisValueFormatter {
    private final List<DeliveryByDestination> deliveryByDestination;

    public CountryAxisFormatter(List<DeliveryByDestination> pichartList) {
        this.deliveryByDestination = pichartList;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The cast truncates, so 2.0 reads index 2. A position outside the list makes List.get
        // throw.
        return deliveryByDestination.get((int) value).getDescCntry();
    }
}
