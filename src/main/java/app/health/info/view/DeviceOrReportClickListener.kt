/*
 * Routes a click by the stored hasBleDevice flag, which defaults to false. With the flag set it
 * opens HealthDeviceActivity through the activity's launcher; otherwise it starts
 * HealthReportActivity directly.
 */
package app.health.info.view

import android.content.Intent
import android.view.View
import app.util.KvStore
import com.dorverio.tt.ui.personal.health.HealthReportActivity
import com.dorverio.tt.ui.personal.health.device.HealthDeviceActivity
import com.dorverio.tt.ui.personal.health.info.HealthInfoActivity

class DeviceOrReportClickListener(val activity: HealthInfoActivity):View.OnClickListener {
    override fun onClick(v: View?) {
        if (KvStore.getBoolean(
                "hasBleDevice",
                false
            )
        ) {
            activity.launcher.launch(Intent(activity, HealthDeviceActivity::class.java))
        } else {
            activity.startActivity(Intent(activity, HealthReportActivity::class.java))
        }
    }

}
