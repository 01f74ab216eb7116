package logistics.saasbackend;

import android.Manifest;
import android.app.AlertDialog;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import logistics.saasbackend.api.ApiRequest;
import logistics.saasbackend.api.ApiResponseListener;
import logistics.saasbackend.api.PostData;
import logistics.saasbackend.api.models.BookingDetailsModel;
import logistics.saasbackend.api.models.Data;
import logistics.saasbackend.api.models.Databill;
import logistics.saasbackend.api.models.DatabillItem;
import logistics.saasbackend.barcode.BarcodeGraphic;
import logistics.saasbackend.barcode.BarcodeTrackerFactory;
import logistics.saasbackend.barcode.RepackProgressAdapter;
import logistics.saasbackend.barcode.ui.camera.CameraSource;
import logistics.saasbackend.barcode.ui.camera.CameraSourcePreview;
import logistics.saasbackend.barcode.ui.camera.GraphicOverlay;
import logistics.saasbackend.utils.AppUtils;
import logistics.saasbackend.utils.DDAlerts;

import org.json.JSONObject;

/**
 * Scans the item labels of one packing list (extra "PackingId") for RepackingFragment, with the rear
 * camera or a Zebra DataWedge scanner like the other scanners. Each label of the list counts once into
 * its bill's package container progress. "Scan complete" returns RESULT_OK with String extra "barcode",
 * the scanned labels as a List's text ("[A1, B2]"), which the host activity's onActivityResult hands to
 * RepackingFragment.setBarcodeValue.
 */
public class RepackBarcodeActivity extends BaseActivity {

    private static final String TAG = "Repack-reader";
    private static final int RC_HANDLE_CAMERA_PERM = 2;
    private static final String ACTION_DATAWEDGE = "com.symbol.datawedge.api.ACTION";
    private static final String EXTRA_SOFT_SCAN_TRIGGER = "com.symbol.datawedge.api.SOFT_SCAN_TRIGGER";

    private CameraSource mCameraSource;
    private CameraSourcePreview mPreview;
    private GraphicOverlay<BarcodeGraphic> mGraphicOverlay;
    private ScaleGestureDetector scaleGestureDetector;
    private RepackProgressAdapter progressAdapter;
    private String packingId;
    private Data data;
    private final List<String> scannedList = new ArrayList<>();
    // last camera value taken: the detector reports a code on every frame it stays in view
    private String lastCameraValue = "";

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.barcode_capture);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        packingId = getIntent().getStringExtra("PackingId");
        ((TextView) findViewById(R.id.status_view)).setText(String.format(getString(R.string.pack_list), packingId));
        findViewById(R.id.picked_loaded).setVisibility(View.GONE);
        mPreview = (CameraSourcePreview) findViewById(R.id.preview);
        mGraphicOverlay = (GraphicOverlay<BarcodeGraphic>) findViewById(R.id.graphicOverlay);
        scaleGestureDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (mCameraSource != null) mCameraSource.doZoom(detector.getScaleFactor());
            }
        });
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            createCameraSource();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, RC_HANDLE_CAMERA_PERM);
        }

        RecyclerView progressList = (RecyclerView) findViewById(R.id.progressbar_recycler_view);
        progressList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        progressAdapter = new RepackProgressAdapter(this);
        progressList.setAdapter(progressAdapter);

        // the hardware scan button is only offered on Zebra devices
        findViewById(R.id.scanner).setVisibility(Build.BRAND.equalsIgnoreCase("Zebra") ? View.VISIBLE : View.GONE);
        findViewById(R.id.scanner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ACTION_DATAWEDGE);
                i.putExtra(EXTRA_SOFT_SCAN_TRIGGER, "TOGGLE_SCANNING");
                sendBroadcast(i);
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.scan_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scannedList.isEmpty()) {
                    DDAlerts.showAlert(RepackBarcodeActivity.this, "Please Scan Barcodes", getString(R.string.ok));
                    return;
                }
                Intent result = new Intent();
                result.putExtra("barcode", scannedList.toString());
                setResult(RESULT_OK, result);
                finish();
            }
        });
        getPackingListItems();
    }

    private void createCameraSource() {
        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(getApplicationContext()).build();
        BarcodeTrackerFactory barcodeFactory = new BarcodeTrackerFactory(mGraphicOverlay);
        barcodeFactory.setHandler(callback);
        barcodeDetector.setProcessor(new MultiProcessor.Builder<>(barcodeFactory).build());
        if (!barcodeDetector.isOperational()) {
            Log.w(TAG, "Detector dependencies are not yet available.");
        }
        mCameraSource = new CameraSource.Builder(getApplicationContext(), barcodeDetector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(1000, 5200)
                .setRequestedFps(15.0f)
                .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
                .build();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != RC_HANDLE_CAMERA_PERM) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            createCameraSource();
            startCameraSource();
            return;
        }
        new AlertDialog.Builder(this).setTitle("Multitracker sample")
                .setMessage(R.string.no_camera_permission)
                .setPositiveButton(R.string.ok, (dialog, id) -> finish())
                .show();
    }

    private void startCameraSource() {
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

    @Override
    protected void onResume() {
        super.onResume();
        startCameraSource();
        IntentFilter filter = new IntentFilter();
        filter.addAction(getString(R.string.activity_intent_filter_action));
        filter.addAction(getString(R.string.activity_action_from_service));
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // DataWedge is another app: its broadcasts need an exported receiver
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
        unregisterReceiver(scanReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPreview != null) mPreview.release();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return scaleGestureDetector.onTouchEvent(e) || super.onTouchEvent(e);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String value = intent.getStringExtra(getString(R.string.datawedge_intent_key_data));
            if (value != null) onScan(value);
        }
    };

    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            final Barcode barcode = (Barcode) msg.obj;
            if (lastCameraValue.equalsIgnoreCase(barcode.displayValue)) return false;
            lastCameraValue = barcode.displayValue;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onScan(barcode.displayValue);
                }
            });
            return false;
        }
    };

    /** Takes a label of the packing list once; an unknown or repeated label only gets a toast. */
    private void onScan(String value) {
        if (data == null) return;
        for (BookingDetailsModel inhouse : data.getInhdata()) {
            for (Databill bill : inhouse.getDatabill()) {
                for (DatabillItem item : bill.getDatabillItem()) {
                    if (item.getItem().equalsIgnoreCase(value)) {
                        if (scannedList.contains(item.getItem())) {
                            Toast.makeText(this, "Barcode Already Scanned", Toast.LENGTH_SHORT).show();
                        } else {
                            scannedList.add(item.getItem());
                            bill.setPackageContainerCount(String.valueOf(AppUtils.parseInt(bill.getPackageContainerCount()) + 1));
                            progressAdapter.notifyDataSetChanged();
                        }
                        return;
                    }
                }
            }
        }
        Toast.makeText(this, "We could n’t find product that matches this barcode", Toast.LENGTH_SHORT).show();
    }

    private void getPackingListItems() {
        PostData postData = new PostData("SelectforbillListPack", this);
        postData.put("PickPackId", packingId);
        new ApiRequest(this, apiResponseListener).request(221, postData);
        showProgress();
    }

    ApiResponseListener apiResponseListener = new ApiResponseListener() {
        @Override
        public void onResponseSuccess(boolean success, JSONObject response, int requestCode) {
            dismissProgress();
            if (!success) {
                DDAlerts.showResponseError(RepackBarcodeActivity.this, response, true);
                return;
            }
            data = new Gson().fromJson(response.optJSONObject("data").toString(), Data.class);
            List<Databill> bills = new ArrayList<>();
            for (BookingDetailsModel inhouse : data.getInhdata()) {
                bills.addAll(inhouse.getDatabill());
            }
            progressAdapter.setData(bills);
            if (bills.isEmpty()) {
                DDAlerts.showAlert(RepackBarcodeActivity.this, "No items to scan.", getString(R.string.ok), new DDAlerts.AlertListener() {
                    @Override
                    public void onClick(int which) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                });
            }
        }

        @Override
        public void onResponseFailed(String error, int requestCode) {
            dismissProgress();
        }
    };
}
