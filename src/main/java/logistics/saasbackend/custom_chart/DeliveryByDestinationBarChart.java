/*
 * Builds a bar chart of delivery counts per destination on a BarChart the caller supplies, with
 * one bar per list element. The constructor styles the chart and labels the x-axis with each
 * element's country field, using the same list. It puts a one-decimal formatter on both y-axes,
 * then loads the data and starts the animation. Bar i sits at x = i, which is the index the
 * country formatter reads.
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
import logistics.saasbackend.api.models.DeliveryByDestination;

public class DeliveryByDestinationBarChart {
    protected BarChart mCustomersBarChart;
    private final Activity activity;

    public DeliveryByDestinationBarChart(Activity activity, BarChart chart, List<DeliveryByDestination> deliveryByDestination) {
        this.mCustomersBarChart = chart;
        this.activity = activity;

        mCustomersBarChart.setDrawBarShadow(false);
        mCustomersBarChart.setDrawValueAboveBar(true);
        mCustomersBarChart.getDescription().setEnabled(false);
        mCustomersBarChart.setMaxVisibleValueCount(60);
        mCustomersBarChart.setPinchZoom(false);
        mCustomersBarChart.setDrawGridBackground(false);


        // Instantiate a custom-made X-axis value formatter
        CountryAxisFormatter xAxisFormatter = new CountryAxisFormatter(deliveryByDestination);

        // Get a handle for XAxis for configuration...
        XAxis xAxis = mCustomersBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        // No x label count is set here, so the library decides how many country labels to show.
        // Granularity 1 keeps the labels it does show on whole indices.
        xAxis.setValueFormatter(xAxisFormatter);
        mCustomersBarChart.setScaleEnabled(false);

        MyAxisValueFormatter formatter = new MyAxisValueFormatter();

        // Get a handle for YAxis for left configuration...
        YAxis yAxisLeft = mCustomersBarChart.getAxisLeft();
        yAxisLeft.setLabelCount(8, false);
        yAxisLeft.setValueFormatter(formatter);
        yAxisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Adds 15 percent headroom above the tallest bar.
        yAxisLeft.setSpaceTop(15f);
        yAxisLeft.setAxisMinimum(0f); // this replaces setStartAtZero(true)
        // Ticks fall on whole counts, and with the one-decimal formatter a tick at 5 reads 5.0.
        yAxisLeft.setGranularity(1f);


        // Get a handle for YAxis for right configuration...
        YAxis yAxisRight = mCustomersBarChart.getAxisRight();
        yAxisRight.setDrawGridLines(false);
        yAxisRight.setLabelCount(8, false);
        yAxisRight.setValueFormatter(formatter);
        yAxisRight.setSpaceTop(15f);
        yAxisRight.setAxisMinimum(0f); // this replaces setStartAtZero(true)
        yAxisRight.setGranularity(1f);

        // Data is loaded only after both formatters are attached, and the animation afterwards
        // drives the redraws.
        setData(deliveryByDestination);
        mCustomersBarChart.animateXY(3000, 3000);
    }

    /**
     * Called only from the constructor, this builds one bar per destination at x = i. When the
     * chart already carries data, the values of its first data set are swapped in and both data
     * and chart are told to recompute. Otherwise a new data set with six cycling colours is
     * created.
     */
    private void setData(List<DeliveryByDestination> deliveryByDestination) {
        ArrayList<BarEntry> values = new ArrayList<>();

        for (int i = 0; i < deliveryByDestination.size(); i++) {

            DeliveryByDestination customer = deliveryByDestination.get(i);
            // intValue() keeps only the integer part of the delivery count.
            values.add(new BarEntry(i, customer.getDeliveryCount().intValue()));
        }

        if (mCustomersBarChart.getData() != null &&
                mCustomersBarChart.getData().getDataSetCount() > 0) {
            // This cast relies on the chart's first existing data set being a BarDataSet.
            BarDataSet set1 = (BarDataSet) mCustomersBarChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mCustomersBarChart.getData().notifyDataChanged();
            mCustomersBarChart.notifyDataSetChanged();
        } else {

            // An empty label leaves this set's legend entry without text.
            BarDataSet set1 = new BarDataSet(values, "");
            set1.setDrawIcons(false);
            int orange = ContextCompat.getColor(activity, R.color.lightsalmon);
            int red = ContextCompat.getColor(activity, android.R.color.holo_blue_light);
            int purple = ContextCompat.getColor(activity, android.R.color.darker_gray);
            int blue = ContextCompat.getColor(activity, android.R.color.holo_green_light);
            int yellow = ContextCompat.getColor(activity, android.R.color.holo_red_light);
            int green = ContextCompat.getColor(activity, R.color.darkgrey);

            List<Integer> colors = new ArrayList<>();
            colors.add(orange);
            colors.add(red);
            colors.add(purple);
            colors.add(blue);
            colors.add(yellow);
            colors.add(green);

            // The six colours repeat by bar index, so bar 6 gets the first colour again.
            set1.setColors(colors);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            // Each bar spans 0.7 of its unit slot.
            data.setBarWidth(0.7f);

            mCustomersBarChart.setData(data);
        }
    }
}
