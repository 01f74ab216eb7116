/*
 * Runs the cargo scan screen on top of ScannerActivity. onCreate shows the status and asks the
 * server for the cargo's bill forms. The listener turns the reply into BillformData and starts the
 * progress from items already delivered or rejected. Each onScan marks matching items in
 * scanedList and raises their bill's scan count. The scan-complete button opens the payment dialog
 * only once something was scanned, and the dialog's choice leads to SignatureActivity. Only that
 * activity's RESULT_OK closes this screen. data stays null until the reply arrives, so scans made
 * before then are dropped.
 */
package logistics.saasbackend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;


import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import logistics.saasbackend.api.ApiRequest;
import logistics.saasbackend.api.ApiResponseListener;
import logistics.saasbackend.api.ApiStringConstants;
import logistics.saasbackend.api.PostData;
import logistics.saasbackend.api.models.BillformData;
import logistics.saasbackend.api.models.Item;
import logistics.saasbackend.api.models.ItemList;
import logistics.saasbackend.barcode.CargoProgressBarAdapter;
import logistics.saasbackend.utils.DDAlerts;

import org.json.JSONObject;

/**
 * Scans the items of one cargo (from CargoActivity: CargoID, Status, AutoFocus, UseFlash) with the
 * camera or a Zebra DataWedge scanner, then lets the user mark the delivery received or rejected
 * (DeliveryRejectDialogFragment) and sign for it (SignatureActivity, which uploads the status).
 * Finishes with RESULT_OK once the status is uploaded.
 */
public class CargoBarcodeActivity extends ScannerActivity {
    /**
     * Request code that ties SignatureActivity's result to onActivityResult.
     */
    private static final int RC_SIGNATURE = 3;

    public static final String CARGO_ID = "CargoID";
    public static final String STATUS = "Status";

    /**
     * Receives the bill list through setData; after a scan, notifyDataSetChanged redraws the
     * counts that were changed in place.
     */
    private CargoProgressBarAdapter progressBarAdapter;
    /**
     * Null until the server reply is parsed; onScan, totalCount and showDeliveryDialog read its
     * bill list.
     */
    private BillformData data;
    // item codes of the scanned items, in scan order
    private Set<String> scanedList = new LinkedHashSet<>();
    // item codes the server lists as delivered or rejected: counted as scanned, not sent again
    private final Set<String> doneList = new HashSet<>();

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        TextView statusView = findViewById(R.id.status_view);
        // The Status extra is shown through the staus_list format string.
        statusView.setText(String.format(getString(R.string.staus_list), getIntent().getStringExtra(STATUS)));
        findViewById(R.id.scan_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // scanedList can only be non-empty after data arrived with at least one item, so
                // showDeliveryDialog can rely on a non-null data with at least one bill.
                if (scanedList.isEmpty()) {
                    DDAlerts.showAlert(CargoBarcodeActivity.this, "Please Scan Barcodes", getString(R.string.ok));
                } else {
                    showDeliveryDialog();
                }
            }
        });
        progressBarAdapter = new CargoProgressBarAdapter(this);
        setProgressAdapter(progressBarAdapter);
        // The adapter is set before the request, so the reply's setData finds it.
        getCargoItemDetails();
    }

    private void getCargoItemDetails() {
        PostData params = new PostData("Selectforlist", this);
        // The cargo is looked up by the CargoID extra, sent as numberCargo.
        params.put("numberCargo", getIntent().getStringExtra(CARGO_ID));
        new ApiRequest(this, apiResponseListener).request(204, params);
        showProgress();
    }

    /**
     * A scan stands for the items whose code or repack label it is, or for every item of the bill
     * form whose number it is (ignoring case). Each item counts once; a delivered or rejected one
     * counts from the start.
     */
    @Override
    protected void onScan(String barcode) {
        if (data == null) {
            return;
        }
        // found means the value matched some item, and added means at least one item was newly
        // counted. scanTaken turns that pair into a toast, or into true for the redraw below.
        boolean found = false;
        boolean added = false;
        for (ItemList bill : data.getItemList()) {
            for (Item item : bill.getItem()) {
                if (barcode.equalsIgnoreCase(item.getItem()) || barcode.equalsIgnoreCase(item.getPackingRepacklbl())
                        || barcode.equalsIgnoreCase(item.getInhouseRepacklbl()) || barcode.equalsIgnoreCase(bill.getBillFormNO())) {
                    found = true;
                    // Item codes in doneList were already counted at load. LinkedHashSet.add
                    // returns false for a code scanned before. Example: bill B7 holds A1 and A2,
                    // and A1 is delivered. Scanning "b7" adds only A2 and raises B7's count from 1
                    // to 2.
                    if (!doneList.contains(item.getItem()) && scanedList.add(item.getItem())) {
                        bill.setScanCount(bill.getScanCount() + 1);
                        added = true;
                    }
                }
            }
        }
        if (scanTaken(found, added)) {
            progressBarAdapter.notifyDataSetChanged();
            // Delivered and rejected items never enter scanedList, so the two sets add up to the
            // total once every item is counted. For example, 2 scanned plus 1 done equals 3 items.
            if (scanedList.size() + doneList.size() == totalCount()) {
                DDAlerts.showAlert(this, "All items scan successfully completed.", getString(R.string.ok));
            }
        }
    }

    /**
     * Sums each bill's total, which the listener set to that bill's item count; data must be
     * non-null.
     */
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
        // A null COD amount or final sales value counts as zero in the sums.
        double codAmount = 0;
        double finalSales = 0;
        for (ItemList bill : data.getItemList()) {
            codAmount += bill.getcODAmount() != null ? bill.getcODAmount() : 0;
            finalSales += bill.getBillFinalsales() != null ? bill.getBillFinalsales() : 0;
        }
        // get(0) has an element here, because a non-empty scanedList needed at least one bill.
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
                // The dialog's choice becomes the status string; chequeType is not passed on to
                // SignatureActivity.
                intent.putExtra("status", isReceived ? "Delivered" : "Rejected");
                intent.putExtra("CargoID", getIntent().getStringExtra(CARGO_ID));
                // The scanned codes are joined with commas in scan order, e.g. "A1,A2". Items that
                // were already done are not sent.
                intent.putExtra("BarCodes", TextUtils.join(",", scanedList));
                startActivityForResult(intent, RC_SIGNATURE);
            }
        });
        dialog.show(getSupportFragmentManager(), DeliveryRejectDialogFragment.class.getSimpleName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // A cancelled signature leaves the screen open, so the user can choose and sign again.
        if (requestCode == RC_SIGNATURE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    ApiResponseListener apiResponseListener = new ApiResponseListener() {
        @Override
        public void onResponseSuccess(boolean status, JSONObject response, int requestCode) {
            dismissProgress();
            if (!status) {
                DDAlerts.showResponseError(CargoBarcodeActivity.this, response, true);
                return;
            }
            // Gson parses the reply's data object into BillformData.
            data = new Gson().fromJson(response.optJSONObject("data").toString(), BillformData.class);
            for (ItemList bill : data.getItemList()) {
                // Each bill's total is its item count, so progress and the completion check go by
                // what the reply holds.
                bill.setTotalCount(bill.getItem().size());
                for (Item item : bill.getItem()) {
                    // Items already delivered or rejected (case ignored) start counted in both
                    // doneList and their bill's scan count.
                    if ("Delivered".equalsIgnoreCase(item.getStatus()) || "Rejected".equalsIgnoreCase(item.getStatus())) {
                        doneList.add(item.getItem());
                        bill.setScanCount(bill.getScanCount() + 1);
                    }
                }
            }
            progressBarAdapter.setData(data.getItemList());
            // A cargo with no items ends the screen with RESULT_CANCELED once the alert is
            // confirmed.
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
            // A failed request also ends the screen with RESULT_CANCELED after the alert.
            DDAlerts.showAlert(CargoBarcodeActivity.this, error, getString(R.string.ok), new DDAlerts.AlertListener() {
                @Override
                public void onClick(int which) {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            });
        }
    };
}
