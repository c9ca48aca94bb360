/*
 * Callbacks for BLE connection, bond and service discovery events; BleProfileService implements
 * each one by sending a local broadcast.
 */
package app.ble.profile;

public interface BleProfileCallback {
    void onConnected();

    void onDisconnecting();

    void onDeviceReady();

    void onError(String addr, int errorCode);

    void onDisconnected();

    void onConnectionFailed();

    void onBonding();

    void onBonded();

    void onServicesDiscovered(boolean optionalServericesFound);

    void onServicesNotFound();
}
