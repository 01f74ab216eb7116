// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk), written from this app's callers; not the real SDK.
package com.zebra.sdk.comm;

/** Connection to a network printer; its output goes to "<address>_<port>.prn" (':' as '-'). */
public class TcpConnection extends FilePrinterConnection {
    public TcpConnection(String address, int port) {
        super(address, (address + "_" + port).replace(':', '-') + ".prn");
    }
}
