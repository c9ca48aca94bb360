/*
 * Callbacks raised by the device card, each passed the bound device, which may be null; the card
 * never calls onScan.
 */
package com.dorverio.worklibrary.widgets.device

import com.dorverio.worklibrary.bean.DevicesBean

interface IDeviceListener {
    fun onItemClick(data: DevicesBean?)
    fun onModifyName(data: DevicesBean?)
    fun onDelete(data: DevicesBean?)
    fun onShare(data: DevicesBean?)
    fun onGroupClick(data: DevicesBean?)
    fun onScan()
}
