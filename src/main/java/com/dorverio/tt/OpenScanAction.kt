/*
 * Grant action that opens ScanActivity through scanLauncher, so its result goes to the
 * ScanResultCallback registered in MainActivity.
 */
package com.dorverio.tt

import android.content.Intent
import com.dorverio.tt.ui.device.ScanActivity

class OpenScanAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        // 权限已授予，启动扫码Activity
        activity.scanLauncher.launch(
            Intent(
                activity,
                ScanActivity::class.java
            )
        )
    }
}
