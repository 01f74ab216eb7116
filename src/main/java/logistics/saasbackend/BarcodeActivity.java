/*
 * Scans barcodes for one booking, either through the camera with a Mobile Vision detector or from
 * a hardware scanner that sends its results as broadcast intents, and marks each matching bill
 * item with the status given in the launching intent. Booking data comes from a request with code
 * 201. updateProgressAdapters then flattens it into barCodesList, which scanFinished needs before
 * any scan can match. Each match sets an item's status, raises its bill's scanned count and
 * reorders the progress list. The collected item codes are posted as one comma-separated string
 * when the user confirms.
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
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//The Google Barcode Scan APIs allows apps to easily scan a selected set of 1D and 2D barcode formats

public class BarcodeActivity extends BaseActivity {
    private static final String TAG = "Barcode-reader";
    /**
     * Request code passed to the Play services error dialog in startCameraSource.
     */
    private static final int RC_HANDLE_GMS = 9001;

    /**
     * Request code for the camera permission; onRequestPermissionsResult hands any result with a
     * different code to the superclass and ignores it.
     */
    private static final int RC_HANDLE_CAMERA_PERM = 2;

    // constants used to pass extra data in the intent
    public static final String AutoFocus = "AutoFocus";
    public static final String UseFlash = "UseFlash";
    /**
     * Extra key under which onTap returns the chosen Barcode in the result intent.
     */
    public static final String BarcodeObject = "Barcode";
    /**
     * Action and extra names for the hardware scanner's broadcast interface; the ACTION_* values
     * are either sent by this activity or matched by the filter in registerReceivers, and the
     * EXTRA_* keys are read from the replies and notifications.
     */
    private static final String ACTION_RESULT = "com.symbol.datawedge.api.RESULT_ACTION";
    private static final String ACTION_RESULT_NOTIFICATION = "com.symbol.datawedge.api.NOTIFICATION_ACTION";
    private static final String ACTION_DATAWEDGE = "com.symbol.datawedge.api.ACTION";
    private static final String EXTRA_CREATE_PROFILE = "com.symbol.datawedge.api.CREATE_PROFILE";
    private static final String EXTRA_SET_CONFIG = "com.symbol.datawedge.api.SET_CONFIG";
    private static final String EXTRA_GET_VERSION_INFO = "com.symbol.datawedge.api.GET_VERSION_INFO";
    private static final String EXTRA_SEND_RESULT = "SEND_RESULT";
    private static final String EXTRA_PROFILENAME= "DWDataCapture1";
    private static final String EXTRA_COMMAND = "COMMAND";
    private static final String EXTRA_RESULT = "RESULT";
    private static final String EXTRA_RESULT_INFO = "RESULT_INFO";
    private static final String EXTRA_EMPTY = "";
    private static final String EXTRA_SOFT_SCAN_TRIGGER= "com.symbol.datawedge.api.SOFT_SCAN_TRIGGER";
    private static final String EXTRA_RESULT_GET_VERSION_INFO = "com.symbol.datawedge.api.RESULT_GET_VERSION_INFO";
    private static final String EXTRA_REGISTER_NOTIFICATION = "com.symbol.datawedge.api.REGISTER_FOR_NOTIFICATION";
    private static final String EXTRA_UNREGISTER_NOTIFICATION = "com.symbol.datawedge.api.UNREGISTER_FOR_NOTIFICATION";
    private static final String EXTRA_RESULT_NOTIFICATION = "com.symbol.datawedge.api.NOTIFICATION";
    private static final String EXTRA_KEY_NOTIFICATION_TYPE = "com.symbol.datawedge.api.NOTIFICATION_TYPE";
    private static final String EXTRA_KEY_VALUE_SCANNER_STATUS = "SCANNER_STATUS";
    private static final String EXTRA_KEY_VALUE_PROFILE_SWITCH = "PROFILE_SWITCH";
    private static final String EXTRA_KEY_VALUE_CONFIGURATION_UPDATE = "CONFIGURATION_UPDATE";
    private static final String EXTRA_RESULT_NOTIFICATION_TYPE = "NOTIFICATION_TYPE";
    private static final String EXTRA_KEY_VALUE_NOTIFICATION_STATUS = "STATUS";
    private static final String EXTRA_KEY_VALUE_NOTIFICATION_PROFILE_NAME = "PROFILE_NAME";
    private static final String EXTRA_KEY_APPLICATION_NAME = "com.symbol.datawedge.api.APPLICATION_NAME";

    /**
     * Intent extra holding the booking ID; it is sent as IdAwbMstr when loading items and in the
     * form upload, and as ScanId in the JSON upload.
     */
    public static final String BOOKING_ID="BookingID";

    public static final String CARGO_ID="CargoID";

    /**
     * Intent extra with the status to apply; it is shown in the status view, compared with each
     * item's status to detect repeat scans, and sent with the upload.
     */
    public static final String STATUS="Status";
    public static final String WTUNIT="Wtunits";
    public static final String DIMUNIT="Dimunits";
    public static final String SHIPMENT_TYPE="ShipmentType";
    public static final String SOURCE="Source";
    public static final String DESTINATION="Destination";
    public static final String DESTINATIONHUB="DestinationHub";

    private CameraSource mCameraSource;
    private CameraSourcePreview mPreview;
    private GraphicOverlay<BarcodeGraphic> mGraphicOverlay;

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;
    private RecyclerView progressbar_recycler_view;
    private List<DatabillItem> databillItem1;
    private ProgressBarAdapter progressBarAdapter;
    /**
     * Booking model from the 201 response; it stays null until that response arrives, and the
     * update and progress methods walk its bookings, bills and items.
     */
    private Data data;
    /**
     * Packing entries parsed from the PACKINGLIST extra; scanFinished compares their pack IDs with
     * each scan.
     */
    private ArrayList<PackingItem> itemDetailsList;
    private String upDateStatus;

    private Toast toast;
    private TextView pickedloadedview;

    /**
     * Flattened items of every bill, rebuilt at the end of each updateProgressAdapters call;
     * scanFinished returns early while it is empty.
     */
    private ArrayList<DatabillItem> barCodesList=new ArrayList<>();
    public static final String PACKINGLIST = "packingList";
    /**
     * Item codes recorded by scanFinished; being a set, an item scanned twice is stored once, and
     * getScanedList joins it for upload.
     */
    private Set<String> scanedList=new HashSet<>();
    /**
     * Bills to lift to the top of the progress list, kept across scans in first-added order.
     */
    private Set<Databill> databills2=new LinkedHashSet<>();
    /**
     * Bookings whose in-house ID has been scanned, also kept across scans.
     */
    private Set <BookingDetailsModel> inhdataset=new LinkedHashSet<>();
    /**
     * Uppercase letters A to Z; scanFinished strips one such trailing letter from a scan to get
     * the item code. Lowercase letters are not in the table, so a scan ending in 'a' keeps it.
     */
    char numbers[] = { 'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P',
            'Q','R','S','T','U','V','W','X','Y','Z' };
    /**
     * Scroll bookkeeping for the progress list, refreshed only on scroll events with positive dy.
     */
    private boolean loading = true;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Pack ID from itemDetailsList last matched by a scan; it keeps its value between scans, so
     * later scans are also compared against it.
     */
    private String idPack1="";
    private boolean isFirstTime = true;
    /**
     * The scan with a trailing A to Z letter removed, set by scanFinished and read by
     * updateProgressAdapters.
     */
    private String displayBarcode;

    /**
     * Initializes the UI and creates the detector pipeline.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.barcode_capture);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // initViews has to run first: it assigns mGraphicOverlay, which the Snackbar below is
        // anchored to, and creates the progress adapter that the booking response fills.
        initViews();
        upDateStatus=getIntent().getStringExtra(STATUS);

        String packingListStringArray=getIntent().getStringExtra(PACKINGLIST);
        try {
            // The string is parsed as a JSONArray first, so text that is not a JSON array throws
            // here and itemDetailsList stays unset; Gson then maps each element to a PackingItem.
            JSONArray JA_ExpSubType = new JSONArray(packingListStringArray);
            Gson gson=new Gson();
            Type listType = new TypeToken<List<PackingItem>>() {}.getType();
            itemDetailsList=gson.fromJson(JA_ExpSubType.toString(),listType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextView status_view=findViewById(R.id.status_view);
        status_view.setText(String.format(getString(R.string.staus_list),upDateStatus));

        Snackbar.make(mGraphicOverlay, "Tap to capture. Pinch/Stretch to zoom",
                Snackbar.LENGTH_LONG).show();
        // Starts the 201 request; scans are ignored until its response fills barCodesList.
        getBookingItemDetails();

        Spinner spinner = (Spinner) findViewById(R.id.picked_loaded);

        // Spinner Drop down elements
        ArrayList<String> picked_loaded=new ArrayList<>();
        picked_loaded.add("Picked");
        picked_loaded.add("Loaded");

// Creating adapter for spinner
        ItemLoadPickedAdapter dataAdapter = new ItemLoadPickedAdapter(this, picked_loaded);
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Build.BRAND decides whether the hardware scan button is shown; the comparison ignores
        // case.
        String deviceName = android.os.Build.BRAND;
        Log.e("devicename",deviceName);

        if(deviceName.equalsIgnoreCase("Zebra")){
            findViewById(R.id.scanner).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.scanner).setVisibility(View.GONE);
        }

        findViewById(R.id.back).setOnClickListener(onClickListener);
        findViewById(R.id.scanner).setOnClickListener(onClickListener);
        findViewById(R.id.scan_complete).setOnClickListener(onClickListener);
    }

    private void initViews() {
        mPreview = (CameraSourcePreview) findViewById(R.id.preview);
        mGraphicOverlay = (GraphicOverlay<BarcodeGraphic>) findViewById(R.id.graphicOverlay);
        boolean autoFocus = getIntent().getBooleanExtra(AutoFocus, false);
        boolean useFlash = getIntent().getBooleanExtra(UseFlash, false);

        // Check for the camera permission before accessing the camera.  If the
        // permission is not granted yet, request permission.
        int rc = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        // Without the permission mCameraSource stays null, so startCameraSource does nothing until
        // onRequestPermissionsResult builds the source.
        if (rc == PackageManager.PERMISSION_GRANTED) {
            createCameraSource(autoFocus, useFlash);
        } else {
            requestCameraPermission();
        }

        progressbar_recycler_view = (RecyclerView) findViewById(R.id.progressbar_recycler_view);
        final LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(BarcodeActivity.this, LinearLayoutManager.HORIZONTAL, false);
        // Acts only when dy is positive; when the visible count plus the first visible position
        // reaches the item count, the last item is in view and a log line is written. Example: 4
        // visible, first visible at 6, 10 items gives 10 >= 10.
        progressbar_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                if(dy > 0) //check for scroll down
                {
                    visibleItemCount = horizontalLayoutManagaer.getChildCount();
                    totalItemCount = horizontalLayoutManagaer.getItemCount();
                    pastVisiblesItems = horizontalLayoutManagaer.findFirstVisibleItemPosition();

                    if (loading)
                    {
                        if ( (visibleItemCount + pastVisiblesItems) >= totalItemCount)
                        {
                            loading = false;
                            Log.v("...", "Last Item Wow !");

                            loading = true;
                        }
                    }
                }
            }
        });
        progressbar_recycler_view.setLayoutManager(horizontalLayoutManagaer);
        // The adapter starts empty; updateProgressAdapters gives it bills and bookings once the
        // 201 response arrives.
        progressBarAdapter = new ProgressBarAdapter(BarcodeActivity.this);
        progressBarAdapter.notifyDataSetChanged();
        progressbar_recycler_view.setAdapter(progressBarAdapter);
        // The tap detector feeds onTap and the scale detector feeds ScaleListener; onTouchEvent
        // passes every touch to both.
        gestureDetector = new GestureDetector(this, new CaptureGestureListener());
        scaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());
    }

    /**
     * Shows the custom toast layout centred and cancels it after 1000 ms through a Handler,
     * cutting the short duration to one second. The delayed Runnable reads the toast field when it
     * runs, so it cancels whichever toast is current at that moment.
     */
    public void showCustomAlert(){
        Context context = getApplicationContext();
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast,
                (ViewGroup) findViewById(R.id.custom_toast_layout));

        toast = new Toast(context);
        toast.setView(layout);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();

        // Hide the toast after one second
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();

            }
        }, 1000);
    }

    @Override
    public void onBackPressed() {
        // The slide animation is set after super.onBackPressed so it replaces the default exit
        // transition.
        super.onBackPressed();
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    private void getBookingItemDetails() {

        // Request code 201 routes the reply to the matching case in apiResponseListener, which
        // also dismisses the progress shown below.
        PostData params = new PostData("SelectforbillList", this);
        params.put("IdAwbMstr", getIntent().getStringExtra(BOOKING_ID));
        new ApiRequest(this, apiResponseListener).request(201, params);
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

        // When no rationale is needed the system dialog is shown straight away; otherwise the
        // rationale Snackbar stays until its OK action or a tap on the top layout asks again.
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

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Both detectors are called before the results are combined, so each sees every event;
        // placing the calls inside one || expression would skip the second whenever the first
        // returned true.
        boolean b = scaleGestureDetector.onTouchEvent(e);

        boolean c = gestureDetector.onTouchEvent(e);

        return b || c || super.onTouchEvent(e);
    }

    /**
     * Creates the camera source.
     *
     * @param autoFocus whether or not to enable the auto-focus feature
     * @param useFlash  currently ignored
     */
    @SuppressLint("InlinedApi")
    private void createCameraSource(boolean autoFocus, boolean useFlash) {
        Context context = getApplicationContext();

        // A barcode detector is created to track barcodes.  An associated multi-processor instance
        // is set to receive the barcode detection results, track the barcodes, and maintain
        // graphics for each barcode on screen.  The factory is used by the multi-processor to
        // create a separate tracker instance for each barcode.
       final BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(context).build();
        // The tracker factory is given callback, whose handleMessage expects a Barcode in
        // Message.obj and passes it to scanFinished on the UI thread.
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
            // Registering a null receiver returns the current sticky storage-low intent, if any,
            // without keeping a registration; a non-null result means storage is low.
            boolean hasLowStorage = registerReceiver(null, lowstorageFilter) != null;

            if (hasLowStorage) {
                Toast.makeText(this, R.string.low_storage_error, Toast.LENGTH_LONG).show();
                Log.w(TAG, getString(R.string.low_storage_error));
            }
        }

        // Creates the camera.  Note that this uses a higher resolution in comparison
        // to other detection examples to enable the barcode detector to detect small barcodes
        // at long distances.
        CameraSource.Builder builder = new CameraSource.Builder(getApplicationContext(), barcodeDetector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(1000, 5200)
                .setRequestedFps(15.0f);

        // make sure that auto focus is an available option
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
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
        // Camera start and receiver registration are undone in onPause; registerReceivers also
        // broadcasts an enumerate-scanners request on every resume.
        startCameraSource();
        registerReceivers();
    }

    /**
     * Stops the camera.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopPreview();

        // Must stay paired with registerReceivers in onResume: unregistering a receiver that is
        // not registered throws IllegalArgumentException, so unRegisterReciever must not run for
        // the same registration.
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
     * Releases the resources associated with the camera source, the associated detectors, and the
     * rest of the processing pipeline.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePreview();
    }

    /**
     * Releases the resources associated with the camera source, the associated detectors, and the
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

        // An empty grantResults array means the request was interrupted and is handled as a
        // denial. On grant only the source is built; startCameraSource, called from onResume,
        // starts the preview.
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

        // On denial the dialog's only button finishes the activity.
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
        // If Play services is missing or unusable its resolution dialog is shown, but the start
        // below is still attempted.
        if (code != ConnectionResult.SUCCESS) {
            Dialog dlg =
                    GoogleApiAvailability.getInstance().getErrorDialog(this, code, RC_HANDLE_GMS);
            dlg.show();
        }

        // mCameraSource is null when the permission has not been granted yet or an earlier start
        // failed; then nothing starts.
        if (mCameraSource != null) {
            try {
                mPreview.start(mCameraSource, mGraphicOverlay);
            } catch (IOException e) {
                Log.e(TAG, "Unable to start camera source.", e);
                // After a failed start the source is released and nulled, so later onResume calls
                // skip the start until createCameraSource runs again.
                mCameraSource.release();
                mCameraSource = null;
            }
        }
    }

    /**
     * onTap returns the tapped BarcodeContainer result back to the calling Activity.
     *
     * @param rawX - the raw position of the tap
     * @param rawY - the raw position of the tap.
     * @return true if the activity is ending.
     */
    private boolean onTap(float rawX, float rawY) {
        // Find tap point in preview frame coordinates.
        int[] location = new int[2];
        // Raw coordinates are shifted by the overlay's screen position and divided by its scale
        // factors. Example: overlay at (0, 200), scale 2.0, tap at (400, 600) gives (200, 200) in
        // preview frame units.
        mGraphicOverlay.getLocationOnScreen(location);
        float x = (rawX - location[0]) / mGraphicOverlay.getWidthScaleFactor();
        float y = (rawY - location[1]) / mGraphicOverlay.getHeightScaleFactor();

        // Find the barcode whose center is closest to the tapped point.
        Barcode best = null;
        float bestDistance = Float.MAX_VALUE;
        // A box that contains the point wins at once; otherwise the barcode with the smallest
        // squared centre distance is kept, which ranks candidates the same as true distance
        // without a square root.
        for (BarcodeGraphic graphic : mGraphicOverlay.getGraphics()) {
            Barcode barcode = graphic.getBarcode();
            if (barcode.getBoundingBox().contains((int) x, (int) y)) {
                // Exact hit, no need to keep looking.
                best = barcode;
                break;
            }
            float dx = x - barcode.getBoundingBox().centerX();
            float dy = y - barcode.getBoundingBox().centerY();
            float distance = (dx * dx) + (dy * dy);  // actually squared distance
            if (distance < bestDistance) {
                best = barcode;
                bestDistance = distance;
            }
        }

        // With no tracked graphics best stays null and the tap is not consumed.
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
    * Last scanned value; callback drops a camera result equal to it, ignoring case, so a code held
    * in view is handled once until a different code is read. Hardware scans also update it.
    */
   private String displayValue="";
    private boolean scanFinished(Barcode barcode,String displayValue) {
        // Until the 201 response has filled barCodesList every scan is dropped, returning false
        // with no message.
        if(barCodesList.isEmpty()){
            return false;
        }
        // Hardware scans pass a null barcode together with the decoded text; camera scans pass an
        // empty string and the Barcode.
        if(!displayValue.isEmpty()){
            this.displayValue=displayValue;
        }else
        this.displayValue = barcode.displayValue;
        // The whole packing list is scanned, so if several pack IDs match, ignoring case, the last
        // one is kept; with no match idPack1 keeps its earlier value.
        for(int i=0;i<itemDetailsList.size();i++){
            String idPack=itemDetailsList.get(i).getIdPack();
            if(idPack.equalsIgnoreCase(this.displayValue)){
                idPack1=idPack;
            }
        }
        // The scan is accepted if it equals the remembered pack ID or if one of the five lookups
        // over barCodesList finds it as an in-house repack label, item code, package container,
        // bill number or in-house ID. The item and container lookups also accept the scan with its
        // last character removed.
        if(idPack1.equalsIgnoreCase(this.displayValue) || isBoookingInhouseRepackingForPicking(this.displayValue)||isBoookingHasItem(this.displayValue) || isBoookingHasRepackingForPicking(this.displayValue) ||
                isBoookingWarehouseLable(this.displayValue)||isBoookingInhouseLable(this.displayValue)) {
            displayBarcode=this.displayValue;
            // A trailing letter is a suffix that is not part of the item code
            for (char c: numbers){
                if (c==(this.displayValue.charAt(this.displayValue.length()-1))){
                    displayBarcode = deleteCharAt(this.displayValue,this.displayValue.length() - 1);
                }
            }
            // Every item is tested, so a value shared by many items, such as a bill number,
            // in-house ID or pack ID, marks each of them. For each item the branches are tried in
            // order and the first match wins. updateScanStatus reassigns barCodesList, but this
            // for-each keeps iterating the list it started with.
            for (DatabillItem databillItem : barCodesList) {
                if (databillItem.getPackageContainer()!=null && databillItem.getPackageContainer().equalsIgnoreCase(this.displayValue)) {
                    scanedList.add(databillItem.getItem());
                    updateScanStatus(databillItem.getItem());
                    LogUtils.e(databillItem.getItem());
                } else if (databillItem.getIdBillwrno().equalsIgnoreCase(this.displayValue)) {
                    scanedList.add(databillItem.getItem());
                    updateScanStatus(databillItem.getItem(),true);
                    LogUtils.e(databillItem.getItem());
                }else if (databillItem.getInhouseRepacklbl()!=null && databillItem.getInhouseRepacklbl().equalsIgnoreCase(this.displayValue)) {
                    scanedList.add(databillItem.getItem());
                    updateScanStatus(databillItem.getItem(),true);
                    LogUtils.e(deleteCharAt(this.displayValue,this.displayValue.length() - 1));
                }else  if (databillItem.getIdInh().equalsIgnoreCase(this.displayValue)) {
                    scanedList.add(databillItem.getItem());
                    updateScanStatus(databillItem.getItem(),true);
                    LogUtils.e(databillItem.getItem());
                }
                else if (databillItem.getItem().equalsIgnoreCase(displayBarcode)) {
                    scanedList.add(displayBarcode);
                    updateScanStatus(displayBarcode);
                    LogUtils.e(displayBarcode);
                }
                else if (idPack1.equalsIgnoreCase(this.displayValue)&& idPack1.equalsIgnoreCase(databillItem.getPackid())) {
                    ArrayList<DatabillItem> item = new ArrayList<>();
                    scanedList.add(databillItem.getItem());
                    updateScanStatus(databillItem.getItem(),true);
                    LogUtils.e(databillItem.getItem());
                }

            }
        }else {
            // An unmatched scan shows a toast that is cancelled after one second and returns true;
            // nothing is recorded.
            Toast toast = Toast.makeText(getApplicationContext(),"We could n’t find product that matches this barcode",Toast.LENGTH_SHORT);
            toast.show();
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toast.cancel();

                }
            }, 1000);
            LogUtils.e("show alert");
            return true;
        }
        // barcode is null for DataWedge scans
        Log.e(BarcodeGraphic.class.getSimpleName(), this.displayValue + "\t" + (barcode != null ? barcode.rawValue : ""));
        LogUtils.e(this.displayValue);
        // The counts come from the last calculateProgress call, which updateScanStatus triggers
        // through updateProgressAdapters; equal counts show the completion alert. Example: 12 of
        // 12 shows it, 11 of 12 does not.
        if(data.getScanCount()==data.getTotalCount()){
            DDAlerts.showAlert(this, "All items scan successfully completed.", getString(R.string.ok));
        }
        return false;
    }

    private boolean isBoookingHasRepackingForPicking(String displayValue) {
        // Below API level N no predicate is built and the method returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // The else pairs with the inner if: a null container fails, an exact match passes, and
            // any other container is compared with the scan minus its last character. Example:
            // scan 'BOX7A' matches container 'BOX7'.
            Predicate<DatabillItem> isQualified = item -> {
                    if(item.getPackageContainer()!=null)
                    if(item.getPackageContainer().equalsIgnoreCase(displayValue))
                        return item.getPackageContainer().equalsIgnoreCase(displayValue);
                else {
                        return item.getPackageContainer().equalsIgnoreCase(deleteCharAt(displayValue,displayValue.length() - 1));
                    }
                return false;
            };
            for (DatabillItem databillItem : barCodesList) {
                LogUtils.e("data"+databillItem.getPackageContainer());
                if(isQualified.test(databillItem)) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean isBoookingWarehouseLable(String displayValue) {
        Predicate<DatabillItem> isQualified =null;
        // Matches bill numbers, which getAllBarCodes copies onto each item as IdBillwrno; below
        // API level N the test is skipped and the result is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            isQualified = item -> {
                return item.getIdBillwrno().equalsIgnoreCase(displayValue);
            };

        }
        for (DatabillItem databillItem : barCodesList) {
            LogUtils.e("data"+databillItem.getIdBillwrno());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                if(isQualified.test(databillItem)) {
                    return true;
                }
            }

        }

        return false;
    }

    private boolean isBoookingInhouseLable(String displayValue) {
        Predicate<DatabillItem> isQualified =null;
        // Matches in-house IDs, which getAllBarCodes copies from the booking onto each item; below
        // API level N the result is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            isQualified = item -> {
                return item.getIdInh().equalsIgnoreCase(displayValue);
            };

        }
        for (DatabillItem databillItem : barCodesList) {
            LogUtils.e("data"+databillItem.getIdInh());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                if(isQualified.test(databillItem)) {
                    return true;
                }
            }

        }

        return false;
    }

    private void displayScanResult(Intent initiatingIntent, String howDataReceived)
    {
        // The data and label-type keys are read from string resources, so they have to equal the
        // keys the scanner service puts in its output intent.
        String decodedData = initiatingIntent.getStringExtra(getResources().getString(R.string.datawedge_intent_key_data));
        String decodedLabelType = initiatingIntent.getStringExtra(getResources().getString(R.string.datawedge_intent_key_label_type));

        // A null Barcode makes scanFinished use the decoded text as the scanned value.
        scanFinished(null,decodedData);
    }

    public void unRegisterScannerStatus() {
        // Unregister from the SCANNER_STATUS notification
        Log.d("MPAndroidChart", "unRegisterScannerStatus()");
        // Sends a bundle naming this package and the scanner-status notification type under the
        // unregister extra.
        Bundle b = new Bundle();
        b.putString(EXTRA_KEY_APPLICATION_NAME, getPackageName());
        b.putString(EXTRA_KEY_NOTIFICATION_TYPE, EXTRA_KEY_VALUE_SCANNER_STATUS);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.INSERT");
        intent.putExtra(EXTRA_UNREGISTER_NOTIFICATION, b);
        sendBroadcast(intent);
    }

    public void unRegisterReciever(){
        // Calling this while the receiver is not registered throws IllegalArgumentException;
        // onPause already unregisters it.
        unregisterReceiver(myBroadcastReceiver);
    }

    private void registerReceivers() {
        Log.d("MPAndroidChart", "registerReceivers()");
        // The filter accepts scanner replies, notifications and the two actions named in string
        // resources; the scan intent's action has to equal activity_intent_filter_action for
        // onReceive to treat it as scan data.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_RESULT_NOTIFICATION);
        filter.addAction(ACTION_RESULT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addAction(getResources().getString(R.string.activity_intent_filter_action));
        filter.addAction(getResources().getString(R.string.activity_action_from_service));
        enumerateScanners(myBroadcastReceiver);
        registerReceiver(myBroadcastReceiver, filter);
    }

    // Receives DataWedge scan data, API results and notifications.
    private BroadcastReceiver myBroadcastReceiver=new BroadcastReceiver()
    {@Override
    public void onReceive(Context context, Intent intent)
    {
        intent.hasExtra("com.symbol.datawedge.api.RESULT_ENUMERATE_SCANNERS");

        // define a string that will hold our output
        String strOutput = "";


        // get the action from the extra bundle
        String strAction = intent.getAction();

        // get the extras from the intent
        Bundle b = intent.getExtras();

        // Log the whole shebang!
        Log.d("MPAndroidChart", "DataWedge Action:" + strAction);

        // Version info is logged whenever it is present, whatever the action.
        if (intent.hasExtra(EXTRA_RESULT_GET_VERSION_INFO)) {
            Bundle versionInfo = intent.getBundleExtra (EXTRA_RESULT_GET_VERSION_INFO);
            String DWVersion = versionInfo.getString ("DATAWEDGE");
            Log.i ("MPAndroidChart", "DataWedge Version: " + DWVersion);
        }


        // Scan data is handled inside try/catch, so any exception from matching or updating
        // becomes a log entry and a toast instead of escaping onReceive.
        if (strAction.equals(getResources().getString(R.string.activity_intent_filter_action))) {
            try {
                displayScanResult(intent, "via Broadcast");
            } catch (Exception e) {
                // errors while handling the scan are logged and reported to the user
                Log.e(TAG, "Unable to handle scan", e);
                Toast.makeText(getApplicationContext(), "Unable to process scanned barcode", Toast.LENGTH_SHORT).show();
            }
        }

        else if (strAction.equals(ACTION_RESULT))
        {
            // check if extras has some data
            if ((intent.hasExtra(EXTRA_RESULT)) &&
                    (intent.hasExtra(EXTRA_COMMAND)))
            {
                // get the command and result values
                String strCommand = intent.getStringExtra(EXTRA_COMMAND);
                // The toast is shown only when RESULT_INFO is present; replies carrying only
                // RESULT and COMMAND produce no output.
                String strResult = intent.getStringExtra(EXTRA_RESULT);

                // check if the intent has result info
                if (intent.hasExtra(EXTRA_RESULT_INFO))
                {
                    // get the extra data and append the result info
                    Bundle result_info = intent.getBundleExtra(EXTRA_RESULT_INFO);
                    // Each String value becomes a 'key: value' line and each String[] gives one
                    // line per element; other value types are skipped. Example: key 'codes'
                    // holding {'1', '2'} adds two lines.
                    for(String key: result_info.keySet())
                    {
                        Object object = result_info.get(key);
                        if (object instanceof String)
                        {
                            strOutput += key + ": " + object + "\n";
                        }
                        else if (object instanceof String[])
                        {
                            String[] codes = (String[])object;
                            for (String code : codes)
                            {
                                strOutput += key + ": " + code + "\n";
                            }
                        }
                    }

                    // log the result and display a toast
                    Log.d("MPAndroidChart", "Command: " + strCommand + "\nResult: " + strResult + "\nResult Info: " + strOutput + "\n");

                    Toast.makeText(getApplicationContext(), "Error Resulted. " + "Command:" + strCommand + "\nResult: " + strResult + "\nResult Info: " + strOutput, Toast.LENGTH_LONG).show();
                }
            }
        }else
        if (strAction.equals(ACTION_RESULT_NOTIFICATION)) {
            // extract the notification from the intent
            if (intent.hasExtra(EXTRA_RESULT_NOTIFICATION)) {
                b = intent.getBundleExtra(EXTRA_RESULT_NOTIFICATION);
                String notificationType = b.getString(EXTRA_RESULT_NOTIFICATION_TYPE);

                // Only SCANNER_STATUS notifications are handled, and they are only logged together
                // with the profile name.
                if (notificationType != null) {
                    switch (notificationType) {
                        case EXTRA_KEY_VALUE_SCANNER_STATUS:
                            String status = b.getString(EXTRA_KEY_VALUE_NOTIFICATION_STATUS) +
                                    ", profile: " + b.getString(EXTRA_KEY_VALUE_NOTIFICATION_PROFILE_NAME);
                            Log.i("MPAndroidChart", "Scanner status: " + status);
                            break;
                    }
                }
            }
        }
    }
    };

    View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.scanner:
                    // The scan button sends an enumerate request and then the soft-trigger
                    // TOGGLE_SCANNING command; any read result comes back through
                    // myBroadcastReceiver.
                    enumerateScanners(myBroadcastReceiver);
                    sendDataWedgeIntentWithExtra (ACTION_DATAWEDGE, EXTRA_SOFT_SCAN_TRIGGER, "TOGGLE_SCANNING");
                    break;
                case R.id.back:
                    onBackPressed();
                    break;
                case R.id.scan_complete:

                    // With nothing scanned only a reminder is shown; otherwise a confirm alert
                    // appears, where case 0 posts the list and case 1 leaves without uploading.
                    if(scanedList.isEmpty()){
                        DDAlerts.showAlert(BarcodeActivity.this, "Please Scan Barcodes", getString(R.string.ok));
                    }else {
                        DDAlerts.showAlert(BarcodeActivity.this, "Save Scanned items", getString(R.string.ok), "Cancel", new DDAlerts.AlertListener() {
                            @Override
                            public void onClick(int which) {
                                switch (which){
                                    case 0:
                                        uploadScanListPost();
                                        break;
                                    case 1:
                                        onBackPressed();
                                        break;
                                }

                            }
                        });
                    }
                    break;
            }
        }
    };
    private void updateScanStatus(String displayBarcode){
        // Walks bookings, bills and items and acts on the first item whose code equals the value,
        // ignoring case, then returns; no match changes nothing. A new status is written, the
        // bill's scanned count goes up by one ("3" becomes "4") and the progress list is rebuilt;
        // an item already in upDateStatus only gets a one-second toast.
        for (BookingDetailsModel bookingDetails : data.getInhdata()) {
            for (Databill databill : bookingDetails.getDatabill()) {
                for (DatabillItem databillItem : databill.getDatabillItem()) {
                    String barcode = deleteCharAt(displayBarcode,displayBarcode.length() - 1);
                    if(databillItem.getItem().equalsIgnoreCase((displayBarcode))){
                        if(!databillItem.getStatus().equalsIgnoreCase(upDateStatus)){
                            databillItem.setStatus(upDateStatus);
                            String scanCount = String.valueOf(AppUtils.parseInt(databill.getScanedCount()) + 1);
                            databill.setScanedCount(scanCount);
                            updateProgressAdapters();
                            return;
                        }else{
                            Toast toast = Toast.makeText(getApplicationContext(),"Barcode Already Scanned",Toast.LENGTH_SHORT);
                            toast.show();
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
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
    }


    private void updateScanStatus(String displayBarcode,boolean isLoadId){
        for (BookingDetailsModel bookingDetails : data.getInhdata()) {
            for (Databill databill : bookingDetails.getDatabill()) {
                for (DatabillItem databillItem : databill.getDatabillItem()) {
                    String barcode = deleteCharAt(displayBarcode,displayBarcode.length() - 1);
                    // With isLoadId true the full value is compared with the item code; with false
                    // the last character is dropped first, so 'ITM123X' matches 'ITM123'. Each
                    // call in this class passes true. Repeat scans get an alert dialog here
                    // instead of a toast.
                    if(isLoadId){
                        if(databillItem.getItem().equalsIgnoreCase((displayBarcode))){
                            if(!databillItem.getStatus().equalsIgnoreCase(upDateStatus)){
                                databillItem.setStatus(upDateStatus);
                                String scanCount = String.valueOf(AppUtils.parseInt(databill.getScanedCount()) + 1);
                                databill.setScanedCount(scanCount);
                                updateProgressAdapters();
                                return;
                            }else{
                                DDAlerts.showAlert(BarcodeActivity.this, "Barcode Already Scanned", getString(R.string.ok));
                                return;
                            }
                        }
                    }else if(databillItem.getItem().equalsIgnoreCase(barcode)){

                        if(!databillItem.getStatus().equalsIgnoreCase(upDateStatus)){
                            databillItem.setStatus(upDateStatus);
                            String scanCount = String.valueOf(AppUtils.parseInt(databill.getScanedCount()) + 1);
                            databill.setScanedCount(scanCount);
                            updateProgressAdapters();
                            return;
                        }else{
                            DDAlerts.showAlert(BarcodeActivity.this, "Barcode Already Scanned", getString(R.string.ok));
                            return;
                        }
                    }
                }
            }
        }
    }
    private void updateScanStatus() {
        for (BookingDetailsModel bookingDetails : data.getInhdata()) {
            for (Databill databill : bookingDetails.getDatabill()) {
                for (DatabillItem databillItem : databill.getDatabillItem()) {
                    // Uses this.displayValue without its last character, so it depends on
                    // scanFinished having set that field.
                    String barcode = deleteCharAt(this.displayValue,this.displayValue.length() - 1);
                    if (databillItem.getItem().equalsIgnoreCase(barcode)) {
                        if(!databillItem.getStatus().equalsIgnoreCase(upDateStatus)){
                            databillItem.setStatus(upDateStatus);
                            String scanCount = String.valueOf(AppUtils.parseInt(databill.getScanedCount()) + 1);
                            databill.setScanedCount(scanCount);
                            updateProgressAdapters();
                            return;
                        }else{
                            DDAlerts.showAlert(BarcodeActivity.this, "Barcode Already Scanned", getString(R.string.ok));
                            return;
                        }
                    }
                }
            }
        }
    }
    private static String deleteCharAt(String s, int index) {
        // Example: deleteCharAt("AB12C", 4) returns "AB12". The index must lie in 0..length-1; for
        // an empty string the callers pass -1 and substring throws
        // StringIndexOutOfBoundsException.
        return s.substring(0, index) + s.substring(index + 1);
    }


    /**
     * Forwards single taps to {@link #onTap(float, float)}.
     */
    private class CaptureGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * tap event, capture the result.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A tap is consumed only when onTap found a barcode and finished the activity.
            return onTap(e.getRawX(), e.getRawY()) || super.onSingleTapConfirmed(e);
        }
    }

    /**
     * executed on a scaling event.
     */
    private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        public boolean onScale(ScaleGestureDetector detector)
        {
            // Returning false keeps the detector from resetting its reference span, so the factor
            // read in onScaleEnd covers the whole pinch and zoom is applied once.
            return false;
        }

        public boolean onScaleBegin(ScaleGestureDetector detector)
        {
            // Returning true is required for the detector to keep delivering this gesture.
            return true;
        }

        public void onScaleEnd(ScaleGestureDetector detector)
        {
            // Zoom is skipped when no camera source exists.
            if (mCameraSource != null) {
                mCameraSource.doZoom(detector.getScaleFactor());
            }
        }
    }
    Handler.Callback callback = new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message message) {
            // The duplicate check and the displayValue update run here, before scanFinished is
            // posted to the UI thread. Returning false also lets the Handler's own handleMessage
            // run.
            Log.e("-----------------", "" + message.what);
            final Barcode barcode = (Barcode)message.obj;
            if(displayValue.equalsIgnoreCase(barcode.displayValue)){
                return false;
            }else{
                displayValue = barcode.displayValue;
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    scanFinished(barcode,"");
                }
            });
            return false;
        }
    };
    ApiResponseListener apiResponseListener = new ApiResponseListener() {

        @Override
        public void onResponseSuccess(boolean status, JSONObject response, int requestCode) {

            // Progress is dismissed first, so it closes on success, on error replies and on
            // failure alike.
            dismissProgress();
            if (status) {


                switch (requestCode) {
                    case 201:
                        // Parses the 'data' object into Data and rebuilds the progress list, which
                        // also fills barCodesList; a booking with no items shows an alert whose
                        // button ends the activity with RESULT_CANCELED.
                        data = new Gson().fromJson(response.optJSONObject("data").toString(), Data.class);
                        updateProgressAdapters();

                        if(barCodesList.isEmpty()){
                            DDAlerts.showAlert(BarcodeActivity.this, "No items to scan.", getString(R.string.ok), new DDAlerts.AlertListener() {
                                @Override
                                public void onClick(int which) {
                                    setResult(Activity.RESULT_CANCELED);
                                    finish();
                                }
                            });
                        }
                        break;
                    case 202:
                        // Reply to the form upload in uploadScanList, which uses request code 202.
                        DDAlerts.showAlert(BarcodeActivity.this, "Scan items uploaded successfully.", getString(R.string.ok), new DDAlerts.AlertListener() {
                            @Override
                            public void onClick(int which) {
                                setResult(Activity.RESULT_CANCELED);
                                finish();
                            }
                        });
                        break;
                }

            } else {

                // A reply with status false goes to showResponseError together with the raw
                // response.
                DDAlerts.showResponseError(BarcodeActivity.this, response, true);

            }
        }

        @Override
        public void onResponseFailed(String error, int requestCode) {
            dismissProgress();
            Toast.makeText(BarcodeActivity.this, "Request failed. Please try again.", Toast.LENGTH_LONG).show();
        }
    };


    private boolean isBoookingInhouseRepackingForPicking(String displayValue) {
        Predicate<DatabillItem> isQualified =null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // Items without an in-house repack label never match; the comparison ignores case and
            // uses the scan unchanged.
            isQualified = item -> {
                if(item.getInhouseRepacklbl()!=null)
                    return item.getInhouseRepacklbl().equalsIgnoreCase(displayValue);
                return false;
            };

        }
        for (DatabillItem databillItem : barCodesList) {
            LogUtils.e("data"+databillItem.getInhouseRepacklbl());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                if(isQualified.test(databillItem)) {
                    return true;
                }
            }

        }

        return false;
    }

    private boolean isBoookingHasItem(String displayValue) {
        Predicate<DatabillItem> isQualified =null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            isQualified = item -> {
                // Accepts an exact item code or the scan minus any last character, not only A to
                // Z. Example: 'ITM1239' matches item 'ITM123'. A zero-length scan makes
                // deleteCharAt throw.
                if(item.getItem().equalsIgnoreCase(displayValue))
                    return item.getItem().equalsIgnoreCase(displayValue);
                else {
                    return item.getItem().equalsIgnoreCase(deleteCharAt(displayValue,displayValue.length() - 1));
                }
            };

        }
        for (DatabillItem databillItem : barCodesList) {
            LogUtils.e("data"+databillItem.getItem());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                if(isQualified.test(databillItem)) {
                    return true;
                }
            }

        }

        return false;
    }
    private void sendDataWedgeIntentWithExtra(String action, String extraKey, String extraValue)
    {
        Intent dwIntent = new Intent();
        dwIntent.setAction(action);
        dwIntent.putExtra(extraKey, extraValue);
        // SEND_RESULT is added only when bRequestSendResult is true, and that field starts false.
        if (bRequestSendResult)
            dwIntent.putExtra(EXTRA_SEND_RESULT, "true");
        sendBroadcast(dwIntent);
    }
    private Boolean bRequestSendResult = false;

    public void enumerateScanners(BroadcastReceiver broadcastReceiver)
    {
        // Broadcasts the enumerate-scanners request with an empty extra value.
        Intent i = new Intent();
        i.setAction(ACTION_DATAWEDGE);
        i.putExtra("com.symbol.datawedge.api.ENUMERATE_SCANNERS", EXTRA_EMPTY);
        sendBroadcast(i);
    }


    private void uploadScanList(){
        // Form-style upload with request code 202, answered in apiResponseListener; the Save
        // dialog calls uploadScanListPost instead.
        PostData params = new PostData("UpdateStatus", this);
        params.put("IdAwbMstr", getIntent().getStringExtra(BOOKING_ID));
        params.put("barcodescan", getScanedList());
        params.put("status", upDateStatus);
        params.put("idrole", "" + SharedPrefUtils.getUserRole(this));
        params.put("branchCode", ""+"ALL");
        params.put("opcreated", ""+ SharedPrefUtils.getUserId(this));
        new ApiRequest(this, apiResponseListener)
                .request(202, params);
        showProgress();

    }
    private void uploadScanListPost(){
        JSONObject JO_PostData_Params =new JSONObject();
        JSONObject jsonObject=new JSONObject();
        // Builds the ScanDetails object; a JSONException is only printed, so the request still
        // goes out with whatever fields were added before it.
        try {
            jsonObject.put("CommandType","UpdateStatus");
            jsonObject.put("ScanId",getIntent().getStringExtra(BOOKING_ID) );
            // BarcodeScan holds the comma-joined item list from getScanedList.
            jsonObject.put("BarcodeScan", getScanedList());
            jsonObject.put("Status", upDateStatus);
            jsonObject.put("Role", ""+SharedPrefUtils.getUserRole(this));
            jsonObject.put("CreatedBy", SharedPrefUtils.getBranchCode(this));
            jsonObject.put("CompanyId", SharedPrefUtils.getString(this, "CompanyName", ""));
            jsonObject.put("Branch", "ALL");
            JO_PostData_Params.put("ScanDetails",jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.e(""+JO_PostData_Params);
        // Posted through Volley's shared queue. Success shows an alert that finishes with
        // RESULT_CANCELED; an error shows a toast, and scanedList is left as it was for another
        // try.
        CustomPostRequest jsonObjectRequest = new CustomPostRequest(Request.Method.POST,
                " https://scanservice.example/Services/Master/Master.svc/InsertorUpdateStatus", JO_PostData_Params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgress();
                LogUtils.e(""+response);
                DDAlerts.showAlert(BarcodeActivity.this, "Scan items uploaded successfully.", getString(R.string.ok), new DDAlerts.AlertListener() {
                    @Override
                    public void onClick(int which) {
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    }
                });


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.e(""+error.getLocalizedMessage());
                dismissProgress();
                Toast.makeText(BarcodeActivity.this, "Scanned items could not be saved. Please try again.", Toast.LENGTH_LONG).show();

            }
        });
        VolleyRequestQueue.getInstance(this).addToRequestQueue(jsonObjectRequest);
        showProgress();
    }
    private String getScanedList() {

        StringBuilder stringBuilder=new StringBuilder();
        // Returns an empty string when nothing is scanned. Otherwise each item gets a trailing
        // comma and the last comma is deleted, so {A1, B2} gives 'A1,B2' in the set's iteration
        // order, which a HashSet does not fix.
        if(scanedList.isEmpty()){
            return  "";
        }
        for (String item:scanedList){
            stringBuilder.append(item).append(",");
        }
        stringBuilder.deleteCharAt(stringBuilder.length()-1);
        return stringBuilder.toString();
    }
    /**
     * idBillwrno and idInh hold the bill number and in-house ID found by the latest pass of
     * updateProgressAdapters over barCodesList.
     */
    private String idBillno,idBillwrno;
    private String idInh;
    private void updateProgressAdapters() {
        // Counts are recomputed first so the adapters show totals that include the latest status
        // change.
        calculateProgress(data);

        List<Databill> databills1 = new ArrayList<>();
        List<BookingDetailsModel> inhdata1 = new ArrayList<>();

        // Finds the scanned item's bill: an item whose code or bill number equals displayBarcode
        // sets idBillwrno, and when idPack1 equals the scan every item qualifies, so the last
        // item's bill wins. On the first call, from the 201 response, barCodesList is still empty
        // and nothing is set.
        for (int i =0;i<barCodesList.size();i++){
            if(idPack1.equalsIgnoreCase(displayValue)||barCodesList.get(i).getItem().equalsIgnoreCase(displayBarcode) ||barCodesList.get(i).getIdBillwrno().equalsIgnoreCase(displayBarcode) ){
                idBillwrno=barCodesList.get(i).getIdBillwrno();
            }else if(barCodesList.get(i).getIdInh().equalsIgnoreCase(displayValue)){
                idInh=barCodesList.get(i).getIdInh();
            }
        }




        // databills1 gathers every bill of every booking, in booking order.
        List<BookingDetailsModel> inhdata = data.getInhdata();
        for (int i = 0; i < inhdata.size(); i++) {
            databills1.addAll(inhdata.get(i).getDatabill());
        }
        List<BookingDetailsModel> inhdata2 = data.getInhdata();
        List<BookingDetailsModel> inhdataset1 = new ArrayList<>();

        // A booking whose in-house ID equals the scan joins inhdataset and its bills join
        // databills2; both sets persist across scans.
        for (int i = 0; i < inhdata2.size(); i++) {
            List<Databill> databills = inhdata2.get(i).getDatabill();
            if(!displayValue.isEmpty())
            if(inhdata2.get(i).getIdAwbInh().equalsIgnoreCase(displayValue)){
                inhdataset.add(inhdata2.get(i));
                inhdataset1.addAll(inhdataset);
            }
        }
        if(!inhdataset1.isEmpty()) {
            for (int i = 0; i < inhdataset1.size(); i++) {

                List<Databill> databills = inhdataset1.get(i).getDatabill();

                databills2.addAll(databills);
            }
        }

        // Bills whose number equals idBillwrno also join databills2; while idBillwrno is null no
        // bill matches.
        for (int i = 0; i < databills1.size(); i++) {
            if (databills1.get(i).getIdBillno().equalsIgnoreCase(idBillwrno)) {
                databills2.add(databills1.get(i));
            }
        }






        // With no scanned bill the list shows all bills in their original order.
        if(databills2.isEmpty()) {
            progressBarAdapter.setData1(databills1);
        } else {
            // Scanned bills first (latest on top), then the rest without duplicates
            List<Databill> databills3 = new ArrayList<>();
            // Example: databills2 holds B1 then B3, reversed to B3, B1; appending all bills B1,
            // B2, B3 and keeping the first copy of each in a LinkedHashSet gives B3, B1, B2. A
            // bill added to databills2 again keeps its first place, so the order follows first
            // scans. Databill's equality decides what counts as a duplicate.
            databills3.addAll(databills2);
            Collections.reverse(databills3);
            databills3.addAll(databills1);


            Set<Databill> databillSet = new LinkedHashSet<>();
            databillSet.addAll(databills3);
            databills3.clear();
            databills3.addAll(databillSet);

            progressBarAdapter.setData1(databills3);

        }
        progressBarAdapter.notifyDataSetChanged();
        progressBarAdapter.setData(data.getInhdata());

        // barCodesList is rebuilt last, from the same item objects held in data, so statuses set
        // through data show up in the list and scanFinished can match on the stamped IDs.
        barCodesList = getAllBarCodes(data.getInhdata());

    }

    private void calculateProgress(Data data) {
        // Sums each bill's scanned and total counts, parsed from strings with AppUtils.parseInt,
        // per booking and overall. Example: bills at 2 of 5 and 1 of 3 give the booking 3 of 8,
        // which is then added to the overall totals.
        int scanCount = 0;
        int totalCount = 0;
        for (BookingDetailsModel bookingDetails : data.getInhdata()) {
            int scancount = 0;
            int totalcount = 0;
            for (Databill databill : bookingDetails.getDatabill()) {

                scancount += AppUtils.parseInt(databill.getScanedCount());
                totalcount += AppUtils.parseInt(databill.getTotalCount());

            }
            bookingDetails.setInHouseScanCount(scancount);
            bookingDetails.setInHouseTotalCount(totalcount);
            totalCount += totalcount;
            scanCount += scancount;
        }
        data.setScanCount(scanCount);
        data.setTotalCount(totalCount);


    }

    private ArrayList<DatabillItem> getAllBarCodes(List<BookingDetailsModel> inhdata) {
        // Stamps each item in place with its bill number, its booking's pack ID and its booking's
        // in-house ID, which the scan lookups compare against; the returned list is new but holds
        // the same item objects.
        ArrayList<DatabillItem> barCodeList=new ArrayList<>();
        for (BookingDetailsModel bookingDetails : inhdata) {
            for (Databill databill : bookingDetails.getDatabill()) {
                List<DatabillItem> databillItem1 = databill.getDatabillItem();
                for (int i = 0; i < databillItem1.size(); i++) {
                    databillItem1.get(i).setIdBillwrno(databill.getIdBillno());
                    databillItem1.get(i).setPackid(bookingDetails.getPackID());
                    databillItem1.get(i).setIdInh(bookingDetails.getIdAwbInh());
                }
                barCodeList.addAll(databill.getDatabillItem());
            }

        }
        return barCodeList;
    }

    private boolean isAlreadyScaned(String barcode) {

        // Returns false for every input.
        return false;
    }
}
