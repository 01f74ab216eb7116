/*
 * Runs a live camera barcode scanner and, for each newly detected label, asks the backend for that
 * label's location details. Detections flow from the tracker factory into a Handler callback,
 * which skips any value equal to the last one sent and then posts a SelectLocationDetails request
 * from the UI thread; the reply either shows an alert or opens
 * WarehouseRackzonelocationDetailsActivity. A tap returns the barcode nearest the touch point as
 * the activity result, and a pinch zooms the camera once the gesture ends. A second path loads a
 * booking's bills, marks matching items as scanned, shows per-bill progress and uploads the
 * scanned list. The shared string displayValue is the duplicate filter for lookups and the key for
 * scan matching, and it is cleared on resume, after alerts and after failed requests.
 */
package logistics.saasbackend;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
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
 * Scans warehouse barcodes with the rear camera and opens the rack/zone location
 * details for the scanned warehouse number.
 */
public class WrBarcodeActivitynew extends BaseActivity {

    private static final String TAG = "Barcode-reader";

    // intent request code to handle updating play services if needed.
    private static final int RC_HANDLE_GMS = 9001;

    // permission request codes need to be < 256
    private static final int RC_HANDLE_CAMERA_PERM = 2;

    // constants used to pass extra data in the intent
    public static final String AutoFocus = "AutoFocus";
    /**
     * Read as a boolean extra, defaulting to false, both in initViews and again after the camera
     * permission is granted.
     */
    public static final String UseFlash = "UseFlash";
    public static final String SHIPMENT_TYPE = "ShipmentType";
    /**
     * Its string extra fills IdAwbMstr in the bill-list and form status-update requests, and
     * ScanId in the JSON status post.
     */
    public static final String BOOKING_ID = "BookingID";
    /**
     * Key under which onTap puts the chosen Barcode into the result intent.
     */
    public static final String BarcodeObject = "Barcode";
    public static final String STATUS = "Status";
    public static final String SOURCE = "Source";
    public static final String DESTINATION = "Destination";
    public static final String DESTINATIONHUB="DestinationHub";
    public static final String DIMUNIT="Dimunits";
    public static final String WTUNIT="Wtunits";
    public static final String PACKINGLIST = "packingList";
    public static final String CARGO_ID = "CargoID";

    /**
     * Stays null until the camera permission is granted and createCameraSource runs, and is set
     * back to null if the preview fails to start; zoom and start both check for null first.
     */
    private CameraSource mCameraSource;
    /**
     * Started in onResume, stopped in onPause and released in onDestroy, each behind a null check.
     */
    private CameraSourcePreview mPreview;
    /**
     * Holds one BarcodeGraphic per tracked barcode; onTap searches these graphics, and the overlay
     * also anchors the Snackbars.
     */
    private GraphicOverlay<BarcodeGraphic> mGraphicOverlay;
    private RecyclerView progressbar_recycler_view;
    /**
     * Gets the ordered bill list through setData1 and the booking list through setData, both from
     * updateProgressAdapters.
     */
    private ProgressBarAdapter progressBarAdapter;
    /**
     * Parsed from the reply to request 201; every scan-status and progress method walks its
     * getInhdata, so those methods need it loaded first.
     */
    private Data data;
    /**
     * Flat list of every DatabillItem across all bookings and bills, rebuilt by getAllBarCodes at
     * the end of updateProgressAdapters; the match helpers search it and return false while it is
     * empty.
     */
    private ArrayList<DatabillItem> barCodesList = new ArrayList<>();
    private Toast toast;
    /**
     * Item values counted as scanned; being a HashSet, a repeated scan keeps one entry, and
     * iteration order, and so the order of the uploaded comma list, is not fixed.
     */
    private Set<String> scanedList = new HashSet<>();
    /**
     * Status written into each matched item and sent with the upload; an item whose status already
     * equals it, ignoring case, is reported as already scanned.
     */
    private String upDateStatus;
    // helper objects for detecting taps and pinches.
    private ScaleGestureDetector scaleGestureDetector;
    private GestureDetector gestureDetector;
    /**
     * Starts as an empty string so the equalsIgnoreCase calls on it never see null; scanFinished
     * sets it when a pack id equals the scanned value, and it keeps that value across later scans.
     */
    private String idPack1 = "";
    private String idBillno;
    private List<DatabillItem> databillItem1;
    private ArrayList<PackingItem> itemDetailsList;
    private List<Itemlocation> itemlocationArrayList;
    /**
     * Filled from the WarehouseNo field of each location reply.
     */
    private String warehouseNo;
    private TextView pickedloadedview;
    /**
     * Bill number chosen in updateProgressAdapters; bills with this number are moved to the front
     * of the progress list.
     */
    private String idBillwrno;
    private String idInh;
    /**
     * Insertion-ordered set of bills to list first; nothing in this class clears it, so bills
     * selected by earlier scans stay selected.
     */
    private Set<Databill> databills2 = new LinkedHashSet<>();
    /**
     * Bookings whose in-house id equaled a scanned value, gathered across calls in insertion order
     * without duplicates.
     */
    private Set<BookingDetailsModel> inhdataset = new LinkedHashSet<>();
    /**
     * Scroll bookkeeping filled by the recycler view's scroll listener.
     */
    int pastVisiblesItems;
    int totalItemCount;
    int visibleItemCount;
    private boolean loading = true;




    @Override
    public void onCreate(Bundle icicle) {
        // The layout must be set before any findViewById, and mGraphicOverlay must be assigned
        // before initViews because createCameraSource hands it to the tracker factory.
        super.onCreate(icicle);
        setContentView(R.layout.barcode_capture);
        mPreview = findViewById(R.id.preview);
        mGraphicOverlay = findViewById(R.id.graphicOverlay);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        initViews();

        ((TextView) findViewById(R.id.status_view)).setText(String.format(getString(R.string.staus_list), upDateStatus));
         ((TextView) findViewById(R.id.status_view)).setVisibility(View.GONE);
        // Tap and pinch only work on the overlay area, because onTouchEvent routes the events to
        // the gesture detectors.
        Snackbar.make(mGraphicOverlay, "Tap to capture. Pinch/Stretch to zoom",Snackbar.LENGTH_LONG).show();

        // The spinner offers the two choices Picked and Loaded through ItemLoadPickedAdapter.
        Spinner pickeLodedspine=findViewById(R.id.picked_loaded);
        ArrayList<String> pickedList = new ArrayList<>();
        pickedList.add("Picked");
        pickedList.add("Loaded");
        ItemLoadPickedAdapter itemLoadPickedAdapter=new ItemLoadPickedAdapter(WrBarcodeActivitynew.this,pickedList);
        pickeLodedspine.setAdapter(itemLoadPickedAdapter);
        pickeLodedspine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Both buttons share onClickListener, which switches on the view id; scan_complete is
        // hidden here but still wired.
        findViewById(R.id.back).setOnClickListener(onClickListener);
        findViewById(R.id.scan_complete).setVisibility(View.GONE);
        findViewById(R.id.scan_complete).setOnClickListener(onClickListener);
    }

    /**
     * Builds the camera source now if the permission is already held; otherwise it requests the
     * permission, and onRequestPermissionsResult builds the source on a grant. It then sets up the
     * hidden horizontal progress list and the two gesture detectors used by onTouchEvent.
     */
    private void initViews() {
        boolean autoFocus = getIntent().getBooleanExtra(AutoFocus, false);
        boolean useFlash = getIntent().getBooleanExtra(UseFlash, false);


        // Check for the camera permission before accessing the camera.  If the
        // permission is not granted yet, request permission.

        int rc = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        // Without the permission mCameraSource stays null, so startCameraSource does nothing until
        // a grant creates it.
        if (rc == PackageManager.PERMISSION_GRANTED) {
            createCameraSource(autoFocus, useFlash);
        } else {
            requestCameraPermission();
        }

        progressbar_recycler_view = findViewById(R.id.progressbar_recycler_view);
        progressbar_recycler_view.setVisibility(View.GONE);
        final LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(WrBarcodeActivitynew.this, LinearLayoutManager.HORIZONTAL, false);
        // On a positive delta, checks whether the last item has come into view.
        progressbar_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) { //check for scroll down
                    visibleItemCount = horizontalLayoutManagaer.getChildCount();
                    totalItemCount = horizontalLayoutManagaer.getItemCount();
                    pastVisiblesItems = horizontalLayoutManagaer.findFirstVisibleItemPosition();

                    if (loading) {
                        // The end is reached when the first visible position plus the visible
                        // count covers the total; for example, 5 visible from position 15 out of
                        // 20 items gives 20 >= 20.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            Log.v("...", "Last Item Wow !");

                            loading = true;
                        }
                    }
                }
            }
        });
        progressbar_recycler_view.setLayoutManager(horizontalLayoutManagaer);
        // Starts empty and is filled when updateProgressAdapters runs.
        progressBarAdapter = new ProgressBarAdapter(WrBarcodeActivitynew.this);
        progressBarAdapter.notifyDataSetChanged();
        progressbar_recycler_view.setAdapter(progressBarAdapter);

        // Both detectors are fed only from onTouchEvent.
        gestureDetector = new GestureDetector(this, new CaptureGestureListener());
        scaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());
    }

    /**
     * Inflates the custom_toast layout into a centered short toast and cancels it after one
     * second.
     */
    public void showCustomAlert() {
        Context mContext = getApplicationContext();

        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.custom_toast,
                (ViewGroup) findViewById(R.id.custom_toast_layout));

        toast = new Toast(mContext);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();

        // The delayed cancel reads the toast field when it runs, so it cancels whichever toast the
        // most recent call stored there.
        new Handler().postDelayed(() -> toast.cancel(), 1000L);
    }

    @Override
    public void onBackPressed() {
        // The transition override comes after super.onBackPressed so it applies to the closing
        // animation of this activity.
        super.onBackPressed();
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    /**
     * Sends the current displayValue as IdOrder with request code 230. The value is captured in a
     * final local at send time, so the reply stores the order it actually asked about in
     * lookupValue even if displayValue changed meanwhile, and then hands the reply on to
     * apiResponseListener1.
     */
    private void getBillformDEtails(){

        final String idOrder = displayValue;
        PostData postData=new PostData("SelectLocationDetails",WrBarcodeActivitynew.this);
        postData.put("IdOrder",idOrder);
        ApiRequest apiRequest=new ApiRequest(WrBarcodeActivitynew.this,new ApiResponseListener() {
            @Override
            public void onResponseSuccess(boolean success, JSONObject response, int responseCode) throws JSONException {
                lookupValue = idOrder;
                apiResponseListener1.onResponseSuccess(success, response, responseCode);
            }

            @Override
            public void onResponseFailed(String errorMessage, int requestCode) {
                apiResponseListener1.onResponseFailed(errorMessage, requestCode);
            }
        });
        apiRequest.request(230,postData);
    }


    /**
     * Asks for the bill list of the booking in the BOOKING_ID extra under request code 201;
     * apiResponseListener parses the reply into data and hides the progress shown here.
     */
    private void getBookingItemDetails() {
        PostData postData = new PostData("SelectforbillList", this);
        postData.put("IdAwbMstr", getIntent().getStringExtra(BOOKING_ID));
        ApiRequest apiRequest = new ApiRequest(this, apiResponseListener);
        apiRequest.request(201, postData);
        showProgress();
    }

    /**
     * Handles the requesting of the camera permission.  This includes
     * showing a "Snackbar" message of why the permission is needed then
     * sending the request.
     */
    private void requestCameraPermission() {
        // When no rationale is needed it asks the system directly; otherwise both the OK action of
        // an indefinite Snackbar and a tap on topLayout send the same request, whose answer
        // arrives in onRequestPermissionsResult under code 2.
        Log.w(TAG, "Camera permission is not granted. Requesting permission");

        final String[] permissions = new String[]{Manifest.permission.CAMERA};

        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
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
     * Passes the touch event to the scale and gesture detectors; if neither consumes it,
     * the default handling is used.
     *
     * @param e The motion event.
     * @return True if one of the detectors consumes the event, else the default result.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Both detectors are called and stored first so that each sees every event; an inline
        // or-expression would stop feeding the gesture detector whenever the scale detector
        // consumed the event.
        boolean b = scaleGestureDetector.onTouchEvent(e);

        boolean c = gestureDetector.onTouchEvent(e);

        return b || c || super.onTouchEvent(e);
    }

    /**
     * Creates the camera source with a barcode detector attached.
     * <p>
     * Suppressing InlinedApi since there is a check that the minimum version is met before using
     * the constant.
     */
    @SuppressLint("InlinedApi")
    private void createCameraSource(boolean autoFocus, boolean useFlash) {
        // Events flow from detector to multi-processor to one tracker per barcode, and each
        // tracker reports through callback.
        Context context = getApplicationContext();

        // Detections go through a multi-processor to one tracker per barcode; the trackers
        // report scanned barcodes to the callback handler.
        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(context).build();
        BarcodeTrackerFactory barcodeFactory = new BarcodeTrackerFactory(mGraphicOverlay);

        // handleMessage casts every message's obj to Barcode, so messages posted through this
        // handler must carry one.
        barcodeFactory.setHandler(callback);

        barcodeDetector.setProcessor(
                new MultiProcessor.Builder<>(barcodeFactory).build());

        // A non-operational detector returns no barcodes until its dependencies arrive; the code
        // only logs and warns here and still builds the camera source.
        if (!barcodeDetector.isOperational()) {
            Log.w(TAG, "Detector dependencies are not yet available.");

            // Warn if the device reports low storage.
            IntentFilter lowStorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            // Registering a null receiver returns the current sticky broadcast, so a non-null
            // result means the low-storage state is in effect now.
            boolean hasLowStorage = registerReceiver(null, lowStorageFilter) != null;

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

        // focus mode is only set on API 14 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // With autoFocus the continuous-picture mode is requested, otherwise null is passed.
            builder = builder.setFocusMode(
                    autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : null);
        }

        // Only stored here; startCameraSource attaches it to the preview on resume.
        mCameraSource = builder
                .build();
    }

    /**
     * Starts the camera preview.
     */
    @Override
    protected void onResume() {
        // Clearing displayValue lets the first label seen after returning, even the same one, for
        // example coming back from the location screen, start a new lookup.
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
        // Stopping on pause frees the camera while the activity is in the background; onResume
        // starts it again.
        stopPreview();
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
     * Releases the camera preview.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release happens only here, after the last stop from onPause.
        releasePreview();
    }

    /**
     * Releases the camera preview.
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
        // Codes other than 2 belong to other requests and go to the superclass.
        if (requestCode != RC_HANDLE_CAMERA_PERM) {
            Log.d(TAG, "Got unexpected permission result: " + requestCode);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // Empty result arrays mean the request was interrupted and fall through to the denial
        // path.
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

        // Without the camera the screen is useless, so OK on the dialog finishes the activity.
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
     * Checks Google Play services, then starts the camera preview if a camera source exists.
     */
    private void startCameraSource() throws SecurityException {
        // A Play services problem only shows the error dialog, and the preview is still started
        // after it.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext());
        if (code != ConnectionResult.SUCCESS) {
            GoogleApiAvailability.getInstance().getErrorDialog(this, code, RC_HANDLE_GMS).show();
        }

        // When the permission was granted in the meantime, the source built by
        // onRequestPermissionsResult is started on the resume that follows the permission dialog.
        if (mCameraSource != null) {
            try {
                mPreview.start(mCameraSource, mGraphicOverlay);
            } catch (IOException e) {
                Log.e(TAG, "Unable to start camera source.", e);
                // Releasing and nulling the source on failure makes later resumes skip the start
                // instead of retrying the broken source.
                mCameraSource.release();
                mCameraSource = null;
            }
        }
    }

    /**
     * Sends each confirmed single tap, in raw screen coordinates, to onTap; when onTap finds no
     * barcode the default result is used.
     */
    private class CaptureGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return onTap(e.getRawX(), e.getRawY()) || super.onSingleTapConfirmed(e);
        }
    }

    /**
     * Zooms once per pinch rather than continuously during it.
     */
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
            // Returning false keeps the detector accumulating, so at the end getScaleFactor covers
            // the whole pinch; fingers spreading from 200 to 300 pixels give 1.5.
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
            if (mCameraSource != null) {
                // Applies the accumulated factor in one step, and only when a camera source
                // exists.
                mCameraSource.doZoom(detector.getScaleFactor());
            }
        }
    }

    private boolean isFirstTime = true;
    /**
     * Last barcode value sent for a lookup. It is the duplicate filter in callback, is sent as
     * IdOrder, and is the key that the scan-matching methods compare against; it is cleared on
     * resume, by resetScanListener and on a failed lookup.
     */
    private String displayValue = "";
    /**
     * Attached to the lookup alerts so that dismissing one clears displayValue and the same label
     * can be looked up again.
     */
    private final DDAlerts.AlertListener resetScanListener = new DDAlerts.AlertListener() {
        @Override
        public void onClick(int which) {
            displayValue = "";
        }
    };
    /**
     * Order id of the reply being handled, passed on as the warehousenum extra.
     */
    private String lookupValue = "";
    /**
     * displayValue with one trailing letter A to Z removed, set in scanFinished.
     */
    private String displayBarcode;
    /**
     * The 26 uppercase letters tested against a barcode's last character.
     */
    char numbers[] = {'A', 'B', 'C', 'D', 'E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z'};

    /**
     * Picks the barcode under or nearest to a tap, returns it as the activity result with SUCCESS
     * and finishes; with no tracked graphics it returns false.
     */
    private boolean onTap(float rawX, float rawY) {
        // Find the barcode whose center is closest to the tapped point.
        Barcode best = null;
        float bestDistanceSq = Float.MAX_VALUE;

        int[] location = new int[2];
        mGraphicOverlay.getLocationOnScreen(location);
        // Converts screen pixels to overlay units by subtracting the overlay's on-screen origin
        // and dividing by its scale factor; a raw x of 540 with the overlay at 0 and a width
        // factor of 1.5 becomes 360.
        rawX = (rawX - location[0]) / mGraphicOverlay.getWidthScaleFactor();
        rawY = (rawY - location[1]) / mGraphicOverlay.getHeightScaleFactor();

        for (BarcodeGraphic graphic : mGraphicOverlay.getGraphics()) {
            Barcode barcode = graphic.getBarcode();

            if (barcode.getBoundingBox().contains((int) rawX, (int) rawY)) {
                // Exact hit, no need to keep looking.
                best = barcode;
                break;
            }
            // When no box contains the point, the closest center wins; squared distance is enough
            // because it keeps the same order as the true distance.
            float dx = rawX - barcode.getBoundingBox().centerX();
            float dy = rawY - barcode.getBoundingBox().centerY();
            float distanceSq = dx * dx + dy * dy;  // actually squared distance
            if (distanceSq < bestDistanceSq) {
                best = barcode;
                bestDistanceSq = distanceSq;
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
     * Receives each detected Barcode from the trackers. Values are compared ignoring case, so AB12
     * after ab12 starts no lookup; the request itself is issued on the UI thread through
     * runOnUiThread.
     */
    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            Log.e("-----------------", "" + message.what);
            Barcode barcode = (Barcode) message.obj;
            // only look up a barcode that differs from the last one
            if (!displayValue.equalsIgnoreCase(barcode.displayValue)) {
                // displayValue is set before the request goes out, so the same label seen in later
                // frames is ignored while its lookup is pending.
                displayValue = barcode.displayValue;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getBillformDEtails();
                    }
                });
            }
            // Returning false lets the handler's own processing also see the message.
            return false;
        }
    };


    /**
     * Returns true only when the barcode matches nothing and the "not found" toast was shown, and
     * false otherwise, including when barCodesList is still empty.
     */
    private boolean scanFinished(Barcode barcode) {
        if (barCodesList.isEmpty()) {
            return false;
        }
        // Remembers a pack id equal to the scanned value so that pack-level matches below can find
        // every item of that pack.
        for (int i = 0; i < itemDetailsList.size(); i++) {
            String idPack = itemDetailsList.get(i).getIdPack();
            if (idPack.equalsIgnoreCase(displayValue)) {
                idPack1 = idPack;
            }
        }

        // The label counts if it is that pack id, an item value, a container with a suffix, a bill
        // number, or an in-house id.
        if(idPack1.equalsIgnoreCase(displayValue)||isBoookingHasItem(barcode.displayValue)||isBoookingHasRepackingForPicking(barcode.displayValue)||isBoookingWarehouseLable(barcode.displayValue)||isBoookingInhouseLable(barcode.displayValue)){
            displayValue = barcode.displayValue;
            // strip a trailing letter suffix from the barcode
            displayBarcode = displayValue;
            // All 26 passes compare the same last character, so at most one letter is stripped;
            // WR123B becomes WR123, while WR1234 is left as it is.
            for (char s : numbers) {
                // Finding the last character.
                char ch = displayValue.charAt(displayValue.length() - 1);
                char ch1 = s;
                if (ch == ch1) {
                    displayBarcode = deleteCharAt(displayValue, displayValue.length() - 1);

                }

            }
            // Per item, the first matching branch wins, so an item adds at most one value to
            // scanedList for each scan.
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
                    // Here the stripped value, not the item, is recorded and passed to the
                    // single-argument updateScanStatus.
                    scanedList.add(displayBarcode);
                    updateScanStatus(displayBarcode);
                    LogUtils.e(displayBarcode);

                } else if ((idPack1.equalsIgnoreCase(displayValue)) && idPack1.equalsIgnoreCase(item.getPackid())) {
                    List<DatabillItem> billno1 = new ArrayList<>();
                    scanedList.add(item.getItem());
                    updateScanStatus(item.getItem(), true);
                    LogUtils.e(item.getItem());

                }
            }

            Log.e(BarcodeGraphic.class.getSimpleName(), displayValue + "\t" + barcode.rawValue);
            LogUtils.e(displayValue);
        }else{
            Toast toast = Toast.makeText(getApplicationContext(), "We could n’t find product that matches this barcode", Toast.LENGTH_SHORT);
            toast.show();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    toast.cancel();
                }
            }, 1000);
            LogUtils.e("show alert");
            return true;
        }



        // Both counts come from calculateProgress, which updateProgressAdapters runs after each
        // status change.
        if (data.getScanCount() == data.getTotalCount()) {
            DDAlerts.showAlert(WrBarcodeActivitynew.this, "All items scan successfully completed.", getString(R.string.ok));
        }
        return false;
    }

    /**
     * Matches a label whose text minus its last character equals an item's package container, so
     * PC77A matches container PC77. It only runs on API 24 and above and returns false on older
     * devices, and items without a container never match.
     */
    private boolean isBoookingHasRepackingForPicking(String displayValue) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Predicate<DatabillItem> teenager = new Predicate<DatabillItem>() {
                @Override
                public boolean test(DatabillItem book) {
                    if (book.getPackageContainer() != null) {
                        return book.getPackageContainer().equalsIgnoreCase(deleteCharAt(displayValue, displayValue.length() - 1));
                    }
                    return false;
                }
            };

            for (DatabillItem item : barCodesList) {
                LogUtils.e("data" + item.getPackageContainer());
                if (teenager.test(item)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Compares the whole label with the bill number that getAllBarCodes stamped on each item;
     * below API 24 the loop runs but nothing is tested, so the result is false.
     */
    private boolean isBoookingWarehouseLable(String displayValue) {

        Predicate<DatabillItem> teenager = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            teenager = new Predicate<DatabillItem>() {
                @Override
                public boolean test(DatabillItem book) {
                    return book.getIdBillwrno().equalsIgnoreCase(displayValue);
                }
            };
        }

        for (DatabillItem item : barCodesList) {
            LogUtils.e("data" + item.getIdBillwrno());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (teenager.test(item)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same shape as the bill-number check, but against the in-house booking id stamped by
     * getAllBarCodes.
     */
    private boolean isBoookingInhouseLable(String displayValue) {

        Predicate<DatabillItem> teenager = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            teenager = new Predicate<DatabillItem>() {
                @Override
                public boolean test(DatabillItem book) {
                    return book.getIdInh().equalsIgnoreCase(displayValue);
                }
            };
        }

        for (DatabillItem item : barCodesList) {
            LogUtils.e("data" + item.getIdInh());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (teenager.test(item)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Walks bookings, then bills, then items, and stops at the first item equal to value. A new
     * match gets the current status, its bill's scanned count goes up by one (from "3" to "4") and
     * the adapters refresh; an item already at that status only shows a toast for one second.
     */
    private void updateScanStatus(String value) {
        for (BookingDetailsModel model : data.getInhdata()) {
            for (Databill databill : model.getDatabill()) {
                for (DatabillItem item : databill.getDatabillItem()) {

                    deleteCharAt(value, value.length() - 1);

                    if (item.getItem().equalsIgnoreCase(value)) {
                        if (!item.getStatus().equalsIgnoreCase(upDateStatus)) {
                            item.setStatus(upDateStatus);
                            databill.setScanedCount(String.valueOf(AppUtils.parseInt(databill.getScanedCount()) + 1));
                            updateProgressAdapters();


                        } else {
                            Toast toast = Toast.makeText(getApplicationContext(), "Barcode Already Scanned", Toast.LENGTH_SHORT);
                            toast.show();

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    toast.cancel();
                                }
                            }, 1000);
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Removes the character at index, so ("AB12C", 4) gives "AB12"; index must lie from 0 to
     * length minus 1, so an empty string throws StringIndexOutOfBoundsException.
     */
    private static String deleteCharAt(String s, int index) {
        return s.substring(0, index) + s.substring(index + 1);
    }

    /**
     * With isBarcode true the item must equal value exactly, and otherwise value minus its last
     * character. An already scanned item gets a dialog here instead of a toast, and the first
     * match ends the walk either way.
     */
    private void updateScanStatus(String value, boolean isBarcode) {
        for (BookingDetailsModel model : data.getInhdata()) {
            for (Databill databill : model.getDatabill()) {
                for (DatabillItem item : databill.getDatabillItem()) {
                    deleteCharAt(value, value.length() - 1);
                    if (isBarcode) {
                        if (item.getItem().equalsIgnoreCase(value)) {
                            if (!item.getStatus().equalsIgnoreCase(upDateStatus)) {
                                item.setStatus(upDateStatus);
                                databill.setScanedCount(String.valueOf(AppUtils.parseInt(databill.getScanedCount()) + 1));
                                updateProgressAdapters();
                            } else {
                                DDAlerts.showAlert(WrBarcodeActivitynew.this, "Barcode Already Scanned", getString(R.string.ok));
                            }
                            return;
                        }
                    } else {
                        if (item.getItem().equalsIgnoreCase(deleteCharAt(value, value.length() - 1))) {
                            if (!item.getStatus().equalsIgnoreCase(upDateStatus)) {
                                item.setStatus(upDateStatus);
                                databill.setScanedCount(String.valueOf(AppUtils.parseInt(databill.getScanedCount()) + 1));
                                updateProgressAdapters();
                                return;
                            }
                            DDAlerts.showAlert(WrBarcodeActivitynew.this, "Barcode Already Scanned", getString(R.string.ok));
                            return;
                        }
                    }

                }
            }
        }
    }

    /**
     * Uses displayValue minus its last character as the item key, with the same update and
     * already-scanned handling as the overloads.
     */
    private void updateScanStatus() {
        for (BookingDetailsModel model : data.getInhdata()) {
            for (Databill databill : model.getDatabill()) {
                for (DatabillItem item : databill.getDatabillItem()) {
                    deleteCharAt(displayValue, displayValue.length() - 1);
                    if (item.getItem().equalsIgnoreCase(deleteCharAt(displayValue, displayValue.length() - 1))) {
                        if (!item.getStatus().equalsIgnoreCase(upDateStatus)) {
                            item.setStatus(upDateStatus);
                            databill.setScanedCount(String.valueOf(AppUtils.parseInt(databill.getScanedCount()) + 1));
                            updateProgressAdapters();
                            return;
                        }
                        DDAlerts.showAlert(WrBarcodeActivitynew.this, "Barcode Already Scanned", getString(R.string.ok));
                        return;
                    }
                }
            }
        }
    }

    private boolean isAlreadyScaned(String value) {
        return false;
    }




    /**
     * Matches an item equal to the label, or equal to the label without its last character; ITM5A
     * and also ITM51 both match item ITM5. Like the other checks it only tests on API 24 and
     * above.
     */
    private boolean isBoookingHasItem(String value) {

        Predicate<DatabillItem> teenager = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            teenager = new Predicate<DatabillItem>() {
                @Override
                public boolean test(DatabillItem book) {
                    if (book.getItem().equalsIgnoreCase(value)) {
                        return book.getItem().equalsIgnoreCase(value);
                    }
                    return book.getItem().equalsIgnoreCase(deleteCharAt(value, value.length() - 1));
                }
            };
        }

        for (DatabillItem item1 : barCodesList) {
            LogUtils.e("data" + item1.getItem());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (teenager.test(item1)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sends the scanned list as a form request under code 202, with branchCode fixed to ALL; on
     * success apiResponseListener shows a confirmation and closes the screen.
     */
    private void uploadScanList() {
        PostData data = new PostData("UpdateStatus", this);
        data.put("IdAwbMstr", getIntent().getStringExtra(BOOKING_ID));
        data.put("barcodescan", getScanedList());
        data.put("status", upDateStatus);
        data.put("idrole", SharedPrefUtils.getUserRole(this) + "");
        data.put("branchCode", "ALL");
        data.put("opcreated", SharedPrefUtils.getUserId(this) + "");

        new ApiRequest(this, apiResponseListener).request(202, data);
        showProgress();
    }

    /**
     * Builds the status update as a JSON body wrapped in a ScanDetails object and posts it through
     * the Volley queue. If a put fails, the exception is only printed and the request is still
     * sent with the fields filled so far.
     */
    private void uploadScanListPost() {

        final JSONObject mPostArrayData = new JSONObject(), scanDetails = new JSONObject();
        try {
            scanDetails.put("CommandType", "UpdateStatus");
            scanDetails.put("ScanId", getIntent().getStringExtra(BOOKING_ID));
            scanDetails.put("BarcodeScan", getScanedList());
            scanDetails.put("Status", upDateStatus);
            scanDetails.put("Role", SharedPrefUtils.getUserRole(this) + "");
            scanDetails.put("CreatedBy", SharedPrefUtils.getBranchCode(this));
            scanDetails.put("CompanyId", SharedPrefUtils.getString(this, "CompanyName", ""));
            scanDetails.put("Branch", "ALL");
            mPostArrayData.put("ScanDetails", scanDetails);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.e("" + mPostArrayData);
        CustomPostRequest customPostRequest = new CustomPostRequest(Request.Method.POST, " https://mobile-api.example/Services/Master/Master.svc/InsertorUpdateStatus"
                , mPostArrayData, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgress();
                LogUtils.e("" + response);

                // The screen closes only after OK, and it always returns RESULT_CANCELED.
                DDAlerts.showAlert(WrBarcodeActivitynew.this, "Scan items uploaded successfully.", getString(R.string.ok), new DDAlerts.AlertListener() {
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
                LogUtils.e("" + error.getLocalizedMessage());
                // On error the progress is hidden and the screen stays open with scanedList
                // unchanged, so the user can try saving again.
                dismissProgress();
            }
        });

        // The progress indicator is shown after queuing, and both callbacks hide it.
        VolleyRequestQueue.getInstance(this).addToRequestQueue(customPostRequest);
        showProgress();
    }

    /**
     * Handles replies to the location lookup started by getBillformDEtails.
     */
    ApiResponseListener apiResponseListener1=new ApiResponseListener() {
        private Itemlocation itemlocation1;
        private String wrStatus;
        private WarehouseItemSearch itemRackLocation;

        @Override
        public void onResponseSuccess(boolean success, JSONObject response, int responseCode) {
            if (success) {
                try {
                    // A reply missing WarehouseNo or Status throws JSONException, which is only
                    // printed; displayValue then stays set, so the same label is not looked up
                    // again until resume or a different label is seen.
                    warehouseNo = response.getString("WarehouseNo");
                    wrStatus = response.getString("Status");
                    // A warehouse number containing PWR, or the exact already-converted status
                    // (ignoring case), shows the status text and clears displayValue on OK; any
                    // other reply opens the details screen.
                    if (warehouseNo.contains("PWR")){
                        DDAlerts.showAlert(WrBarcodeActivitynew.this, response.getString("Status"), "ok", resetScanListener);
                    }else{
                        if (response.getString("Status").equalsIgnoreCase("Warehouse already converted to Picking")){
                            DDAlerts.showAlert(WrBarcodeActivitynew.this, response.getString("Status"), "ok", resetScanListener);
                        }else{
                            Intent intent = new Intent(WrBarcodeActivitynew.this, WarehouseRackzonelocationDetailsActivity.class);
                            // lookupValue is the IdOrder sent with the request this reply
                            // belongs to.
                            intent.putExtra("warehousenum", lookupValue);
                            startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // An unsuccessful reply shows its Description text and, through
                    // resetScanListener, allows the same label to be retried.
                    DDAlerts.showAlert(WrBarcodeActivitynew.this, response.getString("Description"), "ok", resetScanListener);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onResponseFailed(String errorMessage, int requestCode) {
            // After a network failure the label is cleared so the next detection of it retries the
            // lookup.
            displayValue = "";
            Toast.makeText(WrBarcodeActivitynew.this, "wrong label", Toast.LENGTH_SHORT).show();
        }
    };

    ApiResponseListener apiResponseListener = new ApiResponseListener() {
        @Override
        public void onResponseSuccess(boolean success, JSONObject response, int requestCode) {
            // Progress is hidden first, for every result of requests 201 and 202.
            dismissProgress();
            if (success) {
                switch (requestCode) {
                    case 201:
                        // The data object inside the reply is mapped onto Data with Gson.
                        data = new Gson().fromJson(response.optJSONObject("data").toString(), Data.class);
                        updateProgressAdapters();

                        // This check must follow updateProgressAdapters, which is the only place
                        // that fills barCodesList from data.
                        if (barCodesList.isEmpty()) {
                            DDAlerts.showAlert(WrBarcodeActivitynew.this, "No items to scan.", getString(R.string.ok), new DDAlerts.AlertListener() {
                                @Override
                                public void onClick(int which) {
                                    setResult(RESULT_CANCELED);
                                    finish();
                                }
                            });

                        }

                        break;

                    case 202:
                        DDAlerts.showAlert(WrBarcodeActivitynew.this, "Scan items uploaded successfully.", getString(R.string.ok), new DDAlerts.AlertListener() {
                            @Override
                            public void onClick(int which) {
                                setResult(RESULT_CANCELED);
                                finish();

                            }
                        });
                        break;
                }
            } else {
                // Any unsuccessful reply, whatever its request code, goes to the shared error
                // dialog.
                DDAlerts.showResponseError(WrBarcodeActivitynew.this, response, true);
            }
        }

        @Override
        public void onResponseFailed(String errorMessage, int responseCode) {
            dismissProgress();
        }
    };

    /**
     * Recomputes counts, works out which bills relate to the current scan, orders the progress
     * list with those bills first, pushes it to the adapter and finally rebuilds barCodesList. The
     * matching loop at the top therefore uses the list from the previous call, which is empty the
     * first time.
     */
    private void updateProgressAdapters() {
        calculateProgress(data);
        List<Databill> resultList = new ArrayList<>();
        int j;
        for (int i = 0; i < barCodesList.size(); i++) {
            // When idPack1 equals the scanned value the first condition holds for every item, so
            // idBillwrno ends as the bill number of the last item in the list.
            if (idPack1.equalsIgnoreCase(displayValue) || barCodesList.get(i).getItem().equalsIgnoreCase(displayBarcode) || barCodesList.get(i).getIdBillwrno().equalsIgnoreCase(displayBarcode)) {
                idBillwrno = barCodesList.get(i).getIdBillwrno();
            } else if (barCodesList.get(i).getIdInh().equalsIgnoreCase(displayValue)) {
                idInh = barCodesList.get(i).getIdInh();
            }
        }
        List<BookingDetailsModel> resultList1 = data.getInhdata();

        // Flattens the bills of all bookings, in booking order.
        for (int i = 0; i < resultList1.size(); i++) {
            List<Databill> result = resultList1.get(i).getDatabill();
            resultList.addAll(result);

        }

        List<BookingDetailsModel> inhdata1 = data.getInhdata();
        List<BookingDetailsModel> databillList = new ArrayList<>();
        for (int i = 0; i < inhdata1.size(); i++) {
            List<Databill> data = inhdata1.get(i).getDatabill();
            // The isEmpty check keeps an empty displayValue from matching a booking whose in-house
            // id is empty.
            if ((!displayValue.isEmpty()) && inhdata1.get(i).getIdAwbInh().equalsIgnoreCase(displayValue)) {
                inhdataset.add(inhdata1.get(i));
                databillList.addAll(inhdataset);
            }
        }
        if (!databillList.isEmpty()) {
            for (int i = 0; i < databillList.size(); i++) {
                List<Databill> result = databillList.get(i).getDatabill();
                databills2.addAll(result);
            }


        }
        for (j = 0; j < resultList.size(); j++) {

            if (resultList.get(j).getIdBillno().equalsIgnoreCase(idBillwrno)) {
                databills2.add(resultList.get(j));
            }
        }


        // With nothing selected, all bills are shown in their normal order.
        if (databills2.isEmpty()) {
            progressBarAdapter.setData1(resultList);
        } else {
            // selected bills first, then the rest without duplicates
            List<Databill> result1 = new ArrayList<>(databills2);
            // The selection is reversed so the most recent additions come first, then every bill
            // is appended and duplicates are dropped by Databill equality, keeping the first
            // position; with bills B1, B2, B3 and selection {B2, B3}, the result is B3, B2, B1.
            Collections.reverse(result1);
            result1.addAll(resultList);
            Set<Databill> result12 = new LinkedHashSet<>(result1);
            result1.clear();
            result1.addAll(result12);

            progressBarAdapter.setData1(result1);
        }
        progressBarAdapter.notifyDataSetChanged();
        progressBarAdapter.setData(data.getInhdata());
        // The rebuilt list holds the same item objects as data, so status changes made through
        // data are seen by later matching.
        barCodesList = getAllBarCodes(data.getInhdata());


    }

    /**
     * Sums the string counts of each bill, read through AppUtils.parseInt, per booking and
     * overall. A booking with bills at 2 of 5 and 1 of 3 gets 3 of 8, and the overall totals add
     * up all bookings.
     */
    private void calculateProgress(Data data) {
        int totalCount = 0, scanedCount = 0;
        int booksTotal = 0, booksScan = 0;

        for (BookingDetailsModel bookingDetailsModel : data.getInhdata()) {
            // The per-booking sums restart for each booking, while the overall sums keep growing.
            scanedCount = 0;
            totalCount = 0;

            for (Databill bills : bookingDetailsModel.getDatabill()) {
                booksScan = booksScan + AppUtils.parseInt(bills.getScanedCount());
                booksTotal = booksTotal + AppUtils.parseInt(bills.getTotalCount());
                scanedCount = scanedCount + AppUtils.parseInt(bills.getScanedCount());
                totalCount = totalCount + AppUtils.parseInt(bills.getTotalCount());
            }
            bookingDetailsModel.setInHouseScanCount(scanedCount);
            bookingDetailsModel.setInHouseTotalCount(totalCount);
        }

        data.setScanCount(booksScan);
        data.setTotalCount(booksTotal);
    }

    /**
     * Flattens all items into one new list and stamps each item in place with its bill number, its
     * booking's pack id and its in-house id; the matching helpers compare labels against these
     * stamped fields.
     */
    private ArrayList<DatabillItem> getAllBarCodes(List<BookingDetailsModel> cargoList) {
        ArrayList<DatabillItem> barCodesList = new ArrayList<>();
        for (BookingDetailsModel model : cargoList) {
            for (Databill databill : model.getDatabill()) {
                List<DatabillItem> databillItems = databill.getDatabillItem();
                for (int i = 0; i < databillItems.size(); i++) {
                    databillItems.get(i).setIdBillwrno(databill.getIdBillno());
                    databillItems.get(i).setPackid(model.getPackID());
                    databillItems.get(i).setIdInh(model.getIdAwbInh());
                }
                barCodesList.addAll(databill.getDatabillItem());
            }
        }

        return barCodesList;
    }

    /**
     * Joins the scanned values with commas and drops the last comma, so {A1, B2} gives "A1,B2" in
     * set order, and an empty set gives an empty string.
     */
    private String getScanedList() {

        StringBuilder stringBuilder = new StringBuilder();
        if (scanedList.isEmpty()) {
            return "";
        } else {
            for (String list : scanedList) {
                stringBuilder.append(list).append(",");
            }
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    /**
     * Back leaves the screen. scan_complete needs at least one scanned value and then asks for
     * confirmation, where 0 runs the JSON upload and 1 leaves without saving.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    onBackPressed();
                    break;
                case R.id.scan_complete:
                    if (scanedList.isEmpty()) {
                        DDAlerts.showAlert(WrBarcodeActivitynew.this, "Please Scan Barcodes", getString(R.string.ok));
                    } else {
                        DDAlerts.showAlert(WrBarcodeActivitynew.this, "Save Scanned items", getString(R.string.ok),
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
                                        }
                                    }
                                });
                    }
                    break;
            }
        }
    };
}
