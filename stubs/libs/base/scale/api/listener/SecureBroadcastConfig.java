// Stand-in for a vendor scale SDK listener (the app names it
// base.scale.api.listener.SecureBroadcastConfig; not served by any registry): a scale-data
// listener that supplies the packed data of the user's last measurement.
package base.scale.api.listener;

import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNUser;

public interface SecureBroadcastConfig extends EnhancedBroadcastConfig {
    String requestHmac(QNBleDevice device, QNUser user);
}
