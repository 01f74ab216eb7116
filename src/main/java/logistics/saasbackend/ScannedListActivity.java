/*
 * Shows the item labels stored by ItemServiceImpl in a list and lets the user either discard them
 * all or send them to the status service in one POST. initViews loads the labels on a background
 * thread and gives them to the adapter only in onPostExecute. uploadScanListPost reads the same
 * itemLabels field, so an upload pressed before the load finishes finds null and only shows an
 * alert. A successful upload deletes the stored labels and closes the screen with RESULT_CANCELED.
 * A failed one only logs, so the labels stay stored.
 */
package logistics.saasbackend;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import logistics.saasbackend.api.CustomPostRequest;
import logistics.saasbackend.api.VolleyRequestQueue;
import logistics.saasbackend.service.ItemLabel;
import logistics.saasbackend.service.ItemServiceImpl;
import logistics.saasbackend.utils.DDAlerts;
import logistics.saasbackend.utils.LogUtils;
import logistics.saasbackend.utils.SharedPrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ScannedListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private ScannedListAdapter scannedListAdapter;
    /**
     * Assigned only by the background load in initViews. deleteAll clears storage but leaves this
     * list as it was.
     */
    private List<ItemLabel> itemLabels;
    private ItemServiceImpl itemService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanned_list);
        initViews();
    }


    private void initViews() {

        Button ignoreBtn = (Button) findViewById(R.id.ignore_btn);
        Button uploadBtn = (Button) findViewById(R.id.upload_btn);
        ImageView backView = (ImageView) findViewById(R.id.back);

        recyclerView = (RecyclerView) findViewById(R.id.history_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        scannedListAdapter = new ScannedListAdapter();
        itemService = new ItemServiceImpl(this);

        final ImageView homeView = (ImageView) findViewById(R.id.home);

        // Reads the stored labels off the main thread. The adapter is attached only after the
        // read, so until then the RecyclerView has no adapter and shows no rows.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                itemLabels = itemService.getAll();
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // views only on the main thread
                scannedListAdapter.setData(itemLabels);
                recyclerView.setAdapter(scannedListAdapter);
            }
        }.execute();

        // delete All
        ignoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete runs on a background thread and finish() does not wait for it, so the
                // screen can close before storage is empty.
                deleteAll();
                finish();
            }
        });

        // Close the view....
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadScanListPost();
            }
        });

    }


    /**
     * Deletes every stored label on a background thread. Nothing is notified when it ends, and
     * neither itemLabels nor the adapter is changed.
     */
    private void deleteAll() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                itemService.deleteAll();
                return null;
            }
        }.execute();
    }


    /**
     * Sends every scanned label in one request. The whole batch gets the status of the first
     * label; with no label loaded nothing is sent.
     */
    private void uploadScanListPost() {
        // The empty check also protects appendscannedlist, whose deleteCharAt would throw on an
        // empty builder.
        if (itemLabels == null || itemLabels.isEmpty()) {
            DDAlerts.showAlert(ScannedListActivity.this, "No scanned items to upload.", getString(R.string.ok));
            return;
        }
        JSONObject object = new JSONObject();
        JSONObject scanlistobject = new JSONObject();
        try {
            scanlistobject.put("CommandType", "UpdateStatus");
            // ScanId carries the order numbers and BarcodeScan the label names, both comma
            // separated and in list order.
            scanlistobject.put("ScanId", appendOrders());
            scanlistobject.put("BarcodeScan", appendscannedlist());
            scanlistobject.put("Status", itemLabels.get(0).getStatus());
            scanlistobject.put("Role", "" + SharedPrefUtils.getUserRole(this));
            scanlistobject.put("CreatedBy", SharedPrefUtils.getString(this, "CustId", ""));
            scanlistobject.put("CompanyId", SharedPrefUtils.getString(this, "CompanyName", ""));
            scanlistobject.put("Branch", SharedPrefUtils.getBranchCode(this));
            object.put("ScanDetails", scanlistobject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils.e("" + object);
        CustomPostRequest jsObjRequest = new CustomPostRequest(Request.Method.POST,
                " https://mobile-api.example/Services/Master/Master.svc/InsertorUpdateStatus",
                object, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // Volley delivers this callback on the main thread, so the alert and finish below
                // can touch the UI directly.
                dismissProgress();
                LogUtils.e("" + response);
                // Storage is cleared before the alert is shown, so the labels are gone even if the
                // user never taps OK.
                deleteAll();

                DDAlerts.showAlert(ScannedListActivity.this, "Scan items uploaded successfully.", getString(R.string.ok), new DDAlerts.AlertListener() {
                    @Override
                    public void onClick(int id) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                });


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure only logs and hides the progress. The user sees no message, and the
                // labels stay stored for another attempt.
                LogUtils.e("" + error.getLocalizedMessage());
                dismissProgress();
            }
        });
        // Sets a 100-second timeout with zero retries, so a slow request is waited on once and
        // never resent.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 0, 1.0f));
        VolleyRequestQueue.getInstance(this).addToRequestQueue(jsObjRequest);
        // Progress is shown after the request is enqueued. Responses are posted to the main
        // thread, so they cannot run before this call returns.
        showProgress();
    }


    /**
     * Joins the label display names with commas and drops the last comma; for example, "L1" and
     * "L2" give "L1,L2". The list must not be empty.
     */
    private String appendscannedlist() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < itemLabels.size(); i++) {
            ItemLabel item = itemLabels.get(i);
            sb.append(item.getLabelDisplayName()).append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Joins the order numbers the same way but keeps the trailing comma; for example, orders "A1"
     * and "B2" give "A1,B2,".
     */
    private String appendOrders() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < itemLabels.size(); i++) {
            ItemLabel item = itemLabels.get(i);
            sb.append(item.getOrderNumber()).append(",");
        }
        return sb.toString();
    }

    /**
     * setData stores the list reference it is given rather than a copy. The adapter therefore
     * reads the same list the activity loaded.
     */
    public class ScannedListAdapter extends RecyclerView.Adapter<ScannedListAdapter.ViewHolder> {
        List<ItemLabel> arrayList = new ArrayList<>();

        @Override
        public ScannedListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(ScannedListActivity.this).inflate(R.layout.scanned_adapter, viewGroup, false);
            return new ScannedListAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ScannedListAdapter.ViewHolder holder, int position) {
            ItemLabel dummy = arrayList.get(position);
            // Each row fills a string resource with one label field. orderid shows the raw order
            // number.
            holder.destination.setText(String.format(getString(R.string.destination), dummy.getCountry()));
            holder.shipmentType.setText(String.format(getString(R.string.shipment_type), dummy.getShipmentType()));
            holder.orderid.setText(dummy.getOrderNumber());
            holder.scannedItems.setText(String.format(getString(R.string.scanned_items), dummy.getLabelDisplayName()));
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, because setData stores whatever the load returned.
            return arrayList == null ? 0 : arrayList.size();
        }


        public void setData(List<ItemLabel> arrayList) {
            this.arrayList = arrayList;
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView destination, orderid, scannedItems, shipmentType;

            public ViewHolder(View itemView) {
                super(itemView);
                destination = (TextView) itemView.findViewById(R.id.destination);
                orderid = (TextView) itemView.findViewById(R.id.booking_item_name);
                scannedItems = (TextView) itemView.findViewById(R.id.scanned_items);
                shipmentType = (TextView) itemView.findViewById(R.id.shipment_type);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                getAdapterPosition();
            }

        }

    }

}
