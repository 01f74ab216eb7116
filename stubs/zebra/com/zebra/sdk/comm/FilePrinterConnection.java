// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk), written from this app's callers; not the real SDK.
package com.zebra.sdk.comm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The stand-in printer: a connection to an address appends what is written to it to a file for
 * that address in the folder named by the system property zebra.printer.dir (default
 * target/printers), so printed labels can be read back.
 */
abstract class FilePrinterConnection implements Connection {
    private final String address;
    private final String fileName;
    private boolean connected;

    FilePrinterConnection(String address, String fileName) {
        this.address = address;
        this.fileName = fileName;
    }

    /** The file this connection's printer writes to. */
    File printerFile() {
        return new File(System.getProperty("zebra.printer.dir", "target/printers"), fileName);
    }

    @Override
    public void open() throws ConnectionException {
        if (address == null || address.isEmpty()) {
            throw new ConnectionException("No printer address");
        }
        File dir = printerFile().getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new ConnectionException("Cannot reach printer " + address);
        }
        connected = true;
    }

    @Override
    public void close() throws ConnectionException {
        connected = false;
    }

    @Override
    public void write(byte[] data) throws ConnectionException {
        if (!connected) {
            throw new ConnectionException("Connection to " + address + " is not open");
        }
        try (FileOutputStream out = new FileOutputStream(printerFile(), true)) {
            out.write(data);
        } catch (IOException e) {
            throw new ConnectionException(e.getMessage());
        }
    }

    @Override
    public boolean isConnected() {
        return connected;
    }
}
