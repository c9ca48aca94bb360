/*
 * Builds and shows three kinds of XPopup dialogs (alert, run status and update), each with the
 * same builder settings, and hands each one to PopupUtils under a string tag so it can later be
 * found or dismissed by that tag. Every show method does nothing when the context is null. The two
 * run-popup overloads and show all pass their arguments on to the main showRunPopup, which runs a
 * check against DeviceManager's retryCount. That main method also owns runPopupShown: it sets the
 * flag for status 3, and the callback it passes to RunPop clears it.
 */
package app.popup

import android.content.Context
import android.graphics.Color
import app.callback.device.DeviceStateListener
import app.util.StringResolver
import com.jaldetra.common.util.PopupUtils
import com.dorverio.worklibrary.R
import com.dorverio.worklibrary.util.DeviceManager
import com.dorverio.worklibrary.widgets.pop.AlertPop
import com.dorverio.worklibrary.widgets.pop.RunPop
import com.dorverio.worklibrary.widgets.pop.UpdatePopup
import com.lxj.xpopup.XPopup

/**
 * 弹窗操作工具类
 * 负责提供各类弹窗（警告、运行、更新）的显示功能
 * 以及关闭弹窗
 */
object PopupDialogs {

    //region 弹窗状态管理
    /** 运行弹窗显示状态标志 */
    var runPopupShown = false
    //endregion

    //region 基础操作
    /**
     * 关闭标签为 "weight" 的弹窗
     */
    fun dismissWeightPopup() {
        // This closes only a popup that was registered through PopupUtils.show with the tag
        // "weight". None of the show methods here use that tag by default, so a caller must pass
        // it explicitly.
        PopupUtils.dismiss("weight")
    }
    //endregion

    //region 弹窗显示方法
    /**
     * 显示警告弹窗
     */
    fun showAlertPopup(
        context: Context? = null,         // 上下文
        tag: String = "alter",             // 弹窗标签（用于管理弹窗）
        title: String? = null,              // 标题
        content: String? = null,           // 内容
        posText: String? = StringResolver.getStringSafe(R.string.tr_button_confirm), // 确认按钮文本
        negText: String? = null,            // 取消按钮文本
        callback: DeviceStateListener? = null, // 弹窗回调
    ) {
        // A null context skips building the popup and never reaches PopupUtils. The default tag
        // "alter" is the key any later PopupUtils lookup for this popup has to use.
        context?.let {
            // Back presses and outside touches are both disabled, so the popup has to close from
            // inside itself or by its tag. Because isDestroyOnDismiss(true) is set, every call
            // builds a new AlertPop rather than reusing one.
            XPopup.Builder(it)
                .autoOpenSoftInput(false)
                .autoFocusEditText(false)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .isRequestFocus(true)
                .hasStatusBar(true)
                .hasNavigationBar(true)
                .navigationBarColor(Color.parseColor("#ffffff"))
                .isDestroyOnDismiss(true)
                .asCustom(AlertPop(it, title, content, posText, negText, callback))
                .also { popup ->
                    PopupUtils.show(tag, popup)  // 显示弹窗
                }
        }
    }

    /**
     * 显示运行状态弹窗
     */
    fun showRunPopup(
        context: Context? = null,         // 上下文
        status: Int,                       // 状态码
        tag: String = "popRun",           // 弹窗标签
        title: String? = null,             // 标题
        content: String? = null,          // 内容
        posText: String? = StringResolver.getStringSafe(R.string.tr_button_confirm), // 确认按钮文本
        negText: String? = null,           // 取消按钮文本
        callback: DeviceStateListener? = null, // 弹窗回调
    ) {
        // 只在确定要显示的状态码不同于上一个状态码，或者是初始状态时才显示
        if (DeviceManager.getInstance().retryCount == 0 || status != DeviceManager.getInstance().retryCount) {
            // This is reached only after the retryCount check. For example, retryCount 0 always
            // passes, retryCount 2 with status 2 is skipped, and retryCount 2 with status 3
            // passes. A skipped call leaves both the popup and runPopupShown untouched.
            context?.let {
                // The flag is set only for status 3 and before the popup is built. Any other
                // status leaves the flag at its previous value, which can still be true.
                if (status == 3) {
                    runPopupShown = true
                }
                XPopup.Builder(it)
                    .autoOpenSoftInput(false)
                    .autoFocusEditText(false)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .isRequestFocus(true)
                    .hasStatusBar(true)
                    .hasNavigationBar(true)
                    .navigationBarColor(Color.parseColor("#ffffff"))
                    .isDestroyOnDismiss(true)
                    .asCustom(RunPop(it, title, status, content, posText, negText, callback) {
                        // runPopupShown is cleared only when RunPop invokes this lambda, which is
                        // its last constructor argument. If the lambda is never invoked, the flag
                        // stays true.
                        runPopupShown = false
                    })
                    .also { popup ->
                        PopupUtils.show(tag, popup)
                    }
            }
        }
    }

    /**
     * The run popup under the names the appliance handlers use: type is its tag (null: "popRun"),
     * message its title, a single confirm button.
     */
    fun showRunPopup(
        context: Context?,
        status: Int,
        type: String? = "popRun",
        message: String? = null,
        content: String? = null,
        positiveTitle: String? = StringResolver.getStringSafe(R.string.tr_button_confirm),
        positiveCallback: DeviceStateListener? = null,
    ) = showRunPopup(context, status, type ?: "popRun", message, content, positiveTitle, null, positiveCallback)

    /**
     * A two-button run popup (modify, collect, cook complete, error): leftText on the cancel button
     * (listener.onStop), rightText on the confirm button (listener.onStart).
     */
    fun show(
        context: Context?,
        status: Int,
        tag: String = "popRun",
        title: String? = null,
        content: String? = null,
        leftText: String? = null,
        rightText: String? = StringResolver.getStringSafe(R.string.tr_button_confirm),
        listener: DeviceStateListener? = null,
    ) = showRunPopup(context, status, tag, title, content, rightText, leftText, listener)

    /**
     * 显示更新弹窗
     */
    fun showUpdatePopup(
        context: Context? = null,         // 上下文
        title: String,                     // 标题
        content: String? = null,          // 内容
        posText: String = StringResolver.getStringSafe(R.string.tr_button_confirm), // 确认按钮文本
        negText: String? = null,           // 取消按钮文本
        tag: String = "update",            // 弹窗标签
        callback: DeviceStateListener? = null, // 弹窗回调
    ) {
        // This follows the same no-op-on-null-context rule as the alert popup. Unlike the others,
        // title and posText are non-null here, and the default tag is "update".
        context?.let {
            XPopup.Builder(it)
                .autoOpenSoftInput(false)
                .autoFocusEditText(false)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .isRequestFocus(true)
                .hasStatusBar(true)
                .hasNavigationBar(true)
                .navigationBarColor(Color.parseColor("#ffffff"))
                .isDestroyOnDismiss(true)
                .asCustom(UpdatePopup(it, title, content, posText, negText, callback))
                .also { popup ->
                    PopupUtils.show(tag, popup)
                }
        }
    }
    //endregion
}
