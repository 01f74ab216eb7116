/*
 * Builds a donut chart of commission received per month on a PieChart the caller supplies. The
 * constructor sets appearance and touch behaviour and places a two-line styled centre text. It
 * loads one slice per list element, labelled with its month name, then starts the animation. The
 * label colour and size set at the end apply to the whole chart.
 */
package logistics.saasbackend.custom_chart;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

import logistics.saasbackend.api.models.RevenuePichart;

public class RevenuePieChart {
    protected PieChart mRevenuePieChart;
    private final Activity activity;

    public RevenuePieChart(Activity activity,PieChart revenuePieChart, List<RevenuePichart> revenuePichartList){
        this.mRevenuePieChart = revenuePieChart;
        this.activity = activity;

        // Slices show their share of the total, so amounts of 100 and 300 appear as 25 and 75
        // percent.
        mRevenuePieChart.setUsePercentValues(true);
        mRevenuePieChart.getDescription().setEnabled(false);
        mRevenuePieChart.setExtraOffsets(5, 10, 5, 5);

        // A coefficient of 0.95 makes a flung rotation slow down gradually.
        mRevenuePieChart.setDragDecelerationFrictionCoef(0.95f);

        mRevenuePieChart.setCenterText(generateCenterSpannableText());

        mRevenuePieChart.setDrawHoleEnabled(true);
        mRevenuePieChart.setHoleColor(Color.WHITE);

        mRevenuePieChart.setTransparentCircleColor(Color.WHITE);
        mRevenuePieChart.setTransparentCircleAlpha(110);

        mRevenuePieChart.setHoleRadius(58f);
        // With the hole at 58 and the translucent circle at 61 percent of the radius, a
        // translucent ring 3 percent wide shows around the hole.
        mRevenuePieChart.setTransparentCircleRadius(61f);

        mRevenuePieChart.setDrawCenterText(true);

        mRevenuePieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mRevenuePieChart.setRotationEnabled(true);
        mRevenuePieChart.setHighlightPerTapEnabled(true);
        setData(revenuePichartList);
        // The animation runs after setData so that it animates the loaded slices.
        mRevenuePieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        // entry label styling
        mRevenuePieChart.setEntryLabelColor(Color.WHITE);
        mRevenuePieChart.setEntryLabelTextSize(12f);
    }

    private void setData(List<RevenuePichart> revenuePichartList) {
        ArrayList<PieEntry> values = new ArrayList<PieEntry>();

        for (int i = 0; i < revenuePichartList.size(); i++) {
            RevenuePichart revenuePichart = revenuePichartList.get(i);
            // Each entry gets the star drawable, but it is not drawn because the data set turns
            // icons off.
            values.add(new PieEntry(revenuePichart.getComissionAmountReceived().floatValue(), revenuePichart.getMonthName(),activity.getResources().getDrawable(android.R.drawable.star_on)));
        }

        PieDataSet dataSet = new PieDataSet(values, "Revenue in last six months");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        // A highlighted slice moves 5 dp outward.
        dataSet.setSelectionShift(5f);

        int blue = ContextCompat.getColor(activity, android.R.color.holo_blue_dark);
        int purple = ContextCompat.getColor(activity, android.R.color.holo_purple);
        int green = ContextCompat.getColor(activity, android.R.color.holo_green_dark);
        int red = ContextCompat.getColor(activity, android.R.color.holo_red_dark);
        int orange = ContextCompat.getColor(activity, android.R.color.holo_orange_dark);


        List<Integer> colors = new ArrayList<>();

        colors.add(blue);
        colors.add(purple);
        colors.add(green);
        colors.add(red);
        colors.add(orange);




        // Five colours cycle over the slices, so a sixth month reuses blue.
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // The fully qualified name picks the library's PercentFormatter, not the same-package
        // class with that name.
        data.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());

        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mRevenuePieChart.setData(data);

        // undo all highlights
        mRevenuePieChart.highlightValues(null);
        // Forces a redraw with the new data and the cleared selection.
        mRevenuePieChart.invalidate();
    }

    private SpannableString generateCenterSpannableText() {

        SpannableString s = new SpannableString("Revenue\nstatus");
        // Offsets 0 to 8 cover "Revenue" and the line break, enlarged 1.7 times.
        s.setSpan(new RelativeSizeSpan(1.7f), 0, 8, 0);
        // For the 14-character text, 7 to length minus 6 is 7 to 8, so these three spans cover
        // only the line break.
        s.setSpan(new StyleSpan(Typeface.NORMAL), 7, s.length() - 6, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 7, s.length() - 6, 0);
        s.setSpan(new RelativeSizeSpan(.8f), 7, s.length() - 6, 0);
        // Length minus 7 is 7, so the italic span covers the break and "status".
        s.setSpan(new StyleSpan(Typeface.ITALIC), s.length() - 7, s.length(), 0);
        return s;
    }
}
