/*
 * Robolectric tests cover the app's opening screens: how SplashActivity routes by stored
 * preferences, company lookup with device registration, and login with its field checks and
 * role-based dashboards. They also cover the new-domain reset, location consent and forgot
 * password. Helpers chain screens the way the app does: splash advances the main looper past the
 * splash delay, follow builds whichever activity was started last with its intent, and company and
 * login combine the two. Shared preferences written through SharedPrefUtils are the state the
 * screens read and write, and prefs renders them in sorted order so a whole set can be compared as
 * one string. answerPermissions replies to permission requests with the result extras that the
 * platform's permission dialog returns.
 */
package logistics.saasbackend;

import static logistics.saasbackend.PickingTest.alertText;
import static logistics.saasbackend.PickingTest.clickAlert;
import static logistics.saasbackend.PickingTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

import backendstub.BackendServer;
import logistics.saasbackend.agent_module.Agent_Main_Activity;
import logistics.saasbackend.utils.SharedPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app's start (A1-A4): splash, company, login, forgot password, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends BackendHarness {

    /** Picasso (the logos) is set up by its provider, which Robolectric does not start by itself. */
    @Before
    public void picasso() {
        // Runs before each test so that any screen loading a logo finds Picasso ready.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Builds the screen the activity started last, with the intent it was started with. */
    static Activity follow(Activity from) {
        // Taking the intent removes it from the queue. If nothing was started it is null, and the
        // lookup below throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            // asSubclass throws ClassCastException when the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            // Wrapped so the helper needs no throws clause and the test fails as an assertion.
            throw new AssertionError(e);
        }
    }

    /** The splash after its three seconds. */
    static Activity splash() {
        // The time is read before setup, so the first idle ends 2500 ms after creation however
        // long setup took; if setup used 40 ms, it idles 2460 ms. Nothing may be started by then.
        // After 1000 ms more, 3500 ms in all, the splash must have moved on and be finishing.
        long created = SystemClock.uptimeMillis();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(splash.findViewById(R.id.textView).getAnimation());  // the logo animates
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 2500 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(splash.isFinishing());
        return splash;
    }

    static Map<String, ?> prefs() {
        // TreeMap orders the keys alphabetically, which the whole-map string assertions depend on.
        return new TreeMap<>(SharedPrefUtils.getSharedPref(RuntimeEnvironment.getApplication()).getAll());
    }

    private static void type(Activity a, int field, String text) {
        ((EditText) a.findViewById(field)).setText(text);
    }

    private static CharSequence error(Activity a, int field) {
        return ((EditText) a.findViewById(field)).getError();
    }

    private static Activity company(String typed) {
        Activity company = follow(splash());
        // The screen shows its BaseActivity dialog while loading, and typing starts only once that
        // dialog is hidden.
        waitFor(() -> !((BaseActivity) company).getDialog().isShowing());
        type(company, R.id.company_name, typed);
        company.findViewById(R.id.next).performClick();
        return company;
    }

    @Test
    public void freshStartChoosesTheCompanyAndRegistersTheDevice() {
        Activity company = company("ACME");  // the domain name, any case
        assertEquals(CompanyActivity.class, company.getClass());
        waitFor(company::isFinishing);
        assertEquals(LoginActivity.class, follow(company).getClass());
        // Only three keys are stored, and CompanyName holds the company's id, not the typed name.
        assertEquals("{CompanyName=C100, CompanyNameN=Acme Logistics, logo=" + LOGO + "}",
                prefs().toString());
        JsonObject device = BackendServer.list("devices").get(0).getAsJsonObject();
        // One device record is posted, carrying the company id and its command type.
        assertEquals("C100 InsertDeviceDetails", device.get("CompanyId").getAsString() + " " + device.get("CommandType").getAsString());
    }

    @Test
    public void companyNeedsAKnownNameAndTheBackendsConsent() {
        Activity company = company("");
        assertEquals("Please Enter Domain Name or Comapany Name", alertText());
        clickAlert(true);
        type(company, R.id.company_name, "Acme Freight");
        company.findViewById(R.id.next).performClick();
        // A name that matches neither a domain nor a company is refused, and the screen does not
        // change.
        assertEquals("Invalid Domain Name", alertText());
        clickAlert(true);
        // the company name matches too, ignoring case; the stand-in no longer knows C200: 406
        BackendServer.list("companies").remove(1);
        type(company, R.id.company_name, "borealis FREIGHT");
        company.findViewById(R.id.next).performClick();
        waitFor(() -> "406".equals(alertText()));
        // After the refusal, no further screen was started.
        assertNull(shadowOf(company).getNextStartedActivity());
    }

    @Test
    public void splashRoutesByStoredCompanyUserAndRole() {
        Context context = RuntimeEnvironment.getApplication();
        // Each row sets the three keys and expects one screen. For example, RoleId "AGENCY"
        // reaches Agent_Main_Activity even with no company stored, while "driver" in lower case
        // falls through to MainActivity like an empty role. A company with no CustId stops at
        // LoginActivity.
        String[][] cases = {  // CompanyName, CustId, RoleId -> screen
                {"", "", "Driver", "CompanyActivity"}, {"C100", "", "Driver", "LoginActivity"},
                {"C100", "1002", "Driver", "DriverDashBoardActivity"}, {"", "1004", "AGENCY", "Agent_Main_Activity"},
                {"C100", "1001", "Admin", "MainActivity"}, {"C100", "1002", "driver", "MainActivity"},
                {"C100", "1003", "", "MainActivity"}};
        for (String[] c : cases) {
            // All three keys are rewritten for every case, so no value carries over from the case
            // before.
            SharedPrefUtils.putData(context, "CompanyName", c[0]);
            SharedPrefUtils.putData(context, "CustId", c[1]);
            SharedPrefUtils.putData(context, "RoleId", c[2]);
            Intent next = shadowOf(splash()).getNextStartedActivity();
            // The short name is relative to the package, as in
            // ".agent_module.Agent_Main_Activity"; the greedy pattern removes everything up to the
            // last dot.
            assertEquals(c[3], next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
    }

    /** LoginActivity as the splash opens it once CompanyActivity has stored the company (consent given earlier). */
    private static Activity login() {
        SharedPrefUtils.putData(RuntimeEnvironment.getApplication(), "CompanyName", "C100");
        SharedPrefUtils.putData(RuntimeEnvironment.getApplication(), "logo", LOGO);
        // With isfirstloc set, the location consent alert that
        // locationConsentAsksForFineThenBackgroundLocation meets does not come up.
        SharedPrefUtils.putData(RuntimeEnvironment.getApplication(), "isfirstloc", true);
        return follow(splash());
    }

    private static void logInAs(Activity login, String user, String password) {
        type(login, R.id.email, user);
        type(login, R.id.password, password);
        login.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void loginStoresTheUserAndOpensTheDashboardOfItsRole() {
        Activity login = login();
        // The trailing space is kept in the name; only the wrong password makes this attempt fail.
        logInAs(login, "admin ", "wrong-password");
        waitFor(() -> "Invalid User Name or Password".equals(alertText()));
        clickAlert(true);
        logInAs(login, "admin ", "admin123");  // the name is sent trimmed
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The stored CustomerId keeps the trailing space, although the request sent the name
        // trimmed.
        assertEquals("{CompanyName=C100, CustId=1001, CustomerId=admin , Email=admin@acme.example, Maps=true, Name=Alice Admin, "
                + "Packing=true, Picking=true, RoleId=Admin, branchcode=NYC, isfirstloc=true, logo=" + LOGO + "}", prefs().toString());

        // commit writes synchronously, so the next login starts from only the keys it puts itself.
        SharedPrefUtils.getSharedPref(login).edit().clear().commit();
        Activity again = login();
        logInAs(again, "agency", "agency123");
        waitFor(again::isFinishing);
        assertEquals(Agent_Main_Activity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginChecksItsFieldsFirst() {
        Activity login = login();
        String required = login.getString(R.string.error_field_required);
        logInAs(login, "", "");
        // Both empty fields get the required error from a single submit, not just the first field.
        assertEquals(required + " " + required, error(login, R.id.email) + " " + error(login, R.id.password));
        // A name containing a space and this password are each refused, each with its own message.
        logInAs(login, "a b", "abc");
        assertEquals(login.getString(R.string.error_invalid_user), error(login, R.id.email));
        assertEquals(login.getString(R.string.error_invalid_password), error(login, R.id.password));
        // Idling lets any queued work run, so the null below means no screen was started at all.
        idle();
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void newDomainForgetsEverythingButTheDeviceToken() {
        Activity login = login();
        SharedPrefUtils.putData(login, "deviceToken", "tok-1");
        login.findViewById(R.id.new_domain).performClick();
        assertEquals(CompanyActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Every other key is removed, company and logo included.
        assertEquals("{deviceToken=tok-1}", prefs().toString());
    }

    @Test
    public void locationConsentAsksForFineThenBackgroundLocation() {
        SharedPrefUtils.putData(RuntimeEnvironment.getApplication(), "CompanyName", "C100");
        Activity login = follow(splash());
        // Without isfirstloc, the splash leads to this consent alert first.
        assertTrue(alertText().startsWith("Cargolane app collects location data"));
        clickAlert(true);  // DENY
        // Denying requests no permission.
        assertNull(shadowOf(login).getLastRequestedPermission());

        // A second start shows the alert again, so denying stored nothing that would skip it.
        login = follow(splash());
        clickAlert(false);  // ACCEPT
        // Fine location is requested first; background location is requested only after fine
        // location is granted.
        assertEquals(10001 + " " + FINE, requested(login));
        answerPermissions(login, FINE);
        assertEquals(662 + " " + Manifest.permission.ACCESS_BACKGROUND_LOCATION, requested(login));
    }

    private static String requested(Activity a) {
        // For example, the first request reads "10001 android.permission.ACCESS_FINE_LOCATION".
        // Several permissions are comma-joined.
        return shadowOf(a).getLastRequestedPermission().requestCode + " " + String.join(",", shadowOf(a).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void forgotPasswordChecksTheAddressAndStoresTheUser() {
        Activity login = login();
        login.findViewById(R.id.forgot_password).performClick();
        Activity forgot = follow(login);
        String required = forgot.getString(R.string.error_field_required);
        forgot.findViewById(R.id.submit).performClick();
        // getError returns a CharSequence, hence toString for the comparison.
        assertEquals(required, error(forgot, R.id.email_address).toString());
        type(forgot, R.id.email_address, "driver@acme");
        forgot.findViewById(R.id.submit).performClick();
        // An address of this shape passes the empty check but not the format check.
        assertEquals(forgot.getString(R.string.error_invalid_email), error(forgot, R.id.email_address).toString());
        type(forgot, R.id.email_address, "nobody@acme.example");
        forgot.findViewById(R.id.submit).performClick();
        // An unknown address is reported by toast rather than alert, and the screen stays open.
        waitFor(() -> "Email not registered".equals(ShadowToast.getTextOfLatestToast()));
        type(forgot, R.id.email_address, "driver@acme.example");
        forgot.findViewById(R.id.submit).performClick();
        waitFor(forgot::isFinishing);
        // A known address stores the matching user's CustId and RoleId before the screen finishes.
        assertEquals("1002 Driver", prefs().get("CustId") + " " + prefs().get("RoleId"));
    }

    static void grant(String... permissions) {
        // Grants at application level, so every activity's permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Grants the permissions and answers the screen's pending request with them, as the system does. */
    static void answerPermissions(Activity a, String... permissions) {
        grant(permissions);
        int[] results = new int[permissions.length];  // all PERMISSION_GRANTED (0)
        // Robolectric records a permission request as an intent started for a result; taking it
        // gives the request that the result below is matched against.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        // Idling lets the activity react to the result, such as by making its next request.
        idle();
    }

    /**
     * The logo address that the company's stored preferences are expected to hold.
     */
    static final String LOGO = "http://backend-host.example/Logos/acme.png";
    static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
}
