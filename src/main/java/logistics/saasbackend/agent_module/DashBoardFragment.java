/*
 * Shows an agent's dashboard: each time the fragment resumes or the user pulls to refresh, it
 * posts the agent id and company value to the API and parses the JSON reply into AgentData with
 * Gson. From that reply it fills the revenue and customer totals and draws four charts. The
 * running customer total lives in the public sum field, which every trigger resets before it sends
 * a request. Tapping the monthly invoice view opens CurrentMonthInvoiceDetailsActivity.
 */
package logistics.saasbackend.agent_module;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.Gson;

import java.util.List;

import logistics.saasbackend.R;
import logistics.saasbackend.api.ApiRequest;
import logistics.saasbackend.api.ApiResponseListener;
import logistics.saasbackend.api.PostData;
import logistics.saasbackend.api.models.AgentData;
import logistics.saasbackend.api.models.AgentReport;
import logistics.saasbackend.api.models.CurrentMonthInvoiceDetail;
import logistics.saasbackend.api.models.CurrentMonthInvoiceDetailsResult;
import logistics.saasbackend.api.models.Customer;
import logistics.saasbackend.api.models.DeliveryByDestination;
import logistics.saasbackend.api.models.RevenuePichart;
import logistics.saasbackend.api.models.Shipmentstatus;
import logistics.saasbackend.api.models.TotalRevenue;
import logistics.saasbackend.custom_chart.CustomerBarChart;
import logistics.saasbackend.custom_chart.DeliveryByDestinationBarChart;
import logistics.saasbackend.custom_chart.RevenueBarchar;
import logistics.saasbackend.custom_chart.ShipmentPieChart;
import logistics.saasbackend.utils.DDAlerts;
import logistics.saasbackend.utils.SharedPrefUtils;

import org.json.JSONObject;

public class DashBoardFragment extends BaseFragment {


    private BarChart mCustomersBarChart;
    private PieChart mshipmentPaiChart;

    private SwipeRefreshLayout swipeRefreshLayout;
    private BarChart mRevenuePaiChart;
    private TextView totalRevenueCount;
    private TextView totalCustomerCount;
    private List<CurrentMonthInvoiceDetail> currentMonthInvoiceDetails;

    private BarChart deliveryByDestinaBc;

    /**
     * Running customer total built up across the loop in onResponseSuccess; it must be zeroed
     * before every request or each reload would add onto the last total.
     */
    public Integer sum = 0;


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View v = layoutInflater.inflate(R.layout.dashboard_activity, viewGroup, false);
        initviews(v);
        setHasOptionsMenu(true);
        return v;
    }

    @Override
    public void onResume() {
        // Reset before the fetch so the total shown after this resume counts only the new
        // response.
        sum = 0;
        super.onResume();
        getChartDetails();
    }

    private void initviews(View v) {
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.history_list_refresh);
        // Pull-to-refresh repeats the resume path: zero the total, then refetch.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without this reset, refreshing twice with customers 3 and 5 would show 16
                // instead of 8.
                sum = 0;
                getChartDetails();
            }
        });
        TextView monthly_invoce = (TextView) v.findViewById(R.id.monthly_invoce);

        mCustomersBarChart = (BarChart) v.findViewById(R.id.customers_bar_chart);
        mRevenuePaiChart = (BarChart) v.findViewById(R.id.revenue_pie_chart);

        totalRevenueCount = (TextView) v.findViewById(R.id.total_revenue_count);
        totalCustomerCount = (TextView) v.findViewById(R.id.total_customers);

        mshipmentPaiChart = (PieChart) v.findViewById(R.id.shipment_pie_chart);


        deliveryByDestinaBc = (BarChart) v.findViewById(R.id.delivery_bar_chart);


        monthly_invoce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CurrentMonthInvoiceDetailsActivity.class);
                startActivity(intent);
            }
        });

    }


    /**
     * Shows both the swipe spinner and the progress dialog; each response callback turns both off
     * again.
     */
    private void getChartDetails() {
        swipeRefreshLayout.setRefreshing(true);
        PostData postData = new PostData();
        postData.put("idAgent", SharedPrefUtils.getCustomerId(getActivity()));
        // The value sent as CompanyId is read from the stored "CompanyName" preference.
        postData.put("CompanyId", SharedPrefUtils.getString(getActivity(), "CompanyName", ""));
        ApiRequest apiRequest = new ApiRequest(getActivity(), apiResponseListener);
        apiRequest.request(222, postData);
        showProgress();
    }

    /**
     * Shared by every request this fragment makes, so both callbacks must undo the loading state
     * started in getChartDetails.
     */
    ApiResponseListener apiResponseListener = new ApiResponseListener() {
        @Override
        public void onResponseSuccess(boolean success, JSONObject response, int id) {
            // The reply can arrive after the fragment is detached; returning here avoids touching
            // views or resources without an activity.
            if (getActivity() == null)
                return;

            swipeRefreshLayout.setRefreshing(false);
            dismissProgress();
            if (success) {
                AgentData agentData = new Gson().fromJson(response.toString(), AgentData.class);
                AgentReport agentReport = agentData.getAgentReport();

                // Unlike the sections below, the revenue total is read without a null or
                // response-code check.
                TotalRevenue totalRevenue = agentReport.getTotalRevenueResult().getTotalRevenue();

                // The total_Revenue string must hold two placeholders: the currency prefix "$ "
                // and the amount paid.
                totalRevenueCount.setText(String.format(getResources().getString(R.string.total_Revenue), "$ ", totalRevenue.getTotalAmountPaid()));

                // Each report section is drawn only when it is present and its response code is
                // "1"; otherwise that chart keeps whatever it last showed.
                if (agentReport.getCustomerResult() != null && agentReport.getCustomerResult().getResposeCode().equalsIgnoreCase("1")) {
                    List<Customer> customer = agentReport.getCustomerResult().getCustomer();
                    // Adds every customer entry's count, e.g. counts 3 and 5 give sum 8, which is
                    // then put into the total_Customers text.
                    for (int i = 0; i < customer.size(); i++) {
                        sum = sum + customer.get(i).getCustomerCount();
                    }
                    totalCustomerCount.setText(String.format(getResources().getString(R.string.total_Customers), sum.toString()));
                    // The chart object is built only to configure and fill the given chart view;
                    // no reference to it is kept.
                    new CustomerBarChart(getActivity(), mCustomersBarChart, customer);
                }


                if (agentReport.getShipmentstatusResult() != null && agentReport.getShipmentstatusResult().getResposeCode().equalsIgnoreCase("1")) {
                    List<Shipmentstatus> shipmentstatus = agentReport.getShipmentstatusResult().getShipmentstatus();
                    new ShipmentPieChart(getActivity(), mshipmentPaiChart, shipmentstatus);
                }

                if (agentReport.getCurrentMonthInvoiceDetailsResult() != null && agentReport.getCurrentMonthInvoiceDetailsResult().getResposeCode().equalsIgnoreCase("1")) {
                    CurrentMonthInvoiceDetailsResult currentMonthInvoiceDetailsResult = agentReport.getCurrentMonthInvoiceDetailsResult();
                    // Held in a field rather than drawn here.
                    currentMonthInvoiceDetails = currentMonthInvoiceDetailsResult.getCurrentMonthInvoiceDetails();

                }

                if (agentReport.getDeliveryByDestinationResult() != null && agentReport.getDeliveryByDestinationResult().getResposeCode().equalsIgnoreCase("1")) {
                    List<DeliveryByDestination> deliveryByDestination = agentReport.getDeliveryByDestinationResult().getDeliveryByDestination();
                    new DeliveryByDestinationBarChart(getActivity(), deliveryByDestinaBc, deliveryByDestination);
                }

                if (agentReport.getRevenuePichartResult() != null && agentReport.getRevenuePichartResult().getResposeCode().equalsIgnoreCase("1")) {
                    List<RevenuePichart> revenuePichart = agentReport.getRevenuePichartResult().getRevenuePichart();
                    new RevenueBarchar(getActivity(), mRevenuePaiChart, revenuePichart);
                }
            }
        }


        @Override
        public void onResponseFailed(String response, int id) {
            if (getActivity() == null)
                return;
            swipeRefreshLayout.setRefreshing(false);
            // A failed request leaves the previous totals and charts on screen and only shows a
            // toast.
            DDAlerts.showToast(getActivity(), "Json Response Failed");
            dismissProgress();
        }
    };

}
