// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk), written from this app's callers; not the real SDK.
package com.zebra.sdk.comm;

/** Connection to a Bluetooth printer by MAC address; its output goes to "<mac with - for :>.prn". */
public class BluetoothConnection extends FilePrinterConnection {
    private final String macAddress;

    public BluetoothConnection(String macAddress) {
        super(macAddress, macAddress == null ? "" : macAddress.replace(':', '-') + ".prn");
        this.macAddress = macAddress;
    }

    public String getFriendlyName() {
        return "Zebra " + macAddress;
    }
}
