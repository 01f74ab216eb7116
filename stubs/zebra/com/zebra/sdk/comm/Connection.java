// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk), written from this app's callers; not the real SDK.
package com.zebra.sdk.comm;

/** A connection to a printer. */
public interface Connection {
    void open() throws ConnectionException;

    void close() throws ConnectionException;

    void write(byte[] data) throws ConnectionException;

    boolean isConnected();
}
