/*
 * Shows the current user's orders from the backend in a list and lets the user narrow them by
 * order ID or by a date and time window. Tapping an order opens a barcode scanner for it, and
 * closing the scanner without a result reloads the list. Each server reply is stored in response
 * as the full order set. onSearch and applyDateFilter each build a filtered copy of that set and
 * push it into the adapter, so whichever ran last decides what is shown. The date and time pickers
 * and the filter button share the fromTime, toTime and applyDateFilter state.
 */
package logistics.saasbackend;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import logistics.saasbackend.api.ApiRequest;
import logistics.saasbackend.api.ApiResponseListener;
import logistics.saasbackend.api.PostData;
import logistics.saasbackend.api.models.Order;
import logistics.saasbackend.api.models.ReceiveData;
import logistics.saasbackend.utils.DDAlerts;
import logistics.saasbackend.utils.DatePickerFragment;
import logistics.saasbackend.utils.LogUtils;
import logistics.saasbackend.utils.SharedPrefUtils;
import logistics.saasbackend.utils.TimePickerFragment;

import org.json.JSONObject;

public class ReceiveActivity extends BaseActivity {
    /**
     * Intent extra key under which scanBarCode passes the order's shipment type to the scanner
     * screen.
     */
    public static final String SHIPMENT_TYPE = "ShipmentType";
    /**
     * Request code for the scanner activity; onActivityResult matches on it to know the scanner
     * has closed.
     */
    private int RC_BARCODE_CAPTURE = 9001;
    private InReceiveAdapterOne inReceiveAdapterOne;
    private RecyclerView recyclerView;
    /**
     * Last parsed server payload, or null before the first successful reply; both filters read
     * their source orders from it.
     */
    private ReceiveData response;
    /**
     * Request code reused by pull-to-refresh, search clearing and scanner cancel; initViews sets
     * it to 206, and getPickupOrders sends the "SelectforBills" operation for every code except
     * 207.
     */
    private int currenItemsRequestCode;
    private SearchView search;
    private TextView daysTv;
    private List<Order> arrayList = new ArrayList<>();
    private TextView starttime, endtime, filter;
    private TextView emptyView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Window bounds for the date filter, parsed with simpleDateFormat; the end-time picker only
     * accepts a time strictly after fromTime.
     */
    private Date fromTime, toTime;
    /**
     * True while the filter button shows "clear", meaning the date window is being applied to the
     * list.
     */
    private boolean applyDateFilter;
    private List<Order> data;
    private ImageView home;
    private String DATE_FORMAT = "MM/d/yy";
    private String TIME_FORMAT = "HH:mm";
    private String text;
    private String text1;
    /**
     * Joins DATE_FORMAT and TIME_FORMAT into the pattern used for every window bound, so the
     * picked day "03/5/24" plus " 00:00" parses to midnight of that day.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT + " " + TIME_FORMAT, Locale.US);
    private RecyclerView receiveList;
    private String searchString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive);
        initViews();
        // Hides the location filter row for users whose stored role is "DD", ignoring case;
        // INVISIBLE keeps the row's space in the layout.
        findViewById(R.id.locaton_filter_layout).setVisibility(SharedPrefUtils.getUserRole(this).equalsIgnoreCase("DD") ? View.INVISIBLE : View.VISIBLE);
    }


    /**
     * Keeps only orders whose ID contains the query, ignoring case, so "ab" matches "ORD-AB12". A
     * blank or whitespace-only query shows the whole list. The query is saved so a later server
     * reply can reapply it. The cast relies on the orders list being an ArrayList, which Gson
     * creates for List fields and which onResponseFailed also sets.
     */
    public void onSearch(final String search) {
        this.searchString = search;
        ArrayList<Order> orders = (ArrayList<Order>) response.getOrders();
        Predicate<Order> startPredicate = Build.VERSION.SDK_INT >= 24 ? order -> {
            return order.getOrderID().toLowerCase(Locale.getDefault()).contains(search.toLowerCase(Locale.getDefault()));
        } : null;
        ArrayList<Order> newOrders;
        if (!search.trim().isEmpty()) {
            newOrders = new ArrayList<>();
            for (int i = 0; i < orders.size(); i++) {
                if (Build.VERSION.SDK_INT >= 24) {
                    if (startPredicate.test(orders.get(i))) {
                        newOrders.add(orders.get(i));
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }

                }

            }
        } else {
            newOrders = orders;
        }
        inReceiveAdapterOne.setData(newOrders);
        // Shows the empty-state text when nothing matched or no orders were loaded.
        if (newOrders.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }


    /**
     * Handles both order requests: it stores the payload, fills the adapter and updates the
     * empty-state view, and it stops the refresh spinner on both success and failure.
     */
    ApiResponseListener apiResponseListener = new ApiResponseListener() {
        @Override
        public void onResponseSuccess(boolean isSuccess, JSONObject resultResponse, int requestCode) {
            swipeRefreshLayout.setRefreshing(false);
            if (isSuccess) {
                Gson gson = new Gson();
                JSONObject jsonObjectData = resultResponse.optJSONObject("data");
                // The orders live under the "data" object of the reply and are mapped onto
                // ReceiveData with Gson.
                response = gson.fromJson(jsonObjectData.toString(), ReceiveData.class);
                data = response.getOrders();
                inReceiveAdapterOne.setData(data);
                // Reapplies the current search text over the fresh list, so a refresh keeps the
                // user's query applied.
                onSearch(searchString);
                // The adapter is attached to the RecyclerView only here, after a reply arrives,
                // not in initViews.
                recyclerView.setAdapter(inReceiveAdapterOne);
                emptyView.setVisibility(inReceiveAdapterOne != null && inReceiveAdapterOne.getItemCount() != 0 ? View.GONE : View.VISIBLE);
            } else {
                // On failure the code is read from the "ResposeCode" key as spelled. Code "103",
                // or the literal text "null", is treated as an empty result and clears the list.
                // Any other code shows the server error dialog.
                String resultCode = resultResponse.optString("ResposeCode");
                if (resultCode.equals("103")) {
                    if (inReceiveAdapterOne != null) {
                        inReceiveAdapterOne.setData(new ArrayList<>());
                        recyclerView.setAdapter(inReceiveAdapterOne);
                        emptyView.setVisibility(inReceiveAdapterOne != null && inReceiveAdapterOne.getItemCount() != 0 ? View.GONE : View.VISIBLE);
                    }
                } else if (resultCode.equalsIgnoreCase("null")) {
                    inReceiveAdapterOne.setData(new LinkedList<>());
                    recyclerView.setAdapter(inReceiveAdapterOne);
                    emptyView.setVisibility(inReceiveAdapterOne != null && inReceiveAdapterOne.getItemCount() != 0 ? View.GONE : View.VISIBLE);
                } else {
                    DDAlerts.showResponseError(ReceiveActivity.this, resultResponse);

                }

            }
            // For both request codes in use, recomputes the empty-state view from the adapter's
            // final item count.
            switch (requestCode) {
                case 206:
                    emptyView.setVisibility(inReceiveAdapterOne == null || inReceiveAdapterOne.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    break;


                case 207:
                    emptyView.setVisibility(inReceiveAdapterOne == null || inReceiveAdapterOne.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    break;

            }

        }

        @Override
        public void onResponseFailed(String error, int requestCode) {
            // On a network failure the adapter is cleared and the stored orders are emptied, so
            // later searches and date filters run over an empty list. getItemCount reports 0 for
            // the null data.
            if (inReceiveAdapterOne != null) {
                inReceiveAdapterOne.setData(null);
                if (response != null) {
                    response.setOrders(new ArrayList<Order>());
                }
                emptyView.setVisibility(inReceiveAdapterOne != null && inReceiveAdapterOne.getItemCount() != 0 ? View.GONE : View.VISIBLE);
            }
            swipeRefreshLayout.setRefreshing(false);
        }
    };

    /**
     * Starts the spinner and posts the order query for the logged-in user, sent as "opcreated";
     * the reply arrives in apiResponseListener with the same request code.
     */
    private void getPickupOrders(int requestCode) {
        swipeRefreshLayout.setRefreshing(true);
        PostData paramsData = new PostData(requestCode == 207 ? "Select" : "SelectforBills", ReceiveActivity.this);
        paramsData.put("opcreated", SharedPrefUtils.getUserId(this));
        ApiRequest request = new ApiRequest(this, apiResponseListener);
        request.request(requestCode, paramsData);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // reload the orders when the scanner screen is closed without a result
        if (requestCode == RC_BARCODE_CAPTURE && resultCode == RESULT_CANCELED) {
            getPickupOrders(currenItemsRequestCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Binds the views and sets up search, refresh, the date and time pickers and the filter
     * button, then starts the first load with request code 206. The adapter and layout manager are
     * created after that request is sent.
     */
    private void initViews() {
        emptyView = findViewById(R.id.list_empty);
        swipeRefreshLayout = findViewById(R.id.history_list_refresh);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            getPickupOrders(currenItemsRequestCode);
        });
        search = (SearchView) findViewById(R.id.search);
        home = (ImageView) findViewById(R.id.home_image_view);

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Text changes are ignored until the first reply has filled response, since
                // onSearch reads from it.
                if (response == null) {
                    return false;
                }
                // Clearing the query also reloads from the server; onSearch("") below shows the
                // cached list meanwhile.
                if (newText.length() == 0) {
                    getPickupOrders(currenItemsRequestCode);
                }
                LogUtils.e(newText);
                onSearch(newText);
                return false;
            }
        });
        daysTv = (TextView) findViewById(R.id.selectdays);
        starttime = (TextView) findViewById(R.id.selectstart_time);
        endtime = (TextView) findViewById(R.id.selectend_time);
        filter = (TextView) findViewById(R.id.applyfilter);
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A date must be picked first, because both window bounds are built from the
                // daysTv text.
                if (daysTv.getText().toString().trim().isEmpty()) {
                    DDAlerts.showAlert(ReceiveActivity.this, "Please select date", getString(R.string.ok));
                } else {

                    // The first press fills any unset bound with the whole picked day, 00:00 to
                    // 23:59, and switches the button to "clear". The next press resets the day,
                    // times and bounds and turns the filter off, so applyDateFilter(false) shows
                    // every order again.
                    if (!applyDateFilter) {
                        if (fromTime == null) {

                            try {

                                fromTime = simpleDateFormat.parse(daysTv.getText().toString() + " 00:00");
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        if (toTime == null) {
                            try {
                                toTime = simpleDateFormat.parse(daysTv.getText().toString() + " 23:59");
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        filter.setText("clear");
                        applyDateFilter = !applyDateFilter;

                    } else {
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

            }
        });
        findViewById(R.id.selectdays).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DatePickerFragment datePickerFragment = new DatePickerFragment();
                datePickerFragment.setListener(new DatePickerFragment.DateListener() {
                    @Override
                    public void onDateSelected(String selectedDate, String displayingTime) {
                        daysTv.setText(selectedDate);
                        try {
                            fromTime = simpleDateFormat.parse(daysTv.getText().toString() + " " + (starttime.getText().toString().trim().isEmpty() ? "00:00" : starttime.getText().toString()));
                            toTime = simpleDateFormat.parse(daysTv.getText().toString() + " " + (endtime.getText().toString().trim().isEmpty() ? "23:59" : endtime.getText().toString()));

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        applyDateFilter(applyDateFilter);

                    }
                });
                datePickerFragment.setFutureDateEnable(false);
                datePickerFragment.setPastDateEnable(true);
                /* input date pattern should match with date picker format */
                datePickerFragment.setInputDate(daysTv.getText().toString(), DATE_FORMAT);
                datePickerFragment.show(getSupportFragmentManager(), datePickerFragment.getClass().getSimpleName());
            }
        });


        findViewById(R.id.selectstart_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TimePickerFragment timePickerFragment = new TimePickerFragment();
                timePickerFragment.setListener(new TimePickerFragment.TimeListener() {
                    @Override
                    public void onTimeSelected(String hourOfDay, String displayingTime) {
                        text = hourOfDay;

                        try {
                            Date picked = simpleDateFormat.parse(daysTv.getText().toString() + " " + text);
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
                        applyDateFilter(applyDateFilter);

                    }
                });
                timePickerFragment.setInputTime(starttime.getText().toString(), TIME_FORMAT);
                timePickerFragment.show(getSupportFragmentManager(), timePickerFragment.getClass().getSimpleName());
            }
        });


        endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TimePickerFragment timePickerFragment = new TimePickerFragment();
                timePickerFragment.setListener(new TimePickerFragment.TimeListener() {
                    @Override
                    public void onTimeSelected(String hourOfDay, String displayingTime) {
                        text1 = hourOfDay;
                        if (fromTime == null) {
                            Toast.makeText(ReceiveActivity.this, "Please select start time", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            Date picked = simpleDateFormat.parse(daysTv.getText().toString() + " " + text1);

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
                });
                timePickerFragment.setInputTime(endtime.getText().toString(), TIME_FORMAT);

                timePickerFragment.show(getSupportFragmentManager(), timePickerFragment.getClass().getSimpleName());
            }
        });

        recyclerView = findViewById(R.id.history_list);
        currenItemsRequestCode = 206;
        getPickupOrders(206);
        inReceiveAdapterOne = new InReceiveAdapterOne();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        emptyView.setVisibility(inReceiveAdapterOne != null && inReceiveAdapterOne.getItemCount() != 0 ? View.GONE : View.VISIBLE);
    }


    /**
     * Filters the cached orders to those strictly inside the window, so an order stamped exactly
     * at fromTime or toTime is left out. When the flag is false, or either bound is still null,
     * the full list is shown. Any order whose date cannot be parsed is dropped rather than failing
     * the whole pass.
     */
    private void applyDateFilter(final boolean textt) {
        if (response == null) {
            return;
        }
        // Order dates come in a longer pattern than the window bounds; for example "03/05/2024
        // 10:15:00" falls inside a window from 03/5/24 00:00 to 03/5/24 23:59.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Predicate<Order> startPredicate = Build.VERSION.SDK_INT >= 24 ? order -> {
            String strDate = order.getDate();
            try {
                Date date = dateFormat.parse(strDate);
                // Fills a missing bound with the start or end of the picked day while the test
                // runs; this writes to the shared fields.
                if (fromTime == null) {
                    fromTime = simpleDateFormat.parse(daysTv.getText().toString() + " 00:00");
                }
                if (toTime == null) {
                    toTime = simpleDateFormat.parse(daysTv.getText().toString() + " 23:59");
                }
                boolean within = date.after(fromTime) && date.before(toTime);
                return within;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        } : null;
        ArrayList<Order> orders = (ArrayList<Order>) response.getOrders();
        ArrayList<Order> newOrders;
        if (fromTime != null && toTime != null && textt) {
            newOrders = new ArrayList<>();
            for (int i = 0; i < orders.size(); i++) {
                if (Build.VERSION.SDK_INT >= 24) {
                    if (startPredicate.test(orders.get(i))) {
                        newOrders.add(orders.get(i));
                    }

                }

            }
        } else {
            newOrders = orders;
        }
        inReceiveAdapterOne.setData(newOrders);

    }

    /**
     * Opens the scanner for one order, passing its ID and shipment type with autofocus on and the
     * flash off. The result comes back through onActivityResult under RC_BARCODE_CAPTURE.
     */
    private void scanBarCode(Order pickupOrder) {
        Intent intent = new Intent(this, PreWarehouseBarCodeActivity.class);
        intent.putExtra("AutoFocus", true);
        intent.putExtra("UseFlash", false);
        intent.putExtra("orderId", pickupOrder.getOrderID());
        intent.putExtra(SHIPMENT_TYPE, pickupOrder.getShipmentType());
        startActivityForResult(intent, RC_BARCODE_CAPTURE);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

    }


    /**
     * Binds Order rows to the filter_one layout. setData replaces the whole list and redraws it; a
     * null list is allowed and counts as empty.
     */
    public class InReceiveAdapterOne extends RecyclerView.Adapter<InReceiveAdapterOne.ViewHolder> {
        List<Order> arrayList = new ArrayList<>();


        @Override
        public InReceiveAdapterOne.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(ReceiveActivity.this).inflate(R.layout.filter_one, parent, false);
            InReceiveAdapterOne.ViewHolder viewHolder = new InReceiveAdapterOne.ViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(InReceiveAdapterOne.ViewHolder viewHolder, int position) {

            Order pickupOrder = arrayList.get(position);
            viewHolder.date.setText(String.format(ReceiveActivity.this.getString(R.string.date), pickupOrder.getDate()));
            viewHolder.orderid.setText(String.format(ReceiveActivity.this.getString(R.string.order_id), pickupOrder.getOrderID()));
            // Quantity and weight are joined into the single argument of the qty string; for
            // example quantity 3 and gross weight 12.5 give "3 Weight:12.5lbs".
            viewHolder.quantityWt.setText(String.format(ReceiveActivity.this.getResources().getString(R.string.qty), pickupOrder.getQty() + " Weight:" + pickupOrder.getGrosswt() + "lbs"));
            viewHolder.shipmentType.setText(String.format(ReceiveActivity.this.getResources().getString(R.string.shipment_type), pickupOrder.getShipmentType()));
            if (pickupOrder.getPickupAddress() != null && !pickupOrder.getPickupAddress().isEmpty()) {
                viewHolder.pickup_address.setText(String.format(ReceiveActivity.this.getResources().getString(R.string.pickup_address), pickupOrder.getPickupAddress()));
            } else {
                viewHolder.pickup_address.setText("");
            }

            // A flag of "1", ignoring case, marks a special customer by showing the marker image;
            // any other non-null value hides it.
            String isSpecialCustomer = pickupOrder.getIsSpecialCustomer();
            if (isSpecialCustomer != null) {
                if (isSpecialCustomer.equalsIgnoreCase("1")) {

                    viewHolder.imageView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.imageView.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            if (arrayList == null) {
                return 0;
            }
            return arrayList.size();

        }

        public void setData(List<Order> arrayList) {
            this.arrayList = arrayList;
            notifyDataSetChanged();
        }


        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView date, orderid, quantityWt, shipmentType, pickup_address;

            ImageView imageView;


            public ViewHolder(View itemView) {
                super(itemView);
                date = itemView.findViewById(R.id.date);
                orderid = itemView.findViewById(R.id.booking_item_name);
                imageView = itemView.findViewById(R.id.booking_item_special_driver);
                pickup_address = (TextView) itemView.findViewById(R.id.pickup_address);
                quantityWt = (TextView) itemView.findViewById(R.id.quantity);
                shipmentType = itemView.findViewById(R.id.shipment_type);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {

                // NO_POSITION is returned while the row is being removed or rebound, so the click
                // is skipped then instead of reading a stale index.
                int adapterPosition = getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    Order pickupOrder = InReceiveAdapterOne.this.arrayList.get(adapterPosition);
                    scanBarCode(pickupOrder);
                }

            }
        }


    }

}
