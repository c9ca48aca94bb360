/*
 * Adds no members; it only extends WifiDecoderListener under this name.
 */
package app.ble.scale.decode.api;

import ble.scale.decoder.WifiDecoderListener;

public interface BroadcastScaleDecoderApi extends WifiDecoderListener {
}
