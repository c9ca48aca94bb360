/*
 * Handles a child-view click in the device user list by starting a device operator request bound
 * to the activity's lifecycleScope. The clicked position is handed to a RemoveUserInputHandler,
 * which the request body receives; failures go to DeviceOperatorError.
 */
package app.devices.user.listeners

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.jaldetra.common.http.HttpRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.device.user.DeviceUserActivity
import com.dorverio.tt.ui.device.user.RemoveUserInputHandler
import com.dorverio.worklibrary.util.DeviceOperatorError
import com.dorverio.worklibrary.util.deviceOperatorBody

/**
 * Callback called when an item of the user list is clicked.
 */
class DeviceUserItemClickListener(private val activity: DeviceUserActivity) : OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A new handler is made for each click and keeps the adapter position as it was at click
        // time.
        val onComplete = RemoveUserInputHandler(activity, position)
        HttpRequest.doRequest(
            activity.lifecycleScope,
            request = { deviceOperatorBody(onComplete) },
            error = DeviceOperatorError
        )
    }

}
