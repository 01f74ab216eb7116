/*
 * Runs a camera barcode scanner over an order's pick list and tracks how many of its items have
 * been picked up. On creation it requests the list (tag 209), and the shared response listener
 * stores the parsed PickUpDetails in data, recounts the items whose status equals upDateStatus,
 * and copies them into barCodesList, which the progress adapter displays. Each detection reaches
 * the Handler.Callback given to the tracker factory, which drops a repeat of the last value and
 * runs scanFinished2 on the UI thread. For special customers a value must match an item, which
 * updateScanStatus marks, and once the scanned and total counts are equal the user is sent to
 * MeasurementActivity with the scanned values; for other customers the value, less its last
 * character, must equal the order ID. The camera source is created only once camera permission is
 * held, started in onResume, stopped in onPause and released in onDestroy.
 */
package logistics.saasbackend;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import logistics.saasbackend.api.ApiRequest;
import logistics.saasbackend.api.ApiResponseListener;
import logistics.saasbackend.api.PostData;
import logistics.saasbackend.api.models.Item;
import logistics.saasbackend.api.models.PickUpDetails;
import logistics.saasbackend.barcode.BarcodeGraphic;
import logistics.saasbackend.barcode.BarcodeTrackerFactory;
import logistics.saasbackend.barcode.PickUpProgressBarAdapter;
import logistics.saasbackend.barcode.ui.camera.CameraSource;
import logistics.saasbackend.barcode.ui.camera.CameraSourcePreview;
import logistics.saasbackend.barcode.ui.camera.GraphicOverlay;
import logistics.saasbackend.utils.AppUtils;
import logistics.saasbackend.utils.DDAlerts;
import logistics.saasbackend.utils.LogUtils;
import logistics.saasbackend.utils.SharedPrefUtils;

import org.json.JSONObject;

/**
 * Scans the barcodes of an order's items with the rear facing camera and tracks the
 * pick-up progress of the order.
 */
public class ReceiveBarcodeActivity extends BaseActivity {
    // constants used to pass extra data in the intent
    public static final String AutoFocus = "AutoFocus";
    /**
     * AutoFocus and UseFlash are read from the launching intent with a default of false, and
     * AutoFocus is also written as true into the intent that opens MeasurementActivity.
     */
    public static final String UseFlash = "UseFlash";
    /**
     * Key of the order ID in the launching intent; that value is sent as IdOrder in the booking
     * requests and, for non-special customers, is what a scanned label must equal once its last
     * character is dropped.
     */
    public static final String ORDER_ID = "OrderID";
    public static final String Quatity = "Quatity";
    public static final String SHIPMENT_TYPE = "ShipmentType";
    public static final String BOOKING_ID = "BookingID";
    public static final String DATA = "Data";
    public static final String STATUS = "Status";
    public static final String WRCUST = "wrCust";
    public static final String ITEM_RMA_VALUE = "rma";
    public static String ITEM_ORDERID = "ITEMORDERID";
    /**
     * Carries the getScanedList string, comma separated with a trailing comma, to
     * MeasurementActivity.
     */
    public static String IDKMEASURE="idkmeasure";
    /**
     * Boolean extra that picks item-by-item scanning when true and order-label scanning when
     * false; it defaults to false when absent.
     */
    public static String IS_SPECIAL = "isSpecial";
    public static final String DATABILLFORM ="databillForm";

    /**
     * Key under which onTap puts the chosen Barcode in the result intent.
     */
    public static final String BarcodeObject = "Barcode";
    private static final String TAG = "Barcode-reader";
    // intent request code to handle updating play services if needed.
    private static final int RC_HANDLE_GMS = 9001;
    // permission request codes need to be < 256
    private static final int RC_HANDLE_CAMERA_PERM = 2;
    /**
     * Request code for MeasurementActivity; onActivityResult compares results against it.
     */
    private int RC_BARCODE_CAPTURE = 9002;
    /**
     * Copy of data.getPickupdata() that updateProgressAdapters replaces as a whole on each
     * refresh; it stays empty until a booking response arrives, and scanFinished2 ignores
     * special-customer scans while it is empty.
     */
    private ArrayList<Item> barCodesList = new ArrayList<>();
    /**
     * Values counted as scanned; as a HashSet it drops duplicate scans, and its iteration order,
     * which getScanedList follows, is not the order of scanning.
     */
    private Set<String> scanedList = new HashSet<>();
    /**
     * Status text that marks an item as scanned; calculateProgress and updateScanStatus compare it
     * ignoring case, and the progress adapter receives it too.
     */
    String upDateStatus = "Pickedup";
    private boolean isSpecialCustomer = false;
    private RecyclerView progressbar_recycler_view;
    private PickUpProgressBarAdapter progressBarAdapter;
    private LocationManager myManager;
    private TextView statusView;
    /**
     * Initializes the UI and creates the detector pipeline.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.received_barcode_capture);
        // The request goes out before initViews, yet the response handler calls
        // updateProgressAdapters, which needs the progressBarAdapter that initViews creates.
        getBookingItemDetails();//get booking item details
        initViews();

        // Read after initViews, so nothing run while initViews sets up may rely on it; the
        // checkbox listener reads it only when clicked.
        isSpecialCustomer = getIntent().getBooleanExtra(IS_SPECIAL,false);
        statusView = (TextView) findViewById(R.id.status_view);
        statusView.setVisibility(View.GONE);
        // Needs mGraphicOverlay, which initViews assigns.
        Snackbar.make(mGraphicOverlay, "Tap to capture. Pinch/Stretch to zoom",
                Snackbar.LENGTH_LONG).show();

        findViewById(R.id.back).setOnClickListener(onClickListener);
        findViewById(R.id.scan_complete).setOnClickListener(onClickListener);
        // The order status line is shown only to special customers.
        statusView.setVisibility(isSpecialCustomer ? View.VISIBLE : View.GONE);
    }
    private CheckBox checkBox;
    private TextView orderidTvQty;
    private TextView pickedloadedview;
    private void initViews() {
        // Stored in a field because the MeasurementActivity intent and the tag 228 status text
        // read it later.
        orderId = getIntent().getStringExtra(ORDER_ID);
        orderidTvQty = (TextView) findViewById(R.id.orderid);
        checkBox=(CheckBox)findViewById(R.id.checkbox);
        TextView checkboxText=(TextView)findViewById(R.id.scan_completeTV);

        checkBox.setVisibility(View.VISIBLE);
        checkboxText.setVisibility(View.VISIBLE);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View buttonView) {

                // Non-special customers go straight to scanFinished1, which opens the PRO number
                // dialog when the box is ticked and a not-found alert when it is not.
                if (!isSpecialCustomer) {
                    scanFinished1();
                }
                else {
                    // firsttimecheck separates the first tick, which asks for confirmation and on
                    // YES marks every item through scanFinished1, from later ticks, which only
                    // report that the items are already scanned.
                    if (firsttimecheck) {
                        // data is null until the booking response arrives, so a tick before then
                        // is undone.
                        if (data == null) {
                            // The early return leaves firsttimecheck true, so the next tick after
                            // the data loads is again treated as the first.
                            checkBox.setChecked(false);
                            return;
                        }
                        // Counts are strings compared with equals, so "3" and "3" match; with all
                        // items already scanned the tick brings up no dialog at all.
                        if (checkBox.isChecked() && !data.getScanedCount().equals(data.getTotalCount())) {

                            DDAlerts.showAlert(ReceiveBarcodeActivity.this, "Do you want to scan all labels", "YES", "NO", new DDAlerts.AlertListener() {


                                @Override
                                public void onClick(int position) {
                                    switch (position) {
                                        case 0:
                                            scanFinished1();
                                            break;
                                        case 1:
                                            checkBox.setChecked(false);
                                            // Answering NO restores the first-tick state so the
                                            // next tick asks again.
                                            firsttimecheck = true;
                                            break;
                                    }
                                }

                            });
                        }
                        // Set as soon as the dialog is shown, before the user answers; the NO
                        // branch sets it back to true.
                        firsttimecheck = false;
                    } else {

                        if (checkBox.isChecked()) {
                            DDAlerts.showAlert(ReceiveBarcodeActivity.this, "Do You Want To Scan All Labels", "YES", "NO", new DDAlerts.AlertListener() {


                                @Override
                                public void onClick(int position) {
                                    switch (position) {
                                        case 0:
                                            // The already-scanned notice is posted 100 ms later
                                            // instead of being shown inside the dialog's click
                                            // callback.
                                            Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    DDAlerts.showAlert(ReceiveBarcodeActivity.this, "Already scanned", "ok");
                                                }
                                            }, 100);

                                            break;
                                        case 1:
                                            checkBox.setChecked(false);

                                            break;
                                    }
                                }
                            });
                        }
                    }
                }

            }
        });

        mPreview = (CameraSourcePreview) findViewById(R.id.preview);
        mGraphicOverlay = (GraphicOverlay) findViewById(R.id.graphicOverlay);
        // Both default to false when the launching intent lacks them, and the same reads are
        // repeated in onRequestPermissionsResult.
        final boolean autoFocus = getIntent().getBooleanExtra(AutoFocus, false);
        final boolean useFlash = getIntent().getBooleanExtra(UseFlash, false);

        // Check for the camera permission before accessing the camera.  If the
        // permission is not granted yet, request permission.
        int rc = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        // With permission granted the camera source is built now; otherwise
        // onRequestPermissionsResult builds it once the user grants it.
        if (rc == PackageManager.PERMISSION_GRANTED) {
            createCameraSource(autoFocus, useFlash);
        } else {
            requestCameraPermission();
        }

        progressbar_recycler_view = (RecyclerView) findViewById(R.id.progressbar_recycler_view);
        // Horizontal list, not reversed, that shows one progress entry per pickup item.
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        progressbar_recycler_view.setLayoutManager(mLayoutManager2);
        progressBarAdapter = new PickUpProgressBarAdapter(this, upDateStatus);
        progressbar_recycler_view.setAdapter(progressBarAdapter);

        // Both detectors are fed from onTouchEvent; a confirmed single tap goes to onTap and the
        // end of a pinch zooms the camera.
        gestureDetector = new GestureDetector(this, new CaptureGestureListener());
        scaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());

    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    onBackPressed();
                    break;
                case R.id.scan_complete:
                    // Only the case of nothing scanned yet has an action here; with scans present
                    // this button does nothing.
                    if (scanedList.isEmpty()) {
                        DDAlerts.showAlert(ReceiveBarcodeActivity.this, "Please Scan Barcodes", getString(R.string.ok));
                    }
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-out animation after the activity starts finishing.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    private void getBookingItemDetails1() {
        showProgress();
        // Bill-form variant of the booking request; its response, tag 228, also fills the order ID
        // and quantity labels.
        PostData postData = new PostData("SelectforBillForm",this);
        postData.put("IdOrder", getIntent().getStringExtra(ORDER_ID));
        ApiRequest apiRequest = new ApiRequest(this, apiResponseListener);
        apiRequest.request(228, postData);
    }
    private void getBookingItemDetails() {
       showProgress();
        // Asks for the order's pick list; the listener handles it under tag 209, and
        // dismissProgress runs on both success and failure.
        PostData postData = new PostData("SelectforPickList",this);
        postData.put("IdOrder", getIntent().getStringExtra(ORDER_ID));
        ApiRequest apiRequest = new ApiRequest(this, apiResponseListener);
        apiRequest.request(209, postData);
    }
    /**
     * Parsed booking details; null until a 209 or 228 response arrives and replaced by each later
     * one.
     */
    private PickUpDetails data;

    /**
     * Handles the requesting of the camera permission.  This includes
     * showing a "Snackbar" message of why the permission is needed then
     * sending the request.
     */
    private void requestCameraPermission() {
        Log.w(TAG, "Camera permission is not granted. Requesting permission");

        final String[] permissions = new String[]{Manifest.permission.CAMERA};

        // Without a rationale to show, the request is made at once; otherwise a persistent
        // Snackbar action and a tap on the top layout both repeat it.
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

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Both results are computed before they are combined, so the gesture detector still
        // receives events that the scale detector consumed.
        boolean b = scaleGestureDetector.onTouchEvent(e);

        boolean c = gestureDetector.onTouchEvent(e);

        return b || c || super.onTouchEvent(e);
    }

    private class CaptureGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A tap that selects no barcode is passed to the default handling.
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
            // Returning false leaves each step unhandled, so the scale factor read in onScaleEnd
            // covers the span change since the gesture began and the zoom is applied once per
            // pinch.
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
         * <p/>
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
                // A stretch gives a factor above 1 and a pinch one below 1; nothing happens while
                // the camera source is absent.
                mCameraSource.doZoom(detector.getScaleFactor());
            }
        }
    }

    /**
     * Creates the camera source.
     *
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
        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(context).build();
        BarcodeTrackerFactory barcodeFactory = new BarcodeTrackerFactory(mGraphicOverlay);
        // Detections enter the scanning flow through callback, the field declared near the end of
        // the class; field initializers run at construction, so it is set before this point.
        barcodeFactory.setHandler(callback);
        barcodeDetector.setProcessor(
                new MultiProcessor.Builder<>(barcodeFactory).build());

        // A detector that is not yet operational is still used; the camera source is built anyway
        // and only a warning is given.
        if (!barcodeDetector.isOperational()) {
            // isOperational() tells whether the native libraries needed for detection are
            // available on the device yet.
            Log.w(TAG, "Detector dependencies are not yet available.");

            // Check for low storage.  If there is low storage, the native library will not be
            // downloaded, so detection will not become operational.
            IntentFilter lowstorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            // Passing a null receiver returns the current sticky broadcast, so a non-null result
            // means the low-storage state is in effect.
            boolean hasLowStorage = registerReceiver(null, lowstorageFilter) != null;

            if (hasLowStorage) {
                Toast.makeText(this, R.string.low_storage_error, Toast.LENGTH_LONG).show();
                Log.w(TAG, getString(R.string.low_storage_error));
            }
        }

        CameraSource.Builder builder = new CameraSource.Builder(getApplicationContext(), barcodeDetector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(1000, 5200)
                .setRequestedFps(15.0f);

        // make sure that auto focus is an available option
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Continuous-picture focus when autoFocus is true; null leaves the focus mode unset.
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
        // When permission is still pending mCameraSource is null and nothing is started.
        startCameraSource();
        NotificationManager notificationmanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
       // Removes the notification posted under id 1200 whenever the screen comes to the front.
       notificationmanager.cancel(1200);
    }

    /**
     * Stops the camera.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The preview is stopped on each pause and restarted by onResume; releasing it is left to
        // onDestroy.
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
            // Once released the preview is not restarted, which matches this running only from
            // onDestroy.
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
        // Results for any other request code go to the superclass unchanged.
        if (requestCode != RC_HANDLE_CAMERA_PERM) {
            Log.d(TAG, "Got unexpected permission result: " + requestCode);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // An interrupted request gives empty arrays, so a length check comes before reading the
        // first result.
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
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        };

        // On denial the dialog's OK button finishes the activity, since scanning cannot work
        // without the camera.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Multitracker sample")
                .setMessage(R.string.no_camera_permission)
                .setPositiveButton(R.string.ok, listener)
                .show();
    }

    //==============================================================================================
    // Camera Source Preview
    //==============================================================================================

    /**
     * Starts or restarts the camera source, if it exists.  If the camera source doesn't exist yet
     * (e.g., because onResume was called before the camera source was created), this will be called
     * again when the camera source is created.
     */
    private void startCameraSource() throws SecurityException {
        // check that the device has play services available.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                getApplicationContext());
        // A missing or outdated Play services install only shows the error dialog; the camera is
        // still started below.
        if (code != ConnectionResult.SUCCESS) {
            Dialog dlg =
                    GoogleApiAvailability.getInstance().getErrorDialog(this, code, RC_HANDLE_GMS);
            dlg.show();
        }

        if (mCameraSource != null) {
            try {
                mPreview.start(mCameraSource, mGraphicOverlay);
            } catch (IOException e) {
                Log.e(TAG, "Unable to start camera source.", e);
                // After a failed start the source is released and cleared, so later onResume calls
                // skip starting it.
                mCameraSource.release();
                mCameraSource = null;
            }
        }
    }

    /**
     * onTap returns the tapped barcode result to the calling Activity.
     *
     * @param rawX - the raw position of the tap
     * @param rawY - the raw position of the tap
     * @return true if the activity is ending.
     */
    private boolean onTap(float rawX, float rawY) {
        // Find tap point in preview frame coordinates.
        int[] location = new int[2];
        mGraphicOverlay.getLocationOnScreen(location);
        // Converts screen pixels to preview-frame coordinates, e.g. rawX 540 with the overlay at
        // screen x 0 and a width scale of 1.5 gives x 360.
        float x = (rawX - location[0]) / mGraphicOverlay.getWidthScaleFactor();
        float y = (rawY - location[1]) / mGraphicOverlay.getHeightScaleFactor();

        // Find the barcode whose center is closest to the tapped point.
        Barcode best = null;
        float bestDistance = Float.MAX_VALUE;
        for (BarcodeGraphic graphic : mGraphicOverlay.getGraphics()) {
            Barcode barcode = graphic.getBarcode();
            // A tap inside a bounding box ends the search at once; otherwise the nearest centre is
            // kept.
            if (barcode.getBoundingBox().contains((int) x, (int) y)) {
                // Exact hit, no need to keep looking.
                best = barcode;
                break;
            }
            float dx = x - barcode.getBoundingBox().centerX();
            float dy = y - barcode.getBoundingBox().centerY();
            // Squared distance keeps the ordering of real distances without a square root, e.g. dx
            // 3 and dy 4 give 25.
            float distance = (dx * dx) + (dy * dy);  // actually squared distance
            if (distance < bestDistance) {
                best = barcode;
                bestDistance = distance;
            }
        }

        if (best != null) {
            Intent data = new Intent();
            data.putExtra(BarcodeObject, best);
            // Returns the chosen barcode under BarcodeObject with CommonStatusCodes.SUCCESS as the
            // result code, then closes.
            setResult(CommonStatusCodes.SUCCESS, data);
            finish();
            return true;
        }
        return false;
    }
   /**
    * Both are set to "10" just before the PRO number dialog opens.
    */
   private String totalCount,totalQuant;
    /**
     * Run from the checkbox; always returns false, and for special customers it needs data to be
     * loaded, which the checkbox's first-tick path checks.
     */
    private boolean scanFinished1() {
        if(isSpecialCustomer) {

            // The box is ticked when this is reached from the YES answer, so updateScanStatus
            // takes its mark-everything branch.
            updateScanStatus();


            // The count comparison runs 200 ms later, and the completion dialog appears only when
            // the scanned and total counts are equal as strings.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (data.getScanedCount().equals(data.getTotalCount())) {

                        DDAlerts.showAlert(ReceiveBarcodeActivity.this, "All items scan successfully completed.", getString(R.string.ok), new DDAlerts.AlertListener() {

                            @Override
                            public void onClick(int position) {

                                Intent intent = new Intent(ReceiveBarcodeActivity.this, MeasurementActivity.class);
                                intent.putExtra(AutoFocus, true);
                                intent.putExtra(UseFlash, false);
                                intent.putExtra("orderId", orderId);
                                // The total count string and the scanned list go to
                                // MeasurementActivity, which is started for a result under
                                // RC_BARCODE_CAPTURE.
                                intent.putExtra(Quatity, data.getTotalCount());
                                intent.putExtra(IDKMEASURE, getScanedList());
                                intent.putExtra(SHIPMENT_TYPE,getIntent().getStringExtra(SHIPMENT_TYPE));
                                startActivityForResult(intent, RC_BARCODE_CAPTURE);
                                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                            }
                        });
                    }
                }
            }, 200);
        }
        else {
            if (checkBox.isChecked()) {
                // The quantity text is formatted from the fixed count "10"; the dialog's callback
                // does nothing.
                totalQuant = String.format(getString(R.string.quantity1), "10");
                totalCount = "10";
                DDAlerts.showPRONumberAlert(this, "PRO Number", "", totalQuant, "", "Quantity Update", "Both", "", new DDAlerts.CustomAlertListener1() {
                    @Override
                    public void onCustomClick(int actionId, String proNumber, String quantityNumber, String remarks, String pod) {

                    }
                });
            }
            else {
                DDAlerts.showAlert(this, "We could n’t find product that matches this barcode", getString(R.string.ok));
            }
        }
        return false;
    }
    private String displayValue = "";
    private boolean scanFinished(Barcode barcode) {
        // Kept in the field so updateScanStatus can match it and the detection callback can drop a
        // repeat of it.
        displayValue = barcode.displayValue;
        if(isSpecialCustomer) {

            // Special-customer scans are ignored until the booking list has loaded.
            if(barCodesList.isEmpty()){
                return false;
            }
            if(!isBoookingHasItem(barcode.displayValue)){
                DDAlerts.showAlert(ReceiveBarcodeActivity.this, "We could n’t find product that matches this barcode", getString(R.string.ok));
                LogUtils.e("show alert");
                return true;
            }

            updateScanStatus();
            scanedList.add(displayValue);
            if (data.getScanedCount()==data.getTotalCount()){
                DDAlerts.showAlert(ReceiveBarcodeActivity.this,"All items scan successfully completed.", getString(R.string.ok), new DDAlerts.AlertListener() {

                    @Override
                    public void onClick(int position) {

                        Intent intent = new Intent(ReceiveBarcodeActivity.this, MeasurementActivity.class);
                        intent.putExtra(AutoFocus, true);
                        intent.putExtra(UseFlash, false);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra(Quatity, data.getTotalCount());
                        intent.putExtra(IDKMEASURE, getScanedList());
                        intent.putExtra(SHIPMENT_TYPE,getIntent().getStringExtra(SHIPMENT_TYPE));
                        startActivityForResult(intent, RC_BARCODE_CAPTURE);
                        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                    }
                });
            }

        }
        else{
            String orderIdValue=getIntent().getStringExtra(ORDER_ID);
            // Drops the last character before comparing, e.g. a label "ORD551" becomes "ORD55" and
            // matches order ID "ord55" because case is ignored.
            String trimmedValue = deleteCharAt(displayValue, displayValue.length() - 1);
            if (orderIdValue.equalsIgnoreCase(trimmedValue)) {
                // A matching label uploads the order conversion under tag 208, and its success
                // alert closes the screen.
                uploadScanList(trimmedValue);
            }else{
                DDAlerts.showAlert(ReceiveBarcodeActivity.this, "We could n’t find product that matches this barcode", getString(R.string.ok));
            }


        }
        Log.e(BarcodeGraphic.class.getSimpleName(), displayValue + "\t" + barcode.rawValue);

        return false;
    }

    // Returns the string without the character at the given index.
    private static String deleteCharAt(String value, int index) {
        // With index length - 1 this removes the last character, e.g. "ABC7" with index 3 gives
        // "ABC" + "" = "ABC".
        return value.substring(0, index) + value.substring(index + 1);
    }

    private void updateScanStatus() {
        // Marks at most one step per call: the loop stops at the first item not yet at
        // upDateStatus that meets a branch, and items already scanned fall through to the next.
        for (Item item : data.getPickupdata()) {

            // A ticked box marks every item, adds each item value to scanedList and refreshes,
            // whatever value was scanned.
            if (checkBox.isChecked() && (item.getStatus() == null || !item.getStatus().equalsIgnoreCase(upDateStatus))) {
                List<Item> items=data.getPickupdata();
                for (int j=0;j<barCodesList.size();j++){
                    scanedList.add(barCodesList.get(j).getItem());
                }
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setStatus(upDateStatus);
                }

                // The +1 is overwritten right away, because updateProgressAdapters recounts; with
                // three items this ends as "3".
                data.setScanedCount(String.valueOf(AppUtils.parseInt(data.getScanedCount()) + 1));

                updateProgressAdapters();
                break;
            }
            else {
                // A value equal to this item ignoring case marks only that item, e.g. with one of
                // three already scanned the count becomes "2" after the recount.
                if (item.getItem().equalsIgnoreCase(displayValue) && (item.getStatus() == null || !item.getStatus().equalsIgnoreCase(upDateStatus))) {
                    item.setStatus(upDateStatus);
                    data.setScanedCount(String.valueOf(AppUtils.parseInt(data.getScanedCount()) + 1));
                    updateProgressAdapters();
                    break;
                } else if (data.getOrderID().equalsIgnoreCase(displayValue) && (item.getStatus() == null || !item.getStatus().equalsIgnoreCase(upDateStatus))) {
                    List<Item> items=data.getPickupdata();
                    for (int j=0;j<barCodesList.size();j++){
                        scanedList.add(barCodesList.get(j).getItem());
                    }
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).setStatus(upDateStatus);
                    }
                    data.setScanedCount(String.valueOf(AppUtils.parseInt(data.getScanedCount()) + 1));
                    updateProgressAdapters();
                    break;
                }
            }
        }
    }
    private boolean isBoookingHasItem(final String displayValue) {
        Predicate<Item> predicate;
        if (Build.VERSION.SDK_INT >= 24) {
            predicate = new Predicate<Item>() {
                @Override
                public boolean test(Item item) {
                    // Case is ignored, so "abc1" matches an item "ABC1".
                    return item.getItem().equalsIgnoreCase(displayValue);
                }
            };
        }
        else{
            predicate = null;
        }
        // Logs each item value while searching barCodesList and returns at the first match.
        for (Item item : barCodesList) {
            LogUtils.e("data" + item.getItem());
            if (Build.VERSION.SDK_INT >= 24) {
                if (predicate.test(item)) {
                    return true;
                }
            }
        }
        return false;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==RC_BARCODE_CAPTURE){
        }
        // Every result, including one from MeasurementActivity, goes to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadScanList(String orderId) {
        String commandType="";
        // The command is chosen by whether the order ID extra contains "SI"; the key "OrderID" is
        // the same as ORDER_ID.
        commandType=getIntent().getStringExtra("OrderID").contains("SI") ? "ConvertBillPentobillForm" : "ConvertPickuptobillForm";

        PostData postData =new  PostData(commandType,this);
        // orderId here is the trimmed scanned value, which equals the order ID ignoring case.
        postData.put("IdOrder", orderId);
        postData.put("opcreated"  , ""+SharedPrefUtils.getCustomerId(this));
        ApiRequest apiRequest = new ApiRequest(this, apiResponseListener);
        apiRequest.request(208, postData);
        // The progress indicator is shown after the request is sent; the listener dismisses it on
        // either outcome.
        showProgress();
    }
    /**
     * True until the first special-customer tick that finds data loaded; answering NO sets it back
     * to true.
     */
    private  boolean  firsttimecheck = true;

    private void uploadPickedScanList(){
        PostData postData = new PostData();
        postData.put("IdOrder", getIntent().getStringExtra(ORDER_ID));
        // Sends the scanned values as one comma-terminated string with status "Pickedup" under tag
        // 210.
        postData.put("barcodescan",getScanedList());
        postData.put("status", "Pickedup");
        postData.put("idrole", SharedPrefUtils.getUserRole(this));
        postData.put("branchCode", SharedPrefUtils.getBranchCode(this));

        postData.put("opcreated"  , ""+SharedPrefUtils.getUserId(this));

        // Unlike the other requests, the command type is set as an ordinary parameter instead of
        // through the constructor.
        postData.put("commandType", "UpdateStatusforPickupCargo");
        ApiRequest apiRequest = new ApiRequest(this, apiResponseListener);
        apiRequest.request(210, postData);
        showProgress();
    }
    private String getScanedList(){
        StringBuilder stringBuilder=new StringBuilder();

        // An empty set gives "", with no trailing comma.
        if(scanedList.isEmpty()){
            return "";
        }
        for (String item:scanedList) {
            // Each value is followed by a comma, the last one too, e.g. {"A","B"} gives "A,B," or
            // "B,A," depending on set order.
            stringBuilder.append(item);
            stringBuilder.append(",");
        }
        return stringBuilder.toString();
    }
    private String orderId;
    /**
     * Handles the responses of the booking and upload requests.
     */
    ApiResponseListener apiResponseListener = new ApiResponseListener() {

        @Override
        public void onResponseSuccess(boolean status, JSONObject responseObj, int tag) {
            dismissProgress();
            if(status){

                switch (tag){
                    case 209:
                        JSONObject jsonObject = responseObj;
                        // Replaces data with the "data" object from the response; only special
                        // customers also refresh the progress list and barCodesList here.
                        data = (new Gson().fromJson((jsonObject.optJSONObject("data")).toString(), PickUpDetails.class));
                        if(isSpecialCustomer) {
                            updateProgressAdapters();
                            // With an empty pick list the user can only close the screen, which
                            // returns RESULT_CANCELED.
                            if(barCodesList.isEmpty()){
                                DDAlerts.showAlert(ReceiveBarcodeActivity.this,"No items to scan.", getString(R.string.ok), new DDAlerts.AlertListener() {

                                    @Override
                                    public void onClick(int position) {
                                        setResult(RESULT_CANCELED);
                                        finish();
                                    }
                                });
                            }

                        }


                        break;
                    case 228:
                        JSONObject jsonObject1 = responseObj;
                        data = (new Gson().fromJson((jsonObject1.optJSONObject("data")).toString(), PickUpDetails.class));
                        // Refreshes progress and barCodesList for every customer type, unlike tag
                        // 209.
                        updateProgressAdapters();

                        String value=orderId;
                        statusView.setText("Order Id : "+value, TextView.BufferType.SPANNABLE);
                        Spannable s = (Spannable)statusView.getText();
                        // 11 is the length of "Order Id : ", so the blue span covers just the ID,
                        // e.g. "A12" spans 11 to 14.
                        int start = 11;
                        int end = value.length()+start;
                        s.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        String  qauntity= data.getTotalCount();

                        orderidTvQty.setText("Quantity : "+qauntity, TextView.BufferType.SPANNABLE);
                        Spannable st = (Spannable)orderidTvQty.getText();
                        // "Quantity : " is also 11 characters, and the coloured span runs to the
                        // end of the text.
                        int start2 = 11;
                        int end2 = st.length();
                        st.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primary)), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        if(barCodesList.isEmpty()){
                            DDAlerts.showAlert(ReceiveBarcodeActivity.this,"No items to scan.", getString(R.string.ok), new DDAlerts.AlertListener() {

                                @Override
                                public void onClick(int position) {
                                    setResult(RESULT_CANCELED);
                                    finish();
                                }
                            });
                        }
                        break;
                    case 208:
                        // The upload responses (208 and 210) show a success alert whose OK closes
                        // the screen with RESULT_CANCELED.
                        DDAlerts.showAlert(ReceiveBarcodeActivity.this,"Scan items uploaded successfully.", getString(R.string.ok), new DDAlerts.AlertListener() {

                            @Override
                            public void onClick(int position) {
                                setResult(RESULT_CANCELED);
                                finish();
                            }
                        });
                        break;
                    case 210:
                        DDAlerts.showAlert(ReceiveBarcodeActivity.this,"Scan items uploaded successfully.", getString(R.string.ok), new DDAlerts.AlertListener() {

                            @Override
                            public void onClick(int position) {
                                setResult(RESULT_CANCELED);
                                finish();
                            }
                        });
                        break;
                }
            }else{

                // Response code "103" shows the not-found alert and leaves the screen open; any
                // other failure shows the server's Description and closes the screen.
                if(responseObj.optString("ResposeCode").equalsIgnoreCase("103")) {

                    DDAlerts.showAlert(ReceiveBarcodeActivity.this, "We could n’t find product that matches this barcode", getString(R.string.ok));
                }else{
                    DDAlerts.showAlert(ReceiveBarcodeActivity.this, responseObj.optString("Description"), getString(R.string.ok), new DDAlerts.AlertListener() {

                        @Override
                        public void onClick(int position) {
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    });
                }
            }
        }

        @Override
        public void onResponseFailed(String status, int tag) {
            // A failed call only hides the progress indicator; no message is shown and the screen
            // stays open.
            dismissProgress();
        }
    };

    private String proNumber = "", quantityNumber = "";

    /**
     * Handles a barcode detected by the camera.
     *
     * @return true if the barcode does not belong to the booking.
     */
    private boolean scanFinished2(Barcode barcode) {
        displayValue = barcode.displayValue;
        if (isSpecialCustomer) {

            // Ignores scans until the pick list has loaded, and always when the order has no
            // items.
            if (barCodesList.isEmpty()) {
                return false;
            }
            // A value outside the booking shows the not-found alert, returns true and leaves the
            // counts unchanged.
            if (!isBoookingHasItem(barcode.displayValue)) {
                DDAlerts.showAlert(ReceiveBarcodeActivity.this, "We could n’t find product that matches this barcode", getString(R.string.ok));
                LogUtils.e("show alert");
                return true;
            }

            // The value is added to scanedList even when updateScanStatus found no unscanned item
            // to mark.
            updateScanStatus();
            scanedList.add(displayValue);
            // The string counts are equal only after the recount in updateProgressAdapters has set
            // the scanned count.
            if (data.getScanedCount().equals(data.getTotalCount())) {
                DDAlerts.showAlert(ReceiveBarcodeActivity.this, "All items scan successfully completed.", getString(R.string.ok), new DDAlerts.AlertListener() {

                    @Override
                    public void onClick(int position) {

                        Intent intent = new Intent(ReceiveBarcodeActivity.this, MeasurementActivity.class);
                        intent.putExtra(AutoFocus, true);
                        intent.putExtra(UseFlash, false);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra(Quatity, data.getTotalCount());
                        intent.putExtra(IDKMEASURE, getScanedList());
                        intent.putExtra(SHIPMENT_TYPE,getIntent().getStringExtra(SHIPMENT_TYPE));
                        startActivityForResult(intent, RC_BARCODE_CAPTURE);
                        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                    }
                });
            }

        } else {
            String orderIdValue=getIntent().getStringExtra(ORDER_ID);
            // Same rule as the trimmed comparison in scanFinished, but a match opens the PRO
            // number dialog with quantity "10" instead of uploading.
            if (orderIdValue.equalsIgnoreCase(displayValue.substring(0, displayValue.length() - 1))) {
                totalQuant = String.format(getString(R.string.quantity1),"10");
                totalCount = "10";
                DDAlerts.showPRONumberAlert(this, "PRO Number", "", totalQuant, "", "Quantity Update", "Both", "", new DDAlerts.CustomAlertListener1() {
                    @Override
                    public void onCustomClick(int actionId, String proNumber, String quantityNumber, String remarks, String pod) {
                    }
                });
            } else {
                DDAlerts.showAlert(ReceiveBarcodeActivity.this, "We could n’t find product that matches this barcode", getString(R.string.ok));
            }
        }
        Log.e(BarcodeGraphic.class.getSimpleName(), displayValue + "\t" + barcode.rawValue);
        return false;
    }
    private GraphicOverlay<BarcodeGraphic> mGraphicOverlay;
    private CameraSourcePreview mPreview;
    private CameraSource mCameraSource;
    /**
     * Called with each detected Barcode in msg.obj; always returns false.
     */
    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.e("-----------------", msg.what + "");

            final Barcode barcode = (Barcode) msg.obj;

            // displayValue starts as "", so the first non-empty value passes; it is never cleared,
            // so the same label is ignored until a different one is read.
            if (displayValue.equalsIgnoreCase(barcode.displayValue)) {
                return false;
            }
            // Updated before the UI runnable runs, so a second detection of the same label in the
            // meantime is dropped.
            displayValue = barcode.displayValue;
            // scanFinished2 shows dialogs, so it runs on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    scanFinished2(barcode);
                }
            });
            return false;
        }
    };

    /**
     * Needs data to be non-null; barCodesList becomes a new list holding the same Item objects, so
     * status changes made through either are seen in both.
     */
    private void updateProgressAdapters() {
        calculateProgress(data);
        progressBarAdapter.setData(data.getPickupdata());
        barCodesList = new ArrayList<>(data.getPickupdata());
    }

    /**
     * Counts items whose status equals upDateStatus ignoring case and stores the count as a
     * string, e.g. statuses "Pickedup", null and "PICKEDUP" give "2".
     */
    private void calculateProgress(PickUpDetails data) {
        int scancount = 0;
        for (Item item : data.getPickupdata()) {
            if (item.getStatus() != null && item.getStatus().equalsIgnoreCase(upDateStatus)) {
                scancount++;
            }
        }
        data.setScanedCount(String.valueOf(scancount));
    }
}
