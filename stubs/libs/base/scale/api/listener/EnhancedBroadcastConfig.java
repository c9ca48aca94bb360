// Stand-in for the vendor scale SDK's scale-data listener (the app names it
// base.scale.api.listener.EnhancedBroadcastConfig; not served by any registry): what
// DataEventReceiver and ScaleEventReceiver hand on from the scale.
package base.scale.api.listener;

import base.scale.api.model.QNScaleStoreData;

import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNScaleData;

import java.util.List;

public interface EnhancedBroadcastConfig {
    /** A weight while the scale is still settling. */
    void onRealTimeWeight(QNBleDevice device, double weight);

    /** A finished measurement. */
    void onScaleData(QNBleDevice device, QNScaleData data);

    /** Measurements the scale stored while no phone was connected. */
    void onStoreData(QNBleDevice device, List<QNScaleStoreData> storeData);

    void onBatteryLevel(QNBleDevice device, int battery);

    void onStateChange(QNBleDevice device, int state);

    void onEvent(QNBleDevice device, int event);
}
