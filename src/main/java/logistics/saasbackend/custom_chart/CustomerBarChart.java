/*
 * Builds a bar chart of customer counts on a BarChart the caller supplies, with one bar per list
 * element and zooming turned off. The constructor styles the chart, puts a month-name formatter on
 * the x-axis and a one-decimal formatter on both y-axes, then loads the data and starts the
 * animation. The same list drives both the labels and the bars, so bar i at x = i carries element
 * i's month name.
 */
package logistics.saasbackend.custom_chart;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

import logistics.saasbackend.R;
import logistics.saasbackend.api.models.Customer;

public class CustomerBarChart {
    protected BarChart mCustomersBarChart;
    private final Activity activity;

    public CustomerBarChart(Activity activity, BarChart chart, List<Customer> customerSixMonthList) {
        this.mCustomersBarChart = chart;
        this.activity = activity;

        mCustomersBarChart.setDrawBarShadow(false);
        mCustomersBarChart.setDrawValueAboveBar(true);
        mCustomersBarChart.getDescription().setEnabled(false);
        // Value labels above the bars are drawn only while fewer than 60 entries are visible.
        mCustomersBarChart.setMaxVisibleValueCount(60);
        mCustomersBarChart.setPinchZoom(false);
        mCustomersBarChart.setScaleEnabled(false);
        mCustomersBarChart.setDrawGridBackground(false);


        // Instantiate a custom-made X-axis value formatter
        CustomerYearXAxisFormatter1 xAxisFormatter = new CustomerYearXAxisFormatter1(customerSixMonthList);

        // Get a handle for XAxis for configuration...
        XAxis xAxis = mCustomersBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // A step of 1 keeps x labels on whole positions, and those are the only positions the
        // month formatter can index.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(xAxisFormatter);
        // One label per element, so six entries give six month labels.
        xAxis.setLabelCount(customerSixMonthList.size());

        MyAxisValueFormatter formatter = new MyAxisValueFormatter();

        // Get a handle for YAxis for left configuration...
        YAxis yAxisLeft = mCustomersBarChart.getAxisLeft();
        yAxisLeft.setLabelCount(8, false);
        yAxisLeft.setValueFormatter(formatter);
        yAxisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Leaves 15 percent of the axis range free above the tallest bar.
        yAxisLeft.setSpaceTop(15f);
        yAxisLeft.setAxisMinimum(0f); // this replaces setStartAtZero(true)
        // Ticks fall on whole counts, but the formatter still prints one decimal, so a tick at 2
        // reads 2.0.
        yAxisLeft.setGranularity(1f);


        // Get a handle for YAxis for right configuration...
        YAxis yAxisRight = mCustomersBarChart.getAxisRight();
        yAxisRight.setDrawGridLines(false);
        yAxisRight.setLabelCount(8, false);
        yAxisRight.setValueFormatter(formatter);
        yAxisRight.setSpaceTop(15f);
        yAxisRight.setGranularity(1f);
        yAxisRight.setAxisMinimum(0f); // this replaces setStartAtZero(true)

        // Data is loaded only after the axes and formatters are set up. The animation that follows
        // redraws the chart frame by frame.
        setData(customerSixMonthList);
        mCustomersBarChart.animateXY(3000, 3000);
    }

    /**
     * Called only from the constructor, this turns each customer into a bar at x = i. If the chart
     * already holds a data set, only the values of its first set are replaced, and both the data
     * and the chart are notified so bounds are recomputed. Otherwise a new styled data set is
     * built and attached.
     */
    private void setData(List<Customer> customerSixMonthList) {
        ArrayList<BarEntry> values = new ArrayList<>();

        for (int i = 0; i < customerSixMonthList.size(); i++) {

            Customer customer = customerSixMonthList.get(i);
            // intValue() keeps only the integer part of the count.
            values.add(new BarEntry(i, customer.getCustomerCount().intValue()));
        }

        if (mCustomersBarChart.getData() != null &&
                mCustomersBarChart.getData().getDataSetCount() > 0) {
            // The cast assumes the chart's first existing data set is a BarDataSet.
            BarDataSet set1 = (BarDataSet) mCustomersBarChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mCustomersBarChart.getData().notifyDataChanged();
            mCustomersBarChart.notifyDataSetChanged();
        } else {

            BarDataSet set1 = new BarDataSet(values, "Customers in last six months");
            set1.setDrawIcons(false);
            int orange = ContextCompat.getColor(activity, R.color.orangedark);
            int blue = ContextCompat.getColor(activity, R.color.DodgerBlue);
            int yellow = ContextCompat.getColor(activity, android.R.color.holo_orange_light);
            int red = ContextCompat.getColor(activity, android.R.color.holo_red_light);
            int green = ContextCompat.getColor(activity, android.R.color.holo_green_light);
            int bright_blue = ContextCompat.getColor(activity, android.R.color.holo_blue_bright);

            List<Integer> colors = new ArrayList<>();
            colors.add(orange);
            colors.add(blue);
            colors.add(yellow);
            colors.add(red);
            colors.add(green);
            colors.add(bright_blue);

            // Colours repeat by bar index, so a seventh bar would reuse orange.
            set1.setColors(colors);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            // Bars fill 0.7 of each unit slot, which leaves a 0.3 gap between neighbours.
            data.setBarWidth(0.7f);

            mCustomersBarChart.setData(data);
        }
    }
}
