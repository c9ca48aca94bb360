/*
 * Light sensor callback tied to one scanner. The two-argument event, with a dark flag and lux,
 * goes to the scanner's c method, and the lux-only event goes to
 * LightSensorHelper.dispatchLightChange, whose body is empty.
 */
package app.scan;

import com.king.zxing.DefaultCameraScan;
import com.king.zxing.manager.AmbientLightManager;

import app.scan.sensor.LightSensorHelper;

public final class LightSensorListener implements AmbientLightManager.OnLightSensorEventListener {

    public final DefaultCameraScan scanner;

    public LightSensorListener(DefaultCameraScan scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onSensorChanged(float lightLux) {
        LightSensorHelper.dispatchLightChange(this, lightLux);
    }

    @Override
    public final void onSensorChanged(boolean dark, float lightLux) {
        scanner.c(dark, lightLux);
    }
}
