/*
 * Keeps one lazily built ScanConfig behind a static holder instance, so every caller of
 * Holder.instance.getConfig() gets the same object.
 */
package app.ble.scan;

import com.qingniu.qnble.scanner.ScanConfig;

public class ScanConfigProvider {

    public ScanConfig config;

    private ScanConfigProvider() {

    }

    public ScanConfig getConfig() {
        // The config is built only when the field is null. Changes a caller makes to the returned
        // object are seen by every later caller, including connect()'s read of f.
        if (this.config == null) {
            ScanConfig scanConfig = new ScanConfig((ScanConfig.a) null);
            scanConfig.a = 0L;
            scanConfig.g = false;
            scanConfig.b = 0L;
            scanConfig.c = 6000L;
            scanConfig.f = 15000L;
            scanConfig.e = false;
            scanConfig.d = null;
            this.config = scanConfig;
        }
        return this.config;
    }

    public static class Holder {
        public static ScanConfigProvider instance = new ScanConfigProvider();
    }
}
