/*
 * Supplies the shared scanner shell. onCreate sets the layout, pinch zoom and the Zebra soft-scan
 * button, and builds the camera source once camera permission is held. onResume starts the preview
 * and registers the DataWedge receiver, and onPause stops both. Camera detections come through the
 * Handler callback, which drops a value equal to the previous one and posts the rest to the main
 * thread. DataWedge values come through scanReceiver, and both paths end in the subclass's onScan.
 * mCameraSource stays null while permission is missing or after the preview failed to start, and
 * each camera step checks for that.
 */
package logistics.saasbackend;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;

import logistics.saasbackend.barcode.BarcodeGraphic;
import logistics.saasbackend.barcode.BarcodeTrackerFactory;
import logistics.saasbackend.barcode.ui.camera.CameraSource;
import logistics.saasbackend.barcode.ui.camera.CameraSourcePreview;
import logistics.saasbackend.barcode.ui.camera.GraphicOverlay;

/**
 * The scanner screens written for this app (CargoBarcodeActivity, CargoRepackBarcodeActivity,
 * RepackBarcodeActivity, PreWarehouseBarCodeActivity), in the shape of BarcodeActivity: layout
 * barcode_capture, the rear camera (extra AutoFocus) with pinch zoom, and the Zebra DataWedge broadcast
 * with its soft-scan button on Zebra devices. Each new value reaches onScan on the main thread.
 */
public abstract class ScannerActivity extends BaseActivity {
    private static final String TAG = "Barcode-reader";
    /**
     * Request code for the Google Play services error dialog.
     */
    private static final int RC_HANDLE_GMS = 9001;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int RC_HANDLE_CAMERA_PERM = 2;
    /**
     * Intent extra key read in createCameraSource; when it is absent, continuous autofocus is
     * used.
     */
    public static final String AutoFocus = "AutoFocus";
    /**
     * DataWedge API action and extra used by the soft-scan button to toggle scanning.
     */
    private static final String ACTION_DATAWEDGE = "com.symbol.datawedge.api.ACTION";
    private static final String EXTRA_SOFT_SCAN_TRIGGER = "com.symbol.datawedge.api.SOFT_SCAN_TRIGGER";

    private CameraSource mCameraSource;
    private CameraSourcePreview mPreview;
    private GraphicOverlay<BarcodeGraphic> mGraphicOverlay;
    private ScaleGestureDetector scaleGestureDetector;
    // last camera value taken: the detector reports a code on every frame it stays in view
    private String lastCameraValue = "";

    /** A scanned value, from the camera or DataWedge. */
    protected abstract void onScan(String value);

    /** The scanner's progress rows, side by side under the camera. */
    protected void setProgressAdapter(RecyclerView.Adapter<?> adapter) {
        RecyclerView progressView = (RecyclerView) findViewById(R.id.progressbar_recycler_view);
        progressView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        progressView.setAdapter(adapter);
    }

    /** Says what the scanners say of a scan that matched nothing or nothing new; true when it was taken. */
    protected boolean scanTaken(boolean found, boolean added) {
        // Example: found true and added false shows "Barcode Already Scanned" and returns false.
        if (!found) {
            Toast.makeText(getApplicationContext(), "We could n’t find product that matches this barcode", Toast.LENGTH_SHORT).show();
        } else if (!added) {
            Toast.makeText(getApplicationContext(), "Barcode Already Scanned", Toast.LENGTH_SHORT).show();
        }
        return found && added;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.barcode_capture);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // The shared layout's picked_loaded view is not used by these scanners.
        findViewById(R.id.picked_loaded).setVisibility(View.GONE);
        mPreview = (CameraSourcePreview) findViewById(R.id.preview);
        mGraphicOverlay = (GraphicOverlay<BarcodeGraphic>) findViewById(R.id.graphicOverlay);
        scaleGestureDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // Zoom is applied once, when the pinch ends.
                if (mCameraSource != null) mCameraSource.doZoom(detector.getScaleFactor());
            }
        });
        // Without permission, the source is built later in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            createCameraSource();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, RC_HANDLE_CAMERA_PERM);
        }
        // the hardware scan button is only offered on Zebra devices
        findViewById(R.id.scanner).setVisibility(Build.BRAND.equalsIgnoreCase("Zebra") ? View.VISIBLE : View.GONE);
        findViewById(R.id.scanner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks DataWedge to toggle scanning; its result comes back through scanReceiver.
                sendBroadcast(new Intent(ACTION_DATAWEDGE).putExtra(EXTRA_SOFT_SCAN_TRIGGER, "TOGGLE_SCANNING"));
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void createCameraSource() {
        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(getApplicationContext()).build();
        BarcodeTrackerFactory barcodeFactory = new BarcodeTrackerFactory(mGraphicOverlay);
        // The tracker factory reports detections to callback below.
        barcodeFactory.setHandler(callback);
        barcodeDetector.setProcessor(new MultiProcessor.Builder<>(barcodeFactory).build());
        // A detector that is not yet operational is only logged; the camera source is still built.
        if (!barcodeDetector.isOperational()) {
            Log.w(TAG, "Detector dependencies are not yet available.");
        }
        // Rear camera at 15 fps. An AutoFocus extra of false passes a null focus mode.
        mCameraSource = new CameraSource.Builder(getApplicationContext(), barcodeDetector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(1000, 5200)
                .setRequestedFps(15.0f)
                .setFocusMode(getIntent().getBooleanExtra(AutoFocus, true) ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : null)
                .build();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != RC_HANDLE_CAMERA_PERM) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // grantResults is empty when the request was cancelled. Granting builds and starts the
        // source at once, because onResume already ran without one.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            createCameraSource();
            startCameraSource();
            return;
        }
        // A refusal shows a dialog whose OK closes the screen.
        new AlertDialog.Builder(this).setTitle("Multitracker sample")
                .setMessage(R.string.no_camera_permission)
                .setPositiveButton(R.string.ok, (dialog, id) -> finish())
                .show();
    }

    private void startCameraSource() {
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext());
        // Missing or outdated Play services only shows the error dialog; the preview start is
        // still tried.
        if (code != ConnectionResult.SUCCESS) {
            Dialog dlg = GoogleApiAvailability.getInstance().getErrorDialog(this, code, RC_HANDLE_GMS);
            dlg.show();
        }
        // Skipped while no camera source exists, e.g. before permission is granted.
        if (mCameraSource != null) {
            try {
                mPreview.start(mCameraSource, mGraphicOverlay);
            } catch (IOException e) {
                Log.e(TAG, "Unable to start camera source.", e);
                // After a failure the source is released and cleared, so later resumes skip it.
                mCameraSource.release();
                mCameraSource = null;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startCameraSource();
        IntentFilter filter = new IntentFilter();
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Two actions are registered, but the receiver passes on values only from the first.
        filter.addAction(getString(R.string.activity_intent_filter_action));
        filter.addAction(getString(R.string.activity_action_from_service));
        // DataWedge is another app: its broadcasts need an exported receiver (flag from Android 13 on)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(scanReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(scanReceiver, filter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPreview != null) mPreview.stop();
        // Pairs with the registration in onResume; each resume registers the receiver again.
        unregisterReceiver(scanReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPreview != null) mPreview.release();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Pinch gestures go to the scale detector first.
        return scaleGestureDetector.onTouchEvent(e) || super.onTouchEvent(e);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slide-out animation after leaving.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The value is read from the data key; a null value or any other action is ignored.
            String value = intent.getStringExtra(getString(R.string.datawedge_intent_key_data));
            if (getString(R.string.activity_intent_filter_action).equals(intent.getAction()) && value != null) {
                onScan(value);
            }
        }
    };

    // camera detections arrive on the detector's thread
    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            final Barcode barcode = (Barcode) msg.obj;
            // Only a value equal to the last camera value (case ignored) is dropped, so scanning
            // A, B, A reaches onScan three times. DataWedge values skip this check.
            if (lastCameraValue.equalsIgnoreCase(barcode.displayValue)) return false;
            lastCameraValue = barcode.displayValue;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // onScan runs on the main thread, where subclasses change views and their
                    // lists.
                    onScan(barcode.displayValue);
                }
            });
            // Returning false also lets the Handler's own handleMessage run.
            return false;
        }
    };
}
