// Stand-in for the vendor scale SDK's connection-state listener (the app names it
// app.ble.listener.BleConnectListener; not served by any registry): what the SDK's
// BleEventReceiver reports for the device being connected.
package app.ble.listener;

import com.qn.device.out.QNBleDevice;

public interface BleConnectListener {
    void onConnecting(QNBleDevice device);

    void onConnected(QNBleDevice device);

    void onServiceSearchComplete(QNBleDevice device);

    void onDisconnecting(QNBleDevice device);

    void onDisconnected(QNBleDevice device);

    void onConnectError(QNBleDevice device, int errorCode);

    void onStartInteracting(QNBleDevice device);
}
