/*
 * Scans an order's barcode labels with the camera, checks them against the order's item list from
 * the backend, and uploads the result. onCreate reads the intent extras, builds the views and the
 * camera pipeline, and requests the booking items (request 209). The detector's trackers post each
 * barcode to the Handler callback, which drops repeats of the last value and passes new values to
 * scanFinished on the UI thread. For special customers, each matching label sets its item to the
 * "Pickedup" status and refreshes the progress list. For other customers, scanning the order ID
 * opens a PRO-number and quantity dialog that ends in an upload. All server replies reach one
 * listener keyed by request id.
 */
package logistics.saasbackend;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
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
import java.util.Iterator;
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
import logistics.saasbackend.gps.GPSTracker;
import logistics.saasbackend.utils.AppUtils;
import logistics.saasbackend.utils.DDAlerts;
import logistics.saasbackend.utils.LogUtils;
import logistics.saasbackend.utils.SharedPrefUtils;

import org.json.JSONObject;

/**
 * Activity behind the pickup scan screen. Scan state lives in data, scanedList, barCodesList and
 * displayValue, plus the PRO, quantity and notes fields that the PRO-number dialog fills.
 */
public class ReceiveBarcodeActivity_New extends BaseActivity {

    private static final String TAG = "Barcode-reader";
    // Intent request code to handle updating play services if needed.
    private static final int RC_HANDLE_GMS = 9001;
    // Permission request codes need to be < 256
    private static final int RC_HANDLE_CAMERA_PERM = 2;
    private static final int PICKUPSTATUS = 1;
    /**
     * Intent extra that selects the special-customer flow, in which labels mark items as picked
     * one by one. The field is not final, so the key is read at each use.
     */
    public static String IS_SPECIAL = "isSpecial";

    // constants used to pass extra data in the intent
    public static final String AutoFocus = "AutoFocus";
    public static final String UseFlash = "UseFlash";
    /**
     * Extra key under which onTap returns the tapped Barcode in the result intent, with result
     * code CommonStatusCodes.SUCCESS.
     */
    public static final String BarcodeObject = "Barcode";
    /**
     * Extra read into isWrCust. A present but empty value hides the scan-all checkbox, attaches
     * the pre-warehouse progress adapter and routes the special-customer upload through
     * getWRBookingItemDetails. A null value keeps the default layout.
     */
    public static final String WRCUST = "wrCust";
    /**
     * Order ID extra. It is cached in orderId and also read again from the intent by several
     * methods. scanFinished and uploadScanList call methods on it directly, so the extra must be
     * present.
     */
    public static final String ORDER_ID = "OrderID";
    public static final String BOOKING_ID = "BookingID";
    public static final String STATUS = "Status";
    /**
     * Copy of the booking's item list, rebuilt by each updateProgressAdapters call. It holds the
     * same Item objects as data. It stays empty until a special-customer progress update has run,
     * and isBoookingHasItem searches only this list.
     */
    private ArrayList<Item> barCodesList = new ArrayList<>();
    /**
     * Labels accepted so far. Because it is a Set, a label scanned twice is sent once.
     * getScanedList joins it for uploads, and the scan_complete button refuses to continue while
     * it is empty.
     */
    private Set<String> scanedList = new HashSet<>();
    /**
     * Status text written to items when they are picked. calculateProgress compares against it
     * ignoring case. It is also shown on status_view and handed to both progress adapters.
     */
    String upDateStatus = "Pickedup";
    private CheckBox checkBox;
    private boolean isSpecialCustomer = false;

    private CameraSource mCameraSource;
    private CameraSourcePreview mPreview;
    private GraphicOverlay<BarcodeGraphic> mGraphicOverlay;
    private String isWrCust;
    /**
     * Booking details parsed from the 209 reply. The field is null until that reply arrives, and
     * scanFinished ignores barcodes while it is null.
     */
    private PickUpDetails data;
    private String orderId;
    private PickUpProgressBarAdapter progressBarAdapter;
    private PrewarehouseProgressBarAdapter prewarehouseProgressBarAdapter;
    /**
     * Selects which confirmation a special-customer checkbox tick gets. The first tick may ask to
     * mark every label. Later ticks only report "Already scanned". Answering NO to the first
     * prompt sets this back to true.
     */
    private boolean firsttimecheck = true;
    private TextView pickedloadedview;

    /*For CurrentLocation*/
    private String stringLatitude;
    private String stringLongitude;
    private GPSTracker gpsTracker;
    int LOCATION_REFRESH_TIME = 15000;
    int LOCATION_REFRESH_DISTANCE = 500;
    /**
     * Shares the value 1 with the literal code used in onCreate. onRequestPermissionsResult
     * handles only the camera code and passes this one to super.
     */
    private static final int REQUEST_LOCATION = 1;
    private LocationManager locationManager;
    private String latitude, longitude;
    private LocationManager mLocationManager;
    private LocationManager myManager;
    private String promocodePNQD;
    private String totalCount, totalQuant;
    /**
     * Last barcode value handled. The callback drops any incoming value equal to it, which stops
     * one label from being processed on every camera frame. Resetting it to "" lets the same label
     * be taken again.
     */
    private String displayValue = "";

    /**
     * Horizontal list showing per-item progress. Its adapter is chosen in initViews from isWrCust.
     */
    private RecyclerView progressbar_recycler_view;
    private ScaleGestureDetector scaleGestureDetector;

    /**
     * Handler callback passed to BarcodeTrackerFactory in createCameraSource. Each message carries
     * a detected Barcode in obj. It returns false in every case, so the Handler's own
     * handleMessage still runs.
     */
    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.e("-----------------", "" + msg.what);
            Barcode barcode = (Barcode) msg.obj;
            // Comparison ignores case, so reading "ab12" right after "AB12" is dropped as a
            // repeat. A different label read between the two lets the first one through again.
            if (displayValue.equalsIgnoreCase(barcode.displayValue)) {
                return false;
            }
            // Stored before the hand-off to the UI thread, so further frames of the same label are
            // dropped even before scanFinished runs.
            displayValue = barcode.displayValue;
            // scanFinished shows dialogs and toasts and changes views, so it runs on the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    scanFinished(barcode);
                }
            });
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.barcode_capture);
        // Read before initViews, because initViews uses isWrCust to choose visibility and the
        // progress adapter. isSpecialCustomer is read afterwards, which works because the checkbox
        // listener reads the field only when clicked.
        isWrCust = getIntent().getStringExtra(WRCUST);
        orderId = getIntent().getStringExtra(ORDER_ID);
        initViews();
        isSpecialCustomer = getIntent().getBooleanExtra(IS_SPECIAL, false);
        TextView pickTV = findViewById(R.id.status_view);
        pickTV.setVisibility(View.GONE);
        // Fine-location permission is requested with code 1. onRequestPermissionsResult passes any
        // code other than the camera code on to super.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        // Anchored on mGraphicOverlay, which initViews assigned just before.
        Snackbar.make(mGraphicOverlay, "Tap to capture. Pinch/Stretch to zoom", Snackbar.LENGTH_LONG).show();
        findViewById(R.id.back).setOnClickListener(onClickListener);
        findViewById(R.id.scan_complete).setOnClickListener(onClickListener);
        // Shows the status label with the "Pickedup" text only in the special-customer flow.
        pickTV.setVisibility(isSpecialCustomer ? View.VISIBLE : View.GONE);
        pickTV.setText(upDateStatus);
        // The booking items are requested through request 209, and the listener stores the parsed
        // reply in data.
        if (isSpecialCustomer) {
            getBookingItemDetails();
        } else {
            getBookingItemDetails();
        }
        // The else branch runs when either fine or coarse location is granted. Only fine location
        // is requested when both are missing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        } else {
            // gpsTracker is created here when a location permission was already held at this
            // point; the upload success handler creates it again, as the permission may come later.
            gpsTracker = new GPSTracker(getApplicationContext(), ReceiveBarcodeActivity_New.this);
            String devicename = Build.BRAND;
            Log.e("devicename", devicename);
            // The scanner view is shown only when Build.BRAND matches this brand name, ignoring
            // case. It is hidden on other devices.
            if (devicename.equalsIgnoreCase("Zebra")) {
                findViewById(R.id.scanner).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.scanner).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Wires the checkbox, hides it for an empty wrCust, then creates the camera source, or
     * requests permission if the camera is not yet allowed. It then attaches one of two progress
     * adapters and creates the gesture detectors. The overlay and preview must be found before
     * createCameraSource, which hands the overlay to the tracker factory. onCreate's Snackbar also
     * needs the overlay.
     */
    private void initViews() {
        checkBox = findViewById(R.id.checkbox);
        TextView custText = findViewById(R.id.scan_completeTV);
        checkBox.setVisibility(View.VISIBLE);
        custText.setVisibility(View.VISIBLE);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For other customers every click, tick or untick, goes to scanFinished1. That
                // opens the PRO-number dialog only when the box ends up ticked, and shows the
                // not-found alert otherwise.
                if (!isSpecialCustomer) {
                    scanFinished1();

                } else {
                    // The checkbox also acts as "mark every label scanned". In the special flow
                    // its first use asks for confirmation only when the counts show unscanned
                    // items.
                    if (firsttimecheck) {
                        // data is null until the booking response arrives, so a tick before then
                        // is undone.
                        if (data == null) {
                            checkBox.setChecked(false);
                            return;
                        }
                        // Counts are compared as strings, for example "3" against "5". When they
                        // are already equal no dialog appears, but firsttimecheck is still cleared
                        // below.
                        if (checkBox.isChecked() && !data.getScanedCount().equals(data.getTotalCount())) {

                            // YES (which 0) marks every item through scanFinished1. NO (which 1)
                            // unticks the box and re-arms the first-tick path.
                            DDAlerts.showAlert(ReceiveBarcodeActivity_New.this, "Do you want to scan all labels", "YES", "NO", new DDAlerts.AlertListener() {
                                @Override
                                public void onClick(int which) {
                                    switch (which) {
                                        case 0:
                                            scanFinished1();
                                            break;

                                        case 1:
                                            checkBox.setChecked(false);
                                            firsttimecheck = true;
                                            break;
                                    }
                                }
                            });
                        }
                        // Cleared as soon as the dialog is shown, before the user answers. The NO
                        // handler sets it back to true.
                        firsttimecheck = false;
                    } else {
                        // After the first tick, confirming YES only posts an "Already scanned"
                        // alert 100 ms later, outside the first dialog's click handler. It changes
                        // no state.
                        if (checkBox.isChecked()) {
                            DDAlerts.showAlert(ReceiveBarcodeActivity_New.this, "Do You Want To Scan All Labels", "YES", "NO", new DDAlerts.AlertListener() {
                                @Override
                                public void onClick(int which) {
                                    switch (which) {
                                        case 0:
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    DDAlerts.showAlert(ReceiveBarcodeActivity_New.this, "Already scanned", "ok");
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

        // Only a non-null empty wrCust hides the checkbox and its caption.
        if (isWrCust != null && isWrCust.equalsIgnoreCase("")) {
            checkBox.setVisibility(View.GONE);
            custText.setVisibility(View.GONE);
        }
        mPreview = (CameraSourcePreview) findViewById(R.id.preview);
        mGraphicOverlay = (GraphicOverlay<BarcodeGraphic>) findViewById(R.id.graphicOverlay);

        // read parameters from the intent used to launch the activity.
        boolean autoFocus = getIntent().getBooleanExtra("AutoFocus", false);
        boolean useFlash = getIntent().getBooleanExtra("UseFlash", false);

        // Check for the camera permission before accessing the camera.  If the
        // permission is not granted yet, request permission.
        int rc = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (rc == PackageManager.PERMISSION_GRANTED) {
            createCameraSource(autoFocus, useFlash);
        } else {
            requestCameraPermission();
        }

        // Both adapters are created, but only one is attached. updateProgressAdapters uses the
        // same empty-wrCust test to decide which one to feed.
        progressbar_recycler_view =
                (RecyclerView) findViewById(R.id.progressbar_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        progressbar_recycler_view.setLayoutManager(linearLayoutManager);
        progressBarAdapter = new PickUpProgressBarAdapter(this, upDateStatus);
        prewarehouseProgressBarAdapter = new PrewarehouseProgressBarAdapter(this, upDateStatus);
        if (isWrCust != null && isWrCust.equalsIgnoreCase("")) {
            progressbar_recycler_view.setAdapter(prewarehouseProgressBarAdapter);
        }
        else{
            progressbar_recycler_view.setAdapter(progressBarAdapter);
        }

        // Both detectors are fed from onTouchEvent. Taps are routed to onTap, and pinch gestures
        // end in a camera zoom.
        gestureDetector = new GestureDetector(this, new CaptureGestureListener());
        scaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());
    }

    /**
     * Plays the slide-out animation for the closing activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    /**
     * Asks the backend for the order's items ("SelectforPickList"). The progress indicator stays
     * up until the listener's dismissProgress runs for reply 209 or for a failure.
     */
    private void getBookingItemDetails() {
        showProgress();
        PostData postData = new PostData("SelectforPickList", this);
        postData.put("IdOrder", getIntent().getStringExtra(ORDER_ID));
        new ApiRequest(this, apiResponseListener).request(209, postData);
    }

    /**
     * Reports the device position for this order with the message "Pickedup", using orderId as
     * TransactionId. It is called from the upload-success handler just before finish(). The
     * listener's case 245 does nothing beyond hiding the progress indicator.
     */
    private void getpickuporderLoccation(String latitudevalue, String longitudevalue) {
        PostData postData = new PostData("", this);
        postData.put("deviceToken", SharedPrefUtils.getDeviceToken(this));
        postData.put("Latitude", latitudevalue);
        postData.put("EmpID", SharedPrefUtils.getString(this, "CustId", ""));
        postData.put("Key", "123456");
        postData.put("RecordType", "newrecord");
        postData.put("TransactionId", orderId);
        postData.put("DeviceType", "Android");
        postData.put("Message", "Pickedup");
        postData.put("Longitude", longitudevalue);
        new ApiRequest(this, apiResponseListener)
                .request(245, postData);
        showProgress();
    }


    /**
     * Handles the back button and scan_complete. scan_complete first needs at least one scanned
     * label. A special customer with the box ticked uploads the picked list. Without a tick, an
     * empty wrCust converts the warehouse booking and any other value uploads the picked list. For
     * other customers this button does nothing further, since their uploads start from the
     * PRO-number dialog.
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
                        DDAlerts.showAlert(ReceiveBarcodeActivity_New.this, "Please Scan Barcodes",
                                getString(R.string.ok));
                    } else {
                        if (isSpecialCustomer) {
                            if (checkBox.isChecked()) {
                                uploadPickedScanList();
                            } else {
                                if (scanedList.isEmpty()) {
                                    DDAlerts.showAlert(ReceiveBarcodeActivity_New.this, "Please Scan Barcodes",
                                            getString(R.string.ok));
                                } else {
                                    if (isWrCust != null && isWrCust.equalsIgnoreCase("")) {
                                        getWRBookingItemDetails();
                                    } else {
                                        uploadPickedScanList();
                                    }

                                }
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Converts the booking with command "ConvertBillPentobillForm", using the user id as
     * opcreated. No scanned labels are sent. Its reply is handled as request 242.
     */
    private void getWRBookingItemDetails() {
        PostData postData = new PostData();
        postData.put("IdOrder", getIntent().getStringExtra(ORDER_ID));
        postData.put("opcreated", "" + SharedPrefUtils.getUserId(ReceiveBarcodeActivity_New.this));
        postData.put("commandType", "ConvertBillPentobillForm");
        new ApiRequest(this, apiResponseListener).request(242, postData);
        showProgress();
    }

    /**
     * One listener serves every request made here, and the id passed to request() selects the
     * case. Every server-driven close reports RESULT_CANCELED. Only onTap returns a different
     * result code.
     */
    ApiResponseListener apiResponseListener = new ApiResponseListener() {
        @Override
        public void onResponseSuccess(boolean isSuccessfullResponse, JSONObject response, int id) {
            dismissProgress();
            if (isSuccessfullResponse) {
                switch (id) {
                    // booking items loaded
                    case 209:
                        // Replaces data on each 209 reply. Progress and barCodesList are filled
                        // only in the special-customer flow, so barCodesList stays empty for other
                        // customers.
                        data = new Gson().fromJson(response.optJSONObject("data").toString(),
                                PickUpDetails.class);
                        if (isSpecialCustomer) {
                            updateProgressAdapters();
                            // A booking with no items is reported and the activity closes once the
                            // alert is acknowledged.
                            if (barCodesList.isEmpty()) {
                                DDAlerts.showAlert(ReceiveBarcodeActivity_New.this,
                                        "No items to scan.", getString(R.string.ok),
                                        new DDAlerts.AlertListener() {
                                            @Override
                                            public void onClick(int which) {
                                                setResult(Activity.RESULT_CANCELED);
                                                finish();
                                            }
                                        });
                            }
                        }
                        break;
                    // scan list uploaded
                    case 208:
                    case 210:
                        DDAlerts.showAlert(ReceiveBarcodeActivity_New.this,
                                "Scan items uploaded successfully.", getString(R.string.ok),
                                new DDAlerts.AlertListener() {
                                    @Override
                                    public void onClick(int which) {

                                        gpsTracker = new GPSTracker(getApplicationContext(), ReceiveBarcodeActivity_New.this);
                                        if (gpsTracker.canGetLocation()) {

                                            stringLatitude = String.valueOf(gpsTracker.getLatitude());
                                            Log.e("stringLatitude", stringLatitude);
                                            stringLongitude = String.valueOf(gpsTracker.getLongitude());
                                            getpickuporderLoccation(stringLatitude, stringLongitude);

                                        } else {
                                            gpsTracker.showSettingsAlert();
                                        }
                                        setResult(Activity.RESULT_CANCELED);
                                        finish();
                                    }
                                });
                        break;
                    // warehouse booking converted
                    case 242:
                        DDAlerts.showAlert(ReceiveBarcodeActivity_New.this,
                                "Scan items uploaded successfully.", getString(R.string.ok),
                                new DDAlerts.AlertListener() {
                                    @Override
                                    public void onClick(int which) {
                                        setResult(Activity.RESULT_CANCELED);
                                        finish();
                                    }
                                });
                        break;
                    // pickup location sent
                    case 245:
                        break;
                }
            } else if (response.optString("ResposeCode").equalsIgnoreCase("103")) {
                Toast toast = Toast.makeText(getApplicationContext(), "We could n’t find product that matches this barcode", Toast.LENGTH_SHORT);
                toast.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        toast.cancel();
                    }
                }, 1000);
                LogUtils.e("show alert");
            } else {
                DDAlerts.showAlert(ReceiveBarcodeActivity_New.this, response.optString("Description"),
                        getString(R.string.ok), new DDAlerts.AlertListener() {
                            @Override
                            public void onClick(int which) {
                                setResult(Activity.RESULT_CANCELED);
                                finish();
                            }
                        });
            }
        }

        @Override
        public void onResponseFailed(String response, int id) {
            dismissProgress();
        }
    };

    /**
     * Requests the camera permission at once when no rationale is needed. Otherwise it shows an
     * indefinite Snackbar, and either its action or a tap on the top layout repeats the request
     * with code 2.
     */
    private void requestCameraPermission() {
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

    private GestureDetector gestureDetector;

    /**
     * Both detectors are called before the results are combined, so each sees every event.
     * Combining them directly with || would skip the gesture detector whenever scaling reported
     * true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean b = scaleGestureDetector.onTouchEvent(e);

        boolean c = gestureDetector.onTouchEvent(e);

        return b || c || super.onTouchEvent(e);
    }

    /**
     * Builds the detector pipeline. Each tracked barcode gets its own tracker from the factory,
     * and the factory sends detections to callback. The camera source is then wrapped around the
     * detector. mCameraSource stays null until this runs, and startCameraSource skips the preview
     * while it is null.
     */
    private void createCameraSource(boolean autoFocus, boolean useFlash) {
        Context context = getApplicationContext();

        // A barcode detector is created to track barcodes.  An associated multi-processor instance
        // is set to receive the barcode detection results, track the barcodes, and maintain
        // graphics for each barcode on screen.  The factory is used by the multi-processor to
        // create a separate tracker instance for each barcode.
        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(context).build();
        BarcodeTrackerFactory barcodeFactory = new BarcodeTrackerFactory(mGraphicOverlay);
        barcodeFactory.setHandler(callback);
        barcodeDetector.setProcessor(
                new MultiProcessor.Builder<>(barcodeFactory).build());

        if (!barcodeDetector.isOperational()) {
            // isOperational() can be used to check if the required native libraries are currently
            // available.  The detectors will automatically become operational once the library
            // downloads complete on device.
            Log.w(TAG, "Detector dependencies are not yet available.");

            // Check for low storage.  If there is low storage, the native library will not be
            // downloaded, so detection will not become operational.
            IntentFilter lowstorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            // Passing a null receiver returns the current sticky broadcast, if any. A non-null
            // result means the low-storage condition is in effect.
            boolean hasLowStorage = registerReceiver(null, lowstorageFilter) != null;

            if (hasLowStorage) {
                Toast.makeText(this, R.string.low_storage_error, Toast.LENGTH_LONG).show();
                Log.w(TAG, getString(R.string.low_storage_error));
            }
        }

        // Creates the camera with a high preview resolution so that small barcodes can be detected.
        CameraSource.Builder builder = new CameraSource.Builder(getApplicationContext(), barcodeDetector)
                .setFacing(Camera.CameraInfo.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(1000, 5200)
                .setRequestedFps(15.0f);

        // focus modes are only set from API 14 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // A null focus mode is passed when autoFocus is false.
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
        // Starts the preview if the camera source exists, and clears any shown notification with
        // id 1200.
        super.onResume();
        startCameraSource();
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(1200);
    }

    /**
     * Stops the camera.
     */
    @Override
    protected void onPause() {
        // Only the preview is stopped here. The camera source is kept so onResume can restart it.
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
        // Releases the preview, which ends the camera and detector pipeline it was started with.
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
        // Only the camera request code is handled here. Location requests (code 1) go to the
        // superclass.
        if (requestCode != RC_HANDLE_CAMERA_PERM) {
            Log.d(TAG, "Got unexpected permission result: " + requestCode);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // On grant, the source is built from the intent's AutoFocus and UseFlash extras, as
        // initViews does. An empty result array counts as a denial.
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

        // Denial ends the screen, because scanning needs the camera. The dialog's OK button calls
        // finish().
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

    //--------------------------------------------------------------------------------------------
    // Camera Source Preview
    //--------------------------------------------------------------------------------------------

    /**
     * Starts or restarts the camera source, if it exists.  If the camera source doesn't exist yet
     * (e.g., because onResume was called before the camera source was created), this will be called
     * again when the camera source is created.
     */
    private void startCameraSource() throws SecurityException {
        // check that the device has play services available.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                getApplicationContext());
        // A missing or outdated Play Services install shows the platform error dialog, but
        // execution still continues to the preview start below.
        if (code != ConnectionResult.SUCCESS) {
            Dialog dlg =
                    GoogleApiAvailability.getInstance().getErrorDialog(this, code, RC_HANDLE_GMS);
            dlg.show();
        }

        if (mCameraSource != null) {
            try {
                // If the preview cannot start, the source is released and nulled, so later resumes
                // skip it until createCameraSource runs again.
                mPreview.start(mCameraSource, mGraphicOverlay);
            } catch (IOException e) {
                Log.e(TAG, "Unable to start camera source.", e);
                mCameraSource.release();
                mCameraSource = null;
            }
        }
    }

    /**
     * Converts a screen touch into overlay coordinates by subtracting the overlay's screen offset
     * and dividing by its scale factors. For example, rawX 540 with the overlay at x 0 and a width
     * factor of 2.0 gives x 270. The first box containing the point wins. Otherwise the barcode
     * whose centre is nearest, by squared distance, is chosen. Any choice is returned as the
     * activity result and the activity finishes. With no graphics on screen it returns false.
     */
    private boolean onTap(float rawX, float rawY) {
        int[] location = new int[2];
        mGraphicOverlay.getLocationOnScreen(location);
        float x = (rawX - location[0]) / mGraphicOverlay.getWidthScaleFactor();
        float y = (rawY - location[1]) / mGraphicOverlay.getHeightScaleFactor();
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
     * Values collected from the PRO-number dialog and read by uploadScanList(String). proNumber
     * stays "" unless the dialog's second button is used.
     */
    private String proNumber = "", quantityNumber = "", notesStr = "";

    /**
     * Handles one new label. Special customers accept the order ID, which marks every item, or a
     * known item label, which marks that item. Unknown labels get a short toast. For other
     * customers only the order ID label opens the PRO-number dialog, and any other label gets an
     * alert.
     */
    private boolean scanFinished(Barcode barcode) {
        // Before the booking arrives, labels are ignored. displayValue is reset so the same label
        // is accepted once data exists.
        if (data == null) {
            displayValue = "";
            return false;
        }
        displayValue = barcode.displayValue;
        // The order ID is matched ignoring case. updateScanStatus's order-ID branch then marks
        // every item.
        if (isSpecialCustomer && data.getOrderID().equalsIgnoreCase(displayValue)) {
            updateScanStatus();
            scanedList.add(displayValue);
            // updateScanStatus has already recomputed the scanned count, so equal strings mean
            // every item is picked.
            if (data.getScanedCount().equals(data.getTotalCount())) {
                DDAlerts.showAlert(this,
                        "All items scan successfully completed.", getString(R.string.ok));
            }
        } else if (isSpecialCustomer) {
            // displayValue stays set here, so the callback keeps dropping this label until another
            // value is read.
            if (barCodesList.isEmpty()) {
                return false;
            }
            if (isBoookingHasItem(barcode.displayValue)) {
                updateScanStatus();
                scanedList.add(displayValue);
                if (data.getScanedCount().equals(data.getTotalCount())) {
                    DDAlerts.showAlert(this,
                            "All items scan successfully completed.", getString(R.string.ok));
                }
            } else {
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
        } else {
            if (getIntent().getStringExtra(ORDER_ID).equalsIgnoreCase(displayValue)) {
                // The formatted string becomes the dialog's quantity caption, and the raw total is
                // the quantity shown by default.
                totalQuant = String.format(getString(R.string.quantity1), data.getTotalCount());
                totalCount = data.getTotalCount();
                DDAlerts.showPRONumberAlert(ReceiveBarcodeActivity_New.this, "PRO Number", "", totalQuant, String.valueOf(data.getTotalCount()), "Quantity Update", "Both", "", new DDAlerts.CustomAlertListener1() {
                    @Override
                    public void onCustomClick(int which, String proNumberStr, String selectedChoice, String quantityStr, String notes) {

                        // which 0 uploads without a PRO number, and which 1 requires one. In the
                        // confirmation alerts the buttons are ordered CANCEL, YES, so which 0
                        // there means cancel and only unticks the checkbox. For example, with a
                        // total of "5" and an entered "3", YES sets totalCount to "3", and the
                        // upload sends Quantity "3".
                        switch (which) {
                            case 0:

                                // The quantity check is posted 500 ms later, so the confirmation
                                // opens after the dialog's click handling. Entering the same total
                                // uploads without asking.
                                if (proNumberStr.isEmpty() && !quantityStr.isEmpty()) {

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!totalCount.equals(quantityStr)) {

                                                DDAlerts.showAlert(ReceiveBarcodeActivity_New.this, "Are You sure want to change Quantity?", "CANCEL", "YES", new DDAlerts.AlertListener() {
                                                    @Override
                                                    public void onClick(int which) {


                                                        switch (which) {
                                                            case 0:
                                                                checkBox.setChecked(false);

                                                                break;

                                                            case 1:
                                                                proNumber = "";
                                                                quantityNumber = quantityStr;
                                                                notesStr = notes;
                                                                totalCount = quantityNumber;
                                                                uploadScanList(displayValue);
                                                                break;
                                                        }
                                                    }
                                                });


                                            } else {
                                                proNumber = "";
                                                quantityNumber = quantityStr;
                                                notesStr = notes;
                                                totalCount = quantityNumber;
                                                uploadScanList(displayValue);
                                            }
                                        }
                                    }, 500);
                                } else if (!proNumberStr.isEmpty() && !quantityStr.isEmpty()) {
                                    proNumber = "";
                                    quantityNumber = quantityStr;
                                    notesStr = notes;
                                    totalCount = quantityNumber;
                                    uploadScanList(displayValue);
                                } else {
                                    // With the quantity left empty, totalCount keeps the booking
                                    // total, and that total is what uploadScanList sends.
                                    quantityNumber = "";
                                    proNumber = "";
                                    notesStr = notes;
                                    uploadScanList(displayValue);
                                }
                                break;

                            case 1:
                                proNumber = proNumberStr;
                                quantityNumber = quantityStr;
                                notesStr = notes;
                                // An empty PRO number does not upload. Clearing displayValue on OK
                                // lets the order label be scanned again to reopen the dialog.
                                if (proNumber.isEmpty()) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            DDAlerts.showAlert(ReceiveBarcodeActivity_New.this, "Requesting the PRO-Number", getString(R.string.ok), new DDAlerts.AlertListener() {
                                                @Override
                                                public void onClick(int which) {
                                                    displayValue = "";
                                                }
                                            });
                                        }
                                    }, 500);
                                } else if (!totalCount.equals(quantityStr)) {

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // An empty quantity field still differs from the
                                            // total, so it reaches this point and uploads the
                                            // unchanged totalCount.
                                            if (quantityNumber.isEmpty()) {
                                                uploadScanList(displayValue);
                                            } else {
                                                DDAlerts.showAlert(ReceiveBarcodeActivity_New.this, "Are You sure want to change Quantity?", "CANCEL", "YES", new DDAlerts.AlertListener() {
                                                    @Override
                                                    public void onClick(int which) {
                                                        switch (which) {
                                                            case 0:
                                                                checkBox.setChecked(false);

                                                                break;

                                                            case 1:
                                                                totalCount = quantityNumber;
                                                                uploadScanList(displayValue);
                                                                break;
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }, 500);
                                } else {
                                    uploadScanList(displayValue);
                                }
                                break;
                        }
                    }
                });
            } else {
                DDAlerts.showAlert(this, "We could n’t find product that matches this barcode",
                        getString(R.string.ok));
            }
        }
        // Logs both the display and raw forms of every label that reached this point.
        Log.e(BarcodeGraphic.class.getSimpleName(), displayValue + "\t" + barcode.rawValue);
        return false;
    }

    /**
     * Called from the checkbox. For special customers it marks every item while the box is ticked,
     * then checks completion 200 ms later. For others it opens the same PRO-number dialog as
     * scanFinished, but uploads under the booking's own order ID, and its third button (which 2)
     * closes the dialog and unticks the box. The non-special path reads data directly, so the
     * booking must already be loaded.
     */
    private boolean scanFinished1() {
        if (isSpecialCustomer) {
            updateScanStatus();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs after a 200 ms delay, by which time updateScanStatus has already
                    // updated the counts.
                    if (data.getScanedCount().equals(data.getTotalCount())) {
                        DDAlerts.showAlert(ReceiveBarcodeActivity_New.this,
                                "All items scan successfully completed.",
                                getString(R.string.ok));
                    }
                }
            }, 200);
        } else {
            if (checkBox.isChecked()) {
                totalQuant = String.format(getString(R.string.quantity1), data.getTotalCount());
                totalCount = data.getTotalCount();
                // Captured once, so every upload from this dialog uses the order ID that came with
                // the booking details.
                final String orderID = data.getOrderID();
                DDAlerts.showPRONumberAlert(ReceiveBarcodeActivity_New.this, "PRO Number", "", totalQuant, String.valueOf(data.getTotalCount()), "Quantity Update", "Both", "", new DDAlerts.CustomAlertListener1() {

                    @Override
                    public void onCustomClick(int which, String proNumberStr, String selectedChoice, String quantityStr, String notes) {

                        switch (which) {
                            case 0:

                                if (proNumberStr.isEmpty() && !quantityStr.isEmpty()) {

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!totalCount.equals(quantityStr)) {

                                                DDAlerts.showAlert(ReceiveBarcodeActivity_New.this, "Are You sure want to change Quantity?", "CANCEL", "YES", new DDAlerts.AlertListener() {
                                                    @Override
                                                    public void onClick(int which) {


                                                        switch (which) {
                                                            case 0:
                                                                checkBox.setChecked(false);

                                                                break;

                                                            case 1:
                                                                proNumber = "";
                                                                quantityNumber = quantityStr;
                                                                notesStr = notes;
                                                                totalCount = quantityNumber;
                                                                uploadScanList(orderID);
                                                                break;
                                                        }
                                                    }
                                                });

                                            } else {
                                                proNumber = "";
                                                quantityNumber = quantityStr;
                                                notesStr = notes;
                                                totalCount = quantityNumber;
                                                uploadScanList(orderID);
                                            }
                                        }
                                    }, 500);
                                } else if (!proNumberStr.isEmpty() && !quantityStr.isEmpty()) {
                                    proNumber = "";
                                    quantityNumber = quantityStr;
                                    notesStr = notes;
                                    totalCount = quantityNumber;
                                    uploadScanList(orderID);
                                } else {
                                    quantityNumber = "";
                                    proNumber = "";
                                    notesStr = notes;
                                    uploadScanList(orderID);
                                }
                                break;

                            case 1:
                                proNumber = proNumberStr;
                                quantityNumber = quantityStr;
                                notesStr = notes;
                                if (proNumber.isEmpty()) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            DDAlerts.showAlert(ReceiveBarcodeActivity_New.this, "Requesting the PRO-Number", getString(R.string.ok), new DDAlerts.AlertListener() {
                                                @Override
                                                public void onClick(int which) {
                                                    // Unticking here means the dialog must be reopened
                                                    // from the checkbox, unlike the scan path, which
                                                    // only clears displayValue.
                                                    displayValue = "";
                                                    checkBox.setChecked(false);
                                                }
                                            });
                                        }
                                    }, 500);
                                } else if (!totalCount.equals(quantityStr)) {

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (quantityNumber.isEmpty()) {
                                                uploadScanList(orderID);
                                            } else {
                                                DDAlerts.showAlert(ReceiveBarcodeActivity_New.this, "Are You sure want to change Quantity?", "CANCEL", "YES", new DDAlerts.AlertListener() {
                                                    @Override
                                                    public void onClick(int which) {
                                                        switch (which) {
                                                            case 0:
                                                                checkBox.setChecked(false);

                                                                break;

                                                            case 1:
                                                                totalCount = quantityNumber;
                                                                uploadScanList(orderID);
                                                                break;
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }, 500);
                                } else {
                                    uploadScanList(orderID);
                                }
                                break;

                            case 2:
                                DDAlerts.dismiss();
                                checkBox.setChecked(false);
                                break;


                        }
                    }
                });
            } else {
                DDAlerts.showAlert(this, "We could n’t find product that matches this barcode",
                        getString(R.string.ok));
            }
        }
        return false;
    }

    /**
     * Applies the current scan to data's items. A ticked box, or a label equal to the order ID,
     * marks every item and adds every known label to scanedList. An item label marks only its own
     * item, provided it is not already picked. The +1 to the scanned count is then replaced by
     * calculateProgress inside updateProgressAdapters. A rescan of a picked item changes nothing
     * here.
     */
    private void updateScanStatus() {
        for (Item item : data.getPickupdata()) {
            if (checkBox.isChecked() && (item.getStatus() == null || !item.getStatus()
                    .equalsIgnoreCase(upDateStatus))) {
                // This local list shadows the data field. The field is reached through this.data,
                // while the second branch's data still means the field.
                List<Item> data = this.data.getPickupdata();

                for (int i = 0; i < barCodesList.size(); i++) {
                    scanedList.add(barCodesList.get(i).getItem());
                }

                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setStatus(upDateStatus);
                }
                this.data.setScanedCount(String.valueOf(AppUtils.parseInt(this.data.getScanedCount()) + 1));

                // There is no break in this branch. Every item is now picked, so no later
                // iteration can match any branch.
                updateProgressAdapters();
            } else if (item.getItem().equalsIgnoreCase(displayValue) && (item.getStatus() == null || !item.getStatus().equalsIgnoreCase(upDateStatus))) {
                item.setStatus(upDateStatus);

                this.data.setScanedCount(String.valueOf(AppUtils.parseInt(data.getScanedCount()) + 1));

                updateProgressAdapters();
                break;
            } else if (data.getOrderID().equalsIgnoreCase(displayValue) && (item.getStatus() == null || !item.getStatus().equalsIgnoreCase(upDateStatus))) {
                List<Item> data = this.data.getPickupdata();

                for (int i = 0; i < barCodesList.size(); i++) {
                    scanedList.add(barCodesList.get(i).getItem());
                }

                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setStatus(upDateStatus);
                }
                this.data.setScanedCount(String.valueOf(AppUtils.parseInt(this.data.getScanedCount()) + 1));

                updateProgressAdapters();
                break;
            }
        }
    }


    /**
     * Case-insensitive linear search of barCodesList for a label. Each checked item is logged.
     */
    private boolean isBoookingHasItem(final String displayValue) {
        Predicate<Item> predicate = new Predicate<Item>() {
            @Override
            public boolean test(Item data) {
                return data.getItem().equalsIgnoreCase(displayValue);
            }
        };

        for (Item data : barCodesList) {
            LogUtils.e("data" + data.getItem());
            if (predicate.test(data)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Chooses "ConvertBillPentobillForm" when the intent's order ID contains "SI", otherwise
     * "ConvertPickuptobillForm". The reply is handled as request 208, like the single-argument
     * overload.
     */
    public void uploadScanList(String orderId, String proNo, String quantity) {

        String commandType = getIntent().getStringExtra(ORDER_ID).contains("SI") ? "ConvertBillPentobillForm" : "ConvertPickuptobillForm";
        PostData postData = new PostData(commandType);
        postData.put("IdOrder", orderId);
        postData.put("barcodescan", getScanedList());
        postData.put("opcreated", "" + SharedPrefUtils.getCustomerId(ReceiveBarcodeActivity_New.this));
        postData.put("proNumber", proNo);
        postData.put("Quantity", quantity);

        new ApiRequest(this, apiResponseListener).request(208, postData);
        showProgress();
    }

    /**
     * Uploads using the fields set by the PRO-number dialog. Quantity is totalCount, so an empty
     * quantity entry sends the booking total. A ticked box sends an empty barcode list.
     */
    public void uploadScanList(String orderId) {
        String commandType = getIntent().getStringExtra(ORDER_ID).contains("SI") ? "ConvertBillPentobillForm" : "ConvertPickuptobillForm";
        PostData postData = new PostData(commandType);
        postData.put("IdOrder", orderId);
        if (checkBox.isChecked()) {
            postData.put("barcodescan", "");

        } else {
            postData.put("barcodescan", getScanedList());
        }
        postData.put("opcreated", "" + SharedPrefUtils.getCustomerId(ReceiveBarcodeActivity_New.this));
        postData.put("proNumber", proNumber);
        postData.put("Quantity", totalCount);
        postData.put("notes", notesStr);
        // The CompanyId parameter is filled from the preference stored under "CompanyName".
        postData.put("CompanyId", SharedPrefUtils.getString(ReceiveBarcodeActivity_New.this, "CompanyName", ""));
        new ApiRequest(this, apiResponseListener).request(208, postData);
        showProgress();
    }


    /**
     * Sets the pickup status for the order (request 210). A ticked box sends every booking label,
     * and otherwise only the scanned ones are sent.
     */
    private void uploadPickedScanList() {
        PostData postData = new PostData();
        postData.put("IdOrder", getIntent().getStringExtra(ORDER_ID));
        if (checkBox.isChecked()) {
            postData.put("barcodescan", getlabelsWOscan());
        } else {
            postData.put("barcodescan", getScanedList());
        }
        postData.put("status", "Pickedup");
        postData.put("idrole", SharedPrefUtils.getUserRole(ReceiveBarcodeActivity_New.this));
        postData.put("branchCode", SharedPrefUtils.getBranchCode(this));
        postData.put("opcreated", "" + SharedPrefUtils.getUserId(ReceiveBarcodeActivity_New.this));
        postData.put("commandType", "UpdateStatusforPickupCargo");
        new ApiRequest(this, apiResponseListener).request(210, postData);
        showProgress();
    }


    /**
     * Joins scanned labels with a comma after each one, so {"A","B"} gives "A,B,". HashSet order
     * is unspecified, so the sequence can vary. An empty set gives "".
     */
    private String getScanedList() {
        StringBuilder strBuilder = new StringBuilder();
        if (scanedList.isEmpty()) {
            return "";
        }
        Iterator<String> it = scanedList.iterator();
        while (it.hasNext()) {
            strBuilder.append(it.next());
            strBuilder.append(",");
        }
        return strBuilder.toString();
    }

    /**
     * Lists every booking label in item order, each followed by a comma. An empty item list gives
     * "". It reads data, so the booking must already be loaded.
     */
    private String getlabelsWOscan() {
        StringBuilder strBuilder = new StringBuilder();
        List<Item> itemList = data.getPickupdata();
        for (int i = 0; i < itemList.size(); i++) {
            strBuilder.append(itemList.get(i).getItem());
            strBuilder.append(",");
        }
        return strBuilder.toString();
    }

    /**
     * Recounts picked items and feeds the attached adapter, which is the one initViews chose from
     * the same wrCust test. The pre-warehouse adapter also receives the whole details object.
     * barCodesList is rebuilt afterwards as a new list of the same Item objects.
     */
    private void updateProgressAdapters() {
        calculateProgress(data);
        if (isWrCust != null && isWrCust.isEmpty()) {
            prewarehouseProgressBarAdapter.setData(data.getPickupdata());
            prewarehouseProgressBarAdapter.setData1(data);
        } else {
            progressBarAdapter.setData(data.getPickupdata());
        }
        barCodesList = new ArrayList<>(data.getPickupdata());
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
            // Returning false makes the detector keep accumulating, so the factor read in
            // onScaleEnd spans the whole pinch.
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
            // Accepts every pinch, whatever its focal point.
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
            // The zoom is applied once per pinch, when it ends. It is skipped when no camera
            // source exists.
            if (mCameraSource != null) {
                mCameraSource.doZoom(detector.getScaleFactor());
            }
        }
    }

    private class CaptureGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A confirmed single tap near a barcode ends the activity through onTap. Other taps
            // fall through to the default handler.
            return onTap(e.getRawX(), e.getRawY()) || super.onSingleTapConfirmed(e);
        }
    }

    /**
     * Reads the last GPS fix into the latitude and longitude strings, requesting fine location
     * when neither location permission is held. With no fix it shows a toast and leaves both
     * strings unchanged.
     */
    private void getLocation() {
        if (ActivityCompat.checkSelfPermission(ReceiveBarcodeActivity_New.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ReceiveBarcodeActivity_New.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ReceiveBarcodeActivity_New.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            if (location != null) {
                double lattitudevalue = location.getLatitude();
                double Longitudevalue = location.getLongitude();

                latitude = String.valueOf(lattitudevalue);
                longitude = String.valueOf(Longitudevalue);

                Log.e("Your Location:", latitude);

            } else {
                Toast.makeText(ReceiveBarcodeActivity_New.this, "Unable to find location.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Non-cancellable prompt whose Yes button opens the system location settings and whose No
     * button closes it.
     */
    private void OnGPS() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(ReceiveBarcodeActivity_New.this);
        builder.setMessage("Enable GPS").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Counts items whose status equals upDateStatus, ignoring case, and stores the count as a
     * string. For example, five items with two marked "PICKEDUP" give "2". Items with a null
     * status are not counted.
     */
    private void calculateProgress(PickUpDetails data) {
        int scanedCount = 0;
        for (Item item : data.getPickupdata()) {
            if (item.getStatus() != null && item.getStatus().equalsIgnoreCase(upDateStatus)) {
                scanedCount++;
            }
        }
        data.setScanedCount(String.valueOf(scanedCount));


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items to the menu.
        return true;
    }


}
