/*
 * Takes a light sensor listener and a lux reading and does nothing with either.
 */
package app.scan.sensor;

import com.king.zxing.manager.AmbientLightManager;

public final class LightSensorHelper {

    public static void dispatchLightChange(AmbientLightManager.OnLightSensorEventListener listener, float lux) {
        // No-op.
    }
}
