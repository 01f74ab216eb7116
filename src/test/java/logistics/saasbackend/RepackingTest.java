/*
 * Robolectric tests drive the repacking dialog that MainActivity opens, and the
 * RepackBarcodeActivity it starts, then check what BackendServer recorded. Each dialog test first
 * calls showRepacking, which logs in, builds the host and waits for the dialog's first backend
 * reply. choose and submit each idle the main looper, so spinner callbacks and click handlers
 * finish before the next assertion. Robolectric does not relay the scanner's result, so a test
 * takes it from the scanner's shadow and hands it to the host itself.
 */
package logistics.saasbackend;

import static logistics.saasbackend.CargoActivityTest.rows;
import static logistics.saasbackend.PickingTest.alertText;
import static logistics.saasbackend.PickingTest.camera;
import static logistics.saasbackend.PickingTest.dataWedge;
import static logistics.saasbackend.PickingTest.idle;
import static logistics.saasbackend.PickingTest.scanner;
import static logistics.saasbackend.PickingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import backendstub.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** RepackingFragment, as the dashboard's Repack text shows it, and RepackBarcodeActivity, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RepackingTest extends BackendHarness {

    /**
     * Set only by showRepacking. Fragment lookups and started-activity checks go through it.
     */
    private MainActivity host;
    /**
     * The shown fragment's dialog. The form's views are found in it, not in host.
     */
    private Dialog dialog;

    private void showRepacking() {
        logIn("C100", "admin");
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.findViewById(R.id.repack_tv).performClick();
        // The click shows the fragment through a fragment transaction, which runs only when the
        // looper idles. Without this, the fragment lookup below would not find it yet.
        idle();
        dialog = fragment().getDialog();
        // The container label is filled from a backend reply, so waiting for it keeps later
        // selections from racing the dialog's loading.
        waitFor(() -> "Container: PC0001".equals(text(dialog.findViewById(R.id.cargonumber))));
    }

    private RepackingFragment fragment() {
        return (RepackingFragment) host.getSupportFragmentManager().findFragmentByTag("RepackingFragment");
    }

    /**
     * Position 0 of the package type spinner is a prompt row, so position 1 is its first real
     * entry.
     */
    private void choose(int spinner, int position) {
        ((Spinner) dialog.findViewById(spinner)).setSelection(position);
        idle();
    }

    private void submit() {
        dialog.findViewById(R.id.submit).performClick();
        idle();
    }

    @Test
    public void repackScannedLabelsIntoAContainer() throws Exception {
        showRepacking();
        choose(R.id.packinglistid, 1); // PK2002
        choose(R.id.packagetypespinner, 1); // Box: Small box, Large box
        choose(R.id.packagenamelist, 1);
        dialog.findViewById(R.id.cam).performClick();
        // Taking the started intent removes it from the shadow's queue. It is also the intent that
        // receiveResult matches below.
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("PK2002", started.getStringExtra("PackingId"));
        // The first code goes in through DataWedge and the second through the camera.
        Activity scanner = scan(started, "WR8002-1", "WR8002-2");
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        Intent result = shadowOf(scanner).getResultIntent();
        shadowOf(host).receiveResult(started, Activity.RESULT_OK, result); // MainActivity.onActivityResult hands it on
        assertEquals("WR8002-1, WR8002-2", text(dialog.findViewById(R.id.barcodeTv)));

        submit();
        waitFor(() -> "Container PC0001 saved successfully.".equals(alertText()));
        JsonObject c = BackendServer.list("containers").get(0).getAsJsonObject();
        // Six stored fields are joined into one string so that one assertion shows them all. The
        // labels are stored comma-joined without spaces, unlike the ", " shown on screen.
        assertEquals("PK2002 BOX-L PT1 24.0 WR8002-1,WR8002-2, admin", c.get("PackingListId").getAsString() + " "
                + c.get("idContainer").getAsString() + " " + c.get("ContainerType").getAsString() + " "
                + c.get("DimLContainer").getAsString() + " " + c.get("barcodelbl_list").getAsString() + " " + c.get("OpCreated").getAsString());
        // Walks PK2002's record down datainh[0] and IdBills[0] to its items; the second item must
        // now carry the new container's number.
        JsonArray items = BackendServer.find("picklists", "IdPickPack", "PK2002").getAsJsonArray("datainh").get(0).getAsJsonObject()
                .getAsJsonArray("IdBills").get(0).getAsJsonObject().getAsJsonArray("items");
        assertEquals("PC0001", items.get(1).getAsJsonObject().get("PackageContainer").getAsString());
    }

    @Test
    public void repackChecksItsInputsAndTakesTheChosenRows() throws Exception {
        showRepacking();
        // With nothing chosen, the package type is reported first, because the packing list
        // already has its first row, PK2001, selected.
        submit();
        assertEquals("Please select a package type", alertText()); // the prompt row is chosen
        choose(R.id.packagetypespinner, 2); // Pallet: Euro pallet
        submit();
        assertEquals("Please scan barcodes.", alertText());
        // the packing list is the row chosen (PK2001), not the last row its open drop-down drew
        dialog.findViewById(R.id.packinglistid).performClick();
        idle();
        dialog.findViewById(R.id.cam).performClick();
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("PK2001", started.getStringExtra("PackingId"));

        Activity scanner = scan(started, "WR8002-1");
        // A label that does not belong to PK2001 is refused with this toast, and no result is set.
        assertEquals("We could n’t find product that matches this barcode", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(scanner).getResultIntent());
        // Pressing scan complete with nothing accepted raises this alert instead.
        assertEquals("Please Scan Barcodes", alertText());
    }

    @Test
    public void aLabelAlreadyInAContainerIsCountedOnce() {
        logIn("C100", "admin");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepackBarcodeActivity.class).putExtra("PackingId", "PK2001");
        Activity scanner = scanner(RepackBarcodeActivity.class, intent);
        // Rows read as number|scanned/total|. Labels already in a container start out counted.
        assertEquals("WR8001|2/3|", rows(scanner, R.id.progressbar_recycler_view)); // WR8001-1, -2 in PC0100
        dataWedge(scanner, "WR8001-1");
        dataWedge(scanner, "WR8001-3");
        // Rescanning WR8001-1 adds nothing, so the new WR8001-3 makes the count 3/3, not 4/3.
        assertEquals("WR8001|3/3|", rows(scanner, R.id.progressbar_recycler_view));
    }

    @Test
    public void repackWithoutAPackingListIsRefused() {
        JsonArray lists = BackendServer.list("picklists");
        // Walks backwards so that removing at i shifts only entries already visited.
        for (int i = lists.size() - 1; i >= 0; i--) {
            if ("Packed".equals(lists.get(i).getAsJsonObject().get("Status").getAsString())) lists.remove(i);
        }
        showRepacking();
        submit();
        // With no packing list to choose, this check comes before the package type check.
        assertEquals("Please select a packing list", alertText());
    }

    // RepackBarcodeActivity as the fragment starts it: a DataWedge scan, camera scans, then "scan complete"
    private static Activity scan(Intent intent, String dataWedgeCode, String... cameraCodes) throws Exception {
        Activity scanner = scanner(RepackBarcodeActivity.class, intent);
        dataWedge(scanner, dataWedgeCode);
        for (String code : cameraCodes) camera(scanner, code);
        scanner.findViewById(R.id.scan_complete).performClick();
        idle();
        return scanner;
    }
}
