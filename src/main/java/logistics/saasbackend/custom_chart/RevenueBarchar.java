/*
 * Builds a bar chart of commission received per month on a BarChart the caller supplies, with one
 * bar per list element at x = i. The constructor configures the chart, labels the x-axis with each
 * element's month name, formats both y-axes with one decimal, then loads the data and starts the
 * animation. Unlike the count charts, bar heights keep their fractional part and the y-axes set no
 * granularity.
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
import logistics.saasbackend.api.models.RevenuePichart;

public class RevenueBarchar {
    protected BarChart mRevenuePaiChart;
    private final Activity activity;

    public RevenueBarchar(Activity activity, BarChart mRevenuePaiChart, List<RevenuePichart> revenuePichartList){
        this.mRevenuePaiChart = mRevenuePaiChart;
        this.activity = activity;
        mRevenuePaiChart.setDrawBarShadow(false);
        mRevenuePaiChart.setDrawValueAboveBar(true);
        mRevenuePaiChart.getDescription().setEnabled(false);
        mRevenuePaiChart.setMaxVisibleValueCount(60);
        mRevenuePaiChart.setPinchZoom(true);
        mRevenuePaiChart.setScaleEnabled(false);
        mRevenuePaiChart.setDrawGridBackground(false);

        // Instantiate a custom-made X-axis value formatter
        RevenueYearXAxisFormatter xAxisFormatter = new RevenueYearXAxisFormatter(revenuePichartList);

        // Get a handle for XAxis for configuration...
        XAxis xAxis = mRevenuePaiChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(xAxisFormatter);
        // One x label per month, so six elements give six labels.
        xAxis.setLabelCount(revenuePichartList.size());

        MyAxisValueFormatter formatter = new MyAxisValueFormatter();

        // Get a handle for YAxis for left configuration...
        YAxis yAxisLeft = mRevenuePaiChart.getAxisLeft();
        // No granularity is set on either y-axis, so small amounts can get fractional ticks such
        // as 0.5.
        yAxisLeft.setLabelCount(8, false);
        yAxisLeft.setValueFormatter(formatter);
        yAxisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Keeps 15 percent of the range free above the highest bar.
        yAxisLeft.setSpaceTop(15f);
        yAxisLeft.setAxisMinimum(0f); // this replaces setStartAtZero(true)


        // Get a handle for YAxis for right configuration...
        YAxis yAxisRight = mRevenuePaiChart.getAxisRight();
        yAxisRight.setDrawGridLines(false);
        yAxisRight.setLabelCount(8, false);
        yAxisRight.setValueFormatter(formatter);
        yAxisRight.setSpaceTop(15f);
        yAxisRight.setAxisMinimum(0f); // this replaces setStartAtZero(true)

        // Data is set after both formatters are attached, and the animation then redraws the chart
        // step by step.
        setData(revenuePichartList);
        mRevenuePaiChart.animateXY(3000, 3000);
    }

    /**
     * Called only from the constructor, this turns each revenue entry into a bar at x = i. If the
     * chart already has data, the values of its first set are replaced and the data and chart are
     * notified again. Otherwise a new set with six cycling colours is created and attached.
     */
    private void setData(List<RevenuePichart> revenuePichartList) {
        ArrayList<BarEntry> values = new ArrayList<>();

        for (int i = 0; i < revenuePichartList.size(); i++) {

            RevenuePichart revenuePichart = revenuePichartList.get(i);
            // floatValue() keeps the fractional amount, so 1250.75 plots at 1250.75.
            values.add(new BarEntry(i, revenuePichart.getComissionAmountReceived().floatValue()));
        }

        if (mRevenuePaiChart.getData() != null &&
                mRevenuePaiChart.getData().getDataSetCount() > 0) {
            // The cast expects the chart's first existing data set to be a BarDataSet.
            BarDataSet set1 = (BarDataSet) mRevenuePaiChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mRevenuePaiChart.getData().notifyDataChanged();
            mRevenuePaiChart.notifyDataSetChanged();
        } else {

            BarDataSet set1 = new BarDataSet(values, "Revenue in last six months");
            set1.setDrawIcons(false);
            int yellow = ContextCompat.getColor(activity, android.R.color.holo_orange_light);
            int purple = ContextCompat.getColor(activity, R.color.MediumPurple);
            int green = ContextCompat.getColor(activity, android.R.color.holo_green_light);
            int blue = ContextCompat.getColor(activity, android.R.color.holo_blue_light);
            int red = ContextCompat.getColor(activity, android.R.color.holo_red_light);
            int grey = ContextCompat.getColor(activity, R.color.darkgrey);

            List<Integer> colors = new ArrayList<>();
            colors.add(yellow);
            colors.add(purple);
            colors.add(green);
            colors.add(blue);
            colors.add(red);
            colors.add(grey);

            // Colours are taken by bar index modulo six, so a seventh month would reuse yellow.
            set1.setColors(colors);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            // Bars are 0.7 units wide in a one-unit slot.
            data.setBarWidth(0.7f);

            mRevenuePaiChart.setData(data);
        }
    }
}
