/*
 * Tests HistoryActivity started with a "status" extra: it lists bookings grouped under sticky
 * headers, filters them by search text, dates and times, and prints labels from a header tap.
 * `headers` reads the private `headerAdapter` by reflection and binds one header per group. `rows`
 * binds every item through the row adapter and joins the visible texts. The picker helpers click a
 * field, set the dialog that opens and confirm it; `tapHeader` draws the list before sending
 * touches at the pinned header. `waitForList` must follow anything that reloads from the backend
 * before headers or rows are read.
 */
package logistics.saasbackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import com.zebra.sdk.comm.Connection;

import logistics.saasbackend.stickyheaders.StickyHeadersAdapter;
import logistics.saasbackend.zebraprinter.util.SettingsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** HistoryActivity (bookings loaded / unloaded) against the backend stand-in, started as MainActivity starts it. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest extends BackendHarness {

    static HistoryActivity open(String status) {
        // The session for company C100 must exist before setup, because creating and resuming the
        // activity starts the load.
        logIn("C100", "admin");
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class,
                new Intent().putExtra("status", status)).setup().get();
        waitForList(activity);
        return activity;
    }

    static void waitForList(HistoryActivity activity) {
        // The refresh indicator going false marks the end of a load. The extra idle flushes
        // adapter updates posted after it.
        SwipeRefreshLayout refresh = activity.findViewById(R.id.history_list_refresh);
        waitFor(() -> !refresh.isRefreshing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the top (pinned) header as drawn by the sticky-headers decoration: on its camera icon or elsewhere. */
    static void tapHeader(HistoryActivity activity, boolean camera) {
        RecyclerView list = activity.findViewById(R.id.history_list);
        // Drawing into an offscreen bitmap runs the item decorations, so the pinned header is
        // drawn before touches are sent at its position.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        float dp = activity.getResources().getDisplayMetrics().density;
        // The header's height is the top decoration inset of the first child.
        float headerHeight = list.getLayoutManager().getTopDecorationHeight(list.getChildAt(0));
        // Camera taps land 28dp left of the right edge at mid-header height; other taps land 40dp
        // in and 12dp down. At density 1 on a 480-pixel-wide list, the camera tap is at x 452.
        float x = camera ? list.getWidth() - 28 * dp : 40 * dp;
        float y = camera ? headerHeight / 2 : 12 * dp;
        // A DOWN followed by an UP at the same point forms one tap; each event is stamped with the
        // current uptime.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each header as the decoration binds it: booking, status and scanned count, total, progress. */
    private static List<String> headers(HistoryActivity activity) throws Exception {
        java.lang.reflect.Field field = HistoryActivity.class.getDeclaredField("headerAdapter");
        field.setAccessible(true);
        StickyHeadersAdapter<RecyclerView.ViewHolder> adapter = (StickyHeadersAdapter<RecyclerView.ViewHolder>) field.get(activity);
        RecyclerView list = activity.findViewById(R.id.history_list);
        List<String> headers = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A row whose header id equals the previous row's belongs to the same group and is
            // skipped, leaving one entry per header.
            if (i > 0 && adapter.getHeaderId(i) == adapter.getHeaderId(i - 1)) continue;
            // Each group gets a fresh holder, bound at the group's first row, independent of what
            // the decoration has cached.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list);
            adapter.onBindViewHolder(holder, i);
            View v = holder.itemView;
            headers.add(text(v, R.id.booking_item_name) + " | " + text(v, R.id.picked_items) + " | " + text(v, R.id.loaded_items)
                    + " | " + ((ProgressBar) v.findViewById(R.id.booking_item_progress)).getProgress() + "%");
        }
        return headers;
    }

    /** The visible texts of each row of the list, as the row adapter binds them. */
    private static List<String> rows(HistoryActivity activity) {
        RecyclerView list = activity.findViewById(R.id.history_list);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // The public `createViewHolder`/`bindViewHolder` wrappers are used with the view type
            // of each position, so every row is built as the list itself would build it.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(visibleTexts(holder.itemView).trim());
        }
        return rows;
    }

    private static String visibleTexts(View view) {
        // A hidden view, GONE or INVISIBLE, contributes nothing, and neither do any of its
        // children.
        if (view.getVisibility() != View.VISIBLE) return "";
        // Each text is followed by a space, and the row's trailing space is trimmed in `rows`.
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder s = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) s.append(visibleTexts(((ViewGroup) view).getChildAt(i)));
        }
        return s.toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Calendar daysAgo(int days) {
        // The current moment moved back by whole days, keeping the time of day.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -days);
        return day;
    }

    private static void pickDate(HistoryActivity activity, int field, Calendar day) {
        activity.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is the one the field click opened; the cast fails if the field opened
        // anything other than a date picker.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // `Calendar.MONTH` is zero-based, as `DatePickerDialog.updateDate` expects, so no
        // adjustment is needed.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickTime(HistoryActivity activity, int field, int hour) {
        activity.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Whole hours only: the minute is always 0.
        dialog.updateTime(hour, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The label template the printer output is compared against, with the label's text inserted.
     * Expected file contents are these labels concatenated in print order.
     */
    private static String label(String text) {
        return "^XA^POI^PW900^MNN^LL210^LH0,5^FO10,80^B3N,N,40,Y,N^FD" + text + "^FS^XZ";
    }

    @Test
    public void listsTheLoadedBookingsOfTheLastWeekAndFiltersByNumber() throws Exception {
        HistoryActivity activity = open("Loaded");
        assertEquals("Loading Records", text(activity.getWindow().getDecorView(), R.id.history_text));
        // The progress is scanned over total as a whole percent: 1 of 3 gives 33, and 0 of 6 gives
        // 0.
        assertEquals(Arrays.asList("Booking: AWB1001 | Loaded: 0 | Total items: 6 | 0%",
                "Booking: AWB1002 | Loaded: 1 | Total items: 3 | 33%"), headers(activity));
        List<String> rows = rows(activity);
        assertEquals("Pack list: PK5001", rows.get(0));
        assertEquals("In-house receipt: INH7001", rows.get(1));
        assertEquals("Warehouse receipt: WR9001 (2)", rows.get(2));
        // The 14 rows belong to the two bookings' groups together.
        assertEquals(14, rows.size());

        ((SearchView) activity.findViewById(R.id.search)).setQuery("1002", false);
        assertEquals(Arrays.asList("Booking: AWB1002 | Loaded: 1 | Total items: 3 | 33%"), headers(activity));
        assertEquals(Arrays.asList("Pack list: PK5004", "In-house receipt: INH7004", "Warehouse receipt: WR9006 (3)"), rows(activity));
    }

    @Test
    public void keepsOnlyTheBookingsOfTheStatusItWasStartedFor() throws Exception {
        HistoryActivity activity = open("Un-Loaded");
        assertEquals("Un-Loading Records", text(activity.getWindow().getDecorView(), R.id.history_text));
        assertEquals(Arrays.asList("Booking: AWB1003 | Un-Loaded: 0 | Total items: 2 | 0%",
                "Booking: AWB1004 | Un-Loaded: 1 | Total items: 2 | 50%"), headers(activity));
    }

    @Test
    public void filtersByPickedDatesThenByPickedTimes() throws Exception {
        HistoryActivity activity = open("Loaded");
        SearchView search = activity.findViewById(R.id.search);
        // The query is set and then cleared, so the date filter below runs after a search has been
        // undone.
        search.setQuery("1001", false);
        search.setQuery("", false);

        // The range from 20 to 14 days ago lies outside the default last week. Apply fetches
        // again, which is why `waitForList` follows.
        pickDate(activity, R.id.selectdays, daysAgo(20));
        pickDate(activity, R.id.selecttodays, daysAgo(14));
        activity.findViewById(R.id.applyfilter).performClick();
        waitForList(activity);
        assertEquals(2, headers(activity).size());
        assertTrue(headers(activity).get(0).startsWith("Booking: AWB0990 "));
        assertTrue(headers(activity).get(1).startsWith("Booking: AWB0991 "));

        // The time window 09:00 to 12:00 narrows the fetched list on the device without a reload,
        // leaving only AWB0990.
        pickTime(activity, R.id.selectstart_time, 9);
        pickTime(activity, R.id.selectend_time, 12);
        assertEquals(1, headers(activity).size());
        assertTrue(headers(activity).get(0).startsWith("Booking: AWB0990 "));
        pickTime(activity, R.id.selectend_time, 8);  // refused: the list keeps following the labels
        assertEquals("Please select future time.", ShadowToast.getTextOfLatestToast());
        // The refused end time leaves the earlier 09:00–12:00 filter in force.
        assertEquals(1, headers(activity).size());
    }

    @Test
    public void refusesDatesAndTimesInTheWrongOrder() {
        HistoryActivity activity = open("Loaded");
        // Choosing an end time with no start time is refused.
        pickTime(activity, R.id.selectend_time, 12);
        assertEquals("Please select start time", ShadowToast.getTextOfLatestToast());

        pickDate(activity, R.id.selectdays, daysAgo(3));
        // A to-date 5 days ago is earlier than the from-date 3 days ago, so it is refused and its
        // field is left empty.
        pickDate(activity, R.id.selecttodays, daysAgo(5));
        assertEquals("please select future date", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity.getWindow().getDecorView(), R.id.selecttodays));

        // This start time is refused as well, and its field stays empty.
        pickTime(activity, R.id.selectstart_time, 10);
        assertEquals("Please select past time.", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity.getWindow().getDecorView(), R.id.selectstart_time));
    }

    @Test
    public void headerTapPrintsOneLabelPerDistinctTextOnceBluetoothIsOn() throws Exception {
        HistoryActivity activity = open("Loaded");
        // The expected output file is named after this address with colons turned into dashes.
        SettingsHelper.saveBluetoothAddress(activity, "AC:3F:A4:10:20:30");
        File printer = new File("target/printers/AC-3F-A4-10-20-30.prn");
        // Removes any file left from an earlier run, so both its absence and its contents reflect
        // this test alone.
        printer.delete();
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();

        // With Bluetooth off, a header tap asks to enable it through an ACTION_REQUEST_ENABLE
        // activity and prints nothing.
        shadowOf(bluetooth).setEnabled(false);
        tapHeader(activity, false);
        waitForList(activity);
        assertEquals("Bluetooth Turned ON", ShadowToast.getTextOfLatestToast());
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(printer.exists());

        shadowOf(bluetooth).setEnabled(true);
        tapHeader(activity, false);
        waitForList(activity);
        // One label per distinct text in the first booking's group, five in all, in this order.
        assertEquals(label("CT301") + label("ITM10021") + label("ITM10031") + label("CT305") + label("ITM10051"),
                new String(Files.readAllBytes(printer.toPath())));
        // The printer connection is closed again after printing.
        assertFalse(((Connection) ReflectionHelpers.getField(activity, "printerConnection")).isConnected());
    }
}
