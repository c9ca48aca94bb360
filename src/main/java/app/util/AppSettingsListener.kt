/*
 * Dialog button handler that opens the system app-details settings screen for this app's own
 * package, then dismisses the dialog.
 */
package app.util

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

// 前往设置页 回调
class AppSettingsListener : DialogInterface.OnClickListener {
    private val context: Context

    /**
     * @param context 一般用于跳转Activity的Context
     */
    constructor(context: Context) {
        this.context = context
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The URI takes the form package:<packageName>, which is how the details screen picks the
        // app.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null))
        context.startActivity(intent)
        dialog.dismiss()
    }
}
