/*
 * Declares nothing of its own; it only extends ScaleCallback.
 */
package app.ble.scale.decode.api;

import app.scale.device.ScaleCallback;

public interface ScaleDecoderApi extends ScaleCallback {
}
