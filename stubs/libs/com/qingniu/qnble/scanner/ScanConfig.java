// Stand-in for the vendor scale SDK class com.qingniu.qnble.scanner.ScanConfig (not served by any
// registry): scan and connect timings as the scan code reads them (a: restart period, b: pause
// before a restart, c: scan timeout, f: connect timeout, all in ms; e, g: flags; d: a name
// filter). Built from a null builder (a) by every caller.
package com.qingniu.qnble.scanner;

public class ScanConfig {
    public long a;
    public long b;
    public long c;
    public String d;
    public boolean e;
    public long f;
    public boolean g;

    public ScanConfig(a builder) {
    }

    /** The builder type of the constructor; callers pass null. */
    public static class a {
    }
}
