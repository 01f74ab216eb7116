/*
 * Runs a camera barcode scanner that looks up each newly detected label on the backend, and also
 * holds the logic for matching scans against a booking's bill items. The Mobile Vision detector
 * built in createCameraSource reports barcodes through the tracker factory to callback. Callback
 * drops a value equal, ignoring case, to displayValue, stores any new value there and sends
 * request 230 on the main thread. apiResponseListener1 then either shows an alert and clears
 * displayValue, or opens WarehouseRackzonelocationDetailsActivityThree with that value. A 201
 * response fills data, which updateProgressAdapters flattens into barCodesList; scanFinished and
 * the isBoooking helpers match against that list, mark items through updateScanStatus and collect
 * them in scanedList for upload. The preview starts in onResume, stops in onPause and is released
 * in onDestroy.
 */
package logistics.saasbackend;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import logistics.saasbackend.api.models.Itemlocation;
import logistics.saasbackend.api.models.PackingItem;
import logistics.saasbackend.barcode.BarcodeGraphic;
import logistics.saasbackend.barcode.BarcodeTrackerFactory;
import logistics.saasbackend.barcode.ProgressBarAdapter;
import logistics.saasbackend.barcode.ui.camera.CameraSource;
import logistics.saasbackend.barcode.ui.camera.CameraSourcePreview;
import logistics.saasbackend.barcode.ui.camera.GraphicOverlay;
import logistics.saasbackend.utils.AppUtils;
import logistics.saasbackend.utils.DDAlerts;
import logistics.saasbackend.utils.LogUtils;
import logistics.saasbackend.utils.SharedPrefUtils;
import logistics.saasbackend.views.ItemLoadPickedAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every handler here runs on the main thread except callback, so the mutable fields below are read
 * and written from the UI thread; callback only touches displayValue before it hops to the UI
 * thread.
 */
public class WrBarcodeActivity extends BaseActivity {

    /**
     * Item codes marked as scanned by scanFinished. Being a set, a repeated scan adds nothing.
     * getScanedList joins it for upload in iteration order, which a HashSet does not fix. An empty
     * set blocks the save dialog.
     */
    private Set<String> scanedList = new HashSet<>();
    /**
     * In-house models whose id equalled displayValue during some updateProgressAdapters call.
     * Insertion order is kept, and nothing here removes entries, so matches build up over the
     * activity's life.
     */
    private Set<BookingDetailsModel> inhdataset = new LinkedHashSet<>();

    private ProgressBarAdapter progressBarAdapter;
    /**
     * Booking tree parsed from the 201 response, null until that response arrives.
     * updateScanStatus and calculateProgress change its items and counts in place, so the adapters
     * show those same objects.
     */
    private Data data;
    private RecyclerView progressbar_recycler_view;

    private static final String TAG = "Barcode-reader";

    // intent request code to handle updating play services if needed.
    private static final int RC_HANDLE_GMS = 9001;

    // permission request codes need to be < 256
    private static final int RC_HANDLE_CAMERA_PERM = 2;

    // constants used to pass extra data in the intent
    public static final String AutoFocus = "AutoFocus";
    public static final String UseFlash = "UseFlash";
    public static final String BarcodeObject = "Barcode";
    public static final String DESTINATION = "Destination";
    public static final String DESTINATIONHUB = "DestinationHub";
    public static final String DIMUNIT = "Dimunits";
    public static final String SHIPMENT_TYPE = "ShipmentType";
    public static final String SOURCE = "Source";
    public static final String WTUNIT = "Wtunits";

    private CameraSource mCameraSource;
    private CameraSourcePreview mPreview;
    private GraphicOverlay<BarcodeGraphic> mGraphicOverlay;

    // helper objects for detecting taps and pinches.
    private ScaleGestureDetector scaleGestureDetector;
    private GestureDetector gestureDetector;
    /**
     * displayValue with one trailing capital letter removed, set by scanFinished and compared
     * against item codes in updateProgressAdapters.
     */
    private String displayBarcode;
    /**
     * Last accepted scan value; the empty string means no value is held. onResume,
     * resetScanListener and the 230 failure path clear it so that the same label can be read and
     * sent again.
     */
    private String displayValue = "";
    /**
     * Passed to the alerts of the 230 response so that dismissing one clears displayValue;
     * otherwise callback would keep dropping the label that was just shown.
     */
    private final DDAlerts.AlertListener resetScanListener = new DDAlerts.AlertListener() {
        @Override
        public void onClick(int which) {
            displayValue = "";
        }
    };
    private List<DatabillItem> databillItem1;

    int pastVisiblesItems;
    int totalItemCount;
    int visibleItemCount;
    private boolean loading = true;

    /**
     * Receives each detection as a Barcode in msg.obj. A value equal, ignoring case, to
     * displayValue is dropped, so a label held in view over many frames sends one request rather
     * than one per frame. For example, "wr100" after "WR100" is ignored. displayValue is replaced
     * before the request goes out, so a different label seen before the reply arrives changes the
     * value the reply handler later passes on.
     */
    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.e("-----------------",msg.what+"");

            Barcode barcode = (Barcode) msg.obj;

            if(displayValue.equalsIgnoreCase(barcode.displayValue)){
                return false;
            }
            displayValue =barcode.displayValue;
            // runOnUiThread moves the request onto the main thread, whatever thread delivered the
            // message.
            WrBarcodeActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getBillformDEtails();
                }
            });


            return false;
        }
    };

    private TextView pickedloadedview;
    private String upDateStatus;
    private Toast toast;
    /**
     * Pack id from itemDetailsList that last equalled displayValue. It is not reset between scans,
     * so a later scan compares against the earlier pack id.
     */
    private String idPack1 = "";
    private List<Itemlocation> itemlocationArrayList;
    private ArrayList<PackingItem> itemDetailsList;
    /**
     * Every DatabillItem of data, stamped with its bill number, pack id and in-house id by
     * getAllBarCodes. It is empty until the first updateProgressAdapters call, and scanFinished
     * returns at once while it is empty.
     */
    private ArrayList<DatabillItem> barCodesList = new ArrayList<>();
    /**
     * Starts as the "wrnum" intent extra and is overwritten by WarehouseNo from each successful
     * 230 response.
     */
    private String warehouseNo;
    /**
     * Letters A to Z, checked in scanFinished to find a capital-letter suffix on a scanned value.
     * The comparison is exact, so a lowercase final letter is not removed.
     */
    char numbers[] = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I',
            'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S',
            'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};



    /**
     * Bill number and in-house id picked out by updateProgressAdapters from the items that match
     * the current scan. Both are null until a match is found.
     */
    private String idBillwrno, idInh, idBillno;
    /**
     * Bills to list first in the progress strip. Entries are only ever added, so bills matched by
     * earlier scans stay at the front.
     */
    private Set<Databill> databills2 = new LinkedHashSet<>();


    /**
     * initViews must run before the Snackbar because it assigns mGraphicOverlay, which the
     * Snackbar uses as its anchor view.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.barcode_capture);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        initViews();
        // Target status for this session. Each matched item is set to it, an item already holding
        // it counts as a repeat scan, and it is sent with the upload.
        upDateStatus = getIntent().getStringExtra(STATUS);
        warehouseNo = getIntent().getStringExtra("wrnum");
        ((TextView) findViewById(R.id.status_view))
                .setText(String.format(getString(R.string.staus_list), upDateStatus));
        ((TextView) findViewById(R.id.status_view))
                .setVisibility(View.GONE);

        Snackbar.make(mGraphicOverlay, "Tap to capture. Pinch/Stretch to zoom",
                Snackbar.LENGTH_LONG).show();

        // The Picked and Loaded choices fill the spinner, but the empty listener means the
        // selection does not change upDateStatus or anything else here.
        Spinner spinner = findViewById(R.id.picked_loaded);
        ArrayList<String> stringList = new ArrayList<>();
        stringList.add("Picked");
        stringList.add("Loaded");
        ItemLoadPickedAdapter loadPicked = new ItemLoadPickedAdapter(this, stringList);
        spinner.setAdapter(loadPicked);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
                                       long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        findViewById(R.id.back).setOnClickListener(onClickListener);

        // The save button starts hidden, yet its listener is attached so that the
        // confirm-and-upload flow works once the view is shown.
        findViewById(R.id.scan_complete).setVisibility(View.INVISIBLE);
        findViewById(R.id.scan_complete).setOnClickListener(onClickListener);
    }

    /**
     * Back leaves with the slide animation. Save first needs at least one scanned item, then asks
     * for confirmation: a which of 0 posts the scanned list, 1 goes back, and any other value does
     * nothing.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.back:
                    onBackPressed();
                    break;
                case R.id.scan_complete:
                    if (scanedList.isEmpty()) {
                        DDAlerts.showAlert(WrBarcodeActivity.this, "Please Scan Barcodes", getString(R.string.ok));
                        return;
                    }
                    DDAlerts.showAlert(WrBarcodeActivity.this,
                            "Save Scanned items", getString(R.string.ok),
                            "Cancel", new DDAlerts.AlertListener() {
                                @Override
                                public void onClick(int which) {
                                    switch (which) {
                                        case 0:
                                            uploadScanListPost();
                                            break;
                                        case 1:
                                            onBackPressed();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * BOOKING_ID carries the booking id sent as IdAwbMstr or ScanId; STATUS carries the status
     * read into upDateStatus in onCreate.
     */
    public static final String BOOKING_ID = "BookingID";
    public static final String STATUS = "Status";
    public static final String CARGO_ID = "CargoID";

    public static final String PACKINGLIST = "packingList";

    /**
     * Handles the 201 load and the 202 form upload. Progress is dismissed before anything else on
     * every outcome. An unsuccessful reply goes to showResponseError, and a transport failure only
     * dismisses progress without a message.
     */
    ApiResponseListener apiResponseListener = new ApiResponseListener() {
        @Override
        public void onResponseSuccess(boolean success, JSONObject result, int requestCode) {
            dismissProgress();
            if (success) {
                switch (requestCode) {
                    case 201:
                        // Gson maps the reply's "data" object onto Data. updateProgressAdapters
                        // then rebuilds barCodesList from it, which is why the emptiness check
                        // below has to come after that call and not before.
                        data = new Gson().fromJson(result.optJSONObject("data").toString(), Data.class);
                        updateProgressAdapters();
                        if (barCodesList.isEmpty()) {
                            // A booking with no bill items ends the screen with RESULT_CANCELED
                            // once the alert is confirmed.
                            DDAlerts.showAlert(WrBarcodeActivity.this, "No items to scan.", getString(R.string.ok), new DDAlerts.AlertListener() {
                                @Override
                                public void onClick(int which) {
                                    setResult(RESULT_CANCELED);
                                    finish();
                                }
                            });
                        }
                        break;
                    case 202:
                        // A successful upload also finishes with RESULT_CANCELED, so the caller
                        // cannot tell this outcome apart from the no-items case by result code
                        // alone.
                        DDAlerts.showAlert(WrBarcodeActivity.this, "Scan items uploaded successfully.", getString(R.string.ok), new DDAlerts.AlertListener() {
                            @Override
                            public void onClick(int which) {
                                setResult(RESULT_CANCELED);
                                finish();
                            }
                        });

                        break;
                    default:
                        break;
                }


            } else {
                DDAlerts.showResponseError(WrBarcodeActivity.this, result, true);
            }

        }

        @Override
        public void onResponseFailed(String reason, int requestCode) {
            dismissProgress();
        }
    };

    /**
     * Handles the 230 lookup sent by getBillformDEtails. No progress dialog is involved, so none
     * is dismissed here.
     */
    ApiResponseListener apiResponseListener1 = new ApiResponseListener() {


        private WarehouseItemSearch itemRackLocation;
        private Itemlocation itemlocation1;
        private String wrStatus;
        @Override
        public void onResponseSuccess(boolean success, JSONObject result, int requestcode) {
            if (success) {

                try {

                    // getString throws JSONException when a key is absent. The catch below only
                    // logs, so displayValue stays set and the same label keeps being dropped by
                    // callback until something clears it.
                    warehouseNo= result.getString("WarehouseNo");
                    wrStatus= result.getString("Status");
                    // A WarehouseNo containing "PWR", for example "PWR-12", only shows the
                    // returned Status text. So does a Status of "Warehouse already converted to
                    // Picking". Both alerts clear displayValue when dismissed.
                    if (warehouseNo.contains("PWR")) {
                        DDAlerts.showAlert(WrBarcodeActivity.this, result.getString("Status"), "ok", resetScanListener);

                    } else if (result.getString("Status").equalsIgnoreCase("Warehouse already converted to Picking")) {
                        DDAlerts.showAlert(WrBarcodeActivity.this, result.getString("Status"), "ok", resetScanListener);
                    } else {
                        // Any other reply opens the location screen with the scanned value as
                        // "warehousenum". onResume clears displayValue on return, so the same
                        // label can be scanned again.
                        Intent intent = new Intent(WrBarcodeActivity.this, WarehouseRackzonelocationDetailsActivityThree.class);
                        intent.putExtra("warehousenum", displayValue);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // An unsuccessful reply shows its Description and clears displayValue when
                    // dismissed.
                    DDAlerts.showAlert(WrBarcodeActivity.this, result.getString("Description"), "ok", resetScanListener);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onResponseFailed(String reason, int requestcode) {
            // Clearing displayValue on a failed request lets the same label be retried at once.
            displayValue = "";
            Toast.makeText(WrBarcodeActivity.this, "wrong label", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Sends displayValue as IdOrder under request code 230, with apiResponseListener1 handling the
     * reply. callback ensures the value is new before this runs.
     */
    private void getBillformDEtails() {
        PostData data = new PostData("SelectLocationDetails", this);
        data.put("IdOrder", displayValue);
        new ApiRequest(this, apiResponseListener1).request(230, data);
    }

    private boolean isFirstTime = true;

    /**
     * Initializes the UI and creates the detector pipeline.
     */
    private void initViews() {
        mPreview = findViewById(R.id.preview);
        mGraphicOverlay = findViewById(R.id.graphicOverlay);

        boolean autoFocus = getIntent().getBooleanExtra(AutoFocus, false);
        boolean useFlash = getIntent().getBooleanExtra(UseFlash, false);


        // Check for the camera permission before accessing the camera.  If the
        // permission is not granted yet, request permission.
        int rc = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (rc == PackageManager.PERMISSION_GRANTED) {
            createCameraSource(autoFocus, useFlash);
        } else {
            requestCameraPermission();
        }

        progressbar_recycler_view = findViewById(R.id.progressbar_recycler_view);
        // The progress strip is created and fed data but kept hidden.
        progressbar_recycler_view.setVisibility(View.GONE);
        final LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(
                WrBarcodeActivity.this, LinearLayoutManager.HORIZONTAL, false);
        // When the last item comes into view it only logs; loading is set false and back to true
        // in the same step, so it stays true.
        progressbar_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    visibleItemCount = horizontalLayoutManagaer.getChildCount();
                    totalItemCount = horizontalLayoutManagaer.getItemCount();
                    pastVisiblesItems = horizontalLayoutManagaer.findFirstVisibleItemPosition();
                    if (loading) {
                        if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                            loading = false;
                            Log.v("...", "Last Item Wow !");
                            loading = true;
                        }
                    }
                }
            }
        });

        progressbar_recycler_view.setLayoutManager(horizontalLayoutManagaer);

        // ProgressBarAdapter receives its lists later from updateProgressAdapters; it starts empty
        // here.
        progressBarAdapter = new ProgressBarAdapter(this);
        progressBarAdapter.notifyDataSetChanged();
        progressbar_recycler_view.setAdapter(progressBarAdapter);


        gestureDetector = new GestureDetector(this, new CaptureGestureListener());


        scaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());
    }

    /**
     * Shows the custom_toast layout centred on screen and cancels it after 1000 ms, shorter than
     * LENGTH_SHORT. The runnable cancels whatever toast field holds when it fires, so a second
     * call within one second has its newer toast cut off by the first call's timer.
     */
    public void showCustomAlert() {

        // get a context reference
        Context context = getApplicationContext();

        // inflate the custom toast layout
        View view = getLayoutInflater()
                .inflate(R.layout.custom_toast,
                        (ViewGroup) findViewById(R.id.custom_toast_layout));

        // initialize the toast variable
        toast = new Toast(context);

        // set the view for the toast
        toast.setView(view);

        toast.setGravity(Gravity.CENTER, 0, 0);

        // set the duration for the toast
        toast.setDuration(Toast.LENGTH_SHORT);

        // show the toast
        toast.show();

        // Create a handler
        final Handler handler = new Handler();

        // Create a runnable
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {

                // cancel the toast
                toast.cancel();
            }
        };

        // handler will call runnable after 1 second
        handler.postDelayed(runnable, 1000);
    }

    /**
     * The slide-out animation is set after super.onBackPressed, which starts finishing the
     * activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    /**
     * Loads the booking's bill list under request code 201 using the BOOKING_ID extra. The
     * progress dialog shown here is dismissed by either callback of apiResponseListener.
     */
    private void getBookingItemDetails() {
        PostData data = new PostData("SelectforbillList", this);
        data.put("IdAwbMstr", getIntent().getStringExtra(BOOKING_ID));
        new ApiRequest(this, apiResponseListener).request(201, data);
        showProgress();
    }

    /**
     * Handles the requesting of the camera permission.  This includes
     * showing a "Snackbar" message of why the permission is needed then
     * sending the request.
     */
    private void requestCameraPermission() {
        Log.w(TAG, "Camera permission is not granted. Requesting permission");

        final String[] permissions = new String[]{Manifest.permission.CAMERA};

        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, permissions, RC_HANDLE_CAMERA_PERM);
            return;
        }

        final WrBarcodeActivity thisActivity = this;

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

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean b = scaleGestureDetector.onTouchEvent(e);

        boolean c = gestureDetector.onTouchEvent(e);

        return b || c || super.onTouchEvent(e);
    }

    /**
     * Creates the camera source with the barcode detector attached.
     * <p>
     * Suppressing InlinedApi since there is a check that the minimum version is met before using
     * the constant.
     */
    @SuppressLint("InlinedApi")
    private void createCameraSource(boolean autoFocus, boolean useFlash) {
        Context context = getApplicationContext();

        // A barcode detector is created to track barcodes.  An associated multi-processor instance
        // is set to receive the barcode detection results, track the barcodes, and maintain
        // graphics for each barcode on screen.  The factory is used by the multi-processor to
        // create a separate tracker instance for each barcode.
        BarcodeDetector barcodeDetector =
                new BarcodeDetector.Builder(context).build();
        BarcodeTrackerFactory barcodeFactory = new BarcodeTrackerFactory(mGraphicOverlay);
        barcodeFactory.setHandler(callback);
        barcodeDetector.setProcessor(
                new MultiProcessor.Builder<>(barcodeFactory).build());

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
            // Registering a null receiver returns the current sticky low-storage broadcast, if
            // there is one, without subscribing. A non-null result therefore means storage is low
            // right now.
            boolean hasLowStorage = registerReceiver(null, lowstorageFilter) != null;

            if (hasLowStorage) {
                Toast.makeText(this, R.string.low_storage_error, Toast.LENGTH_LONG).show();
                Log.w(TAG, getString(R.string.low_storage_error));
            }
        }
        // Preview size and frame rate are requests; CameraSource may choose the closest values the
        // camera supports.
        CameraSource.Builder builder = new CameraSource.Builder(getApplicationContext(), barcodeDetector)
                .setFacing(0)
                .setRequestedPreviewSize(1000, 5200)
                .setRequestedFps(15.0f);

        // make sure that auto focus is an available option
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Continuous-picture focus is requested only when the AutoFocus extra is true; null
            // leaves the camera's default focus mode.
            builder = builder.setFocusMode(
                    autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : null);
        }

        mCameraSource = builder
                .build();
    }

    /**
     * Restarts the camera.
     */
    @Override
    protected void onResume() {
        super.onResume();
        displayValue = "";
        startCameraSource();
    }

    /**
     * Stops the camera.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopPreview();
    }

    private void stopPreview() {
        if (mPreview != null) {
            mPreview.stop();
        }
    }

    /**
     * Releases the resources associated with the camera source, the associated detectors, and the
     * rest of the processing pipeline.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePreview();
    }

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
     *
     * @param requestCode  The request code passed in {@link #requestPermissions(String[], int)}.
     * @param permissions  The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     *                     which is either {@link PackageManager#PERMISSION_GRANTED}
     *                     or {@link PackageManager#PERMISSION_DENIED}. Never null.
     * @see #requestPermissions(String[], int)
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != RC_HANDLE_CAMERA_PERM) {
            Log.d(TAG, "Got unexpected permission result: " + requestCode);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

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

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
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
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext());
        if (code != ConnectionResult.SUCCESS) {
            Dialog dlg = GoogleApiAvailability.getInstance().getErrorDialog(this, code, RC_HANDLE_GMS);
            dlg.show();
        }

        if (mCameraSource != null) {
            try {
                mPreview.start(mCameraSource, mGraphicOverlay);
            } catch (IOException e) {
                Log.e(TAG, "Unable to start camera source.", e);
                mCameraSource.release();
                mCameraSource = null;
            }
        }
    }

    /**
     * onTap returns the tapped barcode, if any, to the calling Activity.
     *
     * @param rawX - the raw position of the tap
     * @param rawY - the raw position of the tap.
     * @return true if the tap was on a barcode
     */
    private boolean onTap(float rawX, float rawY) {
        // Find tap point in preview frame coordinates.
        int[] location = new int[2];
        mGraphicOverlay.getLocationOnScreen(location);
        // Screen coordinates become preview-frame coordinates. For example, a raw x of 540 on an
        // overlay whose left edge is 0 and whose width scale is 1.5 gives x = 360.
        float x = (rawX - location[0]) / mGraphicOverlay.getWidthScaleFactor();
        float y = (rawY - location[1]) / mGraphicOverlay.getHeightScaleFactor();

        // Find the barcode whose center is closest to the tapped point.
        Barcode best = null;
        float bestDistance = Float.MAX_VALUE;
        for (BarcodeGraphic graphic : mGraphicOverlay.getGraphics()) {
            Barcode barcode = graphic.getBarcode();
            // A tap inside a box wins at once. Otherwise the nearest box centre wins. For example,
            // offsets (30, 40) and (10, 10) give 2500 and 200, so the second box is chosen.
            if (barcode.getBoundingBox().contains((int) x, (int) y)) {
                // Exact hit, no need to keep looking.
                best = barcode;
                break;
            }
            float dx = x - barcode.getBoundingBox().centerX();
            float dy = y - barcode.getBoundingBox().centerY();
            // Squared distance keeps the same order as true distance, so no square root is needed
            // for the comparison.
            float distance = (dx * dx) + (dy * dy);  // actually squared distance
            if (distance < bestDistance) {
                best = barcode;
                bestDistance = distance;
            }
        }

        if (best != null) {
            Intent data = new Intent();
            data.putExtra(BarcodeObject, best);
            setResult(CommonStatusCodes.SUCCESS, data);
            finish();
            return true;
        }
        return false;
    }

    /**
     * Matches the scanned barcode against the booking items and marks the matching items as scanned.
     *
     * @param data The scanned barcode.
     * @return true if the barcode matched nothing in the booking
     */
    private boolean scanFinished(Barcode data) {
        // barCodesList is filled only from data, so this early return also keeps the code below
        // from reaching data before the 201 response has arrived.
        if (barCodesList.isEmpty())
            return false;

        // This loop compares pack ids with the displayValue field, while the helpers below test
        // the Barcode's own displayValue; the two agree only when the field already holds this
        // scan.
        for (int i = 0; i < itemDetailsList.size(); i++) {
            String idPack = itemDetailsList.get(i).getIdPack();
            if (idPack.equalsIgnoreCase(displayValue)) {
                idPack1 = idPack;
            }
        }

        if (idPack1.equalsIgnoreCase(displayValue) ||
                isBoookingHasItem(data.displayValue) || isBoookingHasRepackingForPicking(data.displayValue) ||
                isBoookingWarehouseLable(data.displayValue) || isBoookingInhouseLable(data.displayValue)) {
            displayValue = data.displayValue;
        } else {
            final Toast toast = Toast.makeText(getApplicationContext(),
                    "We could n\u2019t find product that matches this barcode", Toast.LENGTH_SHORT);
            toast.show();
            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // cancel the toast
                    toast.cancel();
                }
            };
            // handler will call runnable after 1 second
            handler.postDelayed(runnable, 1000);
            LogUtils.e("show alert");

            return true;
        }

        // A trailing capital letter is removed for item matching. For example, "PKG123B" becomes
        // "PKG123", while "PKG123" is left unchanged.
        displayBarcode = displayValue;
        // drop a trailing letter suffix from the scanned value
        for (char c : numbers) {
            // charAt(length - 1) throws StringIndexOutOfBoundsException for an empty displayValue,
            // which is the precondition noted above.
            if (c == displayValue.charAt(displayValue.length() - 1)) {
                displayBarcode = deleteCharAt(displayValue, displayValue.length() - 1);

            }
        }
        // Each item takes the first branch that fits. Every item carries its bill's number and its
        // in-house id, so scanning a bill or in-house label marks all of its items, while an item
        // code marks only the items with that code.
        for (DatabillItem item : barCodesList) {
            if (item.getIdBillwrno().equalsIgnoreCase(displayValue)) {
                scanedList.add(item.getItem());
                updateScanStatus(item.getItem(), true);
                LogUtils.e(item.getItem());

            } else if (item.getIdInh().equalsIgnoreCase(displayValue)) {
                scanedList.add(item.getItem());
                updateScanStatus(item.getItem(), true);
                LogUtils.e(item.getItem());

            } else if (item.getItem().equalsIgnoreCase(displayBarcode)) {
                scanedList.add(displayBarcode);
                updateScanStatus(displayBarcode);
                LogUtils.e(displayBarcode);

            } else if (idPack1.equalsIgnoreCase(displayValue) && idPack1.equalsIgnoreCase(item.getPackid())) {

                List<PackingItem> itemDetailsList = new ArrayList<>();
                scanedList.add(item.getItem());
                updateScanStatus(item.getItem(), true);
                LogUtils.e(item.getItem());

            }


        }

        Log.e(BarcodeGraphic.class.getSimpleName(), displayValue + "\t" + data.rawValue);
        LogUtils.e(displayValue);
        // The totals come from the last calculateProgress run, which updateScanStatus triggers
        // only when a status actually changed. The alert therefore fires once the final new item
        // is marked, and again on any later accepted scan.
        if (this.data.getScanCount() == this.data.getTotalCount()) {
            DDAlerts.showAlert(WrBarcodeActivity.this, "All items scan successfully completed.", getString(R.string.ok));
        }

        return false;
    }

    /**
     * Matches a container code after removing the scan's last character, whatever that character
     * is. For example, "CNT7A" matches the container "CNT7". Below API 24, where
     * java.util.function.Predicate is unavailable, it always returns false.
     */
    private boolean isBoookingHasRepackingForPicking(String displayValue) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Predicate<DatabillItem> predicate = new Predicate<DatabillItem>() {
                @Override
                public boolean test(DatabillItem item) {
                    if (item.getPackageContainer() != null) {
                        String packageContainer = item.getPackageContainer();
                        String s = deleteCharAt(displayValue, displayValue.length() - 1);
                        if (packageContainer.equalsIgnoreCase(s)) {
                            return true;
                        }
                    }

                    return false;

                }
            };
            for (DatabillItem item : barCodesList) {
                LogUtils.e("data" + item.getPackageContainer());
                if (predicate.test(item))
                    return true;
            }
        }
        return false;
    }

    /**
     * Exact, case-insensitive match of the scan against an item's bill number. Below API 24 the
     * predicate stays null, and the SDK check placed before it in the && keeps test from being
     * called.
     */
    private boolean isBoookingWarehouseLable(String displayValue) {
        Predicate<DatabillItem> predicate = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            predicate = new Predicate<DatabillItem>() {
                @Override
                public boolean test(DatabillItem item) {
                    if (item.getIdBillwrno().equalsIgnoreCase(displayValue)) {
                        return true;
                    }
                    return false;

                }
            };
        }

        for (DatabillItem item : barCodesList) {
            LogUtils.e("data" + item.getIdBillwrno());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && predicate.test(item))
                return true;
        }
        return false;
    }

    /**
     * Same pattern as the bill-number check, applied to the in-house id stamped on each item by
     * getAllBarCodes.
     */
    private boolean isBoookingInhouseLable(String displayValue) {
        Predicate<DatabillItem> predicate = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            predicate = new Predicate<DatabillItem>() {
                @Override
                public boolean test(DatabillItem item) {
                    if (item.getIdInh().equalsIgnoreCase(displayValue)) {
                        return true;
                    }
                    return false;

                }
            };
        }

        for (DatabillItem item : barCodesList) {
            LogUtils.e("data" + item.getIdInh());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && predicate.test(item))
                return true;
        }
        return false;
    }


    /**
     * An item matches on its exact code or on the scan minus its last character, whatever that
     * character is. "ITM55X" matches "ITM55", and "ITM55" would also match an item coded "ITM5". A
     * scan of one character is reduced to "", so it matches only an empty item code.
     */
    private boolean isBoookingHasItem(String displayValue) {
        Predicate<DatabillItem> predicate = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            predicate = new Predicate<DatabillItem>() {
                @Override
                public boolean test(DatabillItem item) {
                    if (item.getItem().equalsIgnoreCase(displayValue))
                        return item.getItem().equalsIgnoreCase(displayValue);

                    String s = deleteCharAt(displayValue, displayValue.length() - 1);
                    return item.getItem().equalsIgnoreCase(s);

                }
            };
        }

        for (DatabillItem item : barCodesList) {
            LogUtils.e("data" + item.getItem());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && predicate.test(item))
                return true;
        }
        return false;
    }

    /**
     * Marks the first item in data whose code equals item, ignoring case, and stops there, so
     * later items with the same code are left alone. A new mark raises its bill's scanned count by
     * one and refreshes the adapters. A repeat gets a one-second toast instead. item must be
     * non-empty, or deleteCharAt throws.
     */
    private void updateScanStatus(String item) {
        for (BookingDetailsModel model : this.data.getInhdata()) {
            for (Databill databill : model.getDatabill()) {
                for (DatabillItem databillItem : databill.getDatabillItem()) {
                    String s = deleteCharAt(item, item.length() - 1);
                    if (databillItem.getItem().equalsIgnoreCase(item)) {
                        if (!databillItem.getStatus().equalsIgnoreCase(upDateStatus)) {
                            databillItem.setStatus(upDateStatus);
                            int scanedCount = AppUtils.parseInt(databill.getScanedCount());
                            scanedCount++;
                            databill.setScanedCount(String.valueOf(scanedCount));
                            updateProgressAdapters();
                        } else {
                            Toast toast = Toast.makeText(getApplicationContext(), "Barcode Already Scanned", Toast.LENGTH_SHORT);
                            toast.show();
                            final Handler handler = new Handler();
                            final Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    // cancel the toast
                                    toast.cancel();
                                }
                            };
                            // handler will call runnable after 1 second
                            handler.postDelayed(runnable, 1000);
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * With isScan true the item code must equal item exactly. With false it must equal item minus
     * its last character, so "BOX9C" marks "BOX9". Unlike the one-argument form, a repeat opens a
     * modal alert. Only the first matching item is touched in either mode.
     */
    private void updateScanStatus(String item, boolean isScan) {
        for (BookingDetailsModel model : this.data.getInhdata()) {
            for (Databill databill : model.getDatabill()) {
                for (DatabillItem databillItem : databill.getDatabillItem()) {
                    String s = deleteCharAt(item, item.length() - 1);
                    if (isScan) {

                        if (databillItem.getItem().equalsIgnoreCase(item)) {
                            if (!databillItem.getStatus().equalsIgnoreCase(upDateStatus)) {
                                databillItem.setStatus(upDateStatus);
                                int scanedCount = AppUtils.parseInt(databill.getScanedCount());
                                scanedCount++;
                                databill.setScanedCount(String.valueOf(scanedCount));
                                updateProgressAdapters();
                            } else {
                                DDAlerts.showAlert(WrBarcodeActivity.this,
                                        "Barcode Already Scanned", getString(R.string.ok));
                            }
                            return;
                        }

                    } else {
                        if (databillItem.getItem().equalsIgnoreCase(s)) {
                            if (!databillItem.getStatus().equalsIgnoreCase(upDateStatus)) {
                                databillItem.setStatus(upDateStatus);
                                int scanedCount = AppUtils.parseInt(databill.getScanedCount());
                                scanedCount++;
                                databill.setScanedCount(String.valueOf(scanedCount));
                                updateProgressAdapters();
                            } else {
                                DDAlerts.showAlert(WrBarcodeActivity.this,
                                        "Barcode Already Scanned", getString(R.string.ok));
                            }
                            return;
                        }

                    }
                }
            }
        }
    }


    /**
     * Uses displayValue minus its last character as the code. For example, "BOX9C" marks the first
     * item "BOX9". It needs a non-empty displayValue.
     */
    private void updateScanStatus() {
        for (BookingDetailsModel model : this.data.getInhdata()) {
            for (Databill databill : model.getDatabill()) {
                for (DatabillItem databillItem : databill.getDatabillItem()) {
                    String s = deleteCharAt(displayValue, displayValue.length() - 1);
                    if (databillItem.getItem().equalsIgnoreCase(deleteCharAt(displayValue, displayValue.length() - 1))) {
                        if (!databillItem.getStatus().equalsIgnoreCase(upDateStatus)) {
                            databillItem.setStatus(upDateStatus);
                            int scanedCount = AppUtils.parseInt(databill.getScanedCount());
                            scanedCount++;
                            databill.setScanedCount(String.valueOf(scanedCount));
                            updateProgressAdapters();
                        } else {
                            DDAlerts.showAlert(WrBarcodeActivity.this,
                                    "Barcode Already Scanned", getString(R.string.ok));
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Removes the character at index i, which must lie between 0 and length - 1. For example,
     * ("AB12C", 4) gives "AB12" + "" = "AB12". An index of -1, as produced for an empty string,
     * throws StringIndexOutOfBoundsException.
     */
    private static String deleteCharAt(String s, int i) {
        return s.substring(0, i) + s.substring(i + 1);
    }

    private boolean isAlreadyScaned(String displayValue) {
        return false;
    }


    /**
     * Form-style upload under request code 202, so its reply reaches apiResponseListener's 202
     * branch. It sends the booking id, the comma-joined scans, the status, the user's role and
     * user id, and the branch "ALL".
     */
    private void uploadScanList() {
        PostData postData = new PostData("UpdateStatus", WrBarcodeActivity.this);
        postData.put("IdAwbMstr", getIntent().getStringExtra(BOOKING_ID));
        postData.put("barcodescan", getScanedList());
        postData.put("status", upDateStatus);
        postData.put("idrole", "" + SharedPrefUtils.getUserRole(this));
        postData.put("branchCode", "ALL");
        postData.put("opcreated", "" + SharedPrefUtils.getUserId(this));
        new ApiRequest(this, apiResponseListener).request(202, postData);
        showProgress();
    }

    /**
     * Posts a JSON body shaped as {"ScanDetails": {...}} straight to the scan service through the
     * shared Volley queue. A JSONException only logs, so a partly filled object would still be
     * sent.
     */
    private void uploadScanListPost() {
        JSONObject jsonObject = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            object.put("CommandType", "UpdateStatus");

            object.put("ScanId", getIntent().getStringExtra(BOOKING_ID));
            object.put("BarcodeScan", getScanedList());
            object.put("Status", upDateStatus);
            object.put("Role", "" + SharedPrefUtils.getUserRole(this));
            object.put("CreatedBy", SharedPrefUtils.getBranchCode(this));
            object.put("CompanyId", SharedPrefUtils.getString(this, "CompanyName", ""));
            object.put("Branch", "ALL");

            jsonObject.put("ScanDetails", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.e("" + jsonObject);
        CustomPostRequest customPostRequest = new CustomPostRequest(Request.Method.POST,
                " https://scan-service.example/Services/Master/Master.svc/InsertorUpdateStatus",
                jsonObject, new Response.Listener<JSONObject>() {
            // Any reply Volley delivers as a parsed JSONObject is treated as success; its content
            // is only logged before the screen finishes with RESULT_CANCELED.
            @Override
            public void onResponse(JSONObject response) {
                dismissProgress();
                LogUtils.e("" + response);
                DDAlerts.showAlert(WrBarcodeActivity.this, "Scan items uploaded successfully.", getString(R.string.ok), new DDAlerts.AlertListener() {
                    @Override
                    public void onClick(int which) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                });
            }
        }, new Response.ErrorListener() {
            // On error the dialog is dismissed and the message logged, but nothing is shown to the
            // user and the screen stays open for another attempt.
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.e("" + error.getLocalizedMessage());
                dismissProgress();
            }
        });
        VolleyRequestQueue.getInstance(WrBarcodeActivity.this).addToRequestQueue(customPostRequest);

        showProgress();
    }

    /**
     * Joins the scans with commas and removes the final comma. For example, {"A1", "B2"} gives
     * "A1,B2", in set iteration order. The early return is required, because deleting at index -1
     * of an empty builder would throw.
     */
    private String getScanedList() {
        StringBuilder stringBuilder = new StringBuilder();
        if (scanedList.isEmpty()) return "";
        for (String s : scanedList) {
            stringBuilder.append(s);
            stringBuilder.append(",");
        }
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        return stringBuilder.toString();
    }

    /**
     * Recomputes the counts, works out which bills the current scan touches, and orders the strip
     * with those bills first. It then rebuilds barCodesList. Because that rebuild comes last, the
     * matching loop reads the ids stamped on the previous build, and on the first call, from the
     * 201 reply, the empty list makes the loop do nothing.
     */
    private void updateProgressAdapters() {

        calculateProgress(data);

        List<Databill> databills1 = new ArrayList<>();

        for (int i = 0; i < barCodesList.size(); i++) {
            // When several items match, the last one's bill number is kept in idBillwrno. A true
            // idPack1 test matches every item, so the last item's bill is chosen.
            if (idPack1.equalsIgnoreCase(displayValue) || barCodesList.get(i).getItem().equalsIgnoreCase(displayBarcode) || barCodesList.get(i).getIdBillwrno().equalsIgnoreCase(displayBarcode)) {

                idBillwrno = barCodesList.get(i).getIdBillwrno();

            } else if (barCodesList.get(i).getIdInh().equalsIgnoreCase(displayValue)) {
                idInh = barCodesList.get(i).getIdInh();
            }
        }
        List<BookingDetailsModel> bookingDetailsModels = data.getInhdata();
        for (int i = 0; i < bookingDetailsModels.size(); i++) {
            databills1.addAll(bookingDetailsModels.get(i).getDatabill());
        }


        List<BookingDetailsModel> bookingDetailsModels1 = data.getInhdata();

        List<BookingDetailsModel> bookingDetailsModelList1 = new ArrayList<>();

        for (int j = 0; j < bookingDetailsModels1.size(); j++) {
            List<Databill> databill = bookingDetailsModels1.get(j).getDatabill();

            if (!displayValue.isEmpty()) {
                // A model whose in-house id equals the scan joins inhdataset. The whole set is
                // then copied, so bills matched by earlier scans also enter databills2.
                if (bookingDetailsModels1.get(j).getIdAwbInh().equalsIgnoreCase(displayValue)) {

                    inhdataset.add(bookingDetailsModels1.get(j));

                    bookingDetailsModelList1.addAll(inhdataset);
                }
            }
        }

        if (!bookingDetailsModelList1.isEmpty()) {
            for (int i = 0; i < bookingDetailsModelList1.size(); i++) {
                List<Databill> databill = bookingDetailsModelList1.get(i).getDatabill();
                databills2.addAll(databill);
            }
        }


        for (int i = 0; i < databills1.size(); i++) {
            // equalsIgnoreCase returns false for null, so no bill is added here while idBillwrno
            // has not yet been set.
            if (databills1.get(i).getIdBillno().equalsIgnoreCase(idBillwrno)) {
                databills2.add(databills1.get(i));
            }
        }


        if (databills2.isEmpty()) {

            progressBarAdapter.setData1(databills1);
        } else {

            // matched bills first, then the rest, without duplicates
            List<Databill> databills11 = new ArrayList<>();
            databills11.addAll(databills2);
            // The reversal shows the most recently added matched bills first. For example,
            // databills2 [B1, B2] with all bills [B1, B2, B3] gives [B2, B1, B1, B2, B3], which
            // the LinkedHashSet reduces to [B2, B1, B3]. The same instances appear in both lists,
            // so each bill is kept only at its first position.
            Collections.reverse(databills11);
            databills11.addAll(databills1);
            HashSet<Databill> databills12 = new LinkedHashSet<>();
            databills12.addAll(databills11);
            databills11.clear();
            databills11.addAll(databills12);

            progressBarAdapter.setData1(databills11);


        }


        progressBarAdapter.notifyDataSetChanged();
        progressBarAdapter.setData(data.getInhdata());
        // Rebuilding the flat list here re-stamps the ids, so the next scan matches against the
        // current tree.
        barCodesList = getAllBarCodes(data.getInhdata());
    }

    /**
     * Sums scanned and total counts, both stored as strings, per in-house model and then for the
     * whole booking. For example, bills of 2 of 5 and 1 of 3 give the model 3 of 8. The totals are
     * stored on the model and on data for the adapter and the all-scanned check.
     */
    private void calculateProgress(Data data) {
        int scanCount = 0;
        int totalCount = 0;
        for (int i = 0; i < data.getInhdata().size(); i++) {
            BookingDetailsModel model = data.getInhdata().get(i);
            int scanCount1 = 0;
            int totalCount1 = 0;
            for (int j = 0; j < model.getDatabill().size(); j++) {
                Databill databill = model.getDatabill().get(j);
                scanCount1 += AppUtils.parseInt(databill.getScanedCount());
                totalCount1 += AppUtils.parseInt(databill.getTotalCount());
            }
            model.setInHouseScanCount(scanCount1);
            model.setInHouseTotalCount(totalCount1);
            totalCount += totalCount1;
            scanCount += scanCount1;
        }

        data.setScanCount(scanCount);
        data.setTotalCount(totalCount);
    }

    /**
     * Flattens the tree in model, bill, item order and writes each item's bill number, pack id and
     * in-house id onto the item itself. The items are the same objects held in data, so a status
     * set through either path is seen by both.
     */
    private ArrayList<DatabillItem> getAllBarCodes(List<BookingDetailsModel> inhdata) {
        ArrayList<DatabillItem> datesList = new ArrayList<>();

        for (BookingDetailsModel model : inhdata) {
            for (Databill databill : model.getDatabill()) {
                List<DatabillItem> databillItems = databill.getDatabillItem();
                for (int i = 0; i < databillItems.size(); i++) {
                    databillItems.get(i).setIdBillwrno(databill.getIdBillno());
                    databillItems.get(i).setPackid(model.getPackID());
                    databillItems.get(i).setIdInh(model.getIdAwbInh());
                }
                datesList.addAll(databill.getDatabillItem());
            }
        }

        return datesList;
    }


    /**
     * A single tap returns the tapped barcode to the calling Activity.
     */
    private class CaptureGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return onTap(e.getRawX(), e.getRawY()) || super.onSingleTapConfirmed(e);
        }
    }

    private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

        /**
         * Responds to scaling events for a gesture in progress.
         * Reported by pointer motion.
         *
         * @param detector The detector reporting the event - use this to
         *                 retrieve extended info about event state.
         * @return Whether or not the detector should consider this event
         * as handled. If an event was not handled, the detector
         * will continue to accumulate movement until an event is
         * handled. This can be useful if an application, for example,
         * only wants to update scaling factors if the change is
         * greater than 0.01.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Returning false means the detector does not take a new reference span during the
            // gesture, so the factor read in onScaleEnd covers the change since the gesture began.
            return false;
        }

        /**
         * Responds to the beginning of a scaling gesture. Reported by
         * new pointers going down.
         *
         * @param detector The detector reporting the event - use this to
         *                 retrieve extended info about event state.
         * @return Whether or not the detector should continue recognizing
         * this gesture. For example, if a gesture is beginning
         * with a focal point outside of a region where it makes
         * sense, onScaleBegin() may return false to ignore the
         * rest of the gesture.
         */
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        /**
         * Responds to the end of a scale gesture. Reported by existing
         * pointers going up.
         * <p>
         * Once a scale has ended, {@link ScaleGestureDetector#getFocusX()}
         * and {@link ScaleGestureDetector#getFocusY()} will return focal point
         * of the pointers remaining on the screen.
         *
         * @param detector The detector reporting the event - use this to
         *                 retrieve extended info about event state.
         */
        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Zoom is applied once, when the pinch ends. The null check covers a camera source
            // that was never built or was dropped after a failed start.
            if (mCameraSource != null) {
                mCameraSource.doZoom(detector.getScaleFactor());
            }
        }
    }
}
