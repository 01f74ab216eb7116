/*
 * Shows the items of one order with the warehouse, zone, rack, shelve and location each item is
 * stored in, lets the user change those per row, and posts the result to the server. onCreate
 * sends request 230 keyed by the intent's "warehousenum". The reply fills itemlocationArrayList,
 * and initview then builds the list and the update button. Choosing a name or zone in a row's
 * dialog starts a chain of requests (234, 235, 236, 237); each reply writes the first returned
 * entry into the row and requests the next level down. Every reply goes through one
 * ApiResponseListener, which tells requests apart by id and finds the row through position fields
 * saved when the request was sent.
 */
package logistics.saasbackend;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import logistics.saasbackend.api.ApiRequest;
import logistics.saasbackend.api.ApiResponseListener;
import logistics.saasbackend.api.PostData;
import logistics.saasbackend.api.models.Itemlocation;
import logistics.saasbackend.api.models.WarehouseNameDetail;
import logistics.saasbackend.api.models.WarehouseRackDetail;
import logistics.saasbackend.api.models.WarehouseShelveDetail;
import logistics.saasbackend.api.models.WarehouseZoneDetail;
import logistics.saasbackend.dialogeclasses.LocationDialog;
import logistics.saasbackend.dialogeclasses.NameDialog;
import logistics.saasbackend.dialogeclasses.RackDialog;
import logistics.saasbackend.dialogeclasses.ShelveDialog;
import logistics.saasbackend.dialogeclasses.ZoneDialog;
import logistics.saasbackend.utils.DDAlerts;
import logistics.saasbackend.utils.SharedPrefUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity and its adapter share one list object, itemlocationArrayList. A setter called on a
 * row through either reference changes the same row, and a notify call on the adapter then redraws
 * it.
 */
public class WarehouseRackzonelocationDetailsActivityThree extends BaseActivity {

    /**
     * Stays null until the first 230 reply reaches initview. The update button and the reply
     * handlers that call notify on it are only meant to run after that.
     */
    public WRItemDetailsAdapter wRItemDetailsAdapter;
    /**
     * The rows that are shown and submitted. The 230 reply appends to this list rather than
     * replacing it, and initview hands this same instance to the adapter.
     */
    ArrayList<Itemlocation> itemlocationArrayList = new ArrayList<>();
    ArrayList<Itemlocation> itemalldetailslist = new ArrayList<>();
    /**
     * Replaced by each successful 237 reply. Only its first entry is read, as the default location
     * for the row at locposition.
     */
    ArrayList<Itemlocation> itemlocationList = new ArrayList<>();
    /**
     * Row index for the rack step. getracklist(int, int, boolean) sets it, and both the 235
     * success and failure handlers read it to find the row.
     */
    private int position;
    private JSONArray itemlocation;
    private ArrayList<ContentValues> list;
    private RecyclerView recyclerView;
    private ArrayList<Itemlocation> companyDatum;
    private ArrayList<Itemlocation> locations = new ArrayList<>();
    /**
     * The zone, rack, shelve and name lists that follow are each replaced whole by their reply,
     * and only index 0 of each is used.
     */
    private ArrayList<WarehouseZoneDetail> warehouseZoneDetail = new ArrayList<>();
    private ArrayList<WarehouseRackDetail> warehouseRackDetaillist = new ArrayList<>();
    private ArrayList<WarehouseShelveDetail> warehouseShelveDetaillist = new ArrayList<>();
    private ArrayList<WarehouseNameDetail> warehouseNameDetailsList = new ArrayList<>();
    private String selecctedwarehouseId = "";
    private String selecctedzonehouseId = "";
    private String selectedRackid = "";
    private String selectedShelveid = "";
    private String selectedlocationid = "";
    /**
     * Row index for the zone step, read by the 234 handlers. zoneadapterposition keeps the
     * dialog's first callback value and passes it down the chain unchanged.
     */
    private int zoneposition = 0;
    /**
     * Flag saved by the rack step. The 234, 235 and 236 success handlers pass it on to the next
     * request of the chain.
     */
    private boolean changingvalues = false;
    private int selectedposition;
    private boolean shchangingvalues = false;
    /**
     * Row index for the shelve step, read by the 236 handlers. A second shelve request sent before
     * the first reply arrives overwrites it.
     */
    private int shposition = 0;
    private int shselectedposition = 0;
    private boolean locchangingvalues = false;
    /**
     * Row index for the location step, read by the 237 success and failure handlers.
     */
    private int locposition = 0;
    private int locselectedposition = 0;
    private int zoneadapterposition = 0;
    private String warehouseNo;
    private boolean validations;
    private int positionsname;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View focusview = null;
    private boolean cancel = false;

    /**
     * Loading starts as soon as the layout is set; the list itself is only built later, from the
     * 230 reply.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wr_rack_zon_shelf_location_details);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.history_list_refresh);


        // Must come after swipeRefreshLayout is found, because getBillformDEtails calls
        // setRefreshing on it.
        getBillformDEtails();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });


    }

    /**
     * Called from the 230 reply once the rows are parsed. It wires the update and back buttons,
     * sets the title to warehouseNo and attaches a new adapter over itemlocationArrayList. Each
     * further call would create another adapter and set new listeners.
     */
    private void initview() {

        TextView scantittle = (TextView) findViewById(R.id.scan_title);
        Button btn_update = (Button) findViewById(R.id.update);
        recyclerView = (RecyclerView) findViewById(R.id.global_search);

        btn_update.setOnClickListener(new View.OnClickListener() {

            private ContentValues cv;

            @Override
            public void onClick(View v) {

                if (itemlocationArrayList != null) {

                    // setvalidation looks at the views of one bound row only. converPwrToBill then
                    // checks the ids of every row before anything is sent.
                    if (wRItemDetailsAdapter.setvalidation()) {
                        converPwrToBill(itemlocationArrayList);
                    }
                }
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // warehouseNo was set by the 230 reply just before this method runs.
        scantittle.setText(warehouseNo);
        wRItemDetailsAdapter = new WRItemDetailsAdapter(itemlocationArrayList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(wRItemDetailsAdapter);
    }

    /**
     * Sends the same 230 request as getBillformDEtails, but shows the progress dialog instead of
     * the swipe indicator.
     */
    private void getwarehouseUpdate() {
        showProgress();
        PostData postData = new PostData("SelectLocationDetails", this);
        postData.put("IdOrder", getIntent().getStringExtra("warehousenum"));
        new ApiRequest(this, apiResponseListener).request(230, postData);
    }

    /**
     * Joins each id field of all rows into one comma-separated string per field and posts them
     * with request 229. Row order is kept, so the n-th entry of every string belongs to the same
     * item.
     */
    private void converPwrToBill(ArrayList<Itemlocation> itemlocationList) {

        StringBuilder Warehousename = new StringBuilder();
        StringBuilder Warehouseloc = new StringBuilder();
        StringBuilder Warehouserack = new StringBuilder();
        StringBuilder Warehouseshelve = new StringBuilder();
        StringBuilder Warehousezone = new StringBuilder();
        StringBuilder measures = new StringBuilder();

        // Every row is checked before any text is sent. The first row with an unset id stops the
        // whole upload.
        for (int i = 0; i < itemlocationList.size(); i++) {

            String WarehouseId = itemlocationList.get(i).getWarehouseId();
            String WarehouseLocId = itemlocationList.get(i).getWarehouseLocId();
            String WarehouseRackId = itemlocationList.get(i).getWarehouseRackId();
            String WarehouseShelveId = itemlocationList.get(i).getWarehouseShelveId();
            String WarehouseZoneId = itemlocationList.get(i).getWarehouseZoneId();
            String Idkmeasure = itemlocationList.get(i).getIdkmeasure();

            // Rack and shelve ids of "0" count as unset, as do empty ones; a zone or location id
            // of "0" passes. For example, a row with rack id "0" and all other ids filled shows
            // the alert.
            if (WarehouseId.isEmpty() || WarehouseLocId.isEmpty() ||
                    WarehouseRackId.isEmpty() || WarehouseShelveId.isEmpty() ||
                    WarehouseZoneId.isEmpty() || WarehouseRackId.equalsIgnoreCase("0")
                    || WarehouseShelveId.equalsIgnoreCase("0")) {
                DDAlerts.showAlert(this, "Please fill all the details", "ok");
                // Returning here sends nothing for any row, even rows that passed the check.
                return;
            }
            // Each value is followed by a comma. Two rows with warehouse ids "5" and "7" give
            // "5,7,", with the trailing comma.
            Warehousename.append(WarehouseId).append(",");
            Warehouseloc.append(WarehouseLocId).append(",");
            Warehouserack.append(WarehouseRackId).append(",");
            Warehouseshelve.append(WarehouseShelveId).append(",");
            Warehousezone.append(WarehouseZoneId).append(",");
            // Idkmeasure is not part of the check above, so an empty measure is sent as an empty
            // entry, for example "," for one row.
            measures.append(Idkmeasure).append(",");
        }
            // With an empty list the loop never runs, so the request goes out with empty strings
            // for every joined field.
            showProgress();
            PostData postData = new PostData("ConvertBillPentobillForm", this);
            // IdOrder is the WarehouseNo from the 230 reply, not the intent's "warehousenum" extra
            // used to load the rows.
            postData.put("IdOrder", warehouseNo);
            postData.put("opcreated", SharedPrefUtils.getUserId(this));
            // The dimension, weight, quantity and shipment fields are always sent as empty strings
            // from this screen.
            postData.put("Length", "");
            postData.put("Width", "");
            postData.put("Height", "");
            postData.put("GrossWeightperitem", "");
            postData.put("Grade", "");
            postData.put("ItemModel", "");
            postData.put("Quantity", "");
            postData.put("Idkmeasure", measures.toString());
            postData.put("dim_units", "");
            postData.put("wt_units", "");
            postData.put("typeOfShipment", "");
            postData.put("WarehouseName", Warehousename.toString());
            postData.put("WarehouseZone", Warehousezone.toString());
            postData.put("WarehouseRack", Warehouserack.toString());
            postData.put("WarehouseShelve", Warehouseshelve.toString());
            postData.put("WarehouseLocation", Warehouseloc.toString());
            // The reply to 229 shows a success alert; tapping it finishes the activity.
            new ApiRequest(this, apiResponseListener).request(229, postData);
    }


    /**
     * super finishes this activity, then WarehouseItemSearch is started.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(this, WarehouseItemSearch.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing WarehouseItemSearch in the task back to the
        // top and removes the activities above it, instead of stacking a new copy.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }

    /**
     * Takes the result of the barcode scan screen. The request code is not checked, so any RESULT_OK
     * carrying data is treated as a scan.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            String barcode = data.getStringExtra("barcode");
            Type type = new TypeToken<ArrayList<Itemlocation>>() {
            }.getType();
            // The "barcode" extra is parsed as a JSON array of Itemlocation, and only its first
            // entry is copied. An empty array makes get(0) throw.
            companyDatum = new Gson().fromJson(barcode, type);

            // Falls back to row 0 when the scanner returns no "position".
            int position = data.getIntExtra("position", 0);
            String scanitem = data.getStringExtra("scanitem");
            Toast.makeText(this, scanitem, Toast.LENGTH_LONG).show();
            // The location name is taken from getWarehouseLoc for both warehouseLoc and
            // warehouseLocname. The 230 parser fills both fields from the same "WarehouseLoc" key
            // in the same way.
            itemlocationArrayList.get(position).setWarehouseLoc(companyDatum.get(0).getWarehouseLoc());
            itemlocationArrayList.get(position).setWarehouseLocId(companyDatum.get(0).getWarehouseLocId());

            itemlocationArrayList.get(position).setWarehouseLocname(companyDatum.get(0).getWarehouseLoc());
            itemlocationArrayList.get(position).setWarehouseLocId(companyDatum.get(0).getWarehouseLocId());
            itemlocationArrayList.get(position).setWarehouseShelve(companyDatum.get(0).getWarehouseShelve());
            itemlocationArrayList.get(position).setWarehouseShelveId(companyDatum.get(0).getWarehouseShelveId());
            itemlocationArrayList.get(position).setWarehouseRack(companyDatum.get(0).getWarehouseRack());
            itemlocationArrayList.get(position).setWarehouseRackId(companyDatum.get(0).getWarehouseRackId());
            itemlocationArrayList.get(position).setWarehouseZone(companyDatum.get(0).getWarehouseZone());
            itemlocationArrayList.get(position).setWarehouseZoneId(companyDatum.get(0).getWarehouseZoneId());
            itemlocationArrayList.get(position).setWarehouseName(companyDatum.get(0).getWarehouseName());
            itemlocationArrayList.get(position).setWarehouseId(companyDatum.get(0).getWarehouseId());
            // Only the scanned row is redrawn; the other rows are unchanged.
            wRItemDetailsAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Shows the swipe indicator while the 230 request runs. The success handler clears it on any
     * successful reply.
     */
    private void getBillformDEtails() {
        swipeRefreshLayout.setRefreshing(true);
        PostData postData = new PostData("SelectLocationDetails", this);
        postData.put("IdOrder", getIntent().getStringExtra("warehousenum"));
        new ApiRequest(this, apiResponseListener).request(230, postData);
    }

    /**
     * Requests racks for an explicit zone id. It shares request id 235 with the three-argument
     * overload, so its reply is handled by the same 235 branch, which writes to the row held in
     * position.
     */
    public void getracklist(String selecctedwarehouseId, int position) {
        this.positionsname = position;


        PostData postData = new PostData("GetWarehouseRack", this);
        postData.put("WarehousezoneId", selecctedwarehouseId);
        new ApiRequest(this, apiResponseListener).request(235, postData);
    }

    /**
     * Requests locations for an explicit shelve id under request id 237, so its reply is handled
     * by the same branch as getLocationList.
     */
    private void getlocation(String selecctedwarehouseId, int position) {
        this.positionsname = position;

        PostData postData = new PostData("GetWarehouseloc", this);
        postData.put("WarehouseshelveId", selecctedwarehouseId);
        new ApiRequest(this, apiResponseListener).request(237, postData);
    }

    /**
     * Starts the cascade for one row. The second argument is the row index, and the first is kept
     * as zoneadapterposition and passed on to later steps. The warehouse id is read from the row,
     * so the caller must have set it first, as the name dialog listener does.
     */
    public void getzonelist(int zoneposition, int position) {

        this.zoneposition = position;
        this.zoneadapterposition = zoneposition;
        PostData postData = new PostData("GetWarehouseZone", this);
        postData.put("WarehouseId", itemlocationArrayList.get(position).getWarehouseId());
        new ApiRequest(this, apiResponseListener).request(234, postData);
    }

    /**
     * Second step of the cascade. The zone id is read from the row at position, so the zone must
     * be set on that row before this call; the 234 reply and the zone dialog both do that.
     */
    public void getracklist(int zoneadapterposition, int position, boolean hasFocus) {
        this.changingvalues = hasFocus;
        this.position = position;
        this.selectedposition = zoneadapterposition;
        PostData postData = new PostData("GetWarehouseRack", this);
        postData.put("WarehousezoneId", itemlocationArrayList.get(this.position).getWarehouseZoneId());
        new ApiRequest(this, apiResponseListener).request(235, postData);
    }

    /**
     * Third step. The rack id comes from the row at shposition, which the 235 reply or the rack
     * dialog has just set.
     */
    public void getShelveList(int selectedposition, int shposition, boolean hasFocus) {
        this.shchangingvalues = hasFocus;
        this.shposition = shposition;
        this.shselectedposition = selectedposition;
        PostData postData = new PostData("GetWarehouseShelve", this);
        postData.put("WarehouserackId", itemlocationArrayList.get(this.shposition).getWarehouseRackId());
        new ApiRequest(this, apiResponseListener).request(236, postData);
    }

    /**
     * Final request of the cascade. The shelve id comes from the row at locposition, and the 237
     * reply starts no further request.
     */
    public void getLocationList(int locselectedposition, int locposition, boolean hasFocus) {
        this.locchangingvalues = hasFocus;
        this.locposition = locposition;
        this.locselectedposition = locselectedposition;
        PostData postData = new PostData("GetWarehouseloc", this);
        postData.put("WarehouseshelveId", itemlocationArrayList.get(this.locposition).getWarehouseShelveId());
        new ApiRequest(this, apiResponseListener).request(237, postData);
    }

    private boolean validations() {
        return false;
    }

    /**
     * One listener serves every request id in this activity. Each branch finds its row through the
     * position field that was saved when that kind of request was sent.
     */
    ApiResponseListener apiResponseListener = new ApiResponseListener() {
        @Override
        public void onResponseSuccess(boolean success, JSONObject response, int requestId) {
            // Clears the swipe indicator on every reply that reaches this method, whatever its
            // request id.
            swipeRefreshLayout.setRefreshing(false);
            if (success) {
                switch (requestId) {
                    case 229:
                        DDAlerts.showAlert(WarehouseRackzonelocationDetailsActivityThree.this, " Items uploaded successfully.", getString(R.string.ok), new DDAlerts.AlertListener() {
                            @Override
                            public void onClick(int w) {
                                // The activity finishes with RESULT_CANCELED even after a
                                // successful upload.
                                setResult(RESULT_CANCELED);
                                finish();
                            }
                        });
                        break;
                    // Loads the rows: reads "itemlocation" and "WarehouseNo", converts each entry
                    // to an Itemlocation and then builds the view.
                    case 230:
                        try {

                            itemlocation = response.getJSONArray("itemlocation");
                            warehouseNo = response.getString("WarehouseNo");
                            JSONArray locationArray = response.getJSONArray("itemlocation");

                            String itemlocation2 = locationArray.toString();
                            Type lST = new TypeToken<ArrayList<Itemlocation>>() {
                            }.getType();
                            // Guards the Gson parse against an empty array. The manual loop below
                            // handles the empty case by not running.
                            if (locationArray != null && locationArray.length() > 0) {
                                itemalldetailslist = new Gson().fromJson(itemlocation2, lST);
                            }

                            Itemlocation itemlocation1;
                            // Fields are copied by JSON key. A missing key throws JSONException,
                            // which jumps to the catch before initview, so the rows added so far
                            // are never shown.
                            for (int i = 0; i < itemlocation.length(); i++) {
                                JSONObject json_data = itemlocation.getJSONObject(i);
                                itemlocation1 = new Itemlocation();
                                itemlocation1.itemId = json_data.getString("ItemId");
                                itemlocation1.itemName = json_data.getString("ItemName");
                                // ItemQuantity arrives as a string and is parsed to an integer.
                                itemlocation1.itemQuantity = Integer.valueOf(json_data.getString("ItemQuantity"));
                                itemlocation1.warehouseLoc = json_data.getString("WarehouseLoc");
                                // Both the location code and the location name start from the same
                                // "WarehouseLoc" value; later picks overwrite only the name.
                                itemlocation1.warehouseLocname = json_data.getString("WarehouseLoc");
                                itemlocation1.warehouseName = json_data.getString("WarehouseName");
                                itemlocation1.warehouseRack = json_data.getString("WarehouseRack");
                                itemlocation1.warehouseShelve = json_data.getString("WarehouseShelve");
                                itemlocation1.warehouseZone = json_data.getString("WarehouseZone");
                                itemlocation1.warehouseLocId = json_data.getString("WarehouseLocId");
                                itemlocation1.warehouseId = (json_data.getString("WarehouseId"));
                                itemlocation1.warehouseRackId = (json_data.getString("WarehouseRackId"));
                                itemlocation1.warehouseShelveId = (json_data.getString("WarehouseShelveId"));
                                itemlocation1.warehouseZoneId = json_data.getString("WarehouseZoneId");
                                itemlocation1.idkmeasure = json_data.getString("Idkmeasure");

                                itemlocationArrayList.add(itemlocation1);
                            }
                            // The view is built only after every row has been parsed, so the
                            // adapter starts with the full list.
                            initview();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    // Applies the first returned warehouse to every row, then continues the
                    // cascade with the zone step for the saved zone row.
                    case 233:
                        try {
                            JSONArray warehousenamearray = response.getJSONArray("WarehouseNameDetails");

                            Type nameHeading = new TypeToken<ArrayList<WarehouseNameDetail>>() {
                            }.getType();
                            if (warehousenamearray != null && warehousenamearray.length() > 0) {

                                warehouseNameDetailsList = new Gson().fromJson(warehousenamearray.toString(), nameHeading);
                                for (int j = 0; j < itemlocationArrayList.size(); j++) {
                                    itemlocationArrayList.get(j).setWarehouseName(warehouseNameDetailsList.get(0).getWarehouseName());
                                    itemlocationArrayList.get(j).setWarehouseId(String.valueOf(warehouseNameDetailsList.get(0).getWarehouseId()));
                                }
                                wRItemDetailsAdapter.notifyDataSetChanged();
                                getzonelist(zoneadapterposition, zoneposition);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    // Writes the first returned zone into the row at zoneposition, then requests
                    // racks for that row with its new zone id.
                    case 234:
                        try {
                            JSONArray warehousezonearray = response.getJSONArray("WarehouseZoneDetails");

                            Type zoneHeading = new TypeToken<ArrayList<WarehouseZoneDetail>>() {
                            }.getType();
                            if (warehousezonearray != null && warehousezonearray.length() > 0) {

                                warehouseZoneDetail = new Gson().fromJson(warehousezonearray.toString(), zoneHeading);
                                for (int j = 0; j < itemlocationArrayList.size(); j++) {

                                    itemlocationArrayList.get(zoneposition).setWarehouseZone(warehouseZoneDetail.get(0).getWarehouseZoneName());
                                    itemlocationArrayList.get(zoneposition).setWarehouseZoneId(warehouseZoneDetail.get(0).getWarehouseZoneId());
                                }
                                wRItemDetailsAdapter.notifyDataSetChanged();
                                // Passes changingvalues, the flag saved by the most recent
                                // getracklist call, together with the saved zone row.
                                getracklist(zoneadapterposition, zoneposition, changingvalues);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    // Writes the first returned rack into the row at position, then requests
                    // shelves for that row.
                    case 235:
                        try {
                            JSONArray warehouserackarray = response.getJSONArray("WarehouseRackDetails");

                            Type rackHeading = new TypeToken<ArrayList<WarehouseRackDetail>>() {
                            }.getType();
                            if (warehouserackarray != null && warehouserackarray.length() > 0) {

                                warehouseRackDetaillist = new Gson().fromJson(warehouserackarray.toString(), rackHeading);
                                for (int j = 0; j < itemlocationArrayList.size(); j++) {

                                    itemlocationArrayList.get(position).setWarehouseRack(warehouseRackDetaillist.get(0).getWarehouseRackName());
                                    itemlocationArrayList.get(position).setWarehouseRackId(String.valueOf(warehouseRackDetaillist.get(0).getWarehouseRackId()));
                                }
                                wRItemDetailsAdapter.notifyDataSetChanged();
                                // The row index moves from position to shposition inside
                                // getShelveList, so the next reply is found through that field.
                                getShelveList(selectedposition, position, changingvalues);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    // Writes the first returned shelve into the row at shposition, then requests
                    // locations for the same row.
                    case 236:
                        try {
                            JSONArray warehouseshelvearray = response.getJSONArray("WarehouseShelveDetails");
                            Type shelveHeading = new TypeToken<ArrayList<WarehouseShelveDetail>>() {
                            }.getType();
                            if (warehouseshelvearray != null && warehouseshelvearray.length() > 0) {

                                warehouseShelveDetaillist = new Gson().fromJson(warehouseshelvearray.toString(), shelveHeading);
                                for (int j = 0; j < itemlocationArrayList.size(); j++) {

                                    itemlocationArrayList.get(shposition).setWarehouseShelve(warehouseShelveDetaillist.get(0).getWarehouseShelveName());
                                    itemlocationArrayList.get(shposition).setWarehouseShelveId(String.valueOf(warehouseShelveDetaillist.get(0).getWarehouseShelveId()));
                                }
                                wRItemDetailsAdapter.notifyDataSetChanged();
                                getLocationList(shselectedposition, shposition, changingvalues);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    // Last level of the cascade: writes the first returned location into the row
                    // at locposition and sends no further request.
                    case 237:
                        try {
                            JSONArray warehouseshelvearray = response.getJSONArray("WarehouseLocDetails");
                            Type locHeading = new TypeToken<ArrayList<Itemlocation>>() {
                            }.getType();
                            if (warehouseshelvearray != null && warehouseshelvearray.length() > 0) {

                                itemlocationList = new Gson().fromJson(warehouseshelvearray.toString(), locHeading);

                                for (int j = 0; j < itemlocationArrayList.size(); j++) {
                                    // The location name comes from the reply's own name field,
                                    // parsed by Gson into Itemlocation.
                                    itemlocationArrayList.get(locposition).setWarehouseLocname(itemlocationList.get(0).getWarehouseLocname());
                                    itemlocationArrayList.get(locposition).setWarehouseLocId(String.valueOf(itemlocationList.get(0).getWarehouseLocId()));
                                }
                                wRItemDetailsAdapter.notifyDataSetChanged();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;


                }
            } else {
                // Response code "103" only dismisses the progress dialog; no row is cleared and no
                // alert is shown.
                if (response.optString("ResposeCode").equals("103")) {
                    dismissProgress();
                } else {
                    dismissProgress();
                    // Each level that fails clears itself and every level below it on the affected
                    // row. A failed zone reply (234) clears the zone, rack, shelve and location; a
                    // failed shelve reply (236) clears only the shelve and location.
                    if (requestId == 236) {
                        itemlocationArrayList.get(shposition).setWarehouseShelve("");
                        itemlocationArrayList.get(shposition).setWarehouseShelveId("");
                        itemlocationArrayList.get(shposition).setWarehouseLocId("");
                        itemlocationArrayList.get(shposition).setWarehouseLocname("");
                        wRItemDetailsAdapter.notifyItemChanged(shposition);
                        DDAlerts.showAlert(WarehouseRackzonelocationDetailsActivityThree.this, "Shelve is in inactive", "ok");
                    } else if (requestId == 234) {
                        itemlocationArrayList.get(zoneposition).setWarehouseZone("");
                        itemlocationArrayList.get(zoneposition).setWarehouseZoneId("");
                        itemlocationArrayList.get(zoneposition).setWarehouseRack("");
                        itemlocationArrayList.get(zoneposition).setWarehouseRackId("");
                        itemlocationArrayList.get(zoneposition).setWarehouseShelve("");
                        itemlocationArrayList.get(zoneposition).setWarehouseShelveId("");
                        itemlocationArrayList.get(zoneposition).setWarehouseLocId("");
                        itemlocationArrayList.get(zoneposition).setWarehouseLocname("");
                        wRItemDetailsAdapter.notifyItemChanged(zoneposition);
                        DDAlerts.showAlert(WarehouseRackzonelocationDetailsActivityThree.this, "Zone is in inactive", "ok");
                    } else if (requestId == 235) {
                        itemlocationArrayList.get(position).setWarehouseRack("");
                        itemlocationArrayList.get(position).setWarehouseRackId("");
                        itemlocationArrayList.get(position).setWarehouseShelve("");
                        itemlocationArrayList.get(position).setWarehouseShelveId("");
                        itemlocationArrayList.get(position).setWarehouseLocId("");
                        itemlocationArrayList.get(position).setWarehouseLocname("");
                        wRItemDetailsAdapter.notifyItemChanged(position);
                        DDAlerts.showAlert(WarehouseRackzonelocationDetailsActivityThree.this, "rack is in inactive", "ok");
                    } else if (requestId == 237) {
                        itemlocationArrayList.get(locposition).setWarehouseLocId("");
                        itemlocationArrayList.get(locposition).setWarehouseLocname("");
                        wRItemDetailsAdapter.notifyItemChanged(locposition);
                        DDAlerts.showAlert(WarehouseRackzonelocationDetailsActivityThree.this, "Location is in inactive", "ok");
                    } else {
                        DDAlerts.showAlert(WarehouseRackzonelocationDetailsActivityThree.this, "somthing went wrong with server", "ok");
                    }
                }
            }
        }

        // Dismisses only the progress dialog; the swipe indicator is not touched on this path.
        @Override
        public void onResponseFailed(String error, int requestId) {
            dismissProgress();
        }
    };

    /**
     * Binds each Itemlocation to one row view. Taps on a row's fields open a picker dialog or the
     * barcode scanner for that row.
     */
    public class WRItemDetailsAdapter extends RecyclerView.Adapter<WRItemDetailsAdapter.ViewHolder> {
        ArrayList<Itemlocation> arrayList;
        /**
         * The holder passed to the most recent onBindViewHolder call, used only by setvalidation.
         */
        private ViewHolder holder1;

        public WRItemDetailsAdapter(ArrayList<Itemlocation> itemlocationList) {
            this.arrayList = itemlocationList;


        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(WarehouseRackzonelocationDetailsActivityThree.this)
                    .inflate(R.layout.wr_item_deatils_adapter_update, viewGroup, false);
            return new ViewHolder(itemView);
        }

        /**
         * Reads the text views of holder1, the holder bound most recently, and returns false at
         * the first empty field. An empty name only sets a hint; the other fields show an alert.
         * holder1 is set only in onBindViewHolder; with no row bound there is nothing to check.
         */
        public boolean setvalidation() {

            if (holder1 == null) {
                return true;
            }
            if (holder1.nametv.getText().toString().isEmpty()) {
                holder1.nametv.setHint(R.string.selectoname);
                return false;
            } else if (holder1.zonetv.getText().toString().isEmpty()) {
                DDAlerts.showAlert(WarehouseRackzonelocationDetailsActivityThree.this, "Zone is in inactive", "ok");
                return false;
            } else if (holder1.racktv.getText().toString().isEmpty()) {
                DDAlerts.showAlert(WarehouseRackzonelocationDetailsActivityThree.this, "rack is in inactive", "ok");
                return false;
            } else if (holder1.shelvetv.getText().toString().isEmpty()) {
                DDAlerts.showAlert(WarehouseRackzonelocationDetailsActivityThree.this, "Shelve is in inactive", "ok");
                return false;
            } else if (holder1.locationtv.getText().toString().isEmpty()) {
                DDAlerts.showAlert(WarehouseRackzonelocationDetailsActivityThree.this, "Location is in inactive", "ok");
                return false;
            }
            return true;
        }


        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            // Reset on every bind, so holder1 follows scrolling. It is whichever row was bound
            // last, which is not always the last item of the list.
            this.holder1 = viewHolder;
            Itemlocation itemlocation = arrayList.get(i);
            viewHolder.nametv.setText(itemlocation.getWarehouseName());
            viewHolder.locationtv.setText(itemlocation.getWarehouseLocname());
            viewHolder.zonetv.setText(itemlocation.getWarehouseZone());
            viewHolder.racktv.setText(itemlocation.getWarehouseRack());
            viewHolder.shelvetv.setText(itemlocation.getWarehouseShelve());
            // Gives text such as "Item Name:Bolt, ID:12, QTY:3" for an item named Bolt with id 12
            // and quantity 3.
            viewHolder.itemdetailstv.setText("Item Name:" + itemlocation.getItemName() + "," + " ID:" + itemlocation.itemId
                    + "," + " QTY:" + itemlocation.getItemQuantity());

        }

        @Override
        public int getItemCount() {
            // A null list reads as zero rows instead of failing.
            return arrayList == null ? 0 : arrayList.size();
        }

        /**
         * Replaces only the adapter's reference. The activity's itemlocationArrayList keeps
         * pointing at the old list, so later edits through it are no longer shown.
         */
        public void setData(ArrayList<Itemlocation> itemlocationList) {
            this.arrayList = itemlocationList;
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Holds one row's views and sends all of its taps to the single onClick below.
         */
        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private final ImageView rackImg;
            private final ImageView shelveImg;
            private final ImageView zoneImg;
            public final TextView nametv;
            private final TextView locationtv;
            private final TextView zonetv;
            private final TextView racktv;
            private final TextView shelvetv;
            private final TextView itemdetailstv;
            private final ImageView loactionimag;
            private final ImageView nameImg;

            public ViewHolder(View itemView) {
                super(itemView);
                nametv = (TextView) itemView.findViewById(R.id.name);
                locationtv = (TextView) itemView.findViewById(R.id.location);
                zonetv = (TextView) itemView.findViewById(R.id.zone);
                racktv = (TextView) itemView.findViewById(R.id.rack);
                shelvetv = (TextView) itemView.findViewById(R.id.shelve);
                itemdetailstv = (TextView) itemView.findViewById(R.id.itemdetals);
                loactionimag = (ImageView) itemView.findViewById(R.id.locationImg);
                nameImg = (ImageView) itemView.findViewById(R.id.nameImg);
                rackImg = (ImageView) itemView.findViewById(R.id.rackImg);
                shelveImg = (ImageView) itemView.findViewById(R.id.shelveImg);
                zoneImg = (ImageView) itemView.findViewById(R.id.zoneImg);

                // Ten views get this holder as click listener; itemdetailstv does not, so tapping
                // the item text does nothing.
                locationtv.setOnClickListener(this);
                nametv.setOnClickListener(this);
                shelvetv.setOnClickListener(this);
                loactionimag.setOnClickListener(this);
                nameImg.setOnClickListener(this);
                rackImg.setOnClickListener(this);
                shelveImg.setOnClickListener(this);
                zoneImg.setOnClickListener(this);
                zonetv.setOnClickListener(this);
                racktv.setOnClickListener(this);


            }

            @Override
            public void onClick(View v) {
                // pos is read once when the tap happens and is used for the parent-id checks
                // below.
                final int pos = getAdapterPosition();
                // Opens the name picker, passing the row index and the order id from the intent's
                // "warehousenum" extra.
                if (v.getId() == R.id.name) {
                    NameDialog dialog = new NameDialog();
                    Bundle b = new Bundle();
                    b.putString("scanitem", "name");
                    b.putInt("position", getAdapterPosition());
                    b.putString("ORDERID", getIntent().getStringExtra("warehousenum"));
                    dialog.setArguments(b);
                    dialog.show(getSupportFragmentManager(), "fragment_alert");
                    dialog.setListener(new NameDialog.SelectionListener() {


                        @Override
                        public void OnPopUpItemSelected(int as, String name, String id, int position, String type) {
                            arrayList.get(position).setWarehouseName(name);
                            arrayList.get(position).setWarehouseId(id);
                            wRItemDetailsAdapter.notifyDataSetChanged();
                            getzonelist(as, position);

                        }
                    });

                } else if (v.getId() == R.id.zone) {
                    // A zone cannot be picked until the row has a warehouse id; the rack, shelve
                    // and location branches below apply the same rule with their own parent level.
                    if (arrayList.get(pos).getWarehouseId().isEmpty()) {
                        Toast.makeText(WarehouseRackzonelocationDetailsActivityThree.this, "Please select name", Toast.LENGTH_SHORT).show();
                    } else {
                        ZoneDialog dialog = new ZoneDialog();
                        Bundle b = new Bundle();
                        b.putString("scanitem", "zone");
                        // The key "warehouseName" carries the parent's id, here the warehouse id;
                        // the rack, shelve and location dialogs reuse the same key for their
                        // parent's id.
                        b.putString("warehouseName", arrayList.get(pos).getWarehouseId());
                        b.putInt("position", getAdapterPosition());
                        dialog.setArguments(b);
                        dialog.show(getSupportFragmentManager(), "fragment_alert");
                        dialog.setListener(new ZoneDialog.SelectionListener() {


                            @Override
                            public void OnPopUpItemSelected(int as, String name, String id, int position, String type) {
                                arrayList.get(position).setWarehouseZone(name);
                                arrayList.get(position).setWarehouseZoneId(id);
                                wRItemDetailsAdapter.notifyDataSetChanged();
                                // A new zone pick starts the cascade again from the rack step,
                                // with the flag set to true.
                                getracklist(as, position, true);
                            }
                        });
                    }
                } else if (v.getId() == R.id.rack) {
                    if (arrayList.get(pos).getWarehouseZoneId().isEmpty()) {
                        Toast.makeText(WarehouseRackzonelocationDetailsActivityThree.this, "Please select Zone", Toast.LENGTH_SHORT).show();
                    } else {
                        RackDialog dialog = new RackDialog();
                        Bundle b = new Bundle();
                        b.putString("scanitem", "rack");
                        b.putString("warehouseName", arrayList.get(pos).getWarehouseZoneId());
                        b.putInt("position", getAdapterPosition());
                        dialog.setArguments(b);
                        dialog.show(getSupportFragmentManager(), "fragment_alert");
                        dialog.setListener(new RackDialog.SelectionListener() {


                            @Override
                            public void OnPopUpItemSelected(int as, String name, String id, int position, String type) {
                                arrayList.get(position).setWarehouseRack(name);
                                arrayList.get(position).setWarehouseRackId(id);
                                wRItemDetailsAdapter.notifyDataSetChanged();
                                // A rack pick continues the cascade from the shelve step for the
                                // same row.
                                getShelveList(as, position, true);

                            }
                        });
                    }
                } else if (v.getId() == R.id.shelve) {
                    if (arrayList.get(pos).getWarehouseRackId().isEmpty()) {
                        Toast.makeText(WarehouseRackzonelocationDetailsActivityThree.this, "Please select Rack", Toast.LENGTH_SHORT).show();
                    } else {
                        ShelveDialog dialog = new ShelveDialog();
                        Bundle b = new Bundle();
                        b.putString("scanitem", "shelve");
                        b.putString("warehouseName", arrayList.get(pos).getWarehouseRackId());
                        b.putInt("position", getAdapterPosition());
                        dialog.setArguments(b);
                        dialog.show(getSupportFragmentManager(), "fragment_alert");
                        dialog.setListener(new ShelveDialog.SelectionListener() {


                            @Override
                            public void OnPopUpItemSelected(int as, String name, String id, int position, String type) {
                                arrayList.get(position).setWarehouseShelve(name);
                                arrayList.get(position).setWarehouseShelveId(id);
                                wRItemDetailsAdapter.notifyDataSetChanged();
                                // A shelve pick requests the default location for the same row.
                                getLocationList(as, position, true);

                            }
                        });
                    }
                } else if (v.getId() == R.id.location) {
                    if (arrayList.get(pos).getWarehouseShelveId().isEmpty()) {
                        Toast.makeText(WarehouseRackzonelocationDetailsActivityThree.this, "Please select shelve", Toast.LENGTH_SHORT).show();
                    } else {
                    LocationDialog dialog = new LocationDialog();
                    Bundle b = new Bundle();
                    b.putString("scanitem", "Location");
                    b.putString("warehouseName", arrayList.get(pos).getWarehouseShelveId());
                    b.putInt("position", getAdapterPosition());
                    dialog.setArguments(b);
                    dialog.show(getSupportFragmentManager(), "fragment_alert");
                    dialog.setListener(new LocationDialog.SelectionListener() {


                        @Override
                        public void OnPopUpItemSelected(int as, String locName, String WarehouseLocId, int position, String Location) {
                            // Location is the last level, so picking one changes only this row and
                            // sends no request.
                            arrayList.get(position).setWarehouseLocname(locName);
                            arrayList.get(position).setWarehouseLocId(WarehouseLocId);
                            wRItemDetailsAdapter.notifyDataSetChanged();

                        }
                    });
                }} else if (v.getId() == R.id.locationImg) {
                    // The image buttons open the barcode scanner with request code 1111. The
                    // "scanitem" extra names the level being scanned, and onActivityResult copies
                    // every level from the scan result.
                    Intent intent = new Intent(WarehouseRackzonelocationDetailsActivityThree.this, LoactionShelZoneRackBarcodeActivity.class);
                    intent.putExtra("AutoFocus", true);
                    intent.putExtra("scanitem", "location");
                    intent.putExtra("position", getAdapterPosition());
                    startActivityForResult(intent, 1111);
                } else if (v.getId() == R.id.rackImg) {
                    Intent intent = new Intent(WarehouseRackzonelocationDetailsActivityThree.this, LoactionShelZoneRackBarcodeActivity.class);
                    intent.putExtra("AutoFocus", true);
                    intent.putExtra("scanitem", "rack");
                    intent.putExtra("position", getAdapterPosition());
                    startActivityForResult(intent, 1111);
                } else if (v.getId() == R.id.shelveImg) {
                    Intent intent = new Intent(WarehouseRackzonelocationDetailsActivityThree.this, LoactionShelZoneRackBarcodeActivity.class);
                    intent.putExtra("AutoFocus", true);
                    intent.putExtra("scanitem", "shelve");
                    intent.putExtra("position", getAdapterPosition());
                    startActivityForResult(intent, 1111);

                } else if (v.getId() == R.id.zoneImg) {
                    Intent intent = new Intent(WarehouseRackzonelocationDetailsActivityThree.this, LoactionShelZoneRackBarcodeActivity.class);
                    intent.putExtra("AutoFocus", true);
                    intent.putExtra("scanitem", "zone");
                    intent.putExtra("position", getAdapterPosition());
                    startActivityForResult(intent, 1111);

                } else {
                    // Of the views given this listener, only nameImg reaches this branch; it opens
                    // the scanner for the warehouse name.
                    Intent intent = new Intent(WarehouseRackzonelocationDetailsActivityThree.this, LoactionShelZoneRackBarcodeActivity.class);
                    intent.putExtra("AutoFocus", true);
                    intent.putExtra("scanitem", "warehousename");
                    intent.putExtra("position", getAdapterPosition());
                    startActivityForResult(intent, 1111);
                }
            }


        }


    }
}
