/*
 * Robolectric tests cover warehouse receipts against BackendServer. WarehouseItemSearch finds a
 * receipt by typed or scanned number, the two placement screens assign a warehouse, zone, rack,
 * shelf and location to each item, and LoactionShelZoneRackBarcodeActivity scans one level's
 * label. Screens are built directly with the intents their callers send, and helpers wait for the
 * asynchronous loads, such as the refresh indicator or a pick dialog's adapter, before reading
 * anything. Camera scans are simulated by detect, which passes a Barcode through
 * BarcodeTrackerFactory to the scanner's handler callback. Alerts are read from ShadowDialog's
 * latest dialog. Screens share state only through BackendServer's records, so a submitted
 * receipt's new status is what a later search reports.
 */
package logistics.saasbackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backendstub.BackendServer;
import logistics.saasbackend.api.models.Itemlocation;
import logistics.saasbackend.barcode.BarcodeTrackerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Warehouse receipts (F1-F6): find a receipt, place its items, convert it to a bill, browse locations. On a phone-sized
 * screen, where a receipt's rows are all shown (the submit check reads the row bound last).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WarehouseReceiptTest extends BackendHarness {

    /** The search screen as MainActivity's rack-location icon opens it (no extras). */
    private static WarehouseItemSearch openSearch() {
        // The login is stored before the screen is created, so it is already there when the screen
        // starts.
        logIn("C100", "admin");
        return Robolectric.buildActivity(WarehouseItemSearch.class).setup().get();
    }

    private static void search(WarehouseItemSearch search, String number) {
        ((EditText) search.findViewById(R.id.warehouseNum)).setText(number);
        // The lookup answers asynchronously, so callers wait for its alert or for the started
        // screen.
        search.findViewById(R.id.btn_next).performClick();
    }

    /** A receipt's placement screen as the search opens it, once its items are listed. */
    private static <T extends Activity> T openPlaces(Class<T> screen, String number) {
        logIn("C100", "admin");
        // The receipt number travels in the warehousenum extra, as the search sends it.
        T activity = Robolectric.buildActivity(screen, new Intent().putExtra("warehousenum", number)).setup().get();
        SwipeRefreshLayout refresh = activity.findViewById(R.id.history_list_refresh);
        // The refresh indicator stops once the receipt's items have loaded; the idle after it lets
        // the list bind its rows.
        waitFor(() -> !refresh.isRefreshing());
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A camera detection of the code, through the scanner's tracker pipeline, then the scanner's 200 ms delay. */
    static void detect(Activity scanner, Handler.Callback callback, String code) {
        Barcode barcode = new Barcode();
        barcode.displayValue = barcode.rawValue = code;
        // The factory draws on the scanner's own graphic overlay and reports to the handler
        // callback that the scanner exposes.
        BarcodeTrackerFactory factory = new BarcodeTrackerFactory(scanner.findViewById(R.id.graphicOverlay));
        factory.setHandler(callback);
        // Creates a tracker for the code and calls onUpdate on it as a detector would, with null
        // detections.
        factory.create(barcode).onUpdate(null, barcode);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    static String alertMessage() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.alert_message);
        // A latest dialog without an alert_message view, such as a progress dialog, reads as "".
        // waitFor conditions then keep polling instead of throwing.
        return message == null ? "" : message.getText().toString();
    }

    static void tapOk() {
        // Clicks the positive button of the latest dialog; the idle lets whatever the click queued
        // run.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(Activity screen, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which would
        // make this throw. Idling first finishes pending layout.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.global_search);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A row's place as shown: warehouse / zone / rack / shelf / location. */
    private static String place(Activity screen, int position) {
        View row = row(screen, position);
        List<String> place = new ArrayList<>();
        // The fields are read in the order shown, and empty ones give " /  /  /  / ".
        for (int id : new int[]{R.id.name, R.id.zone, R.id.rack, R.id.shelve, R.id.location}) {
            place.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return String.join(" / ", place);
    }

    private static void tap(Activity screen, int position, int id) {
        row(screen, position).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows of the open pick dialog, once its list has arrived. */
    private static List<TextView> choices(FragmentActivity screen, String tag) {
        // Found by tag: "fragment_alert" on the third screen, "dialog" on the earlier one.
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        RecyclerView list = dialog.getDialog().findViewById(R.id.recyclerview);
        // Waits until the adapter is set and every item has a drawn child, so no row is missed.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        List<TextView> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i).findViewById(R.id.name));
        return rows;
    }

    private static List<String> texts(List<TextView> rows) {
        List<String> texts = new ArrayList<>();
        for (TextView row : rows) texts.add(row.getText().toString());
        return texts;
    }

    /** Picks the entry shown as text in the open pick dialog of the placement screen. */
    private static void pick(FragmentActivity screen, String text) {
        // Every row whose text matches is clicked. With no match nothing happens, and the test
        // fails at its next expectation.
        for (TextView row : choices(screen, "fragment_alert")) {
            if (row.getText().toString().equals(text)) row.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void receiptIsFoundByTypedNumberOrCameraScan() {
        WarehouseItemSearch search = openSearch();
        search(search, "");
        // An empty number is refused with this alert, and no lookup is made.
        assertEquals("Please enter warehouse Num", alertMessage());
        search(search, "WR1001");
        // The lookup is asynchronous, so the next screen appears only after its reply.
        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(WarehouseRackzonelocationDetailsActivityThree.class.getName(), details.getComponent().getClassName());
        assertEquals("WR1001", details.getStringExtra("warehousenum"));

        search.findViewById(R.id.barcodescan).performClick();
        ShadowActivity.IntentForResult toScanner = shadowOf(search).getNextStartedActivityForResult();
        // The scanner is started for a result with request code 1111.
        assertEquals(1111, toScanner.requestCode);
        WrBarcodeActivity scanner = Robolectric.buildActivity(WrBarcodeActivity.class, toScanner.intent).setup().get();
        shadowOf(scanner).clearNextStartedActivities();  // the camera permission request
        // The scanner itself opens the details screen for a scanned number, instead of returning
        // the number to the search.
        detect(scanner, scanner.callback, "WR1002");
        waitFor(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        details = shadowOf(scanner).getNextStartedActivity();
        assertEquals(WarehouseRackzonelocationDetailsActivityThree.class.getName(), details.getComponent().getClassName());
        assertEquals("WR1002", details.getStringExtra("warehousenum"));
    }

    @Test
    public void searchStopsAtPreWarehouseAndUnknownNumbers() {
        WarehouseItemSearch search = openSearch();
        String[][] cases = {
                {"PWR2001", "Pre-warehouse record: measure its items and convert it to a bill form first"},
                {"WR4040", "Invalid WarehouseNumber"}};
        for (String[] c : cases) {
            // The same search screen is reused for each case; waitFor matches the exact message
            // each case expects.
            search(search, c[0]);
            waitFor(() -> alertMessage().equals(c[1]));
        }
        // Neither case opens the details screen.
        assertTrue(shadowOf(search).peekNextStartedActivity() == null);
    }

    @Test
    public void itemsArePlacedFromTheListsOrByScanningALocation() {
        WarehouseRackzonelocationDetailsActivityThree screen = openPlaces(WarehouseRackzonelocationDetailsActivityThree.class, "WR1001");
        assertEquals("WR1001", ((TextView) screen.findViewById(R.id.scan_title)).getText().toString());
        // Each row names its item, id and quantity.
        assertEquals("Item Name:Office chair, ID:ITM-301, QTY:4", ((TextView) row(screen, 0).findViewById(R.id.itemdetals)).getText());
        // The second row starts with no place.
        assertEquals(" /  /  /  / ", place(screen, 1));

        // a warehouse from the list; its first zone, rack, shelf and location follow
        tap(screen, 0, R.id.name);
        // The warehouse picker lists both warehouses.
        assertEquals(List.of("Newark DC", "Elizabeth Yard"), texts(choices(screen, "fragment_alert")));
        pick(screen, "Newark DC");
        // Picking a warehouse fills the lower levels with their first entries: Zone A, R01, S01,
        // L01.
        waitFor(() -> place(screen, 0).equals("Newark DC / Zone A / R01 / S01 / L01"));

        // a scanned location label fills the whole place of its row
        tap(screen, 1, R.id.locationImg);
        ShadowActivity.IntentForResult toScanner = shadowOf(screen).getNextStartedActivityForResult();
        // The scanitem extra tells the scanner which level a label must belong to; here, a
        // location.
        assertEquals("location", toScanner.intent.getStringExtra("scanitem"));
        LoactionShelZoneRackBarcodeActivity scanner = Robolectric.buildActivity(LoactionShelZoneRackBarcodeActivity.class, toScanner.intent).setup().get();
        detect(scanner, scanner.callback, "12111");
        waitFor(() -> alertMessage().equals("Scan successfully."));
        tapOk();
        // The scanner's result is handed to the screen by hand, with the request's own intent.
        shadowOf(screen).receiveResult(toScanner.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // Location 12111 sets every level of row 1, from warehouse through L12.
        assertEquals("Newark DC / Zone B / R04 / S04 / L12", place(screen, 1));

        // a tap on a drawn barcode returns only the Barcode, with result 0: the row stays as it is
        shadowOf(screen).receiveResult(toScanner.intent, Activity.RESULT_CANCELED, new Intent().putExtra("Barcode", new Barcode()));
        assertEquals("Newark DC / Zone B / R04 / S04 / L12", place(screen, 1));
    }

    @Test
    public void submitStoresThePlacesAndTheReceiptReadsAsConverted() {
        WarehouseRackzonelocationDetailsActivityThree screen = openPlaces(WarehouseRackzonelocationDetailsActivityThree.class, "WR1002");
        // WR1002's item arrives with a place already stored.
        assertEquals("Newark DC / Zone B / R04 / S04 / L13", place(screen, 0));
        tap(screen, 0, R.id.location);
        // Changing only the location keeps the higher levels as they are.
        pick(screen, "L12");
        assertEquals("Newark DC / Zone B / R04 / S04 / L12", place(screen, 0));

        screen.findViewById(R.id.update).performClick();
        // The leading space is part of the expected message.
        waitFor(() -> alertMessage().equals(" Items uploaded successfully."));
        tapOk();
        // Confirming the alert finishes the screen.
        assertTrue(screen.isFinishing());
        JsonObject receipt = BackendServer.find("warehousereceipts", "WarehouseNo", "WR1002");
        assertEquals("Warehouse already converted to Picking", receipt.get("Status").getAsString());
        // The stored id for L12 is 12111, the same location id the scanner test gets back for L12.
        assertEquals("12111", receipt.getAsJsonArray("Items").get(0).getAsJsonObject().get("WarehouseLocId").getAsString());

        WarehouseItemSearch search = openSearch();
        search(search, "WR1002");
        // A converted receipt stops at the search, with its status as the alert.
        waitFor(() -> alertMessage().equals("Warehouse already converted to Picking"));
    }

    @Test
    public void locationsAreBrowsedByAnyIdOnTheEarlierScreen() {
        WarehouseRackzonelocationDetailsActivity screen = openPlaces(WarehouseRackzonelocationDetailsActivity.class, "WR1001");
        tap(screen, 0, R.id.location);
        // Lets 200 ms of main-looper time pass before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // opened with every id empty: all usable locations; the first one fills the row
        List<TextView> locations = choices(screen, "dialog");
        // Index 3 in this list, used below, is L12.
        assertEquals(List.of("L01", "L02", "L04", "L12", "L13"), texts(locations));
        // The first listed location already fills the row before any choice is made.
        assertEquals("Newark DC / Zone A / R01 / S01 / L01", place(screen, 0));
        locations.get(3).performClick();
        waitFor(() -> place(screen, 0).equals("Newark DC / Zone B / R04 / S04 / L12"));

        // row 1 has no place yet: the server refuses, and the progress goes
        screen.findViewById(R.id.update).performClick();
        // Submitting with row 1 empty still reaches the server, which refuses; the expected text
        // is the app's exact message.
        waitFor(() -> alertMessage().equals("somthing went wrong with server"));
        // The progress dialog is dismissed after the failure.
        assertFalse(screen.getDialog().isShowing());

        // the places as loaded go up as they are
        WarehouseRackzonelocationDetailsActivity placed = openPlaces(WarehouseRackzonelocationDetailsActivity.class, "WR1002");
        // Submitting without changes stores the loaded places and converts the receipt.
        placed.findViewById(R.id.update).performClick();
        waitFor(() -> alertMessage().equals(" Items uploaded successfully."));
        assertEquals("Warehouse already converted to Picking",
                BackendServer.find("warehousereceipts", "WarehouseNo", "WR1002").get("Status").getAsString());
    }

    @Test
    public void choosingALevelRefillsTheLevelsBelowOrClearsThemWhenInactive() {
        WarehouseRackzonelocationDetailsActivityThree screen = openPlaces(WarehouseRackzonelocationDetailsActivityThree.class, "WR1002");
        tap(screen, 0, R.id.zone);
        // Tapping the row's zone lists Newark DC's zones.
        assertEquals(List.of("Zone A", "Zone B"), texts(choices(screen, "fragment_alert")));
        pick(screen, "Zone A");
        // Choosing a zone refills rack, shelf and location with that zone's first entries.
        waitFor(() -> place(screen, 0).equals("Newark DC / Zone A / R01 / S01 / L01"));

        tap(screen, 0, R.id.rack);
        pick(screen, "R02");  // its only shelf is inactive
        waitFor(() -> alertMessage().equals("Shelve is in inactive"));
        // The inactive shelf clears shelf and location but keeps the chosen rack.
        assertEquals("Newark DC / Zone A / R02 /  / ", place(screen, 0));
        tapOk();

        tap(screen, 0, R.id.name);
        pick(screen, "Elizabeth Yard");  // its only zone is inactive
        waitFor(() -> alertMessage().equals("Zone is in inactive"));
        // An inactive zone clears every level below the warehouse.
        assertEquals("Elizabeth Yard /  /  /  / ", place(screen, 0));
        tapOk();
        tap(screen, 0, R.id.rack);
        // With no zone chosen, the rack picker refuses with a toast instead of opening.
        assertEquals("Please select Zone", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitChecksTheShownRowThenEveryRowsIds() {
        WarehouseRackzonelocationDetailsActivityThree screen = openPlaces(WarehouseRackzonelocationDetailsActivityThree.class, "WR1001");
        // With nothing placed, the submit check marks row 1, the row bound last, with the name
        // hint.
        screen.findViewById(R.id.update).performClick();
        assertEquals(screen.getString(R.string.selectoname), ((TextView) row(screen, 1).findViewById(R.id.name)).getHint());

        tap(screen, 1, R.id.name);
        pick(screen, "Newark DC");
        waitFor(() -> place(screen, 1).equals("Newark DC / Zone A / R01 / S01 / L01"));
        screen.findViewById(R.id.update).performClick();
        // Row 1 now has a place, but the per-row id check still finds row 0 empty.
        assertEquals("Please fill all the details", alertMessage());  // row 0 has no place yet
        // A refused submit leaves the receipt in Received.
        assertEquals("Received", BackendServer.find("warehousereceipts", "WarehouseNo", "WR1001").get("Status").getAsString());
    }

    @Test
    public void scannedLabelIsLookedUpByTheIdOfItsLevelOnly() {
        logIn("C100", "admin");
        // The extras the third screen sends for a rack scan on row 1.
        Intent asThreeStartsIt = new Intent().putExtra("AutoFocus", true).putExtra("scanitem", "rack").putExtra("position", 1);
        LoactionShelZoneRackBarcodeActivity scanner = Robolectric.buildActivity(LoactionShelZoneRackBarcodeActivity.class, asThreeStartsIt).setup().get();
        detect(scanner, scanner.callback, "11111");  // a location id, not a rack's
        waitFor(() -> alertMessage().equals("invalid barcode"));
        tapOk();
        // 121 is a rack id, so this scan is accepted.
        detect(scanner, scanner.callback, "121");
        waitFor(() -> alertMessage().equals("Scan successfully."));
        tapOk();
        Intent result = shadowOf(scanner).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // The row position comes back unchanged, so the caller knows which row to fill.
        assertEquals(1, result.getIntExtra("position", 0));
        // The barcode extra is a JSON array of Itemlocation; its first entry carries every level's
        // id and the location name.
        Itemlocation first = new Gson().fromJson(result.getStringExtra("barcode"), Itemlocation[].class)[0];
        assertEquals("1 12 121 1211 12111 L12", String.join(" ", first.getWarehouseId(), first.getWarehouseZoneId(),
                first.getWarehouseRackId(), first.getWarehouseShelveId(), first.getWarehouseLocId(), first.getWarehouseLoc()));
    }
}
