/*
 * Follow-up for the scan result that opens DeviceManagerActivity only when binding succeeded;
 * false does nothing.
 */
package com.dorverio.tt

import android.content.Intent
import com.dorverio.tt.ui.device.DeviceManagerActivity

class ScanActivityResultAction(private val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(bindSuccess: Boolean) {
        if (bindSuccess) {
            // 绑定成功，跳转到设备管理页面
            activity.startActivity(
                Intent(
                    activity,
                    DeviceManagerActivity::class.java
                )
            )
        }
    }
}
