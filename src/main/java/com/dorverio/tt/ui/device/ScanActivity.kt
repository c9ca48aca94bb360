/*
 * Provides a camera code-scanning screen built on com.king.zxing's DefaultCameraScan over a
 * PreviewView. onCreate wires the torch and back buttons and the scan callback, then calls
 * startCamera. startCamera either starts the camera or asks for CAMERA permission. The permission
 * reply arrives in onRequestPermissionsResult, which either retries startCamera or closes the
 * screen. onDestroy releases the scanner.
 */
package com.dorverio.tt.ui.device

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.view.PreviewView
import app.device.listeners.ScanBackClickListener
import app.device.listeners.TorchClickListener
import app.scan.ScanResultHelper
import com.google.zxing.Result
import com.king.zxing.CameraScan
import com.king.zxing.DefaultCameraScan
import com.king.zxing.ViewfinderView
import com.king.zxing.util.LogUtils
import com.king.zxing.util.PermissionUtils
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseLoginActivity

class ScanActivity : BaseLoginActivity(), CameraScan.OnScanResultCallback {

    private var previewView: PreviewView? = null

    var flashlightView: View? = null
    var cameraScan: CameraScan? = null

    /**
     * Ties the permission prompt in startCamera to the check in onRequestPermissionsResult.
     * Replies carrying any other request code are ignored there.
     */
    private val cameraRequestCode = 0x86

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ts_activity_scan)
        previewView = findViewById(R.id.previewView)
        val viewfinderView = findViewById<ViewfinderView>(R.id.viewfinderView)
        flashlightView = findViewById(R.id.ivFlashlight)
        flashlightView?.setOnClickListener(TorchClickListener(this))
        // If the layout lacks previewView, cameraScan stays null, and startCamera then returns
        // without doing anything.
        previewView?.let { it ->
            cameraScan = DefaultCameraScan(this, it)
        }
        cameraScan?.setOnScanResultCallback(this)
        startCamera()
        findViewById<AppCompatImageView>(R.id.topBack).setOnClickListener(
            ScanBackClickListener(this)
        )
    }

    override fun onDestroy() {
        // Releases the scanner's camera resources before the rest of the activity teardown runs.
        cameraScan?.release()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == cameraRequestCode) {
            if (PermissionUtils.requestPermissionsResult(
                    Manifest.permission.CAMERA,
                    permissions,
                    grantResults
                )
            ) {
                startCamera()
            } else {
                // If permission is refused, the screen closes, because scanning cannot run without
                // the camera.
                finish()
            }
        }
    }

    fun startCamera() {
        if (cameraScan == null) return
        if (PermissionUtils.checkPermission(this, Manifest.permission.CAMERA)) {
            cameraScan?.startCamera()
        } else {
            LogUtils.d("checkPermissionResult != PERMISSION_GRANTED")
            PermissionUtils.requestPermission(this, Manifest.permission.CAMERA, cameraRequestCode)
        }
    }

    /**
     * Returns false for every decoded result and does nothing else with it here.
     */
    override fun onScanResultCallback(result: Result): Boolean {
        return false
    }

    override fun onScanResultFailure() {
        // Hands failure handling to ScanResultHelper, passing this activity.
        ScanResultHelper.bindResultCallback(this)
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
