/*
 * Labels x-axis positions with the month name of the customer entry at that index, which matches
 * bars placed at x = i.
 */
package logistics.saasbackend.custom_chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

import logistics.saasbackend.api.models.Customer;

class CustomerYearXAxisFormatter1 implements IAxisValueFormatter {
    private final List<Customer> customers;

    public CustomerYearXAxisFormatter1(List<Customer> customers) {
        this.customers = customers;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // A position of 3.0 reads element 3, and a position out of range makes List.get throw.
        return customers.get((int) value).getMonthName();
    }
}
