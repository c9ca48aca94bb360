// Stand-in for a vendor scale SDK listener (the app names it
// app.scale.api.listener.RegisterResultListener; not served by any registry): a scale-data
// listener told when the user got a slot on the scale.
package app.scale.api.listener;

import base.scale.api.listener.EnhancedBroadcastConfig;

import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNUser;

public interface RegisterResultListener extends EnhancedBroadcastConfig {
    void onUserRegistered(QNBleDevice device, QNUser user);
}
