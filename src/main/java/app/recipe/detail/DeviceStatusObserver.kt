/*
 * Reacts to a device-change flag from the detail screen and, only when the flag is false, checks
 * whether cooking can start on the bound device. Without a device serial it shows an error toast.
 * With a serial it logs the device state and then acts on whether the device is online. An online
 * device is asked for a fresh status, and cooking is started through getOperatorInProgress when
 * the idle checks pass. An offline device gets a disconnect toast, and a true flag does nothing.
 */
package app.recipe.detail

import android.util.Log
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.util.LogUtil
import app.util.ToastHelper
import app.util.UserSession
import com.dorverio.dove.DoveSender
import com.dorverio.tt.R
import com.dorverio.tt.ui.recipe.detail.DetailActivity
import com.dorverio.worklibrary.util.DeviceManager

/**
 * DetailActivity 设备状态监听器
 */
internal class DeviceStatusObserver(
    private val activity: DetailActivity,
) : Observer<Any> {
    override fun onChanged(deviceChange: Any?) {
        // The value must be a non-null Boolean, because the cast is not nullable and fails on
        // anything else.
        if (!(deviceChange as Boolean)) {
            val deviceSn = DeviceManager.instance.deviceSn
            if (deviceSn.isNullOrEmpty()) {
                ToastHelper.showToastRes(R.string.detail_tips_device_error)
            } else {
                LogUtil.log(Log.DEBUG, "BelreMexViewUtil",
                    "updateAllUI：hasOperatorRight-${DeviceManager.instance.isCurrentOperator()}" +
                        "\nisLogin-${UserSession.isLoggedIn()}" +
                        "\nisRunning-${DeviceManager.instance.isActiveCookStatus()}" +
                        "\nisAppointment-${DeviceManager.instance.isCookingStatus()}" +
                        "\nisDeviceSleep-${DeviceManager.instance.isSleepStatus()}" +
                        "\nisDeviceWeigh-${DeviceManager.instance.isWeighStatus()}" +
                        "\ntoStatusString-${DeviceManager.instance.getStatusInfo()}")
                if (DeviceManager.instance.deviceOnline) {
                    DoveSender.sendWantStatus()
                    // 设备空闲时才继续
                    if (!DeviceManager.instance.isWeighStatus(true) &&
                        !DeviceManager.instance.isSleepStatus(true) &&
                        !DeviceManager.instance.isActiveCookStatus(true) &&
                        !DeviceManager.instance.isCookingStatus(true)) {
                        // startCook runs in the callback given to getOperatorInProgress, which
                        // receives the activity's lifecycle scope.
                        DeviceManager.instance.getOperatorInProgress(activity.lifecycleScope) {
                            activity.startCook()
                        }
                    } else {
                        LogUtil.log(Log.DEBUG, "BelreMexViewUtil",
                            "updateAllUI：hasOperatorRight-${DeviceManager.instance.isCurrentOperator()}" +
                                "\nisLogin-${UserSession.isLoggedIn()}" +
                                "\nisRunning-${DeviceManager.instance.isActiveCookStatus()}" +
                                "\nisAppointment-${DeviceManager.instance.isCookingStatus()}" +
                                "\nisDeviceSleep-${DeviceManager.instance.isSleepStatus()}" +
                                "\nisDeviceWeigh-${DeviceManager.instance.isWeighStatus()}" +
                                "\ntoStatusString-${DeviceManager.instance.getStatusInfo()}")
                    }
                } else {
                    ToastHelper.showToastRes(R.string.common_device_disconnected)
                }
            }
        }
    }
}
