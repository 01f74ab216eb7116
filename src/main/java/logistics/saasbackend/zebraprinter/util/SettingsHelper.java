package logistics.saasbackend.zebraprinter.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the chosen printer in its own private preferences file: the Bluetooth address every
 * label print connects to, and the IP and port of a network printer.
 */
public class SettingsHelper {

    private static final String PREF_NAME = "PrinterSettings";
    private static final String BLUETOOTH_ADDRESS = "bluetoothAddress";
    private static final String IP = "ip";
    private static final String PORT = "port";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when no printer was chosen yet.
     */
    public static String getBluetoothAddress(Context context) {
        return getPrefs(context).getString(BLUETOOTH_ADDRESS, "");
    }

    public static void saveBluetoothAddress(Context context, String address) {
        getPrefs(context).edit().putString(BLUETOOTH_ADDRESS, address).commit();
    }

    public static void saveIp(Context context, String ip) {
        getPrefs(context).edit().putString(IP, ip).commit();
    }

    public static void savePort(Context context, String port) {
        getPrefs(context).edit().putString(PORT, port).commit();
    }
}
