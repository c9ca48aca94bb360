/*
 * Extends ScaleCallback without adding members and serves as the OTA decoder's callback type.
 */
package ble.ota.decoder;

import app.scale.device.ScaleCallback;

public interface OtaProtocol extends ScaleCallback {
}
