package app.ble.listener

import android.view.View
import com.dorverio.tt.ui.ble.BleScaleActivity

/**
 * Closes the given activity by calling finish each time the view it is set on is clicked.
 */
class FinishClickListener(val activity: BleScaleActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
