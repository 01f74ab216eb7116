/*
 * Shows the user's picking or packing list, chosen by the "status" intent extra, as one
 * RecyclerView of in-house receipts and their bills grouped under sticky headers per pick/pack id.
 * onCreate reads the extras, wires the views in initViews and calls getDateFilter, which posts a
 * select request. The shared apiResponseListener parses the reply, flattens it through
 * createAdapterData into a single row list and hands that list to both adapters; search, the
 * date/time filter and the status filter all rebuild that list from the master list held in data.
 * Tapping a header fetches the bill items and prints one barcode label per distinct item over
 * Bluetooth. The camera icon compares the locally stored scanned labels, which onResume reloads
 * into itemLabels and size, with the booking before it opens PickingBarcodeActivity.
 */
package logistics.saasbackend;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.common.api.CommonStatusCodes;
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
import logistics.saasbackend.api.models.BookingDetailsModel;
import logistics.saasbackend.api.models.Data;
import logistics.saasbackend.api.models.Databill;
import logistics.saasbackend.api.models.DatabillItem;
import logistics.saasbackend.api.models.Datainh;
import logistics.saasbackend.api.models.PickingData;
import logistics.saasbackend.api.models.PickingIdBill;
import logistics.saasbackend.api.models.PickingMaster;
import logistics.saasbackend.api.models.WarehouseDetail;
import logistics.saasbackend.service.ItemLabel;
import logistics.saasbackend.service.ItemServiceImpl;
import logistics.saasbackend.stickyheaders.OnHeaderClickListener;
import logistics.saasbackend.stickyheaders.StickyHeadersAdapter;
import logistics.saasbackend.stickyheaders.StickyHeadersBuilder;
import logistics.saasbackend.stickyheaders.StickyHeadersItemDecoration;
import logistics.saasbackend.utils.DDAlerts;
import logistics.saasbackend.utils.DatePickerFragment;
import logistics.saasbackend.utils.LogUtils;
import logistics.saasbackend.utils.SharedPrefUtils;
import logistics.saasbackend.utils.TimePickerFragment;
import logistics.saasbackend.zebraprinter.util.SettingsHelper;

import org.json.JSONObject;

/**
 * Screen state is kept in fields shared by the network listener, the filter handlers and the inner
 * adapters, so a change to one field's meaning touches several of these paths.
 */
public class PickingListActivity extends BaseActivity {
    /**
     * View types returned by InHouseAdapter.getItemViewType: HEADER for Datainh rows and CHILD for
     * PickingIdBill rows.
     */
    public static final int HEADER = 0;
    public static final int CHILD = 1;
    private ImageView home;
    TextView pickeditems;
    TextView loadeditems;
    private TextView daysTv, selectToDate;
    private RecyclerView bookingList;
    private TextView scanOrderCount, starttime, endtime, filter, history;
    private SearchView search;
    /**
     * searchString is null when no search applies. onCreate sets it from the "orderid" extra, and
     * while it is non-null getDateFilter sends the fixed 1900/01/01 range and each list reply
     * re-runs onSearch with it.
     */
    private String searchString = "", filterString = "";
    private SwipeRefreshLayout swipeRefreshLayout;
    private InHouseAdapter inHouseAdapter;
    private BookingHeaderAdapter headerAdapter;
    private View emptyView;
    TextView bookingItemName, date;
    /**
     * One request code serves both the scanned list and the barcode screen; onActivityResult
     * refetches the list whenever either returns CommonStatusCodes.SUCCESS.
     */
    int RC_BARCODE_CAPTURE = 9001;
    /**
     * Holds the last parsed list reply. Its master list is replaced by the result of
     * applyPickedItems, and onSearch and applyDateFilter filter from that list. It is null until
     * the first reply arrives, which is why the query listener and applyDateFilter return early.
     */
    private PickingData data;
    private Data data1;
    /**
     * Maps each pick/pack id to a summary copy built in createAdapterData (totals plus route,
     * shipment type and units). Header binding and scanBarCode read it. Entries are only added or
     * overwritten here.
     */
    private HashMap<String, PickingMaster> bookingHeader = new HashMap<>();
    private BookingHeaderAdapter.ViewHolder headerViewHolder1;
    private PickingMaster bookingItem1, bookingItem;
    /**
     * status comes from the "status" intent extra and picks the Packed or picking command in every
     * request; it also drives the list title and the cart checks.
     */
    private String idAwbMstr, status, fromstdate, tostdDate;
    /**
     * fromTime and toTime are the date filter bounds; null means not yet set. The date pickers,
     * the time pickers, the filter button and the applyDateFilter predicate all assign them.
     */
    private Date fromdate, todate, fromTime, toTime;
    private String DATE_FORMAT = "MM/dd/yy";
    private String TIME_FORMAT = "HH:mm:ss";
    private String text, text1;
    /**
     * Joins a date field (two-digit year) and a time with one space, for example a from-date text
     * followed by " 00:00:00", and parses the result with Locale.US.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT + " " + TIME_FORMAT, Locale.US);
    /**
     * Date-only format in the default locale, used for the default seven-day range and by the
     * to-date picker.
     */
    private SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(DATE_FORMAT);
    /**
     * Toggled by the filter button. The time pickers pass its current value to
     * applyDateFilter(boolean), so changing a time filters locally only while the toggle is on.
     */
    private boolean applyDateFilter;
    private boolean nearByFilter;
    private ItemServiceImpl itemService;
    /**
     * Labels already scanned into the local cart, loaded through ItemServiceImpl.getAll on a
     * background thread. The first entry is the reference that scanBarCode and onResume compare
     * against.
     */
    private List<ItemLabel> itemLabels = new ArrayList<>();
    private int picked, loaded;
    /**
     * Passed as true to applyPickedItems after each list reply, which keeps every master.
     */
    private boolean applyPickedItems = true;
    /**
     * Running insert index for createAdapterData; it is reset to zero at the start of each call.
     */
    private int totalItemsCount;
    /**
     * Number of cart labels as of the last onResume load. It gates the home button, the onResume
     * prompt and the checks in scanBarCode.
     */
    private int size = 0;
    private PickingData bookingData;


    /**
     * Each time the screen becomes visible the cart is reloaded, because the barcode and
     * scanned-list screens can change it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The database read runs in doInBackground; onPostExecute then updates the count view on
        // the UI thread with the size that was read.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // itemService is assigned only here, so the header binding and the delete branches
                // of scanBarCode depend on this task having run.
                itemService = new ItemServiceImpl(PickingListActivity.this);
                itemLabels = itemService.getAll();
                size = itemLabels.size();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                scanOrderCount.setText("" + size);
                // Labels scanned for another status are pending in the cart
                if (size > 0 && !itemLabels.get(0).getStatus().equalsIgnoreCase(status)) {
                    // Action 0 deletes every cart label in the background and finishes this
                    // screen; action 1 opens ScannedListActivity without waiting for a result.
                    DDAlerts.showAlert(PickingListActivity.this, "You have scanned " + status + " labels. Do you ignore them?", "Yes", "No", new DDAlerts.AlertListener() {
                        @Override
                        public void onClick(int action) {
                            switch (action) {
                                case 0:
                                    new AsyncTask<Void, Void, Void>() {
                                        @Override
                                        protected Void doInBackground(Void... params) {
                                            itemService.deleteAll();
                                            finish();
                                            return null;
                                        }
                                    }.execute();


                                    break;
                                case 1:
                                    Intent intent = new Intent(PickingListActivity.this, ScannedListActivity.class);
                                    startActivity(intent);
                                    break;
                            }
                        }
                    });
                }
            }
        }.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: searchString must be read before the first request, initViews sets
        // status and creates swipeRefreshLayout, and getDateFilter reads both.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_adapter);
        searchString = getIntent().getStringExtra("orderid");
        initViews();

        getDateFilter();


    }

    /**
     * Sends the list request for the current date fields and shows the refresh spinner until the
     * listener receives a reply.
     */
    public void getDateFilter() {
        swipeRefreshLayout.setRefreshing(true);
        PostData postData;
        // Packed uses the packing command; any other status uses the picking command.
        if (status.equalsIgnoreCase("Packed")){
            postData = new PostData("SelectPacking", PickingListActivity.this);
        }else {
            postData = new PostData("SelectPicking", PickingListActivity.this);
        }

        postData.put("opcreated", SharedPrefUtils.getUserId(PickingListActivity.this));
        // When an order id was passed in, both dates are sent as 1900/01/01 instead of the field
        // texts. Otherwise the MM/dd/yy texts of the two date fields are sent.
        if (searchString != null) {
            postData.put("Fromdate", "1900/01/01");
            postData.put("Todate", "1900/01/01");
        } else {
            postData.put("Fromdate", daysTv.getText().toString());
            postData.put("Todate", selectToDate.getText().toString());
        }
        // Request code 227 routes the reply to the list branch of apiResponseListener.
        new ApiRequest(PickingListActivity.this, apiResponseListener).request(227, postData);
    }

    /**
     * One listener handles every request on this screen and branches on the request code: 221 for
     * bill items to print, 227 for the list.
     */
    ApiResponseListener apiResponseListener = new ApiResponseListener() {
        @Override
        public void onResponseSuccess(boolean success, JSONObject jsonObject, int requestCode) {
            // The spinner stops on every reply that reaches this method, whatever its outcome.
            swipeRefreshLayout.setRefreshing(false);
            if (success == true) {
                switch (requestCode) {
                    // Reply to a header tap: bill items that are turned into barcode labels.
                    case 221:

                        data1 = new Gson().fromJson(jsonObject.optJSONObject("data").toString(), Data.class);
                        ArrayList<Databill> databillsList = new ArrayList<>();
                        List<BookingDetailsModel> inhdata = data1.getInhdata();
                        List<String> items = new ArrayList<>();
                        // The LinkedHashSet removes repeated label texts while keeping first-seen
                        // order, so each distinct text is printed once.
                        Set<String> uniqueItems = new LinkedHashSet<>();

                        for (BookingDetailsModel bookingDetailsModel : inhdata) {

                            List<Databill> databill = bookingDetailsModel.getDatabill();

                            for (Databill billList : databill) {
                                List<DatabillItem> databillItem = billList.getDatabillItem();
                                // Each item is stamped with its bill number and in-house id. Its
                                // label text is the package container when that is non-empty,
                                // otherwise the item name; for example items A (no container), B
                                // (container C1) and D (container C1) give texts A, C1, C1 and the
                                // set {A, C1}.
                                for (int i = 0; i < databillItem.size(); i++) {
                                    databillItem.get(i).setIdBillwrno(billList.getIdBillno());
                                    databillItem.get(i).setIdInh(bookingDetailsModel.getIdAwbInh());
                                    if (databillItem.get(i).getPackageContainer().isEmpty()) {
                                        items.add(databillItem.get(i).getItem());
                                    } else {
                                        items.add(databillItem.get(i).getPackageContainer());
                                    }
                                }
                                // items is not cleared between bills, so earlier texts are added
                                // again, but the set ignores those repeats.
                                uniqueItems.addAll(items);


                            }
                        }

                        // A failure to open the printer connection is only logged here;
                        // getConfigLabel closes it and opens a fresh one.
                        showProgress();
                        printerConnection = new BluetoothConnection(SettingsHelper.getBluetoothAddress(PickingListActivity.this));
                        try {
                            printerConnection.open();
                        } catch (ConnectionException e) {
                            e.printStackTrace();
                        }
                        // With no Bluetooth adapter, or with Bluetooth off, nothing is printed.
                        // The connection is closed and the spinner dismissed; when Bluetooth is
                        // off, the system enable dialog is also requested.
                        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                        if (bluetoothAdapter == null) {
                            closePrinterConnection();
                            dismissProgress();
                            Toast.makeText(getApplicationContext(), "Bluetooth Not Supported", Toast.LENGTH_SHORT).show();

                        } else if (!bluetoothAdapter.isEnabled()) {
                            Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBTIntent, 1);
                            Toast.makeText(getApplicationContext(), "Bluetooth Turned ON", Toast.LENGTH_SHORT).show();
                            closePrinterConnection();
                            dismissProgress();

                        } else {

                            getConfigLabel(uniqueItems);
                        }
                        break;
                    // List reply: builds the rows and header totals, then applies the status
                    // filter and any pending search.
                    case 227:


                        PickingData bookingDataDummy = new Gson().fromJson(jsonObject.optJSONObject("data").toString(), PickingData.class);

                        List<PickingMaster> bookingDataMaster = bookingDataDummy.getMaster();

                        // Copied into a new ArrayList so that createAdapterData gets the ArrayList
                        // type it expects.
                        ArrayList<PickingMaster> bookingDetailsNew = new ArrayList<PickingMaster>(bookingDataMaster);

                        data = bookingDataDummy;
                        // This call fills bookingHeader for every master; its row list is
                        // discarded because applyPickedItems rebuilds the rows and sets the
                        // adapters.
                        createAdapterData(bookingDetailsNew);

                        // applyPickedItems(true) keeps every master. The returned ArrayList
                        // becomes the master list that later casts in onSearch and applyDateFilter
                        // rely on.
                        data.setMaster(applyPickedItems(applyPickedItems));

                        // Re-applies the search that was active, such as the order id from the
                        // intent, to the freshly loaded data.
                        if (searchString != null) {
                            onSearch(searchString);

                        }
                        break;
                }
            } else {
                // Response codes 103 and 204 clear the list when the adapter exists; the empty
                // view is then shown by the check at the end of this method.
                if (jsonObject.optInt("ResposeCode") == 103 || jsonObject.optInt("ResposeCode") == 204) {
                    if (inHouseAdapter != null) {
                        LinkedList<PickingMaster> bookingItems = new LinkedList<>();
                        inHouseAdapter.setData(bookingItems);
                    }
                } else if (jsonObject.optString("ResposeCode").equalsIgnoreCase("null")) {
                    LinkedList<PickingMaster> bookingItems = new LinkedList<>();
                    inHouseAdapter.setData(bookingItems);
                    emptyView.setVisibility(inHouseAdapter == null || inHouseAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    // Every other unsuccessful reply is shown to the user through DDAlerts.
                    DDAlerts.showResponseError(PickingListActivity.this, jsonObject);
                }
            }
            // Shown when there is no adapter or it has no rows, and hidden otherwise, after every
            // reply.
            emptyView.setVisibility(inHouseAdapter == null || inHouseAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }

        // Transport failure: the current rows stay, and only the empty view and the spinner are
        // updated.
        @Override
        public void onResponseFailed(String errorMessage, int requestCode) {
            emptyView.setVisibility(inHouseAdapter == null || inHouseAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            swipeRefreshLayout.setRefreshing(false);
        }
    };

    /**
     * Filters the masters by a case-insensitive substring match on the pick/pack id and rebuilds
     * both adapters from the result.
     */
    public void onSearch(String search) {
        // Blank text clears searchString, so the next refresh sends the date range again.
        searchString = search.trim().isEmpty() ? null : search;


        Predicate<PickingMaster> filterRule = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            filterRule = new Predicate<PickingMaster>() {
                @Override
                public boolean test(PickingMaster booking) {
                    // Both sides are lower-cased with the default locale before the contains
                    // check.
                    return booking.getIdPickPack().toLowerCase(Locale.getDefault()).contains(search.toLowerCase(Locale.getDefault()));
                }

            };
        }
        // Reads the master list that applyPickedItems stored after the last list reply.
        ArrayList<PickingMaster> bookingDataMaster = (ArrayList<PickingMaster>) data.getMaster();
        ArrayList<PickingMaster> filteredData = bookingDataMaster;
        // Blank search text shows the full master list.
        if (!search.trim().isEmpty()) {
            filteredData = new ArrayList<>();
            for (int i = 0; i < bookingDataMaster.size(); i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (filterRule.test(bookingDataMaster.get(i))) {
                        filteredData.add(bookingDataMaster.get(i));
                    } else {
                        // Visibility set inside the loop is replaced by the check after the
                        // adapters are updated.
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // Rebuilding through createAdapterData also refreshes the header totals. Both adapters
        // receive the same list, so header positions line up with the rows.
        LinkedList<PickingMaster> tempDate = createAdapterData(filteredData);
        headerAdapter.setData(tempDate);
        inHouseAdapter.setData(tempDate);
        if (filteredData.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a copy of the master list of bookingData, or an empty list when there is none.
     */
    private LinkedList<PickingMaster> getAllItemList() {
        if (bookingData != null) {
            return new LinkedList<>(bookingData.getMaster());
        } else {
            return new LinkedList<>();
        }

    }

    /**
     * Header views carry the pick/pack id as their tag (set in
     * BookingHeaderAdapter.onBindViewHolder), so a header tap fetches that booking's bill items
     * and the camera tap starts the scan checks for it.
     */
    OnHeaderClickListener headerClickListener = new OnHeaderClickListener() {
        @Override
        public void onHeaderClick(View header, long position) {

            LogUtils.e(position + "\t" + header.getTag());

            getBookingItemDetails(String.valueOf(header.getTag()));

        }

        @Override
        public void onCamaraClick(View view) {
            scanBarCode(String.valueOf(view.getTag()));
        }
    };

    // Flattens masters into in-house rows followed by their bill rows, and caches header totals
    public LinkedList<PickingMaster> createAdapterData(ArrayList<PickingMaster> bookingDataMaster) {
        // Rows are appended in master order. For example, master M with Datainh D1 (bills B1
        // scanned 2 of 5, B2 1 of 3) and D2 (bill B3 0 of 4) gives rows D1, B1, B2, D2, B3. The
        // totals become 8/3 for D1, 4/0 for D2 and 12/3 for M.
        totalItemsCount = 0;
        LinkedList<PickingMaster> tempDate = new LinkedList<>();
        for (int i = 0; i < bookingDataMaster.size(); i++) {
            PickingMaster key = bookingDataMaster.get(i);
            List<Datainh> datainh = key.getDatainh();
            // A master whose datainh list is null adds no rows and no bookingHeader entry.
            if (datainh != null) {

                int datainhsize = 0;
                // This local size shadows the cart-size field of the same name.
                int size = 0;
                int scancount = 0;

                for (int j = 0; j < datainh.size(); j++) {

                    Datainh data = datainh.get(j);
                    // Every row gets its master's id, so BookingHeaderAdapter.getHeaderId groups
                    // the rows under that master.
                    data.setIdPickPack(key.getIdPickPack());
                    List<PickingIdBill> idbils = data.getIdBills();
                    size = idbils.size();

                    // The insert index always equals the current list size, so each add appends.
                    tempDate.add(totalItemsCount, data);
                    totalItemsCount++;
                    int bookingSize = 0;
                    int bookingTotal = 0;
                    for (int k = 0; k < size; k++) {
                        PickingIdBill bills = idbils.get(k);
                        bills.setIdPickPack(key.getIdPickPack());

                        bookingTotal = bookingTotal + bills.getScanedCount();
                        bookingSize += bills.getTotalCount();

                        tempDate.add(totalItemsCount, bills);
                        totalItemsCount++;
                    }
                    data.setTotalBookingCount(bookingSize);
                    data.setTotalBookingScanCount(bookingTotal);

                    datainhsize += bookingSize;
                    scancount += bookingTotal;

                }
                key.setTotalBookingCount(datainhsize);
                key.setTotalBookingScanCount(scancount);
                LogUtils.e("total:" + datainhsize + "\t scancount" + scancount);
                // A separate summary object keyed by id is stored, and a later master with the
                // same id overwrites it. The header totals and scanBarCode's route and unit checks
                // read from this copy.
                PickingMaster staticInhouseObject = new PickingMaster();
                staticInhouseObject.setTotalBookingScanCount(scancount);
                staticInhouseObject.setTotalBookingCount(datainhsize);
                staticInhouseObject.setDate(key.getDate());
                staticInhouseObject.setStatus(key.getStatus());
                staticInhouseObject.setDestination(key.getDestination());
                staticInhouseObject.setDestinationHub(key.getDestinationHub());
                staticInhouseObject.setSource(key.getSource());
                staticInhouseObject.setShimentType(key.getShimentType());
                staticInhouseObject.setDimunits(key.getDimunits());
                staticInhouseObject.setWtunits(key.getWtunits());
                bookingHeader.put(key.getIdPickPack(), staticInhouseObject);
            }
        }
        return tempDate;

    }

    /**
     * Resets the from-date text and the filter label, then sends the command named by the
     * "commandType" extra under request code 220.
     */
    private void getBookingItems() {
        swipeRefreshLayout.setRefreshing(true);
        daysTv.setText("");
        filter.setText("apply filter");
        String commandType = getIntent().getStringExtra("commandType");
        PostData postData = new PostData(commandType, PickingListActivity.this);
        postData.put("opcreated", SharedPrefUtils.getUserId(PickingListActivity.this));
        new ApiRequest(PickingListActivity.this, apiResponseListener).request(220, postData);
    }

    private void initViews() {
        scanOrderCount = (TextView) findViewById(R.id.scan_order_count);
        history = (TextView) findViewById(R.id.history_text);
        // status must be set before getDateFilter runs. It picks the screen title here and the
        // request commands later.
        status = getIntent().getStringExtra("status");

        if (status.equalsIgnoreCase("Packed")) {
            history.setText("Packing List");

        } else {
            history.setText("Picking List");
        }


        emptyView = (TextView) findViewById(R.id.list_empty);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.history_list_refresh);
        // Pull-to-refresh resends the list request with whatever the date fields hold at that
        // moment.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDateFilter();
            }
        });
        bookingList = (RecyclerView) findViewById(R.id.history_list);
        search = (SearchView) findViewById(R.id.search);

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.onActionViewExpanded();
            }
        });

        home = (ImageView) findViewById(R.id.home_image_view);
        home.setVisibility(View.VISIBLE);
        scanOrderCount.setVisibility(View.VISIBLE);
        // Opens the scanned list for a result only when the cart held labels at the last onResume
        // load; otherwise an alert is shown.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (size > 0) {
                    Intent intent = new Intent(PickingListActivity.this, ScannedListActivity.class);
                    startActivityForResult(intent, RC_BARCODE_CAPTURE);

                } else {
                    DDAlerts.showAlert(PickingListActivity.this, "Scanned list is Empty", getString(R.string.ok));
                }
            }
        });
        daysTv = (TextView) findViewById(R.id.selectdays);
        selectToDate = (TextView) findViewById(R.id.selecttodays);
        starttime = (TextView) findViewById(R.id.selectstart_time);
        endtime = (TextView) findViewById(R.id.selectend_time);
        filter = (TextView) findViewById(R.id.applyfilter);

        // The default range runs from seven days before today to today, both formatted MM/dd/yy.
        // Clearing the filter restores these same texts.
        Date currentDate = Calendar.getInstance().getTime();
        tostdDate = simpleDateFormat1.format(currentDate);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        Date weekAgoDate = calendar.getTime();
        fromstdate = simpleDateFormat1.format(weekAgoDate);

        daysTv.setText(fromstdate);
        selectToDate.setText(tostdDate);

        // Applying fills any missing bound with the whole day of the from-date (00:00:00 to
        // 23:59:00) and relabels the button "clear". Clearing restores the default range, empties
        // the time fields and drops both bounds. In both cases the list is fetched again.
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (daysTv.getText().toString().trim().isEmpty()) {
                    DDAlerts.showAlert(PickingListActivity.this, "Please select date", getString(R.string.ok));

                } else {
                    if (!applyDateFilter) {
                        if (fromTime == null) {
                            try {
                                // The from-date text is in MM/dd/yy, which matches the pattern of
                                // simpleDateFormat; a parse failure leaves the bound null.
                                fromTime = simpleDateFormat.parse(daysTv.getText().toString() + " " + "00:00:00");
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        if (toTime == null) {
                            try {
                                toTime = simpleDateFormat.parse(daysTv.getText().toString() + " " + "23:59:00");
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        filter.setText("clear");
                        applyDateFilter = !applyDateFilter;

                    } else {

                        applyDateFilter = !applyDateFilter;

                        filter.setText("apply filter");
                        daysTv.setText(fromstdate);
                        selectToDate.setText(tostdDate);
                        starttime.setText("");
                        endtime.setText("");

                        fromTime = null;
                        toTime = null;

                    }
                    getDateFilter();
                }
            }
        });

        // The sticky-header decoration draws headerAdapter over the rows of inHouseAdapter, so
        // both adapters must always receive the same row list.
        bookingList.setLayoutManager(new LinearLayoutManager(this));
        headerAdapter = new BookingHeaderAdapter();
        inHouseAdapter = new InHouseAdapter();

        // Stable ids are the row positions (see InHouseAdapter.getItemId).
        inHouseAdapter.setHasStableIds(true);

        StickyHeadersItemDecoration headers = new StickyHeadersBuilder()
                .setStickyHeadersAdapter(headerAdapter)
                .setAdapter(inHouseAdapter)
                .setRecyclerView(bookingList)
                .setOnHeaderClickListener(headerClickListener)
                .build();

        bookingList.setAdapter(inHouseAdapter);
        bookingList.addItemDecoration(headers);

        // Filtering runs on every text change. Both callbacks return false, so the SearchView
        // keeps its default handling.
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // No data is loaded before the first list reply, so the search is ignored until
                // then.
                if (data == null) return false;
                LogUtils.e(newText);
                onSearch(newText);
                return false;
            }
        });

        // The from-date picker allows past dates only and opens on the date currently shown.
        findViewById(R.id.selectdays).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DatePickerFragment datePickerFragment = new DatePickerFragment();
                datePickerFragment.setListener(new DatePickerFragment.DateListener() {

                    @Override
                    public void onDateSelected(String date, String displayDate) {
                        daysTv.setText(date);

                        try {
                            // The bounds are re-parsed with the current time fields. An empty
                            // field stands for the whole day, 00:00:00 to 23:59:00.
                            fromTime = simpleDateFormat.parse(daysTv.getText().toString() + " " + (starttime.getText().toString().trim().isEmpty() ? "00:00:00" : starttime.getText().toString()));
                            toTime = simpleDateFormat.parse(daysTv.getText().toString() + " " + (endtime.getText().toString().trim().isEmpty() ? "23:59:00" : endtime.getText().toString()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
                datePickerFragment.setFutureDateEnable(false);
                datePickerFragment.setPastDateEnable(true);
                datePickerFragment.setInputDate(daysTv.getText().toString(), DATE_FORMAT);
                datePickerFragment.show(getSupportFragmentManager(), datePickerFragment.getClass().getSimpleName());


            }
        });


        // The to-date picker allows past dates only; the chosen date is checked against the
        // from-date.
        findViewById(R.id.selecttodays).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerFragment datePickerFragment = new DatePickerFragment();
                datePickerFragment.setListener(new DatePickerFragment.DateListener() {
                    @Override
                    public void onDateSelected(String date, String displayDate) {
                        selectToDate.setText(date);
                        try {
                            // Both bounds are overwritten with date-only values (midnight), which
                            // replaces any times chosen earlier.
                            fromTime = simpleDateFormat1.parse(daysTv.getText().toString());
                            toTime = simpleDateFormat1.parse(selectToDate.getText().toString());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (daysTv.getText().toString().isEmpty()) {
                            Toast.makeText(PickingListActivity.this, "please select fromdate date", Toast.LENGTH_LONG).show();
                        } else if (fromTime.getTime() != toTime.getTime() && toTime.getTime() <= fromTime.getTime()) {
                            Toast.makeText(PickingListActivity.this, "please select future date", Toast.LENGTH_LONG).show();
                            selectToDate.setText("");
                        } else {
                            selectToDate.setText(date);

                        }

                    }
                });
                datePickerFragment.setFutureDateEnable(false);
                datePickerFragment.setPastDateEnable(true);
                datePickerFragment.setInputDate(selectToDate.getText().toString(), DATE_FORMAT);
                datePickerFragment.show(getSupportFragmentManager(), datePickerFragment.getClass().getSimpleName());


            }
        });

        // The start-time picker needs a from-date. The picked time is joined to that date before
        // it is compared with the end bound.
        findViewById(R.id.selectstart_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                TimePickerFragment timePickerFragment = new TimePickerFragment();
                timePickerFragment.setListener(new TimePickerFragment.TimeListener() {
                    @Override
                    public void onTimeSelected(final String time, String displayTime) {
                        text = time;
                        if (daysTv.getText().toString().trim().isEmpty()) {
                            Toast.makeText(PickingListActivity.this, "Please select date", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                Date picked = simpleDateFormat.parse(daysTv.getText().toString() + " " + time);
                                // With no end bound, the start is accepted and the method returns
                                // before the local filter runs.
                                if (toTime == null) {
                                    fromTime = picked;
                                    starttime.setText(text);
                                    return;
                                } else if (toTime != null && picked.getTime() < toTime.getTime()) {
                                    fromTime = picked;
                                    starttime.setText(text);
                                } else {
                                    DDAlerts.showToast(getApplicationContext(), "Please select past time.");
                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // Re-filters locally with the current toggle state; when the toggle is
                            // off, the full master list is shown.
                            applyDateFilter(applyDateFilter);
                        }
                    }
                });
                timePickerFragment.setInputTime(starttime.getText().toString(), TIME_FORMAT);
                timePickerFragment.show(getSupportFragmentManager(), timePickerFragment.getClass().getSimpleName());

            }
        });

        // The end-time picker needs a start bound. The end is joined to the from-date and must be
        // strictly later than the start.
        endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimePickerFragment timePickerFragment = new TimePickerFragment();
                timePickerFragment.setListener(new TimePickerFragment.TimeListener() {
                    @Override
                    public void onTimeSelected(String time, String displayTime) {
                        text1 = time;
                        if (fromTime == null) {
                            Toast.makeText(PickingListActivity.this, "Please select start time", Toast.LENGTH_SHORT).show();

                        } else {
                            try {
                                Date picked = simpleDateFormat.parse(daysTv.getText().toString() + " " + time);
                                if (fromTime.getTime() < picked.getTime()) {
                                    toTime = picked;
                                    endtime.setText(text1);
                                } else {
                                    DDAlerts.showToast(getApplicationContext(), "Please select future time.");
                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            applyDateFilter(applyDateFilter);
                        }
                    }
                });
                timePickerFragment.setInputTime(endtime.getText().toString(), TIME_FORMAT);
                timePickerFragment.show(getSupportFragmentManager(), timePickerFragment.getClass().getSimpleName());

            }
        });
    }

    /**
     * Filters the loaded masters by creation date between fromTime and toTime, without a network
     * request.
     */
    private void applyDateFilter(final boolean isCheckedFilter) {
        if (data == null) return;
        // Booking dates are parsed with a four-digit-year pattern, unlike the two-digit-year
        // pattern used for the date fields.
        final SimpleDateFormat date = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Predicate<PickingMaster> filterRule = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            filterRule = new Predicate<PickingMaster>() {
                @Override
                public boolean test(PickingMaster booking) {
                    String creationDate = booking.getDate();
                    Date bookingData = null;
                    try {
                        bookingData = date.parse(creationDate);

                        // A missing bound is filled, and kept in the field, as the start or end of
                        // the from-date's day.
                        if (fromTime == null) {
                            fromTime = date.parse(daysTv.getText().toString() + " " + "00:00:00");
                        }
                        if (toTime == null) {
                            toTime = date.parse(daysTv.getText().toString() + " " + "23:59:00");
                        }

                        // after and before are both exclusive. With bounds of 00:00:00 and
                        // 23:59:00, a booking at exactly 00:00:00 or at 23:59:30 is dropped.
                        if (bookingData.after(fromTime) && bookingData.before(toTime)) {
                            return true;
                        } else {
                            return false;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    return false;
                }

            };
        }
        ArrayList<PickingMaster> bookingDataMaster = (ArrayList<PickingMaster>) data.getMaster();
        ArrayList<PickingMaster> filteredData = bookingDataMaster;
        // Filtering runs only when both bounds are set and the toggle is on; otherwise every
        // master is kept.
        if (fromTime != null && toTime != null && isCheckedFilter) {
            filteredData = new ArrayList<>();
            for (int i = 0; i < bookingDataMaster.size(); i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (filterRule.test(bookingDataMaster.get(i))) {
                        filteredData.add(bookingDataMaster.get(i));
                    }
                }
            }
        }


        if (filteredData.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        // The rows and header totals are rebuilt from the filtered masters, and both adapters get
        // the same list.
        LinkedList<PickingMaster> tempDate = createAdapterData(filteredData);

        headerAdapter.setData(tempDate);
        inHouseAdapter.setData(tempDate);
    }

    /**
     * With isChecked true every master is kept. With false, only masters whose status exactly
     * matches the "status" extra (case-sensitive) are kept. The adapters are updated and the kept
     * list is returned for the caller to store.
     */
    private ArrayList<PickingMaster> applyPickedItems(final boolean isChecked) {
        Predicate<PickingMaster> filterRule = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            filterRule = new Predicate<PickingMaster>() {
                @Override
                public boolean test(PickingMaster booking) {
                    String bookingStatus = booking.getStatus();

                    // The predicate also retitles the screen: "Not Picked" gives the picking title
                    // and any other value the packing title.
                    String commandType = getIntent().getExtras().getString("status");

                    if (commandType.equals("Not Picked")) {

                        history.setText("Picking List");
                    } else {
                        history.setText("Packing List");
                    }
                    return commandType.equals(bookingStatus);
                }
            };
        }

        ArrayList<PickingMaster> bookingDataMaster = (ArrayList<PickingMaster>) data.getMaster();
        ArrayList<PickingMaster> filteredData = bookingDataMaster;
        if (!isChecked) {
            filteredData = new ArrayList<>();
            for (int i = 0; i < bookingDataMaster.size(); i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (filterRule.test(bookingDataMaster.get(i))) {
                        filteredData.add(bookingDataMaster.get(i));
                    }
                }
            }

        }
        LinkedList<PickingMaster> tempDate = createAdapterData(filteredData);
        headerAdapter.setData(tempDate);
        inHouseAdapter.setData(tempDate);

        // The caller stores this list as the master list, so any masters removed here stay out of
        // later searches and filters.
        return filteredData;
    }


    // Already scanned labels must match the new booking's status, route, shipment type and units
    private void scanBarCode(String idBookingMstr) {
        // Reads the summary that createAdapterData stored for this id.
        PickingMaster key = bookingHeader.get(idBookingMstr);
        // An empty cart skips every check. Otherwise only the first cart label is compared, in
        // this order: status, source, destination (the label's country), destination hub, shipment
        // type, dimension units and weight units. The first mismatch shows its own alert.
        if (size > 0) {
            ItemLabel itemLabel = itemLabels.get(0);
            boolean statu = itemLabel.getStatus().equalsIgnoreCase(status);
            if (statu) {
                boolean source = itemLabel.getSource().equalsIgnoreCase(key.getSource());
                if (source) {
                    boolean country = itemLabel.getCountry().equalsIgnoreCase(key.getDestination());
                    if (country) {
                        boolean destinationhub = itemLabel.getDestinationhub().equalsIgnoreCase(key.getDestinationHub());
                        if (destinationhub) {
                            boolean shipmentType = itemLabel.getShipmentType().equalsIgnoreCase(key.getShimentType());
                            if (shipmentType) {
                                boolean dimunits = itemLabel.getDimunits().equalsIgnoreCase(key.getDimunits());
                                if (dimunits) {
                                    boolean wtunits = itemLabel.getWtunits().equalsIgnoreCase(key.getWtunits());
                                    if (wtunits) {
                                        // Every field matched, so the duplicate check and the scan
                                        // screen follow.
                                        launchBarcodeActivity(idBookingMstr, key);
                                    } else {
                                        // In each mismatch alert, action 0 clears the cart in the
                                        // background, finishes this screen and restarts it with
                                        // the same intent; action 1 opens the scanned list for a
                                        // result.
                                        DDAlerts.showAlert(PickingListActivity.this, "weight units must be same.Do you want to ignore those scanned lables?", "Yes", "No", new DDAlerts.AlertListener() {
                                            @Override
                                            public void onClick(int action) {
                                                switch (action) {

                                                    case 0:
                                                        new AsyncTask<Void, Void, Void>() {

                                                            @Override
                                                            protected Void doInBackground(Void... voids) {
                                                                itemService.deleteAll();
                                                                finish();
                                                                startActivity(getIntent());
                                                                return null;
                                                            }


                                                        }.execute();
                                                        break;
                                                    case 1:

                                                        Intent intent = new Intent(PickingListActivity.this, ScannedListActivity.class);
                                                        startActivityForResult(intent, RC_BARCODE_CAPTURE);

                                                        break;
                                                }
                                            }
                                        });

                                    }

                                } else {
                                    // Dimension units differ, while status, route and shipment
                                    // type matched.
                                    DDAlerts.showAlert(PickingListActivity.this, "Dimension units must be same. Do you want to ignore those scanned labels?", "Yes", "No", new DDAlerts.AlertListener() {
                                        @Override
                                        public void onClick(int action) {
                                            switch (action) {

                                                case 0:
                                                    new AsyncTask<Void, Void, Void>() {

                                                        @Override
                                                        protected Void doInBackground(Void... voids) {
                                                            itemService.deleteAll();
                                                            finish();
                                                            startActivity(getIntent());
                                                            return null;
                                                        }


                                                    }.execute();
                                                    break;
                                                case 1:

                                                    Intent intent = new Intent(PickingListActivity.this, ScannedListActivity.class);
                                                    startActivityForResult(intent, RC_BARCODE_CAPTURE);

                                                    break;
                                            }
                                        }
                                    });
                                }
                            } else {
                                // The message names the shipment type of the cart label, not the
                                // type of the new booking.
                                DDAlerts.showAlert(PickingListActivity.this, "You have scanned " + itemLabel.getShipmentType() + " type shipment previously. Do you want to ignore those scanned labels?", "Yes", "No", new DDAlerts.AlertListener() {
                                    @Override
                                    public void onClick(int action) {
                                        switch (action) {

                                            case 0:
                                                new AsyncTask<Void, Void, Void>() {

                                                    @Override
                                                    protected Void doInBackground(Void... voids) {
                                                        itemService.deleteAll();
                                                        finish();
                                                        startActivity(getIntent());
                                                        return null;
                                                    }


                                                }.execute();
                                                break;
                                            case 1:

                                                Intent intent = new Intent(PickingListActivity.this, ScannedListActivity.class);
                                                startActivityForResult(intent, RC_BARCODE_CAPTURE);

                                                break;
                                        }
                                    }
                                });
                            }
                        } else {
                            // Destination hub differs, while status, source and destination
                            // matched.
                            DDAlerts.showAlert(PickingListActivity.this, "DestinationHub must be same. Do you want to ignore those scanned labels?", "Yes", "No", new DDAlerts.AlertListener() {
                                @Override
                                public void onClick(int action) {
                                    switch (action) {

                                        case 0:
                                            new AsyncTask<Void, Void, Void>() {

                                                @Override
                                                protected Void doInBackground(Void... voids) {
                                                    itemService.deleteAll();
                                                    finish();
                                                    startActivity(getIntent());
                                                    return null;
                                                }


                                            }.execute();
                                            break;
                                        case 1:

                                            Intent intent = new Intent(PickingListActivity.this, ScannedListActivity.class);
                                            startActivityForResult(intent, RC_BARCODE_CAPTURE);

                                            break;
                                    }
                                }
                            });
                        }
                    } else {
                        // The message names the cart label's country, which is compared with the
                        // booking's destination.
                        DDAlerts.showAlert(PickingListActivity.this, "You have scanned " + itemLabel.getCountry() + " destination previously. Do you want to ignore those scanned labels?", "Yes", "No", new DDAlerts.AlertListener() {
                            @Override
                            public void onClick(int action) {
                                switch (action) {

                                    case 0:
                                        new AsyncTask<Void, Void, Void>() {

                                            @Override
                                            protected Void doInBackground(Void... voids) {
                                                itemService.deleteAll();
                                                finish();
                                                startActivity(getIntent());
                                                return null;
                                            }


                                        }.execute();
                                        break;
                                    case 1:

                                        Intent intent = new Intent(PickingListActivity.this, ScannedListActivity.class);
                                        startActivityForResult(intent, RC_BARCODE_CAPTURE);

                                        break;
                                }
                            }
                        });
                    }
                } else {
                    // Source differs, while status matched.
                    DDAlerts.showAlert(PickingListActivity.this, "Source must be same. Do you want to ignore those scanned labels?", "Yes", "No", new DDAlerts.AlertListener() {
                        @Override
                        public void onClick(int action) {
                            switch (action) {

                                case 0:
                                    new AsyncTask<Void, Void, Void>() {

                                        @Override
                                        protected Void doInBackground(Void... voids) {
                                            itemService.deleteAll();
                                            finish();
                                            startActivity(getIntent());
                                            return null;
                                        }


                                    }.execute();
                                    break;
                                case 1:

                                    Intent intent = new Intent(PickingListActivity.this, ScannedListActivity.class);
                                    startActivityForResult(intent, RC_BARCODE_CAPTURE);

                                    break;
                            }
                        }
                    });
                }
            } else {
                // The cart holds labels scanned for another status; the message names that status.
                DDAlerts.showAlert(PickingListActivity.this, "You have scanned " + itemLabel.getStatus() + " labels previously. Do you want to ignore those scanned labels?", "Yes", "No", new DDAlerts.AlertListener() {
                    @Override
                    public void onClick(int action) {
                        switch (action) {

                            case 0:
                                new AsyncTask<Void, Void, Void>() {

                                    @Override
                                    protected Void doInBackground(Void... voids) {
                                        itemService.deleteAll();
                                        finish();
                                        startActivity(getIntent());
                                        return null;
                                    }


                                }.execute();
                                break;
                            case 1:

                                Intent intent = new Intent(PickingListActivity.this, ScannedListActivity.class);
                                startActivityForResult(intent, RC_BARCODE_CAPTURE);

                                break;
                        }
                    }
                });
            }
        } else {
            // No labels in the cart, so there is nothing to compare against.
            launchBarcodeActivity(idBookingMstr, key);
        }


    }

    /**
     * Stops with an alert when any cart label already carries this order number
     * (case-insensitive). Otherwise it opens the scan screen with the booking's status, route,
     * units and shipment type, the same fields that scanBarCode compares.
     */
    private void launchBarcodeActivity(String idBookingMstr, PickingMaster key) {
        for (int i = 0; i < itemLabels.size(); i++) {
            if (itemLabels.get(i).getOrderNumber().equalsIgnoreCase(idBookingMstr)) {


                DDAlerts.showAlert(PickingListActivity.this, "Scan Completed And this item is in Cart", "ok");

                return;
            }

        }


        Intent openCameraIntent = new Intent(PickingListActivity.this, PickingBarcodeActivity.class);
        openCameraIntent.putExtra("AutoFocus", true);
        openCameraIntent.putExtra("UseFlash", false);
        openCameraIntent.putExtra("BookingID", idBookingMstr);
        openCameraIntent.putExtra("Status", key.getStatus());
        openCameraIntent.putExtra("Destination", key.getDestination());
        openCameraIntent.putExtra("Source", key.getSource());
        openCameraIntent.putExtra("DestinationHub", key.getDestinationHub());
        openCameraIntent.putExtra("Dimunits", key.getDimunits());
        openCameraIntent.putExtra("Wtunits", key.getWtunits());
        openCameraIntent.putExtra("ShipmentType", key.getShimentType());
        // The scan screen reports back through onActivityResult with RC_BARCODE_CAPTURE.
        startActivityForResult(openCameraIntent, RC_BARCODE_CAPTURE);

        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // On a successful return from the scan or scanned-list screen, the list is fetched again
        // so that the scanned counts are current.
        if (requestCode == RC_BARCODE_CAPTURE) {

            if (resultCode == CommonStatusCodes.SUCCESS) {
                getDateFilter();

                if (data != null) {
                    Barcode barcode = data.getParcelableExtra("Barcode");
                }
            }
        } else {
            // Other request codes, such as the Bluetooth enable request, go to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }

        // The empty view is updated after every result, matching the adapter's current row count.
        emptyView.setVisibility(inHouseAdapter == null || inHouseAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }


    /**
     * Asks for the bill items of one pick/pack id; the reply comes back under request code 221 and
     * leads to printing.
     */
    private void getBookingItemDetails(String idMstBook) {

        swipeRefreshLayout.setRefreshing(true);
        PostData postData;
        if (status.equalsIgnoreCase("Packed")) {
            postData = new PostData("SelectforbillListPack", PickingListActivity.this);
        } else {
            postData = new PostData("SelectforbillListPick", PickingListActivity.this);
        }

        postData.put("PickPackId", idMstBook);
        new ApiRequest(PickingListActivity.this, this.apiResponseListener).request(221, postData);

    }


    /**
     * Sticky-header adapter that binds one header per pick/pack id over the shared row list.
     */
    public class BookingHeaderAdapter implements StickyHeadersAdapter<BookingHeaderAdapter.ViewHolder> {
        /**
         * The same list that InHouseAdapter shows; each row carries the id of its master, stamped
         * in createAdapterData.
         */
        private LinkedList<PickingMaster> data = null;
        private int length = 0;

        @Override
        public BookingHeaderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.inflate_booking_item, parent, false);
            return new BookingHeaderAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final BookingHeaderAdapter.ViewHolder holder, final int position) {

            // The holder bound last is kept in an activity field.
            headerViewHolder1 = holder;
            headerViewHolder1.bookingItemName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(PickingListActivity.this, "hi", Toast.LENGTH_SHORT).show();


                }
            });
            if (data == null) return;
            // Reads the row at this position; the header shows that row's pick/pack id.
            PickingMaster booking = data.get(position);
           final String id = booking.getIdPickPack();

            int total = booking.getTotalBookingCount();

            holder.bookingItemName.setText(id);
            LogUtils.e("" + booking.getDate());
            // Totals come from the bookingHeader summary and not from the row. Every row comes
            // from a master that createAdapterData also stored there, so the lookup finds an
            // entry.
            bookingItem1 = bookingHeader.get(id);
            int totalBooking = bookingItem1.getTotalBookingScanCount();
            int bookingCount = bookingItem1.getTotalBookingCount();
            // Logs the scanned percentage, for example 3 of 12 gives 25.0. Zero scanned logs 0
            // without dividing.
            LogUtils.e(position + "progress" + ((totalBooking != 0) ? (float) totalBooking / bookingCount * 100 : 0));
            // This tag is the id that headerClickListener reads back on a tap.
            holder.itemView.setTag("" + id);
            holder.loadeditems.setText(String.format(getString(R.string.total_items), bookingCount));
            holder.pickeditems.setText(String.format(getString(R.string.status_items), bookingItem1.getStatus(), totalBooking));
            holder.date.setText(bookingItem1.getDate());

            // Refreshes itemLabels in the background. The loop below reads the list as it is now,
            // so a change shows on a later bind.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    itemLabels = itemService.getAll();
                    return null;
                }

            }.execute();

            // Full progress when this booking is already in the cart
            holder.bookingItemProgress.setProgress(0);
            for (ItemLabel items : itemLabels) {
                String orderNumber = items.getOrderNumber();
                // Order numbers are matched case-insensitively, and the first match sets full
                // progress and ends the bind.
                if (id.equalsIgnoreCase(orderNumber)) {
                    holder.bookingItemProgress.setProgress(100);
                    return;
                }
            }

        }

        public void updatebookingdata(int position) {
            bookingItemName.setText(String.format(getString(R.string.booking), idAwbMstr));
            int total = data.get(position).getTotalBookingCount();
            loadeditems.setText(String.format(getString(R.string.total_items), total));
        }

        /**
         * Consecutive rows with equal ids return the same hash, so they share one header; without
         * data, 0 is returned.
         */
        @Override
        public long getHeaderId(int position) {
            if (data == null) return 0;
            return data.get(position).getIdPickPack().hashCode();
        }

        public void setData(LinkedList<PickingMaster> data) {
            this.data = data;
        }

        /**
         * Holds the header views. The root of the inflated header layout must be a RelativeLayout
         * for the cast below to succeed.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ProgressBar bookingItemProgress;
            TextView bookingItemName;
            TextView  date;
            TextView loadeditems;
            TextView pickeditems;
            TextView cartitems;

            public ViewHolder(View itemView) {
                super(itemView);
                bookingItemProgress = (ProgressBar) itemView.findViewById(R.id.booking_item_progress);
                bookingItemName = (TextView) itemView.findViewById(R.id.booking_item_name);

                date = (TextView) itemView.findViewById(R.id.date);
                loadeditems = (TextView) itemView.findViewById(R.id.loaded_items);
                pickeditems = (TextView) itemView.findViewById(R.id.picked_items);
                cartitems = (TextView) itemView.findViewById(R.id.cart_items);
                RelativeLayout relativeLayout = (RelativeLayout) itemView;
                bookingItemName = (TextView) relativeLayout.findViewById(R.id.booking_item_name);
                bookingItemName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(PickingListActivity.this, "hello", Toast.LENGTH_SHORT).show();


                    }
                });
            }
        }
    }

    /**
     * Row adapter over the flattened list, in which Datainh rows and PickingIdBill rows alternate
     * as createAdapterData laid them out.
     */
    public class InHouseAdapter extends RecyclerView.Adapter<InHouseAdapter.ViewHolder> {
        private LinkedList<PickingMaster> bookingItems;

        /**
         * Position of the one expanded bill row. It starts at 0, and -1 means that no row is
         * expanded.
         */
        private int currentPosition = 0;

        private boolean warehousevisibility = false;

        private int totalItemsCount;

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView inhouse;
            ImageView inhouseStatus;

            public ViewHolder(View itemView1) {
                super(itemView1);
                inhouse = (TextView) itemView1.findViewById(R.id.house_receipt1);
                inhouseStatus = (ImageView) itemView1.findViewById(R.id.house_receipt_status);

            }
        }

        /**
         * Extends the in-house holder, so onCreateViewHolder can return either kind as
         * InHouseAdapter.ViewHolder.
         */
        private class WareHolder extends ViewHolder implements View.OnClickListener {
            TextView warehouse;
            ImageView downarrow;
            private final RelativeLayout expand;
            LinearLayout warehouseproper;
            private final RecyclerView recyclerView;

            public WareHolder(View itemView) {
                super(itemView);
                warehouse = (TextView) itemView.findViewById(R.id.warehouse_recept);
                expand = (RelativeLayout) itemView.findViewById(R.id.expand);
                recyclerView = (RecyclerView) itemView.findViewById(R.id.reccylerview);
                downarrow = (ImageView) itemView.findViewById(R.id.downarrow);
                warehouseproper = (LinearLayout) itemView.findViewById(R.id.warehouseproperties);
            }

            @Override
            public void onClick(View view) {


            }
        }

        @Override
        public InHouseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The type comes from getItemViewType, which returns only HEADER or CHILD, so one of
            // the two cases always applies.
            switch (viewType) {
                case HEADER:


                    final View itemView = layoutInflater.inflate(R.layout.inflate_inhouse_receipt, parent, false);
                    return new ViewHolder(itemView);
                case CHILD:

                    final View itemViewInner = layoutInflater.inflate(R.layout.inflate_warehouse_receipt_two, parent, false);
                    return new WareHolder(itemViewInner);


            }

            return null;
        }

        private WareHolder headerViewHolder1;


        @Override
        public void onBindViewHolder(final InHouseAdapter.ViewHolder holder, final int position) {
            // This is the same instanceof test that getItemViewType uses, so the holder here was
            // created as a WareHolder.
            if (bookingItems.get(position) instanceof PickingIdBill) {
                headerViewHolder1 = ((WareHolder) holder);
                final PickingIdBill key = (PickingIdBill) bookingItems.get(position);
                key.getIdBills();
                // A new nested adapter lists this bill's warehouse details on every bind.
                List<WarehouseDetail> warehouseDetailList = key.getWarehouseDetails();
                // The bill label shows the bill id and its total count.
                headerViewHolder1.warehouse.setText(String.format(getString(R.string.warehouse_recept), key.getIdBill(), key.getTotalCount()));
                LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(PickingListActivity.this);
                linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
                headerViewHolder1.recyclerView.setLayoutManager(linearLayoutManager1);
                RackShelveLocationDropdownsDialogAdapter bookingStatuVhCustomizeDialogAdapter = new RackShelveLocationDropdownsDialogAdapter(warehouseDetailList);
                bookingStatuVhCustomizeDialogAdapter.setData(warehouseDetailList);
                headerViewHolder1.recyclerView.setAdapter(bookingStatuVhCustomizeDialogAdapter);
                if (currentPosition == position) {
                    headerViewHolder1.warehouseproper.setVisibility(View.VISIBLE);
                   headerViewHolder1.downarrow.setImageResource(R.drawable.upimage);

                }else {
                    headerViewHolder1.warehouseproper.setVisibility(View.GONE);
                    headerViewHolder1.downarrow.setImageResource(R.drawable.downarrow);
                }

                // The expanded state is taken at bind time and captured by the click handler
                // below.
                final boolean expanded = position == currentPosition;

                ((WareHolder) holder).warehouseproper.setVisibility(expanded ? View.VISIBLE : View.GONE);
                ((WareHolder) holder).expand.setActivated(expanded);

                // Toggles this bill's warehouse details; only one row is expanded at a time
                ((WareHolder) holder).expand.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                // Tapping the expanded row collapses it (-1); tapping any other
                                // row expands that row instead. For example, with row 3 open, a
                                // tap on row 5 sets 5, and the full rebind closes row 3.
                                currentPosition = expanded ? -1 : position;

                                notifyDataSetChanged();
                            }


                        }
                );
            } else {
                // Rows that are not bills were added as Datainh by createAdapterData.
                Datainh key = (Datainh) bookingItems.get(position);

                holder.inhouse.setText(String.format(getString(R.string.in_house_receipt_status), key.getIdAwbInh()));


                // The status icon is enabled only when all items are scanned; for example 8 of 8
                // enables it and 3 of 8 disables it.
                holder.inhouseStatus.setEnabled(key.getTotalBookingScanCount() == key.getTotalBookingCount());
            }

        }


        @Override
        public int getItemViewType(int position) {
            // Before any data is set, HEADER is returned.
            if (bookingItems != null) {
                return bookingItems.get(position) instanceof PickingIdBill ? CHILD : HEADER;
            } else {
                return HEADER;
            }
        }

        @Override
        public int getItemCount() {
            return (bookingItems != null) ? bookingItems.size() : 0;
        }

        /**
         * Replaces the row list and rebinds every visible row.
         */
        public void setData(LinkedList<PickingMaster> bookingItems) {
            this.bookingItems = bookingItems;
            notifyDataSetChanged();
        }

        /**
         * The id is the position, which with setHasStableIds(true) keeps ids stable only while the
         * list is unchanged.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Nested adapter listing the location, name, rack, shelf, zone and measure of each warehouse
     * detail of a bill.
     */
    public class RackShelveLocationDropdownsDialogAdapter extends RecyclerView.Adapter<RackShelveLocationDropdownsDialogAdapter.ViewHolder> {
        List<WarehouseDetail> arrayList;

        public RackShelveLocationDropdownsDialogAdapter(List<WarehouseDetail> arrayList) {
            this.arrayList = arrayList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View convertView = LayoutInflater.from(PickingListActivity.this).inflate(R.layout.rackshelvelocationdropdownsdialog_adapter_history, viewGroup, false);
            return new ViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int i) {
            holder.warehouseLoc.setText(String.format(getString(R.string.warehouseLoc), arrayList.get(i).getWarehouseLoc()));
            holder.warehouseName.setText(String.format(getString(R.string.warehouseName), arrayList.get(i).getWarehouseName()));
            holder.warehouseRack.setText(String.format(getString(R.string.warehouseRack), arrayList.get(i).getWarehouseRack()));
            holder.warehouseShelve.setText(String.format(getString(R.string.warehouseShelve), arrayList.get(i).getWarehouseShelve()));
            holder.warehouseZone.setText(String.format(getString(R.string.warehouseZone), arrayList.get(i).getWarehouseZone()));
            // The measure is converted to text before it is formatted.
            holder.idkMeasure.setText(String.format(getString(R.string.idkmeasure), String.valueOf(arrayList.get(i).getIdkMeasure())));
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows.
            if (arrayList == null) {
                return 0;
            } else {
                return arrayList.size();
            }
        }

        public void setData(List<WarehouseDetail> arrayList) {
            this.arrayList = arrayList;
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView warehouseLoc;
            private final TextView warehouseName;
            private final TextView warehouseRack;
            private final TextView warehouseZone;
            private final TextView warehouseShelve;
            private final TextView idkMeasure;

            public ViewHolder(View itemView) {
                super(itemView);
                warehouseLoc = itemView.findViewById(R.id.warehouseLoc);
                warehouseName = itemView.findViewById(R.id.warehouseName);
                warehouseRack = itemView.findViewById(R.id.warehouseRack);
                warehouseZone = itemView.findViewById(R.id.warehouseZone);
                warehouseShelve = itemView.findViewById(R.id.warehouseShelve);
                idkMeasure = itemView.findViewById(R.id.idkmeasure);

            }
        }
    }

    // Prints one Code 39 barcode label per item over the Zebra Bluetooth connection
    private void getConfigLabel(Set<String> labelItems) {

        // The spinner shown by the listener is dismissed before printing starts.
        dismissProgress();

        String cpcl = "^FD" + "" + "^FS";
        String printerCommands = String.format("^XA^ILR:SAMPLE.GRF^FS^FO150,125^ADN,36,20^FDAcme Printing^FS^FO60,330^ADN,36,20^FD14042^FS^FO400,330^ADN,36,20^FDScrew^FS^FO70,480^BY4^B3N,,200^FD12345678^FS^FO150,800^ADN,36,20^FDMacks Fabricating^FS^XZ");
        String printerCommandssss = String.format("^XA^POI^LL600\n" +
                "^LH0,0^LRN\n" +
                " \n" +
                "^FO50,470\n" +
                "^B3N^BCN,100,Y,N\n" +
                "^FD123456^FS\n" +
                " \n" +
                "^XZ\n" +
                "\n");
        String printerCommandsss = String.format("^XA\n" +
                "^LH0,0^LRN\n" +
                "^FO100,403\n" +
                "^BY4^BCN,300,Y,N\n" +
                "^FD&gt;:A^FS\n" +
                "^XZ\n" +
                "\n");

        // The connection opened in the listener is closed and replaced by a new one for the same
        // Bluetooth address from SettingsHelper.
        closePrinterConnection();
        printerConnection = new BluetoothConnection(SettingsHelper.getBluetoothAddress(PickingListActivity.this));
        try {
            printerConnection.open();
        } catch (ConnectionException e) {
            e.printStackTrace();
        }
        try {

            printerConnection.open();


            // The set is walked in insertion order, so labels print in the order the items were
            // first seen.
            for (String key : labelItems) {

                printerConnection.open();

                String data = ("^FD" + key + "^FS");


                // Each item is sent as its own ZPL format (^XA to ^XZ) with a Code 39 field; for
                // example two distinct items give two separate writes.
                cpcl = ("^XA^POI^PW900^MNN^LL210^LH0,5^FO10,80^B3N,N,40,Y,N" + data + "^XZ");

                try {
                    // A failed write is logged and the loop moves on to the next item.
                    printerConnection.write(cpcl.getBytes());

                } catch (ConnectionException e) {
                    e.printStackTrace();
                }


            }
            closePrinterConnection();
        } catch (ConnectionException e) {
            dismissProgress();
            closePrinterConnection();
            Toast.makeText(this, "blutooth turned on other device", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    /**
     * Does nothing when no connection exists; a failed close is only logged.
     */
    private void closePrinterConnection() {
        if (printerConnection != null) {
            try {
                printerConnection.close();
            } catch (ConnectionException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared by the bill-items branch of the listener and getConfigLabel; each print run replaces
     * it with a new connection.
     */
    private Connection printerConnection;

}
