// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk), written from this app's callers; not the real SDK.
package com.zebra.sdk.printer;

/** A printer reached over a connection, with the control language it speaks. */
public class ZebraPrinter {
    private final PrinterLanguage language;

    ZebraPrinter(PrinterLanguage language) {
        this.language = language;
    }

    public PrinterLanguage getPrinterControlLanguage() {
        return language;
    }
}
