/*
 * Extends DataCallback with one measurement callback that carries a UUID, two doubles, an int and
 * a battery count.
 */
package ble.scale.decoder;

import ble.callback.DataCallback;

import java.util.UUID;

public interface WifiDecoderListener extends DataCallback {

    void onMeasure(UUID deviceMac, double deviceSoftware, int deviceHardware, double deviceModel, int batteryNumber);
}
