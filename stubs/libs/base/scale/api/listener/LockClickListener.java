// Stand-in for the vendor scale SDK's user-scale data listener (the app names it
// base.scale.api.listener.LockClickListener; not served by any registry): the scale-data
// listener plus what a scale with user slots reports.
package base.scale.api.listener;

import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNUser;

public interface LockClickListener extends EnhancedBroadcastConfig {
    /** The packed data of the user's last measurement, or null. */
    String getHmac(QNBleDevice device, QNUser user);

    /** The user got a slot on the scale; user.index holds it. */
    void onRegisterSuccess(QNBleDevice device, QNUser user);

    default void onResetResult(QNBleDevice device, boolean result) {
    }

    /** Whether the scale took the location it was sent. */
    default void onBowLocation(QNBleDevice device, boolean result) {
    }

    default void onBowSn(QNBleDevice device, String sn) {
    }
}
