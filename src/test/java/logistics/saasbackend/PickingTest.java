/*
 * Tests PickingListActivity for pick and pack lists against the backend: header label printing,
 * the PickingBarcodeActivity scanner, and the cart kept in Room with its upload from
 * ScannedListActivity. Before each test it logs in and empties the cart. All Room access goes
 * through `room`, which runs the work on a separate thread and blocks for its result. `openList`
 * stores its ActivityController in `list`, so tests can reach the latest list screen, read
 * activities it started, and pause and resume it. Scans arrive either as DataWedge broadcasts or
 * by invoking the screen's camera callback directly. The static helpers for dialogs, looper idling
 * and scanning are also used by the other screen tests.
 */
package logistics.saasbackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.vision.barcode.Barcode;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import logistics.saasbackend.service.ItemLabel;
import logistics.saasbackend.service.ItemServiceImpl;
import logistics.saasbackend.stickyheaders.StickyHeadersAdapter;
import logistics.saasbackend.zebraprinter.util.SettingsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Pick/pack lists, label printing, the picking scanner, the Room cart and its upload, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class PickingTest extends BackendHarness {

    /**
     * Set by each `openList` call; a test that opens a second list replaces the first.
     */
    private ActivityController<PickingListActivity> list;

    @Before
    public void emptyCart() {
        // Logs in before the cart is cleared, so every test starts with a session and an empty
        // cart.
        logIn("C100", "admin");
        room(() -> {
            new ItemServiceImpl(RuntimeEnvironment.getApplication()).deleteAll();
            return null;
        });
    }

    @Test
    public void pickListsOfTheLastWeekOneHeaderEach() {
        PickingListActivity a = openList("Picked");
        assertEquals("Picking List", text(a.findViewById(R.id.history_text)));
        // not PK1000 (30 days old), PK2001 (packing), PK3001 (company C200)
        assertEquals(Arrays.asList("PK1001 " + daysAgo(1) + " 09:30:00 Total items: 3 Picked: 0",
                "PK1002 " + daysAgo(3) + " 14:00:00 Total items: 2 Picked: 0"), headers(a));
        ((SearchView) a.findViewById(R.id.search)).setQuery("1002", false);
        // The first six characters of a header are its list number.
        assertEquals("PK1002", headers(a).get(0).substring(0, 6));
        assertEquals(1, headers(a).size());
    }

    @Test
    public void aListReplyBeforeTheCartIsReadStillBindsItsHeaders() {
        // Holds every AsyncTask queued through the default executor until `runAll`, so the list
        // reply arrives while the cart read is still pending.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background); // onResume's read of the cart waits
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickingListActivity.class)
                .putExtra("commandType", "SelectPicking").putExtra("status", "Picked");
        PickingListActivity a = Robolectric.buildActivity(PickingListActivity.class, intent).setup().get();
        RecyclerView rows = a.findViewById(R.id.history_list);
        // Waits only for rows, unlike `openList`, which also waits for the cart count text that
        // the held cart read would supply.
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals(2, headers(a).size());
        // Lets the held cart read finish, so no queued task is left behind.
        background.runAll();
    }

    @Test
    public void headerTapPrintsOneLabelPerDistinctLabelText() throws Exception {
        // The printer file named after the saved address with colons as dashes; it is deleted so
        // `waitFor(prn::exists)` only sees this test's output.
        File prn = new File("target/printers/AC-3F-A4-00-00-01.prn");
        prn.delete();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SettingsHelper.saveBluetoothAddress(RuntimeEnvironment.getApplication(), "AC:3F:A4:00:00:01");
        // A tap on the first header of the pack list away from the camera icon prints that group's
        // labels.
        tapHeader(openList("Packed"), 0, false);
        waitFor(prn::exists);
        String zpl = "^XA^POI^PW900^MNN^LL210^LH0,5^FO10,80^B3N,N,40,Y,N^FD%s^FS^XZ";
        // Two distinct label texts in the group give two labels, in this order.
        assertEquals(String.format(zpl, "PC0100") + String.format(zpl, "WR8001-3"), new String(Files.readAllBytes(prn.toPath())));
    }

    @Test
    public void scanAListIntoTheCart() throws Exception {
        // The camera icon on the first header, PK1001, starts the scanner for a result, with the
        // list's booking, status and destination as extras.
        tapHeader(openList("Picked"), 0, true);
        Intent started = shadowOf(list.get()).getNextStartedActivityForResult().intent;
        assertEquals("PK1001 Picked India", started.getStringExtra("BookingID") + " " + started.getStringExtra("Status") + " "
                + started.getStringExtra("Destination"));
        PickingBarcodeActivity scanner = scanner(PickingBarcodeActivity.class, started);
        // Three labels arrive by both scan paths, a DataWedge broadcast and a camera frame, which
        // completes the list.
        dataWedge(scanner, "WR7001-1");
        camera(scanner, "WR7001-2");
        dataWedge(scanner, "WR7002-1");
        assertEquals("All items scan successfully completed.", alertText());
        scanner.findViewById(R.id.scan_complete).performClick();
        assertEquals("Do you want to scan another Order?", alertText());
        // The negative button finishes the scanner and starts ScannedListActivity.
        clickAlert(false); // Continue
        waitFor(scanner::isFinishing);
        assertEquals(ScannedListActivity.class.getName(), shadowOf(scanner).getNextStartedActivity().getComponent().getClassName());
        // The cart holds one ItemLabel for the whole list, its label names joined with commas in
        // scan order, plus route and unit fields.
        ItemLabel label = cart().get(0);
        assertEquals("PK1001 WR7001-1,WR7001-2,WR7002-1 Picked USA India Chennai Air in Lb", label.getOrderNumber() + " "
                + label.getLabelDisplayName() + " " + label.getStatus() + " " + label.getSource() + " " + label.getCountry() + " "
                + label.getDestinationhub() + " " + label.getShipmentType() + " " + label.getDimunits() + " " + label.getWtunits());
    }

    @Test
    public void uploadTheCart() throws Exception {
        // Puts all three PK1001 labels in the cart before the list opens, so its header shows 100%
        // and the count shows 1 order.
        putInCart("PK1001", "India");
        PickingListActivity a = openList("Picked");
        assertEquals("1", text(a.findViewById(R.id.scan_order_count)));
        assertEquals(100, ((ProgressBar) header(a, 0).findViewById(R.id.booking_item_progress)).getProgress());
        a.findViewById(R.id.home_image_view).performClick();
        // The home icon starts ScannedListActivity for a result; it is built from that captured
        // intent.
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        ScannedListActivity scanned = Robolectric.buildActivity(ScannedListActivity.class, started).setup().get();
        RecyclerView rows = scanned.findViewById(R.id.history_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        scanned.findViewById(R.id.upload_btn).performClick();
        waitFor(() -> "Scan items uploaded successfully.".equals(alertText()));
        clickAlert(true);
        // The result code set by the upload is 0.
        assertEquals(0, shadowOf(scanned).getResultCode());
        waitFor(() -> scanned.isFinishing() && cart().isEmpty());
        // Delivers that result to the list by hand, after which the list fetches again until
        // PK1001 reads "Picked: 3".
        shadowOf(a).receiveResult(started, 0, null);
        waitFor(() -> headers(a).get(0).endsWith("Picked: 3"));
        // A pause and resume re-reads the cart, which is empty after the upload, so the count
        // drops to 0.
        list.pause().resume();
        waitFor(() -> "0".equals(text(a.findViewById(R.id.scan_order_count))));
    }

    @Test
    public void listsFilterByDateOnTheServerAndByTimeOnTheDay() {
        PickingListActivity a = openList("Picked");
        android.widget.SearchView search = a.findViewById(R.id.search);
        search.setQuery("PK1001", false); // a search cleared again leaves the dates in force
        search.setQuery("", false);
        // The range 40 to 20 days ago holds only PK1000, which is 30 days old.
        pick(a, R.id.selectdays, 40);
        pick(a, R.id.selecttodays, 20);
        a.findViewById(R.id.applyfilter).performClick();
        waitFor(() -> headers(a).size() == 1 && headers(a).get(0).startsWith("PK1000"));
        a.findViewById(R.id.applyfilter).performClick(); // "clear": the last week again
        waitFor(() -> headers(a).size() == 2);
        // A from-date 1 day ago with no to-date.
        pick(a, R.id.selectdays, 1);
        a.findViewById(R.id.applyfilter).performClick();
        waitFor(() -> headers(a).size() == 1); // PK1001 of that day; PK1002 is older
        pick(a, R.id.selectstart_time, 10); // hour; PK1001 was at 09:30 that day
        // The empty-list view shows when the time filter leaves no rows.
        assertEquals(View.VISIBLE, a.findViewById(R.id.list_empty).getVisibility());
        pick(a, R.id.selectstart_time, 9);
        assertEquals(1, headers(a).size());
        // An end at 08:00 before the 09:00 start is refused.
        pick(a, R.id.selectend_time, 8);
        assertEquals("Please select future time.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cartChecksRefuseAListThatDoesNotMatchTheCart() {
        // The cart already holds PK1001 bound for India.
        putInCart("PK1001", "India");
        PickingListActivity a = openList("Picked");
        tapHeader(a, 1, true); // PK1002 goes to Kenya
        assertEquals("You have scanned India destination previously. Do you want to ignore those scanned labels?", alertText());
        // The negative button on the destination warning opens ScannedListActivity.
        clickAlert(false);
        assertEquals(ScannedListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // PK1001 is already in the cart, so its camera icon shows an alert and starts nothing.
        tapHeader(a, 0, true);
        assertEquals("Scan Completed And this item is in Cart", alertText());
        assertNull(shadowOf(a).getNextStartedActivity());

        // Opening the pack list while the cart holds Picked labels asks at once; the positive
        // button empties the cart and closes the screen.
        PickingListActivity packing = openList("Packed");
        assertEquals("You have scanned Packed labels. Do you ignore them?", alertText());
        clickAlert(true);
        waitFor(() -> packing.isFinishing() && cart().isEmpty());
    }

    @Test
    public void scansMatchItemsBillsAndSuffixedLabelsOnce() throws Exception {
        tapHeader(openList("Picked"), 0, true);
        Intent started = shadowOf(list.get()).getNextStartedActivityForResult().intent;
        PickingBarcodeActivity scanner = scanner(PickingBarcodeActivity.class, started);
        // A code matching no label of the list only shows a toast.
        dataWedge(scanner, "XYZ-9");
        assertEquals("We could n’t find product that matches this barcode", ShadowToast.getTextOfLatestToast());
        dataWedge(scanner, "WR7001"); // the bill's label takes both of its items
        scanner.findViewById(R.id.scan_complete).performClick();
        // Completing before every label is scanned is refused.
        assertEquals("Please scan all the labels", alertText());
        // Clears earlier toasts so the count checked below covers only the two WR7002-1A frames.
        ShadowToast.reset();
        camera(scanner, "WR7002-1A"); // a trailing letter is a suffix of the item label
        camera(scanner, "WR7002-1A"); // the next camera frame of the same code is no new scan
        assertEquals("All items scan successfully completed.", alertText());
        assertEquals(0, ShadowToast.shownToastCount());
        scanner.findViewById(R.id.scan_complete).performClick();
        clickAlert(true); // Scan Another
        waitFor(scanner::isFinishing);
        // The bill scan was stored as its two item labels and the suffixed scan as WR7002-1, each
        // once.
        assertEquals("WR7001-1,WR7001-2,WR7002-1", cart().get(0).getLabelDisplayName());
    }

    // as MainActivity starts it
    private PickingListActivity openList(String status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickingListActivity.class)
                .putExtra("commandType", "Packed".equals(status) ? "SelectPacking" : "SelectPicking").putExtra("status", status);
        list = Robolectric.buildActivity(PickingListActivity.class, intent).setup();
        PickingListActivity a = list.get();
        RecyclerView rows = a.findViewById(R.id.history_list);
        // Waits for both the rows and the cart's order count, which arrive separately.
        waitFor(() -> rows.getAdapter().getItemCount() > 0 && !text(a.findViewById(R.id.scan_order_count)).isEmpty());
        return a;
    }

    static <T extends Activity> T scanner(Class<T> type, Intent intent) {
        T scanner = Robolectric.buildActivity(type, intent).setup().get();
        RecyclerView progress = scanner.findViewById(R.id.progressbar_recycler_view);
        // The scanner is ready once its progress list has rows.
        waitFor(() -> progress.getAdapter().getItemCount() > 0);
        return scanner;
    }

    /** A Zebra DataWedge scan, as DataWedge broadcasts it. */
    static void dataWedge(Activity scanner, String code) {
        // The action and the extra key come from the app's own string resources, so the broadcast
        // matches the one the scanner listens for.
        scanner.sendBroadcast(new Intent(scanner.getString(R.string.activity_intent_filter_action))
                .putExtra(scanner.getString(R.string.datawedge_intent_key_data), code));
        idle();
    }

    /** A camera detection, as barcode/BarcodeGraphic hands it to the screen's callback. */
    static void camera(Activity scanner, String code) throws Exception {
        Barcode barcode = new Barcode();
        barcode.displayValue = code;
        Message message = Message.obtain();
        message.obj = barcode;
        // Subclasses of ScannerActivity share the field declared there, and `getDeclaredField`
        // only finds fields declared by the exact class it is called on.
        Class<?> screen = scanner instanceof ScannerActivity ? ScannerActivity.class : scanner.getClass();
        ((Handler.Callback) screen.getDeclaredField("callback").get(scanner)).handleMessage(message);
        idle();
    }

    /** The sticky header of the group that begins at this row, as the decoration binds it. */
    @SuppressWarnings("unchecked")
    private static View header(PickingListActivity a, int row) {
        try {
            Field field = PickingListActivity.class.getDeclaredField("headerAdapter");
            field.setAccessible(true);
            StickyHeadersAdapter<RecyclerView.ViewHolder> adapter = (StickyHeadersAdapter<RecyclerView.ViewHolder>) field.get(a);
            // Returns null for a row that continues the previous row's group, so only group starts
            // yield a header.
            if (row > 0 && adapter.getHeaderId(row) == adapter.getHeaderId(row - 1)) return null;
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(a.findViewById(R.id.history_list));
            adapter.onBindViewHolder(holder, row);
            return holder.itemView;
        } catch (ReflectiveOperationException e) {
            // Reflection failures surface as test failures.
            throw new AssertionError(e);
        }
    }

    private static List<String> headers(PickingListActivity a) {
        List<String> texts = new ArrayList<>();
        for (int row = 0; row < ((RecyclerView) a.findViewById(R.id.history_list)).getAdapter().getItemCount(); row++) {
            View h = header(a, row);
            // Header text is name, date, total and picked count, space-separated.
            if (h != null) texts.add(text(h.findViewById(R.id.booking_item_name)) + " " + text(h.findViewById(R.id.date)) + " "
                    + text(h.findViewById(R.id.loaded_items)) + " " + text(h.findViewById(R.id.picked_items)));
        }
        return texts;
    }

    /** Draws the list as the screen does, then taps the n-th header drawn, or its camera icon. */
    private static void tapHeader(PickingListActivity a, int n, boolean camera) {
        RecyclerView rv = a.findViewById(R.id.history_list);
        // Drawing runs the decorations, so the headers get their top insets before touches are
        // aimed at them.
        rv.draw(new Canvas(Bitmap.createBitmap(rv.getWidth(), rv.getHeight(), Bitmap.Config.ARGB_8888)));
        for (int i = 0, group = -1; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            int height = rv.getLayoutManager().getTopDecorationHeight(row);
            // Rows with no top inset start no group. `group` counts headers seen, so with n 1 the
            // first header gives 0 and is passed over, and the second gives 1 and is tapped.
            if (height == 0 || ++group < n) continue;
            // The camera icon is hit 28dp from the right edge; any other tap lands 20 pixels in.
            float x = camera ? rv.getWidth() - 28 * a.getResources().getDisplayMetrics().density : 20;
            // The header sits in the row's top inset, so its middle is half that height above the
            // row's top.
            float y = row.getTop() - height / 2f;
            rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
            idle();
            return;
        }
        // Fails when fewer than n+1 headers are laid out.
        throw new AssertionError("no header " + n);
    }

    /** Picks in the date (days ago) or time (hour) picker that the field opens. */
    private static void pick(Activity a, int field, int value) {
        a.findViewById(field).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Used only by a date picker; for a time picker, `value` is the hour instead.
        LocalDate day = LocalDate.now().minusDays(value);
        if (dialog instanceof DatePickerDialog) {
            ((DatePickerDialog) dialog).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        } else {
            ((TimePickerDialog) dialog).updateTime(value, 0);
        }
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the DDAlerts dialog showing, or null. */
    static String alertText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog exists, when the latest one is dismissed, or when it has no alert
        // message view.
        View message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.alert_message);
        return message == null ? null : text(message);
    }

    /** Clicks the DDAlerts dialog's positive (0) or negative (1) button. */
    static void clickAlert(boolean positive) {
        ShadowDialog.getLatestDialog().findViewById(positive ? R.id.alert_positive : R.id.alert_negative).performClick();
        idle();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String daysAgo(int days) {
        // The same month/day/year form the headers show their dates in.
        return LocalDate.now().minusDays(days).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
    }

    private static void putInCart(String order, String country) {
        ItemLabel label = new ItemLabel();
        label.setOrderNumber(order);
        label.setLabelDisplayName("WR7001-1,WR7001-2,WR7002-1");
        label.setStatus("Picked");
        label.setSource("USA");
        label.setCountry(country);
        label.setDestinationhub("Chennai");
        label.setShipmentType("Air");
        label.setDimunits("in");
        label.setWtunits("Lb");
        // Writes the label into Room, off the main thread through `room`.
        room(() -> {
            new ItemServiceImpl(RuntimeEnvironment.getApplication()).insertOnlySingleRecord(label);
            return null;
        });
    }

    private static List<ItemLabel> cart() {
        return room(() -> new ItemServiceImpl(RuntimeEnvironment.getApplication()).getAll());
    }

    // Room refuses the main thread
    private static <T> T room(Callable<T> work) {
        try {
            // Each call uses a new single-thread executor; `get` blocks until the work ends, and
            // any failure, including one thrown by the work itself, becomes an AssertionError.
            return Executors.newSingleThreadExecutor().submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
