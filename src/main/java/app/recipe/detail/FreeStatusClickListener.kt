/*
 * Decides what the jump-to-panel button does from the recipe's freeStatus. A value of 1 starts
 * cooking at once. Any other value, including a detail that has not loaded, either warns about
 * safe mode or asks deviceVm for the device list.
 */
package app.recipe.detail

import android.util.Log
import android.view.View
import app.popup.PopupDialogs
import app.util.LogUtil
import app.util.ToastHelper
import com.dorverio.dove.DoveDispatcher
import com.dorverio.tt.R
import com.dorverio.tt.ui.recipe.detail.DetailActivity

/**
 * DetailActivity 跳转面板按钮点击监听器
 */
internal class FreeStatusClickListener(
    private val activity: DetailActivity,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        try {
            when (activity.detailVm.detail.value?.freeStatus) {
                1 -> {
                    activity.startCook()
                }
                else -> {
                    // 运行状态 10 为安全模式
                    if (DoveDispatcher.getInstance().status.runStatus == 10) {
                        // The user must leave safe mode before the device list is requested.
                        PopupDialogs.showAlertPopup(activity, "safe",
                            content = "正处于安全模式，请先解除安全模式",
                            posText = "确认")
                    } else {
                        activity.deviceVm.getDevices()
                    }
                }
            }
        } catch (e: Exception) { LogUtil.log(Log.ERROR, activity.logTag, "菜谱详情跳转面板" + (e.message ?: ""))
            // Any exception from these steps is logged and shown to the user as a generic
            // loading-error toast.
            ToastHelper.showToastRes(R.string.syner_loading_tips_error) }
    }
}
