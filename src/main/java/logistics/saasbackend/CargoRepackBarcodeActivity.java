package logistics.saasbackend;

import android.content.Intent;
import android.os.Bundle;

/**
 * Scans one repack label for CargoRepackingFragment (AutoFocus, UseFlash), with the camera or a
 * Zebra DataWedge scanner, and returns it as String extra "barcode" with RESULT_OK.
 */
public class CargoRepackBarcodeActivity extends ScannerActivity {
    public static final String BARCODE = "barcode";

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        findViewById(R.id.scan_complete).setVisibility(android.view.View.GONE);
    }

    @Override
    protected void onScan(String barcode) {
        if (barcode.isEmpty() || isFinishing()) {
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(BARCODE, barcode));
        finish();
    }
}
