/*
 * Runs the repack scan on top of ScannerActivity. onCreate shows the PackingId and asks the server
 * for the packing list. The listener parses the reply into Data and hands the adapter every bill
 * of every in-house entry in one flat list. onScan looks the value up across those bills and
 * records new labels in scannedList. A label not yet in a container also raises its bill's
 * packageContainerCount in place before the adapter is notified. data stays null until the reply,
 * so earlier scans are dropped.
 */
package logistics.saasbackend;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;


import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import logistics.saasbackend.api.ApiRequest;
import logistics.saasbackend.api.ApiResponseListener;
import logistics.saasbackend.api.PostData;
import logistics.saasbackend.api.models.BookingDetailsModel;
import logistics.saasbackend.api.models.Data;
import logistics.saasbackend.api.models.Databill;
import logistics.saasbackend.api.models.DatabillItem;
import logistics.saasbackend.barcode.RepackProgressAdapter;
import logistics.saasbackend.utils.AppUtils;
import logistics.saasbackend.utils.DDAlerts;

import org.json.JSONObject;

/**
 * Scans the item labels of one packing list (extra "PackingId") for RepackingFragment, with the rear
 * camera or a Zebra DataWedge scanner like the other scanners. Each label of the list counts once into
 * its bill's package container progress, which starts from the labels already in a container. "Scan
 * complete" returns RESULT_OK with String extra "barcode", the scanned labels as a List's text
 * ("[A1, B2]"), which the host activity's onActivityResult hands to RepackingFragment.setBarcodeValue.
 */
public class RepackBarcodeActivity extends ScannerActivity {

    private RepackProgressAdapter progressAdapter;
    /**
     * Read once in onCreate; it is shown in the title and sent as PickPackId.
     */
    private String packingId;
    private Data data;
    /**
     * Labels in scan order; the contains check in onScan keeps each label once.
     */
    private final List<String> scannedList = new ArrayList<>();

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        packingId = getIntent().getStringExtra("PackingId");
        ((TextView) findViewById(R.id.status_view)).setText(String.format(getString(R.string.pack_list), packingId));

        progressAdapter = new RepackProgressAdapter(this);
        setProgressAdapter(progressAdapter);

        findViewById(R.id.scan_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is returned until at least one label was scanned.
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
        // The adapter is set before the request, so the reply's setData finds it.
        getPackingListItems();
    }

    /** Takes a label of the packing list once; an unknown or repeated label only gets a toast. */
    @Override
    protected void onScan(String value) {
        if (data == null) return;
        boolean found = false;
        boolean added = false;
        for (BookingDetailsModel inhouse : data.getInhdata()) {
            for (Databill bill : inhouse.getDatabill()) {
                for (DatabillItem item : bill.getDatabillItem()) {
                    // !found stops matching after the first item with this label (case ignored).
                    // One scan therefore counts at most one item, even if the label appears in
                    // several bills.
                    if (!found && item.getItem().equalsIgnoreCase(value)) {
                        found = true;
                        if (!scannedList.contains(item.getItem())) {
                            scannedList.add(item.getItem());
                            // a label already in a container is in the server's count
                            if (TextUtils.isEmpty(item.getPackageContainer())) {
                                // The count is kept as a String: it is parsed, raised by one and
                                // written back, e.g. "2" becomes "3".
                                bill.setPackageContainerCount(String.valueOf(AppUtils.parseInt(bill.getPackageContainerCount()) + 1));
                            }
                            added = true;
                        }
                    }
                }
            }
        }
        // The rows are redrawn only when a label was newly taken.
        if (scanTaken(found, added)) progressAdapter.notifyDataSetChanged();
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
            // Flattens the in-house entries; the list holds the same Databill objects that onScan
            // changes.
            List<Databill> bills = new ArrayList<>();
            for (BookingDetailsModel inhouse : data.getInhdata()) {
                bills.addAll(inhouse.getDatabill());
            }
            progressAdapter.setData(bills);
            // A list with no bills ends the screen with RESULT_CANCELED after the alert.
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
            DDAlerts.showAlert(RepackBarcodeActivity.this, error, getString(R.string.ok), new DDAlerts.AlertListener() {
                @Override
                public void onClick(int which) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });
        }
    };
}
