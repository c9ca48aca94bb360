/*
 * Marks OTA decoders as WifiDecoderListener implementations without adding any members.
 */
package ble.ota.decoder;

import ble.scale.decoder.WifiDecoderListener;

public interface OtaDecoder extends WifiDecoderListener {

}
