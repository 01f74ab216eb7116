/*
 * Lets the user review, scan and complete measurements and warehouse placement for a list of
 * PreWrBillFormdatum rows received in the launching intent, then sends all rows in one request.
 * The rows are shown through MeasurementUploadAdapter and edited in place: scan results arrive in
 * onActivityResult, and warehouse lookups update them in a chain of requests, name (233), zone
 * (234), rack (235), shelve (236) and location (237). Each request method stores its row index and
 * a single-row flag in fields, and the shared apiResponseListener reads those fields to update
 * that row or every row before starting the next step. Submitting checks the dimensions, joins
 * each field across rows into comma-separated strings and posts them with request code 229; on
 * success an alert closes the screen with result 1.
 */
package logistics.saasbackend;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import logistics.saasbackend.api.models.PreWrBillFormdatum;
import logistics.saasbackend.api.models.Resdata;
import logistics.saasbackend.api.models.WarehouseNameDetail;
import logistics.saasbackend.api.models.WarehouseRackDetail;
import logistics.saasbackend.api.models.WarehouseShelveDetail;
import logistics.saasbackend.api.models.WarehouseZoneDetail;
import logistics.saasbackend.api.models.WrhouseZone;
import logistics.saasbackend.barcode.MeasurementUploadAdapter;
import logistics.saasbackend.utils.DDAlerts;
import logistics.saasbackend.utils.SharedPrefUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the row list, the spinner choices and the per-step state of the warehouse lookup chain;
 * every network reply comes back through apiResponseListener on this activity.
 */
public class MeasurementActivity extends BaseActivity {


    /**
     * spin selects the dimension unit and grosswt_sp the weight unit; both are read only when
     * submitting.
     */
    private Spinner spin, grosswt_sp, gradeet;
    /**
     * These labels are compared by exact text in converPwrToBill to choose the dim_units code, so
     * renaming one means changing that comparison too.
     */
    String[] mesurements = { "Centimeter", "Inches", "Feet", "Meter"};
    /**
     * Compared by exact text in converPwrToBill to choose wt_units: "Kilograms" maps to Kg and
     * "Pounds" to Lb.
     */
    String[] grosswt = { "Kilograms", "Pounds"};

    private EditText heightet, lenthet, widthet, modelet, grosswtet, orderid, rmades;
    private String model,height, width, grade, length,orderidv,rmadesc,grosswtetv;
    private View focusview = null;
    private boolean cancel = false;
    private ArrayList<ContentValues> list;
    private RecyclerView.ViewHolder holder;
    private MeasurementUploadAdapter measurementUploadAdapter;
    private RecyclerView recyclerView;
    private ContentValues cv;
    /**
     * The rows being edited, from the intent bundle; scan results and lookup replies write into
     * these objects by index, and converPwrToBill reads them in list order.
     */
    private ArrayList<PreWrBillFormdatum> object;
    private ArrayList<WarehouseNameDetail> warehouseNameDetailsList;
    private ArrayList<WarehouseRackDetail> warehouseRackDetaillist;
    private ArrayList<WarehouseShelveDetail> warehouseShelveDetaillist;
    /**
     * Replaced by the parsed list from each location (237) reply; only its first entry is copied
     * into rows.
     */
    ArrayList<Itemlocation> itemlocationArrayList =new ArrayList<>();
    /**
     * Grows with every scan result and is never cleared, so it holds the locations from all scans
     * made on this screen.
     */
    private ArrayList<Itemlocation> locations =new ArrayList<>();
    private static final int RC_BARCODE_CAPTURE = 2001;
    /**
     * Rack step state, written by getracklist: the flag chooses single-row or all-rows update,
     * position is the row, and selectedposition is passed on to the shelve step.
     */
    private boolean changingvalues =false;
    private int selectedposition =0;
    private String encoderma;
    private String encoderorder;
    private int position =0;
    /**
     * Shelve step state, written by getShelveList and read by the 236 success and failure
     * branches.
     */
    private boolean shchangingvalues =false;
    private int shposition =0;
    private int shselectedposition=0;
    /**
     * Location step state, written by getLocationList and read by the 237 reply branches.
     */
    private boolean locchangingvalues =false;
    private int locposition =0;
    private int locselectedposition=0;
    /**
     * Name step state, read by the 233 reply to choose the row and passed on to the zone step.
     */
    private boolean changenamevale =false;
    private int nameadapterPosition =0;
    private int nameposition =0;
    /**
     * Zone step state, written by getzonelist; zoneposition also picks the row whose warehouse id
     * is sent.
     */
    private boolean changezonevale =false;
    private int zoneadapterPosition =0;
    private int zoneposition =0;
    /**
     * The location list parsed from the most recent scan result; its first entry fills the scanned
     * row.
     */
    private ArrayList<Itemlocation> companyDatum;
    private ArrayList<WarehouseZoneDetail> warehouseZoneDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.warehouse_receipt_activity);
        // The launching intent must carry a bundle extra "BUNDLE" holding a serializable list
        // under "ARRAYLIST"; getBundleExtra returns null otherwise and this line throws before the
        // screen is built.
        object=( ArrayList<PreWrBillFormdatum>) getIntent().getBundleExtra("BUNDLE").getSerializable("ARRAYLIST");

        // Runs after setContentView because it looks up views in that layout, and after object is
        // set because it hands the rows to the adapter.
        initview();
    }

    /**
     * Binds the views, attaches the row adapter, fills both unit spinners and installs the back
     * and submit handlers.
     */
    private void initview() {


        spin = findViewById(R.id.measurements);
        Button submmit= findViewById(R.id.submmit);
        grosswt_sp= findViewById(R.id.grosswt_sp);
        ImageView back=(findViewById(R.id.back));
        recyclerView=findViewById(R.id.recyclerview);


        // Rows are stacked vertically, one per PreWrBillFormdatum.
        LinearLayoutManager verticalLayoutmanager
                = new LinearLayoutManager(getApplicationContext());
        verticalLayoutmanager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(verticalLayoutmanager);

        // Later code edits rows in object and then calls notifyItemChanged or notifyDataSetChanged
        // on this adapter to redraw them.
        measurementUploadAdapter = new MeasurementUploadAdapter(this,"");
        measurementUploadAdapter.setData(object);

        recyclerView.setAdapter(measurementUploadAdapter);



        // Back returns result code 1, the same code the success alert returns, without sending
        // anything.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(1);
                finish();
            }
        });

        // Selection changes need no handling here; converPwrToBill reads spin.getSelectedItem()
        // when the request is built.
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView,
                                       View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Adapter with the list of measurement units
        ArrayAdapter ad
                = new ArrayAdapter(
                this,
                android.R.layout.simple_spinner_item,
                mesurements);

        ad.setDropDownViewResource(
                android.R.layout
                        .simple_spinner_dropdown_item);
        spin.setAdapter(ad);

        // Second adapter for the weight unit spinner, built the same way as the dimension one.
        ArrayAdapter ad1
                = new ArrayAdapter(
                this,
                android.R.layout.simple_spinner_item,
                grosswt);

        // set simple layout resource file
        // for each item of spinner
        ad1.setDropDownViewResource(
                android.R.layout
                        .simple_spinner_dropdown_item);
        grosswt_sp.setAdapter(ad1);
        // Submitting checks every row and sends nothing if any row is missing a value.
        submmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lets the RecyclerView keep up to one cached off-screen view per row instead of
                // recycling them.
                recyclerView.setItemViewCacheSize(object.size());

                // Checks length, width, height and gross weight in that order, row by row; the
                // first empty value shows its toast and returns, so only one message appears.
                // Model and grade are not checked here.
                for (int i=0; i<object.size();i++){
                    if (object.get(i).getlenthtv.isEmpty()){
                        Toast.makeText(MeasurementActivity.this, "Please select length", Toast.LENGTH_SHORT).show();
                        return;
                    }else if (object.get(i).getWidth().isEmpty()){
                        Toast.makeText(MeasurementActivity.this, "Please select width", Toast.LENGTH_SHORT).show();
                        return;
                    }else if (object.get(i).getHeight().isEmpty()){
                        Toast.makeText(MeasurementActivity.this, "Please select Height", Toast.LENGTH_SHORT).show();
                        return;
                    }else if (object.get(i).getGrossweight().isEmpty()){
                        Toast.makeText(MeasurementActivity.this, "Please select Grosswait", Toast.LENGTH_SHORT).show();
                        return;
                    }

                }
                // Every row is sent, in list order, in a single request.
                converPwrToBill(object);

            }
        });

    }

    /**
     * A returned scan (RESULT_OK) is applied, whatever the request code. The row defaults to
     * index 0 when no position extra is present.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Anything other than RESULT_OK with data, such as a cancelled scan, leaves the rows
        // unchanged.
        if (resultCode == RESULT_OK && data != null) {
            String barcode = data.getStringExtra("barcode");
            String length = data.getStringExtra("length");
            String width = data.getStringExtra("width");
            String height = data.getStringExtra("height");
            String grossweight = data.getStringExtra("grossweight");
            String model = data.getStringExtra("model");
            String grade = data.getStringExtra("grade");
            String rma = data.getStringExtra("rma");
            String orderId = data.getStringExtra("orderid");
            // The row to update; the value must be a valid index into object.
            int i = data.getIntExtra("position", 0);
            // The barcode extra holds a JSON array of Itemlocation; without it only the dimension
            // and text fields below are applied.
            if (barcode != null) {
                Type userListType = new TypeToken<ArrayList<Itemlocation>>() {
                }.getType();


                // Gson maps the JSON array to a list; the first entry must exist for the copies
                // below.
                companyDatum = new Gson().fromJson(barcode, userListType);
                int sizr=locations.size();
                // Keeps every scanned location across scans in addition to the latest one in
                // companyDatum.
                locations.addAll(companyDatum);

                LinkedList<Itemlocation> myList = new LinkedList<>(companyDatum);
                // Copies the first scanned location's whole hierarchy, warehouse, zone, rack,
                // shelve and location with their ids, into the row. The location display name is
                // taken from getWarehouseLoc.
                object.get(i).setWarehouseLoc(companyDatum.get(0).getWarehouseLoc());

                object.get(i).setWarehouseLocId(companyDatum.get(0).getWarehouseLocId());
                object.get(i).setWarehouseLocname(companyDatum.get(0).getWarehouseLoc());
                object.get(i).setWarehouseLocId(companyDatum.get(0).getWarehouseLocId());
                object.get(i).setWarehouseShelve(companyDatum.get(0).getWarehouseShelve());
                object.get(i).setWarehouseShelveId(companyDatum.get(0).getWarehouseShelveId());
                object.get(i).setWarehouseRack(companyDatum.get(0).getWarehouseRack());
                object.get(i).setWarehouseRackId(companyDatum.get(0).getWarehouseRackId());
                object.get(i).setWarehouseZone(companyDatum.get(0).getWarehouseZone());
                object.get(i).setWarehouseZoneId(companyDatum.get(0).getWarehouseZoneId());
                object.get(i).setWarehouseName(companyDatum.get(0).getWarehouseName());
                object.get(i).setWarehouseId(companyDatum.get(0).getWarehouseId());

            }

            // Applied whether or not a barcode was returned; getStringExtra returns null for any
            // extra the scan screen did not set, and that null is stored in the row.
            object.get(i).setGetlenthtv(length);
            object.get(i).setWidth(width);
            object.get(i).setHeight(height);
            object.get(i).setGrossweight(grossweight);
            object.get(i).setGrade(grade);
            object.get(i).setModel(model);
            object.get(i).setRma(rma);
            object.get(i).setOrderidw(orderId);
            // Redraws only the updated row.
            measurementUploadAdapter.notifyItemChanged(i);

        }

    }

    /**
     * Builds one string per field by appending each row's value followed by a comma, so values
     * line up by position across fields. Example: two rows with lengths "10" and "12" give
     * "10,12," and widths "5" and "6" give "5,6,". All strings plus the two Base64 values are then
     * posted with request code 229.
     */
    private void converPwrToBill(ArrayList<PreWrBillFormdatum> object) {
       StringBuilder lenthtv=new StringBuilder();
       StringBuilder width=new StringBuilder();
       StringBuilder height=new StringBuilder();
       StringBuilder grossweight=new StringBuilder();
       StringBuilder model=new StringBuilder();
       StringBuilder grade=new StringBuilder();
       StringBuilder warehouseId=new StringBuilder();
       StringBuilder warehouseLocId =new StringBuilder();
       StringBuilder warehouseRackId =new StringBuilder();
       StringBuilder warehouseShelveId =new StringBuilder();
       StringBuilder warehouseZoneId =new StringBuilder();
       StringBuilder rma =new StringBuilder();
       StringBuilder orderId =new StringBuilder();

        for (int i=0;i<object.size(); i++){
            String LengthSave = object.get(i).getlenthtv;
            String width1 = object.get(i).getWidth();
            String height1 = object.get(i).getHeight();
            String grossweight1 = object.get(i).getGrossweight();
            String model1 = object.get(i).getModel();
            String grade1 = object.get(i).getGrade();
            String rma1 = object.get(i).getRma();
            // A comma inside a free-text RMA value would add a false split, so each one becomes
            // "{`}"; "A,B" is sent as "A{`}B".
            if (rma1.contains(",")) {
                rma1 = rma1.replace(",", "{`}");
            }
            String orderId1 = object.get(i).getOrderidw();
            // Same comma escape for the order id, for the same reason.
            if (orderId1.contains(",")) {
                orderId1 = orderId1.replace(",", "{`}");
            }
            String warehouseId1 = object.get(i).getWarehouseId();
            String warehouseLocId1 = object.get(i).getWarehouseLocId();
            String warehouseRackId1 = object.get(i).getWarehouseRackId();
            String warehouseShelveId1 = object.get(i).getWarehouseShelveId();
            String warehouseZoneId1 = object.get(i).getWarehouseZoneId();
            // A missing id becomes an empty entry so later positions stay aligned; a row with no
            // zone adds just "," to the zone string.
            warehouseId1 = (null == warehouseId1) ? "" : warehouseId1;
            warehouseZoneId1 = (null == warehouseZoneId1) ? "" : warehouseZoneId1;
            warehouseRackId1 = (null == warehouseRackId1) ? "" : warehouseRackId1;
            warehouseShelveId1 = (null == warehouseShelveId1) ? "" : warehouseShelveId1;
            warehouseLocId1 = (null == warehouseLocId1) ? "" : warehouseLocId1;

            warehouseId.append(warehouseId1).append(",");
            warehouseLocId.append(warehouseLocId1).append(",");
            warehouseRackId.append(warehouseRackId1).append(",");
            warehouseShelveId.append(warehouseShelveId1).append(",");
            warehouseZoneId.append(warehouseZoneId1).append(",");
            lenthtv.append(LengthSave).append(",");
            width.append(width1).append(",");
            height.append(height1).append(",");
            grossweight.append(grossweight1).append(",");
            // Model and grade use the same null-to-empty rule as the ids.
            model.append(model1 == null ? "" : model1).append(",");
            grade.append(grade1 == null ? "" : grade1).append(",");
            rma.append(rma1).append(",");
            orderId.append(orderId1).append(",");

            // This is re-encoded on every pass from the whole builder, so only the last pass
            // counts, and it covers all items. Base64.DEFAULT breaks lines every 76 output
            // characters and ends with a newline; the line breaks are taken out before sending.
            encoderma = Base64.encodeToString(String.valueOf(rma).getBytes(), Base64.DEFAULT);
            // Removes the line breaks that Base64.DEFAULT adds; the trailing newline always goes,
            // and longer values also lose inner breaks.
            encoderma = encoderma.replace("\n", "");
            encoderorder = Base64.encodeToString(String.valueOf(orderId).getBytes(), Base64.DEFAULT);
            encoderorder = encoderorder.replace("\n", "");
        }


        // The progress indicator is dismissed at the top of both listener callbacks.
        showProgress();
        PostData postData = new PostData("ConvertBillPentobillForm",this);
        postData.put("opcreated", SharedPrefUtils.getUserId(this));
        // Concatenating with "" calls StringBuilder.toString(), giving the joined value with its
        // trailing comma.
        postData.put("Length", ""+lenthtv );
        postData.put("Width", ""+width );
        postData.put("Height", ""+height );
        postData.put("GrossWeightperitem", ""+grossweight );
        postData.put("Grade", ""+grade );
        postData.put("ItemModel", ""+model );
        // Passed through from the launching intent under the key "Quatity", spelled as the caller
        // writes it.
        postData.put("Quantity", getIntent().getStringExtra("Quatity") );
        postData.put("Idkmeasure", getIntent().getStringExtra(ReceiveBarcodeActivity.IDKMEASURE));


        // Maps the chosen unit label to its short code, for example "Inches" to "in"; a label
        // matching none of the four leaves dim_units out of the request.
        if(spin.getSelectedItem().equals("Centimeter")) {
            postData.put("dim_units", "cm");
        }
        else if (spin.getSelectedItem().equals("Inches")){
            postData.put("dim_units", "in");

        }
        else if (spin.getSelectedItem().equals("Feet")){
            postData.put("dim_units", "ft");

        }
        else if (spin.getSelectedItem().equals("Meter")){
            postData.put("dim_units", "m");
        }
        // Same mapping for weight: "Kilograms" sends Kg, "Pounds" sends Lb.
        if (grosswt_sp.getSelectedItem().equals("Kilograms")){
            postData.put("wt_units","Kg");

        }else if (grosswt_sp.getSelectedItem().equals("Pounds")){
            postData.put("wt_units","Lb");
        }

        postData.put("typeOfShipment",getIntent().getStringExtra("ShipmentType"));
        // The WarehouseName parameter is sent the joined warehouse ids, not names; the other
        // location parameters likewise get ids.
        postData.put("WarehouseName",""+warehouseId  );
        postData.put("WarehouseZone", ""+warehouseZoneId);
        postData.put("WarehouseRack", ""+warehouseRackId  );
        postData.put("WarehouseShelve",""+warehouseShelveId  );
        postData.put("WarehouseLocation",""+warehouseLocId  );
        // Order id and RMA go Base64 encoded, after the comma escape and join; with an empty row
        // list they keep their previous value, null on the first call.
        postData.put("OrderId",encoderorder  );
        postData.put("RmaValue",encoderma  );
        postData.put("IdOrder",getIntent().getStringExtra("orderId")  );

        // Request code 229 sends the reply to the success alert branch of apiResponseListener.
        new ApiRequest(MeasurementActivity.this, apiResponseListener).request(229, postData);
    }

    /**
     * First step of the warehouse chain: fetches warehouse names, and the 233 reply fills them in
     * and calls getzonelist.
     */
    public void getnamelist(){
        showProgress();
        PostData postData = new PostData("GetWarehouseName", this);
        new ApiRequest(MeasurementActivity.this, apiResponseListener).request(233, postData);

    }



    /**
     * Stores the zone step state, then requests the zones of the warehouse set on row
     * positionzone. No progress indicator is shown here because it is called from inside a reply.
     * The 234 reply uses the first zone and moves on to getracklist.
     */
    public void getzonelist(int adapterPosition,int positionzone,boolean changevalues) {
        this.changezonevale = changevalues;
        this.zoneadapterPosition=adapterPosition;
        this.zoneposition = positionzone;
        PostData postData = new PostData("GetWarehouseZone", this);
        postData.put("WarehouseId",object.get(zoneposition).getWarehouseId());
        new ApiRequest(MeasurementActivity.this, apiResponseListener).request(234, postData);


    }
    /**
     * Stores the rack step state; shPosition becomes the row whose zone id is sent. The 235 reply
     * fills the rack and calls getShelveList.
     */
    public void getracklist(int adapterPosition,int shPosition, boolean shChangeValues){
        this.changingvalues=shChangeValues;
        this.position=shPosition;
        this.selectedposition = adapterPosition;
        PostData postData = new PostData("GetWarehouseRack", this);
        postData.put("WarehousezoneId", object.get(position).getWarehouseZoneId());
        new ApiRequest(MeasurementActivity.this, apiResponseListener).request(235, postData);

    }
    /**
     * Stores the shelve step state and requests the shelves for the rack set on row shPosition;
     * the 236 reply fills the shelve and calls getLocationList.
     */
    public void getShelveList(int adapterPosition,int shPosition, boolean shChangeValues){
        this.shchangingvalues=shChangeValues;
        this.shposition=shPosition;
        this.shselectedposition = adapterPosition;
        PostData postData = new PostData("GetWarehouseShelve", this);
        postData.put("WarehouserackId", object.get(shposition).getWarehouseRackId() );
        new ApiRequest(MeasurementActivity.this, apiResponseListener).request(236, postData);

    }
    /**
     * Last step of the chain: requests the locations on the shelve set on row locPosition. Its 237
     * reply fills the location and makes no further request.
     */
    public void getLocationList(int adapterPosition,int locPosition, boolean locChangeValues){
        showProgress();
        this.locchangingvalues = locChangeValues;
        this.locposition = locPosition;
        this.locselectedposition = adapterPosition;
        PostData postData = new PostData("GetWarehouseloc", this);
        postData.put("WarehouseshelveId", object.get(locposition).getWarehouseShelveId());
        new ApiRequest(MeasurementActivity.this, apiResponseListener).request(237, postData);

    }
    /**
     * Requests warehouse details with every id filter sent empty; the reply is handled under
     * request code 232.
     */
    private void getlocationScan() {
        showProgress();
        PostData postData = new PostData("GetWarehouseDetailsByAnyId", this);
        postData.put("WarehouseLocId", "");
        postData.put("WarehouseId", "");
        postData.put("WarehouseZoneId", "");
        postData.put("WarehouseRackId", "");
        postData.put("WarehouseShelveId", "");
        new ApiRequest(MeasurementActivity.this, apiResponseListener).request(232, postData);


    }

    /**
     * Shows one toast for each row with an empty length, width, height, gross weight, model or
     * grade. The loop does not stop at the first such row, so several rows give several toasts.
     */
    private boolean validation() {

        for (int i=0; i<object.size();i++){
            if (object.get(i).getlenthtv.isEmpty()||object.get(i).getWidth().isEmpty()
                    ||object.get(i).getHeight().isEmpty()||object.get(i).getGrossweight().isEmpty()
                    ||object.get(i).getModel().isEmpty()||object.get(i).getGrade().isEmpty()){
                Toast.makeText(MeasurementActivity.this, "Please fill the all details", Toast.LENGTH_SHORT).show();
            }

        }

        return true;
    }

    /**
     * Shared by every request in this screen; requestCode chooses the branch, and the state fields
     * set by the matching request method say which row to update.
     */
    ApiResponseListener apiResponseListener = new ApiResponseListener() {
        @Override
        public void onResponseSuccess(boolean status, JSONObject jsonObject, int requestCode) {
            // Dismissed first so the indicator closes whichever branch runs, including replies to
            // requests that never showed it.
            dismissProgress();
            // A false status goes to the failure branch below, which clears the failed level for
            // 234 to 237 and otherwise shows the server error.
            if (status) {
                switch (requestCode) {
                    // Parses the nested resdata structure and walks its branch, warehouse, zone,
                    // rack and shelve levels in turn, then writes the parsed object to the error
                    // log.
                    case 232:
                        List<ItemLocationDet> itemLocationDetList = new ArrayList<>();
                        Gson gson = new Gson();
                        Resdata resdata = gson.fromJson(jsonObject.optJSONObject("resdata").toString(), Resdata.class);
                        List<BillBrnchLocation> billBrnchLocation = resdata.getBillBrnchLocation();
                        for (int i = 0; i < billBrnchLocation.size(); i++) {
                            List<ItemLocationDet> itemLocationDet = billBrnchLocation.get(i).getData().getItemLocationDet();
                            String warehouseName = itemLocationDet.get(i).getWarehouseName();
                            itemLocationDetList.get(i).setWarehouseName(warehouseName);
                            for (int j = 0; j < itemLocationDet.size(); j++) {
                                itemLocationDet.get(j).getWarehouseId();
                                List<WrhouseZone> wrhouseZonelist = itemLocationDet.get(j).getWrhouseZonelist();
                                for (int k = 0; k < wrhouseZonelist.size(); k++) {
                                    List<ItemWrRackDet> itemWrRackDet = wrhouseZonelist.get(k).getItemWrRackDet();
                                    for (int l = 0; l < itemWrRackDet.size(); l++) {
                                        List<ItemWrShlvDet> itemWrShlvDet = itemWrRackDet.get(l).getItemWrShlvDet();
                                        for (int m = 0; m < itemWrShlvDet.size(); m++) {
                                            itemWrShlvDet.get(m).getWrhouseloclist();
                                        }
                                    }
                                }
                            }
                        }
                        Log.e("data", resdata.toString());
                        break;

                    // Warehouse names. getJSONArray throws JSONException when the key is missing;
                    // that is caught and printed, and the chain stops there. An empty array also
                    // stops the chain with no change. Only the first entry is used.
                    case 233:

                        try {
                            JSONArray jsonArray = jsonObject.getJSONArray("WarehouseNameDetails");
                            Type userListType = new TypeToken<ArrayList<WarehouseNameDetail>>() {
                            }.getType();
                            if (jsonArray != null && jsonArray.length() > 0) {
                                warehouseNameDetailsList = new Gson().fromJson(jsonArray.toString(), userListType);
                                // With the flag set only row nameposition gets the warehouse and
                                // the zone step starts with adapter position 0; otherwise every
                                // row gets the first warehouse. Example: three rows and flag false
                                // means all three rows receive entry 0 before one zone request is
                                // made.
                                if (changenamevale) {
                                    object.get(nameposition).setWarehouseName(warehouseNameDetailsList.get(0).getWarehouseName());
                                    object.get(nameposition).setWarehouseId(String.valueOf(warehouseNameDetailsList.get(0).getWarehouseId()));
                                    measurementUploadAdapter.notifyItemChanged(nameposition);
                                    getzonelist(0,nameposition, changenamevale);
                                } else {
                                    for (int i = 0; i < object.size(); i++) {

                                        object.get(i).setWarehouseName(warehouseNameDetailsList.get(0).getWarehouseName());
                                        object.get(i).setWarehouseId(String.valueOf(warehouseNameDetailsList.get(0).getWarehouseId()));
                                    }
                                    measurementUploadAdapter.notifyDataSetChanged();
                                    getzonelist(nameadapterPosition,nameposition, changenamevale);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                    // Zones, handled like the names: first entry only, missing key or empty array
                    // stops the chain.
                    case 234:
                        try {
                            JSONArray jsonArray = jsonObject.getJSONArray("WarehouseZoneDetails");
                            Type userListType = new TypeToken<ArrayList<WarehouseZoneDetail>>() {
                            }.getType();
                            if (jsonArray != null && jsonArray.length() > 0) {
                                warehouseZoneDetail = new Gson().fromJson(jsonArray.toString(), userListType);
                                // Single-row mode updates row zoneposition and continues to racks
                                // with adapter position 0; all-rows mode gives every row the first
                                // zone and passes the stored positions on.
                                if (changezonevale) {
                                    object.get(zoneposition).setWarehouseZone(warehouseZoneDetail.get(0).getWarehouseZoneName());
                                    object.get(zoneposition).setWarehouseZoneId(String.valueOf(warehouseZoneDetail.get(0).getWarehouseZoneId()));
                                    measurementUploadAdapter.notifyItemChanged(zoneposition);
                                    getracklist(0,zoneposition, changezonevale);
                                } else {
                                    for (int i = 0; i < object.size(); i++) {
                                        object.get(i).setWarehouseZone(warehouseZoneDetail.get(0).getWarehouseZoneName());
                                        object.get(i).setWarehouseZoneId(warehouseZoneDetail.get(0).getWarehouseZoneId());
                                    }
                                    measurementUploadAdapter.notifyDataSetChanged();
                                    getracklist(zoneadapterPosition,zoneposition, changezonevale);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;



                    // Racks: the first entry fills one row or all rows, then the shelve request
                    // follows.
                    case 235:
                        try {
                            JSONArray jsonArray = jsonObject.getJSONArray("WarehouseRackDetails");
                            Type userListType = new TypeToken<ArrayList<WarehouseRackDetail>>() {
                            }.getType();
                            if (jsonArray != null && jsonArray.length() > 0) {
                                warehouseRackDetaillist = new Gson().fromJson(jsonArray.toString(), userListType);

                                // changingvalues and position here are the values stored by
                                // getracklist, so they describe the row that request was made for.
                                if (changingvalues) {
                                    object.get(position).setWarehouseRack(warehouseRackDetaillist.get(0).getWarehouseRackName());
                                    object.get(position).setWarehouseRackId(String.valueOf(warehouseRackDetaillist.get(0).getWarehouseRackId()));
                                    measurementUploadAdapter.notifyItemChanged(position);
                                    getShelveList(0,position, changingvalues);
                                } else {
                                    for (int i = 0; i < object.size(); i++) {
                                        object.get(i).setWarehouseRack(warehouseRackDetaillist.get(0).getWarehouseRackName());
                                        object.get(i).setWarehouseRackId(String.valueOf(warehouseRackDetaillist.get(0).getWarehouseRackId()));
                                    }
                                    measurementUploadAdapter.notifyDataSetChanged();
                                    getShelveList(selectedposition,position, changingvalues);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                    // Shelves: same pattern, continuing to the location request.
                    case 236:
                        try {
                            JSONArray jsonArray = jsonObject.getJSONArray("WarehouseShelveDetails");
                            Type userListType = new TypeToken<ArrayList<WarehouseShelveDetail>>() {
                            }.getType();
                            if (jsonArray != null && jsonArray.length() > 0) {
                                warehouseShelveDetaillist = new Gson().fromJson(jsonArray.toString(), userListType);

                                if (shchangingvalues) {
                                    object.get(shposition).setWarehouseShelve(warehouseShelveDetaillist.get(0).getWarehouseShelveName());
                                    object.get(shposition).setWarehouseShelveId(String.valueOf(warehouseShelveDetaillist.get(0).getWarehouseShelveId()));
                                    measurementUploadAdapter.notifyItemChanged(shposition);
                                    getLocationList(0,shposition,shchangingvalues);
                                } else {
                                    for (int i = 0; i < object.size(); i++) {
                                        object.get(i).setWarehouseShelve(warehouseShelveDetaillist.get(0).getWarehouseShelveName());
                                        object.get(i).setWarehouseShelveId(String.valueOf(warehouseShelveDetaillist.get(0).getWarehouseShelveId()));
                                    }
                                    measurementUploadAdapter.notifyDataSetChanged();
                                    getLocationList(shselectedposition,shposition,shchangingvalues);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                    // Locations: the first entry fills one row or all rows, and no further request
                    // follows, so the chain ends here.
                    case 237:
                        try {
                            JSONArray jsonArray = jsonObject.getJSONArray("WarehouseLocDetails");
                            Type userListType = new TypeToken<ArrayList<Itemlocation>>() {
                            }.getType();
                            if (jsonArray != null && jsonArray.length() > 0) {
                                itemlocationArrayList = new Gson().fromJson(jsonArray.toString(), userListType);

                                if (locchangingvalues) {
                                    object.get(locposition).setWarehouseLocname(itemlocationArrayList.get(0).getWarehouseLocname());
                                    object.get(locposition).setWarehouseLocId(String.valueOf(itemlocationArrayList.get(0).getWarehouseLocId()));
                                    measurementUploadAdapter.notifyItemChanged(locposition);
                                } else {
                                    for (int i = 0; i < object.size(); i++) {
                                        object.get(i).setWarehouseLocname(itemlocationArrayList.get(0).getWarehouseLocname());
                                        object.get(i).setWarehouseLocId(String.valueOf(itemlocationArrayList.get(0).getWarehouseLocId()));
                                    }
                                    measurementUploadAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    // Submission accepted; pressing the alert button returns result 1 and closes
                    // the screen.
                    case 229:

                        DDAlerts.showAlert(MeasurementActivity.this, "Items Uploaded successfully.", getString(R.string.ok), new DDAlerts.AlertListener() {
                            @Override
                            public void onClick(int which) {
                                setResult(1);
                                finish();
                            }
                        });

                        break;
                }
            } else {
                // A failed shelve lookup clears the shelve and location of the affected row and
                // says the shelve is inactive. Nothing further is requested, so the chain stops at
                // the failed level.
                if (requestCode ==236){
                    object.get(shposition).setWarehouseShelve("");
                    object.get(shposition).setWarehouseShelveId("");
                    object.get(shposition).setWarehouseLocId("");
                    object.get(shposition).setWarehouseLocname("");

                    measurementUploadAdapter.notifyItemChanged(shposition);

                    DDAlerts.showAlert(MeasurementActivity.this,"Shelve is in inactive","ok");
                }else if (requestCode ==234){
                    object.get(zoneposition).setWarehouseZone("");
                    object.get(zoneposition).setWarehouseZoneId("");
                    object.get(zoneposition).setWarehouseRack("");
                    object.get(zoneposition).setWarehouseRackId("");
                    object.get(zoneposition).setWarehouseShelve("");
                    object.get(zoneposition).setWarehouseShelveId("");
                    object.get(zoneposition).setWarehouseLocId("");
                    object.get(zoneposition).setWarehouseLocname("");
                    measurementUploadAdapter.notifyItemChanged(zoneposition);

                    DDAlerts.showAlert(MeasurementActivity.this,"Zone is in inactive ","ok");
                }else if (requestCode ==235){
                    object.get(position).setWarehouseRack("");
                    object.get(position).setWarehouseRackId("");
                    object.get(position).setWarehouseShelve("");
                    object.get(position).setWarehouseShelveId("");
                    object.get(position).setWarehouseLocId("");
                    object.get(position).setWarehouseLocname("");
                    measurementUploadAdapter.notifyItemChanged(position);
                    DDAlerts.showAlert(MeasurementActivity.this,"rack is in inactive","ok");
                }else if (requestCode ==237){
                    object.get(locposition).setWarehouseLocId("");
                    object.get(locposition).setWarehouseLocname("");
                    measurementUploadAdapter.notifyItemChanged(locposition);
                    DDAlerts.showAlert(MeasurementActivity.this,"Location is in inactive","ok");
                }else DDAlerts.showResponseError(MeasurementActivity.this, jsonObject, true);
            }
        }

        // Only closes the progress indicator: no message is shown, no row is changed and any chain
        // in progress stops, leaving the step fields with their last values.
        @Override
        public void onResponseFailed(String errmsg, int requestCode) {
            dismissProgress();

        }
    };
}
