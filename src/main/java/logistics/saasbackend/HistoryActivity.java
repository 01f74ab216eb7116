/*
 * Shows the signed-in user's booking history as one scrolling list with a sticky header per
 * booking, and prints barcode labels for a booking's bills. getDateFilter posts the date range,
 * and apiResponseListener turns the reply into data. applyPickedItems then keeps the bookings
 * whose status matches the launching intent, and createAdapterData flattens each booking into
 * pack, in-house and warehouse rows for both adapters. Search text and a time window narrow that
 * list further. createAdapterData also fills bookingHeader, which header binding and scanBarCode
 * read, so it must run before headers bind. Tapping a header fetches bill details through the same
 * listener, which then prints labels; the camera icon opens the scanner, and a successful scan
 * reloads the list.
 */
package logistics.saasbackend;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.NonNull;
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
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

import logistics.saasbackend.api.ApiRequest;
import logistics.saasbackend.api.ApiResponseListener;
import logistics.saasbackend.api.PostData;
import logistics.saasbackend.api.models.BookingData;
import logistics.saasbackend.api.models.BookingDetailsModel;
import logistics.saasbackend.api.models.BookingInHouseItem;
import logistics.saasbackend.api.models.BookingItem;
import logistics.saasbackend.api.models.BookingWareHouseItem;
import logistics.saasbackend.api.models.Data;
import logistics.saasbackend.api.models.Databill;
import logistics.saasbackend.api.models.DatabillItem;
import logistics.saasbackend.api.models.PackingItem;
import logistics.saasbackend.api.models.WarehouseDetail;
import logistics.saasbackend.stickyheaders.ItemClickListener;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state is shared across callbacks. data holds the current booking list, fromTime and toTime
 * bound the time window, and bookingHeader holds per-booking totals. The request listener, the
 * pickers and both adapters all read and write these fields on the main thread.
 */
public class HistoryActivity extends BaseActivity {

    private Clickaction clickaction;
    private View emptyView;
    private BookingHeaderAdapter.ViewHolder headerViewHolder1;
    private int picked;
    private int loaded;
    private BookingItem bookingItem;
    private ViewGroup parent1;
    TextView bookingItemName;
    TextView date;
    TextView loadeditems;
    TextView pickeditems;
    private TextView history;
    private ImageView home;
    private TextView daysTv;
    private TextView starttime;
    private TextView endtime;
    private TextView filter;
    private SearchView search;
    private TextView selectToDate;
    /**
     * applyDateFilter is flipped by the filter button and decides whether applyDateFilter(boolean)
     * narrows by time. applyPickedItems is passed from the response handler; while it is false,
     * only bookings whose status equals the intent's "status" extra are kept.
     */
    private boolean applyDateFilter, applyPickedItems;
    private boolean nearByFilter = false;
    private Date todate;
    private Date fromdate;
    /**
     * Holds the Bluetooth link to the label printer. The 201 response handler opens it, and
     * getConfigLabel closes it and replaces it with a fresh one before printing.
     */
    private Connection printerConnection;
    private String tostdDate;
    private String fromstdate;
    private BookingData bookingData;
    private List<BookingInHouseItem> bookingInHouseItem1;
    /**
     * The booking list from the latest non-201 response, reduced to the matching status. onSearch
     * and applyDateFilter filter from it, and the search listener skips filtering while it is
     * null.
     */
    private BookingData data;
    private BookingItem bookingItem1;
    /**
     * Both the insertion index and the final row count inside createAdapterData; it is reset at
     * the start of each call.
     */
    private int totalItemsCount;

    private RecyclerView bookingList;
    private SwipeRefreshLayout swipeRefreshLayout;
    private InHouseAdapter inHouseAdapter;
    private BookingHeaderAdapter headerAdapter;
    /**
     * Set from the "orderid" intent extra, so it is null when that extra is absent. onSearch sets
     * it to the query, or to null when the query is blank.
     */
    private String searchString = "";
    private String filterString = "";
    /**
     * Request code for the scanner screen; onActivityResult matches on it to decide whether to
     * reload.
     */
    private int RC_BARCODE_CAPTURE = 9001;
    /**
     * Maps each IdAwbMstr to a summary BookingItem carrying totals, date, status and packs.
     * createAdapterData fills it, and header binding and scanBarCode look ids up in it.
     */
    private HashMap<String, BookingItem> bookingHeader = new HashMap<>();
    private String text, text1;
    private Clickaction listener;
    /**
     * Bounds of the time window used by applyDateFilter. The date and time pickers and the filter
     * button set them, and clearing the filter resets both to null.
     */
    private Date toTime, fromTime;
    private String idAwbMstr;
    private String DATE_FORMAT = "MM/dd/yy";
    private String TIME_FORMAT = "HH:mm:ss";
    /**
     * Parses a day label plus a time, for example "03/14/24 00:00:00", with a two-digit year and
     * the US locale. Both time pickers and the from-date picker use it.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT + " " + TIME_FORMAT, Locale.US);
    /**
     * Date-only parser for the range labels, for example "03/14/24", using the default locale. The
     * to-date picker uses it to compare the two labels.
     */
    private SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(DATE_FORMAT);

    /**
     * View types for InHouseAdapter: HEADER marks an in-house receipt row, CHILD a warehouse
     * receipt row, and PACKINGHEADER a pack row or any other element.
     */
    public static final int HEADER = 0;
    public static final int CHILD = 1;
    public static final int PACKINGHEADER = 2;
    private String status1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before getDateFilter, because the request reads the date labels and
        // starts the refresh spinner, both of which initViews finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_adapter);
        // A non-null order id makes getDateFilter send fixed dates instead of the labels. The
        // response handler then runs onSearch with this id, so the list opens already filtered to
        // it.
        searchString = getIntent().getStringExtra("orderid");
        initViews();
        getDateFilter();

    }

    /**
     * Keeps the bookings of data whose IdAwbMstr contains the query, ignoring case in the default
     * locale. For example, "ab" matches "XAB12". A blank query keeps every booking and clears
     * searchString. The result is flattened by createAdapterData, which also rebuilds
     * bookingHeader and the totals for just these bookings.
     */
    public void onSearch(final String search) {
        searchString = search.trim().isEmpty() ? null : search;
        Predicate<BookingItem> containsSearch = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            containsSearch = new Predicate<BookingItem>() {
                @Override
                public boolean test(BookingItem string) {
                    return string.getIdAwbMstr().toLowerCase(Locale.getDefault()).contains(search.toLowerCase(Locale.getDefault()));
                }
            };
        }
        // The cast relies on data's list being an ArrayList. Gson builds List fields as ArrayList,
        // and applyPickedItems stores an ArrayList back into data.
        ArrayList<BookingItem> bookingItems = (ArrayList<BookingItem>) data.getBookingItem();
        final ArrayList<BookingItem> filteredEmployees;
        if (!search.trim().isEmpty()) {
            filteredEmployees = new ArrayList<>();
            for (int i = 0; i < bookingItems.size(); i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (containsSearch.test(bookingItems.get(i)))
                        filteredEmployees.add(bookingItems.get(i));
                    else
                        emptyView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            filteredEmployees = bookingItems;
        }
        // Both adapters get the same list object, because header positions index into the row
        // list.
        final LinkedList<BookingItem> adapterData = createAdapterData(filteredEmployees);
        headerAdapter.setData(adapterData);
        inHouseAdapter.setData(adapterData);
        if (filteredEmployees.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a new LinkedList copy of bookingData's items, so callers can change it without
     * touching bookingData; it is empty when bookingData is null.
     */
    private LinkedList<BookingItem> getAllItemList() {
        if (bookingData != null) {
            return new LinkedList<>(bookingData.getBookingItem());

        } else
            return new LinkedList<>();
    }

    /**
     * Handles the replies to all three requests in this class. Code 201 (bill details) leads to
     * printing labels; any other code (200 or 226) replaces data with a new booking list. Both
     * paths then re-run status filtering and search over data.
     */
    ApiResponseListener apiResponseListener = new ApiResponseListener() {
        private Data data1;

        @Override
        public void onResponseSuccess(boolean isSuccess, JSONObject detail, int responseCode) {
            swipeRefreshLayout.setRefreshing(false);
            if (isSuccess) {
                if (responseCode == 201) {
                    // The bill-details reply is read into its own Data model; data, the booking
                    // list, is left unchanged on this path.
                    data1 = new Gson().fromJson(detail.optJSONObject("data").toString(), Data.class);
                    List<BookingInHouseItem> bookingInHouseItem = new ArrayList<>();
                    List<BookingDetailsModel> inhdata = data1.getInhdata();
                    List<DatabillItem> databillItem;
                    Databill databill;
                    List<String> stringList = new ArrayList<>();
                    Set<String> stringSet = new LinkedHashSet<>();
                    // For each in-house entry and each of its bills, the code stamps the bill
                    // number and in-house id on every bill item. It collects one label text per
                    // item: the package container when it is non-empty, otherwise the item name.
                    for (BookingDetailsModel bookingDetailsModel : inhdata) {
                        List<Databill> databill1 = bookingDetailsModel.getDatabill();
                        for (Iterator<Databill> iterator = databill1.iterator(); iterator.hasNext(); ) {
                            databill = iterator.next();
                            databillItem = databill.getDatabillItem();
                            for (int i = 0; i < databillItem.size(); i++) {
                                databillItem.get(i).setIdBillwrno(databill.getIdBillno());
                                databillItem.get(i).setIdInh(bookingDetailsModel.getIdAwbInh());
                                if (databillItem.get(i).getPackageContainer() != null && !databillItem.get(i).getPackageContainer().isEmpty())
                                    stringList.add(databillItem.get(i).getPackageContainer());
                                else
                                    stringList.add(databillItem.get(i).getItem());
                            }
                            // stringList is never cleared, so each addAll adds the texts gathered
                            // so far. The LinkedHashSet drops duplicates and keeps first-seen
                            // order. For example, texts "C1", "X", "C1" across two bills give the
                            // set [C1, X], which is the print order.
                            stringSet.addAll(stringList);


                        }
                    }
                    // The connection is opened before the adapter check; getConfigLabel closes it
                    // and opens its own before writing.
                    showProgress();
                    printerConnection = new BluetoothConnection(SettingsHelper.getBluetoothAddress(HistoryActivity.this));
                    try {
                        printerConnection.open();
                    } catch (ConnectionException e) {
                        e.printStackTrace();
                    }
                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    // Printing only happens when Bluetooth exists and is on. If Bluetooth is off,
                    // the system enable dialog is started with request code 1, which
                    // onActivityResult passes to super, and nothing prints until the user taps a
                    // header again.
                    if (mBluetoothAdapter == null) {
                        dismissProgress();
                        Toast.makeText(getApplicationContext(), "Bluetooth Not Supported", Toast.LENGTH_SHORT).show();
                    } else if (!mBluetoothAdapter.isEnabled()) {
                        Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBluetooth, 1);
                        Toast.makeText(getApplicationContext(), "Bluetooth Turned ON", Toast.LENGTH_SHORT).show();
                        dismissProgress();
                    } else {
                        getConfigLabel(stringSet);
                    }
                } else {
                    data = new Gson().fromJson(detail.optJSONObject("data").toString(), BookingData.class);
                }
                // On the 201 path this runs over the booking list loaded earlier. Only its side
                // effects count here: it refreshes bookingHeader and the totals.
                createAdapterData(new ArrayList<BookingItem>(data.getBookingItem()));
                // applyPickedItems pushes the status-filtered rows to both adapters, and data
                // keeps only those bookings. Later searches and time filters therefore never bring
                // back bookings of another status.
                data.setBookingItem(applyPickedItems(applyPickedItems));
                if (searchString != null)
                    onSearch(searchString);
            } else {
                // A "ResposeCode" of 103 or 204, or a failure before any list has loaded, clears
                // the rows silently. Any other failure shows the server's error through DDAlerts.
                if (detail.optInt("ResposeCode") == 103 || data == null || detail.optInt("ResposeCode") == 204) {
                    if (inHouseAdapter != null)
                        inHouseAdapter.setData(new LinkedList<BookingItem>());
                } else
                    DDAlerts.showResponseError(HistoryActivity.this, detail);
            }
            // The empty view follows the adapter's row count after every reply, so a list reduced
            // to zero rows shows it.
            emptyView.setVisibility(inHouseAdapter == null || inHouseAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onResponseFailed(String error, int responseCode) {
            emptyView.setVisibility(inHouseAdapter == null || inHouseAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            swipeRefreshLayout.setRefreshing(false);
        }
    };

    /**
     * Flattens bookings into rows in this order: each pack, then for each of its in-house receipts
     * the receipt row followed by its warehouse rows. Each list built here starts with a pack row.
     * Example: one pack with one in-house receipt whose two warehouse rows count 3 of 5 and 2 of 4
     * scanned gives [pack, inhouse, wh1, wh2]. The in-house totals become 9 and 5 scanned, and the
     * booking totals 9 and 5.
     */
    public LinkedList<BookingItem> createAdapterData(final ArrayList<BookingItem> bookingItems) {
        final LinkedList<BookingItem> arrayList = new LinkedList<>();
        totalItemsCount = 0;
        for (int i = 0; i < bookingItems.size(); i++) {
            // tottcount and scanedcount add up over one in-house receipt and are reset after it.
            // booktotcount and bookscanpercnt add up over the whole booking, across all its packs.
            int tottcount = 0;
            int booktotcount = 0;
            int bookscanpercnt = 0;
            int scanedcount = 0;
            BookingItem bookingItem = bookingItems.get(i);
            List<PackingItem> list = bookingItem.getDatapack();
            // A booking with a null pack list adds no rows and no bookingHeader entry. Its header
            // therefore cannot bind, and scanBarCode cannot find it.
            if (list != null) {
                for (int ii = 0; ii < list.size(); ii++) {
                    PackingItem packingItem = list.get(ii);
                    // Every row gets its booking's IdAwbMstr, so getHeaderId gives all rows of one
                    // booking the same header id and the sticky header groups them.
                    packingItem.setIdAwbMstr(bookingItem.getIdAwbMstr());
                    // The insertion index always equals the current size, so each add appends.
                    arrayList.add(totalItemsCount, packingItem);
                    totalItemsCount = totalItemsCount + 1;
                    List<BookingInHouseItem> bookingDataItems = packingItem.getBookingInHouseItem();
                    if (bookingDataItems != null) {
                        for (int j = 0; j < bookingDataItems.size(); j++) {
                            BookingInHouseItem bookingInHouseItem = bookingDataItems.get(j);
                            bookingInHouseItem.setIdAwbMstr(bookingItem.getIdAwbMstr());
                            List<BookingWareHouseItem> bookingWareHouseItem = bookingInHouseItem.getBookingWareHouseItem();
                            // Each in-house receipt is expected to carry a non-null warehouse
                            // list; its size fixes how many CHILD rows follow the receipt.
                            int rcount = bookingWareHouseItem.size();
                            arrayList.add(totalItemsCount, bookingInHouseItem);
                            totalItemsCount = totalItemsCount + 1;
                            for (int k = 0; k < rcount; k++) {
                                BookingWareHouseItem wareHouseItem = bookingWareHouseItem.get(k);
                                wareHouseItem.setIdAwbMstr(bookingItem.getIdAwbMstr());
                                scanedcount = scanedcount + wareHouseItem.getScanedCount();
                                tottcount = tottcount + wareHouseItem.getTotalCount();
                                arrayList.add(totalItemsCount, wareHouseItem);
                                totalItemsCount = totalItemsCount + 1;
                            }

                            // The receipt keeps its own totals, which decide the status icon's
                            // enabled state in onBindViewHolder.
                            bookingInHouseItem.setTotalInhouseCount(tottcount);
                            bookingInHouseItem.setTotalInhouseScanCount(scanedcount);
                            booktotcount = booktotcount + tottcount;
                            bookscanpercnt = bookscanpercnt + scanedcount;
                            scanedcount = 0;
                            tottcount = 0;
                        }
                    }
                    // This runs after each pack. The last run leaves the totals of all packs
                    // of the booking.
                    bookingItem.setTotalBookingCount(booktotcount);
                    bookingItem.setTotalBookingScanCount(bookscanpercnt);
                    LogUtils.e("total:" + booktotcount + "\t scancount" + bookscanpercnt);
                    // The header summary is a separate BookingItem keyed by IdAwbMstr. A later
                    // booking with the same id overwrites the earlier entry.
                    BookingItem bookingItem1 = new BookingItem();
                    bookingItem1.setTotalBookingScanCount(bookscanpercnt);
                    bookingItem1.setTotalBookingCount(booktotcount);
                    bookingItem1.setDate(bookingItem.getDate());
                    bookingItem1.setStatus(bookingItem.getStatus());
                    bookingItem1.setDatapack(bookingItem.getDatapack());
                    // Header binding reads this entry, not the row objects, for the progress bar,
                    // the total and scanned counts, the status and the date.
                    bookingHeader.put(bookingItem.getIdAwbMstr(), bookingItem1);
                }
            }
        }
        return arrayList;
    }

    /**
     * Prints one label per entry of s, in set order, over a fresh Bluetooth connection to the
     * address saved in settings, closing the one the caller opened and then its own. The progress
     * indicator is dismissed first, before any printer I/O.
     */
    private void getConfigLabel(Set<String> s) {
        dismissProgress();
        // The label loop builds one ZPL format per set entry. ^XA and ^XZ open and close a label,
        // and the entry text sits in the ^FD…^FS field data after the barcode command. For
        // example, entry "C1" gives a format ending in "^FDC1^FS^XZ".
        final String NEW_LINE = "\n";
        StringBuilder zplData = new StringBuilder();
        zplData.append(NEW_LINE);
        zplData.append("^FD").append("").append("^FS").append(NEW_LINE);
        zplData.append("^XA").append(NEW_LINE);
        zplData.append("^ILR:SAMPLE.GRF^FS").append(NEW_LINE);
        zplData.append("^FO150,125^ADN,36,20^FDAcme Printing^FS").append(NEW_LINE);
        zplData.append("^FO60,330^ADN,36,20^FD14042^FS").append(NEW_LINE);
        zplData.append("^FO400,330^ADN,36,20^FDScrew^FS").append(NEW_LINE);
        zplData.append("^FO70,480^BY4^B3N,,200^FD12345678^FS").append(NEW_LINE);
        zplData.append("^FO150,800^ADN,36,20^FDMacks Fabricating^FS").append(NEW_LINE);
        zplData.append("^XZ");
        String text = "^XA" + NEW_LINE
                + "^POI" + NEW_LINE
                + "^LL600" + NEW_LINE
                + "^LH0,0" + NEW_LINE
                + "^LRN" + NEW_LINE
                + " " + NEW_LINE
                + "^FO50,470" + NEW_LINE
                + "^B3N" + NEW_LINE
                + "^BCN,100,Y,N" + NEW_LINE
                + "^FD123456^FS" + NEW_LINE
                + " " + NEW_LINE
                + "^XZ" + NEW_LINE
                + "" + NEW_LINE;

        String text1 = "^XA" + NEW_LINE
                + "^LH0,0" + NEW_LINE
                + "^LRN" + NEW_LINE
                + "^FO100,403" + NEW_LINE
                + "^BY4^BCN,300,Y,N" + NEW_LINE
                + "^FD&gt;:A^FS" + NEW_LINE
                + "^XZ" + NEW_LINE
                + "" + NEW_LINE;
        String zpl = "^FD" + "" + "^FS";

        try {
            // The caller's connection is closed before a new one is made to the same saved
            // address, so only one link is held while writing.
            printerConnection.close();
        } catch (ConnectionException e) {
            e.printStackTrace();
        }
        printerConnection = new BluetoothConnection(SettingsHelper.getBluetoothAddress(HistoryActivity.this));
        try {
            printerConnection.open();
        } catch (ConnectionException e) {
            e.printStackTrace();
        }
        try {
            printerConnection.open();
            // Labels are written in set order, one write per entry, on the same connection.
            for (String zp : s) {
                printerConnection.open();
                String zpl2 = "^FD" + zp + "^FS";
                String zpl3 = "^XA^POI^PW900^MNN^LL210^LH0,5^FO10,80^B3N,N,40,Y,N" + zpl2 + "^XZ";
                try {
                    // getBytes() with no argument encodes with the platform default charset.
                    byte[] printData = zpl3.getBytes();
                    printerConnection.write(printData);
                } catch (ConnectionException e) {
                    e.printStackTrace();
                }
            }
            printerConnection.close();
        } catch (ConnectionException e) {
            dismissProgress();
            if (printerConnection != null) {
                try {
                    printerConnection.close();
                } catch (ConnectionException e1) {
                    e1.printStackTrace();
                }
            }
            Toast.makeText(this, "blutooth turned on other device",
                    Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Requests the user's bookings with no date range under request code 200. The reply takes the
     * non-201 branch of apiResponseListener like a 226 reply.
     */
    private void getBookingItems() {
        swipeRefreshLayout.setRefreshing(true);
        PostData postData = new PostData("select", HistoryActivity.this);
        postData.put("opcreated", SharedPrefUtils.getUserId(this));
        new ApiRequest(HistoryActivity.this, apiResponseListener).request(200, postData);
    }

    /**
     * Finds the views and sets the default range to the last seven days. Example: today 03/14/24
     * gives from 03/07/24 and to 03/14/24. It then wires the filter button, search, pickers and
     * the sticky-header list.
     */
    private void initViews() {
        emptyView = (TextView) findViewById(R.id.list_empty);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.history_list_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh refetches with the current labels, or with the fixed dates while
                // searchString is set.
                getDateFilter();
            }
        });
        bookingList = (RecyclerView) findViewById(R.id.history_list);
        search = (SearchView) findViewById(R.id.search);
        history = (TextView) findViewById(R.id.history_text);
        home = (ImageView) findViewById(R.id.home_image_view);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        daysTv = (TextView) findViewById(R.id.selectdays);
        selectToDate = (TextView) findViewById(R.id.selecttodays);
        starttime = (TextView) findViewById(R.id.selectstart_time);
        endtime = (TextView) findViewById(R.id.selectend_time);
        filter = (TextView) findViewById(R.id.applyfilter);
        Date currentDate = Calendar.getInstance().getTime();
        Date currentData1 = currentDate;
        Date pastDate1 = currentDate;
        // tostdDate and fromstdate keep the default labels, so clearing the filter can put them
        // back.
        tostdDate = simpleDateFormat1.format(currentData1);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(pastDate1);
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        pastDate1 = calendar.getTime();
        fromstdate = simpleDateFormat1.format(pastDate1);
        daysTv.setText(fromstdate);
        selectToDate.setText(tostdDate);
        // Toggles the filter. Applying fills any missing window bound with the whole day of the
        // from-date label and relabels the button "clear". Clearing restores the default dates,
        // blanks the time labels and drops the window. Both paths refetch; the time window is
        // applied on the client only through applyDateFilter.
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty from-date label blocks both applying and clearing, and shows an alert
                // instead.
                if (daysTv.getText().toString().trim().isEmpty()) {
                    DDAlerts.showAlert(HistoryActivity.this, "Please select date", getString(R.string.ok));
                    return;
                } else if (!applyDateFilter) {
                    if (fromTime == null) {
                        try {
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
        });
        bookingList.setLayoutManager(new LinearLayoutManager(this));
        headerAdapter = new BookingHeaderAdapter();
        inHouseAdapter = new InHouseAdapter();
        // Stable ids here are row positions, from getItemId.
        inHouseAdapter.setHasStableIds(true);

        // The decoration draws BookingHeaderAdapter's headers over inHouseAdapter's rows. Both
        // must be given the same list, since headers look up their booking by row position.
        StickyHeadersItemDecoration headersItemDecoration = new StickyHeadersBuilder().setStickyHeadersAdapter(headerAdapter)
                .setAdapter(inHouseAdapter)
                .setRecyclerView(bookingList)
                .setOnHeaderClickListener(headerClickListener)
                .build();
        bookingList.setAdapter(inHouseAdapter);
        bookingList.addItemDecoration(headersItemDecoration);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search.onActionViewExpanded();
            }
        });

        clickaction = new Clickaction() {
            @Override
            public void clickaction(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }
        };
        // Submit does nothing extra; every text change filters at once. Returning false leaves the
        // SearchView's default handling in place. Filtering is skipped until a list has loaded,
        // because onSearch reads data.
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (data == null)
                    return false;
                LogUtils.e(newText);
                onSearch(newText);
                return false;
            }
        });

        // The from-date picker allows past dates only and opens on the current label in
        // DATE_FORMAT. A pick also resets the window to the picked day with the current time
        // labels.
        findViewById(R.id.selectdays).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerFragment datePickerFragment = new DatePickerFragment();
                datePickerFragment.setListener(new DatePickerFragment.DateListener() {
                    @Override
                    public void onDateSelected(String date, String tag) {
                        daysTv.setText(date);
                        try {
                            // The day is combined with the current time labels. An empty label
                            // stands for the whole day, 00:00:00 to 23:59:00.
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
        // Both labels are parsed as dates at midnight, which replaces the window with from-date to
        // to-date. A to-date before the from-date is refused and its label cleared; an equal date
        // is accepted. Example: from 03/10/24 with to 03/09/24 shows a toast, while to 03/10/24 is
        // kept.
        findViewById(R.id.selecttodays).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerFragment datePickerFragment = new DatePickerFragment();
                datePickerFragment.setListener(new DatePickerFragment.DateListener() {
                    @Override
                    public void onDateSelected(String date, String tag) {
                        selectToDate.setText(date);
                        try {
                            fromTime = simpleDateFormat1.parse(daysTv.getText().toString());
                            toTime = simpleDateFormat1.parse(selectToDate.getText().toString());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (daysTv.getText().toString().isEmpty()) {
                            Toast.makeText(HistoryActivity.this, "please select fromdate date", Toast.LENGTH_LONG).show();
                        } else if (fromTime.getTime() != toTime.getTime() && toTime.getTime() <= fromTime.getTime()) {
                            Toast.makeText(HistoryActivity.this, "please select future date", Toast.LENGTH_LONG).show();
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
        // The start time combines with the from-date label. It is accepted when no end is set, or
        // when it is strictly before the end. Example: with the end at 17:00:00, picking 18:00:00
        // shows a toast and leaves fromTime unchanged.
        findViewById(R.id.selectstart_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerFragment timePickerFragment = new TimePickerFragment();
                timePickerFragment.setListener(new TimePickerFragment.TimeListener() {
                    @Override
                    public void onTimeSelected(String time, String tag) {
                        text = time;
                        try {
                            // fromTime takes the picked time only when it is accepted.
                            Date picked = simpleDateFormat.parse(daysTv.getText().toString() + " " + time);

                            if (toTime == null) {
                                fromTime = picked;
                                starttime.setText(text);
                            } else if (toTime != null && picked.getTime() < toTime.getTime()) {
                                fromTime = picked;
                                starttime.setText(text);
                            } else {
                                DDAlerts.showToast(getApplicationContext(), "Please select past time.");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
                timePickerFragment.setInputTime(starttime.getText().toString(), TIME_FORMAT);
                timePickerFragment.show(getSupportFragmentManager(), timePickerFragment.getClass().getSimpleName());

            }
        });
        // The end time needs a start time first and must be strictly after it. Example: with the
        // start at 09:00:00, picking 09:00:00 is refused.
        endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerFragment timePickerFragment = new TimePickerFragment();
                timePickerFragment.setListener(new TimePickerFragment.TimeListener() {
                    @Override
                    public void onTimeSelected(String time, String tag) {
                        text1 = time;
                        if (fromTime == null) {
                            Toast.makeText(HistoryActivity.this, "Please select start time", Toast.LENGTH_SHORT).show();
                            return;
                        }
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
                        // The filter runs again after every end-time pick, even a refused one. It
                        // narrows the list only while the filter is applied.
                        applyDateFilter(applyDateFilter);
                    }
                });
                timePickerFragment.setInputTime(endtime.getText().toString(), TIME_FORMAT);
                timePickerFragment.show(getSupportFragmentManager(), timePickerFragment.getClass().getSimpleName());
            }
        });
    }

    /**
     * Posts the select request with the user id and a date range under request code 226. The reply
     * replaces data and refreshes both adapters.
     */
    public void getDateFilter() {
        swipeRefreshLayout.setRefreshing(true);
        PostData postData = new PostData("select", HistoryActivity.this);
        postData.put("opcreated", SharedPrefUtils.getUserId(this));
        // A non-null searchString sends the fixed dates and ignores the date labels. onSearch
        // sets it back to null for a blank query, so the labels apply again once it is cleared.
        if (searchString != null) {
            postData.put("Fromdate", "1900/01/01");
            postData.put("Todate", "1900/01/01");

        } else {
            postData.put("Fromdate", daysTv.getText().toString());
            postData.put("Todate", selectToDate.getText().toString());
        }
        new ApiRequest(HistoryActivity.this, apiResponseListener).request(226, postData);
    }

    /**
     * Keeps the bookings whose date lies strictly inside the window. Booking dates are parsed with
     * a four-digit year, for example "03/14/2024 10:30:00". The bounds are exclusive: with a
     * window of 00:00:00 to 23:59:00, a booking at exactly 00:00:00 or at 23:59:30 is dropped.
     */
    private void applyDateFilter(boolean applyDateFilter) {
        if (data == null)
            return;
        // This local pattern expects a four-digit year, unlike the field of the same name; it
        // parses each booking's getDate value.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Predicate<BookingItem> isInFilter = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            isInFilter = new Predicate<BookingItem>() {
                @Override
                public boolean test(BookingItem bookingItem) {
                    String itemTime = bookingItem.getDate();
                    try {
                        Date date = simpleDateFormat.parse(itemTime);
                        if (fromTime == null)
                            fromTime = simpleDateFormat.parse(daysTv.getText().toString() + " " + "00:00:00");
                        if (toTime == null)
                            toTime = simpleDateFormat.parse(daysTv.getText().toString() + " " + "23:59:00");
                        return date.after(fromTime) && date.before(toTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            };
        }
        ArrayList<BookingItem> bookingItems = (ArrayList<BookingItem>) data.getBookingItem();
        final ArrayList<BookingItem> filteredEmployees;
        // The list is narrowed only when the filter is applied and both bounds are set; otherwise
        // every booking of data is shown.
        if (fromTime != null && toTime != null && applyDateFilter) {
            filteredEmployees = new ArrayList<>();
            for (int i = 0; i < bookingItems.size(); i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (isInFilter.test(bookingItems.get(i)))
                        filteredEmployees.add(bookingItems.get(i));
                }
            }
        } else {
            filteredEmployees = bookingItems;
        }
        if (filteredEmployees.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        // Unlike onSearch, this does not store the narrowed list back into data, so clearing the
        // filter can bring back all loaded bookings.
        final LinkedList<BookingItem> adapterData = createAdapterData(filteredEmployees);
        headerAdapter.setData(adapterData);
        inHouseAdapter.setData(adapterData);
    }

    /**
     * Keeps the bookings whose status exactly equals the intent's "status" extra, case-sensitive,
     * and sets the screen title from it. "Packed" gives Packing List, "Loaded" gives Loading
     * Records, and any other value gives Un-Loading Records. The title is set inside the test, so
     * it changes only when at least one booking is tested.
     */
    private ArrayList<BookingItem> applyPickedItems(boolean applyPickedItems) {

        Predicate<BookingItem> isInFilter = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            isInFilter = new Predicate<BookingItem>() {
                @Override
                public boolean test(BookingItem bookingItem) {
                    String status = bookingItem.getStatus();
                    // The launching intent must carry extras with a "status" string for the
                    // comparison to run.
                    Bundle b = getIntent().getExtras();
                    String status1 = b.getString("status");
                    if (status1.equals("Packed")) {
                        history.setText("Packing List");
                    } else if (status1.equals("Loaded")) {
                        history.setText("Loading Records");
                    } else
                        history.setText("Un-Loading Records");
                    if (status1.equals(status)) {
                        return true;
                    } else {
                        return false;
                    }
                }

            };
        }
        // data must already be set; the response handler assigns it before calling this.
        ArrayList<BookingItem> bookingItems1 = (ArrayList<BookingItem>) data.getBookingItem();
        final ArrayList<BookingItem> filteredItems;
        if (!applyPickedItems) {
            filteredItems = new ArrayList<>();
            for (int i = 0; i < bookingItems1.size(); i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (isInFilter.test(bookingItems1.get(i)))
                        filteredItems.add(bookingItems1.get(i));

                }
            }
        } else {
            filteredItems = bookingItems1;
        }
        // The rows are pushed to both adapters here. The returned list is what the caller stores
        // back into data.
        final LinkedList<BookingItem> adapterData = createAdapterData(filteredItems);
        headerAdapter.setData(adapterData);
        inHouseAdapter.setData(adapterData);
        return filteredItems;
    }

    /**
     * Opens the scanner for one booking and passes its packs as a JSON array. bookingHeader must
     * already hold this id, which createAdapterData ensures for bookings with packs.
     */
    private void scanBarCode(String idawb) {
        BookingItem item = bookingHeader.get(idawb);
        List<PackingItem> pakgingitems = item.getDatapack();
        JSONArray jsonArray2 = new JSONArray();
        // Each pack is turned into JSON with Gson and then into a JSONObject. A pack whose JSON
        // fails to parse is left out of the array, and the rest still go.
        for (PackingItem j : pakgingitems
        ) {
            String tojsonpack = new Gson().toJson(j);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(tojsonpack);
                jsonArray2.put(jsonObject);


            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
        Intent intent = new Intent(HistoryActivity.this, BarcodeActivity.class);
        intent.putExtra("AutoFocus", true);
        intent.putExtra("UseFlash", false);
        // The scanner receives the booking id, the packs as a JSON array string, and the booking's
        // status taken from its bookingHeader summary.
        intent.putExtra("BookingID", idawb);
        intent.putExtra("packingList", jsonArray2.toString());
        intent.putExtra("Status", item.getStatus());
        startActivityForResult(intent, RC_BARCODE_CAPTURE);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_BARCODE_CAPTURE) {
            if (resultCode == CommonStatusCodes.SUCCESS) {
                getDateFilter();
                if (data != null) {
                    Barcode barcode = data.getParcelableExtra("Barcode");
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
        // The empty view is synced after every result, whether or not a reload started.
        emptyView.setVisibility(inHouseAdapter == null || inHouseAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Both callbacks read the header view's tag, which header binding sets to the booking's
     * IdAwbMstr. The camera opens the scanner; a header tap fetches bill details and so starts
     * label printing.
     */
    OnHeaderClickListener headerClickListener = new OnHeaderClickListener() {
        @Override
        public void onCamaraClick(View headerView) {
            scanBarCode(String.valueOf(headerView.getTag()));
        }

        @Override
        public void onHeaderClick(View header, long headerId) {

            getBookingItemDetails(String.valueOf(header.getTag()));
        }
    };

    /**
     * Sends SelectforbillList for one booking under request code 201. Its reply takes the printing
     * branch of apiResponseListener.
     */
    private void getBookingItemDetails(String idAwbMstr) {
        swipeRefreshLayout.setRefreshing(true);
        PostData postData = new PostData("SelectforbillList", this);
        postData.put("IdAwbMstr", idAwbMstr);
        new ApiRequest(HistoryActivity.this, apiResponseListener).request(201, postData);

    }

    ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            switch (v.getId()) {

                case R.id.booking_item_scan:
                    scanBarCode(idAwbMstr);
                    break;
            }
        }
    };

    @SuppressLint("NewApi")
    public class InHouseAdapter extends RecyclerView.Adapter<InHouseAdapter.ViewHolder> {
        private LinkedList<BookingItem> bookingItems;
        RackShelveLocationDropdownsDialogAdapter rackShelveLocationDropdownsDialogAdapter;
        /**
         * Position of the one expanded warehouse row, or -1 for none. It starts at 0, which is a
         * pack row in every list from createAdapterData, so no warehouse row starts open.
         */
        private int currentPosition = 0;

        public InHouseAdapter() {
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            switch (viewType) {
                case HEADER:
                    View view = inflater.inflate(R.layout.inflate_inhouse_receipt, parent, false);
                    return new ViewHolder1(view);
                case CHILD:
                    view = inflater.inflate(R.layout.inflate_warehouse_receipt_two, parent, false);
                    return new WareHolder(view);

                case PACKINGHEADER:
                    view = inflater.inflate(R.layout.packinglist_receipt, parent, false);
                    return new ViewHolder(view);

            }
            // getItemViewType only returns the three handled types; null is reached for any other
            // value.
            return null;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            switch (holder.getItemViewType()) {
                case HEADER:
                    ViewHolder1 holder1 = (ViewHolder1) holder;
                    BookingInHouseItem bookingItem = (BookingInHouseItem) bookingItems.get(position);
                    holder1.inhouse.setText(String.format(getString(R.string.in_house_receipt_status), bookingItem.getIdAwbInh()));
                    // The status icon is enabled only when every unit of the receipt is scanned,
                    // for example 9 of 9; 5 of 9 disables it.
                    holder1.inhouseStatus.setEnabled(bookingItem.getTotalInhouseScanCount() == bookingItem.getTotalInhouseCount());
                    break;
                case PACKINGHEADER:
                    PackingItem packingItem = (PackingItem) bookingItems.get(position);
                    holder.packageName.setText(String.format(getString(R.string.pack_list), packingItem.getIdPack()));

                    break;
                case CHILD:
                    WareHolder holder2 = (WareHolder) holder;
                    final BookingWareHouseItem wareHouseItem = (BookingWareHouseItem) bookingItems.get(position);
                    List<BookingWareHouseItem> bookingWareHouseItem = wareHouseItem.getBookingWareHouseItem();
                    // Shows the bill id and total count; the detail list is rebuilt with a new
                    // nested adapter on every bind.
                    holder2.warehouse.setText(String.format(getString(R.string.warehouse_recept), wareHouseItem.getIdBill(), wareHouseItem.getTotalCount()));
                    List<WarehouseDetail> list = wareHouseItem.getWarehouseDetails();
                    LinearLayoutManager layoutManager = new LinearLayoutManager(HistoryActivity.this);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    holder2.recyclerView.setLayoutManager(layoutManager);
                    rackShelveLocationDropdownsDialogAdapter = new RackShelveLocationDropdownsDialogAdapter(list);
                    rackShelveLocationDropdownsDialogAdapter.setData(list);
                    holder2.recyclerView.setAdapter(rackShelveLocationDropdownsDialogAdapter);
                    if (currentPosition == position) {
                        holder2.warehouseproper.setVisibility(View.VISIBLE);
                        holder2.downarrow.setImageResource(R.drawable.upimage);
                    } else {
                        holder2.warehouseproper.setVisibility(View.GONE);
                        holder2.downarrow.setImageResource(R.drawable.downarrow);
                    }
                    // The row at currentPosition shows its details and the up arrow; every other
                    // warehouse row is collapsed with the down arrow.
                    final boolean isExpanded = position == currentPosition;
                    holder2.warehouseproper.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
                    holder2.expandRelative.setActivated(isExpanded);
                    holder2.expandRelative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the expanded row collapses it. Tapping another row expands
                            // it and collapses the previous one, since only one position is
                            // stored. A full rebind redraws both.
                            currentPosition = isExpanded ? -1 : position;
                            notifyDataSetChanged();
                        }
                    });

                    break;

            }
        }

        @Override
        public int getItemCount() {
            // Zero until setData is called, so the list is empty before the first reply.
            return bookingItems != null ? bookingItems.size() : 0;
        }

        public void setData(LinkedList<BookingItem> bookingItems) {
            this.bookingItems = bookingItems;
            // A full rebind is needed because the whole list is replaced, and row kinds and
            // positions change.
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so after a new list the same id can refer to a different row.
            return position;
        }

        /**
         * Warehouse rows map to CHILD and in-house rows to HEADER; anything else, which here means
         * pack rows, falls through to PACKINGHEADER.
         */
        public int getItemViewType(int position) {
            if (bookingItems != null) {
                if (bookingItems.get(position) instanceof BookingWareHouseItem)
                    return CHILD;
                else if (bookingItems.get(position) instanceof BookingInHouseItem)
                    return HEADER;
            }
            return PACKINGHEADER;

        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView packageName;

            public ViewHolder(View itemView) {
                super(itemView);
                packageName = itemView.findViewById(R.id.packlist_id);

            }
        }

        public class ViewHolder1 extends ViewHolder {
            TextView inhouse;
            ImageView inhouseStatus;

            public ViewHolder1(View itemView) {
                super(itemView);
                inhouse = (TextView) itemView.findViewById(R.id.house_receipt1);
                inhouseStatus = (ImageView) itemView.findViewById(R.id.house_receipt_status);
            }
        }

        private class WareHolder extends ViewHolder1 {
            TextView warehouse;
            LinearLayout warehouseproper;
            private final RelativeLayout expandRelative;
            private final RecyclerView recyclerView;
            ImageView downarrow;

            public WareHolder(View view) {
                super(view);
                warehouse = view.findViewById(R.id.warehouse_recept);
                expandRelative = view.findViewById(R.id.expand);
                recyclerView = view.findViewById(R.id.reccylerview);
                downarrow = (ImageView) view.findViewById(R.id.downarrow);
                warehouseproper = (LinearLayout) itemView.findViewById(R.id.warehouseproperties);

            }
        }
    }


    /**
     * Supplies one sticky header per booking. getHeaderId groups consecutive rows that share a
     * booking id. A header bound at a row position takes its name from that row and its totals,
     * status and date from the booking's bookingHeader entry.
     */
    public class BookingHeaderAdapter implements StickyHeadersAdapter<BookingHeaderAdapter.ViewHolder> {
        private LinkedList<BookingItem> data = null;

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent) {
            // Keeps the header parent in a field of the activity.
            parent1 = parent;
            final View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.inflate_booking_item, parent, false);
            return new ViewHolder(itemView);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            headerViewHolder1 = holder;

            // No header content is bound before setData has run.
            if (data == null) return;
            final BookingItem bookingItem = data.get(position);

            String idAwbMstr = bookingItem.getIdAwbMstr();
            holder.bookingItemName.setText(String.format(getString(R.string.booking), idAwbMstr));
            LogUtils.e(data.get(position).getDate() + "");

            // The summary must exist for this id; createAdapterData adds one for every booking
            // that has packs, which covers every row it produces.
            bookingItem1 = bookingHeader.get(idAwbMstr);
            float progress = 0;
            int i = bookingItem1.getTotalBookingScanCount();
            int j = bookingItem1.getTotalBookingCount();
            // Progress is the scanned share as a percent. For example, 5 scanned of 9 gives 55.55,
            // which shows as 55. With nothing scanned it stays 0, so a booking with zero totals is
            // never divided.
            if (i != 0)
                progress = (float) i / j * 100;
            LogUtils.e(position + "progress" + progress);
            holder.bookingItemProgress.setProgress((int) progress);
            // The tag carries the booking id for headerClickListener, which reads it back on
            // header and camera taps.
            holder.itemView.setTag("" + idAwbMstr);
            holder.loadeditems.setText(String.format(getString(R.string.total_items), j));
            holder.pickeditems.setText(String.format(getString(R.string.status_items), bookingItem1.getStatus(), i));
            holder.date.setText(bookingItem1.getDate());

            if (holder.item_scan.getTag(R.id.booking_item_scan) == data.get(position).getIdAwbMstr()) {
                scanBarCode(String.valueOf(bookingItem.getIdAwbMstr()));
            }

            holder.item_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    Toast.makeText(HistoryActivity.this, "hello", Toast.LENGTH_SHORT).show();
                }
            });
            holder.itemView.findViewById(R.id.booking_item_scan)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(HistoryActivity.this, "helleo", Toast.LENGTH_SHORT).show();
                        }
                    });
        }

        /**
         * Rewrites the activity's own name and loaded-count fields from idAwbMstr and the row at
         * position, not a header holder.
         */
        public void updatebookingdata(int position) {
            bookingItemName.setText(String.format(getString(R.string.booking), idAwbMstr));
            loadeditems.setText(String.format(getString(R.string.total_items), data.get(position).getLoaded()));
        }

        @Override
        public long getHeaderId(int position) {
            // 0 when no data is set. Otherwise each row's header id is the hash of the booking id
            // that createAdapterData stamped on it.
            if (data == null) return 0;
            return data.get(position).getIdAwbMstr().hashCode();
        }

        /**
         * Only stores the list. Callers pass the same list to inHouseAdapter.setData, whose notify
         * makes the list redraw.
         */
        public void setData(LinkedList<BookingItem> data) {
            this.data = data;
        }

        @SuppressLint("SetTextI18n")
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView bookingItemName;
            ProgressBar bookingItemProgress;
            TextView date;
            TextView loadeditems;
            TextView pickeditems;
            ImageView item_scan;

            public ViewHolder(View itemView) {
                super(itemView);
                bookingItemProgress = (ProgressBar) itemView.findViewById(R.id.booking_item_progress);
                bookingItemName = (TextView) itemView.findViewById(R.id.booking_item_name);
                date = itemView.findViewById(R.id.date);
                loadeditems = itemView.findViewById(R.id.loaded_items);
                pickeditems = itemView.findViewById(R.id.picked_items);
                item_scan = itemView.findViewById(R.id.booking_item_scan);
                // The scan view is tagged with the activity's idAwbMstr field when the holder is
                // created, not with the booking it is later bound to.
                item_scan.setTag(R.id.booking_item_scan, "" + idAwbMstr);
                item_scan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scanBarCode(String.valueOf(bookingItem.getIdAwbMstr()));
                    }
                });
                // When the activity's listener is set, it gets the scan view so it can attach its
                // own handling.
                if (listener != null)
                    listener.clickaction(item_scan);

            }

        }
    }

    /**
     * Hook that receives a header's scan view when a header holder is created.
     */
    interface Clickaction {
        void clickaction(View view);
    }

    /**
     * Lists the warehouse detail entries of one warehouse row inside its expandable area. A null
     * list gives zero rows.
     */
    public class RackShelveLocationDropdownsDialogAdapter extends RecyclerView.Adapter<RackShelveLocationDropdownsDialogAdapter.ViewHolder> {
        List<WarehouseDetail> arrayList;

        public RackShelveLocationDropdownsDialogAdapter(List<WarehouseDetail> arrayList) {
            this.arrayList = arrayList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.
                    from(HistoryActivity.this).
                    inflate(R.layout.rackshelvelocationdropdownsdialog_adapter_history, parent, false);

            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Each text is a formatted string resource filled with one field of the detail entry
            // at this position.
            holder.warehouseLoc.setText(String.format(getString(R.string.warehouseLoc), arrayList.get(position).getWarehouseLoc()));
            holder.warehouseName.setText(String.format(getString(R.string.warehouseName), arrayList.get(position).getWarehouseName()));
            holder.warehouseRack.setText(String.format(getString(R.string.warehouseRack), arrayList.get(position).getWarehouseRack()));
            holder.warehouseShelve.setText(String.format(getString(R.string.warehouseShelve), arrayList.get(position).getWarehouseShelve()));
            holder.warehouseZone.setText(String.format(getString(R.string.warehouseZone), arrayList.get(position).getWarehouseZone()));
            // The measure goes through String.valueOf because the format resource takes it as
            // text.
            holder.idkMeasure.setText(String.format(getString(R.string.idkmeasure), String.valueOf(arrayList.get(position).getIdkMeasure())));
        }

        @Override
        public int getItemCount() {
            return arrayList == null ? 0 : arrayList.size();
        }

        public void setData(List<WarehouseDetail> arrayList) {
            this.arrayList = arrayList;
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, as in InHouseAdapter.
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
                warehouseLoc = (TextView) itemView.findViewById(R.id.warehouseLoc);
                warehouseName = (TextView) itemView.findViewById(R.id.warehouseName);
                warehouseRack = (TextView) itemView.findViewById(R.id.warehouseRack);
                warehouseZone = (TextView) itemView.findViewById(R.id.warehouseZone);
                warehouseShelve = (TextView) itemView.findViewById(R.id.warehouseShelve);
                idkMeasure = (TextView) itemView.findViewById(R.id.idkmeasure);
            }
        }
    }
}
