/*
 * Drives the cargo release and repack dialog fragments under Robolectric against BackendServer.
 * Each test logs in a company and user, shows the fragment on a bare BaseActivity, waits for the
 * cargo number to load, then fills the date field and clicks submit. Results are checked in the
 * records BackendServer holds and in the latest toast. The host field is set by show and read
 * afterwards for the fragment manager and for activities started from the dialog, so show must run
 * first. One test dismisses a dialog before delivering the next reply, and another blocks plain
 * HTTP to force a connection failure.
 */
package logistics.saasbackend;

import static logistics.saasbackend.CargoActivityTest.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;

import backendstub.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The cargo release (D5) and repack (D6) dialogs, shown the way MainActivity shows them. */
@RunWith(RobolectricTestRunner.class)
public class CargoDialogsTest extends BackendHarness {

    /**
     * Replaced on every show call; a test that shows two dialogs only reaches the second host
     * through it.
     */
    private BaseActivity host;

    /** Shows the dialog from a plain host and waits for the release data (211) to fill its cargo number. */
    private Dialog show(String companyId, String user, DialogFragment fragment, String tag) {
        logIn(companyId, user);
        host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        fragment.show(host.getSupportFragmentManager(), tag);
        // Runs the main looper so the show transaction commits; before that getDialog has no
        // dialog to return.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = fragment.getDialog();
        // Polls until the number carries the CG- prefix, so later reads and submits happen only
        // after the data request has answered.
        waitFor(() -> text(dialog, R.id.cargonumber).startsWith("Cargo No: CG-"));
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        // Fails with a ClassCastException or NullPointerException if the id is not a TextView in
        // the dialog's layout.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void submit(Dialog dialog, String date) {
        ((TextView) dialog.findViewById(R.id.dateenter)).setText(date);  // as the date picker leaves it
        // With an empty date the second release test expects a toast and no new record, so
        // validation runs before any request.
        dialog.findViewById(R.id.submit).performClick();
    }

    @Test
    public void releaseCreatesACargoOfTheReceiptAndCarrier() {
        Dialog dialog = show("C100", "dd", new CargoReleaseFragment(), "");
        assertEquals("Cargo No: CG-2002", text(dialog, R.id.cargonumber));
        submit(dialog, "1/15/2099");
        // The request is asynchronous; the record is read only once BackendServer holds it.
        waitFor(() -> BackendServer.find("cargo", "Numbercargo", "CG-2002") != null);
        JsonObject cargo = BackendServer.find("cargo", "Numbercargo", "CG-2002");
        assertEquals("[\"BF-507\"]", cargo.get("BillForms").toString());  // the first free bill form, shown selected
        assertEquals("CR-1", cargo.get("CarrierId").getAsString());
        assertEquals("1003", cargo.get("DriverID").getAsString());
        assertEquals("Out for delivery", cargo.get("Status").getAsString());
        // Waits for dismissal before reading the toast, so the success message is already posted.
        waitFor(() -> !dialog.isShowing());
        assertEquals("Cargo CG-2002 released.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void releaseNeedsAReceiptThenADate() {
        // C200 has no bill form left to release
        submit(show("C200", "admin", new CargoReleaseFragment(), ""), "1/15/2099");
        // Each show logs in again and builds a new host, so the second case does not depend on the
        // first dialog.
        assertEquals("please select warehouse item", ShadowToast.getTextOfLatestToast());
        submit(show("C100", "dd", new CargoReleaseFragment(), ""), "");
        assertEquals("please select date", ShadowToast.getTextOfLatestToast());
        // Six is the number of cargo records before any release; neither refused submit may add
        // one.
        assertEquals(6, BackendServer.list("cargo").size());
    }

    @Test
    public void releaseOutlivesAClosedDialogAndShowsANetworkFailure() {
        CargoReleaseFragment submitted = new CargoReleaseFragment();
        submit(show("C100", "dd", submitted, ""), "1/15/2099");
        submitted.dismiss();  // before the release (212) answers
        // Commits the dismissal now, so the fragment is already detached when its reply arrives.
        host.getSupportFragmentManager().executePendingTransactions();
        // The count rising from six to seven shows the release was stored even though its dialog
        // was gone.
        deliverNextReply();
        assertEquals(7, BackendServer.list("cargo").size());

        Dialog dialog = show("C100", "dd", new CargoReleaseFragment(), "");
        withoutPlainHttp(() -> {  // the release (212) cannot connect
            submit(dialog, "1/15/2099");
            // A new latest dialog means the failure was shown in a separate dialog, which also
            // marks the request as finished.
            waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        });
        // After the failure the progress view is hidden, the release dialog is still showing and
        // no cargo was added.
        assertEquals(android.view.View.GONE, dialog.findViewById(R.id.progress).getVisibility());
        assertTrue(dialog.isShowing());
        assertEquals(7, BackendServer.list("cargo").size());
    }

    @Test
    public void repackTakesTheScannedLabelAndRecordsIt() {
        CargoRepackingFragment repack = new CargoRepackingFragment();
        Dialog dialog = show("C100", "admin", repack, CargoRepackingFragment.class.getSimpleName());
        dialog.findViewById(R.id.cam).performClick();
        // The scanner is started for a result from the host, which is why the shadow of host, not
        // of the dialog, records it.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertTrue(started.intent.getBooleanExtra("AutoFocus", false));
        // Built from the exact started intent so the scanner sees the AutoFocus extra.
        CargoRepackBarcodeActivity scanner = Robolectric.buildActivity(CargoRepackBarcodeActivity.class, started.intent).setup().get();
        scan(scanner, "RP-90");
        assertTrue(scanner.isFinishing());
        // Robolectric does not route activity results between activities by itself, so the
        // scanner's code and intent are handed back here.
        shadowOf(host).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("RP-90", text(dialog, R.id.barcodeTv));

        submit(dialog, "1/15/2099");
        // Waits for exactly one repack record, the one read below as element zero.
        waitFor(() -> BackendServer.list("cargorepacks").size() == 1);
        JsonObject record = BackendServer.list("cargorepacks").get(0).getAsJsonObject();
        assertEquals("CG-2002", record.get("CargoNo").getAsString());
        assertEquals("CR-1", record.get("Carrier").getAsString());
        assertEquals("1002", record.get("Driver").getAsString());
        assertEquals("[\"IT-5071\",\"IT-5072\"]", record.get("Items").toString());
        waitFor(() -> !dialog.isShowing());
        // Besides closing, the dialog's fragment is removed from its manager.
        assertFalse(repack.isAdded());
    }
}
