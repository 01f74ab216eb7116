// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk), written from this app's callers; not the real SDK.
package com.zebra.sdk.printer;

/** Control language a printer understands. */
public enum PrinterLanguage {
    ZPL,
    CPCL
}
