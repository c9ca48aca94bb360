package com.jaldetra.common.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.jaldetra.common.R

/**
 * Runtime permissions. A request whose permissions are all granted runs its block at once;
 * otherwise the system asks with REQUEST_CODE and the activity's onRequestPermissionsResult
 * (BaseAppActivity) runs onAllGranted when everything was granted, or showSettingsDialog when
 * the user chose "don't ask again".
 */
object PermissionUtils {
    const val REQUEST_CODE = 10086

    /** The block of the last request, run once all its permissions are granted. */
    var onAllGranted: () -> Unit = {}

    fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun hasPermission(context: Context, permission: String): Boolean = isGranted(context, permission)

    fun checkPermission(context: Context, permission: String): Boolean = isGranted(context, permission)

    fun canRequest(context: Context, permission: String): Boolean = isGranted(context, permission)

    fun requestPermissions(activity: Activity, permissions: Array<String>, successBlock: () -> Unit) {
        val missing = permissions.filterNot { isGranted(activity, it) }
        if (missing.isEmpty()) {
            successBlock()
        } else {
            onAllGranted = successBlock
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_CODE)
        }
    }

    fun requestPermission(activity: Activity, permissions: Array<String>, block: () -> Unit) =
        requestPermissions(activity, permissions, block)

    fun request(activity: Activity, permissions: Array<String>, block: () -> Unit) =
        requestPermissions(activity, permissions, block)

    fun request(activity: Activity, permission: String, block: () -> Unit) =
        requestPermissions(activity, arrayOf(permission), block)

    /**
     * Asks for those of the permissions that are not granted yet, with no block to run after.
     */
    fun checkPermissions(activity: Activity, permissions: Array<String>): Boolean {
        val missing = permissions.filterNot { isGranted(activity, it) }
        if (missing.isNotEmpty()) {
            onAllGranted = {}
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_CODE)
        }
        return missing.isEmpty()
    }

    /** Tells the user the permission is off and offers the app's settings page. */
    fun showSettingsDialog(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.tr_common_permission_title)
            .setMessage(R.string.tr_common_permission_settings)
            .setNegativeButton(R.string.tr_button_cancel, null)
            .setPositiveButton(R.string.tr_common_open_settings) { _, _ ->
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.fromParts("package", activity.packageName, null))
                )
            }
            .show()
    }
}
