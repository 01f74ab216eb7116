/*
 * Runs the pre-warehouse label scan on top of ScannerActivity. onCreate asks the server for the
 * record's bill-form items by orderId. The listener parses them into PreWrData and gives each item
 * a total of one. onScan marks an item by setting its scan count to that total, and scannedCount
 * counts the marked items. Once all items are marked, either the alert after the last scan or the
 * scan-complete button calls openMeasurement. openMeasurement passes the items and their labels to
 * MeasurementActivity, and any return from it closes this screen.
 */
package logistics.saasbackend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;


import com.google.gson.Gson;

import logistics.saasbackend.api.ApiRequest;
import logistics.saasbackend.api.ApiResponseListener;
import logistics.saasbackend.api.PostData;
import logistics.saasbackend.api.models.PreWrBillFormdatum;
import logistics.saasbackend.api.models.PreWrData;
import logistics.saasbackend.barcode.PreWrProgressBarAdapter;
import logistics.saasbackend.utils.DDAlerts;

import org.json.JSONObject;

/**
 * Scans the item labels of one pre-warehouse record (from ReceiveActivity and ReceiveActivity_one: orderId,
 * ShipmentType, AutoFocus, UseFlash) with the camera or a Zebra DataWedge scanner, then hands the items to
 * MeasurementActivity to be measured, placed and converted to a bill form. An item's label is its
 * IdkmeasureItem; the record's own id stands for all of its items. Finishes with RESULT_CANCELED, on which the
 * caller reloads its list.
 */
public class PreWarehouseBarCodeActivity extends ScannerActivity {
    /**
     * Request code that matches MeasurementActivity's return in onActivityResult.
     */
    private static final int RC_MEASUREMENT = 9002;

    public static final String ORDER_ID = "orderId";
    public static final String SHIPMENT_TYPE = "ShipmentType";

    private PreWrProgressBarAdapter progressBarAdapter;
    /**
     * Null until the reply is parsed; onScan ignores values until then.
     */
    private PreWrData data;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        ((TextView) findViewById(R.id.status_view)).setText(getIntent().getStringExtra(ORDER_ID));
        progressBarAdapter = new PreWrProgressBarAdapter(this);
        setProgressAdapter(progressBarAdapter);
        findViewById(R.id.scan_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // data is checked first because scannedCount reads its list.
                if (data == null || scannedCount() == 0) {
                    DDAlerts.showAlert(PreWarehouseBarCodeActivity.this, "Please Scan Barcodes", getString(R.string.ok));
                } else if (scannedCount() < data.getBillFormdata().size()) {
                    DDAlerts.showAlert(PreWarehouseBarCodeActivity.this, "Please scan all the labels", getString(R.string.ok));
                } else {
                    openMeasurement();
                }
            }
        });
        // The adapter is set before the request, so the reply's setData finds it.
        getBillFormLabels();
    }

    private void getBillFormLabels() {
        PostData postData = new PostData("SelectforBillForm", this);
        // The orderId extra is sent as IdOrder.
        postData.put("IdOrder", getIntent().getStringExtra(ORDER_ID));
        new ApiRequest(this, apiResponseListener).request(228, postData);
        showProgress();
    }

    /** An item's label marks that item, the record's id all of them (ignoring case); each item counts once. */
    @Override
    protected void onScan(String value) {
        if (data == null) {
            return;
        }
        boolean found = false;
        boolean added = false;
        for (PreWrBillFormdatum item : data.getBillFormdata()) {
            // Example: record R5 holds items L1, L2 and L3. Scanning "l2" marks L2 only. A later
            // "r5" marks L1 and L3 and still counts as added.
            if (value.equalsIgnoreCase(item.getIdkmeasureItem()) || value.equalsIgnoreCase(data.getOrderID())) {
                found = true;
                // With every total at one, a count below the total means not yet scanned. An item
                // already marked leaves added false, which gives the already-scanned toast.
                if (item.getScanCount() < item.getTotalCount()) {
                    item.setScanCount(item.getTotalCount());
                    added = true;
                }
            }
        }
        if (scanTaken(found, added)) {
            progressBarAdapter.notifyDataSetChanged();
            // Reaching all items shows an alert whose OK opens measurement without the button.
            if (scannedCount() == data.getBillFormdata().size()) {
                DDAlerts.showAlert(this, "All items scan successfully completed.", getString(R.string.ok), new DDAlerts.AlertListener() {
                    @Override
                    public void onClick(int which) {
                        openMeasurement();
                    }
                });
            }
        }
    }

    /**
     * Counts the items whose scan count has reached their total; data must be non-null.
     */
    private int scannedCount() {
        int scanned = 0;
        for (PreWrBillFormdatum item : data.getBillFormdata()) {
            if (item.getScanCount() == item.getTotalCount()) scanned++;
        }
        return scanned;
    }

    /** The items, their labels joined "a,b," as MeasurementActivity sends its lists, and the record's details. */
    private void openMeasurement() {
        StringBuilder idkmeasure = new StringBuilder();
        // Each label is followed by a comma, trailing one included, e.g. "L1,L2,".
        for (PreWrBillFormdatum item : data.getBillFormdata()) {
            idkmeasure.append(item.getIdkmeasureItem()).append(",");
        }
        Bundle bundle = new Bundle();
        // The item list goes as a Serializable under "ARRAYLIST", inside the bundle extra
        // "BUNDLE".
        bundle.putSerializable("ARRAYLIST", data.getBillFormdata());
        Intent intent = new Intent(this, MeasurementActivity.class);
        intent.putExtra("BUNDLE", bundle);
        intent.putExtra("orderId", getIntent().getStringExtra(ORDER_ID));
        intent.putExtra("ShipmentType", getIntent().getStringExtra(SHIPMENT_TYPE));
        // The record's total count is sent under the key "Quatity" as written.
        intent.putExtra("Quatity", data.getTotalCount());
        intent.putExtra(ReceiveBarcodeActivity.IDKMEASURE, idkmeasure.toString());
        startActivityForResult(intent, RC_MEASUREMENT);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Any result code from measurement closes this screen with RESULT_CANCELED, so the caller
        // reloads.
        if (requestCode == RC_MEASUREMENT) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    ApiResponseListener apiResponseListener = new ApiResponseListener() {
        @Override
        public void onResponseSuccess(boolean status, JSONObject response, int requestCode) {
            dismissProgress();
            if (!status) {
                DDAlerts.showResponseError(PreWarehouseBarCodeActivity.this, response, true);
                return;
            }
            data = new Gson().fromJson(response.optJSONObject("data").toString(), PreWrData.class);
            for (PreWrBillFormdatum item : data.getBillFormdata()) {
                // One scan completes an item, so its scan count is either 0 or 1.
                item.setTotalCount(1);
            }
            progressBarAdapter.setData(data.getBillFormdata());
            // An empty record ends the screen with RESULT_CANCELED after the alert.
            if (data.getBillFormdata().isEmpty()) {
                DDAlerts.showAlert(PreWarehouseBarCodeActivity.this, "No items to scan.", getString(R.string.ok), new DDAlerts.AlertListener() {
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
            DDAlerts.showAlert(PreWarehouseBarCodeActivity.this, error, getString(R.string.ok), new DDAlerts.AlertListener() {
                @Override
                public void onClick(int which) {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            });
        }
    };
}
