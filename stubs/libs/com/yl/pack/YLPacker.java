// Stand-in for the vendor scale SDK class com.yl.pack.YLPacker (native, not served by any
// registry). The vendor packs and unpacks its licence/config files and measurement payloads with
// a scheme that is not available here, so this stand-in packs and unpacks nothing: both calls
// answer null. BleApi therefore reads no config file and no licence server reply (its own
// handling reports ERROR_INIT_FILE), and QNScaleData keeps no packed payload.
package com.yl.pack;

public class YLPacker {

    /** Packs text; not available here, so nothing is packed. */
    public static String a(String text) {
        return null;
    }

    /** Unpacks text packed by the vendor; not available here, so nothing is unpacked. */
    public static String b(String packed) {
        return null;
    }
}
