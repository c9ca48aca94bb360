/*
 * Shows, fills or removes the floating cooking window according to login and device state.
 * updateUI is the entry point: it checks the user and device flags, and when they all pass it
 * configures and attaches FloatWindowManager unless PopupDialogs reports the run popup as shown.
 * It then writes the remaining time, title and subtitle into the FloatingView text views; cloud
 * and one-key recipes get their title through updater objects run in the main scope. Every other
 * path goes through hideFloat, which undoes the attachment, the lifecycle registration and the
 * tagged control view.
 */
package app.belremex.ui

import android.app.Activity
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import sdk.config.AppContextHolder
import app.popup.PopupDialogs
import app.util.LogUtil
import app.util.StringResolver
import app.util.UserSession
import com.imuxuan.floatingview.FloatingView
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.tt.utils.BelreMexViewInitializer
import com.dorverio.tt.utils.CloudNameUpdater
import com.dorverio.tt.utils.QuickNameUpdater
import com.dorverio.worklibrary.util.DeviceManager

/**
 * 运行浮窗UI操作
 */
object BelreMexView {

    /**
     * 根据条件更新UI，hide为true时直接隐藏浮窗
     */
    fun updateUI(activity: Activity?, hide: Boolean = false) {
        // A true hide skips all status checks, so the caller can force removal even while a cook
        // is running.
        if (hide) {
            hideFloat(activity)
        } else {
            val device = DeviceManager.instance
            // Logs each flag the show condition below reads, so a hidden window can be traced to
            // the flag that failed.
            LogUtil.log(
                Log.DEBUG, "BelreMexViewUtil",
                "updateAllUI：hasOperatorRight-${device.isCurrentOperator()}" +
                        "\nisLogin-${UserSession.isLoggedIn()}" +
                        "\nisRunning-${device.isActiveCookStatus(false)}" +
                        "\nisAppointment-${device.isCookingStatus(false)}" +
                        "\nisDeviceSleep-${device.isSleepStatus(false)}" +
                        "\nisDeviceWeigh-${device.isWeighStatus(false)}" +
                        "\ntoStatusString-${device.getStatusInfo()}"
            )
            // 检查用户状态和锅状态
            if (UserSession.isLoggedIn()
                && device.isCurrentOperator()
                && !device.isSleepStatus(false)
                && !device.isWeighStatus(false)
                && (device.isActiveCookStatus(false) || device.isCookingStatus(false))
            ) {
                LogUtil.log(Log.DEBUG, "BelreMexViewUtil", "BelreMexViewUtil浮窗显示")
                // Attachment is skipped while the run popup is shown or with no activity, but the
                // text updates below still run against whatever view FloatingView currently holds.
                if (!PopupDialogs.runPopupShown && activity != null) {
                    // 浮窗布局
                    FloatWindowManager.layoutId = 2131558666
                    val params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    params.gravity = Gravity.START or Gravity.BOTTOM
                    // Left margin 0 and bottom margin of 120dp lift the window off the screen
                    // bottom; top and right keep the values of the freshly built params.
                    params.setMargins(0, params.topMargin, params.rightMargin, AppContextHolder.dp2px(120f))
                    FloatWindowManager.floatLayoutParams = params
                    // 这些页面不显示浮窗
                    FloatWindowManager.activityNames.addAll(
                        mutableListOf(
                            "GuidActivity",
                            "WebActivity",
                            "CustomActivity",
                            "LoginActivity",
                            "SchemeActivity",
                            "ScanActivity"
                        )
                    )
                    FloatWindowManager.listener = BelreMexViewInitializer(activity)
                    LogUtil.log(Log.DEBUG, "BelreMexViewUtil", "EasyFloat 显示")
                    FloatWindowManager.attachToActivity(activity)
                    // Unregistering first keeps FloatWindowManager from being registered twice
                    // when updateUI runs repeatedly, since the application adds each registration
                    // to its callback list.
                    activity.application.unregisterActivityLifecycleCallbacks(FloatWindowManager)
                    activity.application.registerActivityLifecycleCallbacks(FloatWindowManager)
                }
                LogUtil.log(Log.DEBUG, "BelreMexViewUtil", "updateAllUI：${device.getStatusInfo()}")
                // 更新剩余时间
                val remainingTime = device.getRemainingTime()
                // A null remaining time is shown as formatTime(0).
                FloatingView.get().view?.findViewById<AppCompatTextView>(R.id.tv_time)?.text =
                    AppUtils.formatTime(remainingTime ?: 0L)
                // 更新浮窗元素
                if (device.isCookingStatus(false)) {
                    // A device in reservation status with no reservation object has nothing to
                    // show, so the window is hidden rather than keeping earlier text.
                    if (device.reservation != null) {
                        // 预约中
                        setTitleText(device.reservation?.cookName ?: "")
                        setSubtitleText(StringResolver.getStringSafe(R.string.restaurant_desc))
                    } else {
                        hideFloat(activity)
                    }
                } else {
                    // 运行中状态
                    if (device.isDiyCook()) {
                        // DIY视图
                        setTitleText(StringResolver.getStringSafe(R.string.manual_cook))
                    } else if (device.isCloudCook()) {
                        // 云菜谱
                        device.updateRecipeData(AppUtils.mainScope(), CloudNameUpdater)
                    } else if (device.isSimpleCook()) {
                        // 一键锅
                        device.updateSimpleData(AppUtils.mainScope(), QuickNameUpdater)
                    } else {
                        // 其他
                        setTitleText(device.getRunName())
                    }
                    // 设置副标题
                    setSubtitleText(
                        StringResolver.getStringSafe(
                            if (device.isWorking()) R.string.cooking else R.string.waiting_for_cooking
                        )
                    )
                }
            } else {
                // Any failed condition, such as logout or the device entering sleep or weigh
                // status, removes the window.
                hideFloat(activity)
            }
        }
    }


    /**
     * 隐藏悬浮窗口
     */
    fun hideFloat(activity: Activity?) {
        // A null activity makes hiding a no-op, so nothing is detached or unregistered in that
        // case.
        activity?.apply {
            LogUtil.log(Log.DEBUG, "BelreMexViewUtil", "BelreMexViewUtil浮窗隐藏")
            LogUtil.log(Log.DEBUG, "BelreMexViewUtil", "EasyFloat 隐藏")
            val floating = FloatingView.get()
            floating.remove()
            FloatingView.get().detach(this)
            // Undoes the lifecycle registration made in updateUI.
            application.unregisterActivityLifecycleCallbacks(FloatWindowManager)
            // 移除控制按钮
            val contentView = findViewById<View>(android.R.id.content)
            // The control button is looked up by FloatWindowManager.tagId inside the content
            // FrameLayout; any other content view type is left untouched.
            if (contentView is FrameLayout) {
                contentView.findViewWithTag<View>(FloatWindowManager.tagId)?.let {
                    contentView.removeView(
                        it
                    )
                }
            }
        }
    }

    /**
     * 设置标题文本（AppCompatTextView）
     */
    fun setTitleText(title: String) {
        // Writes into tv_title of the current floating view; with no view or no such child the
        // call does nothing.
        FloatingView.get().view?.findViewById<AppCompatTextView>(R.id.tv_title)?.text = title
    }

    /**
     * 设置副标题文本（AppCompatTextView）
     */
    fun setSubtitleText(subtitle: String?) {
        // A null subtitle is passed straight to the text view.
        FloatingView.get().view?.findViewById<AppCompatTextView>(R.id.tv_subtitle)?.text = subtitle
    }
}
