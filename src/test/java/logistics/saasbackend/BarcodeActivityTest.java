package logistics.saasbackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.Map;

import backendstub.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** BarcodeActivity, opened from a booking header's camera icon; scans arrive as Zebra DataWedge broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeActivityTest extends BackendHarness {

    private HistoryActivity history;
    private ShadowActivity.IntentForResult scanRequest;

    /** The loaded bookings' list, and the scanner as its first header's camera icon opens it (AWB1001). */
    private BarcodeActivity openScanner() {
        history = HistoryActivityTest.open("Loaded");
        HistoryActivityTest.tapHeader(history, true);
        scanRequest = shadowOf(history).getNextStartedActivityForResult();
        assertEquals(9001, scanRequest.requestCode);
        assertEquals("AWB1001", scanRequest.intent.getStringExtra("BookingID"));
        BarcodeActivity scanner = Robolectric.buildActivity(BarcodeActivity.class, scanRequest.intent).setup().get();
        waitFor(() -> progress(scanner).size() == 5);
        return scanner;
    }

    /**
     * A scan as DataWedge broadcasts it, handed to the receiver the scanner registered for its action. The
     * scanner registers it twice (onCreate, onResume) with equal filters; Android ignores the second one and
     * delivers once, while Robolectric would deliver to both registrations.
     */
    private static void scan(Activity scanner, String code) {
        String action = scanner.getString(R.string.activity_intent_filter_action);
        BroadcastReceiver receiver = null;
        for (ShadowApplication.Wrapper w : shadowOf(scanner.getApplication()).getRegisteredReceivers()) {
            if (w.getIntentFilter().hasAction(action)) receiver = w.getBroadcastReceiver();
        }
        receiver.onReceive(scanner, new Intent(action).putExtra(scanner.getString(R.string.datawedge_intent_key_data), code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The progress rows: bill -> "scanned/total". */
    private static Map<String, String> progress(BarcodeActivity scanner) {
        RecyclerView list = scanner.findViewById(R.id.progressbar_recycler_view);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        Map<String, String> progress = new LinkedHashMap<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            progress.put(((TextView) holder.itemView.findViewById(R.id.inHouse_item_name)).getText().toString(),
                    ((TextView) holder.itemView.findViewById(R.id.progressbarTV)).getText().toString());
        }
        return progress;
    }

    /** The message of the latest DDAlerts alert; null while another dialog (progress) is the latest. */
    private static String alertMessage() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.alert_message);
        return message == null ? null : message.getText().toString();
    }

    private static void tapOk() {
        Dialog alert = ShadowDialog.getLatestDialog();
        alert.findViewById(R.id.alert_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scannedBookingIsUploadedAndMovesOnToUnloading() throws Exception {
        BarcodeActivity scanner = openScanner();
        scan(scanner, "PK5001");
        scan(scanner, "PK5002");
        scan(scanner, "PK5003");
        assertEquals("All items scan successfully completed.", alertMessage());

        scanner.findViewById(R.id.scan_complete).performClick();
        assertEquals("Save Scanned items", alertMessage());
        withoutPlainHttp(() -> {  // the scans go over https only
            tapOk();
            waitFor(() -> "Scan items uploaded successfully.".equals(alertMessage()));
        });
        tapOk();
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
        assertEquals("Un-Loaded", BackendServer.find("bookings", "IdAwbMstr", "AWB1001").get("Status").getAsString());

        shadowOf(history).receiveResult(scanRequest.intent, Activity.RESULT_CANCELED, null);
        HistoryActivityTest.waitForList(history);
        HistoryActivityTest.tapHeader(history, true);
        assertEquals("AWB1002", shadowOf(history).getNextStartedActivityForResult().intent.getStringExtra("BookingID"));
    }

    @Test
    public void scanMatchesItemsByItemPackContainerBillAndInHouseIds() {
        BarcodeActivity scanner = openScanner();
        scan(scanner, "ITM10012B");  // item code with a trailing letter
        assertEquals("1/2", progress(scanner).get("WR9001"));
        scan(scanner, "CT301");      // container of ITM10011 and ITM10012
        assertEquals("2/2", progress(scanner).get("WR9001"));
        assertEquals("Barcode Already Scanned", ShadowToast.getTextOfLatestToast());
        scan(scanner, "WR9002");     // bill
        assertEquals("1/1", progress(scanner).get("WR9002"));
        scan(scanner, "INH7002");    // in-house receipt
        assertEquals("1/1", progress(scanner).get("WR9003"));
        scan(scanner, "NOPE1");
        assertEquals("We could n’t find product that matches this barcode", ShadowToast.getTextOfLatestToast());
        scan(scanner, "PK5003");     // pack: both its bills
        assertEquals("1/1", progress(scanner).get("WR9004"));
        assertEquals("1/1", progress(scanner).get("WR9005"));
        assertEquals("All items scan successfully completed.", alertMessage());
    }
}
