// Stand-in for the vendor scale SDK's device-discovery listener (the app names it
// scalelib.sdk.api.callback.ScaleListener; not served by any registry): what the SDK's
// ScanReceiver reports while scanning.
package scalelib.sdk.api.callback;

import com.qn.device.out.QNBleBroadcastDevice;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNBleKitchenDevice;

public interface ScaleListener {
    void onStartScan();

    void onStopScan();

    /** A scale that connects (body-fat, Wi-Fi and height scales). */
    void onDeviceDiscover(QNBleDevice device);

    /** A kitchen scale seen in its advert. */
    void onKitchenDeviceDiscover(QNBleKitchenDevice device);

    /** A scan could not start or broke off; the fail type from the scanner. */
    void onScanFail(int type);

    /** A broadcast scale, with the reading carried in its advert. */
    void onBroadcastDeviceDiscover(QNBleBroadcastDevice device);
}
