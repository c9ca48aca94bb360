package app.devices.user.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.device.user.DeviceUserActivity
import com.dorverio.worklibrary.bean.DevicesBean

/**
 * Observer that removes the received user group info from the user list.
 */
class UserGroupRemoveObserver(private val activity: DeviceUserActivity) : Observer<DevicesBean.UserGroupInfo?> {

    override fun onChanged(t: DevicesBean.UserGroupInfo?) {
        // Null values are skipped; only a non-null group reaches the adapter.
        t?.let {
            activity.mAdapter.remove(it)
        }
    }

}
