package app.devices.user.listeners

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.jaldetra.common.http.HttpRequest
import com.dorverio.tt.ui.device.user.DeviceUserActivity
import com.dorverio.tt.ui.device.user.ShareUserInputHandler
import com.dorverio.worklibrary.util.DeviceOperatorError
import com.dorverio.worklibrary.util.deviceOperatorBody

/**
 * Callback called when the device operator click event happens.
 */
class DeviceOperatorClickListener(private val activity: DeviceUserActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val onComplete = ShareUserInputHandler(activity)
        // Passing the activity's lifecycleScope ties the request to the activity's lifetime.
        // Errors go to the shared DeviceOperatorError handler.
        HttpRequest.doRequest(
            activity.lifecycleScope,
            request = { deviceOperatorBody(onComplete) },
            error = DeviceOperatorError
        )
    }

}
