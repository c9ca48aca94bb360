/*
 * Rebuilds the fragment's device list from each emitted list and sets the page indicator count. It
 * keeps the current page in range, refreshes the indicator and then the adapter.
 */
package app.device.listeners

import androidx.lifecycle.Observer
import app.util.LogUtil
import com.jaldetra.common.widgets.CircleIndicator
import com.dorverio.tt.R
import com.dorverio.tt.ui.device.DeviceFragment
import com.dorverio.worklibrary.bean.DevicesBean

class DeviceListObserver(private val fragment: DeviceFragment): Observer<Any?> {

    override fun onChanged(t: Any?) {
        val list = t as List<DevicesBean>
        fragment.devices.clear()
        fragment.devices.addAll(list)
        // A DevicesBean(1) is always appended after the real devices. An empty list therefore
        // still gives one page, and the indicator count is the list size plus one.
        fragment.devices.add(DevicesBean(1))
        val indicator: CircleIndicator? = fragment.view?.findViewById(R.id.indicator_device)
        indicator?.listCount = fragment.devices.size

        // An out-of-range page resets to 0. For example, with two devices the size is 3, so
        // position 3 resets to 0.
        if (fragment.currentPosition > fragment.devices.size - 1 || fragment.currentPosition < 0) {
            fragment.currentPosition = 0
        }
        fragment.updatePageIndicator(fragment.currentPosition)
        fragment.adapter.notifyDataSetChanged()

        LogUtil.log("设备列表获取"+list+" - "+fragment.devices.size)
    }

}
