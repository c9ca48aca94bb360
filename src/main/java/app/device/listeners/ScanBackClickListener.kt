/*
 * Closes the scan activity when the back view is clicked.
 */
package app.device.listeners

import android.view.View
import com.dorverio.tt.ui.device.ScanActivity

class ScanBackClickListener(private val activity: ScanActivity): View.OnClickListener {

    override fun onClick(v: View?) {
        activity.finish()
    }

}
