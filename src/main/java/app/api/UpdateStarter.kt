/*
 * Starts the shared update download through UpdateUtils when onStart fires, while onStop does
 * nothing, so a running download keeps going.
 */
package app.api

import android.content.Context
import app.callback.device.DeviceStateListener
import com.jaldetra.common.bean.UpdateBean
import com.dorverio.worklibrary.http.UpdateUtils

class UpdateStarter(
    private val context: Context,
    private val updateBean: UpdateBean,
) : DeviceStateListener {

    override fun onStart() {
        UpdateUtils.startDown(context, updateBean)
    }

    override fun onStop() {
        
    }
}
