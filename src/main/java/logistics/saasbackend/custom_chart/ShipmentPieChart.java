/*
 * Builds and styles a donut-shaped pie chart of shipment status counts on a chart view handed in
 * by the caller. The constructor applies the hole, rotation and tap settings and the two-line
 * center label. It then calls setData, which turns each status into one slice and attaches the
 * data, and finally starts the entry animation. The activity is kept only for reading colors and
 * drawables while the data is built.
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

import logistics.saasbackend.R;
import logistics.saasbackend.api.models.Shipmentstatus;

public class ShipmentPieChart {
    protected PieChart mShipmentPieChart;
    private final Activity activity;

    /**
     * All work happens here: the chart is configured and filled once, so showing new counts takes
     * a new instance.
     */
    public ShipmentPieChart(Activity activity, PieChart mShipmentPieChart, List<Shipmentstatus> shipmentstatusList)
    {
        this.mShipmentPieChart = mShipmentPieChart;
        this.activity = activity;
        //PieChart Configurations
        mShipmentPieChart.getDescription().setEnabled(false);
        mShipmentPieChart.setExtraOffsets(5, 10, 5, 5);
        mShipmentPieChart.setCenterText(generateCenterSpannableText());
        mShipmentPieChart.setDrawHoleEnabled(true);
        mShipmentPieChart.setHoleColor(Color.WHITE);
        mShipmentPieChart.setTransparentCircleColor(Color.WHITE);
        mShipmentPieChart.setTransparentCircleAlpha(110);
        // The hole takes 58 percent of the radius and the translucent ring reaches 61 percent,
        // leaving a 3 percent band drawn in white at alpha 110 of 255.
        mShipmentPieChart.setHoleRadius(58f);
        mShipmentPieChart.setTransparentCircleRadius(61f);
        mShipmentPieChart.setDrawCenterText(true);
        mShipmentPieChart.setRotationAngle(0);
        mShipmentPieChart.setRotationEnabled(true);
        mShipmentPieChart.setHighlightPerTapEnabled(true);
        mShipmentPieChart.setUsePercentValues(false);
        //Setting data
        setData(shipmentstatusList);
        mShipmentPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        mShipmentPieChart.setEntryLabelColor(Color.WHITE);
        mShipmentPieChart.setEntryLabelTextSize(12f);
        // Status names are not drawn on the slices, so the label color and size just above take
        // effect only if this is switched back on; the values formatted by PercentFormatter are
        // still drawn.
        mShipmentPieChart.setDrawSliceText(false);
    }

    private void setData(List<Shipmentstatus> shipmentstatusList){
        ArrayList<PieEntry> shipmentStatusEntries = new ArrayList<>();

        for(int i=0;i<shipmentstatusList.size();i++)
        {
            Shipmentstatus status = shipmentstatusList.get(i);
            // One slice per status, in list order, sized by its count; intValue drops any fraction
            // and a null count throws. The star icon is attached but hidden by setDrawIcons(false)
            // below.
            shipmentStatusEntries.add(new PieEntry(status.getItemStatusCount().intValue(),status.getItemStatus(), activity.getResources().getDrawable(android.R.drawable.star_on)));
        }

        PieDataSet shipmentStatusDataSet = new PieDataSet(shipmentStatusEntries, "");

        shipmentStatusDataSet.setDrawIcons(false);

        shipmentStatusDataSet.setSliceSpace(3f);
        shipmentStatusDataSet.setIconsOffset(new MPPointF(0, 40));
        shipmentStatusDataSet.setSelectionShift(5f);

        int colorBlue = ContextCompat.getColor(activity,R.color.blue);
        int colorPurple = ContextCompat.getColor(activity, android.R.color.holo_purple);
        int colorGreen = ContextCompat.getColor(activity, android.R.color.holo_green_dark);
        int colorRed = ContextCompat.getColor(activity, android.R.color.holo_red_dark);
        int colorOrange = ContextCompat.getColor(activity, android.R.color.holo_orange_dark);

        // The data set picks a slice color by index modulo the list size, so these five colors
        // repeat and a sixth status is blue again.
        List<Integer> colors = new ArrayList<>();
        colors.add(colorBlue);
        colors.add(colorPurple);
        colors.add(colorGreen);
        colors.add(colorRed);
        colors.add(colorOrange);

        shipmentStatusDataSet.setColors(colors);

        PieData data = new PieData(shipmentStatusDataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mShipmentPieChart.setData(data);
        // undo all highlights
        mShipmentPieChart.highlightValues(null);

        mShipmentPieChart.invalidate();
    }

    private SpannableString generateCenterSpannableText() {

        // The text has 15 characters: 0 to 8 is Shipment, enlarged 1.7 times; 8 to length minus 6,
        // that is 9, covers only the line break; length minus 8, that is 7, to 15 italicizes the
        // last t of Shipment, the break and status.
        SpannableString s = new SpannableString("Shipment\nstatus");
        s.setSpan(new RelativeSizeSpan(1.7f), 0, 8, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 8, s.length() - 6, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 8, s.length() - 6, 0);
        s.setSpan(new RelativeSizeSpan(.8f), 8, s.length() - 6, 0);
        s.setSpan(new StyleSpan(Typeface.ITALIC), s.length() - 8, s.length(), 0);
        return s;
    }
}
