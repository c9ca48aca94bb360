/*
 * Ties the shared update download to device lifecycle callbacks: onStart begins downloading the
 * given bean through UpdateUtils, and onStop cancels both the shared job and task and then clears
 * them.
 */
package app.api

import android.content.Context
import app.callback.device.DeviceStateListener
import com.jaldetra.common.bean.UpdateBean
import com.dorverio.worklibrary.http.UpdateUtils

class UpdateCanceller(
    private val context: Context,
    private val updateBean: UpdateBean,
) : DeviceStateListener {

    override fun onStart() {
        UpdateUtils.startDown(context, updateBean)
    }

    override fun onStop() {
        UpdateUtils.downloadJob?.cancel()
        UpdateUtils.downloadTask?.cancel()
        // Clearing the shared fields after cancelling leaves a later onStop with nothing to
        // cancel.
        UpdateUtils.downloadJob = null
        UpdateUtils.downloadTask = null
    }
}
