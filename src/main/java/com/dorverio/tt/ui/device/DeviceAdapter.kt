/*
 * Shows each DevicesBean in the ts_item_device row, which holds both a device info card and a bind
 * card. convert makes exactly one of the two cards visible, based on the item's type, and passes
 * the adapter's shared listener to that card.
 */
package com.dorverio.tt.ui.device

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.DevicesBean
import com.dorverio.worklibrary.widgets.device.DeviceBindView
import com.dorverio.worklibrary.widgets.device.DeviceInfoView
import com.dorverio.worklibrary.widgets.device.IDeviceListener

class DeviceAdapter(data: MutableList<DevicesBean>) :
    BaseQuickAdapter<DevicesBean, BaseViewHolder>(R.layout.ts_item_device, data) {

    /**
     * One listener is shared by all rows. convert reads it only when a row binds, so a row that is
     * already on screen keeps whatever listener it got until it is bound again.
     */
    var listener: IDeviceListener? = null

    override fun convert(holder: BaseViewHolder, item: DevicesBean) {
        // type 0 shows the device info card, anything else the "bind device" card
        if (item.type == 0) {
            // Each branch sets both visibilities because a holder can be recycled from a row of
            // the other type. For example, a type-0 row reused for a type-1 item would otherwise
            // show both cards.
            holder.setGone(R.id.ts_device_item_image_bind_layout, true)
            holder.setGone(R.id.ts_device_item_image_layout, false)
            holder.getView<DeviceInfoView>(R.id.ts_device_item_image_layout)
                .setListener(listener)
                .setData(item)
        } else {
            holder.setGone(R.id.ts_device_item_image_bind_layout, false)
            holder.setGone(R.id.ts_device_item_image_layout, true)
            holder.getView<DeviceBindView>(R.id.ts_device_item_image_bind_layout)
                .setListener(listener)
        }
    }
}
