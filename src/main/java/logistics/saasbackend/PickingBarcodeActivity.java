/*
 * Loads one booking's items from the backend, lets the user scan their labels with the camera or a
 * hardware scanner, and marks each matched item with the status passed in the launching intent.
 * The response to request 221 is parsed into data, and updateProgressAdapters flattens it into
 * barCodesList, which every scan lookup reads. Camera detections reach callback through
 * BarcodeTrackerFactory, and scanner results reach myBroadcastReceiver; both end in scanFinished,
 * which checks the value, records it in scanedList and updates item status through
 * updateScanStatus. Scans that arrive before the booking data has loaded are ignored. When every
 * label is counted, the scan-complete button stores the labels locally through ItemServiceImpl and
 * then leaves the screen.
 */
package logistics.saasbackend;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import logistics.saasbackend.api.ApiRequest;
import logistics.saasbackend.api.ApiResponseListener;
import logistics.saasbackend.api.CustomPostRequest;
import logistics.saasbackend.api.PostData;
import logistics.saasbackend.api.VolleyRequestQueue;
import logistics.saasbackend.api.models.BookingDetailsModel;
import logistics.saasbackend.api.models.Data;
import logistics.saasbackend.api.models.Databill;
import logistics.saasbackend.api.models.DatabillItem;
import logistics.saasbackend.barcode.BarcodeGraphic;
import logistics.saasbackend.barcode.BarcodeTrackerFactory;
import logistics.saasbackend.barcode.ProgressBarAdapter;
import logistics.saasbackend.barcode.ui.camera.CameraSource;
import logistics.saasbackend.barcode.ui.camera.CameraSourcePreview;
import logistics.saasbackend.barcode.ui.camera.GraphicOverlay;
import logistics.saasbackend.service.ItemLabel;
import logistics.saasbackend.service.ItemServiceImpl;
import logistics.saasbackend.utils.AppUtils;
import logistics.saasbackend.utils.DDAlerts;
import logistics.saasbackend.utils.LogUtils;
import logistics.saasbackend.utils.SharedPrefUtils;
import logistics.saasbackend.views.ItemLoadPickedAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scans booking labels with the rear facing camera or a DataWedge scanner and marks the
 * matching items with the requested status. During camera detection overlay graphics are
 * drawn to indicate the position, size, and ID of each barcode.
 */
public class PickingBarcodeActivity extends BaseActivity {

    private static final String TAG = "Barcode-reader";

    // intent request code to handle updating play services if needed.
    private static final int RC_HANDLE_GMS = 9001;

    // permission request codes need to be < 256
    private static final int RC_HANDLE_CAMERA_PERM = 2;

    // constants used to pass extra data in the intent
    public static final String AutoFocus = "AutoFocus";
    /**
     * Intent extra keys. AutoFocus and UseFlash are read in initViews and
     * onRequestPermissionsResult, BarcodeObject carries the tapped Barcode back in onTap's result,
     * and BookingID and Status are read in onCreate.
     */
    public static final String UseFlash = "UseFlash";
    public static final String BarcodeObject = "Barcode";
    public static final String BOOKING_ID = "BookingID";
    public static final String STATUS = "Status";
    public static final String CARGO_ID = "CargoID";


    /**
     * The tracker factory draws a BarcodeGraphic per detected barcode onto this overlay, and onTap
     * searches its graphics to find the barcode nearest a tap.
     */
    private GraphicOverlay<BarcodeGraphic> mGraphicOverlay;

    /**
     * Built by createCameraSource only once camera permission is held. It is null before then and
     * after a failed start, and startCameraSource and ScaleListener both skip it while null.
     */
    private CameraSource mCameraSource;
    private CameraSourcePreview mPreview;
    private List<Databill> databill;
    private LocationManager myManager;
    /**
     * Copied into the stored ItemLabel as its country.
     */
    private String destination;
    private LinkedList<Databill> databillsLink2;
    private String bookingId;
    /**
     * The status written to each scanned item. onCreate replaces this default with the Status
     * extra. Its value also picks the list command in getBookingItemDetails and the matching rules
     * in scanFinished: one set for "Packed", another for any other status.
     */
    String upDateStatus = "Picked";
    private Toast toast;
    private String destinationhub;
    private String dimunit;
    private String wtunits;
    private String source;
    private String shipment_type;
    /**
     * Response of request 221, assigned in apiResponseListener. Its per-bill scanned counts are
     * changed in place as items are scanned.
     */
    private Data data;
    /**
     * Every item of every bill of every in-house record, in response order. getAllBarCodes
     * rebuilds it at the end of each updateProgressAdapters call. While it is empty, scanFinished
     * ignores all scans.
     */
    private ArrayList<DatabillItem> barCodesList = new ArrayList<>();
    private ProgressBarAdapter progressBarAdapter;
    private RecyclerView progressbar_recycler_view;
    /**
     * Bill number of the item matched by the latest scan. updateProgressAdapters uses it to move
     * that bill to the front of the progress list.
     */
    private String idBillwrno = "";
    /**
     * Item values counted as scanned. Because it is a set, scanning the same item twice adds
     * nothing. The scan-complete button compares its size with data's total count.
     */
    private Set<String> scanedList = new HashSet<>();
    private Set<String> scanedwrList = new HashSet<>();
    /**
     * Bills pinned to the front of the progress list. Entries are only added, so pinned bills
     * build up across scans in insertion order.
     */
    private Set<Databill> set = new LinkedHashSet<>();
    /**
     * Raw value of the latest scan. callback also compares it with each new camera detection so
     * that the same code held in view is handled once.
     */
    private String displayValue = "";
    /**
     * The latest scan with one trailing uppercase letter A to Z removed, or the whole value when
     * it has no such suffix.
     */
    private String displayBarcode;
    private String idInh;
    private Set<BookingDetailsModel> inhdata = new LinkedHashSet<>();
    /**
     * Collects in-house records whose id was scanned. Entries stay, so every earlier in-house scan
     * is pinned again on each refresh.
     */
    private Set<BookingDetailsModel> inhdata1 = new LinkedHashSet<>();
    private ScaleGestureDetector scaleGestureDetector;
    private TextView pickedloadedview;
    private GestureDetector gestureDetector;
    private ItemServiceImpl itemServiceImpl;
    private ArrayList<Databill> databill1;
    private ArrayList<String> arrayList;
    /**
     * Letters checked against the last character of a scanned value to find a label suffix. The
     * comparison is case-sensitive, so lowercase endings are kept.
     */
    char[] numbers = new char[]{'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U',
            'V', 'W', 'X', 'Y', 'Z'};
    /**
     * Set when a suffixed or plain item scan hits an item that already has the target status.
     */
    private boolean scanned=false;
    private boolean isFirstTime = true;
    private static final String EMPTY = "";
    /**
     * Extra keys, result actions and command names of the DataWedge intent API. Commands go out as
     * broadcasts with ACTION_DATAWEDGE, and replies come back on ACTION_RESULT and
     * ACTION_RESULT_NOTIFICATION, which myBroadcastReceiver handles.
     */
    private static final String EXTRA_RESULT_INFO = "RESULT_INFO";
    private static final String EXTRA_RESULT = "RESULT";
    private static final String EXTRA_RESULT_NOTIFICATION = "com.symbol.datawedge.api.NOTIFICATION";
    private static final String EXTRA_KEY_VALUE_SCANNER_STATUS = "SCANNER_STATUS";
    private static final String EXTRA_KEY_NOTIFICATION_TYPE = "com.symbol.datawedge.api.NOTIFICATION_TYPE";
    private static final String EXTRA_KEY_APPLICATION_NAME = "com.symbol.datawedge.api.APPLICATION_NAME";
    private static final String EXTRA_KEY_VALUE_PROFILE_SWITCH = "PROFILE_SWITCH";
    private static final String EXTRA_KEY_VALUE_CONFIGURATION_UPDATE = "CONFIGURATION_UPDATE";
    private static final String EXTRA_RESULT_NOTIFICATION_TYPE = "NOTIFICATION_TYPE";
    private static final String EXTRA_KEY_VALUE_NOTIFICATION_STATUS = "STATUS";
    private static final String EXTRA_KEY_VALUE_NOTIFICATION_PROFILE_NAME = "PROFILE_NAME";
    private static final String ACTION_RESULT = "com.symbol.datawedge.api.RESULT_ACTION";
    private static final String EXTRA_COMMAND = "COMMAND";
    private static final String EXTRA_SEND_RESULT = "SEND_RESULT";
    private static final String ACTION_RESULT_NOTIFICATION = "com.symbol.datawedge.api.NOTIFICATION_ACTION";
    private static final String ACTION_DATAWEDGE = "com.symbol.datawedge.api.ACTION";
    private static final String EXTRA_CREATE_PROFILE = "com.symbol.datawedge.api.CREATE_PROFILE";
    private static final String EXTRA_SET_CONFIG = "com.symbol.datawedge.api.SET_CONFIG";
    private static final String EXTRA_SOFT_SCAN_TRIGGER = "com.symbol.datawedge.api.SOFT_SCAN_TRIGGER";
    private static final String EXTRA_GET_VERSION_INFO = "com.symbol.datawedge.api.GET_VERSION_INFO";
    private static final String EXTRA_RESULT_GET_VERSION_INFO = "com.symbol.datawedge.api.RESULT_GET_VERSION_INFO";
    private static final String EXTRA_REGISTER_NOTIFICATION = "com.symbol.datawedge.api.REGISTER_FOR_NOTIFICATION";
    private static final String EXTRA_UNREGISTER_NOTIFICATION = "com.symbol.datawedge.api.UNREGISTER_FOR_NOTIFICATION";

    /**
     * When true, sendDataWedgeIntentWithExtra asks the scanner service to broadcast a result for
     * the command. Here it is false, so no result is requested.
     */
    private Boolean bRequestSendResult = false;



    /**
     * Initializes the UI and creates the detector pipeline.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.barcode_capture);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Local store that insertLabelsToDB writes the finished label list into.
        itemServiceImpl = new ItemServiceImpl(this);
        // Must run before the Snackbar below, which anchors on mGraphicOverlay. initViews assigns
        // that overlay and, with permission, also builds the camera source.
        initViews();
        // Read before getBookingItemDetails, which uses upDateStatus to choose between the pack
        // and pick list commands.
        upDateStatus = getIntent().getStringExtra(STATUS);
        bookingId = getIntent().getStringExtra(BOOKING_ID);
        destination = getIntent().getStringExtra("Destination");
        destinationhub = getIntent().getStringExtra("DestinationHub");
        source = getIntent().getStringExtra("Source");
        shipment_type = getIntent().getStringExtra("ShipmentType");
        dimunit = getIntent().getStringExtra("Dimunits");
        wtunits = getIntent().getStringExtra("Wtunits");
        ((TextView) findViewById(R.id.status_view)).setText(String.format(getString(R.string.staus_list), upDateStatus));
        Snackbar.make(mGraphicOverlay, "Tap to capture. Pinch/Stretch to zoom",
                Snackbar.LENGTH_LONG)
                .show();
        // Starts the asynchronous item load. Until apiResponseListener handles the reply,
        // barCodesList stays empty and scans are ignored.
        getBookingItemDetails();
        // Offers Picked and Loaded. The listener does nothing, so the selection never changes
        // upDateStatus.
        Spinner statusSpinner = (Spinner) findViewById(R.id.picked_loaded);
        ArrayList<String> statustypeList = new ArrayList<>();
        statustypeList.add("Picked");
        statustypeList.add("Loaded");
        statusSpinner.setAdapter(new ItemLoadPickedAdapter(this,statustypeList));
        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
     // Build.BRAND is compared case-insensitively to decide whether to show the soft scan button.
     String deviceName=Build.BRAND;
        Log.e("devicename",deviceName);
    // the hardware scan button is only offered on Zebra devices
    if (deviceName.equalsIgnoreCase("Zebra"))
    {
        findViewById(R.id.scanner).setVisibility(View.VISIBLE);
    }else {
        findViewById(R.id.scanner).setVisibility(View.GONE);
    }
        // All three buttons share onClickListener, which dispatches on the view id.
        findViewById(R.id.back).setOnClickListener(onClickListener);
        findViewById(R.id.scanner).setOnClickListener(onClickListener);
        findViewById(R.id.scan_complete).setOnClickListener(onClickListener);
    }

    private void initViews() {
        mPreview = (CameraSourcePreview) findViewById(R.id.preview);
        mGraphicOverlay = (GraphicOverlay<BarcodeGraphic>) findViewById(R.id.graphicOverlay);

        // read parameters from the intent used to launch the activity.
        boolean autoFocus = getIntent().getBooleanExtra(AutoFocus, false);
        boolean useFlash = getIntent().getBooleanExtra(UseFlash, false);

        // Check for the camera permission before accessing the camera.  If the
        // permission is not granted yet, request permission.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            createCameraSource(autoFocus, useFlash);
        } else {
            requestCameraPermission();
        }

        progressbar_recycler_view = (RecyclerView) findViewById(R.id.progressbar_recycler_view);
        // A horizontal list with one progress entry per bill, filled by updateProgressAdapters.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        progressbar_recycler_view.setLayoutManager(layoutManager);
        progressBarAdapter = new ProgressBarAdapter(this);
        progressbar_recycler_view.setAdapter(progressBarAdapter);
        // Posting the refresh defers it until the RecyclerView has been laid out.
        progressbar_recycler_view.post(new Runnable() {
            @Override
            public void run() {
                progressBarAdapter.notifyDataSetChanged();
            }
        });

        // Both detectors are fed from onTouchEvent. Taps go to onTap, and pinches zoom the camera
        // in ScaleListener.
        gestureDetector = new GestureDetector(this, new CaptureGestureListener());
        scaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.back:
                    onBackPressed();
                    break;
                // Enumerates scanners, then toggles the soft trigger. Any decoded label comes back
                // later as a broadcast to myBroadcastReceiver.
                case R.id.scanner:
                    enumerateScanners(myBroadcastReceiver);
                    sendDataWedgeIntentWithExtra(ACTION_DATAWEDGE, EXTRA_SOFT_SCAN_TRIGGER, "TOGGLE_SCANNING");

                    break;
                case R.id.scan_complete:
                    // The user can finish only once the scanned count reaches data's total. With a
                    // total of 5, three scans give "Please scan all the labels", while five, or
                    // more, open the confirm dialog. scanedList can be non-empty only after the
                    // data has loaded, so data is set whenever the second check runs.
                    if (scanedList.isEmpty()) {
                        DDAlerts.showAlert(PickingBarcodeActivity.this, "Please Scan Barcodes", getString(R.string.ok));
                    } else if (scanedList.size() > 0 && scanedList.size() < data.getTotalCount()) {
                        DDAlerts.showAlert(PickingBarcodeActivity.this, "Please scan all the labels", "Ok");
                    } else

                        DDAlerts.showAlert(PickingBarcodeActivity.this, "Do you want to scan another Order?", "Scan Another", "Continue", new DDAlerts.AlertListener() {
                            @Override
                            public void onClick(int which) {

                                // Both choices store the labels first. Index 0 then finishes, and
                                // index 1 then opens ScannedListActivity.
                                switch (which) {
                                    case 0:
                                        insertLabelsToDB(false);
                                        break;
                                    case 1:
                                        insertLabelsToDB(true);
                                        break;
                                }
                            }
                        });
                    break;
            }

        }
    };


    private void insertLabelsToDB(final boolean isContinue) {

        // The database write runs off the main thread. onPostExecute runs on the main thread only
        // after the write returns, so the next screen sees the new record.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // One record per booking. Its label names are the comma-joined scanned items from
                // getScanedList, and the other fields come from the launching intent.
                ItemLabel labelsList = new ItemLabel();
                labelsList.setLabelDisplayName(getScanedList());
                labelsList.setOrderNumber(bookingId);
                labelsList.setCountry(destination);
                labelsList.setShipmentType(shipment_type);
                labelsList.setStatus(upDateStatus);
                labelsList.setDimunits(dimunit);
                labelsList.setWtunits(wtunits);
                labelsList.setSource(source);
                labelsList.setDestinationhub(destinationhub);
                itemServiceImpl.insertOnlySingleRecord(labelsList);
                LogUtils.e("item inserted in db..." + labelsList);
                // getAll is read here only to log how many records the store now holds.
                LogUtils.e("item from db...all items - " + itemServiceImpl.getAll().size());
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (isContinue) {
                    Intent intent = new Intent(PickingBarcodeActivity.this, ScannedListActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        }.execute();
    }

    /**
     * Sends request 202. On success, the 202 case in apiResponseListener shows a confirmation and
     * finishes with RESULT_CANCELED.
     */
    private void uploadScanList() {
        PostData postData = new PostData("UpdateStatus", this);
        postData.put("IdAwbMstr", bookingId);
        postData.put("barcodescan", getScanedList());
        postData.put("status", upDateStatus);
        // Role and user id are turned into strings by appending an empty string.
        postData.put("idrole", SharedPrefUtils.getUserRole(this) + "");
        postData.put("branchCode", "ALL");
        postData.put("opcreated", SharedPrefUtils.getUserId(this) + "");
        new ApiRequest(this, apiResponseListener).request(202, postData);
        showProgress();
    }

    private void uploadScanListPost() {
        // Builds a body of the form {"ScanDetails": {...}} and posts it straight through Volley
        // instead of ApiRequest, so the reply is handled by the listeners below and not by
        // apiResponseListener.
        JSONObject a = new JSONObject();
        JSONObject scandetailsJSON = new JSONObject();
        try {
            scandetailsJSON.put("CommandType", "UpdateStatus");
            // Reads the booking id from the intent again; it is the same value bookingId holds.
            scandetailsJSON.put("ScanId", getIntent().getStringExtra(BOOKING_ID));
            scandetailsJSON.put("BarcodeScan", getScanedList());
            scandetailsJSON.put("Status", upDateStatus);
            scandetailsJSON.put("Role", SharedPrefUtils.getUserRole(this) + "");
            scandetailsJSON.put("CreatedBy", SharedPrefUtils.getBranchCode(this));
            scandetailsJSON.put("CompanyId", SharedPrefUtils.getString(this, "CompanyName", ""));
            scandetailsJSON.put("Branch", "ALL");
            a.put("ScanDetails", scandetailsJSON);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.e(a + "");
        CustomPostRequest jsonObjRequest = new CustomPostRequest(Request.Method.POST,
                " https://api.logistics.example/Services/Master/Master.svc/InsertorUpdateStatus", a, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // On success, closing the alert finishes the screen with RESULT_CANCELED.
                dismissProgress();
                LogUtils.e(response + "");
                DDAlerts.showAlert(PickingBarcodeActivity.this, "Scan items uploaded successfully.", getString(R.string.ok), new DDAlerts.AlertListener() {
                    @Override
                    public void onClick(int which) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure is only logged and the spinner hidden; the user sees no message.
                LogUtils.e(error.getLocalizedMessage() + "");
                dismissProgress();
            }
        });
        VolleyRequestQueue.getInstance(this).addToRequestQueue(jsonObjRequest);
        showProgress();
    }

    /**
     * Joins the scanned values in barCodesList order, not scan order, comparing without regard to
     * case and appending each value as it was scanned. With items X1, X2, X3 and scanedList {x3,
     * X1}, the result is "X1,x3". An item value listed twice in barCodesList is appended twice.
     */
    private String getScanedList() {
        StringBuilder scanlist = new StringBuilder();
        if (scanedList.isEmpty()) {
            // With nothing scanned the result is an empty string.
            return "";
        } else {
            for (int i = 0; i < barCodesList.size(); i++) {
                String sitem = barCodesList.get(i).getItem();
                for (String item : scanedList) {
                    if (sitem.equalsIgnoreCase(item)) {
                        scanlist.append(item).append(",");
                    }
                }
            }
        }

        // Drops the comma that follows the last appended value.
        scanlist.deleteCharAt(scanlist.length() - 1);
        return scanlist.toString();
    }

    private void updateProgressAdapters() {
        // Totals are recomputed first so that the adapters below show current counts.
        calculateProgress(data);
        List<Databill> dataBills2 = new ArrayList<>();
        // Finds the bill of the item hit by the latest scan. A scan of the booking id matches
        // every item, so idBillwrno ends as the last item's bill. On the first call, straight
        // after request 221, barCodesList is still empty and this loop does nothing.
        for (int s = 0; s < barCodesList.size(); s++) {
            if (bookingId.equalsIgnoreCase(displayValue) || barCodesList.get(s).getItem().equalsIgnoreCase(displayBarcode) || barCodesList.get(s).getIdBillwrno().equalsIgnoreCase(displayBarcode)) {
                idBillwrno = barCodesList.get(s).getIdBillwrno();
            } else if (barCodesList.get(s).getIdInh().equalsIgnoreCase(displayValue)) {
                idInh = barCodesList.get(s).getIdInh();
            }
        }
        // Every bill of every in-house record, in response order. This is the unpinned base list.
        List<BookingDetailsModel> db = data.getInhdata();
        for (int j = 0; j < db.size(); j++) {
            dataBills2.addAll(db.get(j).getDatabill());
        }
        List<BookingDetailsModel> absentInhdata = data.getInhdata();
      List<BookingDetailsModel> absentdata = new ArrayList<>();
        // In-house records whose id equals the latest scan join inhdata1. All of inhdata1 is then
        // copied, so records scanned earlier are pinned again too.
        for (int l = 0; l < absentInhdata.size(); l++) {
            List<Databill> absentInhdata1 = absentInhdata.get(l).getDatabill();
            if (!displayValue.isEmpty() && absentInhdata.get(l).getIdAwbInh().equalsIgnoreCase(displayValue)) {
                inhdata1.add(absentInhdata.get(l));
                absentdata.addAll(inhdata1);
            }

        }
        if (!absentdata.isEmpty()) {
            for (int m = 0; m < absentdata.size(); m++) {
                List<Databill> list = absentdata.get(m).getDatabill();
                set.addAll(list);
            }
        }

        // Pins the bill whose number matches the latest item scan.
        for (int k = 0; k < dataBills2.size(); k++) {
            if (dataBills2.get(k).getIdBillno().equalsIgnoreCase(idBillwrno)) {
                set.add(dataBills2.get(k));
            }
        }
        // With nothing pinned, the bills appear in response order.
        if (set.isEmpty()) {
            progressBarAdapter.setData1(dataBills2);
        } else {
            // show the bills touched by the scan first, then the rest without duplicates
            List<Databill> hashSet = new ArrayList<>();
            hashSet.addAll(set);
            Collections.reverse(hashSet);
            hashSet.addAll(dataBills2);
            Set<Databill> hashSetx = new LinkedHashSet<>();
            hashSetx.addAll(hashSet);
            hashSet.clear();
            hashSet.addAll(hashSetx);
            progressBarAdapter.setData1(hashSet);
        }
        progressBarAdapter.notifyDataSetChanged();
        // Hands the in-house records, with their freshly computed counts, to the adapter.
        progressBarAdapter.setData(data.getInhdata());
        // Rebuilding the list also stamps each item with its bill number and in-house id, which
        // the scan lookups compare against.
        barCodesList = getAllBarCodes(data.getInhdata());

    }

    /**
     * Handles the requesting of the camera permission.  This includes
     * showing a "Snackbar" message of why the permission is needed then
     * sending the request.
     */
    private void requestCameraPermission() {
        // When no rationale is needed, the system prompt is shown at once. Otherwise a tap on the
        // layout or the Snackbar action asks again. Each path reports back to
        // onRequestPermissionsResult with RC_HANDLE_CAMERA_PERM.
        Log.w(TAG, "Camera permission is not granted. Requesting permission");

        final String[] permissions = new String[]{Manifest.permission.CAMERA};

        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, permissions, RC_HANDLE_CAMERA_PERM);
            return;
        }

        final Activity thisActivity = this;

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityCompat.requestPermissions(thisActivity, permissions,
                        RC_HANDLE_CAMERA_PERM);
            }
        };

        findViewById(R.id.topLayout).setOnClickListener(listener);
        Snackbar.make(mGraphicOverlay, R.string.permission_camera_rationale,
                Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.ok, listener)
                .show();
    }

    /**
     * Touch event to work with GestureDetectors. Allows Tap or Pinch gestures on the camera to be registered.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Both detectors are called before the results are combined. Writing b || c inline would
        // short-circuit and starve the tap detector whenever the scale detector consumed an event.
        boolean b = scaleGestureDetector.onTouchEvent(e);

        boolean c = gestureDetector.onTouchEvent(e);

        return b || c || super.onTouchEvent(e);
    }

    /**
     * Creates the camera source.  Note that this uses a higher resolution in comparison
     * to other detection examples to enable the barcode detector to detect small barcodes
     * at long distances.
     * <p>
     * Suppressing InlinedApi since there is a check that the minimum version is met before using
     * the constant.
     */
    @SuppressLint("InlinedApi")
    private void createCameraSource(boolean autoFocus, boolean useFlash) {
        Context context = getApplicationContext();
        // A detector with default settings. MultiProcessor creates one tracker per barcode through
        // the factory, and the factory posts detections to callback.
        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(context).build();
        BarcodeTrackerFactory barcodeFactory = new BarcodeTrackerFactory(mGraphicOverlay);
        barcodeFactory.setHandler(callback);
        barcodeDetector.setProcessor(new MultiProcessor.Builder<>(barcodeFactory).build());

        if (!barcodeDetector.isOperational()) {
            // Note: The first time that an app using the barcode or face API is installed on a
            // device, GMS will download a native libraries to the device in order to do detection.
            // Usually this completes before the app is run for the first time.  But if that
            // download has not yet completed, then the above call will not detect any barcodes
            // and/or faces.
            //
            // isOperational() can be used to check if the required native libraries are currently
            // available.  The detectors will automatically become operational once the library
            // downloads complete on device.
            Log.w(TAG, "Detector dependencies are not yet available.");

            // Check for low storage.  If there is low storage, the native library will not be
            // downloaded, so detection will not become operational.
            IntentFilter lowstorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            // Passing a null receiver only returns the current sticky broadcast. A non-null result
            // means the storage-low condition is in effect.
            boolean hasLowStorage = registerReceiver(null, lowstorageFilter) != null;

            if (hasLowStorage) {
                Toast.makeText(this, R.string.low_storage_error, Toast.LENGTH_LONG).show();
                Log.w(TAG, getString(R.string.low_storage_error));
            }
        }

        // facing 0 is the back camera
        CameraSource.Builder builder = new CameraSource.Builder(getApplicationContext(), barcodeDetector)
                .setFacing(0)
                .setRequestedPreviewSize(1000, 5200)
                .setRequestedFps(15.0f);

        // make sure that auto focus is an available option
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Continuous-picture focus is requested only when autoFocus is set; otherwise the
            // focus mode is null.
            builder = builder.setFocusMode(
                    autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : null);
        }

        mCameraSource = builder.build();
    }

    /**
     * Restarts the camera.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Receivers are registered on each resume and unregistered in onPause, so scanner
        // broadcasts reach this screen only while it is in the foreground.
        startCameraSource();
        registerReceivers();
    }

    /**
     * Stops the camera.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Stops the preview before unregistering the receiver that was registered in onResume,
        // keeping the two lifecycle calls paired.
        stopPreview();
        unregisterReceiver(myBroadcastReceiver);
        unRegisterScannerStatus();
    }

    /**
     * Stops the camera.
     */
    private void stopPreview() {
        if (mPreview != null) {
            mPreview.stop();
        }
    }

    /**
     * Releases the resources associated with the camera source, the associated detector, and the
     * rest of the processing pipeline.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the preview and its camera for good; stopPreview in onPause only stops them.
        releasePreview();
    }

    /**
     * Releases the resources associated with the camera source, the processor, and the
     * rest of the processing pipeline.
     */
    private void releasePreview() {
        if (mPreview != null) {
            mPreview.release();
        }
    }

    /**
     * Callback for the result from requesting permissions. This method
     * is invoked for every call on {@link #requestPermissions(String[], int)}.
     * <p>
     * <strong>Note:</strong> It is possible that the permissions request interaction
     * with the user is interrupted. In this case you will receive empty permissions
     * and results arrays which should be treated as a cancellation.
     * </p>
     * @param requestCode The request code passed in {@link #requestPermissions(String[], int)}.
     * @param permissions The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     *     which is either {@link PackageManager#PERMISSION_GRANTED}
     *     or {@link PackageManager#PERMISSION_DENIED}. Never null.
     * @see #requestPermissions(String[], int)
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Other request codes are passed to the superclass untouched.
        if (requestCode != RC_HANDLE_CAMERA_PERM) {
            Log.d(TAG, "Got unexpected permission result: " + requestCode);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // An empty result array counts as a denial. On a grant only the source is built here;
        // startCameraSource in onResume starts the preview.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "Camera permission granted - initialize the camera source");
            // we have permission, so create the camerasource
            boolean autoFocus = getIntent().getBooleanExtra(AutoFocus, false);
            boolean useFlash = getIntent().getBooleanExtra(UseFlash, false);
            createCameraSource(autoFocus, useFlash);
            return;
        }

        Log.e(TAG, "Permission not granted: results len = " + grantResults.length +
                " Result code = " + (grantResults.length > 0 ? grantResults[0] : "(empty)"));

        // On denial, the dialog's button finishes the activity, because this screen cannot scan
        // with the camera without permission.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Multitracker sample")
                .setMessage(R.string.no_camera_permission)
                .setPositiveButton(R.string.ok, listener)
                .show();
    }

    /**
     * Starts or restarts the camera source, if it exists.  If the camera source doesn't exist yet
     * (e.g., because onResume was called before the camera source was created), this will be called
     * again when the camera source is created.
     */
    private void startCameraSource() throws SecurityException {
        // check that the device has play services available.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                getApplicationContext());
        // An error dialog appears when Play services are missing or outdated, but the code still
        // goes on and tries to start the camera.
        if (code != ConnectionResult.SUCCESS) {
            Dialog dlg =
                    GoogleApiAvailability.getInstance().getErrorDialog(this, code, RC_HANDLE_GMS);
            dlg.show();
        }

        if (mCameraSource != null) {
            try {
                // When start fails, the source is released and nulled, so later resumes and zoom
                // gestures skip it.
                mPreview.start(mCameraSource, mGraphicOverlay);
            } catch (IOException e) {
                Log.e(TAG, "Unable to start camera source.", e);
                mCameraSource.release();
                mCameraSource = null;
            }
        }
    }

    /**
     * onTap is called to return the barcode under, or else closest to, the tap
     * to the caller.
     *
     * @param rawX - the raw position of the tap
     * @param rawY - the raw position of the tap.
     * @return true if the activity is ending.
     */
    private boolean onTap(float rawX, float rawY) {
        // Find tap point in preview frame coordinates.
        int[] location = new int[2];
        mGraphicOverlay.getLocationOnScreen(location);
        // Converts screen coordinates to overlay coordinates by removing the overlay's screen
        // offset and dividing by its scale. A raw x of 540 with the overlay at x 0 and a factor of
        // 1.5 gives 360.
        float x = (rawX - location[0]) / mGraphicOverlay.getWidthScaleFactor();
        float y = (rawY - location[1]) / mGraphicOverlay.getHeightScaleFactor();

        // Find the barcode whose center is closest to the tapped point.
        Barcode best = null;
        float bestDistance = Float.MAX_VALUE;
        for (BarcodeGraphic graphic : mGraphicOverlay.getGraphics()) {
            Barcode barcode = graphic.getBarcode();
            if (barcode.getBoundingBox().contains((int) x, (int) y)) {
                // Exact hit, no need to keep looking.
                best = barcode;
                break;
            }
            float dx = x - barcode.getBoundingBox().centerX();
            float dy = y - barcode.getBoundingBox().centerY();
            // Squared distance orders barcodes the same way as true distance, so no square root is
            // needed.
            float distance = (dx * dx) + (dy * dy);  // actually squared distance
            if (distance < bestDistance) {
                best = barcode;
                bestDistance = distance;
            }
        }

        if (best != null) {
            // Returns the chosen Barcode under BarcodeObject with CommonStatusCodes.SUCCESS and
            // ends the activity.
            Intent data = new Intent();
            data.putExtra(BarcodeObject, best);
            setResult(CommonStatusCodes.SUCCESS, data);
            finish();
            return true;
        }
        return false;
    }

    /**
     * Returns true only when the value matched nothing in the booking, and both callers ignore the
     * result. barcode is used only when barcode1 is empty, so scanner input passes null with a
     * non-empty string.
     */
    private boolean scanFinished(Barcode barcode, String barcode1) {
        if (barCodesList.isEmpty()) {
            return false;
        }
        // A scanner string takes priority over the camera barcode.
        if (!barcode1.isEmpty()) {
            displayValue = barcode1;
        } else {
            displayValue = barcode.displayValue;
        }

        // Accepts the value if it is the booking id or matches any item's number, warehouse or
        // in-house label, repack label or package container. Each of these lookups scans
        // barCodesList.
        if (bookingId.equalsIgnoreCase(displayValue) || isBoookingInhouseRepackingForPicking(displayValue) || isBoookingHasItem(displayValue) || isBoookingHasRepackingForPicking(displayValue) || isBoookingWarehouseLable(displayValue) || isBoookingInhouseLable(displayValue)) {
             displayBarcode=displayValue;
            // a trailing letter is a suffix on the item label; strip it
            for (char number : numbers) {
                // Only the last character of displayValue is examined, so at most one letter is
                // removed: "ITM123B" becomes "ITM123", and "ITM123" stays as it is.
                if (number == displayValue.charAt(displayValue.length() - 1)) {
                    displayBarcode = deleteCharAt(displayValue, displayValue.length() - 1);
                }
            }
        } else {
            // The toast is cancelled after one second so that quick rescans are not buried under
            // stacked messages.
            final Toast toast1 = Toast.makeText(getApplicationContext(), "We could n’t find product that matches this barcode", Toast.LENGTH_SHORT);
            toast1.show();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    toast1.cancel();
                }
            }, 1000);
            LogUtils.e("show alert");

            return true;
        }

        // Every item is tested, and the first rule that matches each item decides what is
        // recorded. Label-level matches add the item's own value and call updateScanStatus with
        // true. Direct item matches add the scanned value and call it with false, so the suffixed
        // form is also tried.
        for (DatabillItem item : barCodesList) {
            if (upDateStatus.equalsIgnoreCase("Packed")) {
                // In Packed mode, a scan of the booking id marks every item of the booking.
                if (bookingId.equalsIgnoreCase(displayValue)) {
                    scanedList.add(item.getItem());
                    updateScanStatus(item.getItem(), true);
                    LogUtils.e(item.getItem());
                } else if (item.getIdBillwrno().equalsIgnoreCase(displayValue)) {
                    scanedList.add(item.getItem());
                    updateScanStatus(item.getItem(), true);
                    LogUtils.e(item.getItem());
                } else if (item.getItem().equalsIgnoreCase(displayBarcode)) {
                    scanedList.add(displayBarcode);
                    updateScanStatus(displayValue, false);
                    LogUtils.e(displayValue);
                } else if (item.getItem().equalsIgnoreCase(displayValue)) {
                    scanedList.add(displayValue);
                    updateScanStatus(displayValue, false);
                    LogUtils.e(displayValue);
                } else if (item.getIdInh().equalsIgnoreCase(displayValue)) {
                    scanedList.add(item.getItem());
                    updateScanStatus(item.getItem(), true);
                    LogUtils.e(item.getItem());
                } else if (item.getInhouseRepacklbl() != null && item.getInhouseRepacklbl().equalsIgnoreCase(displayValue)) {
                    scanedList.add(item.getItem());
                    updateScanStatus(item.getItem(), true);
                    LogUtils.e(deleteCharAt(displayValue, displayValue.length() - 1));
                } else if (item.getPackageContainer().equalsIgnoreCase(displayValue)) {
                    scanedList.add(item.getItem());
                    updateScanStatus(item.getItem(), true);
                    LogUtils.e(item.getItem());
                }
            } else {
                // Outside Packed mode, the package container is matched against the scan with its
                // suffix stripped and is tested first.
                if (item.getPackageContainer().equalsIgnoreCase(displayBarcode)) {
                    scanedList.add(item.getItem());
                    updateScanStatus(item.getItem(), true);
                    LogUtils.e(item.getItem());
                }
                else if (item.getIdBillwrno().equalsIgnoreCase(displayValue)) {
                    scanedList.add(item.getItem());
                    updateScanStatus(item.getItem(), true);
                    LogUtils.e(item.getItem());
                } else if (item.getItem().equalsIgnoreCase(displayBarcode)) {
                    scanedList.add(displayBarcode);
                    updateScanStatus(displayValue, false);
                    LogUtils.e(displayValue);
                } else if (item.getItem().equalsIgnoreCase(deleteCharAt(displayValue, displayValue.length() - 1))) {
                    scanedList.add(deleteCharAt(displayValue, displayValue.length() - 1));
                    updateScanStatus(deleteCharAt(displayValue, displayValue.length() - 1), false);
                    LogUtils.e(deleteCharAt(displayValue, displayValue.length() - 1));
                } else if (item.getIdInh().equalsIgnoreCase(displayValue)) {
                    scanedList.add(item.getItem());
                    updateScanStatus(item.getItem(), true);
                    LogUtils.e(item.getItem());
                } else if (item.getInhouseRepacklbl() != null && item.getInhouseRepacklbl().equalsIgnoreCase(displayValue)) {
                    scanedList.add(item.getItem());
                    updateScanStatus(item.getItem(), true);
                    LogUtils.e(deleteCharAt(displayValue, displayValue.length() - 1));
                }
            }

        }

            // barcode is null when the value came from a DataWedge scan
            Log.e(BarcodeGraphic.class.getSimpleName(), "" + displayValue + "\t" + (barcode != null ? barcode.rawValue : ""));
            LogUtils.e(displayValue);
        // Counts come from calculateProgress, which runs inside updateProgressAdapters on every
        // status change, so this alert shows once the last item is marked.
        if (data.getScanCount() == data.getTotalCount()) {
            DDAlerts.showAlert(this, "All items scan successfully completed.", getString(R.string.ok), new DDAlerts.AlertListener() {
                @Override
                public void onClick(int which) {
                }
            });
        }
        return false;
    }

   /**
    * Marks the first matching item, searching records, then bills, then items. The parameter
    * displayValue shadows the field, while displayBarcode still means the field set by
    * scanFinished. With scaned false, the item may match either the stripped or the raw form. With
    * scaned true, it must match the passed item value.
    */
   private void updateScanStatus(String displayValue, boolean scaned) {
        List<BookingDetailsModel> dataBills2 = data.getInhdata();
        for (BookingDetailsModel model : dataBills2) {
            List<Databill> list = model.getDatabill();
            for (Databill databill : list) {
                List<DatabillItem> bCode = databill.getDatabillItem();
                for (DatabillItem item : bCode) {
                    deleteCharAt(displayValue, displayValue.length() - 1);
                    if (!scaned) {
                        if (item.getItem().equalsIgnoreCase(displayBarcode) || item.getItem().equalsIgnoreCase(displayValue)) {
                            if (!item.getStatus().equalsIgnoreCase(upDateStatus)) {
                                item.setStatus(upDateStatus);
                                // The scanned count is kept as a string, so "2" becomes "3". The
                                // progress list is then rebuilt.
                                databill.setScanedCount(String.valueOf(AppUtils.parseInt(databill.getScanedCount()) + 1));
                                updateProgressAdapters();
                            } else {
                                scanned=true;
                                final Toast toast = Toast.makeText(getApplicationContext(), "Barcode Already Scanned", Toast.LENGTH_SHORT);
                                toast.show();
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        toast.cancel();
                                    }
                                }, 1000);
                            }
                            // Returns after the first match, so an item value that appears in
                            // several bills is marked only in the first.
                            return;
                        }
                    } else {
                        if (item.getItem().equalsIgnoreCase(displayValue)) {

                            if (!item.getStatus().equalsIgnoreCase(upDateStatus)) {
                                item.setStatus(upDateStatus);
                                databill.setScanedCount(String.valueOf(AppUtils.parseInt(databill.getScanedCount()) + 1));
                                updateProgressAdapters();
                            } else {
                                DDAlerts.showAlert(this, "Barcode Already Scanned", getString(R.string.ok));
                            }
                            return;
                        }

                    }
                }
            }
        }
    }

    /**
     * Exact-match variant: only an item whose value equals the argument is marked. A repeat
     * produces a one-second toast.
     */
    private void updateScanStatus(String displayValue) {
        for (BookingDetailsModel model : data.getInhdata()) {
            for (Databill databill : model.getDatabill()) {
                for (DatabillItem item : databill.getDatabillItem()) {
                    deleteCharAt(displayValue, displayValue.length() - 1);
                    if (item.getItem().equalsIgnoreCase(displayValue)) {
                        if (!item.getStatus().equalsIgnoreCase(upDateStatus)) {
                            item.setStatus(upDateStatus);
                            databill.setScanedCount(String.valueOf(AppUtils.parseInt(databill.getScanedCount()) + 1));
                            updateProgressAdapters();
                            return;
                        }
                        final Toast toast = Toast.makeText(getApplicationContext(), "Barcode Already Scanned", Toast.LENGTH_SHORT);
                        toast.show();
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                toast.cancel();
                            }
                        }, 1000);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Returns s without the character at index, for example ("ABC", 2) gives "AB". index must lie
     * between 0 and s.length() - 1; an empty string gives -1 and throws
     * StringIndexOutOfBoundsException.
     */
    private static String deleteCharAt(String s, int index) {
        return s.substring(0, index) + s.substring(index + 1);
    }

    /**
     * True when an item equals the value, or equals the value minus its last character.
     * java.util.function.Predicate needs API 24, so on older devices both the predicate and the
     * test are skipped and the result is false.
     */
    private boolean isBoookingHasItem(final String i) {
        Predicate<DatabillItem> match = null;
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                match = new Predicate<DatabillItem>() {
                    @Override
                    public boolean test(DatabillItem databillBarcode) {
                        if (databillBarcode.getItem().equalsIgnoreCase(i)) {
                            return databillBarcode.getItem().equalsIgnoreCase(i);
                        } else {
                            return databillBarcode.getItem().equalsIgnoreCase(deleteCharAt(i, i.length() - 1));
                        }


                    }
                };
            }
        }


        for (DatabillItem item : barCodesList) {
            LogUtils.e("data" + item.getItem());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (match.test(item)) {

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Exact match against the bill number that getAllBarCodes stamps onto each item. It is false
     * below API 24.
     */
    private boolean isBoookingWarehouseLable(final String i) {
        Predicate<DatabillItem> match = null;
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                match = new Predicate<DatabillItem>() {
                    @Override
                    public boolean test(DatabillItem databillBarcode) {
                        return databillBarcode.getIdBillwrno().equalsIgnoreCase(i);
                    }
                };
            }
        }


        for (DatabillItem item : barCodesList) {
            LogUtils.e("data" + item.getIdBillwrno());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (match.test(item)) {

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Exact match against the in-house id stamped by getAllBarCodes. It is false below API 24.
     */
    private boolean isBoookingInhouseLable(final String i) {
        Predicate<DatabillItem> match = null;
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                match = new Predicate<DatabillItem>() {
                    @Override
                    public boolean test(DatabillItem databillBarcode) {
                        return databillBarcode.getIdInh().equalsIgnoreCase(i);
                    }
                };
            }
        }


        for (DatabillItem item : barCodesList) {
            LogUtils.e("data" + item.getIdInh());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (match.test(item)) {

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Matches an item's repack label either exactly or against the value minus its last character.
     * Items without a label never match, and the result is false below API 24.
     */
    private boolean isBoookingInhouseRepackingForPicking(final String i) {
        Predicate<DatabillItem> match = null;
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                match = new Predicate<DatabillItem>() {
                    @Override
                    public boolean test(DatabillItem databillBarcode) {

                        if (databillBarcode.getInhouseRepacklbl() != null) {
                            if (databillBarcode.getInhouseRepacklbl().equalsIgnoreCase(i)) {
                                return databillBarcode.getInhouseRepacklbl().equalsIgnoreCase(i);
                            } else {
                                return databillBarcode.getInhouseRepacklbl().equalsIgnoreCase(deleteCharAt(i, i.length() - 1));
                            }
                        } else {
                            return false;
                        }
                    }


                };
            }
        }


        for (DatabillItem item : barCodesList) {
            LogUtils.e("data" + item.getInhouseRepacklbl());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (match.test(item)) {

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same rule as the repack-label lookup, applied to the package container.
     */
    private boolean isBoookingHasRepackingForPicking(final String i) {
        Predicate<DatabillItem> match = null;
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                match = new Predicate<DatabillItem>() {
                    @Override
                    public boolean test(DatabillItem databillBarcode) {

                        if (databillBarcode.getPackageContainer() != null) {
                            if (databillBarcode.getPackageContainer().equalsIgnoreCase(i)) {
                                return databillBarcode.getPackageContainer().equalsIgnoreCase(i);
                            }
                            else {
                                return databillBarcode.getPackageContainer().equalsIgnoreCase(deleteCharAt(i, i.length() - 1));
                            }
                        } else {
                            return false;
                        }
                    }


                };
            }
        }


        for (DatabillItem item : barCodesList) {
            LogUtils.e("data" + item.getPackageContainer());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (match.test(item)) {

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds request 245 from the last network-provider location. It returns without sending when
     * neither fine nor coarse location permission is held on API 23 and above.
     */
    private void getpickuporderLoccation() {
        PostData postData = new PostData("", this);
        postData.put("deviceToken", SharedPrefUtils.getDeviceToken(this));
        myManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Location location = myManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        postData.put("Latitude", String.valueOf(latitude));
        postData.put("EmpID", "YOUR_EMPLOYEE_ID");
        postData.put("Key", "YOUR_API_KEY");
        postData.put("RecordType", "newrecord");
        postData.put("TransactionId", bookingId);
        postData.put("DeviceType", "Android");
        postData.put("Message", "AutoRefresh");
        postData.put("Longitude", String.valueOf(longitude));
        new ApiRequest(this, apiResponseListener).request(245, postData);
        showProgress();
    }

    /**
     * Returns false for any input.
     */
    private boolean isAlreadyScaned(String barcode) {
        return false;
    }

    /**
     * Listens for pinch to zoom.
     */
    private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

        /**
         * Returning false leaves the scale factor accumulating over the whole gesture, so
         * onScaleEnd applies one combined zoom step.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true lets the detector keep tracking the pinch.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            if (mCameraSource != null) {
                mCameraSource.doZoom(detector.getScaleFactor());
            }
        }
    }

    /**
     * Listens for single taps on the camera preview.
     */
    private class CaptureGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Fires only after the double-tap timeout. A tap that hits or nears a barcode ends the
         * activity through onTap.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return onTap(e.getRawX(), e.getRawY()) || super.onSingleTapConfirmed(e);
        }
    }

    /**
     * Reads the decoded text under the data key defined in resources and passes it to scanFinished
     * with no camera barcode.
     */
    private void displayScanResult(Intent initiatingIntent, String howDataReceived) {
        String decodedData = initiatingIntent.getStringExtra(getResources().getString(R.string.datawedge_intent_key_data));
        Log.e("decodedData",decodedData);
        initiatingIntent.getStringExtra(getResources().getString(R.string.datawedge_intent_key_label_type));
        scanFinished(null, decodedData);
    }
    public void unRegisterScannerStatus()
    {
        // Asks the scanner service to stop sending scanner-status notifications to this package.
        // It is called from onPause.
        Log.d("MPAndroidChart", "unRegisterScannerStatus()");
        Bundle b = new Bundle();
        b.putString(EXTRA_KEY_APPLICATION_NAME, getPackageName());
        b.putString(EXTRA_KEY_NOTIFICATION_TYPE, "SCANNER_STATUS");
        Intent i = new Intent();
        i.setAction(Intent.ACTION_INSERT);
        i.putExtra(EXTRA_UNREGISTER_NOTIFICATION, b);
        sendBroadcast(i);
    }
    public void unRegisterReciever() {
        unregisterReceiver(myBroadcastReceiver);
    }
    private void registerReceivers() {
        Log.d("MPAndroidChart", "registerReceivers()");

        // Accepts the configured scan action, the service action, and the API's result and
        // notification actions. The default category lets implicit broadcasts match.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_RESULT_NOTIFICATION);
        filter.addAction(ACTION_RESULT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addAction(getResources().getString(R.string.activity_intent_filter_action));
        filter.addAction(getResources().getString(R.string.activity_action_from_service));

        // The enumerate request is broadcast before the receiver is registered.
        enumerateScanners(myBroadcastReceiver);
        registerReceiver(myBroadcastReceiver, filter);
    }
    public void enumerateScanners(BroadcastReceiver msgBroadcastReceiver)
    {
        // Asks the scanner service to list its scanners. The reply is a broadcast that
        // myBroadcastReceiver does not handle separately.
        Intent i = new Intent();
        i.setAction(ACTION_DATAWEDGE);
        i.putExtra("com.symbol.datawedge.api.ENUMERATE_SCANNERS", "");
        sendBroadcast(i);

    }
    /**
     * Dispatches on the intent action: decoded scans go to displayScanResult, command results with
     * detail are shown in a toast, and scanner-status notifications are logged.
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean hasScannerLH = intent.hasExtra("com.symbol.datawedge.api.RESULT_ENUMERATE_SCANNERS");
            String action = intent.getAction();
            Bundle extras = intent.getExtras();
            Log.d("MPAndroidChart", "DataWedge Action:" + action);

            if (intent.hasExtra(EXTRA_RESULT_GET_VERSION_INFO))
            {
                Bundle versionInfo = intent.getBundleExtra(EXTRA_RESULT_GET_VERSION_INFO);
                String DWversion = versionInfo.getString("DATAWEDGE");
                Log.i("MPAndroidChart", "DataWedge Version: " + DWversion);
            }

            // Validate action
            if (action.equals(getResources().getString(R.string.activity_intent_filter_action))) {
                //  Received a barcode scan
                try {
                    // Any exception thrown while handling the scan is caught, so one bad broadcast
                    // gives a toast and not a crash.
                    displayScanResult(intent, "via Broadcast");
                } catch (Exception e) {
                    //  a failed scan result is logged and reported to the user
                    Log.e(TAG, "Unable to process scan result", e);
                    Toast.makeText(getApplicationContext(), "Unable to read the scanned barcode, please scan again", Toast.LENGTH_SHORT).show();
                }
            } else if (action.equals(ACTION_RESULT))
            {
                if (intent.hasExtra(EXTRA_RESULT) && intent.hasExtra(EXTRA_COMMAND))
                {
                    String command = intent.getStringExtra(EXTRA_COMMAND);
                    String result = intent.getStringExtra(EXTRA_RESULT);

                    // Flattens the result info into "key: value" lines; a String[] value produces
                    // one line per element.
                    if (intent.hasExtra(EXTRA_RESULT_INFO)) {
                        Bundle resultInfo = intent.getBundleExtra(EXTRA_RESULT_INFO);
                        String resultString = "";
                        for (String key : resultInfo.keySet()) {
                            Object object = resultInfo.get(key);
                            if (object instanceof String) {
                                resultString += key + ": " + (String) object + "\n";
                            } else if (object instanceof String[]) {
                                String[] stringArray = (String[]) object;
                                for (String value : stringArray) {
                                    resultString += key + ": " + value + "\n";
                                }
                            }
                        }
                        Log.d("MPAndroidChart", "Command: " + command + "\nResult: " + result + "\nResult Info: " + resultString + "\n");
                        Toast.makeText(getApplicationContext(), "Error Resulted. Command:" + command + "\nResult: " + result + "\nResult Info: " + resultString, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (action.equals(ACTION_RESULT_NOTIFICATION) && intent.hasExtra(EXTRA_RESULT_NOTIFICATION)) {
                Bundle extrasNotification = intent.getBundleExtra(EXTRA_RESULT_NOTIFICATION);
                String notificationType = extrasNotification.getString(EXTRA_RESULT_NOTIFICATION_TYPE); // get the notification type
                // Notification types other than SCANNER_STATUS are ignored.
                if (notificationType != null)
                    switch (notificationType) {
                        case EXTRA_KEY_VALUE_SCANNER_STATUS:
                            String status_message = extrasNotification.getString(EXTRA_KEY_VALUE_NOTIFICATION_STATUS) + ", profile: " + extrasNotification.getString(EXTRA_KEY_VALUE_NOTIFICATION_PROFILE_NAME);
                            Log.i("MPAndroidChart", "Scanner status: " + status_message);
                            break;
                    }
            }
        }
    };
    private void sendDataWedgeIntentWithExtra(String action, String extraKey, String extraValue) {
        // Sends one command extra. EXTRA_SEND_RESULT is added only when bRequestSendResult is set.
        Intent i = new Intent();
        i.setAction(action);
        i.putExtra(extraKey, extraValue);
        if (bRequestSendResult)
            i.putExtra(EXTRA_SEND_RESULT, "true");
        sendBroadcast(i);
    }

    private void getBookingItemDetails() {
        PostData postData;
        // Packed uses the pack list command, and every other status uses the pick list command.
        // The response is handled as request 221.
        if (upDateStatus.equalsIgnoreCase("Packed")) {
            postData = new PostData("SelectforbillListPack", this);
        } else {
            postData = new PostData("SelectforbillListPick", this);
        }
        postData.put("PickPackId", bookingId);
        new ApiRequest(this, apiResponseListener).request(221, postData);
        showProgress();
    }

    ApiResponseListener apiResponseListener = new ApiResponseListener() {
        @Override
        public void onResponseSuccess(boolean result, JSONObject response, int requestCode) {
            // The spinner is hidden before the result is checked, so it closes on success and on
            // error alike.
            dismissProgress();
            if (result) {
                switch (requestCode) {
                    case 221:
                        // Parses the "data" object of the response into Data with Gson.
                        Data wrapper = new Gson().fromJson(response.optJSONObject("data").toString(), Data.class);
                        data = wrapper;

                        // This call is what fills barCodesList, so the empty check below has to
                        // come after it.
                        updateProgressAdapters();

                        // A booking with no items shows an alert whose button finishes the
                        // activity with RESULT_CANCELED.
                        if (barCodesList.isEmpty()) {
                            DDAlerts.showAlert(PickingBarcodeActivity.this, "No items to scan.", getString(R.string.ok), new DDAlerts.AlertListener() {
                                @Override
                                public void onClick(int which) {
                                    setResult(RESULT_CANCELED);
                                    finish();
                                }
                            });
                        }
                        break;

                    case 202:
                        DDAlerts.showAlert(PickingBarcodeActivity.this, "Scan items uploaded successfully.", getString(R.string.ok), new DDAlerts.AlertListener() {
                            @Override
                            public void onClick(int which) {
                                setResult(RESULT_CANCELED);
                                finish();
                            }
                        });
                        break;
                }

            } else {
                DDAlerts.showResponseError(PickingBarcodeActivity.this, response, true);
            }
        }

        @Override
        public void onResponseFailed(final String error, int requestCode) {
            dismissProgress();
        }
    };

    /**
     * Sums the scanned and total counts of each bill per in-house record and then over all
     * records. A record with bills at 1/3 and 2/2 gets 3 scanned out of 5. These totals drive the
     * completion alert and the scan-complete check.
     */
    private void calculateProgress(Data data) {
        int totalScanCount = 0, totalCount = 0;
        for (BookingDetailsModel record : data.getInhdata()) {
            int scanCount = 0;
            int totalCount2 = 0;
            for (Databill databill : record.getDatabill()) {
                scanCount += AppUtils.parseInt(databill.getScanedCount());
                totalCount2 += AppUtils.parseInt(databill.getTotalCount());
            }
            record.setInHouseScanCount(scanCount);
            record.setInHouseTotalCount(totalCount2);
            totalCount += totalCount2;
            totalScanCount += scanCount;
        }
        data.setScanCount(totalScanCount);
        data.setTotalCount(totalCount);
    }

    /**
     * Stamps each item with its bill number and in-house id, then adds every item to one list. The
     * list holds the same item objects that data holds, so status changes are seen through either.
     */
    private ArrayList<DatabillItem> getAllBarCodes(List<BookingDetailsModel> inhdata) {
        List<DatabillItem> dataBarCodes;
        ArrayList<DatabillItem> temp = new ArrayList<>();
        for (BookingDetailsModel record : inhdata) {
            for (Databill databill : record.getDatabill()) {
                dataBarCodes = databill.getDatabillItem();
                for (int j = 0; j < dataBarCodes.size(); j++) {
                    dataBarCodes.get(j).setIdBillwrno(databill.getIdBillno());
                    dataBarCodes.get(j).setIdInh(record.getIdAwbInh());
                }
                temp.addAll(dataBarCodes);
            }
        }
        return temp;

    }

    /**
     * Every message is treated as a detected Barcode, because default falls through into case 1.
     */
    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message msg) {
            Log.e("-----------------", "" + msg.what);
            switch (msg.what) {
                default:
                case 1:
                    final Barcode barcode = (Barcode) msg.obj;
                    // Drops a detection equal to the last value, ignoring case, so a barcode held
                    // in view is handled once. displayValue is set here before scanFinished sets
                    // it again.
                    if (displayValue.equalsIgnoreCase(barcode.displayValue)) {
                        return false;
                    } else {
                        displayValue = barcode.displayValue;
                    }
                    // Hands the work to the main thread, where scanFinished shows toasts and
                    // updates the adapters, whichever thread delivers the message.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            scanFinished(barcode, "");
                        }
                    });
            }
            return false;
        }
    };

    /**
     * Shows the inflated custom_toast layout centered on screen and cancels it after one second.
     * The toast is kept in the toast field.
     */
    public void showCustomAlert() {
        Context context = getApplicationContext();
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast, (ViewGroup) findViewById(R.id.custom_toast_layout));
        toast = new Toast(context);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                toast.cancel();
            }
        }, 1000);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after the default back handling so the screen slides out to the right.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

}
