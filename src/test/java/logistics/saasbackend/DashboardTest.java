/*
 * Opens the main, driver and agency dashboards under Robolectric after a login against
 * BackendServer, and checks their counters, the screens their cards start, role and flag gating,
 * location tracking and logout. The open helper, also used by other tests, logs in, stores the
 * company logo, builds the activity and waits for the pull-to-refresh spinner to stop, so counts
 * are read only after loading. opens and started turn the next started intent into a short string
 * of class name plus the status and commandType extras, so one assertEquals checks both the target
 * and its arguments. Several tests write SharedPrefUtils entries for role and feature flags before
 * building a new MainActivity to reproduce other users.
 */
package logistics.saasbackend;

import static logistics.saasbackend.PickingTest.alertText;
import static logistics.saasbackend.PickingTest.clickAlert;
import static logistics.saasbackend.PickingTest.idle;
import static logistics.saasbackend.PickingTest.text;
import static logistics.saasbackend.StartTest.FINE;
import static logistics.saasbackend.StartTest.LOGO;
import static logistics.saasbackend.StartTest.grant;
import static logistics.saasbackend.StartTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backendstub.BackendServer;
import logistics.saasbackend.agent_module.AgencyRegisterFragment;
import logistics.saasbackend.agent_module.Agent_Main_Activity;
import logistics.saasbackend.agent_module.DashBoardFragment;
import logistics.saasbackend.service.LocationUpdateBroadCast;
import logistics.saasbackend.service.LocationUpdatesService;
import logistics.saasbackend.utils.SharedPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The dashboards (B1, B2, H1), logout and location tracking, as the app opens them after login, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends BackendHarness {

    @Before
    public void picasso() {
        // Registers Picasso's content provider, which Picasso uses to obtain its context, before
        // any dashboard is built.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** The dashboard the splash opens for this user (the company's logo stored), once its counts have loaded. */
    static <T extends AppCompatActivity> T open(Class<T> type, String user) {
        logIn("C100", user);
        // The logo is stored under the key logo; logout keeps it, so it appears among the
        // remaining preferences in the logout test.
        SharedPrefUtils.putData(RuntimeEnvironment.getApplication(), "logo", LOGO);
        T dashboard = Robolectric.buildActivity(type).setup().get();
        View refresh = dashboard.findViewById(R.id.history_list_refresh);
        // A screen without this refresh view is returned as soon as it is set up, with no wait for
        // its counts.
        if (refresh != null) waitFor(() -> !((SwipeRefreshLayout) refresh).isRefreshing());
        return dashboard;
    }

    private static String texts(Activity a, int... ids) {
        StringBuilder s = new StringBuilder();
        // Joins each view's text with a space and trims the last one; texts 4 and 2 give "4 2".
        for (int id : ids) s.append(text(a.findViewById(id))).append(' ');
        return s.toString().trim();
    }

    /** The screen a tap opens: its class and the extras status, commandType, orderid that lists read. */
    static String opens(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idles the main looper so a start posted by the click is recorded before it is read.
        idle();
        return started(a);
    }

    static String started(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Null means the tap started nothing, which the permission cases use to show it was
        // refused.
        if (next == null) return null;
        // Without extras the string is only the class; with extras a missing key prints null, as
        // in "HistoryActivity Loaded null".
        String extras = next.getExtras() == null ? "" : " " + next.getStringExtra("status") + " " + next.getStringExtra("commandType");
        // Strips everything up to the last dot, so
        // ".agent_module.CurrentMonthInvoiceDetailsActivity" becomes
        // "CurrentMonthInvoiceDetailsActivity".
        return next.getComponent().getShortClassName().replaceAll(".*\\.", "") + extras;
    }

    private static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void mainDashboardCountsAndCards() {
        MainActivity main = open(MainActivity.class, "admin");
        // loaded, unloaded, pickup orders, packed, out for delivery, delivered or rejected of company C100
        assertEquals("4 2 7 2 3 2", texts(main, R.id.loading_count, R.id.unloaded_count, R.id.orderlist_count,
                R.id.picking_coount, R.id.outfordelivery_count, R.id.delivery_reject_count));
        // Copies an existing cargo under a new number, adding an out-for-delivery record that only
        // a reload can show.
        JsonObject cargo = BackendServer.find("cargo", "Numbercargo", "CG-1001").deepCopy();
        cargo.addProperty("Numbercargo", "CG-1009");
        BackendServer.list("cargo").add(cargo);
        SwipeRefreshLayout refresh = main.findViewById(R.id.history_list_refresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        waitFor(() -> !refresh.isRefreshing());
        // The out-for-delivery count rises from 3 to 4 with the copied record.
        assertEquals("1001 4", texts(main, R.id.company_name, R.id.outfordelivery_count));

        // Card ids do not match their targets by name: picked_layout opens the Packed list and
        // received_layout the Picked one.
        assertEquals("PickingListActivity Packed SelectPacking", opens(main, R.id.picked_layout));
        assertEquals("PickingListActivity Picked SelectPicking", opens(main, R.id.received_layout));
        assertEquals("ReceiveActivity Picked SelectPicking", opens(main, R.id.quantity_layout));
        assertEquals("HistoryActivity Loaded null", opens(main, R.id.loaded_layout));
        assertEquals("HistoryActivity Un-Loaded null", opens(main, R.id.unloaded_layout));
        assertEquals("CargoActivity Out for delivery null", opens(main, R.id.outfordelivery_layout));
        assertEquals("CargoActivity Delivered/Rejected null", opens(main, R.id.delivery_layout));
        assertEquals("ReceiveActivity_one", opens(main, R.id.warehouse_receipt));
        assertEquals("GlobalSearchActivity", opens(main, R.id.search));
        assertEquals("WarehouseItemSearch", opens(main, R.id.itemRacklocation));
        assertEquals("NoOfBluetoothPrvconnecteddevices", opens(main, R.id.blutooth));
        // The admin user gets no cargo release image; the dd user's opens CargoReleaseFragment in
        // the next test.
        assertEquals(View.GONE, visibility(main, R.id.cargoreleaseimage));
    }

    @Test
    public void cardsFollowTheRoleAndThePickingPackingAndMapsFlags() {
        MainActivity dd = open(MainActivity.class, "dd");  // Packing only
        assertEquals(View.GONE, visibility(dd, R.id.received_layout));
        assertEquals(View.VISIBLE, visibility(dd, R.id.picked_layout));
        for (int card : new int[]{R.id.loaded_layout, R.id.unloaded_layout, R.id.outfordelivery_layout}) {
            // A refused card starts nothing and raises the "No permission" alert, which is closed
            // before the next tap.
            assertEquals(null, opens(dd, card));
            assertEquals("No permission", alertText());
            clickAlert(true);
        }
        dd.findViewById(R.id.cargoreleaseimage).performClick();
        idle();
        // The release image shows the fragment in the dashboard's own fragment manager, as its
        // first fragment.
        assertTrue(dd.getSupportFragmentManager().getFragments().get(0) instanceof CargoReleaseFragment);

        String[][] cases = {  // role, Picking, Packing, Maps -> received, picked, pick-and-pack row, driver map FAB
                {"driver", "true", "false", "true", "0 8 0 0"}, {"Admin", "false", "false", "false", "0 8 8 8"}};
        for (String[] c : cases) {
            // Each case logs in fresh, then overrides RoleId and the three flags before building
            // its own MainActivity.
            logIn("C100", "admin");
            SharedPrefUtils.putData(dd, "RoleId", c[0]);
            SharedPrefUtils.putData(dd, "Picking", Boolean.parseBoolean(c[1]));
            SharedPrefUtils.putData(dd, "Packing", Boolean.parseBoolean(c[2]));
            SharedPrefUtils.putData(dd, "Maps", Boolean.parseBoolean(c[3]));
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Opens the FAB menu; the map FAB's visibility is read after this.
            main.findViewById(R.id.add_fab).performClick();
            // Visibilities join as numbers, 0 being View.VISIBLE and 8 View.GONE; "0 8 0 0" shows
            // received, hides picked, and shows the pick-and-pack row and the map FAB.
            assertEquals(c[4], visibility(main, R.id.received_layout) + " " + visibility(main, R.id.picked_layout) + " "
                    + visibility(main, R.id.pickandpack_layout) + " " + visibility(main, R.id.add_person_fab));
        }
        // a driver role, in any case, may open the cargo out for delivery but not the bookings
        MainActivity driver = Robolectric.buildActivity(MainActivity.class).setup().get();
        // RoleId is written after the activity is built, so the check made at tap time reads the
        // stored role.
        SharedPrefUtils.putData(driver, "RoleId", "driver");
        // The refusal alert is closed so the next tap is not blocked by it.
        assertEquals(null, opens(driver, R.id.loaded_layout));
        clickAlert(true);
        assertEquals("CargoActivity Out for delivery null", opens(driver, R.id.outfordelivery_layout));
    }

    @Test
    public void scannedLabelReachesTheCargoRepackDialogWithNoRepackingShown() {
        MainActivity main = open(MainActivity.class, "admin");
        CargoRepackingFragment cargoRepack = new CargoRepackingFragment();
        cargoRepack.show(main.getSupportFragmentManager(), "CargoRepackingFragment");
        idle();
        cargoRepack.getDialog().findViewById(R.id.cam).performClick();
        Intent scanner = shadowOf(main).getNextStartedActivityForResult().intent;
        // No scanner is built; a RESULT_OK intent with the barcode extra is delivered directly to
        // the dashboard, the dialog's host.
        shadowOf(main).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("barcode", "RP-90"));
        assertEquals("RP-90", text(cargoRepack.getDialog().findViewById(R.id.barcodeTv)));
    }

    @Test
    public void driverDashboardTracksTheDriverAndOpensItsLists() {
        // Fine location is granted before opening so the dashboard can start
        // LocationUpdatesService.
        grant(FINE);
        DriverDashBoardActivity driver = open(DriverDashBoardActivity.class, "driver");
        assertEquals("3 2", texts(driver, R.id.outfordelivery_count, R.id.delivery_reject_count));
        // Robolectric only records the start; the service is built and started here from that same
        // intent.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        LocationUpdatesService service = Robolectric.buildService(LocationUpdatesService.class, start).create().startCommand(0, 1).get();
        // A foreground notification shows startCommand put the service in the foreground.
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        List<Location> heard = new ArrayList<>();
        // Collects every location broadcast under the DRIVER_LOCATION_UPDATE action into heard.
        driver.registerReceiver(new LocationUpdateBroadCast((LocationListener) heard::add), new IntentFilter("DRIVER_LOCATION_UPDATE"));
        Location fix = new Location("fused");
        fix.setLatitude(40.75);
        fix.setLongitude(-73.99);
        // The fused provider never calls back under Robolectric, so the service's private
        // locationCallback is called with one fix.
        LocationCallback callback = ReflectionHelpers.getField(service, "locationCallback");
        callback.onLocationResult(LocationResult.create(Collections.singletonList(fix)));
        idle();
        assertEquals(-73.99, heard.get(0).getLongitude(), 0);
        JsonArray tracks = BackendServer.list("drivertracks");
        // Three tracks exist before the fix, so the fourth, at index 3, is the one posted for it.
        waitFor(() -> tracks.size() == 4);
        JsonObject track = tracks.get(3).getAsJsonObject();
        // Checks company C100, employee 1002 of the driver and the fix's 40.75, -73.99.
        assertEquals("C100 1002 40.75 -73.99", track.get("CompanyId").getAsString() + " " + track.get("EmpID").getAsString() + " "
                + track.get("Latitude").getAsString() + " " + track.get("Longitude").getAsString());

        assertEquals("CargoActivity Out for delivery null", opens(driver, R.id.outfordelivery_layout));
        assertEquals("CargoActivity Delivered/Rejected null", opens(driver, R.id.delivery_layout));
        assertEquals("ReceiveActivity_one", opens(driver, R.id.received_layout));
    }

    @Test
    public void agencyDrawerOpensDashboardCustomerRegistrationAndInvoices() {
        Agent_Main_Activity agency = open(Agent_Main_Activity.class, "agency");
        idle();
        // The agency dashboard opens on DashBoardFragment once the looper has run its
        // transactions.
        assertTrue(current(agency) instanceof DashBoardFragment);
        assertEquals("agency Dashboard", texts(agency, R.id.side_menu_title, R.id.toolbar_title));
        agency.findViewById(R.id.customer_layout).performClick();
        idle();
        assertTrue(current(agency) instanceof AgencyRegisterFragment);
        assertEquals("Create Customer", text(agency.findViewById(R.id.toolbar_title)));
        // homelayout puts DashBoardFragment back and resets the title to "Dashboard".
        agency.findViewById(R.id.homelayout).performClick();
        idle();
        assertTrue(current(agency) instanceof DashBoardFragment);
        assertEquals("Dashboard", text(agency.findViewById(R.id.toolbar_title)));
        assertEquals("CurrentMonthInvoiceDetailsActivity", opens(agency, R.id.current_month_detail_layout));
    }

    private static Fragment current(Agent_Main_Activity agency) {
        // The agency fragments, like the driver map, are placed in content_layout_driver.
        return agency.getSupportFragmentManager().findFragmentById(R.id.content_layout_driver);
    }

    @Test
    public void logoutAsksThenKeepsOnlyTheCompanyAndStopsTracking() {
        MainActivity main = open(MainActivity.class, "admin");
        // A device token set before logout lets the check below show that logout keeps it.
        SharedPrefUtils.putData(main, "deviceToken", "tok-1");
        main.findViewById(R.id.add_fab).performClick();
        main.findViewById(R.id.add_alarm_fab).performClick();
        assertEquals(main.getString(R.string.sure_logout), alertText());
        // Declining leaves the dashboard open.
        clickAlert(false);
        assertFalse(main.isFinishing());
        main.findViewById(R.id.add_alarm_fab).performClick();
        clickAlert(true);
        assertEquals("LoginActivity", started(main));
        // Only CompanyName, deviceToken and logo remain after logout, as the preferences map
        // prints them.
        assertEquals("{CompanyName=C100, deviceToken=tok-1, logo=" + LOGO + "}", prefs().toString());
        // Logout starts the service again with an intent that makes it stop itself, which building
        // it from that intent checks.
        Intent stop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        LocationUpdatesService service = Robolectric.buildService(LocationUpdatesService.class, stop).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());

        DriverDashBoardActivity driver = open(DriverDashBoardActivity.class, "driver");
        driver.findViewById(R.id.add_alarm_fab).performClick();
        clickAlert(true);
        assertEquals("LoginActivity", started(driver));
        // The token is removed from the printed map if still present, so the check holds whether
        // or not the new login cleared it.
        assertEquals("{CompanyName=C100, logo=" + LOGO + "}", prefs().toString().replace("deviceToken=tok-1, ", ""));

        Agent_Main_Activity agency = open(Agent_Main_Activity.class, "agency");
        agency.findViewById(R.id.logout_layout).performClick();
        clickAlert(true);
        assertEquals("LoginActivity", started(agency));
        assertEquals("{CompanyName=C100, logo=" + LOGO + "}", prefs().toString().replace("deviceToken=tok-1, ", ""));
    }
}
