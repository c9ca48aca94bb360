/*
 * On click, toggles the camera torch and shows the new state as the flashlight view's selected
 * state. Nothing happens while cameraScan is null.
 */
package app.device.listeners

import android.view.View
import com.dorverio.tt.ui.device.ScanActivity

class TorchClickListener(private val activity: ScanActivity): View.OnClickListener {

    override fun onClick(v: View?) {
        activity.cameraScan?.let { camera ->
            //是否开启闪光灯
            val isTorchEnabled = !camera.isTorchEnabled
            camera.enableTorch(isTorchEnabled)
            activity.flashlightView?.isSelected = isTorchEnabled
        }
    }

}
