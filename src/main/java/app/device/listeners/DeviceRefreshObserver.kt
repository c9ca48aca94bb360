/*
 * Redraws the whole device adapter when the observed value is true; false is ignored.
 */
package app.device.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.device.DeviceFragment

class DeviceRefreshObserver(private val fragment: DeviceFragment): Observer<Any?> {

    override fun onChanged(t: Any?) {
        val isUpdate = t as Boolean
        if (isUpdate) {
            fragment.adapter.notifyDataSetChanged()
        }
    }

}
