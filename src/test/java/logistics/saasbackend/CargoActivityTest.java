/*
 * Drives CargoActivity, CargoBarcodeActivity and SignatureActivity under Robolectric, logged in as
 * seed users of company C100. Static helpers open a cargo list for a user and status, wait for its
 * refresh spinner to stop, and flatten a list's laid-out rows into "text|" strings that the tests
 * match against seed ids. Header taps are made by drawing the list, so its sticky-header
 * decoration places the headers, then sending a touch at the header. Scans go in as broadcasts,
 * and results are read from dialogs, toasts, the printer output file and the records BackendServer
 * stores.
 */
package logistics.saasbackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zebra.sdk.comm.Connection;

import backendstub.BackendServer;
import logistics.saasbackend.zebraprinter.util.SettingsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** CargoActivity (D1) as the dashboards start it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CargoActivityTest extends BackendHarness {

    /**
     * Width in pixels for every measure, layout and bitmap here; tapCamera takes its x from the
     * right edge of this width.
     */
    static final int WIDTH = 480;

    static CargoActivity openList(String user, String status) {
        // Writes the prefs of that C100 seed user, which the activity reads when it builds its
        // request.
        logIn("C100", user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CargoActivity.class).putExtra("status", status);
        CargoActivity activity = Robolectric.buildActivity(CargoActivity.class, intent).setup().get();
        ((RecyclerView) activity.findViewById(R.id.history_list)).setItemAnimator(null);  // rows only, no fading copies
        // Returns only after the first load, so callers can read rows at once.
        waitLoaded(activity);
        return activity;
    }

    static void waitLoaded(Activity activity) {
        SwipeRefreshLayout refresh = activity.findViewById(R.id.history_list_refresh);
        // The spinning refresh marks a load in flight; waitFor turns the main looper, where the
        // reply lands, until the spinner stops.
        waitFor(() -> !refresh.isRefreshing());
    }

    /** The texts of the list rows (in-house receipts and bill forms) after a layout pass. */
    static String rows(Activity activity) {
        return rows(activity, R.id.history_list);
    }

    static String rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // An exact 480 x 3000 px box lets the RecyclerView lay out rows down to 3000 px, so rows
        // below a normal screen height are still read; rows past that depth are not children and
        // are missed.
        list.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, WIDTH, 3000);
        return texts(list);
    }

    private static String texts(View view) {
        // Depth first: each TextView adds its text and a "|", and other leaves add nothing. A row
        // with the texts BF-501 and 1/3 gives "BF-501|1/3|".
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** Taps the first (pinned) sticky header at x, as the decoration drawn on the list sees it. */
    static void tapHeader(Activity activity, float x) {
        RecyclerView list = activity.findViewById(R.id.history_list);
        rows(activity);
        // Drawing runs the item decoration, which binds and places the sticky headers the touch
        // below is checked against.
        list.draw(new Canvas(Bitmap.createBitmap(WIDTH, 3000, Bitmap.Config.ARGB_8888)));
        // Half of the first row's top, inside the space the pinned header takes above that row.
        float y = list.getChildAt(0).getTop() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static void tapCamera(Activity activity) {
        float density = activity.getResources().getDisplayMetrics().density;
        // 28 dp in from the right edge, where the camera icon sits; at density 1.0 this is x = 480
        // - 28 = 452.
        tapHeader(activity, WIDTH - 28 * density);
    }

    private static String daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        // Month without a leading zero, day with one, four-digit year, in the default locale.
        return new SimpleDateFormat("M/dd/yyyy").format(calendar.getTime());
    }

    @Test
    public void listKeepsItsStatusAndFiltersByDateAndNumber() {
        CargoActivity activity = openList("admin", "Out for delivery");
        assertEquals("Out For Delivery Records", ((TextView) activity.findViewById(R.id.history_text)).getText().toString());
        String rows = rows(activity);
        // last 7 days: CG-1001 (IH-301 with BF-501, BF-502) and CG-1002 (IH-302); not delivered CG-1003 (IH-303)
        assertTrue(rows, rows.contains("IH-301") && rows.contains("BF-502") && rows.contains("IH-302"));
        assertFalse(rows, rows.contains("IH-303") || rows.contains("IH-305"));

        ((TextView) activity.findViewById(R.id.selectdays)).setText(daysAgo(40));
        // Applying the filter loads from the backend again, so rows are read only after
        // waitLoaded.
        activity.findViewById(R.id.applyfilter).performClick();
        waitLoaded(activity);
        assertTrue(rows(activity).contains("IH-305"));  // CG-1005, 30 days old

        ((android.widget.SearchView) activity.findViewById(R.id.search)).setQuery("1002", false);
        // Rows are read without waiting for a load, so the search narrows the rows already
        // fetched.
        rows = rows(activity);
        assertTrue(rows, rows.contains("IH-302"));
        assertFalse(rows, rows.contains("IH-301") || rows.contains("IH-305"));

        // with the search cleared, the dates apply again: "clear" brings back the last 7 days
        ((android.widget.SearchView) activity.findViewById(R.id.search)).setQuery("", false);
        activity.findViewById(R.id.applyfilter).performClick();
        waitLoaded(activity);
        rows = rows(activity);
        assertTrue(rows, rows.contains("IH-301"));
        assertFalse(rows, rows.contains("IH-305"));
    }

    @Test
    public void commandFollowsRoleAndStatus() {
        // DD always asks for the delivered/rejected cargo, so its out-for-delivery list stays empty
        assertEquals("", rows(openList("dd", "Out for delivery")));
        String rows = rows(openList("dd", "Delivered/Rejected"));
        assertTrue(rows, rows.contains("IH-303") && rows.contains("IH-304"));
        assertFalse(rows, rows.contains("IH-301"));
        // Here the status is spelled with capitals, and the driver's list still holds IH-301.
        assertTrue(rows(openList("driver", "Out For Delivery")).contains("IH-301"));
    }

    @Test
    public void headerTapPrintsOneLabelPerDistinctLabelText() {
        // What is printed to this Bluetooth address is written to a file named after it, with
        // dashes for colons. Deleting it first keeps labels from an earlier run out of the count.
        File printed = new File("target/printers/00-11-22-33-44-55.prn");
        printed.delete();
        SettingsHelper.saveBluetoothAddress(RuntimeEnvironment.getApplication(), "00:11:22:33:44:55");
        // Robolectric's Bluetooth adapter reports itself enabled from here on, before printing
        // starts.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        CargoActivity activity = openList("admin", "Out for delivery");
        // x = 20 is at the header's left, away from the camera icon at the right edge, so this tap
        // prints instead of opening the scanner.
        tapHeader(activity, 20);
        // Each label starts with ^XA, and split keeps the empty piece before the first one when
        // the file starts with it, so 4 pieces mean 3 labels.
        waitFor(() -> printed(printed).split("\\^XA").length == 4);
        String zpl = printed(printed);
        // CG-1001: IT-5011 and IT-5012 share repack label RP-77, IT-5013 and IT-5021 print their codes
        assertTrue(zpl, zpl.contains("^FDRP-77^FS") && zpl.contains("^FDIT-5013^FS") && zpl.contains("^FDIT-5021^FS"));
        // The activity's private connection, read by reflection, is closed again after printing.
        assertFalse(((Connection) ReflectionHelpers.getField(activity, "printerConnection")).isConnected());
    }

    /** The texts of the sticky header of that cargo, laid out and drawn at that list height. */
    private static String header(RecyclerView list, int height, String cargo) {
        list.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, WIDTH, height);
        // Drawing after layout makes the decoration rebuild its header view holders for this
        // height.
        list.draw(new Canvas(Bitmap.createBitmap(WIDTH, height, Bitmap.Config.ARGB_8888)));
        // The decoration's private map of header holders, read by reflection; each header's item
        // view is tagged with its cargo number.
        Map<Long, RecyclerView.ViewHolder> headers = ReflectionHelpers.getField(list.getItemDecorationAt(0), "headers");
        for (RecyclerView.ViewHolder header : headers.values()) {
            if (cargo.equals(header.itemView.getTag())) return texts(header.itemView);
        }
        // null when no header was built for that cargo.
        return null;
    }

    @Test
    public void headerPinnedOverABillFormRowShowsTheCountsOfItsCargo() {
        CargoActivity activity = openList("driver", "Out for delivery");
        RecyclerView list = activity.findViewById(R.id.history_list);
        // At 3000 px every row fits, so the CG-1001 header is bound with its own cargo's counts.
        String shown = header(list, 3000, "CG-1001");
        assertTrue(shown, shown.contains("Total items: 4"));
        // Lays the list out at 300 px first, so the list can scroll and the scroll below is
        // measured in that layout.
        header(list, 300, "CG-1001");
        // Scrolling by the second row's top brings that row to the top.
        list.scrollBy(0, list.getChildAt(1).getTop());  // bill form BF-501 of CG-1001 on top
        assertEquals("Bill form: BF-501", ((TextView) list.getChildAt(0).findViewById(R.id.warehouse_recept)).getText().toString());
        // a search makes the headers bound again, the pinned one at the row on top
        ((android.widget.SearchView) activity.findViewById(R.id.search)).setQuery("100", false);
        // The header pinned over the bill form row shows the same texts as at 3000 px, the counts
        // of its cargo.
        assertEquals(shown, header(list, 300, "CG-1001"));
    }

    static void scan(Activity scanner, String code) {
        // A real broadcast with the scan action and the scan data extra; idling the main looper
        // runs the registered receiver before the caller checks the result.
        scanner.sendBroadcast(new Intent("logistics.saasbackend.SCAN").putExtra("com.symbol.datawedge.data_string", code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String alertMessage() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.alert_message);
        // "" rather than null while a non-alert dialog is the latest, so callers can call equals
        // on the result inside waitFor.
        return message == null ? "" : message.getText().toString();
    }

    private static void sign(View pad) {
        long now = SystemClock.uptimeMillis();
        // One stroke from (20, 20) through (60, 50) to (100, 80), so the pad holds a signature to
        // accept.
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 60, 50, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 100, 80, 0));
    }

    @Test
    public void cameraTapDeliversTheCargoWithASignature() {
        CargoActivity list = openList("driver", "Out for delivery");
        tapCamera(list);
        // The camera icon starts the scanner for a result; the list reloads when that result is
        // handed back below.
        Intent toScanner = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals("CG-1001", toScanner.getStringExtra("CargoID"));
        CargoBarcodeActivity scanner = Robolectric.buildActivity(CargoBarcodeActivity.class, toScanner).setup().get();
        RecyclerView progress = scanner.findViewById(R.id.progressbar_recycler_view);
        // Two progress rows, BF-501 and BF-502, mean the cargo's bill forms have loaded.
        waitFor(() -> progress.getAdapter().getItemCount() == 2);
        scan(scanner, "RP-77");
        scanner.findViewById(R.id.scan_complete).performClick();
        // Idling lets the choice dialog fragment be added before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment choice = (DialogFragment) scanner.getSupportFragmentManager().findFragmentByTag("DeliveryRejectDialogFragment");
        choice.getDialog().findViewById(R.id.received_layout).performClick();

        Intent toSignature = shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals("Delivered", toSignature.getStringExtra("status"));
        // Only the scanned items go to the signature screen; RP-77 stands for IT-5011 and IT-5012.
        assertEquals("IT-5011,IT-5012", toSignature.getStringExtra("BarCodes"));
        // The location permission and a last known GPS fix let the signature screen report where
        // the delivery took place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.7);
        here.setLongitude(-74.0);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        SignatureActivity signature = Robolectric.buildActivity(SignatureActivity.class, toSignature).setup().get();
        sign(signature.findViewById(R.id.signature_pad));
        signature.findViewById(R.id.signature_accept).performClick();
        // The upload goes to BackendServer, so the loop turns the looper until the success alert
        // appears.
        waitFor(() -> alertMessage().equals("Scan items uploaded successfully."));
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(signature).getResultCode());
        assertFalse(signature.isFinishing());  // open until the location is reported
        // The signature screen finishes only after BackendServer has stored the driver position.
        waitFor(() -> BackendServer.list("driverpositions").size() == 1);
        waitFor(signature::isFinishing);

        JsonObject cargo = BackendServer.find("cargo", "Numbercargo", "CG-1001");
        assertEquals("Delivered", cargo.get("Status").getAsString());
        assertFalse(cargo.get("Sign").getAsString().isEmpty());
        assertEquals("40.7", BackendServer.list("driverpositions").get(0).getAsJsonObject().get("Latitude").getAsString());
        // Robolectric does not pass results between activities, so each result is handed back by
        // hand: first to the scanner, then to the list.
        shadowOf(scanner).receiveResult(toSignature, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertTrue(scanner.isFinishing());
        shadowOf(list).receiveResult(toScanner, Activity.RESULT_OK, null);  // reloads
        waitLoaded(list);
        assertFalse(rows(list).contains("IH-301"));
        assertTrue(rows(openList("driver", "Delivered/Rejected")).contains("IH-301"));
    }

    @Test
    public void scanMatchesItemCodeRepackLabelOrBillFormOnce() {
        logIn("C100", "driver");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CargoBarcodeActivity.class)
                .putExtra("AutoFocus", true).putExtra("UseFlash", false).putExtra("CargoID", "CG-1001").putExtra("Status", "Out for delivery");
        CargoBarcodeActivity scanner = Robolectric.buildActivity(CargoBarcodeActivity.class, intent).setup().get();
        RecyclerView progress = scanner.findViewById(R.id.progressbar_recycler_view);
        waitFor(() -> progress.getAdapter().getItemCount() == 2);
        scanner.findViewById(R.id.scan_complete).performClick();
        // Completing before any scan only shows a prompt.
        assertEquals("Please Scan Barcodes", alertMessage());
        // Lower case still matches IT-5013, counting 1 of BF-501's 3 items.
        scan(scanner, "it-5013");
        assertTrue(rows(scanner, R.id.progressbar_recycler_view).startsWith("BF-501|1/3|"));
        scan(scanner, "IT-5013");
        assertEquals("Barcode Already Scanned", ShadowToast.getTextOfLatestToast());
        scan(scanner, "IT-9011");  // another company's item
        assertEquals("We could n’t find product that matches this barcode", ShadowToast.getTextOfLatestToast());
        scan(scanner, "RP-77");  // IT-5011 and IT-5012
        scan(scanner, "BF-502");  // every item of the bill form
        // BF-501 reaches 3/3 with IT-5013 and the two RP-77 items; BF-502, scanned as a bill form,
        // counts its one item.
        assertEquals("BF-501|3/3|BF-502|1/1|", rows(scanner, R.id.progressbar_recycler_view));
        assertEquals("All items scan successfully completed.", alertMessage());
    }

    @Test
    public void itemsAlreadyDeliveredCountFromTheStartAndAreNotSentAgain() {
        // Marks every BF-501 item except IT-5013 as delivered in the record BackendServer returns.
        // This runs after the reset in @Before and before the scanner loads the cargo; the 2/3
        // below depends on the edit being seen.
        for (JsonElement item : BackendServer.find("cargobills", "BillFormNO", "BF-501").getAsJsonArray("Item")) {
            if (!"IT-5013".equals(item.getAsJsonObject().get("Item").getAsString())) item.getAsJsonObject().addProperty("Status", "Delivered");
        }
        logIn("C100", "driver");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CargoBarcodeActivity.class)
                .putExtra("CargoID", "CG-1001").putExtra("Status", "Out for delivery");
        CargoBarcodeActivity scanner = Robolectric.buildActivity(CargoBarcodeActivity.class, intent).setup().get();
        RecyclerView progress = scanner.findViewById(R.id.progressbar_recycler_view);
        waitFor(() -> progress.getAdapter().getItemCount() == 2);
        // Delivered items count as scanned from the start: 2 of BF-501's 3, and none of BF-502's
        // 1.
        assertEquals("BF-501|2/3|BF-502|0/1|", rows(scanner, R.id.progressbar_recycler_view));
        scan(scanner, "RP-77");  // IT-5011 and IT-5012, delivered
        assertEquals("Barcode Already Scanned", ShadowToast.getTextOfLatestToast());
        scan(scanner, "IT-5013");
        scan(scanner, "IT-5021");
        assertEquals("All items scan successfully completed.", alertMessage());
        scanner.findViewById(R.id.scan_complete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment choice = (DialogFragment) scanner.getSupportFragmentManager().findFragmentByTag("DeliveryRejectDialogFragment");
        choice.getDialog().findViewById(R.id.received_layout).performClick();
        // Only IT-5013 and IT-5021 are sent; the two delivered items are left out.
        assertEquals("IT-5013,IT-5021", shadowOf(scanner).getNextStartedActivityForResult().intent.getStringExtra("BarCodes"));
    }

    private static String printed(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()));
        } catch (java.io.IOException e) {
            // A file not written yet reads as "", so waitFor keeps polling until the printer
            // output appears.
            return "";
        }
    }
}
