/*
 * Sets Robolectric's Bluetooth shadows to one enabled adapter with one paired device, opens the
 * paired-device list activity, taps its only row, and starts Connecteddevivetwo with the intent
 * that tap produced. The second screen is then checked for the connected label, the device's name
 * and address, and the address saved through SettingsHelper.
 */
package logistics.saasbackend.zebraprinter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Collections;

import logistics.saasbackend.R;
import logistics.saasbackend.zebraprinter.util.SettingsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;

/** Choosing the label printer: the paired devices as MainActivity's Bluetooth icon lists them, then one of them. */
@RunWith(RobolectricTestRunner.class)
public class PrinterChoiceTest {

    @Test
    public void tappedPairedDeviceBecomesThePrinterAndShowsConnected() {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // With the adapter enabled and exactly one bonded device, the list is expected to show one
        // row.
        shadowOf(bluetooth).setEnabled(true);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("AC:3F:A4:55:66:77");
        shadowOf(printer).setName("ZQ520");
        shadowOf(bluetooth).setBondedDevices(Collections.singleton(printer));

        NoOfBluetoothPrvconnecteddevices devices = Robolectric.buildActivity(NoOfBluetoothPrvconnecteddevices.class).setup().get();
        RecyclerView list = devices.findViewById(R.id.blutoothlist);
        assertEquals(1, list.getChildCount());
        assertEquals("ZQ520", ((TextView) list.getChildAt(0).findViewById(R.id.menuTextView)).getText().toString());
        list.getChildAt(0).performClick();

        Intent next = shadowOf(devices).getNextStartedActivity();
        // The captured intent is passed to the next activity, so it gets whatever the list put
        // into it.
        Connecteddevivetwo device = Robolectric.buildActivity(Connecteddevivetwo.class, next).setup().get();
        // Advances the main looper clock by 100 ms so work the screen posted with a delay runs
        // before the button text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Connected", ((Button) device.findViewById(R.id.connectiondev)).getText().toString());
        assertEquals("ZQ520", ((TextView) device.findViewById(R.id.menuTextView)).getText().toString());
        assertEquals("AC:3F:A4:55:66:77", ((TextView) device.findViewById(R.id.address)).getText().toString());
        // The address is stored as well as shown: SettingsHelper reads it back through the
        // activity.
        assertEquals("AC:3F:A4:55:66:77", SettingsHelper.getBluetoothAddress(device));
    }
}
