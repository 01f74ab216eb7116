/*
 * Shows the stored rack locations for one order's items and lets the user reassign the warehouse,
 * zone, rack, shelve and location of each row, then uploads them. Startup requests the rows with
 * code 230. The reply fills itemlocationArrayList, which the inner adapter shares by reference,
 * and only then does initview build the list and buttons. Each row's text fields open a picker
 * dialog and each icon starts a barcode scan whose result comes back through onActivityResult; a
 * choice at one level fires the lookup for the level below (234 zones, 235 racks, 236 shelves, 237
 * locations), and each reply writes its first entry into the row and chains on. The pending row
 * index lives in zoneposition and positionsname, the last chosen ids in activity-wide fields, and
 * the update button posts the rows as comma lists with code 229.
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

import logistics.saasbackend.api.ApiRequest;
import logistics.saasbackend.api.ApiResponseListener;
import logistics.saasbackend.api.PostData;
import logistics.saasbackend.api.models.Itemlocation;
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
 * Every network call here goes through the one apiResponseListener, which tells replies apart only
 * by their integer request code, so a new request type needs its own code and a matching case in
 * that listener's switch.
 */
public class WarehouseRackzonelocationDetailsActivityTwo extends BaseActivity {


    /**
     * These are the rows the list shows and the upload sends. The adapter keeps this same list
     * object, so setters called on its elements appear after a notify call without the list being
     * handed over again. The 230 reply appends to it rather than replacing it.
     */
    ArrayList<Itemlocation> itemlocationArrayList = new ArrayList<>();
    /**
     * Gson copy of the 230 item array, filled only when that array is non-empty.
     */
    ArrayList<Itemlocation> itemalldetailslist = new ArrayList<>();
    /**
     * Candidate locations from the latest 237 reply; only its first entry is ever written into a
     * row.
     */
    ArrayList<Itemlocation> itemlocationList = new ArrayList<>();

    private RecyclerView recyclerView;
    public WRItemDetailsAdapter wRItemDetailsAdapter;
    /**
     * Raw item array from the 230 reply, walked key by key to build the rows.
     */
    private JSONArray itemlocation;
    private ArrayList<ContentValues> list;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set from the 230 reply. It becomes the screen title and the IdOrder sent on upload, so it is
     * null until that reply has arrived.
     */
    private String warehouseNo;
    private ArrayList<Itemlocation> locations=new ArrayList<>();

    /**
     * Zone, rack and shelve candidates from the 234, 235 and 236 replies. Each reply replaces its
     * list and uses index 0 as the default for the row.
     */
    private ArrayList<WarehouseZoneDetail> warehouseZoneDetail=new ArrayList<>();
    private ArrayList<WarehouseRackDetail> warehouseRackDetaillist=new ArrayList<>();
    private ArrayList<WarehouseShelveDetail> warehouseShelveDetaillist=new ArrayList<>();

    /**
     * Last chosen id at each level, shared by all rows rather than kept per row. A dialog for the
     * level below sends it as the parent, so after picking a zone in row 2, opening the rack
     * dialog in row 0 lists racks of row 2's zone. An empty string means nothing chosen yet; the
     * location, zone and shelve handlers check for that before falling back to the clicked row's
     * own id.
     */
    private String selecctedwarehouseId="";
    private String selecctedzonehouseId="";
    private String selectedRackid="";
    private String selectedShelveid="";
    private String selectedlocationid="";
    /**
     * Row that the next 234 zone reply fills; getzonelist sets it just before sending the request.
     */
    private int zoneposition=0;
    /**
     * Row that the next 235, 236 or 237 reply fills. getracklist, getshelve and getlocation each
     * overwrite it, so a reply always lands on the row of the most recent of those calls.
     */
    private int positionsname;
    /**
     * Scan result parsed from JSON; onActivityResult reads only its first element.
     */
    private ArrayList<Itemlocation> companyDatum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wr_rack_zon_shelf_location_details);
        // The swipe layout has to be found before getBillformDEtails runs, because that method
        // turns its spinner on straight away.
        swipeRefreshLayout = findViewById(R.id.history_list_refresh);
        // Starts the 230 load. The list view and buttons are wired only when its reply arrives,
        // inside initview.
        getBillformDEtails();


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down only hides the spinner again; it sends no new request.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }




    /**
     * Wires the screen after the 230 reply has filled itemlocationArrayList and warehouseNo. The
     * title shows the warehouse number, the update button uploads the current rows, the back
     * button goes through onBackPressed, and the adapter is built over the shared row list with a
     * vertical layout.
     */
    private void initview() {

        TextView scantitle = findViewById(R.id.scan_title);
        Button updttaebtn = findViewById(R.id.update);
        recyclerView = findViewById(R.id.global_search);
        updttaebtn.setOnClickListener(new View.OnClickListener() {

            private ContentValues cv;

            @Override
            public void onClick(View view) {
                if (itemlocationArrayList != null) {

                    // Uploads every row as it stands at the moment of the click, including edits
                    // made through dialogs and scans.
                    converPwrToBill(itemlocationArrayList);
                }
            }



        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        scantitle.setText(warehouseNo);

        // The adapter stores this list object itself, so setters on its rows plus
        // notifyItemChanged or notifyDataSetChanged are enough to redraw the changes.
        wRItemDetailsAdapter = new WRItemDetailsAdapter(itemlocationArrayList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(wRItemDetailsAdapter);
    }


    /**
     * Sends the same 230 load as getBillformDEtails, but shows the progress overlay instead of the
     * swipe spinner.
     */
    private void getwarehouseUpdate() {
        showProgress();
        PostData postData = new PostData("SelectLocationDetails", this);
        postData.put("IdOrder", getIntent().getStringExtra("warehousenum"));
        new ApiRequest(this, apiResponseListener)
                .request(230, postData);


    }

    /**
     * Flattens the rows into six parallel comma lists, one per column, and posts them under
     * request code 229 along with the order number and the user id. A row counts only if its
     * warehouse id is non-null, and then all six of its values are appended, so position k in
     * every list belongs to the same row. For two rows with warehouse ids 7 and 9, WarehouseName
     * is "7,9," with a trailing comma; with no qualifying rows every list is the empty string.
     */
    private void converPwrToBill(ArrayList<Itemlocation> billFormDetailsArrayList) {
        StringBuilder warehousename = new StringBuilder();
        StringBuilder warehouselocation = new StringBuilder();
        StringBuilder warehouserank = new StringBuilder();
        StringBuilder warehouseshelev = new StringBuilder();
        StringBuilder warehousezone = new StringBuilder();
        StringBuilder warehouseshtpsmasurement = new StringBuilder();

        for (int i = 0; i < billFormDetailsArrayList.size(); i++) {

            String warehousenameId = billFormDetailsArrayList.get(i).getWarehouseId();
            String warehouselocamiId = billFormDetailsArrayList.get(i).getWarehouseLocId();
            String warehousercamiId = billFormDetailsArrayList.get(i).getWarehouseRackId();
            String warehouseshelvenameId = billFormDetailsArrayList.get(i).getWarehouseShelveId();
            String warehousezoneId = billFormDetailsArrayList.get(i).getWarehouseZoneId();
            String shtpsmasrement = billFormDetailsArrayList.get(i).getIdkmeasure();

            // Only the warehouse id decides whether a row is included. The other ids are appended
            // as they are, and StringBuilder writes a null one as the text null.
            if (warehousenameId != null) {
                warehousename.append(warehousenameId);
                warehousename.append(",");
                warehouselocation.append(warehouselocamiId);
                warehouselocation.append(",");
                warehouserank.append(warehousercamiId);
                warehouserank.append(",");
                warehouseshelev.append(warehouseshelvenameId);
                warehouseshelev.append(",");
                warehousezone.append(warehousezoneId);
                warehousezone.append(",");
                warehouseshtpsmasurement.append(shtpsmasrement);
                warehouseshtpsmasurement.append(",");


            }

        }

        // The overlay stays up until the 229 reply dismisses it or onResponseFailed runs.
        showProgress();
        PostData postData = new PostData("ConvertBillPentobillForm", this);
        postData.put("IdOrder", warehouseNo);
        postData.put("opcreated", SharedPrefUtils.getUserId(this));
        // Dimension, weight, grade, model, quantity, unit and shipment fields go out empty; only
        // the location columns, the measure ids, the order number and the user id carry values.
        postData.put("Length", "");
        postData.put("Width", "");
        postData.put("Height", "");
        postData.put("GrossWeightperitem", "");
        postData.put("Grade", "");
        postData.put("ItemModel", "");
        postData.put("Quantity", "");
        postData.put("Idkmeasure", warehouseshtpsmasurement.toString());
        postData.put("dim_units", "");
        postData.put("wt_units", "");
        postData.put("typeOfShipment", "");
        postData.put("WarehouseName", warehousename.toString());
        postData.put("WarehouseZone", warehousezone.toString());
        postData.put("WarehouseRack", warehouserank.toString());
        postData.put("WarehouseShelve", warehouseshelev.toString());
        postData.put("WarehouseLocation", warehouselocation.toString());
        new ApiRequest(this, apiResponseListener)
                .request(229, postData);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
                // super.onBackPressed finishes this activity. WarehouseItemSearch is then started
                // with CLEAR_TOP and SINGLE_TOP, so an instance already on the back stack is
                // brought forward and the activities above it are removed, instead of a new copy
                // being stacked.
                Intent intent = new Intent(this, WarehouseItemSearch.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

    }

    /**
     * Receives the barcode scans that the row icons start with request code 1111. Request and
     * result codes are not checked, so any result that carries data is handled. The barcode extra
     * holds a JSON array of Itemlocation, of which only the first element is used; position falls
     * back to row 0, and scanitem picks the level. A scan writes its own level and every level
     * above it from the same record, so the row's chain stays consistent, then requests the level
     * below.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String scanresultss = data.getStringExtra("barcode");
            Type type = new TypeToken<ArrayList<Itemlocation>>() {
            }.getType();
            companyDatum = new Gson().fromJson(scanresultss, type);
            int position = data.getIntExtra("position", 0);
            String scanitem = data.getStringExtra("scanitem");
            // The toast shows which level was scanned.
            Toast.makeText(this, scanitem, Toast.LENGTH_LONG).show();
            LinkedList<Itemlocation> itemlocationArrayListlistView = new LinkedList<>(companyDatum);

            // Example: scanitem "zone" for row 3 copies the zone and warehouse names and ids from
            // the scanned record into row 3 and remembers the zone id. It then asks 235 for that
            // zone's racks, whose reply fills row 3's rack and chains on to shelve and location.
            if (scanitem.equalsIgnoreCase("warehousename")) {
                itemlocationArrayList.get(position).setWarehouseName(companyDatum.get(0).getWarehouseName());
                itemlocationArrayList.get(position).setWarehouseId(companyDatum.get(0).getWarehouseId());
                getzonelist(String.valueOf(companyDatum.get(0).getWarehouseId()), position);
                selecctedwarehouseId = companyDatum.get(0).getWarehouseId();

            } else if (scanitem.equalsIgnoreCase("zone")) {
                itemlocationArrayList.get(position).setWarehouseZone(companyDatum.get(0).getWarehouseZone());
                itemlocationArrayList.get(position).setWarehouseZoneId(companyDatum.get(0).getWarehouseZoneId());
                itemlocationArrayList.get(position).setWarehouseName(companyDatum.get(0).getWarehouseName());
                itemlocationArrayList.get(position).setWarehouseId(companyDatum.get(0).getWarehouseId());
                getracklist(companyDatum.get(0).getWarehouseZoneId(), position);
                selecctedzonehouseId = companyDatum.get(0).getWarehouseZoneId();


            } else if (scanitem.equalsIgnoreCase("rack")) {
                itemlocationArrayList.get(position).setWarehouseRack(companyDatum.get(0).getWarehouseRack());
                itemlocationArrayList.get(position).setWarehouseRackId(companyDatum.get(0).getWarehouseRackId());
                itemlocationArrayList.get(position).setWarehouseZone(companyDatum.get(0).getWarehouseZone());
                itemlocationArrayList.get(position).setWarehouseZoneId(companyDatum.get(0).getWarehouseZoneId());
                itemlocationArrayList.get(position).setWarehouseName(companyDatum.get(0).getWarehouseName());
                itemlocationArrayList.get(position).setWarehouseId(companyDatum.get(0).getWarehouseId());
                getshelve(companyDatum.get(0).getWarehouseRackId(), position);
                selectedRackid = companyDatum.get(0).getWarehouseRackId();


            } else if (scanitem.equalsIgnoreCase("shelve")) {
                itemlocationArrayList.get(position).setWarehouseShelve(companyDatum.get(0).getWarehouseShelve());
                itemlocationArrayList.get(position).setWarehouseShelveId(companyDatum.get(0).getWarehouseShelveId());
                itemlocationArrayList.get(position).setWarehouseRack(companyDatum.get(0).getWarehouseRack());
                itemlocationArrayList.get(position).setWarehouseRackId(companyDatum.get(0).getWarehouseRackId());
                itemlocationArrayList.get(position).setWarehouseZone(companyDatum.get(0).getWarehouseZone());
                itemlocationArrayList.get(position).setWarehouseZoneId(companyDatum.get(0).getWarehouseZoneId());
                itemlocationArrayList.get(position).setWarehouseName(companyDatum.get(0).getWarehouseName());
                itemlocationArrayList.get(position).setWarehouseId(companyDatum.get(0).getWarehouseId());
                getlocation(companyDatum.get(0).getWarehouseShelveId(), position);
                selectedShelveid = companyDatum.get(0).getWarehouseShelveId();

            } else {
                itemlocationArrayList.get(position).setWarehouseLoc(companyDatum.get(0).getWarehouseLoc());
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


            }
            // Relies on the adapter made in initview, so a result is expected only after the 230
            // reply.
            wRItemDetailsAdapter.notifyItemChanged(position);


        }
    }



    /**
     * Initial load. It turns the swipe spinner on and asks for the order's item locations under
     * request code 230, keyed by the warehousenum extra of the launching intent. Every success
     * reply turns the spinner off again.
     */
    private void getBillformDEtails() {
        swipeRefreshLayout.setRefreshing(true);
        PostData postData = new PostData("SelectLocationDetails", this);
        postData.put("IdOrder", getIntent().getStringExtra("warehousenum"));
        new ApiRequest(this, apiResponseListener)
                .request(230, postData);


    }

    /**
     * Shows one row per Itemlocation. Each of the five levels has a text field that opens a picker
     * dialog and an icon that starts a barcode scan.
     */
    public class WRItemDetailsAdapter extends RecyclerView.Adapter<WRItemDetailsAdapter.ViewHolder> {

        ArrayList<Itemlocation> arrayList;

        public WRItemDetailsAdapter(ArrayList<Itemlocation> arrayList) {
            this.arrayList = arrayList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflates with the activity as context and attachToRoot false, because RecyclerView
            // attaches the row view itself.
            View view = LayoutInflater.from(WarehouseRackzonelocationDetailsActivityTwo.this)
                    .inflate(R.layout.wr_item_deatils_adapter, viewGroup, false);

            return new ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

            Itemlocation billFormDetails = arrayList.get(i);


            viewHolder.nametv.setText(billFormDetails.getWarehouseName());
            // The list shows warehouseLocname, not warehouseLoc. The 230 parse and location scans
            // fill both from WarehouseLoc, while the location dialog and the 237 reply set only
            // the name and id.
            viewHolder.locationtv.setText(billFormDetails.getWarehouseLocname());
            viewHolder.zonetv.setText(billFormDetails.getWarehouseZone());
            viewHolder.racktv.setText(billFormDetails.getWarehouseRack());
            viewHolder.shelvetv.setText(billFormDetails.getWarehouseShelve());
            // Example: name Bolt, id 12 and quantity 40 give "Item Name:Bolt, ID:12, QTY:40".
            viewHolder.itemdetailstv.setText("Item Name:"+billFormDetails.getItemName()+", ID:"+billFormDetails.itemId+", QTY:"+billFormDetails.getItemQuantity());

        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return arrayList == null ? 0 : arrayList.size();
        }

        /**
         * Swaps in a different list object. From then on the adapter no longer shows
         * itemlocationArrayList, so the activity's later edits to that list would not appear here.
         */
        public void setData(ArrayList<Itemlocation> billFormDetailsArrayList) {
            this.arrayList = billFormDetailsArrayList;
            notifyDataSetChanged();
        }

        /**
         * Holds one row's five text fields and five icons. All ten share this holder as their
         * click listener, and onClick branches on the id of the clicked view.
         */
        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private final TextView nametv;
            private final TextView locationtv;
            private final TextView zonetv;
            private final TextView racktv;
            private final TextView shelvetv;
            private final TextView itemdetailstv;

            private final ImageView nameImg;
            private final ImageView loactionimag;
            private final ImageView zoneImg;
            private final ImageView rackImg;
            private final ImageView shelveImg;

            public ViewHolder(@NonNull View itemView) {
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
                // Used to read the clicked row's own ids for the fallbacks below. The dialogs and
                // scans also receive getAdapterPosition as "position" and hand back a row index
                // that the writes use.
                int adapterpostion = getAdapterPosition();

                // Location picker. The parent passed under the warehouseName key is the last
                // chosen shelve id, or this row's shelve id if none was chosen yet.
                if (v.getId() == R.id.location) {

                    LocationDialog locationDialog = new LocationDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("scanitem", "Location");
                    if(selectedShelveid.isEmpty()){
                        selectedShelveid = arrayList.get(adapterpostion).getWarehouseShelveId();
                    }
                    bundle.putString("warehouseName", selectedShelveid);
                    bundle.putInt("position", getAdapterPosition());
                    locationDialog.setArguments(bundle);
                    locationDialog.show(getSupportFragmentManager(), "fragment_alert");
                    locationDialog.setListener(new LocationDialog.SelectionListener() {


                        @Override
                        public void OnPopUpItemSelected(int position, String name, String id, int pos, String userid) {
                            // Picking a location starts no lookup, since no level sits below it.
                            selectedlocationid=id;
                            arrayList.get(pos).setWarehouseLocname(name);
                            arrayList.get(pos).setWarehouseLocId(id);
                            notifyItemChanged(pos);
                        }
                    });

                }
                else if (v.getId() == R.id.name) {

                    // Warehouse picker. It needs no parent id, so its bundle carries only the
                    // level name and the row position.
                    NameDialog nameDialog = new NameDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("scanitem", "name");
                    bundle.putInt("position", getAdapterPosition());
                    nameDialog.setArguments(bundle);
                    nameDialog.show(getSupportFragmentManager(), "fragment_alert");
                    // Choosing a warehouse writes its name and id into the row, then starts the
                    // zone lookup, and reply 234 fills that row's zone.
                    nameDialog.setListener(new NameDialog.SelectionListener() {
                        @Override
                        public void OnPopUpItemSelected(int position, String name, String id, int pos, String userid) {
                            selecctedwarehouseId = id;
                            arrayList.get(pos).setWarehouseName(name);
                            arrayList.get(pos).setWarehouseId(id);
                            notifyItemChanged(pos);
                            getzonelist(id, pos);



                        }
                    });
                }

                else if (v.getId() == R.id.zone) {

                    // Zone picker. The parent is the last chosen warehouse id, or this row's
                    // warehouse id while none was chosen yet.
                    ZoneDialog locationDialog = new ZoneDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("scanitem", "zone");
                    if(selecctedwarehouseId.isEmpty()){
                        selecctedwarehouseId = arrayList.get(adapterpostion).getWarehouseId();
                    }
                    bundle.putString("warehouseName", selecctedwarehouseId);
                    bundle.putInt("position", getAdapterPosition());
                    locationDialog.setArguments(bundle);
                    locationDialog.show(getSupportFragmentManager(), "fragment_alert");
                    locationDialog.setListener(new ZoneDialog.SelectionListener() {
                        @Override
                        public void OnPopUpItemSelected(int position, String name, String id, int pos, String userid) {
                            // After a zone is chosen, the 235 reply puts that zone's first rack
                            // into the same row and chains on to shelve (236) and location (237).
                            selecctedzonehouseId = id;
                            arrayList.get(pos).setWarehouseZone(name);
                            arrayList.get(pos).setWarehouseZoneId(id);
                            notifyItemChanged(pos);
                            getracklist(selecctedzonehouseId, pos);

                        }
                    });
                }

                else if (v.getId() == R.id.rack) {

                    // Rack picker. It passes the last chosen zone id as the parent, whichever row
                    // that zone was chosen in.
                    RackDialog locationDialog = new RackDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("scanitem", "Rack");
                    bundle.putString("warehouseName", selecctedzonehouseId);
                    bundle.putInt("position", getAdapterPosition());
                    locationDialog.setArguments(bundle);
                    locationDialog.show(getSupportFragmentManager(), "fragment_alert");
                    locationDialog.setListener(new RackDialog.SelectionListener() {
                        @Override
                        public void OnPopUpItemSelected(int position, String name, String id, int pos, String userid) {
                            selectedRackid=id;
                            arrayList.get(pos).setWarehouseRack(name);
                            arrayList.get(pos).setWarehouseRackId(id);
                            notifyItemChanged(pos);
                            getshelve(selectedRackid,pos);

                        }
                    });

                } else if (v.getId() == R.id.shelve) {
                    // Shelve picker. The parent is the last chosen rack id, or this row's rack id
                    // while none was chosen yet.
                    ShelveDialog locationDialog = new ShelveDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("scanitem", "shelve");
                    if(selectedRackid.isEmpty()){
                        selectedRackid = arrayList.get(adapterpostion).getWarehouseRackId();
                    }
                    bundle.putString("warehouseName", selectedRackid);
                    bundle.putInt("position", getAdapterPosition());
                    locationDialog.setArguments(bundle);
                    locationDialog.show(getSupportFragmentManager(), "fragment_alert");
                    locationDialog.setListener(new ShelveDialog.SelectionListener() {
                        @Override
                        public void OnPopUpItemSelected(int position, String name, String id, int pos, String userid) {
                            // After a shelve is chosen, the 237 reply puts its first location into
                            // the same row.
                            selectedShelveid=id;
                            arrayList.get(pos).setWarehouseShelve(name);
                            arrayList.get(pos).setWarehouseShelveId(id);
                            notifyItemChanged(pos);
                            getlocation(selectedShelveid,pos);
                        }
                    });


                } else if (v.getId() == R.id.locationImg) {

                    // The four icon branches and the final else all open the same scanner under
                    // request code 1111. They differ only in the scanitem extra that
                    // onActivityResult switches on.
                    Toast.makeText(WarehouseRackzonelocationDetailsActivityTwo.this, adapterpostion + "image", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(WarehouseRackzonelocationDetailsActivityTwo.this, LoactionShelZoneRackBarcodeActivity.class);
                    intent.putExtra("AutoFocus", true);
                    intent.putExtra("scanitem", "location");
                    intent.putExtra("position", getAdapterPosition());
                    startActivityForResult(intent, 1111);

                } else if (v.getId() == R.id.rackImg) {

                    Toast.makeText(WarehouseRackzonelocationDetailsActivityTwo.this, adapterpostion + "image", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(WarehouseRackzonelocationDetailsActivityTwo.this, LoactionShelZoneRackBarcodeActivity.class);
                    intent.putExtra("AutoFocus", true);
                    intent.putExtra("scanitem", "rack");
                    intent.putExtra("position", getAdapterPosition());
                    startActivityForResult(intent, 1111);

                } else if (v.getId() == R.id.shelveImg) {

                    Toast.makeText(WarehouseRackzonelocationDetailsActivityTwo.this, adapterpostion + "image", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(WarehouseRackzonelocationDetailsActivityTwo.this, LoactionShelZoneRackBarcodeActivity.class);
                    intent.putExtra("AutoFocus", true);
                    intent.putExtra("scanitem", "shelve");
                    intent.putExtra("position", getAdapterPosition());
                    startActivityForResult(intent, 1111);
                } else if (v.getId() == R.id.zoneImg) {

                    Toast.makeText(WarehouseRackzonelocationDetailsActivityTwo.this, adapterpostion + "image", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(WarehouseRackzonelocationDetailsActivityTwo.this, LoactionShelZoneRackBarcodeActivity.class);
                    intent.putExtra("AutoFocus", true);
                    intent.putExtra("scanitem", "zone");
                    intent.putExtra("position", getAdapterPosition());
                    startActivityForResult(intent, 1111);
                }else {

                    // Reached only by the warehouse icon, the one remaining view with this
                    // listener, so it scans a warehouse name.
                    Toast.makeText(WarehouseRackzonelocationDetailsActivityTwo.this, adapterpostion + "image", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(WarehouseRackzonelocationDetailsActivityTwo.this, LoactionShelZoneRackBarcodeActivity.class);
                    intent.putExtra("AutoFocus", true);
                    intent.putExtra("scanitem", "warehousename");
                    intent.putExtra("position", getAdapterPosition());
                    startActivityForResult(intent, 1111);
                }
            }


        }
    }


    /**
     * Single callback for every request in this activity, with `what` carrying the request code.
     * Each success reply stops the swipe spinner first, a reply with success false shows a generic
     * alert, and onResponseFailed only hides the progress overlay.
     */
    ApiResponseListener apiResponseListener = new ApiResponseListener() {
        private WarehouseItemSearch itemRackLocation;
        private Itemlocation itemLocation;

        @Override
        public void onResponseSuccess(boolean success, JSONObject result, int what) {
            swipeRefreshLayout.setRefreshing(false);

            if (success) {
                switch (what) {
                    case 229:
                        dismissProgress();
                        // After the upload succeeds the user confirms an alert, and then the
                        // activity closes with RESULT_CANCELED as its result.
                        DDAlerts.showAlert(WarehouseRackzonelocationDetailsActivityTwo.this, " Items uploaded successfully.", getString(R.string.ok), new DDAlerts.AlertListener() {
                            @Override
                            public void onClick(int which) {
                                setResult(RESULT_CANCELED);
                                finish();
                            }
                        });


                        break;

                    case 230:
                        try {
                            // A missing itemlocation or WarehouseNo key throws JSONException,
                            // caught below, so initview never runs and no list is built.
                            itemlocation = result.getJSONArray("itemlocation");
                            warehouseNo=result.getString("WarehouseNo");
                            JSONArray companyjsonArray = result.getJSONArray("itemlocation");
                            Type type = new TypeToken<ArrayList<Itemlocation>>() {
                            }.getType();
                            if (companyjsonArray != null && companyjsonArray.length() > 0) {
                                itemalldetailslist = new Gson().fromJson(companyjsonArray.toString(), type);
                            }

                            ///Iterate the itemlocation JSONArray
                            for (int i = 0; i < itemlocation.length(); i++) {
                                // Get current json object
                                JSONObject weatherforecast = itemlocation.getJSONObject(i);


                                // Each object is copied key by key. A missing key stops the loop
                                // in the catch below, keeping the rows already added but skipping
                                // initview. ItemQuantity arrives as text and is parsed to an int.
                                itemLocation = new Itemlocation();
                                itemLocation.itemId=weatherforecast.getString("ItemId");
                                itemLocation.itemName=weatherforecast.getString("ItemName");
                                itemLocation.itemQuantity=Integer.valueOf(weatherforecast.getString("ItemQuantity"));
                                itemLocation.warehouseLoc= weatherforecast.getString("WarehouseLoc");
                                // WarehouseLoc fills both the location and the displayed location
                                // name.
                                itemLocation.warehouseLocname= weatherforecast.getString("WarehouseLoc");
                                itemLocation.warehouseName= weatherforecast.getString("WarehouseName");
                                itemLocation.warehouseRack= weatherforecast.getString("WarehouseRack");
                                itemLocation.warehouseShelve=weatherforecast.getString("WarehouseShelve");
                                itemLocation.warehouseZone=weatherforecast.getString("WarehouseZone");
                                itemLocation.warehouseLocId=weatherforecast.getString("WarehouseLocId");
                                itemLocation.warehouseId=weatherforecast.getString("WarehouseId");
                                itemLocation.warehouseRackId=weatherforecast.getString("WarehouseRackId");
                                itemLocation.warehouseShelveId=weatherforecast.getString("WarehouseShelveId");
                                itemLocation.warehouseZoneId=weatherforecast.getString("WarehouseZoneId");
                                itemLocation.idkmeasure=weatherforecast.getString("Idkmeasure");
                                itemlocationArrayList.add(itemLocation);
                            }

                            // The list is built only now, once the rows and warehouseNo exist.
                            initview();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                    case 234:
                        try {
                            // Zone reply. The first zone becomes the default for the row at
                            // zoneposition, is remembered as the selected zone, and its racks are
                            // requested for the same row. So choosing one warehouse ends up
                            // filling zone, rack, shelve and location with the first entry at each
                            // level. An empty array changes nothing and ends the chain.
                            JSONArray companyjsonArray = result.getJSONArray("WarehouseZoneDetails");
                            Type type = new TypeToken<ArrayList<WarehouseZoneDetail>>() {
                            }.getType();
                            if (companyjsonArray != null && companyjsonArray.length() > 0) {
                                warehouseZoneDetail = new Gson().fromJson(companyjsonArray.toString(), type);

                                for (int i = 0; i < itemlocationArrayList.size(); i++) {
                                    itemlocationArrayList.get(zoneposition).setWarehouseZone(warehouseZoneDetail.get(0).getWarehouseZoneName());
                                    itemlocationArrayList.get(zoneposition).setWarehouseZoneId(warehouseZoneDetail.get(0).getWarehouseZoneId());
                                }
                                wRItemDetailsAdapter.notifyDataSetChanged();
                                selecctedzonehouseId = warehouseZoneDetail.get(0).getWarehouseZoneId();
                                getracklist(warehouseZoneDetail.get(0).getWarehouseZoneId(), zoneposition);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                    case 235:

                        try {
                            // Rack reply for the row at positionsname. The rack id goes through
                            // String.valueOf before it is stored and sent, and then 236 is
                            // requested for that rack.
                            JSONArray companyjsonArray = result.getJSONArray("WarehouseRackDetails");
                            Type type = new TypeToken<ArrayList<WarehouseRackDetail>>() {
                            }.getType();
                            if (companyjsonArray != null && companyjsonArray.length() > 0) {
                                warehouseRackDetaillist = new Gson().fromJson(companyjsonArray.toString(), type);
                                for (int i = 0; i < itemlocationArrayList.size(); i++) {
                                    itemlocationArrayList.get(positionsname).setWarehouseRack(warehouseRackDetaillist.get(0).getWarehouseRackName());
                                    itemlocationArrayList.get(positionsname).setWarehouseRackId(String.valueOf(warehouseRackDetaillist.get(0).getWarehouseRackId()));
                                }
                                wRItemDetailsAdapter.notifyDataSetChanged();
                                getshelve(String.valueOf(warehouseRackDetaillist.get(0).getWarehouseRackId()), positionsname);
                                selectedRackid = String.valueOf(warehouseRackDetaillist.get(0).getWarehouseRackId());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;


                    case 236:
                        try {
                            // Shelve reply, same pattern: the first shelve goes into the row at
                            // positionsname, and then 237 is requested for its locations.
                            JSONArray companyjsonArray = result.getJSONArray("WarehouseShelveDetails");
                            Type type = new TypeToken<ArrayList<WarehouseShelveDetail>>() {
                            }.getType();
                            if (companyjsonArray != null && companyjsonArray.length() > 0) {
                                warehouseShelveDetaillist = new Gson().fromJson(companyjsonArray.toString(), type);
                                for (int i = 0; i < itemlocationArrayList.size(); i++) {
                                    itemlocationArrayList.get(positionsname).setWarehouseShelve(warehouseShelveDetaillist.get(0).getWarehouseShelveName());
                                    itemlocationArrayList.get(positionsname).setWarehouseShelveId(String.valueOf(warehouseShelveDetaillist.get(0).getWarehouseShelveId()));
                                }
                                wRItemDetailsAdapter.notifyDataSetChanged();
                                getlocation(String.valueOf(warehouseShelveDetaillist.get(0).getWarehouseShelveId()), positionsname);
                                selectedShelveid=String.valueOf(warehouseShelveDetaillist.get(0).getWarehouseShelveId());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                    case 237:
                        try {
                            // Location reply, which ends the chain. The first location's name and
                            // id go into the row, and no further request is made.
                            JSONArray companyjsonArray = result.getJSONArray("WarehouseLocDetails");
                            Type type = new TypeToken<ArrayList<Itemlocation>>() {
                            }.getType();
                            if (companyjsonArray != null && companyjsonArray.length() > 0) {
                                itemlocationList = new Gson().fromJson(companyjsonArray.toString(), type);


                                for (int i = 0; i < itemlocationArrayList.size(); i++) {
                                    itemlocationArrayList.get(positionsname).setWarehouseLocname(itemlocationList.get(0).getWarehouseLocname());
                                    itemlocationArrayList.get(positionsname).setWarehouseLocId(String.valueOf(itemlocationList.get(0).getWarehouseLocId()));
                                }
                                wRItemDetailsAdapter.notifyDataSetChanged();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }

            } else {
                DDAlerts.showAlert(WarehouseRackzonelocationDetailsActivityTwo.this, "somthing went wrong with server", "ok");
            }

        }

        @Override
        public void onResponseFailed(String message, int what) {
            // Only the progress overlay is hidden; the swipe spinner keeps its state.
            dismissProgress();
        }
    };

    /**
     * Asks for a zone's racks under 235. The row is recorded first so that the reply knows which
     * row to fill.
     */
    public void getracklist(String id, int position) {
        positionsname = position;

        PostData postData = new PostData("GetWarehouseRack", this);
        postData.put("WarehousezoneId", id);
        new ApiRequest(this, apiResponseListener)
                .request(235, postData);

    }

    /**
     * Asks for a shelve's locations under 237, recording the row in positionsname for the reply.
     */
    private void getlocation(String id, int position) {
        positionsname = position;


        PostData postData = new PostData("GetWarehouseloc", this);
        postData.put("WarehouseshelveId", id);
        new ApiRequest(this, apiResponseListener)
                .request(237, postData);

    }

    /**
     * Asks for a rack's shelves under 236, recording the row in positionsname for the reply.
     */
    private void getshelve(String id, int position) {
        positionsname = position;


        PostData postData = new PostData("GetWarehouseShelve", this);
        postData.put("WarehouserackId", id);
        new ApiRequest(this, apiResponseListener)
                .request(236, postData);

    }

    /**
     * The parameter holds a warehouse id. The row goes into zoneposition rather than
     * positionsname, so the zone reply's row is tracked apart from the rack, shelve and location
     * chain.
     */
    private void getzonelist(String name, int position) {
        zoneposition = position;
        PostData postData = new PostData("GetWarehouseZone", this);
        postData.put("WarehouseId", name);
        new ApiRequest(this, apiResponseListener)
                .request(234, postData);

    }

}
