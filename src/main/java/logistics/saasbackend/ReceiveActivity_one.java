/*
 * Lists a user's pickup orders or pre-warehouse records from the backend and lets the user narrow
 * the list by order-id text or by a date and time window. For one order, it can start barcode
 * scanning, note entry or label printing. Every server call goes through getPickupOrders,
 * getBookingItemDetails or getnotes, each tagging its request with a code (206, 207, 209 or 239)
 * that apiResponseListener uses to decide how to treat the reply. List replies are kept in
 * response, and both onSearch and applyDateFilter rebuild the adapter's data from that stored
 * list. The two tab buttons set currenItemsRequestCode, which picks the list to load, and
 * pickuporderclick, which picks the row buttons and the scan screen; a 209 reply leads to
 * getConfigLabel, which sends a label to a Bluetooth printer.
 */
package logistics.saasbackend;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.zebra.sdk.comm.BluetoothConnection;
import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

import logistics.saasbackend.api.ApiRequest;
import logistics.saasbackend.api.ApiResponseListener;
import logistics.saasbackend.api.PostData;
import logistics.saasbackend.api.models.Item;
import logistics.saasbackend.api.models.Order;
import logistics.saasbackend.api.models.PickUpDetails;
import logistics.saasbackend.api.models.ReceiveData;
import logistics.saasbackend.utils.DDAlerts;
import logistics.saasbackend.utils.DatePickerFragment;
import logistics.saasbackend.utils.LogUtils;
import logistics.saasbackend.utils.SharedPrefUtils;
import logistics.saasbackend.utils.TimePickerFragment;
import logistics.saasbackend.zebraprinter.util.SettingsHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields shared by the listeners below: response holds the last loaded list,
 * fromTime, toTime and applyDateFilter hold the date window, and searchString holds the current
 * query.
 */
public class ReceiveActivity_one extends BaseActivity {
    private TextView daysTv,starttime,endtime,filter,emptyView;
    private RecyclerView recyclerView;
    private SearchView search;
    private Date fromTime;
    private Date toTime;
    private String text,text1;
    private String searchString = "";
    /**
     * Either 206 (pickup orders) or 207 (pre-warehouse records). It is both the completeCode
     * handed back to the API listener and the value getPickupOrders uses to choose the server
     * flag. Every reload (swipe, cleared search, cancelled scan) reuses it.
     */
    private int currenItemsRequestCode;
    /**
     * Last list reply from a 206 or 207 request. It stays null until one succeeds, and the search
     * listener and applyDateFilter do nothing while it is null.
     */
    private ReceiveData response;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView home;
    private TextView history;
    /**
     * True on the pickup tab and false on the pre-warehouse tab. Row holders read it only when
     * they are created, and scanBarCode reads it to choose which scan screen opens.
     */
    private boolean pickuporderclick;
    private InReceiveAdapterOne inReceiveAdapterOne;
    private RecyclerView receiveList;
    /**
     * Request code shared by both scan screens; onActivityResult matches it so that a cancelled
     * scan reloads the list.
     */
    private int RC_BARCODE_CAPTURE = 9001;
    private List<Order> arrayList = new ArrayList<>();
    /**
     * Each 209 reply adds its order id here; this class only ever adds to the set.
     */
    public static Set<String> scanedList = new HashSet<>();
    /**
     * Item names from every 209 reply are appended here; this class never removes entries, so they
     * build up across prints.
     */
    static List<String> printingList=new ArrayList<>();
    private BluetoothAdapter bAdapter;
    /**
     * simpleDateFormat joins DATE_FORMAT and TIME_FORMAT into "MM/d/yy HH:mm", so the date field
     * text plus a time such as " 14:30" parses into one Date. The same patterns are handed to the
     * pickers so that their initial values are read back in that shape.
     */
    private String DATE_FORMAT ="MM/d/yy" ;
    private String TIME_FORMAT ="HH:mm" ;
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat(this.DATE_FORMAT+" "+this.TIME_FORMAT, Locale.US);
    /**
     * A new Bluetooth connection is made for each print; getConfigLabel opens it and closes it.
     */
    private Connection printerConnection;

    /**
     * True while the date window is applied; the filter button toggles it, and the button reads
     * "clear" while it is true.
     */
    private boolean applyDateFilter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_one);
        initViews();
        // Users whose role is "DD" get the location filter hidden with INVISIBLE, which keeps its
        // space in the layout; the same role makes scanBarCode do nothing.
        findViewById(R.id.locaton_filter_layout).setVisibility(SharedPrefUtils.getUserRole(this).equalsIgnoreCase("DD") ? View.INVISIBLE : View.VISIBLE);

    }

    /**
     * Keeps orders whose id contains the query as a case-insensitive substring, so "ab" matches
     * "XAB12", and hands the result to the adapter. A blank or whitespace-only query shows the
     * stored list itself. searchString keeps the raw query so the success handler can reapply it
     * after each reload. The date window is not applied here, because the search starts from
     * response's full list.
     */
    public void onSearch(String search){
        searchString=search;
        Predicate<Order> pridicate = new Predicate<Order>() {
            @Override
            public boolean test(Order order) {
                return order.getOrderID().toLowerCase(Locale.getDefault())
                        .contains(search.toLowerCase(Locale.getDefault()));
            }
        };
        List<Order> orderList = (ArrayList<Order>) response.getOrders();
        List<Order> tempList;

        if (!search.trim().isEmpty()) {
            tempList = new ArrayList<>();
            for (int i = 0; i < orderList.size(); i++) {
                if (pridicate.test(orderList.get(i))) {
                    tempList.add(orderList.get(i));
                }
            }
        } else {
            tempList = orderList;
        }
        inReceiveAdapterOne.setData(tempList);
        // The empty view shows when nothing matches or when the stored list is null.
        emptyView.setVisibility(tempList == null || tempList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows one Order per row. The whole list is swapped with setData, and setData may be given
     * null, which getItemCount treats as zero rows.
     */
    public class InReceiveAdapterOne extends RecyclerView.Adapter<InReceiveAdapterOne.ViewHolder> {
        /**
         * This list shadows the activity's arrayList field, and all row code inside the adapter
         * reads this one.
         */
        List<Order> arrayList = new ArrayList<>();
        public ImageView booking_item_progress;

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(ReceiveActivity_one.this).inflate(R.layout.filter_one_one, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            Order order = arrayList.get(i);

            viewHolder.date.setText(String.format(getString(R.string.date), order.getDate()));
            viewHolder.orderid.setText(String.format(getString(R.string.order_id), order.getOrderID()));
            // Consignee and customer names are joined with an arrow; by string concatenation a
            // null name appears as "null".
            viewHolder.customer_names.setText(order.getConginee() +"->"+order.getCustomername());
            viewHolder.shipmentType.setText(String.format(getResources().getString(R.string.shipment_type), order.getShipmentType()));
            // Weight is appended inside the same format argument as the quantity, so qty 3 and
            // weight 12.5 put "3 Weight:12.5lbs" into the R.string.qty text.
            viewHolder.quantity.setText(String.format(getResources().getString(R.string.qty), order.getQty()+" Weight:"+order.getGrosswt()+"lbs"));

            // A null or empty pickup address clears the field, so a recycled row does not keep an
            // earlier order's address.
            if (order.getPickupAddress() != null && !order.getPickupAddress().isEmpty()) {
                viewHolder.pickup_address.setText(String.format(getResources().getString(R.string.pickup_address), order.getPickupAddress()));
            } else {
                viewHolder.pickup_address.setText("");
            }
            String isSpecialCustomer = order.getIsSpecialCustomer();
            if (isSpecialCustomer != null) {
                // The special-customer icon shows only for "1" in any letter case; null and every
                // other value hide it with INVISIBLE.
                viewHolder.imageView.setVisibility(isSpecialCustomer.equalsIgnoreCase("1") ? View.VISIBLE : View.INVISIBLE);
            } else {
                viewHolder.imageView.setVisibility(View.INVISIBLE);
            }



        }

        @Override
        public int getItemCount() {
            if (arrayList == null) {
                return 0;
            }
            return arrayList.size();
        }

        /**
         * Stores the caller's list reference rather than a copy, and redraws every row.
         */
        public void setData(List<Order> arrayList) {
            this.arrayList = arrayList;
            notifyDataSetChanged();
        }

        /**
         * Holds one row's views and routes taps on the row, the scan icon, the printer icon and
         * the notes icon to the same onClick.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView date,customer_names,quantity;
            ImageView imageView;
            private final ImageView booking_item_progress;
            private final ImageView notes;
            ImageView booking_item_scan,printer;
            TextView orderid, pickup_address;
            private final TextView shipmentType;

            public ViewHolder(View itemView) {
                super(itemView);
                date = itemView.findViewById(R.id.date);
                customer_names = itemView.findViewById(R.id.customernames);
                quantity = itemView.findViewById(R.id.quantity);
                orderid = itemView.findViewById(R.id.booking_item_name);
                imageView = itemView.findViewById(R.id.booking_item_special_driver);
                booking_item_progress = itemView.findViewById(R.id.booking_item_progress);
                notes  = itemView.findViewById(R.id.notes);
                booking_item_scan = itemView.findViewById(R.id.booking_item_scan);
                printer = itemView.findViewById(R.id.printer);
                pickup_address = itemView.findViewById(R.id.pickup_address);
                shipmentType = itemView.findViewById(R.id.shipment_type);
                itemView.setOnClickListener(this);
                booking_item_scan.setOnClickListener(this);
                printer.setOnClickListener(this);
                printer.setVisibility(View.VISIBLE);

                // Row buttons follow the tab that is current when the holder is built. The pickup
                // tab shows notes and printer and hides the progress icon; the pre-warehouse tab
                // shows progress, hides notes and removes the printer with GONE.
                if (pickuporderclick){
                    booking_item_progress.setVisibility(View.INVISIBLE);
                    notes.setVisibility(View.VISIBLE);
                    printer.setVisibility(View.VISIBLE);

                } else {
                    booking_item_progress.setVisibility(View.VISIBLE);
                    notes.setVisibility(View.INVISIBLE);
                    printer.setVisibility(View.GONE);
                }
                notes.setOnClickListener(this);

            }

            @Override
            public void onClick(View view) {
                // Dispatches by view id; a tap on the row body matches none of the branches and
                // does nothing.
                if (view.getId()== R.id.notes){
                    // The notes dialog is titled with the tapped order's id. Submitting non-empty
                    // text sends it through getnotes (code 239); empty text only shows a toast.
                    DDAlerts.showAlert2(ReceiveActivity_one.this, "Add Notes For Order:"+arrayList.get(getAdapterPosition()).getOrderID(), "",
                            "submit", "cancel",new DDAlerts.CustomAlertListener() {
                                @Override
                                public void onCustomClick(int which, String text2) {
                                    // 0 is the submit button, 1 is cancel; both close the alert
                                    switch (which) {
                                        case 0:
                                            if(text2.isEmpty()){
                                                Toast.makeText(ReceiveActivity_one.this, "Please enter notes",Toast.LENGTH_SHORT).show();
                                            } else {
                                                getnotes(text2,arrayList.get(getAdapterPosition()).getOrderID());
                                            }
                                        case 1:
                                            DDAlerts.dismiss();
                                    }
                                }
                            });

                }else if (view.getId()== R.id.booking_item_scan){
                    int position = getAdapterPosition();
                    // NO_POSITION means the row is being removed or rebound, so the tap is
                    // ignored.
                    if (position != RecyclerView.NO_POSITION) {
                        Order order = arrayList.get(position);
                        scanBarCode(order);
                    }
                } else if (view.getId() == R.id.printer) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        Order order = arrayList.get(position);
                        // The printer icon first asks the server for the order's items (code 209);
                        // printing happens in the listener once that reply arrives.
                        getBookingItemDetails(order);
                    }
                }
            }


        }
    }

    /**
     * Handles every reply for this screen and branches on completeCode: 239 is the notes update,
     * 209 is the pick-list details used for printing, and any other code (206 or 207) is a list
     * load that replaces response. On success the list is rebuilt from response whatever the code,
     * so a notes or print reply also redraws the stored list.
     */
    ApiResponseListener apiResponseListener = new ApiResponseListener() {
        @Override
        public void onResponseSuccess(boolean isSuccess, JSONObject jsonObject, int completeCode) {
            // Stops the refresh spinner first, so it ends on every path, including error replies.
            swipeRefreshLayout.setRefreshing(false);

            if (isSuccess) {
                if (completeCode == 239) {
                    try {
                        // Shows the server's Description text as it is; a reply without it is only
                        // logged.
                        Toast.makeText(ReceiveActivity_one.this, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (completeCode == 209) {
                    // Gson maps the data object onto PickUpDetails, and the order id and item
                    // names are recorded before any Bluetooth check.
                    PickUpDetails pickUpDetails = new Gson().fromJson(jsonObject.optJSONObject("data").toString(), PickUpDetails.class);
                   scanedList.add(pickUpDetails.getOrderID()); 
                    for(Item item:pickUpDetails.getPickupdata()){
                        String itemName=item.getItem();
                        printingList.add(itemName);
                    }
                    printerConnection = new BluetoothConnection(SettingsHelper.getBluetoothAddress(ReceiveActivity_one.this));
                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    // A null default adapter means the device has no Bluetooth, so nothing is
                    // printed.
                    if (mBluetoothAdapter == null) {
                        dismissProgress();
                        Toast.makeText(getApplicationContext(), "Bluetooth Not Supported", Toast.LENGTH_SHORT).show();
                    } else {
                        // With Bluetooth off, the system enable prompt opens under request code 1.
                        // onActivityResult only acts on RC_BARCODE_CAPTURE, so nothing prints from
                        // this reply.
                        if (!mBluetoothAdapter.isEnabled()) {
                            Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBluetooth, 1);
                            Toast.makeText(getApplicationContext(), "Bluetooth Turned ON", Toast.LENGTH_SHORT).show();
                            dismissProgress();
                        } else {
                            String oId = pickUpDetails.getOrderID();
                            // The label for this order id is sent only when Bluetooth is already
                            // on.
                            getConfigLabel(oId);
                        }
                    }
                }else {
                    // Replies to 206 and 207 replace the stored list.
                    response = new Gson().fromJson(jsonObject.optJSONObject("data").toString(), ReceiveData.class);
                }

                List<Order> orderList = response.getOrders();



               // A fresh adapter is built on each success, so newly created holders read the
               // current pickuporderclick. Calling setData and then onSearch means the current
               // query filters the fresh list before the adapter is attached.
               inReceiveAdapterOne = new InReceiveAdapterOne();
               inReceiveAdapterOne.setData(orderList);
               onSearch(searchString);
               recyclerView.setAdapter(inReceiveAdapterOne);
               emptyView.setVisibility(inReceiveAdapterOne == null || inReceiveAdapterOne.getItemCount() == 0 ? View.VISIBLE : View.GONE);

            } else if (jsonObject.optString("ResposeCode").equals("103")) {
                if(inReceiveAdapterOne!=null)
                    inReceiveAdapterOne.setData(new ArrayList<Order>());
            }else if (jsonObject.optString("ResposeCode").equalsIgnoreCase("null")) {
                if (inReceiveAdapterOne == null)
                    inReceiveAdapterOne = new InReceiveAdapterOne();
                inReceiveAdapterOne.setData(new LinkedList<Order>());
                recyclerView.setAdapter(inReceiveAdapterOne);
                emptyView.setVisibility(inReceiveAdapterOne == null || inReceiveAdapterOne.getItemCount() == 0 ?  View.VISIBLE : View.GONE);

            }
            else {
                DDAlerts.showResponseError(ReceiveActivity_one.this, jsonObject);
            }
            // For list loads the empty view is recomputed after whichever branch ran; this also
            // covers the "103" branch, which does not set it.
            switch (completeCode) {
                case 206:
                    emptyView.setVisibility(inReceiveAdapterOne == null || inReceiveAdapterOne.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    break;

                case 207:
                    emptyView.setVisibility(inReceiveAdapterOne == null || inReceiveAdapterOne.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    break;


            }
        }

        @Override
        public void onResponseFailed(String errorMessage, int completeCode) {
            if(inReceiveAdapterOne!=null) {
                inReceiveAdapterOne.setData(null);
                response.setOrders(new ArrayList<Order>());
                emptyView.setVisibility(inReceiveAdapterOne == null || inReceiveAdapterOne.getItemCount() == 0 ? View.VISIBLE : View.GONE);

            }
            swipeRefreshLayout.setRefreshing(false);
        }
    };

    /**
     * Role "DD" never opens a scanner. Pre-warehouse rows open PreWarehouseBarCodeActivity with
     * orderId and ShipmentType; pickup rows open ReceiveBarcodeActivity_New with OrderID and the
     * special flags. Both screens use RC_BARCODE_CAPTURE, so a cancelled scan reloads the list.
     */
    private void scanBarCode(Order order) {
        String userRole = SharedPrefUtils.getUserRole(this);
        if (!userRole.equalsIgnoreCase("DD")){
            if(!pickuporderclick){
                Intent intent = new Intent(this, PreWarehouseBarCodeActivity.class);
                intent.putExtra("AutoFocus", true);
                intent.putExtra("UseFlash", false);
                intent.putExtra("orderId",order.getOrderID());
                intent.putExtra("ShipmentType",order.getShipmentType());
                startActivityForResult(intent, RC_BARCODE_CAPTURE);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

            }else {
                Intent intent = new Intent(this, ReceiveBarcodeActivity_New.class);
                intent.putExtra("AutoFocus", true);
                intent.putExtra("UseFlash", false);
                intent.putExtra("OrderID", order.getOrderID());
                intent.putExtra("wrCust", order.getIsSpecialCustomer());
                // IS_SPECIAL is true for "1" in any case and also for an empty string, and false
                // for null or any other value; for example "0" gives false and "" gives true.
                if (order.getIsSpecialCustomer() != null)
                    intent.putExtra(ReceiveBarcodeActivity.IS_SPECIAL, order.getIsSpecialCustomer().equalsIgnoreCase("1") || order.getIsSpecialCustomer().equalsIgnoreCase(""));
                else
                    intent.putExtra(ReceiveBarcodeActivity.IS_SPECIAL, false);

                startActivityForResult(intent, RC_BARCODE_CAPTURE);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a cancelled scan reloads the current tab; OK results and other request codes change
        // nothing here.
        if (requestCode == RC_BARCODE_CAPTURE && resultCode == RESULT_CANCELED) {
            getPickupOrders(currenItemsRequestCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the spinner and posts SelectforPickList for the order; the 209 reply records the items
     * and starts the print.
     */
    private void getBookingItemDetails(Order order) {

        swipeRefreshLayout.setRefreshing(true);
        PostData postData = new PostData("SelectforPickList", this);
        postData.put("IdOrder", order.getOrderID());
        ApiRequest apiRequest = new ApiRequest(this, apiResponseListener);
        apiRequest.request(209, postData);
    }
    /**
     * Posts UpdatePickUpOrder with the order id and the note text. The 239 reply shows the
     * server's Description and redraws the stored list.
     */
    private void getnotes(String text, String orderId) {
        swipeRefreshLayout.setRefreshing(true);
        PostData postData = new PostData("UpdatePickUpOrder");
        postData.put("IdOrder",orderId);
        postData.put("notes", text);
        ApiRequest apiRequest = new ApiRequest(this, apiResponseListener);
        apiRequest.request(239, postData);
    }



    // 206 loads pickup orders, any other code loads pre-warehouse records
    private void getPickupOrders(int currenItemsRequestCode) {
        swipeRefreshLayout.setRefreshing(true);
        String flag = currenItemsRequestCode == 206?"select":"SelectforBills";
        PostData postData = new PostData(flag, this);
        // Sends the logged-in user's id as opcreated with every list request.
        postData.put("opcreated", SharedPrefUtils.getUserId(this));
        ApiRequest apiRequest = new ApiRequest(this, apiResponseListener);
        // The same code comes back as completeCode, which is how the listener tells list loads
        // apart from notes and print replies.
        apiRequest.request(currenItemsRequestCode, postData);
    }

    /**
     * Sends a one-barcode label for the given order id to the Bluetooth printer address held by
     * SettingsHelper. The connection is opened, retried once if it is not connected, written to
     * and then closed. A failed write shows "Label could not be printed". A failed reopen lands in
     * the outer catch, which closes the connection and reports the printer as busy. Both paths
     * dismiss the progress dialog.
     */
    private void getConfigLabel(String id) {
        // Wraps the order id in ZPL field data, so id 123 gives "^FD123^FS" and becomes the
        // barcode content.
        String field1 = "^FD"+id+"^FS";
        String dataToEncode1 = String.format("^XA^ILR:SAMPLE.GRF^FS^FO150,125^ADN,36,20^FDAcme Printing^FS^FO60,330^ADN,36,20^FD14042^FS^FO400,330^ADN,36,20^FDScrew^FS^FO70,480^BY4^B3N,,200^FD12345678^FS^FO150,800^ADN,36,20^FDMacks Fabricating^FS^XZ");
        String dataToEncode2 = String.format("^XA" +
                "^POI" +
                "^LL600\n" +
                "^LH0,0" +
                "^LRN\n" +
                " \n" +
                "^FO50,470\n" +
                "^B3N^BCN,100,Y,N\n" +
                "^FD123456^FS\n" +
                " \n" +
                "^XZ\n" +
                "\n");
        String dataToEncode3  = String.format("^XA\n" +
                "^LH0,0" +
                "^LRN\n" +
                "^FO100,403\n" +
                "^BY4^BCN,300,Y,N\n" +
                "^FD&gt;:A^FS\n" +
                "^XZ\n" +
                "\n");
        String formattedString = "^XA" +
                "^POI" +
                "^LL600\r\n" +
                "^FO50,1\r\n" +
                "^GB350,5,5,B,0^FS\r\n" +
                "^FO50,15\r\n" +
                "^A0,N,40,40\r\n" +
                "^FDTotal^FS\r\n" +
                "^FO175,15\r\n" +
                "^A0,N,40,40\r\n" +
                "^FD$%.2f^FS\r\n" +
                "^FO50,130\r\n" +
                "^A0,N,45,45\r\n" +
                "^FDPlease Sign Below^FS\r\n" +
                "^FO50,190\r\n" +
                "^GB350,200,2,B^FS\r\n" +
                "^FO50,400\r\n" +
                "^GB350,5,5,B,0^FS\r\n" +
                "^FO50,420\r\n" +
                "^A0,N,30,30\r\n" +
                "^FDThanks for choosing us!^FS\r\n" +
                "^FO50,470\r\n" +
                "^B3N,N,45,Y,N\r\n"+
                field1+"\r\n" +
                "^XZ";
        String dataToEncode = String.format(formattedString, 00.00f);
        printerConnection = new BluetoothConnection(SettingsHelper.getBluetoothAddress(this));
        // A failed first open is only logged; the isConnected check below gives it a second try.
        try {
            printerConnection.open();
        } catch (ConnectionException e) {
            e.printStackTrace();
        }
        try {
            if (!printerConnection.isConnected()) {
                printerConnection.open();
            }
            // ^XA and ^XZ start and end the label format, and field1 follows the barcode command
            // directly as its data.
            String dataLabel ="^XA^POI^PW900^MNN^LL210^LH0,5^FO10,80^B3N,N,40,Y,N" +
                    field1 + "^XZ";
            try {

                // getBytes uses the platform default charset, so the order id is sent in that
                // encoding.
                byte[] dataArray = dataLabel.getBytes();
                printerConnection.write(dataArray);
            } catch (ConnectionException e) {
                e.printStackTrace();
                Toast.makeText(ReceiveActivity_one.this, "Label could not be printed", Toast.LENGTH_SHORT).show();
            } finally {
                // Closes whether or not the write failed.
                try {
                    printerConnection.close();
                } catch (ConnectionException e1) {
                    e1.printStackTrace();
                }
            }
            dismissProgress();
        } catch (ConnectionException e) {
            // Reached only when the second open throws.
            dismissProgress();
            if (printerConnection != null) {
                try {
                    printerConnection.close();
                } catch (ConnectionException e1) {
                    e1.printStackTrace();
                }
            }
            Toast.makeText(ReceiveActivity_one.this, "Printer already connected with other device", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
    private void getwebprintlables() {

    }
    /**
     * Binds the views, wires every listener and then starts on the pickup tab. emptyView and
     * swipeRefreshLayout are looked up before getPickupOrders runs, because the request and its
     * reply both use them.
     */
    private void initViews() {
        emptyView = findViewById(R.id.list_empty);
        swipeRefreshLayout = findViewById(R.id.history_list_refresh);
        // Pull to refresh reloads whichever tab currenItemsRequestCode points to.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPickupOrders(currenItemsRequestCode);
            }
        });
        search = findViewById(R.id.search);
        home = findViewById(R.id.home_image_view);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the collapsed search view expands it.
                search.onActionViewExpanded();
            }
        });
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // There is nothing to filter before the first list arrives.
                if (response == null)
                    return false;
                // Clearing the query also reloads the list from the server, while onSearch("")
                // below shows the stored list in the meantime.
                if (newText.length() == 0) {
                    getPickupOrders(currenItemsRequestCode);
                }
                LogUtils.e(newText);
                onSearch(newText);
                return false;
            }
        });
        swipeRefreshLayout = findViewById(R.id.history_list_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPickupOrders(currenItemsRequestCode);
            }
        });

        daysTv = findViewById(R.id.selectdays);
        starttime = findViewById(R.id.selectstart_time);
        endtime = findViewById(R.id.selectend_time);
        filter = findViewById(R.id.applyfilter);
        // Toggles between apply and clear. Applying needs a date, and any bound not already set by
        // the pickers defaults to the whole day. Clearing resets the date, both times and both
        // bounds. In either case applyDateFilter is then called with the new state.
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a date the alert shows and the filter state stays as it was.
                if(daysTv.getText().toString().trim().isEmpty()){
                    DDAlerts.showAlert(ReceiveActivity_one.this, "Please select date", getString(R.string.ok));
                    return;
                }
                if(!applyDateFilter) {
                    // Bounds already chosen through the pickers are kept; only missing ones fall
                    // back to 00:00 and 23:59.
                    if (fromTime == null) {
                        try {
                            fromTime = simpleDateFormat.parse(daysTv.getText().toString()+" 00:00");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    if (toTime == null) {
                        try {
                            toTime = simpleDateFormat.parse(daysTv.getText().toString()+" 23:59");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    filter.setText("clear");
                    applyDateFilter = !applyDateFilter;
                }
                else {
                    applyDateFilter = !applyDateFilter;
                    filter.setText("apply filter");

                    daysTv.setText("");
                    starttime.setText("");
                    endtime.setText("");
                    fromTime = null;
                    toTime = null;
                }
                applyDateFilter(applyDateFilter);
            }
        });
        findViewById(R.id.selectdays).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerFragment newFragment = new DatePickerFragment();
                newFragment.setListener(new DatePickerFragment.DateListener() {
                    @Override
                    public void onDateSelected(String formattedDate, String displayDate) {
                        // Both bounds are recomputed from the new date and any times already in
                        // the fields, so changing the date moves an existing window to that day.
                        daysTv.setText(formattedDate);
                        try {
                            // With no start or end time chosen, the bound is the whole day, 00:00
                            // to 23:59.
                            fromTime = simpleDateFormat.parse(daysTv.getText().toString()+" "+(starttime.getText().toString().trim().isEmpty() ? "00:00" : starttime.getText().toString()));
                            toTime = simpleDateFormat.parse(daysTv.getText().toString()+" "+(endtime.getText().toString().trim().isEmpty() ? "23:59" : endtime.getText().toString()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // With the filter off, this call resets the adapter to the full stored
                        // list.
                        applyDateFilter(applyDateFilter);
                    }
                });
                // Future dates are disabled, and the picker opens on the current field text, read
                // with DATE_FORMAT.
                newFragment.setFutureDateEnable(false);
                newFragment.setPastDateEnable(true);
                newFragment.setInputDate(daysTv.getText().toString(), DATE_FORMAT);
                newFragment.show(getSupportFragmentManager(), newFragment.getClass().getSimpleName());

            }
        });
        findViewById(R.id.selectstart_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A start time must be strictly before toTime when one exists. Since picking a
                // date sets toTime to 23:59, a start of 23:59 is then rejected while 10:00 is
                // accepted. With no date in the field, parsing " 10:00" throws ParseException and
                // nothing changes.
                TimePickerFragment newFragment = new TimePickerFragment();
                newFragment.setListener(new TimePickerFragment.TimeListener() {
                    @Override
                    public void onTimeSelected(String formattedTime, String millis) {
                        text=formattedTime;
                        try {
                            Date picked = simpleDateFormat.parse(daysTv.getText().toString()+" "+formattedTime);
                            if (toTime == null) {
                                fromTime = picked;
                                starttime.setText(text);
                            } else {
                                if (toTime != null && picked.getTime() < toTime.getTime()) {
                                    fromTime = picked;
                                    starttime.setText(text);
                                } else {
                                    DDAlerts.showToast(getApplicationContext(), "Please select past time.");
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        applyDateFilter(applyDateFilter);
                    }
                });

                newFragment.setInputTime(starttime.getText().toString(), TIME_FORMAT);
                newFragment.show(getSupportFragmentManager(), newFragment.getClass().getSimpleName());
            }
        });
        endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An end time needs a start time first and must be strictly after fromTime; with a
                // start of 09:00, an end of 09:00 is rejected and 09:01 is accepted.
                TimePickerFragment newFragment = new TimePickerFragment();
                newFragment.setListener(new TimePickerFragment.TimeListener() {
                    @Override
                    public void onTimeSelected(String formattedTime, String millis) {
                        text1=formattedTime;
                        if(fromTime==null){
                            Toast.makeText(ReceiveActivity_one.this, "Please select start time", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            Date picked = simpleDateFormat.parse(daysTv.getText().toString()+" "+formattedTime);
                            if(fromTime.getTime() < picked.getTime()) {
                                toTime = picked;
                                endtime.setText(text1);
                            } else{
                                DDAlerts.showToast(getApplicationContext(), "Please select future time.");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        applyDateFilter(applyDateFilter);
                    }
                });
                newFragment.setInputTime(endtime.getText().toString(), TIME_FORMAT);
                newFragment.show(getSupportFragmentManager(), newFragment.getClass().getSimpleName());
            }
        });
        recyclerView = findViewById(R.id.history_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        Button pickuporders = findViewById(R.id.filter1);
        // The request code is set before the first load, so the initial request and later
        // refreshes fetch pickup orders.
        currenItemsRequestCode = 206;
        getPickupOrders(currenItemsRequestCode);
        history = findViewById(R.id.history_text);
        // inReceiveAdapterOne is null until a success reply builds it, and while it is null the
        // empty view shows.
        emptyView.setVisibility(inReceiveAdapterOne == null || inReceiveAdapterOne.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        pickuporders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                history.setText("PickUp Order");
                pickuporderclick = true;
                currenItemsRequestCode = 206;
                getPickupOrders(currenItemsRequestCode);
                emptyView.setVisibility(inReceiveAdapterOne == null || inReceiveAdapterOne.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });

        Button prealert = findViewById(R.id.filter2);
        // The pre-warehouse tab clears pickuporderclick and loads with code 207; its empty view is
        // set by the listener's 207 case.
        prealert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickuporderclick = false;
                history.setText("Pre-Warehouse Records");
                currenItemsRequestCode = 207;
                getPickupOrders(currenItemsRequestCode);

            }
        });


        // Runs the pickup tab's handler, so the screen opens with pickuporderclick true and the
        // title set; this sends a second 206 request after the one above.
        pickuporders.performClick();
    }
    /**
     * When the flag is on and both bounds are set, keeps orders dated strictly between fromTime
     * and toTime; otherwise puts the full stored list back. Either way the result replaces any
     * search filtering, because it starts from response's list. Does nothing before the first list
     * load.
     */
    private void applyDateFilter(boolean applyDateFilter) {
        if (response == null) {
            return;
        }
        // Order dates are read as MM/dd/yyyy HH:mm:ss, a different shape from the picker text that
        // simpleDateFormat parses.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");


        Predicate<Order> dFilter = new Predicate<Order>() {
            @Override
            public boolean test(Order order) {
                boolean isbetween = false;
                String dateString = order.getDate();

                try {
                    Date date = sdf.parse(dateString);


                    // Missing bounds are filled in from the date field during the test, and this
                    // also sets the fields for later calls.
                    if(fromTime == null){
                        fromTime = simpleDateFormat.parse(daysTv.getText().toString()+" 00:00");
                    }
                    if(toTime == null){
                        toTime = simpleDateFormat.parse(daysTv.getText().toString()+" 23:59");
                    }

                    // Both ends are exclusive: with bounds of 08:00 and 17:00, an order at
                    // 12:30:00 is kept, while orders at exactly 17:00:00 or 08:00:00 are dropped.
                    if(date.after(fromTime) && date.before(toTime)) {
                        isbetween = true;
                    }

                } catch (Exception e) {
                    // An unparsable order date or an empty date field leaves isbetween false, so
                    // that order is dropped.
                    e.printStackTrace();
                }
                return isbetween;
            }
        };
        List<Order> orderList = (ArrayList<Order>) response.getOrders();
        List<Order> tempList;

        // When either bound is still null here, for example with an empty date field, the list is
        // shown unfiltered even with the flag on.
        if (fromTime!=null && toTime!=null && applyDateFilter) {
            tempList = new ArrayList<>();
            for (int i = 0; i < orderList.size(); i++) {
                if (dFilter.test(orderList.get(i))) {
                    tempList.add(orderList.get(i));
                }
            }
        } else {
            tempList = orderList;
        }
        inReceiveAdapterOne.setData(tempList);
    }

}
