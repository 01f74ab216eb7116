/*
 * Lists cargo deliveries for the current user as flat rows, each bill form followed by its
 * in-house data rows, under sticky headers grouped per cargo number. On create, pull-to-refresh or
 * a filter toggle, getCargoDateFilter posts request 203. The shared apiResponseListener then
 * parses the cargo, keeps only cargo whose status matches the "status" intent extra, flattens it
 * through createAdapterData into both adapters and reapplies any search text. Tapping a header
 * posts request 204 for that cargo, and its response prints one barcode label per distinct label
 * text over Bluetooth. The camera icon on a header opens CargoBarcodeActivity unless that cargo's
 * counts show the scan is complete, and a successful scan reloads the list. The fields data,
 * bookingHeader, bookingItem and bookingInHouseItem are shared by the listener, the filters and
 * the bind calls of both adapters.
 */
package logistics.saasbackend;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.Gson;
import com.zebra.sdk.comm.BluetoothConnection;
import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

import logistics.saasbackend.api.ApiRequest;
import logistics.saasbackend.api.ApiResponseListener;
import logistics.saasbackend.api.PostData;
import logistics.saasbackend.api.models.BillForm;
import logistics.saasbackend.api.models.BillformData;
import logistics.saasbackend.api.models.BookingData;
import logistics.saasbackend.api.models.BookingInHouseItem;
import logistics.saasbackend.api.models.BookingItem;
import logistics.saasbackend.api.models.Cargo;
import logistics.saasbackend.api.models.CargoItems;
import logistics.saasbackend.api.models.DataInhouse;
import logistics.saasbackend.api.models.Item;
import logistics.saasbackend.api.models.ItemList;
import logistics.saasbackend.stickyheaders.OnHeaderClickListener;
import logistics.saasbackend.stickyheaders.StickyHeadersAdapter;
import logistics.saasbackend.stickyheaders.StickyHeadersBuilder;
import logistics.saasbackend.stickyheaders.StickyHeadersItemDecoration;
import logistics.saasbackend.utils.DDAlerts;
import logistics.saasbackend.utils.DatePickerFragment;
import logistics.saasbackend.utils.LogUtils;
import logistics.saasbackend.utils.SharedPrefUtils;
import logistics.saasbackend.zebraprinter.util.SettingsHelper;

import org.json.JSONObject;

/**
 * Holds the loaded cargo and the filter state, and hosts both adapters. Every list change goes
 * through createAdapterData, which must run before an adapter binds so that bookingHeader and the
 * per-row totals exist.
 */
public class CargoActivity extends BaseActivity {

    public static final int HEADER = 0;
    private InHouseAdapter inHouseAdapter;
    private View emptyView;
    private BookingData bookingData;
    private SearchView search;
    /**
     * onCreate overwrites this with the "orderid" extra, which may be null. Null means no search
     * is active. A non-null value makes each list response run onSearch again with it.
     */
    private String searchString = "";
    private String filterString = "";
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView bookingList;
    /**
     * Request code for the scanner activity; onActivityResult only reloads the list for this code.
     */
    private int RC_BARCODE_CAPTURE = 9001;
    /**
     * Parsed body of the last request 203. The listener replaces its cargo list with the
     * status-filtered subset, so search works only on cargo of the chosen status.
     */
    private CargoItems data;
    private BookingItem bookingItem1;
    /**
     * Overwritten by each createAdapterData loop and each header bind. scanBarCode sends this
     * cargo's status, which is the status of whichever cargo was handled last.
     */
    private Cargo bookingItem;
    /**
     * Maps both a cargo number and its last in-house number to one BookingItem holding that
     * cargo's total and scanned counts. The shown code only adds entries and never removes them.
     */
    private HashMap<String, BookingItem> bookingHeader = new HashMap<>();
    /**
     * Set by both adapters while binding, so it holds the bill form bound most recently.
     */
    private BillForm bookingInHouseItem;
    private BookingHeaderAdapter headerAdapter;
    private List<BookingInHouseItem> bookingInHouseItem1;

    TextView bookingItemName;
    TextView date;
    TextView loadeditems;
    TextView pickeditems;
    private int picked;
    private int loaded;
    private TextView daysTv;
    private String text;
    private String text1;
    private TextView filter;
    private String value1;
    private TextView history;
    private ImageView home;
    private String fromstdate;
    private String tostdDate;
    private TextView selectToDate;
    private boolean applyDateFilter;
    private boolean nearByFilter;
    private TextView starttime;
    private TextView endtime;
    private Date fromTime;
    private Date toTime;
    private int totalItemsCount;

    private String DATE_FORMAT = "M/dd/yyyy";
    /**
     * Uses the default locale and the same pattern as the date fields. It formats the default
     * range and parses the picked dates.
     */
    private SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(DATE_FORMAT);
    private String TIME_FORMAT = "HH:mm";
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.US);

    private Connection printerConnection;

    /**
     * initViews must run first, because getCargoDateFilter reads swipeRefreshLayout, daysTv and
     * selectToDate. searchString is set before the request so the request can choose its date
     * fields from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cargo_adapter);
        initViews();
        searchString = getIntent().getStringExtra("orderid");
        getCargoDateFilter();
    }

    /**
     * One listener serves both request 203 (the cargo list) and request 204 (the items of one
     * cargo), told apart by requestCode.
     */
    ApiResponseListener apiResponseListener = new ApiResponseListener() {
        @Override
        public void onResponseSuccess(boolean status, JSONObject response, int requestCode) {
            // Any success callback stops the refresh spinner before it parses the response.
            swipeRefreshLayout.setRefreshing(false);
            if (status) {
                // Request 204 comes from a header tap. It prints labels and then rebuilds the list
                // from the cargo that is already loaded.
                if (requestCode == 204) {
                    List<String> barcodeString = new ArrayList<>();
                    // The LinkedHashSet drops repeats and keeps first-seen order. For example,
                    // labels A, B, A print as A then B.
                    Set<String> labels = new LinkedHashSet<String>();
                    Gson gson = new Gson();
                    BillformData data = gson.fromJson(response.optJSONObject("data").toString(), BillformData.class);
                    List<ItemList> itemList = data.getItemList();
                    for (int i = 0; i < itemList.size(); i++) {
                        List<Item> item = itemList.get(i).getItem();
                        for (int j = 0; j < item.size(); j++) {
                            // Each item is stamped with the bill form number of the list it came
                            // from.
                            item.get(j).setWrNum(itemList.get(i).getBillFormNO());
                            // The repack label is used when it is present and non-empty; otherwise
                            // the item text is the barcode value.
                            if (item.get(j).getPackingRepacklbl() != null && !item.get(j).getPackingRepacklbl().isEmpty()) {
                                barcodeString.add(item.get(j).getPackingRepacklbl());
                            } else {
                                barcodeString.add(item.get(j).getItem());
                            }

                        }
                        // barcodeString is not cleared for each bill form, so earlier entries are
                        // added again here. The set absorbs those repeats.
                        labels.addAll(barcodeString);
                    }
                    // Every branch below dismisses this progress indicator, and getConfigLabel
                    // dismisses it as its first step.
                    showProgress(); printerConnection = new BluetoothConnection(SettingsHelper.getBluetoothAddress(CargoActivity.this));
                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    // A null default adapter means the device has no Bluetooth, so nothing is
                    // printed.
                    if (mBluetoothAdapter == null) {
                        dismissProgress();
                        Toast.makeText(getApplicationContext(), "Bluetooth Not Supported", Toast.LENGTH_SHORT).show();
                    } else {
                        // When Bluetooth is off, the system is asked to enable it with request
                        // code 1 and nothing prints. The header has to be tapped again after
                        // Bluetooth comes on.
                        if (!mBluetoothAdapter.isEnabled()) {
                            Intent turnOn = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(turnOn, 1);
                            Toast.makeText(getApplicationContext(), "Bluetooth Turned ON", Toast.LENGTH_SHORT).show();
                            dismissProgress();
                        }
                        else
                        {
                            getConfigLabel(labels);
                        }
                    }

                } else {
                    // Request 203: the parsed body replaces the field data.
                    Gson gson = new Gson();
                    data = gson.fromJson(response.optJSONObject("data").toString(), CargoItems.class);
                }
                // Flattening the full list refreshes the bookingHeader totals for every cargo. The
                // adapters are then given the status-filtered list in the next step.
                LinkedList<Cargo> aData = createAdapterData(new ArrayList<>(data.getCargo()));
                // applyPickedItems binds the adapters itself. Its result is also stored back into
                // data so that later searches see only that subset.
                ArrayList<Cargo> cargo = applyPickedItems();
                data.setCargo(cargo);
                // Reapplies the active search so a reload keeps the user's query.
                if (searchString != null) {
                    onSearch(searchString);
                }
            }
            else {
                // A "ResposeCode" of "204" as text or 103 as a number is treated as "no records",
                // and the list is emptied instead of showing an error.
                if (response.optString("ResposeCode").equals("204") || response.optInt("ResposeCode") == 103) {
                    if (inHouseAdapter != null) {
                        inHouseAdapter.setData(new LinkedList<>());
                    }

                } else {
                    DDAlerts.showResponseError(CargoActivity.this, response);
                }
            }
            // The empty view is shown whenever the row adapter holds no rows, including when it is
            // null.
            emptyView.setVisibility((inHouseAdapter != null && inHouseAdapter.getItemCount() != 0) ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onResponseFailed(String message, int requestCode) {
            // A transport failure keeps the current rows and only updates the empty view and the
            // spinner.
            emptyView.setVisibility((inHouseAdapter != null && inHouseAdapter.getItemCount() != 0) ? View.GONE : View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
        }
    };

    /**
     * The query is kept in searchString, so each later list response reapplies it. While it is
     * non-null, getCargoDateFilter sends the fixed dates; a blank query sets it back to null.
     */
    public void onSearch(final String search) {
        // Stores the query before filtering, so a blank query clears searchString even on devices
        // where no filtering runs.
        searchString = search.trim().isEmpty() ? null : search;
        // java.util.function.Predicate needs API 24. Below that, the list is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            Predicate<Cargo> bookingItemPredicate = new Predicate<Cargo>() {
                @Override
                public boolean test(Cargo bookingItem) {
                    // Case-insensitive substring match on the cargo number. For example, "ab"
                    // matches "XAB12".
                    return bookingItem.getNumbercargo().toLowerCase(Locale.getDefault()).contains(search.toLowerCase(Locale.getDefault()));
                }
            };
            // This is the status-filtered list that the listener stored.
            ArrayList<Cargo> lists = (ArrayList<Cargo>) data.getCargo();
            ArrayList<Cargo> cargoArrayList = null;

            if (!search.trim().isEmpty()) {
                cargoArrayList = new ArrayList<>();
                for (int i = 0; i < lists.size(); i++) {
                    if (bookingItemPredicate.test(lists.get(i))) {
                        cargoArrayList.add(lists.get(i));
                    }
                    // The final visibility is set after the loop from the size of the filtered
                    // list.
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                // A blank query shows the whole status-filtered list.
                cargoArrayList = lists;
            }
            // Both adapters get the same list instance, so header positions line up with row
            // positions.
            LinkedList<Cargo> aData = createAdapterData(cargoArrayList);
            headerAdapter.setData(aData);
            inHouseAdapter.setData(aData);
            if (cargoArrayList.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    private LinkedList<BookingItem> getAllItemList() {
        if (bookingData != null) {
            return new LinkedList<>(bookingData.getBookingItem());
        }
        return new LinkedList<>();
    }


    /**
     * Turns cargo into one row per BillForm, followed by that form's DataInhouse rows. Cargo with
     * a null bill list adds no rows but keeps its totals. For example, cargo C1 with form F1 (two
     * data rows) and form F2 (none) yields F1, d1, d2, F2, and totalItemsCount ends at 4.
     */
    public LinkedList<Cargo> createAdapterData(ArrayList<Cargo> aData) {
        LinkedList<Cargo> imData = new LinkedList<>();

        // Reset on each call. It is the insert index, so each add lands at the end of imData.
        totalItemsCount = 0;
        for (int i = 0; i < aData.size(); i++) {

            bookingItem = aData.get(i);
            int totalCount = bookingItem.getTotalCount();
            int scanCount = bookingItem.getScanedCount();
            String status=bookingItem.getStatus();
            String date=bookingItem.getDate();
            List<BillForm> databillCargo = bookingItem.getDatabillCargo();
            if (databillCargo != null) {
                String inhouseNo = "";
                for (int j = 0; j < databillCargo.size(); j++) {
                    BillForm bf = databillCargo.get(j);
                    inhouseNo = bf.getInhouseNO();
                    // The cargo number is copied onto every row so that the header id and header
                    // tag can group rows by cargo.
                    bf.setNumbercargo(bookingItem.getNumbercargo());
                    List<DataInhouse> dataInhouse = bf.getDataInhouse();
                    int dataInhouseCount = dataInhouse.size();
                    imData.add(totalItemsCount, bf);
                    totalItemsCount++;
                    for (int k = 0; k < dataInhouseCount; k++) {
                        DataInhouse dataInhouse1 = dataInhouse.get(k);
                        dataInhouse1.setNumbercargo(bookingItem.getNumbercargo());
                        imData.add(totalItemsCount, dataInhouse1);
                        totalItemsCount++;
                    }
                    // Adding zero leaves the cargo-level counts as they are, so each bill form
                    // carries its cargo's total and scanned counts.
                    totalCount += 0;
                    scanCount += 0;
                    bf.setTotalCargoCount(totalCount);
                    bf.setTotalCargoScanCount(scanCount);
                    // Status and date are copied onto each bill form because the header binder
                    // reads them from the row.
                    bf.setStatus(status);
                    bf.setDate(date);
                }
                bookingItem.setTotalCargoCount(totalCount);
                bookingItem.setTotalCargoScanCount(scanCount);
                LogUtils.e("total:" + totalCount + "\t scancount" + scanCount);
                BookingItem item = new BookingItem();
                item.setTotalBookingScanCount(scanCount);
                item.setTotalBookingCount(totalCount);
                item.setDate(bookingItem.getDate());
                item.setStatus(bookingItem.getStatus());
                // inhouseNo is the last bill form's number, or "" when the list is empty. Both
                // keys point to the same BookingItem.
                bookingHeader.put(inhouseNo, item);
                // The cargo-number key is the one scanBarCode uses, through the header tag.
                bookingHeader.put(bookingItem.getNumbercargo(), item);
            }
        }
        return imData;
    }

    /**
     * Keeps cargo whose status equals the "status" extra, ignoring case, and binds the adapters.
     * Below API 24 the predicate stays null and the result is empty.
     */
    private ArrayList<Cargo> applyPickedItems() {
        Predicate<Cargo> bookingItemPredicate = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            bookingItemPredicate = new Predicate<Cargo>() {
                @Override
                public boolean test(Cargo bookingItem) {
                    String status = bookingItem.getStatus();
                    String status1="";
                    // The extras are read for every cargo tested. They must contain "status",
                    // because equals is called on that value.
                    Bundle bundle = getIntent().getExtras();
                    status1 = bundle.getString("status");
                    // Either spelling of "Out for delivery" sets the delivery title; any other
                    // status sets the delivered/rejected title. The title changes only when at
                    // least one cargo is tested.
                    if (status1.equals("Out for delivery") || status1.equals("Out For Delivery")) {
                        history.setText("Out For Delivery Records");
                    } else {
                        history.setText("Delivered/Rejected Records");
                    }

                    if (status.equalsIgnoreCase(status1)) {
                        return true;
                    }
                    return false;
                }
            };
        }
        ArrayList<Cargo> cargoPickedItems;
        ArrayList<Cargo> aData = (ArrayList<Cargo>) data.getCargo();
        cargoPickedItems = new ArrayList<>();
        for (int i = 0; i < aData.size(); i++) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (bookingItemPredicate.test(aData.get(i))) {
                    cargoPickedItems.add(aData.get(i));
                }
            }
        }
        LinkedList<Cargo> ldata = createAdapterData(cargoPickedItems);
        headerAdapter.setData(ldata);
        inHouseAdapter.setData(ldata);
        return cargoPickedItems;
    }

    /**
     * Prints one label for each string in the set, in set order, over a Bluetooth connection to
     * the address stored by SettingsHelper. The first step dismisses the progress shown by the
     * listener.
     */
    private void getConfigLabel(Set<String> barcodeString) {
        dismissProgress();
        String dataBarcode = "^FD";
        dataBarcode= dataBarcode+""+"^FS";
        String FindProgrammableAloneSpot1 ="^XA^ILR:SAMPLE.GRF^FS^FO150,125^ADN,36,20^FDAcme Printing^FS^FO60,330^ADN,36,20^FD14042^FS^FO400,330^ADN,36,20^FDScrew^FS^FO70,480^BY4^B3N,,200^FD12345678^FS^FO150,800^ADN,36,20^FDMacks Fabricating^FS^XZ";
        String CZPL="^XA^POI^LL600\n" +
                "^LH0,0^LRN\n" +
                " \n" +
                "^FO50,470\n" +
                "^B3N^BCN,100,Y,N\n" +
                "^FD123456^FS\n" +
                " \n" +
                "^XZ\n" +
                "\n";
        String mplText = "^XA\n" +
                "^LH0,0^LRN\n" +
                "^FO100,403\n" +
                "^BY4^BCN,300,Y,N\n" +
                "^FD&gt;:A^FS\n" +
                "^XZ\n" +
                "\n";

        printerConnection = new BluetoothConnection(SettingsHelper.getBluetoothAddress(CargoActivity.this));
        // The connection is opened here and again inside the try below and once per label, and
        // closed after the last label. A failure inside the second try closes it and shows the toast.
        try {
            printerConnection .open();
        } catch (
                ConnectionException e) {
            // Handle communications error here
            e.printStackTrace();
        }
        try {
            printerConnection .open();
            for(String str : barcodeString) {
                printerConnection .open();
                String dataBarcode1 = "^FD";
                // Each label text becomes the field data of its own label.
                dataBarcode1= dataBarcode1+""+str+"^FS";
                // Code 39 barcode label, one per distinct item label
                String label = "^XA^POI^PW900^MNN^LL210^LH0,5^FO10,80^B3N,N,40,Y,N" + dataBarcode1 + "^XZ";
                try {
                    // getBytes encodes with the platform default charset.
                    byte[] configLabel1 = label.getBytes();
                    printerConnection.write(configLabel1);
                } catch (ConnectionException e) {
                    e.printStackTrace();
                }
            }
            // The connection is closed only after every label has been written.
            printerConnection.close();
        } catch (ConnectionException e) {
            // Handle communications error here.
            dismissProgress();
            if (printerConnection != null) {
                try {
                    printerConnection.close();
                } catch (ConnectionException e1) {
                    e1.printStackTrace();
                }
            }
            Toast.makeText(CargoActivity.this, "blutooth turned on other device", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    private void getCargoItems() {
        swipeRefreshLayout.setRefreshing(true);
        PostData postData;
        // Users with role "DD" always send "Selectfordelivery". For others, "select" is used only
        // when the "status" extra is "Out For Delivery" (any case). For example, "Delivered" sends
        // "Selectfordelivery".
        if (SharedPrefUtils.getUserRole(this).equalsIgnoreCase("DD")) {
            postData = new PostData("Selectfordelivery", this);
        } else {
            String status1=getIntent().getStringExtra("status");
            String type = "Selectfordelivery";
            if (status1.equalsIgnoreCase("Out For Delivery")) {
                type = "select";
            }
            postData = new PostData(type, this);
        }
        // opcreated limits the results to cargo of the signed-in user id.
        postData.put("opcreated", SharedPrefUtils.getUserId(this));
        new ApiRequest(this, apiResponseListener).request(203, postData);
    }

    public void getCargoDateFilter() {
        swipeRefreshLayout.setRefreshing(true);
        PostData postData;
        if (SharedPrefUtils.getUserRole(this).equalsIgnoreCase("DD")) {
            postData = new PostData("Selectfordelivery", this);
        } else {
            String status1=getIntent().getStringExtra("status");
            String type = "Selectfordelivery";
            if (status1.equalsIgnoreCase("Out For Delivery")) {
                type = "select";
            }
            postData = new PostData(type, this);
        }
        postData.put("opcreated", SharedPrefUtils.getUserId(this));
        if (searchString != null) {
            postData.put("Fromdate", "1900/01/01");
            postData.put("Todate", "1900/01/01");
        } else {
            // Sends the field text as shown, in M/dd/yyyy form.
            postData.put("Fromdate", daysTv.getText().toString());
            postData.put("Todate", selectToDate.getText().toString());
        }
        // The response arrives in the listener's request-203 branch.
        new ApiRequest(this, apiResponseListener).request(203, postData);
    }


    private void initViews() {
        emptyView = (TextView) findViewById(R.id.list_empty);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.history_list_refresh);
        // A pull-to-refresh reloads with whatever dates are shown at that moment.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCargoDateFilter();
            }
        });
        bookingList = (RecyclerView) findViewById(R.id.history_list);
        search = (SearchView) findViewById(R.id.search);
        history = (TextView) findViewById(R.id.history_text);
        home = (ImageView) findViewById(R.id.home_image_view);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        daysTv = (TextView) findViewById(R.id.selectdays);
        selectToDate = (TextView) findViewById(R.id.selecttodays);
        // The default range runs from seven days before today up to today. Calendar handles month
        // and year boundaries, and the two strings are kept so the filter can reset to them.
        Date todaysDate = Calendar.getInstance().getTime();
        tostdDate = simpleDateFormat1.format(todaysDate);
        Calendar calendar= Calendar.getInstance();
        calendar.setTime(todaysDate);
        calendar.add(Calendar.DAY_OF_YEAR,-7);
        Date startDate=calendar.getTime();
        fromstdate = simpleDateFormat1.format(startDate);
        daysTv.setText(fromstdate);
        selectToDate.setText(tostdDate);

        starttime = (TextView) findViewById(R.id.selectstart_time);
        endtime = (TextView) findViewById(R.id.selectend_time);
        filter = (TextView) findViewById(R.id.applyfilter);
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a from-date, the user gets an alert and no request is sent.
                if (daysTv.getText().toString().trim().isEmpty()) {
                    DDAlerts.showAlert(CargoActivity.this, "Please select date.", getString(R.string.ok));
                } else {
                    // The button toggles. The first press only relabels it "clear". The next press
                    // restores both default dates. Either press then reloads.
                    if (!applyDateFilter) {
                        filter.setText("clear");
                        applyDateFilter = !applyDateFilter;

                    } else {
                        applyDateFilter = !applyDateFilter;
                        filter.setText("apply filter");
                        daysTv.setText(fromstdate);
                        selectToDate.setText(tostdDate);
                    }
                    getCargoDateFilter();
                }
            }
        });

        starttime = (TextView) findViewById(R.id.selectstart_time);
        endtime = (TextView) findViewById(R.id.selectend_time);

        // The sticky decoration draws headers from headerAdapter over rows from inHouseAdapter.
        // Both are handed the same list on every update.
        bookingList.setLayoutManager(new LinearLayoutManager(this));
        headerAdapter = new CargoActivity.BookingHeaderAdapter();
        inHouseAdapter = new InHouseAdapter();
        // Stable ids are simply row positions; see getItemId.
        inHouseAdapter.setHasStableIds(true);
        StickyHeadersItemDecoration decor = new StickyHeadersBuilder()
                .setStickyHeadersAdapter(headerAdapter)
                .setAdapter(inHouseAdapter)
                .setRecyclerView(bookingList)
                .setOnHeaderClickListener(headerClickListener)
                .build();
        bookingList.setAdapter(inHouseAdapter);
        bookingList.addItemDecoration(decor);

        // Tapping anywhere on the search view expands it for typing.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.onActionViewExpanded();
            }
        });

        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting does nothing extra because filtering already runs on every keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Typing before the first list has loaded is ignored, because onSearch reads data.
                if (data == null) {
                    return false;
                }
                LogUtils.e(s);
                onSearch(s);
                return false;
            }
        });
        findViewById(R.id.selectdays).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From-date picker: future dates are blocked, past dates are allowed, and it opens
                // on the current field text.
                DatePickerFragment dialogFragment = new DatePickerFragment();
                dialogFragment.setListener(new DatePickerFragment.DateListener() {
                    @Override
                    public void onDateSelected(String date, String id) {
                        value1 = date;
                        daysTv.setText(value1);
                    }
                });
                dialogFragment.setFutureDateEnable(false);
                dialogFragment.setPastDateEnable(true);
                dialogFragment.setInputDate(daysTv.getText().toString(), DATE_FORMAT);
                dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getSimpleName());
            }
        });

        findViewById(R.id.selecttodays).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerFragment dialogFragment1 = new DatePickerFragment();
                dialogFragment1.setListener(new DatePickerFragment.DateListener() {
                    @Override
                    public void onDateSelected(String date, String id) {
                        // Both dates are parsed. A to-date earlier than the from-date is rejected
                        // with a toast and the to-date field is cleared. A same-day range is
                        // allowed. If parsing fails, fromTime and toTime keep their previous
                        // values.
                        selectToDate.setText(date);
                        try {
                            fromTime = simpleDateFormat1.parse(daysTv.getText().toString());
                            toTime = simpleDateFormat1.parse(selectToDate.getText().toString());

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // With an empty from-date, the user is asked to pick it first.
                        if (daysTv.getText().toString().isEmpty()) {

                            Toast toast = Toast.makeText(CargoActivity.this, "please select fromdate date", Toast.LENGTH_LONG);
                            toast.show();

                        } else if (fromTime.getTime() != toTime.getTime() && toTime.getTime() <= fromTime.getTime()) {

                            Toast toast = Toast.makeText(CargoActivity.this, "please select future date", Toast.LENGTH_LONG);
                            toast.show();
                            selectToDate.setText("");
                        } else {

                            selectToDate.setText(date);
                        }
                    }
                });
                dialogFragment1.setFutureDateEnable(false);
                dialogFragment1.setPastDateEnable(true);
                dialogFragment1.setInputDate(selectToDate.getText().toString(), DATE_FORMAT);
                dialogFragment1.show(getSupportFragmentManager(), dialogFragment1.getClass().getSimpleName());
            }


        });
    }

    private void applyDateFilter(boolean filterByDate) {
        if (data == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Predicate<Cargo> bookingItemPredicate = new Predicate<Cargo>() {
                @Override
                public boolean test(Cargo bookingItem) {
                    String aData = bookingItem.getDate();
                    if (aData.equalsIgnoreCase(daysTv.getText().toString().trim())) {
                        return true;
                    }
                    return false;
                }
            };
            ArrayList<Cargo> cargoArrayList = (ArrayList<Cargo>) data.getCargo();
            ArrayList<Cargo> datecargoArrayList = cargoArrayList;
            if (filterByDate) {
                datecargoArrayList = new ArrayList<>();
                for (int i = 0; i < cargoArrayList.size(); i++) {
                    if (bookingItemPredicate.test(cargoArrayList.get(i))) {
                        datecargoArrayList.add(cargoArrayList.get(i));
                    }

                }
            }
            if (datecargoArrayList.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            LinkedList<Cargo> imData = createAdapterData(datecargoArrayList);
            headerAdapter.setData(imData);
            inHouseAdapter.setData(imData);
        }
    }

    private void applyDateFilter1(boolean filterByDate) {
        if (data == null) {
            return;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Predicate<Cargo> bookingItemPredicate = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            bookingItemPredicate = new Predicate<Cargo>() {

                @Override
                public boolean test(Cargo bookingItem) {
                    String bookingStartTime = bookingItem.getDate();
                    Date orderTime;
                    try {
                        orderTime = formatter.parse(bookingStartTime);
                        if (fromTime == null) {
                            fromTime = formatter.parse(daysTv.getText().toString() + " " + "00:00:00");
                        }
                        if (toTime == null) {
                            toTime = formatter.parse(daysTv.getText().toString() + " " + "23:59:00");
                        }
                        if (orderTime.after(fromTime) && orderTime.before(toTime)) {
                            return true;
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            };
        }
        ArrayList<Cargo> cargoArrayList = (ArrayList<Cargo>) data.getCargo();
        ArrayList<Cargo> timecargoArrayList = cargoArrayList;
        if (filterByDate) {
            timecargoArrayList = new ArrayList<>();
            for (int i = 0; i < cargoArrayList.size(); i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && bookingItemPredicate.test(cargoArrayList.get(i))) {
                    timecargoArrayList.add(cargoArrayList.get(i));
                }
            }
        }
        LinkedList<Cargo> imData = createAdapterData(timecargoArrayList);
        headerAdapter.setData(imData);
        inHouseAdapter.setData(imData);

    }

    /**
     * Looks up the header totals by cargo id, which must be a bookingHeader key. For example,
     * total 5 and scanned 5 shows "Scan Completed"; otherwise the scanner opens for that cargo.
     */
    private void scanBarCode(String cargoID) {
        BookingItem headerItem = bookingHeader.get(cargoID);
        int total = headerItem.getTotalBookingCount();
        int scanned = headerItem.getTotalBookingScanCount();
        if (total == scanned) {
            DDAlerts.showAlert(this, "Scan Completed", "ok");
        } else {
            Intent intent = new Intent(this, CargoBarcodeActivity.class);
            intent.putExtra("AutoFocus", true);
            intent.putExtra("UseFlash", false);
            intent.putExtra("CargoID", cargoID);
            // Sends the status of the field bookingItem, which is the cargo most recently
            // flattened or bound.
            intent.putExtra("Status", bookingItem.getStatus());
            startActivityForResult(intent, RC_BARCODE_CAPTURE);
            // Slide animation for entering the scanner.
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        }

    }

    /**
     * Both callbacks read the header tag, which onBindViewHolder sets to the cargo number.
     */
    OnHeaderClickListener headerClickListener = new OnHeaderClickListener() {
        @Override
        public void onCamaraClick(View headerView) {
            String cargoId = String.valueOf(headerView.getTag());
            scanBarCode(cargoId);

        }

        @Override
        public void onHeaderClick(View headerView, long headerId) {
            LogUtils.e(headerId + "\t" + headerView.getTag());
            // A header tap asks for the cargo's items with request 204, which leads to label
            // printing.
            getCargoItemDetails(String.valueOf(headerView.getTag()));
        }
    };

    /**
     * Binds the sticky header for a given row position. The row there must be a BillForm, because
     * it is cast to one.
     */
    public class BookingHeaderAdapter implements StickyHeadersAdapter<BookingHeaderAdapter.ViewHolder> {

        private LinkedList<Cargo> data = null;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.inflate_booking_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (data == null) return;
            // Writes the activity's shared bookingItem field.
            bookingItem = data.get(position);
            String numberCargo = bookingItem.getNumbercargo();
            holder.bookingItemName.setText(String.format(getString(R.string.cargo), numberCargo));
            LogUtils.e(data.get(position).getDate() + "");
            bookingItem1 = bookingHeader.get(bookingInHouseItem.inhouseNO);
            bookingInHouseItem = (BillForm) data.get(position);
            int scanCount = bookingInHouseItem.getTotalCargoScanCount();
            int totalCargo = bookingInHouseItem.getTotalCargoCount();
            // Scan progress as a percentage. For example, 3 scanned of 12 gives 25. With zero
            // scans the division is skipped and progress stays 0.
            float progress = 0F;
            if (scanCount != 0) {
                progress = ((float) scanCount / (float) totalCargo) * 100;
            }
            holder.bookingItemProgress.setProgress((int) progress);
            holder.pickeditems.setText(String.format(getString(R.string.status_items), bookingInHouseItem.getStatus(), scanCount));
            holder.loadeditems.setText(String.format(getString(R.string.total_items), totalCargo));
            holder.date.setText(bookingInHouseItem.getDate());
            LogUtils.e(position + "progress" + progress);
            holder.bookingItemProgress.setProgress((int) progress);

            // The cargo number is the tag that headerClickListener passes to scanBarCode and
            // getCargoItemDetails.
            holder.itemView.setTag(numberCargo + "");
        }

        public void updatebookingdata(int scanCount) {
            loadeditems.setText(String.format(getString(R.string.total_items), data.get(scanCount).getTotalCargoCount()));
        }

        /**
         * A row whose own bill list is null or empty uses the hash of its cargo number. Because
         * createAdapterData stamps the cargo number on every row, all rows of one cargo share one
         * header.
         */
        @Override
        public long getHeaderId(int position) {
            if (data == null) return 0;
            List<BillForm> databillCargo = data.get(position).getDatabillCargo();
            String numberCargo = "";
            if (databillCargo != null && databillCargo.size() > 0) {
                numberCargo = databillCargo.get(0).getInhouseNO();
            } else {
                numberCargo = data.get(position).getNumbercargo();
            }
            return (numberCargo.hashCode());
        }

        /**
         * Keeps the same list instance given to InHouseAdapter.setData, so headers and rows index
         * the same rows.
         */
        public void setData(LinkedList<Cargo> imData) {
            data = imData;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ProgressBar bookingItemProgress;
            TextView bookingItemName;
            TextView date;
            TextView loadeditems;
            TextView pickeditems;

            public ViewHolder(View itemView) {
                super(itemView);
                bookingItemProgress = (ProgressBar) itemView.findViewById(R.id.booking_item_progress);
                bookingItemName = (TextView) itemView.findViewById(R.id.booking_item_name);
                date = (TextView) itemView.findViewById(R.id.date);
                loadeditems = (TextView) itemView.findViewById(R.id.loaded_items);
                pickeditems = (TextView) itemView.findViewById(R.id.picked_items);
            }
        }

    }

    /**
     * Row adapter with two view types: 0 for a BillForm row and 1 for a DataInhouse row.
     */
    public class InHouseAdapter extends RecyclerView.Adapter<InHouseAdapter.ViewHolder> {
        private LinkedList<Cargo> bookingItems;
        private int totalItemsCount;

        @Override
        public InHouseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View cell;
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            switch (viewType) {
                case 0:
                    cell = inflater.inflate(R.layout.inflate_inhouse_receipt, parent, false);
                    return new ViewHolder(cell);

                case 1:
                    cell = inflater.inflate(R.layout.inflate_warehouse_receipt_two, parent, false);
                    // WareHolder extends ViewHolder, so both row types fit this adapter's holder
                    // type.
                    return new WareHolder(cell);
            }

            // getItemViewType only returns 0 or 1, so this return is not reached for shown types.
            return null;
        }

        @Override
        public void onBindViewHolder(CargoActivity.InHouseAdapter.ViewHolder holder, int position) {
            // A DataInhouse row shows its bill form number with the down arrow hidden.
            if (bookingItems.get(position) instanceof DataInhouse) {
                WareHolder warehousereceipt = (WareHolder) holder;
                DataInhouse datainhouse = (DataInhouse) bookingItems.get(position);
                warehousereceipt.downarrow.setVisibility(View.GONE);
                warehousereceipt.warehouse.setText(String.format(getString(R.string.warehouse_recept1), datainhouse.getBillFormNO()));
            } else {
                // Writes the activity's shared bookingInHouseItem field.
                bookingInHouseItem = (BillForm) bookingItems.get(position);
                BookingItem bookingItem = bookingHeader.get(bookingInHouseItem.inhouseNO);
                holder.inhouse.setText(String.format(getString(R.string.in_house_receipt_status), bookingInHouseItem.getInhouseNO()));
                // The status icon is enabled only when the scanned count equals the total. For
                // example, 4 of 4 is enabled and 3 of 4 is not.
                holder.inhouseStatus.setEnabled(bookingInHouseItem.getTotalCargoCount() == bookingInHouseItem.getTotalCargoScanCount());
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView inhouse;
            ImageView inhouseStatus;
            ImageView addressInMap;

            public ViewHolder(View itemView) {
                super(itemView);
                inhouse = (TextView) itemView.findViewById(R.id.house_receipt1);
                inhouseStatus = (ImageView) itemView.findViewById(R.id.house_receipt_status);
                addressInMap = (ImageView) itemView.findViewById(R.id.map_status);
            }

        }

        private class WareHolder extends ViewHolder {
            TextView warehouse;
            private final ImageView downarrow;

            public WareHolder(View itemView) {
                super(itemView);
                warehouse = (TextView) itemView.findViewById(R.id.warehouse_recept);
                downarrow = (ImageView) itemView.findViewById(R.id.downarrow);
            }

        }

        @Override
        public int getItemViewType(int position) {
            if (bookingItems != null) {
                // Type 1 for DataInhouse rows; everything else, including the empty state, is type
                // 0.
                if (bookingItems.get(position) instanceof DataInhouse) {
                    return 1;
                } else {
                    return 0;
                }
            }
            return 0;
        }

        @Override
        public int getItemCount() {
            return (bookingItems != null) ? bookingItems.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            // The id equals the position, so the row at a given index keeps its id across updates.
            return position;

        }

        /**
         * Replaces the list and redraws every row. The header adapter has no notify of its own.
         */
        public void setData(LinkedList<Cargo> imData) {
            this.bookingItems = imData;
            notifyDataSetChanged();
        }

    }

    /**
     * Request 204 for one cargo number; the listener prints its labels and then rebuilds the list.
     */
    private void getCargoItemDetails(String cargoID) {
        swipeRefreshLayout.setRefreshing(true);
        PostData pData = new PostData("Selectforlist", this);
        pData.put("numberCargo", cargoID);
        new ApiRequest(this, apiResponseListener).request(204, pData);
    }

    @Override

    protected void onActivityResult(int requestCode, int resultCode, final Intent result) {

        // Only scanner results are handled here. A successful scan reloads with the current dates
        // so the scanned counts refresh.
        if (requestCode == RC_BARCODE_CAPTURE) {
            if (resultCode == RESULT_OK) {
                getCargoDateFilter();
                if (result != null) {
                    Barcode barcode = result.getParcelableExtra("Barcode");
                }
            }
        } else {
            // Other codes, including the Bluetooth enable request (code 1), go to the base
            // activity.
            super.onActivityResult(requestCode, resultCode, result);
        }
    }

}
