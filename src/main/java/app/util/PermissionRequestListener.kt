/*
 * Dialog button handler that requests the given runtime permissions for the activity and then
 * dismisses the dialog.
 */
package app.util

import android.app.Activity
import android.content.DialogInterface

import androidx.core.app.ActivityCompat

// 动态申请权限对话框回调
class PermissionRequestListener(private val activity: Activity, private val permissions: Array<String>) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The activity's permission-result callback receives this request code.
        ActivityCompat.requestPermissions(activity, permissions, 10086)
        dialog.dismiss()
    }
}
