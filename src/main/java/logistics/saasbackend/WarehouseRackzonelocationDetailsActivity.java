/*
 * Loads the item locations of an order from the server, lists each item with its warehouse, zone,
 * rack, shelf and location, lets the user change a row's location through dialogs or barcode
 * scans, and uploads every row's location IDs. Requests 230 (load), 232 (zone details) and 229
 * (upload) are all answered by one shared listener that branches on the request code. Rows live in
 * itemlocationArrayList, the same list object the adapter first receives, so edits made in scan
 * results and dialog callbacks show on screen once the adapter is notified. The adapter and row
 * views exist only after the first successful 230 response calls initview, so later callbacks
 * depend on that order.
 */
package logistics.saasbackend;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import logistics.saasbackend.api.ApiRequest;
import logistics.saasbackend.api.ApiResponseListener;
import logistics.saasbackend.api.PostData;
import logistics.saasbackend.api.models.BillBrnchLocation;
import logistics.saasbackend.api.models.ItemLocationDet;
import logistics.saasbackend.api.models.ItemWrRackDet;
import logistics.saasbackend.api.models.ItemWrShlvDet;
import logistics.saasbackend.api.models.Itemlocation;
import logistics.saasbackend.api.models.Resdata;
import logistics.saasbackend.api.models.WrhouseZone;
import logistics.saasbackend.dialogeclasses.ShelveDialog;
import logistics.saasbackend.dialogeclasses.ZoneDialog;
import logistics.saasbackend.utils.DDAlerts;
import logistics.saasbackend.utils.SharedPrefUtils;
import logistics.saasbackend.views.RackShelveLocationDropdownsDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WarehouseRackzonelocationDetailsActivity extends BaseActivity {
    private RecyclerView recyclerView;
    public WRItemDetailsAdapter wRItemDetailsAdapter;
    /**
     * Rows shown and edited on screen. Request 230 appends to it without clearing it first, and
     * the upload reads from it.
     */
    ArrayList<Itemlocation> itemlocationArrayList = new ArrayList<>();

    /**
     * Gson copy of the same JSON array as the rows. The shelf and zone dialogs read their IDs from
     * it by adapter position, so its indices line up with itemlocationArrayList only while both
     * come from the same response.
     */
    ArrayList<Itemlocation> itemalldetailslist = new ArrayList<>();
    private ArrayList<ContentValues> list;

    private JSONArray itemlocation;

    /**
     * Filled from the 230 response. It is shown as the screen title and sent back as IdOrder when
     * uploading.
     */
    private String warehouseNo;
    private ArrayList<Itemlocation> companyDatum;
    /**
     * Row index set by the zone dialog callback and read by response 232 to decide which row gets
     * the matched rack.
     */
    private int positionsname;

    private ArrayList<Itemlocation> locations = new ArrayList<>();
    /**
     * Zone ID sent by the last 232 request. Response 232 compares rack names against it, ignoring
     * case.
     */
    private String seletedid = "";
    private SwipeRefreshLayout swipeRefreshLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The list is requested right away. The adapter is built later, inside the 230 response,
        // not here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wr_rack_zon_shelf_location_details);

        swipeRefreshLayout = findViewById(R.id.history_list_refresh);
        getBillformDEtails();
        // The refresh gesture only clears the indicator. Data is loaded once, by
        // getBillformDEtails in onCreate.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Called from the 230 response, after warehouseNo and the rows are filled, so the title and
     * adapter pick up loaded data. It runs again on every successful 230 response and builds a new
     * adapter over the same list each time.
     */
    private void initview() {
        TextView titleController = findViewById(R.id.scan_title);
        Button update = findViewById(R.id.update);
        recyclerView = findViewById(R.id.global_search);
        update.setOnClickListener(new View.OnClickListener() {

            private ContentValues cv;

            @Override
            public void onClick(View view) {

                // The list field is created at declaration, so this check passes even when no rows
                // are loaded. An empty list still uploads, with empty ID lists.
                if (itemlocationArrayList!=null){
                    converPwrToBill(itemlocationArrayList);
                }

            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // warehouseNo comes from the 230 response, so the title is the order's warehouse number as
        // the server returned it.
        titleController.setText(warehouseNo);

        // The adapter keeps a reference to itemlocationArrayList, not a copy, so setters called on
        // rows later change what it draws.
        wRItemDetailsAdapter = new WRItemDetailsAdapter(itemlocationArrayList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(wRItemDetailsAdapter);
    }
    /**
     * One listener for every request of this screen. requestCode chooses the branch, and both
     * callbacks stop the progress UI first so a finished request never leaves a spinner running.
     */
    ApiResponseListener apiResponseListener = new ApiResponseListener() {
        private Itemlocation itemLocation;
        private WarehouseItemSearch itemRackLocation;

        @Override
        public void onResponseSuccess(boolean success, JSONObject result, int requestCode) {

            // Runs before the success check, so the pull indicator and the progress dialog clear
            // on both success and a server-reported error.
            swipeRefreshLayout.setRefreshing(false);
            dismissProgress();

            if (success) {
                switch (requestCode) {
                    // item locations of the order
                    case 230:
                        try {
                            // The same "itemlocation" array is read twice: once here for the
                            // manual row-by-row build, and again just below for the Gson copy.
                            itemlocation = result.getJSONArray("itemlocation");
                            warehouseNo = result.getString("WarehouseNo");

                            JSONArray itemAllloc=result.getJSONArray("itemlocation");

                            Type listType = new TypeToken<ArrayList<Itemlocation>>() {
                            }.getType();

                            // Gson runs only for a non-empty array. With zero rows,
                            // itemalldetailslist keeps its old value.
                            if (itemAllloc != null) {
                                if (itemAllloc.length() > 0) {
                                    itemalldetailslist = new Gson().fromJson(itemAllloc.toString(), listType);

                                }
                            }


                            // Each JSON object becomes one Itemlocation and is appended to the
                            // shown list. A missing key throws JSONException, which ends the loop
                            // and skips initview for this response.
                            for (int i = 0; i < itemlocation.length(); i++) {
                                JSONObject jsonObject = itemlocation.getJSONObject(i);


                                itemLocation = new Itemlocation();
                                itemLocation.itemId = jsonObject.getString("ItemId");
                                itemLocation.itemName = jsonObject.getString("ItemName");
                                // The quantity arrives as a string and is parsed. A non-numeric
                                // value throws NumberFormatException, which the JSONException
                                // catch below does not handle.
                                itemLocation.itemQuantity = Integer.valueOf(jsonObject.getString("ItemQuantity"));
                                itemLocation.warehouseLoc = jsonObject.getString("WarehouseLoc");
                                itemLocation.warehouseName = jsonObject.getString("WarehouseName");
                                itemLocation.warehouseRack = jsonObject.getString("WarehouseRack");
                                itemLocation.warehouseShelve = jsonObject.getString("WarehouseShelve");

                                itemLocation.warehouseZone = jsonObject.getString("WarehouseZone");
                                itemLocation.warehouseLocId = jsonObject.getString("WarehouseLocId");
                                itemLocation.warehouseId = jsonObject.getString("WarehouseId");
                                itemLocation.warehouseRackId = jsonObject.getString("WarehouseRackId");
                                itemLocation.warehouseShelveId = jsonObject.getString("WarehouseShelveId");
                                itemLocation.warehouseZoneId = jsonObject.getString("WarehouseZoneId");
                                itemLocation.idkmeasure = jsonObject.getString("Idkmeasure");

                                itemlocationArrayList.add(itemLocation);

                            }
                            // Built only after every row is parsed, so the adapter starts with the
                            // full list.
                            initview();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                    // warehouse details of the selected zone
                    case 232:
                        ArrayList<Itemlocation> rackShelfLocations = new ArrayList<>();

                        // Walks resdata from branch, to location detail, to zone, to rack. For
                        // each rack whose name equals seletedid (ignoring case), that rack name is
                        // written into row positionsname.
                        JSONObject response = result.optJSONObject("resdata");


                        // A missing "resdata" object leaves response null, and toString here
                        // throws.
                        Resdata resdata = new Gson().fromJson(response.toString(), Resdata.class);
                        List<BillBrnchLocation> locDetails = resdata.getBillBrnchLocation();


                        for (int ai = 0; ai < locDetails.size(); ai++) {

                            List<ItemLocationDet> locationDetails = locDetails.get(ai).getData().getItemLocationDet();

                            for (int ii = 0; ii < locationDetails.size(); ii++) {


                                String wareNme= locationDetails.get(ii).getWarehouseId();
                                List<WrhouseZone> zonelist = locationDetails.get(ii).getWrhouseZonelist();

                                for (int zi = 0; zi < zonelist.size(); zi++) {


                                    List<ItemWrRackDet> itemWrRackDet= zonelist.get(zi).getItemWrRackDet();

                                    for (int zvi = 0; zvi < itemWrRackDet.size(); zvi++) {

                                        if (seletedid.equalsIgnoreCase(itemWrRackDet.get(zvi).getWarehouseRack())) {
                                            itemlocationArrayList.get(positionsname).setWarehouseRack(itemWrRackDet.get(zvi).getWarehouseRack());
                                        }

                                        List<ItemWrShlvDet> itemWrShlvDet= itemWrRackDet.get(zvi).getItemWrShlvDet();

                                            for (int z = 0; z < itemWrShlvDet.size(); z++) {


                                                itemWrShlvDet.get(z).getWrhouseloclist();

                                            }

                                    }

                                }


                            }
                        }
                        // Hands the adapter the same list object it already holds, then redraws
                        // every row.
                        wRItemDetailsAdapter.setData(itemlocationArrayList);
                        Log.e("data", resdata.toString());
                        break;

                    // locations uploaded
                    case 229:
                        // Shown after a successful upload. Confirming it returns RESULT_CANCELED
                        // to the caller and closes this screen.
                        DDAlerts.showAlert(WarehouseRackzonelocationDetailsActivity.this, " Items uploaded successfully.", getString(R.string.ok),
                                new DDAlerts.AlertListener() {
                                    @Override
                                    public void onClick(int which) {
                                        setResult(RESULT_CANCELED);
                                        finish();
                                    }
                                });

                        break;


                }
            } else
                DDAlerts.showAlert(WarehouseRackzonelocationDetailsActivity.this, "somthing went wrong with server", "ok");
        }

        // Only the progress dialog is dismissed here. The pull indicator and any rows already on
        // screen are left as they are.
        @Override
        public void onResponseFailed(String message, int requestCode) {
            dismissProgress();

        }

    };

    private void getwarehouseUpdate() {
        showProgress();
        PostData formData = new PostData("SelectLocationDetails", this);
        formData.put("IdOrder", getIntent().getStringExtra("warehousenum"));

        new ApiRequest(WarehouseRackzonelocationDetailsActivity.this, apiResponseListener).request(230, formData);

    }

    // Sends the location IDs of all items as comma-separated lists
    private void converPwrToBill(ArrayList<Itemlocation> itemlocationArrayList1) {
        StringBuilder strbilId = new StringBuilder();
        StringBuilder strbillLoc = new StringBuilder();
        StringBuilder strbillRack = new StringBuilder();
        StringBuilder strbillshelve = new StringBuilder();
        StringBuilder strbillZone = new StringBuilder();
        StringBuilder strIdkmeasure = new StringBuilder();
        String IDkMeasure ="";

        for (int ai = 0; ai < itemlocationArrayList1.size(); ai++) {
            String billdeId = itemlocationArrayList1.get(ai).getWarehouseId();
            String btchLoc = itemlocationArrayList1.get(ai).getWarehouseLocId();
            String btchRack = itemlocationArrayList1.get(ai).getWarehouseRackId();
            String btchShel = itemlocationArrayList1.get(ai).getWarehouseShelveId();
            String btchZone = itemlocationArrayList1.get(ai).getWarehouseZoneId();
             IDkMeasure = itemlocationArrayList1.get(ai).getIdkmeasure();


            if (billdeId != null) {
                strbilId.append(billdeId);
                strbilId.append(",");

                strbillLoc.append(btchLoc);
                strbillLoc.append(",");

                strbillRack.append(btchRack);
                strbillRack.append(",");

                strbillshelve.append(btchShel);
                strbillshelve.append(",");

                strbillZone.append(btchZone);
                strbillZone.append(",");

                strIdkmeasure.append(IDkMeasure);
                strIdkmeasure.append(",");
            }
        }
        // The progress dialog opened here is dismissed by the shared listener when request 229
        // answers.
        showProgress();
        PostData formData = new PostData("ConvertBillPentobillForm", this);
        // warehouseNo is set by the 230 response. Before that it is null.
        formData.put("IdOrder", warehouseNo);
        formData.put("opcreated", SharedPrefUtils.getUserId(this));

        // Dimension, weight, grade, model, quantity and shipment fields are sent as empty strings.
        // Only the measure list and the location lists carry values.
        formData.put("Length", "");
        formData.put("Width", "");
        formData.put("Height", "");
        formData.put("GrossWeightperitem", "");
        formData.put("Grade", "");
        formData.put("ItemModel", "");
        formData.put("Quantity", "");
        formData.put("Idkmeasure", strIdkmeasure.toString());
        formData.put("dim_units", "");
        formData.put("wt_units", "");
        formData.put("typeOfShipment", "");

        // The warehouse ID list is sent under the WarehouseName key.
        formData.put("WarehouseName", strbilId.toString());
        formData.put("WarehouseZone", strbillZone.toString());
        formData.put("WarehouseRack", strbillRack.toString());
        formData.put("WarehouseShelve", strbillshelve.toString());
        formData.put("WarehouseLocation", strbillLoc.toString());

        new ApiRequest(WarehouseRackzonelocationDetailsActivity.this, apiResponseListener).request(229, formData);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen first. The flags then bring an existing WarehouseItemSearch
        // instance to the front and clear the activities above it, instead of stacking a new one.
        super.onBackPressed();
        Intent go = new Intent(WarehouseRackzonelocationDetailsActivity.this, WarehouseItemSearch.class);
        go.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(go);
    }


    /**
     * Handles every returned intent that has data, whatever the request or result code. It reads
     * "barcode" as a JSON list of Itemlocation, "position" (default 0) as the row to edit, and
     * "scanitem" as the level that was scanned. Only the first parsed entry is used, so an empty
     * or null list fails on get(0).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {

            String barcode = data.getStringExtra("barcode");
            Type listType = new TypeToken<ArrayList<Itemlocation>>() {
            }.getType();
            companyDatum = new Gson().fromJson(barcode, listType);
            int position = data.getIntExtra("position", 0);

            String scanitems = data.getStringExtra("scanitem");
            Toast.makeText(this, scanitems,Toast.LENGTH_LONG).show();

            // This local has the same name as the field, so the row edits below go through this.
            // to reach the field.
            List<Itemlocation> itemlocationArrayList = new LinkedList<>(companyDatum);

            // the scanned level is taken over, the levels below it are cleared
            if (scanitems.equalsIgnoreCase("warehousename")) {
                this.itemlocationArrayList.get(position).setWarehouseLoc("");
                this.itemlocationArrayList.get(position).setWarehouseLocId("");
                this.itemlocationArrayList.get(position).setWarehouseShelve("");
                this.itemlocationArrayList.get(position).setWarehouseShelveId("");
                this.itemlocationArrayList.get(position).setWarehouseRack("");
                this.itemlocationArrayList.get(position).setWarehouseRackId("");
                this.itemlocationArrayList.get(position).setWarehouseZone("");
                this.itemlocationArrayList.get(position).setWarehouseZoneId("");
                this.itemlocationArrayList.get(position).setWarehouseName(companyDatum.get(0).getWarehouseName());
                this.itemlocationArrayList.get(position).setWarehouseId(companyDatum.get(0).getWarehouseId());

            } else if (scanitems.equalsIgnoreCase("zone")) {
                this.itemlocationArrayList.get(position).setWarehouseLoc("");
                this.itemlocationArrayList.get(position).setWarehouseLocId("");
                this.itemlocationArrayList.get(position).setWarehouseShelve("");
                this.itemlocationArrayList.get(position).setWarehouseShelveId("");
                this.itemlocationArrayList.get(position).setWarehouseRack("");
                this.itemlocationArrayList.get(position).setWarehouseRackId("");
                this.itemlocationArrayList.get(position).setWarehouseZone(companyDatum.get(0).getWarehouseZone());
                this.itemlocationArrayList.get(position).setWarehouseZoneId(companyDatum.get(0).getWarehouseZoneId());
                this.itemlocationArrayList.get(position).setWarehouseName(companyDatum.get(0).getWarehouseName());
                this.itemlocationArrayList.get(position).setWarehouseId(companyDatum.get(0).getWarehouseId());


            } else if (scanitems.equalsIgnoreCase("rack")) {
                this.itemlocationArrayList.get(position).setWarehouseLoc("");
                this.itemlocationArrayList.get(position).setWarehouseLocId("");
                this.itemlocationArrayList.get(position).setWarehouseShelve("");
                this.itemlocationArrayList.get(position).setWarehouseShelveId("");
                this.itemlocationArrayList.get(position).setWarehouseRack(companyDatum.get(0).getWarehouseRack());
                this.itemlocationArrayList.get(position).setWarehouseRackId(companyDatum.get(0).getWarehouseRackId());
                this.itemlocationArrayList.get(position).setWarehouseZone(companyDatum.get(0).getWarehouseZone());
                this.itemlocationArrayList.get(position).setWarehouseZoneId(companyDatum.get(0).getWarehouseZoneId());
                this.itemlocationArrayList.get(position).setWarehouseName(companyDatum.get(0).getWarehouseName());
                this.itemlocationArrayList.get(position).setWarehouseId(companyDatum.get(0).getWarehouseId());


            } else if (scanitems.equalsIgnoreCase("shelve")) {
                this.itemlocationArrayList.get(position).setWarehouseLoc("");
                this.itemlocationArrayList.get(position).setWarehouseLocId("");
                this.itemlocationArrayList.get(position).setWarehouseShelve(companyDatum.get(0).getWarehouseShelve());
                this.itemlocationArrayList.get(position).setWarehouseShelveId(companyDatum.get(0).getWarehouseShelveId());
                this.itemlocationArrayList.get(position).setWarehouseRack(companyDatum.get(0).getWarehouseRack());
                this.itemlocationArrayList.get(position).setWarehouseRackId(companyDatum.get(0).getWarehouseRackId());
                this.itemlocationArrayList.get(position).setWarehouseZone(companyDatum.get(0).getWarehouseZone());
                this.itemlocationArrayList.get(position).setWarehouseZoneId(companyDatum.get(0).getWarehouseZoneId());
                this.itemlocationArrayList.get(position).setWarehouseName(companyDatum.get(0).getWarehouseName());
                this.itemlocationArrayList.get(position).setWarehouseId(companyDatum.get(0).getWarehouseId());



            } else {

                this.itemlocationArrayList.get(position).setWarehouseLoc(companyDatum.get(0).getWarehouseLoc());
                this.itemlocationArrayList.get(position).setWarehouseLocId(companyDatum.get(0).getWarehouseLocId());
                this.itemlocationArrayList.get(position).setWarehouseShelve(companyDatum.get(0).getWarehouseShelve());
                this.itemlocationArrayList.get(position).setWarehouseShelveId(companyDatum.get(0).getWarehouseShelveId());
                this.itemlocationArrayList.get(position).setWarehouseRack(companyDatum.get(0).getWarehouseRack());
                this.itemlocationArrayList.get(position).setWarehouseRackId(companyDatum.get(0).getWarehouseRackId());
                this.itemlocationArrayList.get(position).setWarehouseZone(companyDatum.get(0).getWarehouseZone());
                this.itemlocationArrayList.get(position).setWarehouseZoneId(companyDatum.get(0).getWarehouseZoneId());
                this.itemlocationArrayList.get(position).setWarehouseName(companyDatum.get(0).getWarehouseName());
                this.itemlocationArrayList.get(position).setWarehouseId(companyDatum.get(0).getWarehouseId());

            }
            // Only the edited row is redrawn. This needs the adapter from initview, so a result
            // that arrives before the first 230 response has nothing to notify.
            wRItemDetailsAdapter.notifyItemChanged(position);

        }


    }

    /**
     * Shows the pull indicator and sends request 230 for the order number passed in the
     * "warehousenum" extra. The response fills the rows and builds the adapter.
     */
    private void getBillformDEtails() {

        swipeRefreshLayout.setRefreshing(true);

        PostData formData = new PostData("SelectLocationDetails", this);
        formData.put("IdOrder", getIntent().getStringExtra("warehousenum"));

        new ApiRequest(WarehouseRackzonelocationDetailsActivity.this, apiResponseListener).request(230, formData);

    }
    /**
     * Saves the zone ID for response 232 to match against, then asks for warehouse details
     * filtered only by zone. Every other ID filter is sent empty.
     */
    private void getlocationScan(String selectedid) {
        seletedid = selectedid;

        PostData formData = new PostData("GetWarehouseDetailsByAnyId", this);
        formData.put("WarehouseLocId","");
        formData.put("WarehouseId", "");
        if (selectedid.isEmpty()) {
            formData.put("WarehouseZoneId", "");
        } else {
            formData.put("WarehouseZoneId", selectedid);
        }
        formData.put("WarehouseRackId","");
        formData.put("WarehouseShelveId","");

        new ApiRequest(this, apiResponseListener).request(232, formData);

    }

    /**
     * Draws one card per Itemlocation from the list it holds. It reads rows only, while edits come
     * from the activity changing the shared list and then notifying.
     */
    public class WRItemDetailsAdapter extends RecyclerView.Adapter<WRItemDetailsAdapter.ViewHolder> {
        ArrayList<Itemlocation> arrayList;

        public WRItemDetailsAdapter(ArrayList<Itemlocation> arrayList) {
            this.arrayList = arrayList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(WarehouseRackzonelocationDetailsActivity.this).inflate(R.layout.wr_item_deatils_adapter, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull WRItemDetailsAdapter.ViewHolder holder, int position) {
            // Location-level values are shown as stored, so levels blanked by a scan appear as
            // empty text.
            Itemlocation itemlocation = arrayList.get(position);

            holder.nametv.setText(itemlocation.getWarehouseName());
            holder.locationtv.setText(itemlocation.getWarehouseLoc());
            holder.zonetv.setText(itemlocation.getWarehouseZone());
            holder.racktv.setText(itemlocation.getWarehouseRack());
            holder.shelvetv.setText(itemlocation.getWarehouseShelve());

            // For example, a row named Bolt with ID 17 and quantity 4 reads "Item Name:Bolt,
            // ID:17, QTY:4".
            holder.itemdetailstv.setText("Item Name:" + itemlocation.getItemName() + ", ID:" + itemlocation.itemId + "," + " QTY:" + itemlocation.getItemQuantity());
        }

        @Override
        public int getItemCount() {
            // Returns zero only when setData has been given null. The list passed to the
            // constructor is never null here.
            if (arrayList == null) {
                return 0;
            }
            return arrayList.size();
        }

        /**
         * Swaps the list reference and redraws all rows. The activity passes its own row list, so
         * both keep pointing at the same object.
         */
        public void setData(ArrayList<Itemlocation> journals) {
            this.arrayList = journals;
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private final TextView zonetv;
            private final TextView racktv;
            private final TextView shelvetv;
            private final TextView nametv;
            private final TextView locationtv;
            private final TextView itemdetailstv;
            private final ImageView loactionimag;
            private final ImageView nameImg;
            private final ImageView zoneImg;
            private final ImageView rackImg;
            private final ImageView shelveImg;

            /**
             * The rack and name TextViews get no listener, so only the eight registered views
             * below can open a dialog or a scan. Of those, only nameImg reaches the final else in
             * onClick.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                nametv = itemView.findViewById(R.id.name);
                locationtv = itemView.findViewById(R.id.location);
                zonetv = itemView.findViewById(R.id.zone);
                racktv = itemView.findViewById(R.id.rack);
                shelvetv = itemView.findViewById(R.id.shelve);
                itemdetailstv = itemView.findViewById(R.id.itemdetals);
                loactionimag = itemView.findViewById(R.id.locationImg);
                nameImg = itemView.findViewById(R.id.nameImg);
                rackImg = itemView.findViewById(R.id.rackImg);
                shelveImg = itemView.findViewById(R.id.shelveImg);
                zoneImg = itemView.findViewById(R.id.zoneImg);

                locationtv.setOnClickListener(this);
                shelvetv.setOnClickListener(this);
                zonetv.setOnClickListener(this);
                loactionimag.setOnClickListener(this);
                nameImg.setOnClickListener(this);
                rackImg.setOnClickListener(this);
                shelveImg.setOnClickListener(this);
                zoneImg.setOnClickListener(this);



            }

            @Override
            public void onClick(View view) {
                // This position is used only in the toasts. Each branch reads getAdapterPosition
                // again when it builds its arguments.
                int position1 = getAdapterPosition();


                if (view.getId() == R.id.location) {
                    // The dropdown dialog opens 200 ms after the tap, on the handler of the thread
                    // that made it. The row index it receives is read when the delay ends.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RackShelveLocationDropdownsDialog dialog = new RackShelveLocationDropdownsDialog();
                            dialog.show(getSupportFragmentManager(), "dialog");
                            Bundle b = new Bundle();
                            b.putString("scanitem", "Locations");
                            b.putInt("position", getAdapterPosition());
                            dialog.setArguments(b);
                            dialog.setListener(new RackShelveLocationDropdownsDialog.SelectionListener() {
                                @Override
                                public void OnPopUpItemSelected(ArrayList<Itemlocation> arrayList, int position, String locations) {
                                    itemlocationArrayList.get(position).setWarehouseLoc(arrayList.get(0).getWarehouseLoc());
                                    itemlocationArrayList.get(position).setWarehouseLocId(arrayList.get(0).getWarehouseLocId());
                                    itemlocationArrayList.get(position).setWarehouseShelve(arrayList.get(0).getWarehouseShelve());
                                    itemlocationArrayList.get(position).setWarehouseShelveId(arrayList.get(0).getWarehouseShelveId());
                                    itemlocationArrayList.get(position).setWarehouseRack(arrayList.get(0).getWarehouseRack());
                                    itemlocationArrayList.get(position).setWarehouseRackId(arrayList.get(0).getWarehouseRackId());
                                    itemlocationArrayList.get(position).setWarehouseZone(arrayList.get(0).getWarehouseZone());
                                    itemlocationArrayList.get(position).setWarehouseZoneId(arrayList.get(0).getWarehouseZoneId());
                                    itemlocationArrayList.get(position).setWarehouseName(arrayList.get(0).getWarehouseName());
                                    itemlocationArrayList.get(position).setWarehouseId(arrayList.get(0).getWarehouseId());

                                    wRItemDetailsAdapter.notifyItemChanged(position);

                                }

                            });


                        }
                    }, 200);

                } else if (view.getId() == R.id.shelve) {

                    // The dialog gets the row's rack ID from itemalldetailslist under the key
                    // "warehouseName". A row index past that list's size throws here.
                    ShelveDialog dialog = new ShelveDialog();
                    dialog.show(getSupportFragmentManager(), "shelve");
                    Bundle b = new Bundle();
                    b.putString("scanitem", "shelve");
                    b.putInt("position", getAdapterPosition());
                    b.putString("warehouseName",itemalldetailslist.get(getAdapterPosition()).getWarehouseRackId());
                    dialog.setArguments(b);
                    dialog.setListener(new ShelveDialog.SelectionListener() {
                        @Override
                        public void OnPopUpItemSelected(int statusId, String statusType, String id, int position, String warehouseName) {
                        }
                    });



                } else if (view.getId() == R.id.zone) {

                    // Passes the row's warehouse ID from itemalldetailslist, so the zones offered
                    // depend on that parallel list matching the shown row.
                    ZoneDialog dialog = new ZoneDialog();
                    dialog.show(getSupportFragmentManager(), "shelve");
                    Bundle b = new Bundle();
                    b.putString("scanitem", "zone");
                    b.putInt("position", getAdapterPosition());
                    b.putString("warehouseName",itemalldetailslist.get(getAdapterPosition()).getWarehouseId());
                    dialog.setArguments(b);
                    dialog.setListener(new ZoneDialog.SelectionListener() {
                        @Override
                        public void OnPopUpItemSelected(int statusId, String statusType, String id, int position, String warehouseName) {

                            // A chosen zone starts request 232 with that zone's id, for this row.
                            positionsname = position;
                            getlocationScan(id);

                        }
                    });


                } else if (view.getId() == R.id.locationImg) {
                    // Each image tap opens the barcode screen with request code 1111. The
                    // "scanitem" value is the level that onActivityResult later compares, and the
                    // row index goes in "position". The toast shows the index followed by "image",
                    // for example "3image".
                    Toast.makeText(WarehouseRackzonelocationDetailsActivity.this, position1 + "image", Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(WarehouseRackzonelocationDetailsActivity.this, LoactionShelZoneRackBarcodeActivity.class);
                    intent.putExtra("AutoFocus", true);
                    intent.putExtra("scanitem", "location");
                    intent.putExtra("position", getAdapterPosition());
                    startActivityForResult(intent, 1111);
                } else if (view.getId() == R.id.rackImg) {
                    Toast.makeText(WarehouseRackzonelocationDetailsActivity.this, position1 + "image", Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(WarehouseRackzonelocationDetailsActivity.this, LoactionShelZoneRackBarcodeActivity.class);
                    intent.putExtra("AutoFocus", true);
                    intent.putExtra("scanitem", "rack");
                    intent.putExtra("position", getAdapterPosition());
                    startActivityForResult(intent, 1111);
                } else if (view.getId() == R.id.shelveImg) {
                    Toast.makeText(WarehouseRackzonelocationDetailsActivity.this, position1 + "image", Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(WarehouseRackzonelocationDetailsActivity.this, LoactionShelZoneRackBarcodeActivity.class);
                    intent.putExtra("AutoFocus", true);
                    intent.putExtra("scanitem", "shelve");
                    intent.putExtra("position", getAdapterPosition());
                    startActivityForResult(intent, 1111);
                } else if (view.getId() == R.id.zoneImg) {
                    Toast.makeText(WarehouseRackzonelocationDetailsActivity.this, position1 + "image", Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(WarehouseRackzonelocationDetailsActivity.this, LoactionShelZoneRackBarcodeActivity.class);
                    intent.putExtra("AutoFocus", true);
                    intent.putExtra("scanitem", "zone");
                    intent.putExtra("position", getAdapterPosition());
                    startActivityForResult(intent, 1111);
                }else {
                    // Reached by the name image. It asks for a "warehousename" scan, which
                    // onActivityResult treats as the top level and uses to clear every level below
                    // the warehouse.
                    Toast.makeText(WarehouseRackzonelocationDetailsActivity.this, position1 + "image", Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(WarehouseRackzonelocationDetailsActivity.this, LoactionShelZoneRackBarcodeActivity.class);
                    intent.putExtra("AutoFocus", true);
                    intent.putExtra("scanitem", "warehousename");
                    intent.putExtra("position", getAdapterPosition());
                    startActivityForResult(intent, 1111);
                }

            }
        }
    }
}
