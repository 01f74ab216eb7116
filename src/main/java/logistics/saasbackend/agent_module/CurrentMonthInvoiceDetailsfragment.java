/*
 * Fragment form of the current-month invoice list, loading the same data with the same request as
 * the invoice details activity. onCreateView inflates the shared layout, prepares the list and
 * starts the request each time the view is created. The listener fills the list through a new
 * adapter when the response code is "1". Unlike the activity, other codes show no alert. Becoming
 * visible to the user unlocks screen rotation.
 */
package logistics.saasbackend.agent_module;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.List;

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

public class CurrentMonthInvoiceDetailsfragment extends BaseFragment {
    private RecyclerView invoiceDetails;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.currentmonth_invoice_details, container, false);
        initviews(view);
        // The request starts as soon as the view exists, so each recreation of the view fetches
        // the list again.
        getChartDetails();
        setHasOptionsMenu(true);
        return view;
    }

    private void initviews(View view) {
        invoiceDetails = view.findViewById(R.id.recylerview);
        // Lets an enclosing scrolling parent do the scrolling instead of the list scrolling on its
        // own.
        invoiceDetails.setNestedScrollingEnabled(false);
        invoiceDetails.setLayoutManager(new LinearLayoutManager(getActivity()));
    }
    /**
     * Only when the fragment is reported visible does it allow any sensor orientation; a null
     * activity, before attach or after detach, is skipped.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            }
        }
    }
    private void getChartDetails() {
        PostData postData = new PostData();
        // Sends the same two fields as the activity: agent id from the stored customer id, and
        // CompanyId read from the "CompanyName" preference.
        postData.put("idAgent", SharedPrefUtils.getCustomerId(getActivity()));
        postData.put("CompanyId", SharedPrefUtils.getString(getActivity(), "CompanyName", ""));
        final ApiRequest apiRequest = new ApiRequest(getActivity(), apiResponseListener);
        apiRequest.request(222, postData);
        showProgress();
    }

    ApiResponseListener apiResponseListener = new ApiResponseListener() {
        @Override
        public void onResponseSuccess(boolean success, JSONObject response, int requestedId) {
            // Dismissed before success is checked, so the indicator closes on every outcome.
            dismissProgress();
            if (success) {
                AgentData chartDetails = new Gson().fromJson(response.toString(), AgentData.class);
                AgentReport agentReport = chartDetails.getAgentReport();
                // A missing result or any code other than "1" leaves the list empty with no
                // message.
                if (agentReport.getCurrentMonthInvoiceDetailsResult() != null && agentReport
                        .getCurrentMonthInvoiceDetailsResult().getResposeCode().equalsIgnoreCase("1")) {
                    List<CurrentMonthInvoiceDetail> currentMonthInvoiceDetails =
                            agentReport.getCurrentMonthInvoiceDetailsResult().getCurrentMonthInvoiceDetails();
                    CurrentMonthInvoiceDetailAdapter mlistview =
                            new CurrentMonthInvoiceDetailAdapter(getActivity());
                    invoiceDetails.setAdapter(mlistview);
                    mlistview.setData(currentMonthInvoiceDetails);
                }

            }

        }

        @Override
        public void onResponseFailed(String errorMsg, int requestCode) {
            // The toast text is fixed, so errorMsg is not shown to the user.
            DDAlerts.showToast(getActivity(), "Json Response Failed");
            dismissProgress();
        }
    };
}
