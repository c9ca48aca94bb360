/*
 * Watches a Boolean that says whether device data exists. When there is none, it sets a fresh
 * RvEmptyView on the fragment's adapter.
 */
package app.device.listeners

import androidx.core.view.get
import androidx.lifecycle.Observer
import com.dorverio.tt.ui.device.DeviceFragment
import com.dorverio.worklibrary.widgets.RvEmptyView

class DeviceEmptyObserver(private val fragment: DeviceFragment): Observer<Any?> {

    override fun onChanged(t: Any?) {
        val dataExists = t as Boolean
        // A replacement happens only if the empty layout already has a child and that first child
        // is not tagged 4. Tagging the new view with 4 stops repeated false values from replacing
        // it again.
        if (!dataExists && fragment.adapter.emptyLayout?.childCount?:0 > 0 && fragment.adapter.emptyLayout?.get(0)?.tag != 4) {
            fragment.adapter.setEmptyView(RvEmptyView(fragment.requireActivity()).apply {
                tag = 4
            })
        }
    }

}
