/*
 * Robolectric tests drive the receiving screens (the pickup-order and pre-warehouse lists, their
 * scanners and the measurement screen) against BackendServer, and check both the views and the
 * records BackendServer stores. Most tests follow one path: log in, build a list screen and wait
 * until it stops refreshing, then tap a row icon. The scanner intent is captured with
 * getNextStartedActivityForResult, the scanner is built from it and fed barcodes, and its alerts
 * are dismissed. The scanner's result is then handed back with receiveResult so the list reloads.
 * Nearly every tap is followed by idling the main looper, because click handlers post work that
 * must run before an assertion.
 */
package logistics.saasbackend;

import static logistics.saasbackend.CargoActivityTest.scan;
import static logistics.saasbackend.WarehouseReceiptTest.alertMessage;
import static logistics.saasbackend.WarehouseReceiptTest.detect;
import static logistics.saasbackend.WarehouseReceiptTest.tapOk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import backendstub.BackendServer;
import logistics.saasbackend.api.models.PreWrBillFormdatum;
import logistics.saasbackend.zebraprinter.util.SettingsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Receiving (G1-G6): pickup orders and pre-warehouse records, notes, order labels, the pickup scanner, the
 * pre-warehouse scanner and measurements, against the backend stand-in (seed/receiving.json, dated from today).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ReceivingTest extends BackendHarness {

    /** A list screen as the dashboards open it (no extras), once its list has arrived. */
    private static <T extends Activity> T open(Class<T> screen, String user) {
        // The session has to exist before setup(), because setup() runs the whole create-to-resume
        // lifecycle and the screen starts loading its list during it.
        logIn("C100", user);
        T activity = Robolectric.buildActivity(screen).setup().get();
        waitLoaded(activity);
        return activity;
    }

    /**
     * Returns only when the pull-to-refresh indicator is off and a further 300 ms of wall-clock
     * time has passed, so that rows are read from the final reply.
     */
    private static void waitLoaded(Activity activity) {
        SwipeRefreshLayout refresh = activity.findViewById(R.id.history_list_refresh);
        waitFor(() -> !refresh.isRefreshing());
        // Refreshing can turn false between the two requests, so a fixed wait after it lets the
        // later reply land before rows are counted.
        long settled = System.currentTimeMillis() + 300;  // ReceiveActivity_one asks twice as it starts
        waitFor(() -> System.currentTimeMillis() > settled);
    }

    /** The order ids of the list, top down. */
    private static List<String> orders(Activity activity) {
        // Binds every adapter position into a fresh holder instead of reading laid-out children,
        // so rows off screen are read too; all rows are assumed to use view type 0.
        RecyclerView list = activity.findViewById(R.id.history_list);
        // The unchecked cast gives the adapter a concrete holder type, so createViewHolder and
        // bindViewHolder can be called on it.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<String> ids = new ArrayList<>();
        // With no adapter yet, the loop does not run and the list comes back empty.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            // Row labels read "Order ID: PK3001"; stripping the prefix leaves "PK3001". A label
            // without the prefix is returned unchanged.
            ids.add(text(holder.itemView, R.id.booking_item_name).replace("Order ID: ", ""));
        }
        return ids;
    }

    /**
     * Returns the laid-out row view at an adapter position, for checks and clicks on its real
     * child views.
     */
    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Scrolling and then idling runs the layout pass; otherwise
        // findViewHolderForAdapterPosition gives null for a row that is not bound, and reading
        // itemView throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(Activity list, int position, int id) {
        // The click goes to a child view of the row, such as the notes or scan icon, not to the
        // row itself.
        row(list, R.id.history_list, position).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        // The cast also covers EditText, since it extends TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling for 500 ms advances the paused looper's clock, so messages posted with a delay
        // inside that window run as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));  // the scanner's delayed alerts
    }

    private static void search(Activity list, String query) {
        ((SearchView) list.findViewById(R.id.search)).setQuery(query, false);
        waitLoaded(list);
    }

    private static JsonObject order(String id) {
        // Looks up the stored record whose OrderID field equals id, so tests check what the screen
        // actually sent rather than what it shows.
        return BackendServer.find("orders", "OrderID", id);
    }

    private static JsonObject label(String orderId, int index) {
        // Fails with an index error when the order has no label at that index.
        return order(orderId).getAsJsonArray("Labels").get(index).getAsJsonObject();
    }

    /**
     * Grants fine location, enables the GPS provider and sets its last known fix on the shadows,
     * so a last-known-location lookup from then on returns this point.
     */
    private static void locationKnownNow() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.7);
        here.setLongitude(-74.1);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    private static ReceiveBarcodeActivity_New pickupScanner(IntentForResult toScanner) {
        ReceiveBarcodeActivity_New scanner = Robolectric.buildActivity(ReceiveBarcodeActivity_New.class, toScanner.intent).setup().get();
        // Barcodes are fed only after the dialog the scanner shows at start has closed.
        waitFor(() -> !scanner.getDialog().isShowing());
        return scanner;
    }

    @Test
    public void listsPickupOrdersOrPreWarehouseRecordsAndSearchesByOrderId() {
        ReceiveActivity_one one = open(ReceiveActivity_one.class, "admin");
        assertEquals("PickUp Order", text(one.getWindow().getDecorView(), R.id.history_text));
        // Expected top-down order for the seed data in pickup mode: three PK orders and one SI
        // order.
        assertEquals(List.of("PK3002", "PK3001", "PK3003", "SI3004"), orders(one));
        View pk3001 = row(one, R.id.history_list, 1);
        // The customer route and the quantity text are joined by a space, so one assert covers
        // both fields.
        assertEquals("Maple Imports->Acme Retail Qty: 2 Weight:18.5lbs", text(pk3001, R.id.customernames) + " " + text(pk3001, R.id.quantity));
        assertEquals(View.VISIBLE, pk3001.findViewById(R.id.booking_item_special_driver).getVisibility());
        assertEquals(View.VISIBLE, pk3001.findViewById(R.id.notes).getVisibility());
        assertEquals(View.INVISIBLE, pk3001.findViewById(R.id.booking_item_progress).getVisibility());
        // The query "k3001" is lower case and only part of the id, yet it yields PK3001, so
        // matching is a case-insensitive substring search.
        search(one, "k3001");
        assertEquals(List.of("PK3001"), orders(one));
        // An empty query brings all four orders back.
        search(one, "");
        assertEquals(4, orders(one).size());

        // filter2 switches the same screen to pre-warehouse records, which changes the title, the
        // rows and the icons: no printer, and a progress indicator that is visible.
        one.findViewById(R.id.filter2).performClick();
        waitLoaded(one);
        assertEquals("Pre-Warehouse Records", text(one.getWindow().getDecorView(), R.id.history_text));
        assertEquals(List.of("PWR2001", "PWR2002"), orders(one));
        View pwr = row(one, R.id.history_list, 0);
        assertEquals(View.GONE, pwr.findViewById(R.id.printer).getVisibility());
        assertEquals(View.VISIBLE, pwr.findViewById(R.id.booking_item_progress).getVisibility());

        // ReceiveActivity opened on its own lists the same records as the second mode of
        // ReceiveActivity_one.
        assertEquals(List.of("PWR2001", "PWR2002"), orders(open(ReceiveActivity.class, "admin")));
    }

    @Test
    public void notesAreAskedForRefusedWhenEmptyAndSaved() {
        ReceiveActivity_one one = open(ReceiveActivity_one.class, "admin");
        tap(one, 1, R.id.notes);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Add Notes For Order:PK3001", ((TextView) dialog.findViewById(R.id.alert_title)).getText().toString());
        // Confirming with empty text only raises a toast, and nothing is stored.
        dialog.findViewById(R.id.alert_positive).performClick();
        assertEquals("Please enter notes", ShadowToast.getTextOfLatestToast());
        tap(one, 1, R.id.notes);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.alert_message2)).setText("100% fragile, keep upright");
        dialog.findViewById(R.id.alert_positive).performClick();
        // The save is asynchronous, so the test waits for the confirming toast before it reads the
        // record.
        waitFor(() -> "Notes saved for order PK3001".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("100% fragile, keep upright", order("PK3001").get("Notes").getAsString());
    }

    @Test
    public void printerIconPrintsTheOrdersBarcodeLabel() throws Exception {
        ReceiveActivity_one one = open(ReceiveActivity_one.class, "admin");
        // The printer output lands in a file under target/printers named after the saved address,
        // with each colon replaced by a dash.
        SettingsHelper.saveBluetoothAddress(one, "AC:3F:A4:10:20:77");
        File printer = new File("target/printers/AC-3F-A4-10-20-77.prn");
        // A file left over from an earlier run is removed, so the file existing afterwards proves
        // this tap wrote it.
        printer.delete();
        // With the default Bluetooth adapter reported as enabled, the print path can go on to the
        // printer.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        tap(one, 0, R.id.printer);
        waitFor(printer::exists);
        // The expected ZPL label carries PK3002, the order in row 0, as its barcode data.
        assertEquals("^XA^POI^PW900^MNN^LL210^LH0,5^FO10,80^B3N,N,40,Y,N^FDPK3002^FS^XZ", new String(Files.readAllBytes(printer.toPath())));
    }

    @Test
    public void pickupScannerUploadsASpecialCustomersPickedLabelsAndWhereTheyWerePicked() {
        // Runs as the driver user; the EmpID of the position record checked below comes from this
        // login.
        ReceiveActivity_one one = open(ReceiveActivity_one.class, "driver");
        tap(one, 1, R.id.booking_item_scan);
        IntentForResult toScanner = shadowOf(one).getNextStartedActivityForResult();
        assertEquals(9001, toScanner.requestCode);
        // Extras of the scanner intent, joined with spaces: order id, wrCust and the
        // special-customer flag.
        assertEquals("PK3001 1 true", toScanner.intent.getStringExtra("OrderID") + " " + toScanner.intent.getStringExtra("wrCust")
                + " " + toScanner.intent.getBooleanExtra("isSpecial", false));
        ReceiveBarcodeActivity_New scanner = pickupScanner(toScanner);
        // Scanning both labels of PK3001 completes it, and the scanner reports completion on its
        // own.
        detect(scanner, scanner.callback, "PK3001-1");
        detect(scanner, scanner.callback, "PK3001-2");
        assertEquals("All items scan successfully completed.", alertMessage());
        tapOk();
        // scan_complete sends the scanned labels, and success is reported in an alert.
        scanner.findViewById(R.id.scan_complete).performClick();
        waitFor(() -> alertMessage().equals("Scan items uploaded successfully."));
        // A position record exists only after this OK, and it carries the fix set here, so the
        // location is read when the upload is confirmed, not when the scanner opened.
        locationKnownNow();  // granted after the scanner opened
        tapOk();
        // The scanner ends with RESULT_CANCELED here even after a successful upload.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
        assertTrue(scanner.isFinishing());
        // Waits for exactly one driver position record, then checks its message, transaction id,
        // coordinates and employee id.
        waitFor(() -> BackendServer.list("driverpositions").size() == 1);
        JsonObject position = BackendServer.list("driverpositions").get(0).getAsJsonObject();
        assertEquals("Pickedup PK3001 40.7 -74.1 1002", String.join(" ", position.get("Message").getAsString(),
                position.get("TransactionId").getAsString(), position.get("Latitude").getAsString(),
                position.get("Longitude").getAsString(), position.get("EmpID").getAsString()));
        // Both the order and its second label are marked Pickedup.
        assertEquals("Pickedup", order("PK3001").get("Status").getAsString());
        assertEquals("Pickedup", label("PK3001", 1).get("Status").getAsString());
        // Passing the result back makes the list reload, and PK3001 is no longer listed.
        shadowOf(one).receiveResult(toScanner.intent, Activity.RESULT_CANCELED, null);
        waitLoaded(one);
        assertEquals(List.of("PK3002", "PK3003", "SI3004"), orders(one));
    }

    @Test
    public void ordinaryOrdersUploadAfterTheProNumberAndQuantityDialog() {
        ReceiveActivity_one one = open(ReceiveActivity_one.class, "driver");
        tap(one, 0, R.id.booking_item_scan);  // PK3002, an ordinary customer
        ReceiveBarcodeActivity_New scanner = pickupScanner(shadowOf(one).getNextStartedActivityForResult());
        // For an ordinary customer a label barcode matches nothing; only the order id itself is
        // accepted.
        detect(scanner, scanner.callback, "PK3002-1");
        assertEquals("We could n’t find product that matches this barcode", alertMessage());
        // The order id in lower case is accepted and opens the PRO-number dialog.
        detect(scanner, scanner.callback, "pk3002");
        Dialog pro = ShadowDialog.getLatestDialog();
        // Both fields start at the seed quantity, 3, shown as actual quantity and quantity.
        assertEquals("Quantity : 3 / 3", text(pro.getWindow().getDecorView(), R.id.actualquantity) + " / " + text(pro.getWindow().getDecorView(), R.id.quantity));
        click(pro, R.id.alert_negative);  // "Both" without a PRO number
        assertEquals("Requesting the PRO-Number", alertMessage());
        tapOk();
        // Scanning again opens a fresh dialog; it is fetched anew because the first one is gone.
        detect(scanner, scanner.callback, "PK3002");
        pro = ShadowDialog.getLatestDialog();
        ((EditText) pro.findViewById(R.id.alert_message2)).setText("PRO-77");
        ((EditText) pro.findViewById(R.id.quantity)).setText("4");
        ((EditText) pro.findViewById(R.id.notes)).setText("Dock 3");
        // Quantity 4 differs from the seed quantity 3, so a confirmation is asked before upload.
        click(pro, R.id.alert_negative);
        assertEquals("Are You sure want to change Quantity?", alertMessage());
        // On this confirmation the negative button is the YES choice.
        click(ShadowDialog.getLatestDialog(), R.id.alert_negative);  // YES
        waitFor(() -> alertMessage().equals("Scan items uploaded successfully."));
        JsonObject pk3002 = order("PK3002");
        // The stored order joins status, PRO number, the new quantity 4, the notes and the bill
        // command chosen for a PK order.
        assertEquals("Converted to bill form PRO-77 4 Dock 3 ConvertPickuptobillForm", String.join(" ", pk3002.get("Status").getAsString(),
                pk3002.get("ProNumber").getAsString(), pk3002.get("Qty").getAsString(), pk3002.get("PickupNotes").getAsString(),
                pk3002.get("BillCommand").getAsString()));

        // "Quantity Update" sends no PRO number; an "SI" order is converted as a bill pen
        tap(one, 3, R.id.booking_item_scan);
        // The scanner is built from this tap's intent, since the earlier one was already taken
        // from the queue.
        scanner = pickupScanner(shadowOf(one).getNextStartedActivityForResult());
        detect(scanner, scanner.callback, "SI3004");
        // The positive button here is "Quantity Update", which sends no PRO number.
        click(ShadowDialog.getLatestDialog(), R.id.alert_positive);
        waitFor(() -> alertMessage().equals("Scan items uploaded successfully."));
        // The PRO number is empty, so the joined string starts with a space; quantity 2 is the
        // seed value, and an SI order gets the bill-pen command.
        assertEquals(" 2 ConvertBillPentobillForm", order("SI3004").get("ProNumber").getAsString() + " "
                + order("SI3004").get("Qty").getAsString() + " " + order("SI3004").get("BillCommand").getAsString());
    }

    @Test
    public void warehouseCustomersOrderIsConvertedWithoutLabelsAndLeavesTheList() {
        ReceiveActivity_one one = open(ReceiveActivity_one.class, "driver");
        tap(one, 2, R.id.booking_item_scan);  // PK3003, IsSpecialCustomer ""
        IntentForResult toScanner = shadowOf(one).getNextStartedActivityForResult();
        ReceiveBarcodeActivity_New scanner = pickupScanner(toScanner);
        // The checkbox is hidden for this customer.
        assertEquals(View.GONE, scanner.findViewById(R.id.checkbox).getVisibility());
        scanner.findViewById(R.id.scan_complete).performClick();
        // Completing before any scan is refused with an alert, and nothing is sent.
        assertEquals("Please Scan Barcodes", alertMessage());
        // One label is enough here; the OK after it dismisses the alert the scan raises.
        detect(scanner, scanner.callback, "PK3003-1");
        tapOk();
        scanner.findViewById(R.id.scan_complete).performClick();
        waitFor(() -> alertMessage().equals("Scan items uploaded successfully."));
        tapOk();
        assertEquals("Converted to bill form", order("PK3003").get("Status").getAsString());
        // The scanner's own result code is passed back, so the list reloads just as it would after
        // the real return.
        shadowOf(one).receiveResult(toScanner.intent, shadowOf(scanner).getResultCode(), null);
        waitLoaded(one);
        assertFalse(orders(one).contains("PK3003"));
    }

    @Test
    public void scanIconOpensTheScannerOfTheListModeExceptForRoleDD() {
        ReceiveActivity_one one = open(ReceiveActivity_one.class, "admin");
        List<String> special = new ArrayList<>();
        // The first three rows all open ReceiveBarcodeActivity_New; the test records each order's
        // special flag.
        for (int position = 0; position < 3; position++) {
            tap(one, position, R.id.booking_item_scan);
            Intent toScanner = shadowOf(one).getNextStartedActivityForResult().intent;
            assertEquals(ReceiveBarcodeActivity_New.class.getName(), toScanner.getComponent().getClassName());
            special.add(toScanner.getStringExtra("OrderID") + "=" + toScanner.getBooleanExtra("isSpecial", false));
        }
        // Only PK3002 is passed as not special; PK3003, whose IsSpecialCustomer is empty, is
        // passed as special.
        assertEquals(List.of("PK3002=false", "PK3001=true", "PK3003=true"), special);
        // In records mode the same icon opens PreWarehouseBarCodeActivity, with the order id and
        // shipment type under other extra names.
        one.findViewById(R.id.filter2).performClick();
        waitLoaded(one);
        tap(one, 0, R.id.booking_item_scan);
        IntentForResult toScanner = shadowOf(one).getNextStartedActivityForResult();
        assertEquals(PreWarehouseBarCodeActivity.class.getName(), toScanner.intent.getComponent().getClassName());
        assertEquals("9001 PWR2001 Ground", toScanner.requestCode + " " + toScanner.intent.getStringExtra("orderId") + " "
                + toScanner.intent.getStringExtra("ShipmentType"));

        // The dd role gets no location filter, and a scan tap starts no activity at all, so the
        // next started intent is null.
        ReceiveActivity_one dd = open(ReceiveActivity_one.class, "dd");
        assertEquals(View.INVISIBLE, dd.findViewById(R.id.locaton_filter_layout).getVisibility());
        tap(dd, 0, R.id.booking_item_scan);
        assertNull(shadowOf(dd).getNextStartedActivityForResult());
    }

    @Test
    public void preWarehouseRecordIsScannedMeasuredPlacedAndConvertedToABill() {
        ReceiveActivity records = open(ReceiveActivity.class, "admin");
        // In ReceiveActivity a tap on the row itself, not on an icon, opens the scanner.
        row(records, R.id.history_list, 1).performClick();  // PWR2002
        IntentForResult toScanner = shadowOf(records).getNextStartedActivityForResult();
        assertEquals("9001 PWR2002 Air", toScanner.requestCode + " " + toScanner.intent.getStringExtra("orderId") + " "
                + toScanner.intent.getStringExtra("ShipmentType"));
        PreWarehouseBarCodeActivity scanner = Robolectric.buildActivity(PreWarehouseBarCodeActivity.class, toScanner.intent).setup().get();
        RecyclerView progress = scanner.findViewById(R.id.progressbar_recycler_view);
        // The progress list has one entry per record, and it appears once the record's items have
        // loaded.
        waitFor(() -> progress.getAdapter().getItemCount() == 1);
        // The label is scanned in lower case and still counts, so the counter reads 1/1.
        scan(scanner, "pwr2002-1");
        assertEquals("1/1", text(row(scanner, R.id.progressbar_recycler_view, 0), R.id.progressbarTV));
        assertEquals("All items scan successfully completed.", alertMessage());
        tapOk();
        // Dismissing the completion alert starts the measurement screen for result.
        IntentForResult toMeasure = shadowOf(scanner).getNextStartedActivityForResult();
        Intent extras = toMeasure.intent;
        // Extras keep their own spellings ("Quatity"); idkmeasure lists the scanned label ids,
        // each followed by a comma.
        assertEquals("PWR2002 Air 1 PWR2002-1,", String.join(" ", extras.getStringExtra("orderId"), extras.getStringExtra("ShipmentType"),
                extras.getStringExtra("Quatity"), extras.getStringExtra("idkmeasure")));

        MeasurementActivity measure = Robolectric.buildActivity(MeasurementActivity.class, toMeasure.intent).setup().get();
        View item = row(measure, R.id.recyclerview, 0);
        assertEquals("Item: Monitor - ID: PWR2002-1", text(item, R.id.itemId));
        // Each pair holds a view id, turned into a string so one String[][] can hold it beside the
        // typed text; the loop parses it back.
        String[][] typed = {{"" + R.id.length, "60"}, {"" + R.id.width, "40"}, {"" + R.id.height, "35.5"}, {"" + R.id.grossWt, "5"},
                {"" + R.id.model, "LX-27"}, {"" + R.id.rmadiscription, "RMA 9, box dented"}, {"" + R.id.orderid, "PO-881"}};
        for (String[] field : typed) ((EditText) item.findViewById(Integer.parseInt(field[0]))).setText(field[1]);
        ((Spinner) item.findViewById(R.id.grade)).setSelection(2);
        ((Spinner) measure.findViewById(R.id.grosswt_sp)).setSelection(1);
        // Idling lets the spinner selections reach their listeners before the place dialog opens.
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the place name opens the pick dialog that pick() works through.
        item.findViewById(R.id.name).performClick();
        pick(measure, "Newark DC");  // its first zone, rack, shelf and location follow
        // Choosing a warehouse fills in its first zone, rack, shelf and location; the row shows
        // L01 once that cascade has loaded.
        waitFor(() -> text(row(measure, R.id.recyclerview, 0), R.id.location).equals("L01"));

        measure.findViewById(R.id.submmit).performClick();
        waitFor(() -> alertMessage().equals("Items Uploaded successfully."));
        tapOk();
        // The measurement screen ends with result code 1 after upload.
        assertEquals(1, shadowOf(measure).getResultCode());
        // Result code 1, passed back to the scanner, makes it finish with RESULT_CANCELED.
        shadowOf(scanner).receiveResult(toMeasure.intent, 1, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
        assertTrue(scanner.isFinishing());
        JsonObject stored = label("PWR2002", 0);
        // Stored label fields in the order of the key list; grade spinner index 2 is stored as
        // "C", and the five ids are the place chosen above.
        assertEquals("60 40 35.5 5 LX-27 C RMA 9, box dented PO-881 1 11 111 1111 11111", String.join(" ",
                Arrays.asList("Length", "Width", "Height", "GrossWeight", "Model", "Grade", "Rma", "ItemOrderId", "WarehouseId",
                        "WarehouseZoneId", "WarehouseRackId", "WarehouseShelveId", "WarehouseLocId").stream()
                        .map(k -> stored.get(k).getAsString()).toArray(String[]::new)));
        JsonObject record = order("PWR2002");
        // The record is converted, and it carries the unit choices and the shipment type that was
        // passed along.
        assertEquals("Converted to bill form cm Lb Air", String.join(" ", record.get("Status").getAsString(),
                record.get("DimUnits").getAsString(), record.get("WtUnits").getAsString(), record.get("TypeOfShipment").getAsString()));
        shadowOf(records).receiveResult(toScanner.intent, Activity.RESULT_CANCELED, null);
        waitLoaded(records);
        // After the reload only PWR2001 is left.
        assertEquals(List.of("PWR2001"), orders(records));
    }

    /** Picks the entry shown as text in the open pick dialog. */
    private static void pick(FragmentActivity screen, String text) {
        // Idling first lets the dialog fragment commit, so the tag lookup finds it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        RecyclerView list = dialog.getDialog().findViewById(R.id.recyclerview);
        // Waits until every item is laid out as a child, because the loop below only sees laid-out
        // children.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0 && list.getChildCount() == list.getAdapter().getItemCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            // Clicks each entry whose text matches, not only the first.
            if (name.getText().toString().equals(text)) name.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MeasurementActivity as PreWarehouseBarCodeActivity opens it for PWR2001 (two items). */
    private static MeasurementActivity measurePwr2001() {
        logIn("C100", "admin");
        // Gson's fromJson reads leniently, so the unquoted names and single-quoted strings parse;
        // both items point at PWR2001.
        PreWrBillFormdatum[] items = new Gson().fromJson("[{IdkmeasureItem:'PWR2001-1',ItemName:'Bookshelf',idkmeasure:[{OrderId:'PWR2001'}]},"
                + "{IdkmeasureItem:'PWR2001-2',ItemName:'Armchair',idkmeasure:[{OrderId:'PWR2001'}]}]", PreWrBillFormdatum[].class);
        Bundle bundle = new Bundle();
        // The scanner's item list is passed as a serializable ArrayList inside a Bundle under
        // "BUNDLE".
        bundle.putSerializable("ARRAYLIST", new ArrayList<>(Arrays.asList(items)));
        Intent intent = new Intent().putExtra("BUNDLE", bundle).putExtra("orderId", "PWR2001").putExtra("ShipmentType", "Ground")
                .putExtra("Quatity", "2").putExtra("idkmeasure", "PWR2001-1,PWR2001-2,");
        MeasurementActivity measure = Robolectric.buildActivity(MeasurementActivity.class, intent).setup().get();
        // Idling runs the work posted while the screen started, so its rows exist before the tests
        // read them.
        shadowOf(Looper.getMainLooper()).idle();
        return measure;
    }

    @Test
    public void submitNeedsLengthWidthHeightAndGrossWeightOfEveryItemAndTheStandInAPlace() {
        MeasurementActivity measure = measurePwr2001();
        String[] messages = {"Please select length", "Please select width", "Please select Height", "Please select Grosswait"};
        int[] fields = {R.id.length, R.id.width, R.id.height, R.id.grossWt};
        // Each submit reports the first missing field, scanning rows in order and fields in the
        // order length, width, height, gross weight. Row 1's length message appears only after all
        // four fields of row 0 are filled, eight submits in all.
        for (int row = 0; row < 2; row++) {
            for (int f = 0; f < fields.length; f++) {
                measure.findViewById(R.id.submmit).performClick();
                assertEquals(messages[f], ShadowToast.getTextOfLatestToast());
                ((EditText) row(measure, R.id.recyclerview, row).findViewById(fields[f])).setText("12");
            }
        }
        // With all measures set, submit still fails because no item has a place, and the record
        // stays Pickedup.
        measure.findViewById(R.id.submmit).performClick();
        waitFor(() -> alertMessage().equals("Item PWR2001-1 needs a usable place"));
        assertEquals("Pickedup", order("PWR2001").get("Status").getAsString());
    }

    @Test
    public void aScannedLocationPlacesTheItemWhileATapOnADrawnBarcodeChangesNothing() {
        MeasurementActivity measure = measurePwr2001();
        ((EditText) row(measure, R.id.recyclerview, 0).findViewById(R.id.length)).setText("55");
        ((EditText) row(measure, R.id.recyclerview, 1).findViewById(R.id.length)).setText("80");
        // The location icon of row 1 opens the place scanner; the intent carries the row position
        // and its length as typed, 80.
        row(measure, R.id.recyclerview, 1).findViewById(R.id.locationImg).performClick();
        IntentForResult toScanner = shadowOf(measure).getNextStartedActivityForResult();
        assertEquals("location 1 80", toScanner.intent.getStringExtra("scanitem") + " " + toScanner.intent.getIntExtra("position", 0)
                + " " + toScanner.intent.getStringExtra("length"));
        LoactionShelZoneRackBarcodeActivity scanner = Robolectric.buildActivity(LoactionShelZoneRackBarcodeActivity.class, toScanner.intent).setup().get();
        // The scanned code is taken as a place; the scanner confirms it in an alert.
        detect(scanner, scanner.callback, "12112");
        waitFor(() -> alertMessage().equals("Scan successfully."));
        tapOk();
        // The scanner's real result and intent are forwarded, and row 1 shows the place while
        // keeping its typed length.
        shadowOf(measure).receiveResult(toScanner.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        View item = row(measure, R.id.recyclerview, 1);
        assertEquals("Newark DC Zone B R04 S04 L13 80", String.join(" ", text(item, R.id.name), text(item, R.id.zone), text(item, R.id.rack),
                text(item, R.id.shelve), text(item, R.id.location), text(item, R.id.length)));

        // A cancelled result, even one holding an empty Barcode, changes neither row, so the
        // lengths stay 55 and 80.
        shadowOf(measure).receiveResult(toScanner.intent, Activity.RESULT_CANCELED, new Intent().putExtra("Barcode", new Barcode()));
        assertEquals("55 80", text(row(measure, R.id.recyclerview, 0), R.id.length) + " " + text(row(measure, R.id.recyclerview, 1), R.id.length));
    }

    private static Calendar daysAgo(int days) {
        // Only the date moves; the current time of day is kept, which the date picker ignores.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -days);
        return day;
    }

    private static void pickDay(Activity list, Calendar day) {
        // Opens the date picker from selectdays, sets the date and confirms with the positive
        // button.
        list.findViewById(R.id.selectdays).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickTime(Activity list, int field, int hour) {
        list.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Minutes are always 0, so an hour of 10 means 10:00.
        dialog.updateTime(hour, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dayAndTimeFilterKeepsTheOrdersWithinTheChosenDayAndHours() {
        ReceiveActivity_one one = open(ReceiveActivity_one.class, "admin");
        View filter = one.findViewById(R.id.applyfilter);
        // Applying before a day is chosen is refused with an alert.
        filter.performClick();
        assertEquals("Please select date", alertMessage());
        // An end time picked before any start time is refused with a toast.
        pickTime(one, R.id.selectend_time, 12);
        assertEquals("Please select start time", ShadowToast.getTextOfLatestToast());

        pickDay(one, daysAgo(1));
        filter.performClick();
        // Yesterday holds only PK3003.
        assertEquals(List.of("PK3003"), orders(one));  // yesterday 11:00
        // Picking a day filters at once without apply; with no times the whole day counts, so
        // today gives PK3002 and PK3001.
        pickDay(one, daysAgo(0));  // another day, with no times: all of it
        assertEquals(List.of("PK3002", "PK3001"), orders(one));
        filter.performClick();  // "clear"
        // With the filter active, apply clears it, and all four orders return.
        assertEquals(4, orders(one).size());

        pickDay(one, daysAgo(0));
        pickTime(one, R.id.selectstart_time, 10);
        filter.performClick();
        // A start at 10:00 keeps PK3002 and drops PK3001.
        assertEquals(List.of("PK3002"), orders(one));  // 14:40, not 09:15
        pickTime(one, R.id.selectend_time, 9);
        // An end at 9:00, before the 10:00 start, is refused.
        assertEquals("Please select future time.", ShadowToast.getTextOfLatestToast());
        pickTime(one, R.id.selectend_time, 14);
        // An end at 14:00 drops PK3002 as well, so the list is empty.
        assertEquals(List.of(), orders(one));
        pickTime(one, R.id.selectstart_time, 15);
        // A start at 15:00, after the 14:00 end, is refused.
        assertEquals("Please select past time.", ShadowToast.getTextOfLatestToast());
    }
}
