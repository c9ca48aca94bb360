package app.k29.state

import android.content.Intent
import com.dorverio.tt.ui.category.K29Activity
import com.dorverio.tt.ui.device.DeviceManagerActivity

/**
 * Bind result of a scanned device code on the K29 page: a bound device opens device management,
 * a failed bind leaves the page as it is.
 */
class DeviceBindCallback(private val activity: K29Activity) : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) {
        if (ok) {
            activity.startActivity(Intent(activity, DeviceManagerActivity::class.java))
        }
    }
}
