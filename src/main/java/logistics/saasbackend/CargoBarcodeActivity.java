package logistics.saasbackend;

import android.Manifest;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import logistics.saasbackend.api.ApiRequest;
import logistics.saasbackend.api.ApiResponseListener;
import logistics.saasbackend.api.ApiStringConstants;
import logistics.saasbackend.api.PostData;
import logistics.saasbackend.api.models.BillformData;
import logistics.saasbackend.api.models.Item;
import logistics.saasbackend.api.models.ItemList;
import logistics.saasbackend.barcode.BarcodeGraphic;
import logistics.saasbackend.barcode.BarcodeTrackerFactory;
import logistics.saasbackend.barcode.CargoProgressBarAdapter;
import logistics.saasbackend.barcode.ui.camera.CameraSource;
import logistics.saasbackend.barcode.ui.camera.CameraSourcePreview;
import logistics.saasbackend.barcode.ui.camera.GraphicOverlay;
import logistics.saasbackend.utils.DDAlerts;

import org.json.JSONObject;

/**
 * Scans the items of one cargo (from CargoActivity: CargoID, Status, AutoFocus, UseFlash) with the
 * camera or a Zebra DataWedge scanner, then lets the user mark the delivery received or rejected
 * (DeliveryRejectDialogFragment) and sign for it (SignatureActivity, which uploads the status).
 * Finishes with RESULT_OK once the status is uploaded.
 */
public class CargoBarcodeActivity extends BaseActivity {
    private static final String TAG = "Barcode-reader";
    private static final int RC_HANDLE_GMS = 9001;
    private static final int RC_HANDLE_CAMERA_PERM = 2;
    private static final int RC_SIGNATURE = 3;

    public static final String AutoFocus = "AutoFocus";
    public static final String CARGO_ID = "CargoID";
    public static final String STATUS = "Status";
    private static final String ACTION_DATAWEDGE = "com.symbol.datawedge.api.ACTION";
    private static final String EXTRA_SOFT_SCAN_TRIGGER = "com.symbol.datawedge.api.SOFT_SCAN_TRIGGER";

    private CameraSource mCameraSource;
    private CameraSourcePreview mPreview;
    private GraphicOverlay<BarcodeGraphic> mGraphicOverlay;
    private CargoProgressBarAdapter progressBarAdapter;
    private BillformData data;
    // item codes of the scanned items, in scan order
    private Set<String> scanedList = new LinkedHashSet<>();
    private String displayValue = "";

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.barcode_capture);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        initViews();
        TextView statusView = findViewById(R.id.status_view);
        statusView.setText(String.format(getString(R.string.staus_list), getIntent().getStringExtra(STATUS)));
        findViewById(R.id.picked_loaded).setVisibility(View.GONE);
        findViewById(R.id.scanner).setVisibility(Build.BRAND.equalsIgnoreCase("Zebra") ? View.VISIBLE : View.GONE);
        findViewById(R.id.back).setOnClickListener(onClickListener);
        findViewById(R.id.scanner).setOnClickListener(onClickListener);
        findViewById(R.id.scan_complete).setOnClickListener(onClickListener);
        getCargoItemDetails();
    }

    private void initViews() {
        mPreview = (CameraSourcePreview) findViewById(R.id.preview);
        mGraphicOverlay = (GraphicOverlay<BarcodeGraphic>) findViewById(R.id.graphicOverlay);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            createCameraSource(getIntent().getBooleanExtra(AutoFocus, false));
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, RC_HANDLE_CAMERA_PERM);
        }
        RecyclerView progressView = (RecyclerView) findViewById(R.id.progressbar_recycler_view);
        progressView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        progressBarAdapter = new CargoProgressBarAdapter(this);
        progressView.setAdapter(progressBarAdapter);
    }

    private void getCargoItemDetails() {
        PostData params = new PostData("Selectforlist", this);
        params.put("numberCargo", getIntent().getStringExtra(CARGO_ID));
        new ApiRequest(this, apiResponseListener).request(204, params);
        showProgress();
    }

    private void createCameraSource(boolean autoFocus) {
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
                .setFocusMode(autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : null)
                .build();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != RC_HANDLE_CAMERA_PERM) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            createCameraSource(getIntent().getBooleanExtra(AutoFocus, false));
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.no_camera_permission)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startCameraSource();
        IntentFilter filter = new IntentFilter();
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addAction(getString(R.string.activity_intent_filter_action));
        filter.addAction(getString(R.string.activity_action_from_service));
        // DataWedge is another app: the receiver must be exported (required from Android 13 on)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(myBroadcastReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(myBroadcastReceiver, filter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPreview != null) {
            mPreview.stop();
        }
        unregisterReceiver(myBroadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPreview != null) {
            mPreview.release();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    private void startCameraSource() throws SecurityException {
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
     * A scan stands for the items whose code or repack label it is, or for every item of the bill
     * form whose number it is (ignoring case). Each item counts once.
     */
    private void scanFinished(String barcode) {
        if (data == null || barcode == null) {
            return;
        }
        boolean found = false;
        boolean added = false;
        for (ItemList bill : data.getItemList()) {
            for (Item item : bill.getItem()) {
                if (barcode.equalsIgnoreCase(item.getItem()) || barcode.equalsIgnoreCase(item.getPackingRepacklbl())
                        || barcode.equalsIgnoreCase(item.getInhouseRepacklbl()) || barcode.equalsIgnoreCase(bill.getBillFormNO())) {
                    found = true;
                    if (scanedList.add(item.getItem())) {
                        bill.setScanCount(bill.getScanCount() + 1);
                        added = true;
                    }
                }
            }
        }
        if (!found) {
            Toast.makeText(getApplicationContext(), "We could n’t find product that matches this barcode", Toast.LENGTH_SHORT).show();
        } else if (!added) {
            Toast.makeText(getApplicationContext(), "Barcode Already Scanned", Toast.LENGTH_SHORT).show();
        } else {
            progressBarAdapter.notifyDataSetChanged();
            if (scanedList.size() == totalCount()) {
                DDAlerts.showAlert(this, "All items scan successfully completed.", getString(R.string.ok));
            }
        }
    }

    private int totalCount() {
        int total = 0;
        for (ItemList bill : data.getItemList()) {
            total += bill.getTotalCount();
        }
        return total;
    }

    /**
     * Received or rejected, with the cargo's payment details: the first bill's payment and cheque
     * type, the COD amounts and final sales of all its bills summed.
     */
    private void showDeliveryDialog() {
        double codAmount = 0;
        double finalSales = 0;
        for (ItemList bill : data.getItemList()) {
            codAmount += bill.getcODAmount() != null ? bill.getcODAmount() : 0;
            finalSales += bill.getBillFinalsales() != null ? bill.getBillFinalsales() : 0;
        }
        ItemList first = data.getItemList().get(0);
        Bundle args = new Bundle();
        args.putString(ApiStringConstants.BILL_PAYMENT_TYPE, first.getBillPaymentType());
        args.putString(ApiStringConstants.COD_CHECK_TYPE, first.getcODCheckType());
        args.putParcelableArrayList(ApiStringConstants.ITEM_LIST, new ArrayList<>(data.getItemList()));
        args.putDouble(ApiStringConstants.BILL_FINALSALES, finalSales);
        args.putDouble(ApiStringConstants.COD_AMOUNT, codAmount);
        DeliveryRejectDialogFragment dialog = new DeliveryRejectDialogFragment();
        dialog.setArguments(args);
        dialog.setListener(new DeliveryRejectDialogFragment.ActionCompleteListener() {
            @Override
            public void onActionComplete(boolean isReceived, String chequeType) {
                Intent intent = new Intent(CargoBarcodeActivity.this, SignatureActivity.class);
                intent.putExtra("status", isReceived ? "Delivered" : "Rejected");
                intent.putExtra("CargoID", getIntent().getStringExtra(CARGO_ID));
                intent.putExtra("BarCodes", TextUtils.join(",", scanedList));
                startActivityForResult(intent, RC_SIGNATURE);
            }
        });
        dialog.show(getSupportFragmentManager(), DeliveryRejectDialogFragment.class.getSimpleName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (requestCode == RC_SIGNATURE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    // DataWedge delivers each scan as a broadcast with the data in an extra
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getString(R.string.activity_intent_filter_action).equals(intent.getAction())) {
                scanFinished(intent.getStringExtra(getString(R.string.datawedge_intent_key_data)));
            }
        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.scanner:
                    Intent dwIntent = new Intent();
                    dwIntent.setAction(ACTION_DATAWEDGE);
                    dwIntent.putExtra(EXTRA_SOFT_SCAN_TRIGGER, "TOGGLE_SCANNING");
                    sendBroadcast(dwIntent);
                    break;
                case R.id.back:
                    onBackPressed();
                    break;
                case R.id.scan_complete:
                    if (scanedList.isEmpty()) {
                        DDAlerts.showAlert(CargoBarcodeActivity.this, "Please Scan Barcodes", getString(R.string.ok));
                    } else {
                        showDeliveryDialog();
                    }
                    break;
            }
        }
    };

    // camera detections arrive on the detector's thread; each new value is scanned once
    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            final Barcode barcode = (Barcode) message.obj;
            if (displayValue.equalsIgnoreCase(barcode.displayValue)) {
                return false;
            }
            displayValue = barcode.displayValue;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    scanFinished(barcode.displayValue);
                }
            });
            return false;
        }
    };

    ApiResponseListener apiResponseListener = new ApiResponseListener() {
        @Override
        public void onResponseSuccess(boolean status, JSONObject response, int requestCode) {
            dismissProgress();
            if (!status) {
                DDAlerts.showResponseError(CargoBarcodeActivity.this, response, true);
                return;
            }
            data = new Gson().fromJson(response.optJSONObject("data").toString(), BillformData.class);
            for (ItemList bill : data.getItemList()) {
                bill.setTotalCount(bill.getItem().size());
            }
            progressBarAdapter.setData(data.getItemList());
            if (totalCount() == 0) {
                DDAlerts.showAlert(CargoBarcodeActivity.this, "No items to scan.", getString(R.string.ok), new DDAlerts.AlertListener() {
                    @Override
                    public void onClick(int which) {
                        setResult(Activity.RESULT_CANCELED);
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
