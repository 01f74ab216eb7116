// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk), written from this app's callers; not the real SDK.
package com.zebra.sdk.comm;

/** A printer connection could not be opened or written to. */
public class ConnectionException extends Exception {
    public ConnectionException(String message) {
        super(message);
    }
}
