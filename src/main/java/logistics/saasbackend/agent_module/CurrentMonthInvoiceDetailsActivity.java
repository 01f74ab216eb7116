/*
 * Shows the agent's current-month invoices in a full-screen list. onCreate sets up the header back
 * button and a vertical list, then sends one request. Its listener parses the response with Gson
 * and either fills the list through a new adapter or shows the server's description as an alert. A
 * progress indicator is shown once the request is sent and is dismissed in both callbacks.
 */
package logistics.saasbackend.agent_module;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.List;

import logistics.saasbackend.BaseActivity;
import logistics.saasbackend.R;
import logistics.saasbackend.api.ApiRequest;
import logistics.saasbackend.api.ApiResponseListener;
import logistics.saasbackend.api.PostData;
import logistics.saasbackend.api.models.AgentData;
import logistics.saasbackend.api.models.AgentReport;
import logistics.saasbackend.api.models.CurrentMonthInvoiceDetail;
import logistics.saasbackend.utils.DDAlerts;
import logistics.saasbackend.utils.SharedPrefUtils;

import org.json.JSONObject;

public class CurrentMonthInvoiceDetailsActivity extends BaseActivity {
    private RecyclerView invoiceDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.currentmonth_invoice_details);
        // Views are set up before the request because the response handler writes to the recycler
        // view field.
        initviews();
        getChartDetails();
    }

    private void initviews() {
        RelativeLayout layout = findViewById(R.id.header);
        layout.setVisibility(View.VISIBLE);
        ImageView imageView = findViewById(R.id.back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CurrentMonthInvoiceDetailsActivity.this.onBackPressed();
            }
        });

        invoiceDetails = findViewById(R.id.recylerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        invoiceDetails.setLayoutManager(manager);
    }

    private void getChartDetails() {
        PostData postData = new PostData();
        // The agent id comes from the stored customer id, and CompanyId from the preference keyed
        // "CompanyName", with an empty default.
        postData.put("idAgent", SharedPrefUtils.getCustomerId(this));
        postData.put("CompanyId", SharedPrefUtils.getString(this, "CompanyName", ""));
        final ApiRequest apiRequest = new ApiRequest(this, apiResponseListener);
        apiRequest.request(222, postData);
        showProgress();
    }

    ApiResponseListener apiResponseListener = new ApiResponseListener() {
        @Override
        public void onResponseSuccess(boolean success, JSONObject response, int requestedId) {
            dismissProgress();
            // When success is false, only the indicator is dismissed; the list stays empty and no
            // message appears.
            if (success) {
                AgentData chartDetails = new Gson().fromJson(response.toString(), AgentData.class);
                AgentReport agentReport = chartDetails.getAgentReport();
                // Response code "1", compared ignoring case, means the list is valid; a missing
                // result object skips both branches.
                if (agentReport.getCurrentMonthInvoiceDetailsResult() != null && agentReport
                        .getCurrentMonthInvoiceDetailsResult().getResposeCode().equalsIgnoreCase("1")) {
                    List<CurrentMonthInvoiceDetail> currentMonthInvoiceDetails =
                            agentReport.getCurrentMonthInvoiceDetailsResult().getCurrentMonthInvoiceDetails();
                    // A fresh adapter is built for each response and attached before setData, so
                    // the list redraws as soon as the data is set.
                    CurrentMonthInvoiceDetailAdapter mlistview =
                            new CurrentMonthInvoiceDetailAdapter(CurrentMonthInvoiceDetailsActivity.this);
                    invoiceDetails.setAdapter(mlistview);
                    mlistview.setData(currentMonthInvoiceDetails);
                } else if (agentReport.getCurrentMonthInvoiceDetailsResult() != null) {
                    DDAlerts.showAlert(CurrentMonthInvoiceDetailsActivity.this, agentReport
                            .getCurrentMonthInvoiceDetailsResult().
                                    getDescription(), "ok");
                }
            }

        }

        @Override
        public void onResponseFailed(String errorMsg, int requestCode) {
            // The toast text is fixed, so errorMsg is not shown to the user.
            DDAlerts.showToast(CurrentMonthInvoiceDetailsActivity.this, "Json Response Failed");
            dismissProgress();
        }
    };

}
