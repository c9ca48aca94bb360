package app.devices.user.listeners

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.jaldetra.common.http.HttpRequest
import com.dorverio.tt.ui.device.user.DeviceUserActivity
import com.dorverio.tt.ui.device.user.`DeviceUserActivity$init$2$1`
import com.dorverio.worklibrary.util.`WorkComUtil$getDeviceOperator$1`
import com.dorverio.worklibrary.util.`WorkComUtil$getDeviceOperator$2`

/**
 * Callback called when the device operator click event happens.
 */
class DeviceOperatorClickListener(private val activity: DeviceUserActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val onComplete = `DeviceUserActivity$init$2$1`(activity)
        // Passing the activity's lifecycleScope ties the request to the activity's lifetime.
        // Errors go to the shared WorkComUtil$getDeviceOperator$2 handler.
        HttpRequest.doRequest(
            activity.lifecycleScope,
            block = `WorkComUtil$getDeviceOperator$1`(onComplete, null),
            error = `WorkComUtil$getDeviceOperator$2`.INSTANCE
        )
    }

}
