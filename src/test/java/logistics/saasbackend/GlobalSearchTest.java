/*
 * Drives the global search screen as the dashboard's search button opens it. `search` types a
 * query and lays the result list out at a fixed size so its rows exist as children. `tap` clicks
 * one of those rows and reports either the screen it starts, with three of its extras, or the
 * alert message shown instead. `tap` depends on the layout that `search` performs, so it must
 * follow `search` on the same activity.
 */
package logistics.saasbackend;

import static logistics.saasbackend.PickingTest.alertText;
import static logistics.saasbackend.PickingTest.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The global search (B4) as the dashboard opens it, against the stand-in's records of every stage. */
@RunWith(RobolectricTestRunner.class)
public class GlobalSearchTest extends BackendHarness {

    @Before
    public void picasso() {
        // Runs before each test because Robolectric starts no manifest content providers by
        // itself, and Picasso's provider must be set up explicitly.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    private static Activity search(String query) {
        MainActivity main = DashboardTest.open(MainActivity.class, "admin");
        main.findViewById(R.id.search).performClick();
        Activity search = StartTest.follow(main);
        RecyclerView list = search.findViewById(R.id.global_search);
        ((SearchView) search.findViewById(R.id.search)).setQuery(query, true);
        // Waits for either an adapter or a toast, so a query with no results (the "No records
        // found" toast) ends the wait instead of hanging.
        waitFor(() -> list.getAdapter() != null || ShadowToast.getLatestToast() != null);
        // A 480 by 3000 pixel exact measure and layout makes enough rows real children for `tap`'s
        // `getChildAt(row)` to find the fourth result of the first test.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        return search;
    }

    /** Taps a result: the screen it opens with its extras status, orderid, globalsearch, or else the alert. */
    private static String tap(Activity search, int row) {
        ((RecyclerView) search.findViewById(R.id.global_search)).getChildAt(row).performClick();
        // Runs the main looper so the work posted by the click, such as starting an activity or
        // showing an alert, happens before it is checked.
        idle();
        Intent next = shadowOf(search).getNextStartedActivity();
        // No started activity means the row showed an alert instead, for example the "Not Yet
        // Pick" row; the result is its message, or null.
        if (next == null) return alertText();
        // The greedy pattern strips everything up to the last dot, so
        // "logistics.saasbackend.CargoActivity" becomes "CargoActivity". An absent string extra
        // prints as "null", and an absent globalsearch extra prints as false.
        return next.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + next.getStringExtra("status") + " "
                + next.getStringExtra("orderid") + " " + next.getBooleanExtra("globalsearch", false);
    }

    @Test
    public void searchFindsEveryStageOfANumberAndOpensItsList() {
        Activity search = search("1001");
        assertEquals("Master: |Order ID: WR1001|Picking list: |Packing list: |Cargo: |Status:Not Yet Pick|"
                        + "Master: |Order ID: WR7001|Picking list: PK1001|Packing list: |Cargo: |Status:Picked|"
                        + "Master: AWB1001|Order ID: WR9001|Picking list: |Packing list: PK5001|Cargo: |Status:Loaded|"
                        + "Master: |Order ID: BF-501|Picking list: |Packing list: |Cargo: CG-1001|Status:Out for delivery|",
                CargoActivityTest.rows(search, R.id.global_search));
        assertEquals("Order not yet Picked", tap(search, 0));
        assertEquals("PickingListActivity Picked PK1001 false", tap(search, 1));
        assertEquals("HistoryActivity Loaded AWB1001 false", tap(search, 2));
        assertEquals("CargoActivity Out for delivery CG-1001 true", tap(search, 3));
    }

    @Test
    public void packedListsOrdersAndUnknownNumbers() {
        // The lower-case query still finds PK2001.
        assertEquals("PickingListActivity Packed PK2001 false", tap(search("pk2001"), 0));
        // The status extra here reads "Status:", and the orderid extra is absent, so it prints as
        // null.
        assertEquals("ReceiveActivity Status: null false", tap(search("SI3004"), 0));  // a pickup order
        search("ZZ-404");
        assertEquals("No records found", ShadowToast.getTextOfLatestToast());
    }
}
