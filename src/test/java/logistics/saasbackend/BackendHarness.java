package logistics.saasbackend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import backendstub.BackendServer;
import logistics.saasbackend.utils.SharedPrefUtils;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of Robolectric tests that talk to the backend stand-in (stubs/backend): starts it once per JVM and
 * reloads its seed data before each test.
 */
public abstract class BackendHarness {

    @Before
    public void startBackend() {
        BackendServer.start();
        BackendServer.reset();
    }

    /** Leaves the prefs that choosing the company and logging in as this seed user leave (CompanyActivity, LoginActivity). */
    public static void logIn(String companyId, String userName) {
        JsonObject user = null;
        for (JsonObject u : BackendServer.forCompany("users", companyId)) {
            if (u.get("UserName").getAsString().equals(userName)) user = u;
        }
        if (user == null) throw new IllegalArgumentException("no seed user " + userName + " in " + companyId);
        Context context = RuntimeEnvironment.getApplication();
        SharedPrefUtils.putData(context, "CompanyName", companyId);
        SharedPrefUtils.putData(context, "CustomerId", userName);
        SharedPrefUtils.putData(context, "Email", user.get("Email").getAsString());
        SharedPrefUtils.putData(context, "branchcode", user.get("branchcode").getAsString());
        SharedPrefUtils.putData(context, "CustId", user.get("idcust").getAsString());
        SharedPrefUtils.putData(context, "RoleId", user.get("idrole").getAsString());
        SharedPrefUtils.putData(context, "Name", user.get("Name").getAsString());
        SharedPrefUtils.putData(context, "Picking", user.get("PickingList").getAsBoolean());
        SharedPrefUtils.putData(context, "Packing", user.get("PackingList").getAsBoolean());
        SharedPrefUtils.putData(context, "Maps", user.get("Maps").getAsBoolean());
    }

    /** Runs the steps with plain http unreachable (through a proxy no one listens on); https goes on as before. */
    public static void withoutPlainHttp(Runnable steps) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        try {
            steps.run();
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /** Waits, without turning the main looper, until a reply is queued on it (fails after 10 s), then delivers it. */
    public static void deliverNextReply() {
        long deadline = System.currentTimeMillis() + 10_000;
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            assertTrue("timed out waiting for the backend", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the (paused) main looper, where Volley delivers, until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for the backend", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
