/*
 * Opens DashBoardFragment or CurrentMonthInvoiceDetailsActivity after logging in as company C100
 * and checks what they show from BackendServer's data: text views, chart data sets and invoice
 * rows. Some tests first edit BackendServer's lists (months, statuses) to steer what the report
 * returns. Month labels are worked out from LocalDate.now(), so the expectations move with the
 * current date. The refresh indicator, waitFor or the adapter appearing marks when an answer has
 * been applied.
 */
package logistics.saasbackend.agent_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Locale;

import backendstub.BackendServer;
import logistics.saasbackend.BackendHarness;
import logistics.saasbackend.BaseActivity;
import logistics.saasbackend.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The agency dashboard (H2) and this month's invoices (H4) against the agent report (222) of the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AgentReportTest extends BackendHarness {

    /**
     * Set by dashboard(); the first test reads the next started activity from it.
     */
    private BaseActivity host;

    /** Shows the dashboard as Agent_Main_Activity does (replace in the content container, no back stack). */
    private View dashboard() {
        logIn("C100", "agency");
        host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new DashBoardFragment()).commit();
        // commit() only schedules the transaction; idling runs it so the fragment's views exist.
        shadowOf(Looper.getMainLooper()).idle();
        SwipeRefreshLayout refresh = host.findViewById(R.id.history_list_refresh);
        // The refresh indicator turning off is taken as the sign that the report has been applied
        // to the views.
        waitFor(() -> !refresh.isRefreshing());
        // Returns the refresh layout itself; lookups search under it and the refresh test reads
        // its listener from it.
        return refresh;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** "label=value" of each bar, the label as the x axis writes it. */
    private static String bars(View root, int id) {
        BarChart chart = root.findViewById(id);
        // Only the first data set is read; getFormattedLabel(i) goes through the x-axis formatter,
        // so the label is the text drawn under bar i.
        BarDataSet set = (BarDataSet) chart.getData().getDataSetByIndex(0);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < set.getEntryCount(); i++) {
            s.append(chart.getXAxis().getFormattedLabel(i)).append('=').append(set.getEntryForIndex(i).getY()).append(' ');
        }
        // trim drops the space after the last bar.
        return s.toString().trim();
    }

    private static String month(int monthsAgo) {
        // Short English month name such as "Mar" for the month lying monthsAgo months before
        // today.
        return LocalDate.now().minusMonths(monthsAgo).getMonth().getDisplayName(TextStyle.SHORT, Locale.US);
    }

    @Test
    public void dashboardShowsTheAgentsFiguresAndOpensTheInvoices() {
        View root = dashboard();
        assertEquals("Total revenue: $ 217.0", text(root, R.id.total_revenue_count));
        assertEquals("Customers in the last six months: 5", text(root, R.id.total_customers));
        // Six bars, oldest month first and the current month last; their sum, 1+0+1+0+2+1 = 5,
        // matches the total shown above.
        assertEquals(month(5) + "=1.0 " + month(4) + "=0.0 " + month(3) + "=1.0 " + month(2) + "=0.0 "
                + month(1) + "=2.0 " + month(0) + "=1.0", bars(root, R.id.customers_bar_chart));
        assertEquals("United States=2.0 Canada=1.0", bars(root, R.id.delivery_bar_chart));
        // The view with id revenue_pie_chart holds a BarChart, since bars() casts it to one.
        assertEquals(month(5) + "=0.0 " + month(4) + "=0.0 " + month(3) + "=12.0 " + month(2) + "=0.0 "
                + month(1) + "=50.0 " + month(0) + "=55.0", bars(root, R.id.revenue_pie_chart));
        // getDataSet() returns the pie's single data set; each entry carries its own label.
        PieDataSet pie = ((PieChart) root.findViewById(R.id.shipment_pie_chart)).getData().getDataSet();
        StringBuilder slices = new StringBuilder();
        for (int i = 0; i < pie.getEntryCount(); i++) {
            slices.append(pie.getEntryForIndex(i).getLabel()).append('=').append(pie.getEntryForIndex(i).getValue()).append(' ');
        }
        assertEquals("Delivered=3.0 In Transit=2.0 Booked=1.0", slices.toString().trim());

        root.findViewById(R.id.monthly_invoce).performClick();
        // Robolectric records the started intent instead of launching it, so the target class can
        // be read from its component.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CurrentMonthInvoiceDetailsActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void pullToRefreshLoadsTheReportAgainWithoutAddingUp() {
        View root = dashboard();
        // A customer dated today in the same company and agency; it should raise the total from 5
        // to 6 and the current month from 1 to 2.
        JsonObject customer = new JsonObject();
        customer.addProperty("CompanyId", "C100");
        customer.addProperty("AgencyId", "1004");
        customer.addProperty("IdCustomer", "CU-5100");
        customer.addProperty("Date", LocalDate.now().toString());
        BackendServer.list("agentcustomers").add(customer);
        // mListener is SwipeRefreshLayout's private listener field; reading it by reflection lets
        // the test run the refresh a swipe would trigger.
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(root, "mListener");
        listener.onRefresh();
        waitFor(() -> text(root, R.id.total_customers).endsWith(": 6"));
        // The regex strips everything up to the last space, leaving the current month's bar; 2.0
        // rather than 3.0 shows the reload replaced the counts instead of adding to the earlier 1.
        assertEquals(month(0) + "=2.0", bars(root, R.id.customers_bar_chart).replaceAll(".* ", ""));
    }

    @Test
    public void dashboardDrawsOnlyTheSectionsWhoseCodeIs1() {
        // no customer in the last six months, no shipment delivered: those parts answer 204
        BackendServer.list("agentcustomers").forEach(c -> c.getAsJsonObject().addProperty("MonthsAgo", 9));
        BackendServer.list("agentshipments").forEach(s -> s.getAsJsonObject().addProperty("Status", "Booked"));
        View root = dashboard();
        // Revenue is not affected by these changes and is still drawn.
        assertEquals("Total revenue: $ 217.0", text(root, R.id.total_revenue_count));
        // For the parts not drawn, the customers text stays empty and both bar charts keep null
        // data.
        assertEquals("", text(root, R.id.total_customers));
        assertNull(((BarChart) root.findViewById(R.id.customers_bar_chart)).getData());
        assertNull(((BarChart) root.findViewById(R.id.delivery_bar_chart)).getData());
        // The pie still gets one slice, for the shipments that are now all Booked.
        assertEquals(1, ((PieChart) root.findViewById(R.id.shipment_pie_chart)).getData().getDataSet().getEntryCount());
    }

    @Test
    public void reportAnsweredAfterTheScreenWasClosedIsDropped() {
        logIn("C100", "agency");
        ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class).setup();
        // commitNow runs the transaction at once, so the fragment is attached before the screen is
        // torn down.
        screen.get().getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new DashBoardFragment()).commitNow();
        screen.pause().stop().destroy();  // before the report (222) answers
        // No assertion follows: the test passes as long as delivering the pending reply to the
        // destroyed screen throws nothing.
        deliverNextReply();
    }

    /** The rows of the invoice list after a layout pass: the texts of each row, joined with '|'. */
    private static String rows(RecyclerView list) {
        // A forced 720x2000 pixel layout makes the RecyclerView create its row views; rows beyond
        // that height would not be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Seven text views per row, read in this order and each followed by '|'; each row then
            // ends with a newline.
            for (int id : new int[]{R.id.customer_id, R.id.cust_name, R.id.incoice_num, R.id.inhouse_num, R.id.date,
                    R.id.shipment_Amount, R.id.commission_Amount}) {
                s.append(text(row, id)).append('|');
            }
            s.append('\n');
        }
        return s.toString();
    }

    @Test
    public void invoicesListsThisMonthsInvoicesOfTheAgent() {
        logIn("C100", "agency");
        CurrentMonthInvoiceDetailsActivity activity =
                Robolectric.buildActivity(CurrentMonthInvoiceDetailsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recylerview);
        // The adapter being set is taken as the sign that the invoices have loaded.
        waitFor(() -> list.getAdapter() != null);
        // Both invoices are expected on the first day of the current month, written as MM/dd/yyyy.
        String day = LocalDate.now().withDayOfMonth(1).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        assertEquals("CU-5001|Grace Hopper|INV-9001|IH-701|" + day + "|250.0|25.0|\n"
                + "CU-5002|Maple Imports Alan Turing|INV-9002|IH-702|" + day + "|300.0|30.0|\n", rows(list));
    }

    @Test
    public void invoicesShowTheDescriptionWhenThereAreNone() {
        // Moving every invoice two months back leaves none in the current month.
        BackendServer.list("agentinvoices").forEach(i -> i.getAsJsonObject().addProperty("MonthsAgo", 2));
        logIn("C100", "agency");
        CurrentMonthInvoiceDetailsActivity activity =
                Robolectric.buildActivity(CurrentMonthInvoiceDetailsActivity.class).setup().get();
        // Waits for a dialog that has an alert_message view, passing over any earlier dialog
        // without one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.alert_message) != null);
        assertEquals("No invoices this month", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.alert_message));
        // With no invoices the list is never given an adapter.
        assertNull(((RecyclerView) activity.findViewById(R.id.recylerview)).getAdapter());
    }
}
