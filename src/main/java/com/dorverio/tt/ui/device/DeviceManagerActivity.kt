/*
 * Hosts the device screens. On creation it adds any DeviceFragment already held by the
 * FragmentManager to the FragmentStackManager stack, then shows a new DeviceFragment in
 * R.id.container. openScan starts ScanActivity through scanLauncher, and the scan result comes
 * back to ScanResultCallback. ScanActivityCallback refreshes the previous DeviceFragment after a
 * successful scan.
 */
package com.dorverio.tt.ui.device

import android.Manifest
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.util.StringResolver
import app.fragment.transition.FragmentStackManager
import app.device.listeners.ScanResultCallback
import com.jaldetra.common.util.PermissionUtils
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseLoginActivity
import com.dorverio.tt.ui.popup.NewAlterPopup
import com.dorverio.tt.viewmodel.DeviceViewModel
import com.dorverio.worklibrary.util.DeviceManager

class DeviceManagerActivity : BaseLoginActivity() {

    //创建ViewModel对象，获得共享的ViewModel
    val deviceModel: DeviceViewModel by viewModels()

    val fragmentStackManager = FragmentStackManager()

    val deviceFragment = DeviceFragment()

    /** 扫描结果 */
    val scanLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ScanResultCallback(this))

    inner class ScanActivityCallback : (Boolean) -> Unit {
        override fun invoke(isSuccess: Boolean) {
            // Acts only when the scan succeeded and the stack's previous fragment is still
            // referenced and is a DeviceFragment. Its onResume is called directly to reload it.
            if (isSuccess && fragmentStackManager.previousFragment?.get() is DeviceFragment) {
                fragmentStackManager.previousFragment?.get()?.onResume()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ts_activity_device_manager)
        // After the activity is recreated, the FragmentManager may still hold a DeviceFragment
        // under its class-name tag. That fragment is pushed onto the stack before the new
        // deviceFragment is shown.
        val fragment = fragmentStackManager.findFragmentByTag(supportFragmentManager, DeviceFragment::class.java.simpleName)
        if (fragment != null) {
            fragmentStackManager.addToStack(fragment)
        }
        fragmentStackManager.showFragment(supportFragmentManager, R.id.container, deviceFragment)
    }

    /**************************************************** 外部方法 ****************************************************/

    fun openScan() {
        // Scanning proceeds only when DeviceManager reports neither an active-cook status nor a
        // cooking status. Otherwise openScan does nothing.
        if (!DeviceManager.instance.isActiveCookStatus(true) && !DeviceManager.instance.isCookingStatus(true)) {
            // When hasPermission returns true, the request and the launch run at once. Otherwise a
            // popup explains the camera need, and its positive button runs the same request and
            // launch.
            if (PermissionUtils.hasPermission(this, Manifest.permission.CAMERA))
                PermissionUtils.requestPermission(this, arrayOf(Manifest.permission.CAMERA)) {
                    scanLauncher.launch(Intent(this, ScanActivity::class.java))
                }
            else
                NewAlterPopup.show(
                    this,
                    content = StringResolver.getStringSafe(R.string.ts_camera_permission_open_tip),
                    posText = StringResolver.getStringSafe(R.string.ts_camera_permission_access_needed_tip),
                    onPos = {
                        PermissionUtils.requestPermission(this, arrayOf(Manifest.permission.CAMERA)) {
                            scanLauncher.launch(Intent(this, ScanActivity::class.java))
                        }
                    }
                )
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
