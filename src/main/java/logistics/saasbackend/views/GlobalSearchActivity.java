/*
 * Lets the user type a search term, posts it to the GlobalSearch API, and lists each returned
 * shipment record as a row showing its master, order, picking, packing, cargo and status values.
 * Submitting a query clears filteredList, then getglobalItems sends the request, and
 * apiResponseListener appends the parsed records to that same list and installs a fresh
 * GlobalSearchAdapter over it. The query listener and the response listener share filteredList, so
 * clearing it empties whatever adapter is on screen once that adapter is notified. Tapping a row
 * reads the status text back from the row and opens the screen that matches that status, passing
 * the relevant record number.
 */
package logistics.saasbackend.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import logistics.saasbackend.BaseActivity;
import logistics.saasbackend.CargoActivity;
import logistics.saasbackend.HistoryActivity;
import logistics.saasbackend.PickingListActivity;
import logistics.saasbackend.R;
import logistics.saasbackend.ReceiveActivity;
import logistics.saasbackend.api.ApiRequest;
import logistics.saasbackend.api.ApiResponseListener;
import logistics.saasbackend.api.PostData;
import logistics.saasbackend.api.models.GlobalDatum;
import logistics.saasbackend.api.models.GlobalItemType;
import logistics.saasbackend.utils.DDAlerts;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalSearchActivity extends BaseActivity {

    RecyclerView recyclerView;
    public GlobalSearchAdapter globalSearchAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private SearchView searchView;
    List<GlobalDatum> arrayList;
    private String searchString = "";
    private ImageView home;
    private GlobalItemType data;
    private  GlobalDatum globalDatum;
    /**
     * Holds the current results. The adapter is built over this same list object, so clearing or
     * appending here changes what the adapter reports once it is notified.
     */
    ArrayList<GlobalDatum> filteredList = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_globalsearch);
        initViews();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.global_search);
        searchView = findViewById(R.id.search);
        home = findViewById(R.id.home_image_view);

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalSearchActivity.this.finish();
            }
        });

        swipeRefreshLayout = findViewById(R.id.history_list_refresh);
        // Pulling to refresh only stops the indicator; it does not repeat the search.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        //SearchView Listener
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty submitted query only clears the list and does not notify the adapter. A
                // non-empty query clears the list and notifies the adapter first, so old rows
                // vanish before the request runs, and the response then appends to the emptied
                // list.
                if (query.length() == 0){
                   filteredList.clear();
                }else {
                    filteredList.clear();
                    if(globalSearchAdapter != null){
                        globalSearchAdapter.notifyDataSetChanged();
                    }
                    getglobalItems(query);
                }
                // Returning false leaves the SearchView free to run its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the query empties the list and notifies the adapter, so rows on screen
                // are removed at once.
                if (newText.length()==0){
                    filteredList.clear();
                    if(globalSearchAdapter != null){
                        globalSearchAdapter.notifyDataSetChanged();
                    }
                }
                return false;
            }
        });

        // Expanding the field and requesting focus lets typing start as soon as the screen opens.
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(false);
        searchView.setFocusable(true);
        searchView.requestFocus();
        searchView.requestFocusFromTouch();

    }


    /**
     * On success, parses the response's data array into GlobalDatum rows and shows them. On any
     * failure it stops the indicator and shows either the server's Description or the failure
     * reason.
     */
    ApiResponseListener apiResponseListener = new ApiResponseListener() {
        @Override
        public void onResponseSuccess(boolean success, JSONObject data, int responseCode) throws JSONException {
            if (success) {
                swipeRefreshLayout.setRefreshing(false);
                JSONArray jsonArray = data.getJSONArray("data");
                // Each element must carry all six keys. getString throws JSONException on a
                // missing key, which ends parsing with the earlier rows already added to
                // filteredList and no adapter set.
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject object = jsonArray.getJSONObject(i);
                    // A new object is needed for each element because each one is added to the
                    // list; the field only keeps the latest one.
                    globalDatum = new GlobalDatum();
                   globalDatum.idAwbMstr = object.getString("id_awb_mstr");
                   globalDatum.numberCargo = object.getString("number_cargo");
                   globalDatum.packingListNo = object.getString("PackingListNo");
                   globalDatum.pickingListNo = object.getString("PickingListNo");
                   globalDatum.billFormNo = object.getString("BillFormNo");
                   globalDatum.status = object.getString("status");


                    filteredList.add(globalDatum);


                }

                // A new adapter and layout manager replace the previous ones on every successful
                // response. An empty data array gives an adapter over the empty list.
                globalSearchAdapter = new GlobalSearchAdapter(filteredList);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(globalSearchAdapter);
            } else {
                swipeRefreshLayout.setRefreshing(false);
                // Code 406, code 204 and any other code all show the same Description text in a
                // long toast. A missing ResposeCode reads as 0 through optInt and falls to the
                // last branch.
                if (data.optInt("ResposeCode") == 406) {
                    Toast.makeText(GlobalSearchActivity.this, data.getString("Description"), Toast.LENGTH_LONG).show();
                } else if (data.optInt("ResposeCode") == 204) {
                    Toast.makeText(GlobalSearchActivity.this, data.getString("Description"), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(GlobalSearchActivity.this, data.getString("Description"), Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        public void onResponseFailed(String reason, int responseCode) {
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(GlobalSearchActivity.this,reason,Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Shows the refresh indicator, then posts the query as StrSearch under the GlobalSearch action
     * through ApiRequest.request with id 215. The results arrive in apiResponseListener.
     */
    private void getglobalItems(String query) {
        swipeRefreshLayout.setRefreshing(true);
        PostData postData = new PostData("GlobalSearch",GlobalSearchActivity.this);
        postData.put("StrSearch",query);
        ApiRequest apiRequest = new ApiRequest(GlobalSearchActivity.this, apiResponseListener);
        apiRequest.request(215, postData);

    }



    /**
     * Binds GlobalDatum records to rows of activity_globalsearch_adapter and routes row taps
     * according to the displayed status.
     */
    public class GlobalSearchAdapter extends RecyclerView.Adapter<GlobalSearchAdapter.ViewHolder> {

        ArrayList<GlobalDatum> arrayList;

        public GlobalSearchAdapter(ArrayList<GlobalDatum> alList) {
            arrayList = alList;
        }


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(GlobalSearchActivity.this).inflate(R.layout.activity_globalsearch_adapter, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull GlobalSearchAdapter.ViewHolder holder, int position) {
            // Each label is a string resource used as a format pattern, with the record's value
            // substituted into it. The status row's formatted text is read back later in onClick.
            GlobalDatum item = arrayList.get(position);
            holder.masterid.setText(String.format(GlobalSearchActivity.this.getString(R.string.masterid),item.getIdAwbMstr()));
            holder.orderid.setText(String.format(GlobalSearchActivity.this.getString(R.string.order_id),item.getBillFormNo()));
            holder.pickingid.setText(String.format(GlobalSearchActivity.this.getString(R.string.pickingid),item.getPickingListNo()));
            holder.packingid.setText(String.format(GlobalSearchActivity.this.getString(R.string.packingid),item.getPackingListNo()));
            holder.cargoid.setText(String.format(GlobalSearchActivity.this.getString(R.string.cargo),item.getNumberCargo()));
            holder.status.setText(String.format(GlobalSearchActivity.this.getString(R.string.status1),item.getStatus()));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public int getItemViewType(int position) {
            // Returning the position makes every row its own view type, so a held row view is only
            // reused for that same position.
            return position;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty instead of throwing.
            if (arrayList == null) {
                return 0;
            }
            return arrayList.size();
        }

        /**
         * Swaps in another list and redraws every row. Unless that list is filteredList itself,
         * later clears of filteredList no longer reach this adapter.
         */
        public void setData(ArrayList<GlobalDatum> arrayList) {
            this.arrayList = arrayList;
            this.notifyDataSetChanged();
        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView orderid, pickingid, packingid, masterid, status;
            TextView cargoid;

            public ViewHolder(View itemView) {
                super(itemView);
                this.orderid = itemView.findViewById(R.id.booking_item_name);
                this.pickingid = itemView.findViewById(R.id.pickingid);
                this.packingid = itemView.findViewById(R.id.packingid);
                this.masterid = itemView.findViewById(R.id.masterid);
                this.status = itemView.findViewById(R.id.status);
                this.cargoid = itemView.findViewById(R.id.cargo_Item);


                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // NO_POSITION means the row is being removed or is not laid out yet, so the tap is
                // ignored.
                int pos = getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    // The status is taken from the text shown in the row, not from the record.
                    String createText = status.getText().toString();
                    String[] sep = createText.split(":");/* status text is "label:value"; the value is at index 1 */


                    // Text equal to "Status:" in any case means no value follows, and that case
                    // opens ReceiveActivity with the raw text. Otherwise the value picks the
                    // target. For example, the text "Status:Packed" gives sep[1] = "Packed", which
                    // opens PickingListActivity with the packing list number.
                    if (!status.getText().toString().equalsIgnoreCase("Status:")) {
                        // "Not Yet Pick" only shows an alert and opens nothing.
                        if (sep[1].equals("Not Yet Pick")) {
                            DDAlerts.showAlert(GlobalSearchActivity.this, "Order not yet Picked", "ok");
                        } else if (sep[1].equals("Picked")) {
                            Intent intent = new Intent(GlobalSearchActivity.this, PickingListActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderid", arrayList.get(pos).getPickingListNo());
                            bundle.putString("status", sep[1]);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (sep[1].equals("Packed")) {
                            Intent intent = new Intent(GlobalSearchActivity.this, PickingListActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderid", arrayList.get(pos).getPackingListNo());
                            bundle.putString("status", sep[1]);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (sep[1].equals("Un-Loaded") || sep[1].equals("Loaded")) {
                            Intent intent = new Intent(GlobalSearchActivity.this, HistoryActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderid", arrayList.get(pos).getIdAwbMstr());
                            bundle.putString("status", sep[1]);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            // Any other status first needs a cargo number. With a cargo number,
                            // only "Out for delivery" and "Delivered/Rejected" open CargoActivity;
                            // any other value does nothing.
                            if (arrayList.get(pos).getNumberCargo().isEmpty()) {
                                DDAlerts.showAlert(GlobalSearchActivity.this, "Cargo not yet released", "ok");


                            } else if (sep[1].equals("Out for delivery") || sep[1].equals("Delivered/Rejected")) {
                                Intent intent = new Intent(GlobalSearchActivity.this, CargoActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("status", sep[1]);
                                bundle.putString("orderid", arrayList.get(pos).getNumberCargo());
                                bundle.putBoolean("globalsearch", true);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    } else {
                        Intent i = new Intent(GlobalSearchActivity.this, ReceiveActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("status", status.getText().toString());
                        i.putExtras(bundle);
                        startActivity(i);
                    }
                }

            }

        }
    }

}
