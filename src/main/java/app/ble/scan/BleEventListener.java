package app.ble.scan;

/**
 * Declares no methods. BleScanController only takes it as a parameter type.
 */
public interface BleEventListener {

}
