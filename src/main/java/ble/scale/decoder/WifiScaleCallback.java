/*
 * Marker subtype of ScaleCallback with no methods; DoubleDecoder's constructor requires this type.
 */
package ble.scale.decoder;

import app.scale.device.ScaleCallback;

public interface WifiScaleCallback extends ScaleCallback {
}
