// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk), written from this app's callers; not the real SDK.
package com.zebra.sdk.printer;

/** The printer's control language could not be determined. */
public class ZebraPrinterLanguageUnknownException extends Exception {
}
