/*
 * Handles the result of an activity launched for a result. RESULT_OK makes the BleScaleActivity
 * start a scan; any other result code sets the status view with id bsv_status to status 3.
 */
package app.ble.listener

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.dorverio.tt.R
import com.dorverio.tt.ui.ble.BleScaleActivity
import com.dorverio.worklibrary.widgets.BleStatusView

class LocationPermissionCallback(val activity: BleScaleActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // asks for the location permissions and scans once they are granted
            activity.startScan()
        } else {
            // findViewById returns null when the current layout has no such view, so the safe call
            // skips the status update instead of throwing.
            val bsvStatus = activity.findViewById<BleStatusView>(R.id.bsv_status)
            bsvStatus?.setStatus(3)
        }
    }
}
