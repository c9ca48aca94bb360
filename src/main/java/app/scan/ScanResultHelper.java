/*
 * Takes a scan result callback and does nothing with it.
 */
package app.scan;

import com.king.zxing.CameraScan;

public final class ScanResultHelper {

    public static void bindResultCallback(CameraScan.OnScanResultCallback callback) {
        // No-op.
    }
}
