/*
 * Process-wide holder for a BleScaleConfig, reached through ScaleConfigInstance.INSTANCE.
 */
package app.scale.state;

import com.qingniu.scale.model.BleScaleConfig;

public class ScaleConfigHolder {
    public BleScaleConfig config;

    private ScaleConfigHolder() {
    }

    /**
     * Creates a default config on the first call and returns that same object afterwards, unless
     * config is reassigned directly.
     */
    public BleScaleConfig getConfig() {
        if (this.config == null) {
            this.config = new BleScaleConfig();
        }
        return config;
    }

    public static class ScaleConfigInstance {
        public static ScaleConfigHolder INSTANCE = new ScaleConfigHolder();
    }
}
