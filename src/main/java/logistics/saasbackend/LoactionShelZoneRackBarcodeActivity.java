/*
 * Runs a camera barcode scanner for warehouse and booking work. Each detected code arrives through
 * a Handler callback and is ignored if it repeats the last accepted value. Depending on the
 * scanitem extra, the value is either returned to the caller at once or looked up on the server as
 * a warehouse, location, zone, rack or shelve id, and the resulting item locations go back in the
 * result intent. A second path loads a booking's bills and items, marks items scanned in place,
 * feeds per-bill counters to a horizontal progress list, and uploads the collected item codes as
 * one comma-separated string. The camera source is built once permission is held, started in
 * onResume, stopped in onPause and released in onDestroy.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Results reach the caller through setResult: RESULT_OK with scan extras, RESULT_CANCELED after an
 * upload or an empty booking, or CommonStatusCodes.SUCCESS with a Barcode when a code is tapped.
 */
public class LoactionShelZoneRackBarcodeActivity extends BaseActivity {
	/**
	 * Request code for the Google Play services error dialog.
	 */
	private static final int RC_HANDLE_GMS = 9001;
	/**
	 * Request code for the camera permission; onRequestPermissionsResult passes results carrying
	 * any other code to the superclass.
	 */
	private static final int RC_HANDLE_CAMERA_PERM = 2;
	private static final String TAG = "Barcode-reader";
	/**
	 * Extra key under which onTap returns the chosen Barcode object.
	 */
	public static final String BarcodeObject = "Barcode";
	/**
	 * Extra holding the booking id; sent as IdAwbMstr when loading items and in the form upload,
	 * and as ScanId in the JSON upload.
	 */
	public static final String BOOKING_ID="BookingID";
	public final static String CARGO_ID="CargoID";
	public final static String WTUNIT="Wtunits";
	public final static String DIMUNIT="Dimunits";
	public final static String DESTINATION="Destination";
	public final static String SOURCE="Source";
	public final static String DESTINATIONHUB="DestinationHub";
	public final static String PACKINGLIST="packingList";
	public final static String SHIPMENT_TYPE="ShipmentType";
	public static final String STATUS = "Status";
	/**
	 * Null until createCameraSource runs, and set back to null if starting the preview fails.
	 */
	private CameraSource mCameraSource;
	private CameraSourcePreview mPreview;
	private GraphicOverlay<BarcodeGraphic> mGraphicOverlay;
	private GestureDetector gestureDetector;
	private ScaleGestureDetector scaleGestureDetector;
	private ProgressBarAdapter progressBarAdapter;
	/**
	 * Booking data parsed from the request 201 reply; its bookings, bills and items are updated in
	 * place as scans come in.
	 */
	private Data data;
	/**
	 * Keys of boolean launch extras read before the camera source is built; AutoFocus true selects
	 * continuous-picture focus.
	 */
	public final static String AutoFocus = "AutoFocus";
	public final static String UseFlash = "UseFlash";
	/**
	 * Flat list of every item across all bookings and bills, rebuilt by getAllBarCodes at the end
	 * of each progress refresh.
	 */
	private ArrayList<DatabillItem> barCodesList = new ArrayList<>();
	/**
	 * Item codes marked as scanned; as a set it holds each code once, however often it is scanned,
	 * and it is joined for upload by getScanedList.
	 */
	private Set<String> scanedList = new HashSet<>();
	/**
	 * Status written into items as they are scanned and sent with uploads; an item whose status
	 * already equals it is reported as already scanned.
	 */
	private String upDateStatus;
	private RecyclerView progressbar_recycler_view;
	/**
	 * Scroll bookkeeping for the progress list, written by its scroll listener.
	 */
	int visibleItemCount, totalItemCount, pastVisiblesItems;
	/**
	 * Kept in a field so the delayed cancel in showCustomAlert can reach the toast.
	 */
	private Toast toast;

	/**
	 * Bills and bookings matched by earlier scans; they last for the whole activity, so each
	 * refresh keeps previously matched bills at the front of the progress list.
	 */
	private Set<Databill> databills2 = new LinkedHashSet<>();
	private Set<BookingDetailsModel> inhdataset = new LinkedHashSet<>();
	private List<DatabillItem> databillItem1;
	/**
	 * Inhouse id and bill number of the last item matched in updateProgressAdapters; idBillwrno
	 * decides which bill moves forward.
	 */
	private String idInh;
	private String idBillwrno;
	private TextView pickedloadedview;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.barcode_capture);
		Toolbar toolbar = (Toolbar) (findViewById(R.id.toolbar));
		setSupportActionBar(toolbar);
		// initViews must run before the Snackbar below, because it assigns mGraphicOverlay, the
		// Snackbar's anchor view.
		initViews();
		TextView statusView = (TextView) findViewById(R.id.status_view);
		// The status text is filled from upDateStatus, but the view is hidden straight after.
		statusView.setText(String.format(getString(R.string.staus_list), upDateStatus));
		statusView.setVisibility(View.GONE);
		Snackbar.make(mGraphicOverlay, "Tap to capture. Pinch/Stretch to zoom", Snackbar.LENGTH_LONG).show();

		// Spinner offering the two choices Picked and Loaded through ItemLoadPickedAdapter.
		Spinner sp_spinner2 = (Spinner) findViewById(R.id.picked_loaded);
		ArrayList<String> itemlist=new ArrayList<>();
		itemlist.add("Picked");
		itemlist.add("Loaded");
		ItemLoadPickedAdapter pickedLoadedAdapter=new ItemLoadPickedAdapter(this,itemlist);
		sp_spinner2.setAdapter(pickedLoadedAdapter);
		sp_spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		// Both buttons share onClickListener, which dispatches on the view id.
		findViewById(R.id.back).setOnClickListener(onClickListener);
		findViewById(R.id.scan_complete).setOnClickListener(onClickListener);
	}

	/**
	 * Binds the preview and the overlay. It builds the camera source now if permission is already
	 * held; otherwise it asks for permission, and the source is built in
	 * onRequestPermissionsResult. It then sets up the horizontal progress list and the tap and
	 * pinch detectors that onTouchEvent feeds.
	 */
	private void initViews() {
		mPreview = (CameraSourcePreview) findViewById(R.id.preview);
		mGraphicOverlay = (GraphicOverlay) findViewById(R.id.graphicOverlay);
		// read parameters from the intent used to launch the activity.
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

		progressbar_recycler_view = (RecyclerView) findViewById(R.id.progressbar_recycler_view);
		progressbar_recycler_view.setVisibility(View.GONE);
		LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		// When the first visible position plus the visible count reaches the total, the end of the
		// list is in view and a log line is written.
		progressbar_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

				if (dy > 0) //check for scroll down
				{
					visibleItemCount = horizontalLayoutManagaer.getChildCount();
					totalItemCount = horizontalLayoutManagaer.getItemCount();
					pastVisiblesItems = horizontalLayoutManagaer.findFirstVisibleItemPosition();

					if (loading) {
						if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
							// loading is cleared and set again around the log, so the end check
							// fires on every later scroll that reaches the end.
							loading = false;
							Log.v("...", "Last Item Wow !");

							loading = true;
						}
					}
				}
			}
		});

		progressbar_recycler_view.setLayoutManager(horizontalLayoutManagaer);
		// The adapter starts empty; updateProgressAdapters fills it through setData1 and setData.
		progressBarAdapter = new ProgressBarAdapter(this);
		progressBarAdapter.notifyDataSetChanged();
		progressbar_recycler_view.setAdapter(progressBarAdapter);
		gestureDetector = new GestureDetector(this, new CaptureGestureListener());
		scaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());

	}




	/**
	 * Shows the custom_toast layout centred, then cancels it after one second through a Handler.
	 * The cancel reads the toast field when it runs, so it cancels whichever toast was shown last.
	 */
	public void showCustomAlert() {
		Context context = getApplicationContext();
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.custom_toast, (ViewGroup) findViewById(R.id.custom_toast_layout));
		toast = new Toast(context);
		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				toast.cancel();
			}
		}, 1000);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Applies the enter_from_left and exit_to_right animations to the closing transition.
		overridePendingTransition(R.anim.enter_from_left,R.anim.exit_to_right);
	}

	/**
	 * Handles the back and scan_complete buttons by view id.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.back:
					onBackPressed();
					break;
				case R.id.scan_complete:
					// An upload is offered only when at least one item code is in scanedList;
					// otherwise the user is told to scan first.
					if (!scanedList.isEmpty()) {
						DDAlerts.showAlert(LoactionShelZoneRackBarcodeActivity.this, "Save Scanned items", getString(R.string.ok), "Cancel", new DDAlerts.AlertListener() {
							@Override
							public void onClick(int which) {
								// Choice 0 uploads the scanned codes; choice 1 leaves the screen,
								// dropping them, since scanedList lives only in this activity.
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

					}else {
						DDAlerts.showAlert(LoactionShelZoneRackBarcodeActivity.this, "Please Scan Barcodes", getString(R.string.ok));

					}
					break;

			}
		}
	};

	/**
	 * Handles the requesting of the camera permission.  This includes
	 * showing a "Snackbar" message of why the permission is needed then
	 * sending the request.
	 */
	private void requestCameraPermission() {
		Log.w(TAG, "Camera permission is not granted. Requesting permission");

		final String[] permissions = new String[]{Manifest.permission.CAMERA};

		// When no rationale needs to be shown, the system permission dialog is requested at once.
		if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
				Manifest.permission.CAMERA)) {
			ActivityCompat.requestPermissions(this, permissions, RC_HANDLE_CAMERA_PERM);
			return;
		}

		final LoactionShelZoneRackBarcodeActivity thisActivity = this;

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ActivityCompat.requestPermissions(thisActivity, permissions,
						RC_HANDLE_CAMERA_PERM);
			}
		};


		// Until permission is granted, a tap anywhere on topLayout or on the Snackbar action sends
		// the request again.
		findViewById(R.id.topLayout).setOnClickListener(listener);
		Snackbar.make(mGraphicOverlay, R.string.permission_camera_rationale,
				Snackbar.LENGTH_INDEFINITE)
				.setAction(R.string.ok, listener)
				.show();
	}

	/**
	 * Touch event for use with the {@link ScaleGestureDetector} and {@link GestureDetector}, must be sent to both in
	 * order for gesture detection to operate.
	 *
	 * @param e MotionEvent that was captured
	 * @return <code>true</code> if one of the gesture detectors consumed the event,
	 * <code>false</code> otherwise
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Both detectors are called before the results are combined, so each sees every event;
		// writing the two calls inside one || would skip the second whenever the first returns
		// true.
		boolean b = scaleGestureDetector.onTouchEvent(e);
		boolean c = gestureDetector.onTouchEvent(e);
		return b || c || super.onTouchEvent(e);
	}

	/**
	 * Creates the camera source used for barcode detection.
	 * <p>
	 * Suppressing InlinedApi since there is a check that the minimum version is met before using
	 * the constant.
	 */
	@SuppressLint("InlinedApi")
	private void createCameraSource(boolean autoFocus, boolean useFlash) {
		Context context = getApplicationContext();

		BarcodeDetector barcodeDetector =
				new BarcodeDetector.Builder(context)
						.build();
		// set BarcodeTrackerFactory for tracking barcode continuously which passes Handler callback top this factory
		// Handler callback will be called when barcode is detected
		BarcodeTrackerFactory barcodeFactory = new BarcodeTrackerFactory(mGraphicOverlay);
		// The factory gets mGraphicOverlay for drawing and callback for reporting, so detections
		// enter the scan flow in handleMessage.
		barcodeFactory.setHandler(callback);
		//set barcodeFactory as processor
		MultiProcessor<Barcode> multiProcessor = new MultiProcessor.Builder<>(barcodeFactory).build();
		barcodeDetector.setProcessor(multiProcessor);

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
			// Registering a null receiver returns the current sticky intent for the filter, so a
			// non-null result means the low-storage broadcast is in effect.
			boolean hasLowStorage = registerReceiver(null, lowstorageFilter) != null;

			if (hasLowStorage) {
				Toast.makeText(this, R.string.low_storage_error, Toast.LENGTH_LONG).show();
				Log.w(TAG, getString(R.string.low_storage_error));
			}
		}

		// Uses the back camera at 15 frames per second with the given requested preview size.
		CameraSource.Builder builder = new CameraSource.Builder(getApplicationContext(), barcodeDetector)
				.setFacing(CameraSource.CAMERA_FACING_BACK)
				.setRequestedPreviewSize(1000, 5200)
				.setRequestedFps(15.0f);

		// Focus mode is set only on ICE_CREAM_SANDWICH and later; with autoFocus false, null is
		// passed as the mode.
		mCameraSource = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ?
				builder.setFocusMode(autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : null) : builder).build();

	}


	/**
	 * Restarts the camera.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// startCameraSource skips the camera while mCameraSource is null, for example before
		// permission is granted.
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
		releasePreview();
	}

	/**
	 * Releases the resources associated with the camera source, the associated detector, and the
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

		// Only the first result is checked, because CAMERA is the only permission requested. This
		// step only builds the source; starting it is left to startCameraSource, which onResume
		// calls.
		if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			Log.d(TAG, "Camera permission granted - initialize the camera source");
			// we have permission, so create the camerasource
			boolean autoFocus = getIntent().getBooleanExtra(AutoFocus, false);
			boolean useFlash = getIntent().getBooleanExtra(UseFlash, false);
			createCameraSource(autoFocus, useFlash);
			return;
		}

		// On denial the failure is logged, then a dialog is shown whose OK button finishes the
		// activity, since scanning needs the camera.
		Log.e(TAG, "Permission not granted: results len = " + grantResults.length +
				" Result code = " + (grantResults.length > 0 ? grantResults[0] : "(empty)"));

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
		// A missing or outdated Play services only brings up its error dialog; the camera start
		// below is still attempted.
		if (code != ConnectionResult.SUCCESS) {
			Dialog dlg =
					GoogleApiAvailability.getInstance().getErrorDialog(this, code, RC_HANDLE_GMS);
			dlg.show();
		}

		if (mCameraSource != null) {
			try {
				// On IOException the source is released and dropped, so later onResume calls skip
				// starting the camera until a new source is built.
				mPreview.start(mCameraSource, mGraphicOverlay);
			} catch (IOException e) {
				Log.e(TAG, "Unable to start camera source.", e);
				mCameraSource.release();
				mCameraSource = null;
			}
		}
	}

	/**
	 * onTap is called to capture the first Barcode property under the tap location and return it to
	 * the Initializing Activity.
	 *
	 * @param rawX - the raw position of the tap
	 * @param rawY - the raw position of the tap.
	 * @return true if the activity is ending.
	 */
	private boolean onTap(float rawX, float rawY) {
		// Find tap point in preview frame coordinates.
		int[] location = new int[2];
		mGraphicOverlay.getLocationOnScreen(location);
		// Converts screen coordinates to preview-frame coordinates. Example: overlay at screen (0,
		// 200), scale factors 2 and 2, tap at (300, 600) gives x = 150, y = 200.
		float x = (rawX - location[0]) / mGraphicOverlay.getWidthScaleFactor();
		float y = (rawY - location[1]) / mGraphicOverlay.getHeightScaleFactor();

		// Find the barcode whose center is closest to the tapped point.
		Barcode best = null;
		float bestDistance = Float.MAX_VALUE;
		for (BarcodeGraphic graphic : mGraphicOverlay.getGraphics()) {
			Barcode barcode = graphic.getBarcode();
			// A box that contains the point wins at once. Otherwise the nearest centre is kept,
			// and squared distances are enough because only their order matters.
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

		// With no graphics on the overlay, best stays null and the tap is not consumed.
		if (best != null) {
			Intent data = new Intent();
			data.putExtra(BarcodeObject, best);
			// Callers must compare the result code with CommonStatusCodes.SUCCESS and read the
			// Barcode under BarcodeObject.
			setResult(CommonStatusCodes.SUCCESS, data);
			finish();
			return true;
		}
		return false;
	}

	private String idBillno;
	/**
	 * Last accepted scan with one trailing A to Z letter removed; set in scanFinished.
	 */
	private String displayBarcode;

	/**
	 * Asks for item locations with displayValue sent as IdOrder. The reply, request 230, goes to
	 * apiResponseListener1 rather than the shared listener, and no progress indicator is shown.
	 */
	private void getBillformDEtails() {
		PostData postData = new PostData("SelectLocationDetails", this);
		postData.put("IdOrder", displayValue);
		new ApiRequest(LoactionShelZoneRackBarcodeActivity.this, apiResponseListener1).request(230,
				postData);

	}

	/**
	 * Loads the bills and items for the BOOKING_ID extra as request 201; the shared listener
	 * parses the reply and builds barCodesList from it.
	 */
	private void getBookingItemDetails() {
		PostData postData = new PostData("SelectforbillList", this);
		postData.put("IdAwbMstr", getIntent().getStringExtra(BOOKING_ID));
		new ApiRequest(LoactionShelZoneRackBarcodeActivity.this, apiResponseListener).request(201,
				postData);
		showProgress();
	}

	/**
	 * Filled by apiResponseListener1 from the itemlocation array of the request 230 reply.
	 */
	private List<Itemlocation> itemlocationArrayList;
	private ArrayList<PackingItem> itemDetailsList;
	/**
	 * Pack id matched in scanFinished; starts empty and keeps its last match across scans.
	 */
	private String idPack1="";
	/**
	 * Turns each itemlocation entry into an Itemlocation object; a failed reply is ignored.
	 */
	ApiResponseListener apiResponseListener1=new ApiResponseListener() {
		private Itemlocation itemlocation1;
		private WarehouseItemSearch itemRackLocation;

		@Override
		public void onResponseFailed(String message, int requestId) {}

		@Override
		public void onResponseSuccess(boolean success, JSONObject data, int requestId) {
			if (success) {
				try {
					// The array and WarehouseNo are both read before the loop, so a reply missing
					// either one adds nothing. A JSON error partway through leaves the entries
					// parsed so far in the list.
					JSONArray jsonArray=data.getJSONArray("itemlocation");
					warehouseNo=data.getString("WarehouseNo");
					for (int i=0;i<jsonArray.length();i++) {
						JSONObject jsonObject=jsonArray.getJSONObject(i);
						itemlocation1=new Itemlocation();
						itemlocation1.itemId = jsonObject.getString("ItemId");
						itemlocation1.itemName = jsonObject.getString("ItemName");
						// ItemQuantity arrives as a string and is parsed into an integer.
						itemlocation1.itemQuantity = Integer.valueOf(jsonObject.getString("ItemQuantity"));
						itemlocation1.warehouseLoc = jsonObject.getString("WarehouseLoc");
						itemlocation1.warehouseName = jsonObject.getString("WarehouseName");
						itemlocation1.warehouseRack = jsonObject.getString("WarehouseRack");
						itemlocation1.warehouseShelve = jsonObject.getString("WarehouseShelve");
						itemlocation1.warehouseZone = jsonObject.getString("WarehouseZone");
						itemlocationArrayList.add(itemlocation1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
	private boolean isFirstTime = true;
	/**
	 * Uppercase letters A to Z. scanFinished removes the last character of a scan only when it is
	 * one of these, compared case-sensitively.
	 */
	char[] numbers = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
	/**
	 * Set from the WarehouseNo field of the request 230 reply.
	 */
	private String warehouseNo;
	/**
	 * Last accepted barcode value, shared by the callback, getlocationScan, scanFinished and
	 * updateProgressAdapters. It starts empty, so the first real read always differs from it.
	 */
	private String displayValue="";
	/**
	 * Sends displayValue in exactly one of five warehouse id fields, chosen by the scanitem extra,
	 * and sends the others empty. Example: scanitem rack and scan R12 give WarehouseRackId R12
	 * with the other four fields empty. If scanitem matches none of the five, all fields are
	 * empty. The reply is request 231.
	 */
	private void getlocationScan() {
		showProgress();
		PostData postData = new PostData("GetWarehouseDetailsByAnyId", this);

		// The scanitem extra must be present, because equalsIgnoreCase is called on it directly.
		if (getIntent().getStringExtra("scanitem").equalsIgnoreCase("location"))
			postData.put("WarehouseLocId", displayValue);
		else
			postData.put("WarehouseLocId", "");

		if (getIntent().getStringExtra("scanitem").equalsIgnoreCase("warehousename"))
			postData.put("WarehouseId", displayValue);
		else
			postData.put("WarehouseId", "");

		if (getIntent().getStringExtra("scanitem").equalsIgnoreCase("zone"))
			postData.put("WarehouseZoneId", displayValue);
		else
			postData.put("WarehouseZoneId", "");

		if (getIntent().getStringExtra("scanitem").equalsIgnoreCase("rack"))
			postData.put("WarehouseRackId", displayValue);
		else
			postData.put("WarehouseRackId", "");

		if (getIntent().getStringExtra("scanitem").equalsIgnoreCase("shelve"))
			postData.put("WarehouseShelveId", displayValue);
		else
			postData.put("WarehouseShelveId", "");



		new ApiRequest(LoactionShelZoneRackBarcodeActivity.this, apiResponseListener).request(231,
				postData);
	}



	/**
	 * Receives every detection from the tracker factory. A value equal to the last accepted one,
	 * ignoring case, is dropped, so a code held in front of the camera is processed once. The same
	 * code counts again only after a different code has been read.
	 */
	Handler.Callback callback = new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			Log.e("-----------------", msg.what + "");
			// msg.obj must hold a Barcode.
			Barcode barcode=(Barcode)msg.obj;
			if (displayValue.equalsIgnoreCase(barcode.displayValue)) {
				return false;
			} else {
				displayValue = barcode.displayValue;
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The work moves to the UI thread and waits 200 ms. displayValue is read when
					// the wait ends, so if a newer code arrives within that window, both pending
					// runs use the newer value.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (displayValue.isEmpty())
								return;
							// In orderid mode the scanned text goes straight back to the caller
							// with no server lookup; every other mode asks the server for
							// warehouse details.
							if (getIntent().getStringExtra("scanitem").equalsIgnoreCase("orderid")) {

								DDAlerts.showAlert(LoactionShelZoneRackBarcodeActivity.this, "Scan successfully.", getString(R.string.ok), new DDAlerts.AlertListener() {
									@Override
									public void onClick(int which) {
										Intent intent = new Intent();
										intent.putExtra("position", getIntent().getIntExtra("position", 0));
										intent.putExtra("scanitem", getIntent().getStringExtra("scanitem"));
										// The dimension extras, grade, rma and the scanned orderid
										// are passed back only if at least one of length, width,
										// height, grossweight or model came in, so orderid is
										// returned only in that case.
										if (getIntent().getStringExtra("length") != null || getIntent().getStringExtra("width") != null || getIntent().getStringExtra("height") != null || getIntent().getStringExtra("grossweight") != null || getIntent().getStringExtra("model") != null) {
											intent.putExtra("length", getIntent().getStringExtra("length"));
											intent.putExtra("width", getIntent().getStringExtra("width"));
											intent.putExtra("height", getIntent().getStringExtra("height"));
											intent.putExtra("grade", getIntent().getStringExtra("grade"));
											intent.putExtra("grossweight", getIntent().getStringExtra("grossweight"));
											intent.putExtra("model", getIntent().getStringExtra("model"));
											intent.putExtra("rma", getIntent().getStringExtra("rma"));
											intent.putExtra("orderid",displayValue);

										}
										intent.putExtra("scaned the position", true);

										setResult(RESULT_OK, intent);
										finish();
									}
								});
								return;
							}
							getlocationScan();
						}
					}, 200);

				}
			});

			// Returning false lets the Handler run its own handleMessage as well.
			return false;
		}
	};


	/**
	 * Shared by requests 201, 202 and 231 and dispatched on requestId. It hides the progress
	 * indicator on both success and failure, and a reply with success false shows invalid barcode
	 * whatever the request was.
	 */
	ApiResponseListener apiResponseListener=new ApiResponseListener() {

		@Override
		public void onResponseFailed(String message, int requestId) {
			dismissProgress();
		}

		@Override
		public void onResponseSuccess(boolean success, JSONObject data, int requestId) {
			dismissProgress();
			if (success) {
				switch (requestId) {
					case 201:
						Gson gson = new Gson();
						// Gson maps the reply's data object onto Data, which replaces any earlier
						// booking data.
						Data data_val = gson.fromJson(data.optJSONObject("data").toString(), Data.class);
						LoactionShelZoneRackBarcodeActivity.this.data = data_val;
						// updateProgressAdapters rebuilds barCodesList, so the emptiness check
						// below sees this booking's items.
						updateProgressAdapters();
						if (barCodesList.isEmpty()) {
							DDAlerts.showAlert(LoactionShelZoneRackBarcodeActivity.this, "No items to scan.", getString(R.string.ok), new DDAlerts.AlertListener() {
								@Override
								public void onClick(int which) {
									setResult(RESULT_CANCELED);
									finish();
								}
							});

						}
						break;
					case 202:
						DDAlerts.showAlert(LoactionShelZoneRackBarcodeActivity.this, "Scan items uploaded successfully.", getString(R.string.ok), new DDAlerts.AlertListener() {
							@Override
							public void onClick(int which) {
								// A successful upload closes with RESULT_CANCELED, so the caller
								// receives no data.
								setResult(RESULT_CANCELED);
								finish();
							}
						});
						break;
						case 231:
							DDAlerts.showAlert(LoactionShelZoneRackBarcodeActivity.this, "Scan successfully.", getString(R.string.ok), new DDAlerts.AlertListener() {
								@Override
								public void onClick(int which) {
									try {
									// Inside this listener, data is the reply JSON parameter, not
									// the Data field. Its itemlocation array is passed back as
									// text under the barcode extra.
									Intent intent = new Intent().putExtra("barcode",data.getJSONArray("itemlocation")+"");
									intent.putExtra("position", getIntent().getIntExtra("position", 0));
									intent.putExtra("scanitem", getIntent().getStringExtra("scanitem"));
									if (getIntent().getStringExtra("length") != null || getIntent().getStringExtra("width") != null || getIntent().getStringExtra("height") != null || getIntent().getStringExtra("grossweight") != null || getIntent().getStringExtra("model") != null) {
										intent.putExtra("length", getIntent().getStringExtra("length"));
										intent.putExtra("width", getIntent().getStringExtra("width"));
										intent.putExtra("height", getIntent().getStringExtra("height"));
										intent.putExtra("grade", getIntent().getStringExtra("grade"));
										intent.putExtra("grossweight", getIntent().getStringExtra("grossweight"));
										intent.putExtra("model", getIntent().getStringExtra("model"));
										intent.putExtra("rma", getIntent().getStringExtra("rma"));
										// Here orderid is copied from the incoming intent, whereas
										// orderid mode returns the scanned value.
										intent.putExtra("orderid", getIntent().getStringExtra("orderid"));

									}
									intent.putExtra("scaned the position", true);

									setResult(RESULT_OK, intent);
									} catch (JSONException e) {
										e.printStackTrace();
									}
									// finish runs even when building the result fails; setResult
									// is then skipped.
									finish();

								}
							});
							break;
				}
			} else
				DDAlerts.showAlert(LoactionShelZoneRackBarcodeActivity.this, "invalid barcode", "ok");
		}
	};



	/**
	 * Classifies one scan against the loaded booking and marks the items it matches. It returns
	 * true only when the code is unknown, after a one-second toast. Otherwise it returns false,
	 * including when no items are loaded.
	 */
	private boolean scanFinished(Barcode barcode) {
		if (barCodesList.isEmpty()) {
			return false;
		}

		// itemDetailsList must be set before this runs; any pack id equal to displayValue becomes
		// idPack1.
		for (int i=0;i< itemDetailsList.size();i++){
			String idPack=itemDetailsList.get(i).getIdPack();
			if (idPack.equalsIgnoreCase(displayValue)){
				idPack1 = idPack;
			}
		}
		// A scan is accepted if it is the matched pack id, an item code with or without one
		// trailing character, a package container plus one trailing character, a bill number, or
		// an inhouse id.
		if (!idPack1.equalsIgnoreCase(displayValue) && !isBoookingHasItem(barcode.displayValue) && !isBoookingHasRepackingForPicking(barcode.displayValue) && !isBoookingWarehouseLable(barcode.displayValue) && !isBoookingInhouseLable(barcode.displayValue)) {

			Toast toast = Toast.makeText(getApplicationContext(), "We could n\u2019t find product that matches this barcode", Toast.LENGTH_SHORT);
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
		displayValue = barcode.displayValue;
		displayBarcode=displayValue;
		// Example: ITEM7B gives displayBarcode ITEM7, while ITEM7 stays unchanged because 7 is not
		// a letter; at most one letter can match the last character.
		for (char values :
				numbers) {
			// strip a trailing letter suffix from the scanned value
			if (values == displayValue.charAt(displayValue.length()-1)) {
				displayBarcode =deleteCharAt(displayValue,displayValue.length()-1);
			}
		}

		// Each item is tested in this order: bill number, inhouse id, stripped item code, then
		// pack id. Scanning one bill number or inhouse id marks every item of that bill or group.
		for (DatabillItem billItem : barCodesList) {
			if (billItem.getIdBillwrno().equalsIgnoreCase(displayValue)) {
				scanedList.add(billItem.getItem());
				updateScanStatus(billItem.getItem(), true);
				LogUtils.e(billItem.getItem());
			}
			else if (billItem.getIdInh().equalsIgnoreCase(displayValue)) {
				scanedList.add(billItem.getItem());
				updateScanStatus(billItem.getItem(), true);
				LogUtils.e(billItem.getItem());
			}
			else if (billItem.getItem().equalsIgnoreCase(displayBarcode)) {
				scanedList.add(displayBarcode);
				// This branch uses the one-argument updateScanStatus, which reports a repeat with
				// a toast rather than a dialog.
				updateScanStatus(displayBarcode);
				LogUtils.e(displayBarcode);
			}else
			if(idPack1.equalsIgnoreCase(displayValue)){
				if (idPack1.equalsIgnoreCase(billItem.getPackid())) {
					ArrayList<DatabillItem> databillItems = new ArrayList<>();
					scanedList.add(billItem.getItem());
					updateScanStatus(billItem.getItem(), true);
					LogUtils.e(billItem.getItem());
				}
			}
		}

		Log.e(BarcodeGraphic.class.getSimpleName(), displayValue + "\t" + barcode.rawValue);

		LogUtils.e(displayValue);
		// Both counts come from calculateProgress, which each status change runs through
		// updateProgressAdapters.
		if (data.getScanCount() == data.getTotalCount()) {
			DDAlerts.showAlert(this, "All items scan successfully completed.", getString(R.string.ok));
		}

		return false;
	}

	/**
	 * From Android N on, returns true if any item's package container equals the scan minus its
	 * last character, ignoring case. Example: scan PC100A matches container PC100. Below N it
	 * returns false. An empty scan makes deleteCharAt throw.
	 */
	private boolean isBoookingHasRepackingForPicking(String barcode) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Predicate<DatabillItem> predicate1 = new Predicate<DatabillItem>() {
				@Override
				public boolean test(DatabillItem databillItem) {
					if (databillItem.getPackageContainer()!=null) {
						return databillItem.getPackageContainer().equalsIgnoreCase(deleteCharAt(barcode, barcode.length() - 1));
					}else
						return false;

				}
			};
			for (DatabillItem billItem : barCodesList) {
				final DatabillItem thisData = billItem;
				LogUtils.e("data" + billItem.getPackageContainer());
				if (predicate1.test(thisData))
					return true;
				else
					continue;
			}
		}
		return false;
	}
	/**
	 * From Android N on, returns true if any item's bill number equals the scan, ignoring case.
	 * Bill numbers exist only after getAllBarCodes has stamped them. Below N the predicate is
	 * never built or used, so the result is false.
	 */
	private boolean isBoookingWarehouseLable(String barcode) {
		Predicate<DatabillItem> predicate1 = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			predicate1 = new Predicate<DatabillItem>() {
				@Override
				public boolean test(DatabillItem databillItem) {
				return databillItem.getIdBillwrno().equalsIgnoreCase(barcode);
				}
			};
		}
		for (DatabillItem billItem : barCodesList) {
			final DatabillItem thisData = billItem;
			LogUtils.e("data" + billItem.getIdBillwrno());
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
				if (predicate1.test(thisData))
					return true;
				else
					continue;
		}
		return false;
	}

	/**
	 * From Android N on, returns true if any item's inhouse id, stamped by getAllBarCodes, equals
	 * the scan, ignoring case. Below N it returns false.
	 */
	private boolean isBoookingInhouseLable(String barcode) {
		Predicate<DatabillItem> predicate1 = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			predicate1 = new Predicate<DatabillItem>() {
				@Override
				public boolean test(DatabillItem databillItem) {
					return databillItem.getIdInh().equalsIgnoreCase(barcode);
				}
			};
		}
		for (DatabillItem billItem : barCodesList) {
			final DatabillItem thisData = billItem;
			LogUtils.e("data" + billItem.getIdInh());
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
				if (predicate1.test(thisData))
					return true;
				else
					continue;
		}
		return false;
	}
	/**
	 * Looks across all bookings and bills for the first item whose code equals barcode and stops
	 * there. A new status is written, the bill's scanned count goes up by one, and the progress
	 * views refresh. If the item already has upDateStatus, a one-second toast says so and nothing
	 * changes.
	 */
	private void updateScanStatus(String barcode) {
		for (BookingDetailsModel bookingDetailsModel : data.getInhdata()) {
			for (Databill databill : bookingDetailsModel.getDatabill()) {
				for (DatabillItem item : databill.getDatabillItem()) {
					String value = barcode;
					deleteCharAt(value, value.length() - 1);
					if (item.getItem().equalsIgnoreCase(barcode)) {
						if (!item.getStatus().equalsIgnoreCase(upDateStatus)) {
							item.setStatus(upDateStatus);
							// The scanned count is kept as a string: it is parsed, incremented and
							// written back, so 3 becomes 4.
							databill.setScanedCount(String.valueOf(AppUtils.parseInt(databill.getScanedCount()) + 1));
							updateProgressAdapters();
							return;
						} else {
							Toast toast = Toast.makeText(getApplicationContext(), "Barcode Already Scanned", Toast.LENGTH_SHORT);
							toast.show();
							new Handler().postDelayed(new Runnable() {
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

	/**
	 * Same flow as the one-argument form, but it reports repeats in a dialog. With isScan false it
	 * matches the barcode minus its last character instead, for example ITEM7B against ITEM7.
	 */
	private void updateScanStatus(String barcode, boolean isScan) {
		for (BookingDetailsModel bookingDetailsModel : data.getInhdata()) {
			for (Databill databill : bookingDetailsModel.getDatabill()) {
				for (DatabillItem item : databill.getDatabillItem()) {
					String value = barcode;
					// barcode must be non-empty, because its last character is removed for every
					// item visited.
					String barcode1 = deleteCharAt(value, value.length() - 1);
					if (isScan) {
						if (item.getItem().equalsIgnoreCase(barcode)) {
							if (!item.getStatus().equalsIgnoreCase(upDateStatus)) {
								item.setStatus(upDateStatus);
								databill.setScanedCount(String.valueOf(AppUtils.parseInt(databill.getScanedCount()) + 1));
								updateProgressAdapters();
								return;
							} else {
								DDAlerts.showAlert(LoactionShelZoneRackBarcodeActivity.this, "Barcode Already Scanned", getString(R.string.ok));
								return;
							}
						}
					} else if (item.getItem().equalsIgnoreCase(barcode1)) {
						if (!item.getStatus().equalsIgnoreCase(upDateStatus)) {
							item.setStatus(upDateStatus);
							databill.setScanedCount(String.valueOf(AppUtils.parseInt(databill.getScanedCount()) + 1));
							updateProgressAdapters();
							return;
						} else {
							DDAlerts.showAlert(LoactionShelZoneRackBarcodeActivity.this, "Barcode Already Scanned", getString(R.string.ok));
							return;
						}
					}
				}
			}
		}
	}


	/**
	 * Variant keyed on displayValue with its last character dropped; it reports repeats in a
	 * dialog and stops at the first match.
	 */
	private void updateScanStatus() {
		for (BookingDetailsModel bookingDetailsModel : data.getInhdata()) {
			for (Databill databill : bookingDetailsModel.getDatabill()) {
				for (DatabillItem item : databill.getDatabillItem()) {
					String value = displayValue;
					value = deleteCharAt(value, value.length() - 1);
					if (item.getItem().equalsIgnoreCase(deleteCharAt(displayValue, displayValue.length() - 1))) {
						if (!item.getStatus().equalsIgnoreCase(upDateStatus)) {
							item.setStatus(upDateStatus);
							databill.setScanedCount(String.valueOf(AppUtils.parseInt(databill.getScanedCount()) + 1));
							updateProgressAdapters();
							return;
						} else {
							DDAlerts.showAlert(LoactionShelZoneRackBarcodeActivity.this, "Barcode Already Scanned", getString(R.string.ok));
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Returns s without the character at index i, which must lie between 0 and length minus 1.
	 * Example: deleteCharAt("AB12C", 4) is AB12. With an empty string callers pass -1, and
	 * substring throws.
	 */
	private static String deleteCharAt(String s, int i) {
		return s.substring(0, i) + s.substring(i + 1);
	}

	/**
	 * From Android N on, returns true if any item code equals the scan, or the scan minus its last
	 * character, ignoring case. Example: scan ITEM7B matches item ITEM7. Below N it returns false.
	 */
	private boolean isBoookingHasItem(final String barcode) {
		Predicate<DatabillItem> predicate1 = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			predicate1 = new Predicate<DatabillItem>() {
				@Override
				public boolean test(DatabillItem databillItem) {
					if (databillItem.getItem().equalsIgnoreCase(barcode)) {
						return databillItem.getItem().equalsIgnoreCase(barcode);
					} else {
						String value = barcode;
						String barcode1 = deleteCharAt(value, value.length() - 1);
						return databillItem.getItem().equalsIgnoreCase(barcode1);
					}
				}
			};
		}
		for (DatabillItem billItem : barCodesList) {
			final DatabillItem thisData = billItem;
			LogUtils.e("data" + billItem.getItem());
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
				if (predicate1.test(thisData))
					return true;
				else
					continue;
		}
		return false;
	}

	/**
	 * Form-style upload of the scanned codes with the booking id, status, role and user id; the
	 * reply is handled as request 202.
	 */
	private void uploadScanList() {
		PostData postData = new PostData("UpdateStatus", this);
		postData.put("IdAwbMstr", getIntent().getStringExtra(BOOKING_ID));
		postData.put("barcodescan", getScanedList());
		postData.put("status", upDateStatus);
		postData.put("idrole", SharedPrefUtils.getUserRole(this) + "");
		postData.put("branchCode", "ALL");
		postData.put("opcreated", SharedPrefUtils.getUserId(this) + "");
		new ApiRequest(LoactionShelZoneRackBarcodeActivity.this, apiResponseListener).request(202, postData);
		showProgress();
	}
	/**
	 * JSON upload sent directly through Volley, with the fields nested under ScanDetails. On
	 * success an alert closes the screen with RESULT_CANCELED. On failure the error is only logged
	 * and the progress hidden, so the scans stay in place for another try.
	 */
	private void uploadScanListPost() {
		JSONObject object = new JSONObject();
		JSONObject SearchDetails = new JSONObject();

		try {
			SearchDetails.put("CommandType", "UpdateStatus");
			SearchDetails.put("ScanId", getIntent().getStringExtra(BOOKING_ID));
			SearchDetails.put("BarcodeScan", getScanedList());
			SearchDetails.put("Status", upDateStatus);
			SearchDetails.put("Role", SharedPrefUtils.getUserRole(this) + "");
			SearchDetails.put("CreatedBy", SharedPrefUtils.getBranchCode(this));
			SearchDetails.put("CompanyId", SharedPrefUtils.getString(this, "CompanyName", ""));
			SearchDetails.put("Branch", "ALL");
			object.put("ScanDetails", SearchDetails);
		} catch (JSONException e) {
			// If a put fails, the partly filled object is still sent.
			e.printStackTrace();
		}

		LogUtils.e(object + "");

		CustomPostRequest jsonObjectRequest = new CustomPostRequest(Request.Method.POST, " https://mobile-backend.example/Services/Master/Master.svc/InsertorUpdateStatus", object, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				LoactionShelZoneRackBarcodeActivity.this.dismissProgress();
				LogUtils.e(response + "");
				DDAlerts.showAlert(LoactionShelZoneRackBarcodeActivity.this, "Scan items uploaded successfully.", getString(R.string.ok), new DDAlerts.AlertListener() {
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
				LogUtils.e(error.getLocalizedMessage() + "");
				LoactionShelZoneRackBarcodeActivity.this.dismissProgress();

			}
		});
		VolleyRequestQueue.getInstance(this).addToRequestQueue(jsonObjectRequest);
		// The progress indicator is shown after queueing; Volley delivers the response later on
		// the main thread, so dismissProgress cannot run before this call.
		showProgress();
	}


	/**
	 * Joins scanedList with commas and removes the trailing one. Example: the set {A1, B2} gives
	 * A1,B2 or B2,A1, since a HashSet has no fixed order. An empty set gives an empty string.
	 */
	private String getScanedList() {
		StringBuilder builder1 = new StringBuilder();
		if (scanedList.isEmpty())
			return "";
		for (String itemwise : scanedList) {
			builder1.append(itemwise);
			builder1.append(",");
		}
		builder1.deleteCharAt(builder1.length() - 1);
		return builder1.toString();
	}


	/**
	 * Read and toggled only by the progress list's scroll listener.
	 */
	private boolean loading = true;

	/**
	 * Recomputes the counts, orders the bills for the progress list so those tied to recent scans
	 * come first, and finally rebuilds barCodesList from data.
	 */
	private void updateProgressAdapters() {
		calculateProgress(data);
		List<Databill> merged = new ArrayList<>();
		// Uses barCodesList from the previous refresh, so on the first refresh after request 201
		// this loop does nothing. An item whose code or bill number equals displayBarcode sets
		// idBillwrno; while displayValue is the matched pack, every item does. Otherwise an item
		// whose inhouse id equals displayValue sets idInh. The last such item in list order wins.
		for (int i1 = 0; i1 < barCodesList.size(); i1++) {
			if (!idPack1.equalsIgnoreCase(displayValue) && !barCodesList.get(i1).getItem().equalsIgnoreCase(displayBarcode) && !barCodesList.get(i1).getIdBillwrno().equalsIgnoreCase(displayBarcode)) {
				if (barCodesList.get(i1).getIdInh().equalsIgnoreCase(displayValue)) {
					idInh=barCodesList.get(i1).getIdInh();
				}
				} else {
				idBillwrno = barCodesList.get(i1).getIdBillwrno();
			}
		}


		List<BookingDetailsModel> inhdata = data.getInhdata();
		for (int i=0;i<inhdata.size();i++){
			merged.addAll(inhdata.get(i).getDatabill());}

		List<BookingDetailsModel> inhdata1 = data.getInhdata();
		List<BookingDetailsModel> bookingDetailsModels2 = new ArrayList<>();
		for (int i=0;i<inhdata1.size();i++){
		List<Databill> databills=inhdata1.get(i).getDatabill();
		// A booking whose IdAwbInh equals the scan is remembered in inhdataset.
		// bookingDetailsModels2 then receives the whole set, so earlier matches are added again
		// each time.
		if(!displayValue.isEmpty()) {
			if (inhdata1.get(i).getIdAwbInh().equalsIgnoreCase(displayValue)) {

				inhdataset.add(inhdata1.get(i));
				bookingDetailsModels2.addAll(inhdataset);

			}
		}}

		if (!bookingDetailsModels2.isEmpty()){
			for (int i=0;i<bookingDetailsModels2.size();i++) {
					List<Databill> databillsbookdetails = bookingDetailsModels2.get(i).getDatabill();
				databills2.addAll(databillsbookdetails);
			}
	}
		 // Bills whose number equals idBillwrno are also kept in databills2; while idBillwrno is
		 // null, nothing matches.
		 for (int i2=0;i2<merged.size();i2++) {
			 Databill databill = merged.get(i2);
			 if (merged.get(i2).getIdBillno().equalsIgnoreCase(idBillwrno)){
				 databills2.add(databill);
			}
				}

		// With no matches, the bills appear in data order. Otherwise the remembered bills come
		// first, newest first because their insertion order is reversed, followed by all bills,
		// and the LinkedHashSet pass keeps each bill's first position. Example: remembered B1 then
		// B3 over bills B1, B2, B3 gives B3, B1, B2.
		if (databills2.isEmpty())
			progressBarAdapter.setData1(merged);
		else {
			List<Databill> databillList = new ArrayList<>();
			databillList.addAll(databills2);
			Collections.reverse(databillList);
			databillList.addAll(merged);
			// drop duplicates while keeping order
			Set<Databill> mySet = new LinkedHashSet<>();
			mySet.addAll(databillList);
			databillList.clear();
			databillList.addAll(mySet);
			progressBarAdapter.setData1(databillList);
		}

		progressBarAdapter.notifyDataSetChanged();
		progressBarAdapter.setData(data.getInhdata());
		// barCodesList is rebuilt last, so every item carries its bill number, pack id and inhouse
		// id before any later scan check reads them.
		barCodesList = getAllBarCodes(data.getInhdata());
	}

	private boolean isAlreadyScaned(String barcode) {
		return false;
	}

	/**
	 * Sums each booking's bill counters into InHouseScanCount and InHouseTotalCount, then adds
	 * those into the totals on data. Example: bills at 2 of 5 and 1 of 3 give the booking 3 of 8.
	 */
	private void calculateProgress(Data data) {
		int totalCount = 0;
		int scanedCount = 0;
		for (BookingDetailsModel bookingDetailsModel : data.getInhdata()) {
			int scanCount = 0;
			int totalCountitems = 0;
			for (Databill databill : bookingDetailsModel.getDatabill()) {
				scanCount += AppUtils.parseInt(databill.getScanedCount());
				totalCountitems += AppUtils.parseInt(databill.getTotalCount());
			}
			bookingDetailsModel.setInHouseScanCount(scanCount);
			bookingDetailsModel.setInHouseTotalCount(totalCountitems);
			scanedCount = scanedCount + scanCount;
			totalCount = totalCount + totalCountitems;
		}
		data.setScanCount(scanedCount);
		data.setTotalCount(totalCount);
	}

	/**
	 * Flattens all items into one new list, stamping each with its bill's number and its booking's
	 * pack id and inhouse id. The items are changed in place, so the lists inside data carry these
	 * ids too.
	 */
	private ArrayList<DatabillItem> getAllBarCodes(List<BookingDetailsModel> inhdata) {
		ArrayList<DatabillItem> allbarCodesList = new ArrayList<>();
		for (BookingDetailsModel bookingDetailsModel : inhdata) {
			for (Databill databill : bookingDetailsModel.getDatabill()) {
				List<DatabillItem> databillItem = databill.getDatabillItem();
				for (int a=0;a<databillItem.size();a++){
				databillItem.get(a).setIdBillwrno(databill.getIdBillno());
				databillItem.get(a).setPackid(bookingDetailsModel.getPackID());
				databillItem.get(a).setIdInh(bookingDetailsModel.getIdAwbInh());}
				allbarCodesList.addAll(databill.getDatabillItem());
			}
		}
		return allbarCodesList;
	}


	/**
	 * A confirmed single tap, one that is not part of a double tap, returns the barcode under it
	 * through onTap; if none is found, the default handling runs.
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
			// Returning false keeps the detector measuring from the start of the gesture, so the
			// factor read in onScaleEnd covers the whole pinch.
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
				// Zoom is applied once per pinch, at its end, and only when a camera source
				// exists.
				mCameraSource.doZoom(detector.getScaleFactor());
			}
		}
	}
}
