package sdk.config;

import app.ble.api.ScanConfig2;

public class SdkConfig {

    public ScanConfig2 config;

    /**
     * Holder passes null, which this constructor accepts because it never reads the builder.
     */
    public SdkConfig(Builder builder) {

    }

    /** The builder the constructor takes; Holder passes null. */
    public static class Builder {
    }

    // Holds the shared instance
    public static class Holder{
        /**
         * Created once, when Holder is first loaded.
         */
        public static SdkConfig instance=new SdkConfig(null);
    }
}
