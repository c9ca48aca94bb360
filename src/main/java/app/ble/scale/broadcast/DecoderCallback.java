/*
 * Declares no members; it serves only as a type.
 */
package app.ble.scale.broadcast;

public interface DecoderCallback {
}
