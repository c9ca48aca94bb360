/*
 * Shows the first device of an observed OtherDeviceBean list on the health device screen. It
 * stores that device's MAC address on the activity and writes its name and company into the
 * labels.
 */
package app.health.report.device

import androidx.lifecycle.Observer
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.health.device.HealthDeviceActivity
import com.dorverio.worklibrary.bean.OtherDeviceBean

class HealthDeviceListObserver(private val activity: HealthDeviceActivity) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        t as List<OtherDeviceBean>
        // An empty list leaves macAddress and the labels unchanged; devices after the first are
        // ignored.
        if (t.isNotEmpty()) {
            activity.macAddress = t[0].deviceMacAddr
            activity.findViewById<MultiTextView>(R.id.tv_health_device_name)
                ?.text = t[0].deviceName
            activity.findViewById<MultiTextView>(R.id.tv_health_device_company)
                ?.text = t[0].deviceCompany
        }
    }

}
