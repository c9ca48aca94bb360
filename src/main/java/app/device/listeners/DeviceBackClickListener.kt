/*
 * On click, finishes the activity that hosts the device fragment; nothing happens if the fragment
 * is detached.
 */
package app.device.listeners

import android.view.View
import com.dorverio.tt.ui.device.DeviceFragment

class DeviceBackClickListener(private val fragment: DeviceFragment): View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.activity?.finish()
    }

}
