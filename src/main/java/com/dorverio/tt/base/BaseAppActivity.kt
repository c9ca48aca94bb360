/*
 * Base activity for the app's screens: it styles the system bars and joins EventBus in onCreate,
 * leaves EventBus in onDestroy, and reacts on the main thread to floating-window click events and
 * token-invalid events. Device messages from DoveDispatcher reach it through three listeners:
 * onResume registers some of them depending on login state and screen class, and onPause
 * unregisters all of them. shareDeviceList and shareIndex are shared state: fetchShareDevices
 * fills them and showDeviceDialog reads them to show one share request. When the user is logged
 * out or no cooking is active, the running floating window is hidden and its lifecycle hook is
 * removed, and logout tears down the MQTT link and the background service.
 */
package com.dorverio.tt.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope

import app.callback.device.DeviceStateListener
import app.util.ActivityStack
import app.util.KvStore
import app.util.LogUtil
import app.util.StringResolver
import app.util.ToastHelper
import app.util.UserSession

import com.alibaba.fastjson.JSON
import com.jaldetra.common.base.ComConst
import com.jaldetra.common.bean.MsgBean
import com.jaldetra.common.bean.result
import com.jaldetra.common.http.HttpRequest
import com.jaldetra.common.http.RetrofitFactory
import com.jaldetra.common.util.PermissionUtils
import com.jaldetra.common.util.PopupUtils
import com.gyf.immersionbar.ImmersionBar
import com.imuxuan.floatingview.FloatingView
import com.dorverio.dove.DoveDispatcher
import com.dorverio.dove.DoveSender
import com.dorverio.dove.mqtt.MqttManager
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.tt.ui.web.WebActivity
import com.dorverio.tt.utils.mqtt.CustomUserService
import com.dorverio.worklibrary.bean.MsgEvent
import com.dorverio.worklibrary.bean.ShareResultBean
import com.dorverio.worklibrary.util.DeviceManager
import com.dorverio.worklibrary.widgets.pop.MyTimePopup
import com.dorverio.worklibrary.widgets.pop.ShareDevicePop
import com.lxj.xpopup.XPopup

import app.api.KitchenApi
import app.popup.PopupDialogs
import app.popup.ViewFlags
import app.dove.command.DoveCommandListener
import app.callback.ConfirmDialogCallback
import app.callback.ShareResultCallback
import app.belremex.ui.BelreMexView
import app.belremex.ui.FloatWindowManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import sdk.config.AppContextHolder

/**
 * Subclasses inherit the EventBus subscriptions and the listener registration, so every screen
 * built on it takes part in the event handling below.
 */
abstract class BaseAppActivity : AppCompatActivity() {

    /**
     * Helpers take the activity as an argument, so nested listener objects and other classes can
     * call them without holding this instance.
     */
    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Sends the join decision with HttpRequest on the activity's lifecycleScope, so the call
         * is cancelled when that activity is destroyed; the error lambda is empty, so a failed
         * request leaves no trace here.
         */
        fun joinDeviceOp(
            activity: BaseAppActivity,
            joinId: String,
            weChatToken: String,
            isAgree: Boolean
        ) {
            val params = hashMapOf<String, Any>()
            params["joinId"] = joinId
            params["type"] = if (isAgree) "1" else "0" // "1"--同意，“0”--拒绝。
            params["weChatToken"] = weChatToken
            HttpRequest.doRequest(
                activity.lifecycleScope,
                request = {
                    RetrofitFactory.getInstance().createService(KitchenApi::class.java)
                        .joinDeviceOp(params).result<Any>()
                },
                error = { }
            )
        }

        /**
         * Returns the login state unchanged and, as a side effect, hides the floating window when
         * logged out; callers can use the result to skip float updates.
         */
        fun hideFloatIfNotLoggedIn(activity: BaseAppActivity, tag: String): Boolean {
            val isLogin = UserSession.isLoggedIn()
            LogUtil.log(
                Log.DEBUG,
                "FloatRunViewUtil",
                "$tag :$isLogin 登录状态：${UserSession.isLoggedIn()} 操作权限：${DeviceManager.INSTANCE.isCurrentOperator()}"
            )
            if (!isLogin) {
                hideFloatView(activity)
            }
            return isLogin
        }

        fun showDeviceDialog(activity: BaseAppActivity) {
            // Nothing is shown when the index is past the list; for example, an empty list with
            // shareIndex 0 fails 0 < 0 and returns quietly.
            if (activity.shareIndex < activity.shareDeviceList.size) {
                try {
                    val bean = activity.shareDeviceList[activity.shareIndex]
                    // Uses the non-dismissable builder, so the share request can only be closed
                    // through the callback's own buttons.
                    val popup = createPopupBuilder(activity).asCustom(
                        ShareDevicePop(
                            activity,
                            name = bean.name,
                            userId = bean.joinId,
                            imgHead = bean.avatar,
                            callback = ShareResultCallback(activity, bean)
                        )
                    )
                    PopupUtils.show("alter", popup)
                } catch (e: Exception) {
                    LogUtil.log(
                        Log.ERROR,
                        "showDeviceDialog",
                        "设备申请确认-showDeviceDialog出错：${e.message}"
                    )
                }
            }
        }

        /**
         * Shows a one-button confirmation tagged "GEAR" that warns about speeds above gear 4;
         * ConfirmDialogCallback receives the confirm action.
         */
        fun showHighSpeedWarning(activity: BaseAppActivity) {
            // 显示警告提示
            PopupDialogs.showAlertPopup(
                activity,
                "GEAR",
                content = "即将运行4挡以上速度，请注意安全及声响",
                posText = "确认",
                callback = ConfirmDialogCallback(activity)
            )
        }

        /** What a status with dialog status 5 (the high-speed warning) shows to the appliance's operator. */
        fun onDeviceStatusSyncCallback(activity: BaseAppActivity): (Boolean) -> Unit = HighSpeedWarningHandler(activity)

        // 弹窗不可返回关闭、不可点击外部关闭，关闭后销毁
        private fun createPopupBuilder(context: Context): XPopup.Builder =
            XPopup.Builder(context)
                .autoOpenSoftInput(false)
                .autoFocusEditText(false)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .isRequestFocus(true)
                .hasStatusBar(true)
                .hasNavigationBar(true)
                .navigationBarColor(Color.parseColor("#ffffff"))
                .isDestroyOnDismiss(true)

        // 隐藏运行浮窗并从页面内容中移除
        private fun hideFloatView(activity: Activity) {
            // Both log lines run even when no floating view is attached, so the logs show every
            // hide request.
            LogUtil.log(Log.DEBUG, "FloatRunViewUtil", "BelreMexViewUtil浮窗隐藏")
            LogUtil.log(Log.DEBUG, "FloatRunViewUtil", "EasyFloat 隐藏")
            // The view is removed first and then detached from this activity, so neither the float
            // library nor the page keeps it.
            FloatingView.get().remove()
            FloatingView.get().detach(activity)
            // Stops FloatWindowManager from getting further activity lifecycle events from the
            // application after the float is hidden.
            activity.application.unregisterActivityLifecycleCallbacks(FloatWindowManager)
            val content = activity.findViewById<View>(android.R.id.content)
            // The tagged view is removed only when the content root is a FrameLayout; other roots
            // are left alone.
            if (content is FrameLayout) {
                content.removeView(content.findViewWithTag(FloatWindowManager.tagId))
            }
        }
    }

    /**
     * Pending share requests from the server; fetchShareDevices replaces the whole list, never
     * appends.
     */
    val shareDeviceList: MutableList<ShareResultBean> = ArrayList()
    /**
     * Index into shareDeviceList of the request showDeviceDialog shows next.
     */
    var shareIndex = 0

    /**
     * deviceBusy works as a one-shot guard: the first call sets it and later calls return at once,
     * so several token-invalid events lead to a single logout.
     */
    fun logout(isNeedKillAll: Boolean = true) {
        val deviceManager = DeviceManager.INSTANCE
        if (deviceManager.deviceBusy) return
        deviceManager.deviceBusy = true
        deviceManager.logout()
        if (isNeedKillAll) {
            // 关闭除MainActivity以外的所有Activity
            val keepClasses = arrayOf<Class<*>>(Class.forName("com.dorverio.tt.MainActivity"))
            // Locks on the ActivityStack class while walking its stack, so other code that takes
            // the same lock cannot change it during the loop; only the class listed in keepClasses
            // stays open.
            synchronized(ActivityStack::class.java) {
                val iterator = ActivityStack.activityStack.iterator()
                while (iterator.hasNext()) {
                    val activity = iterator.next()
                    if (keepClasses.contains(activity.javaClass)) {
                        continue
                    }
                    activity.finish()
                }
            }
        }

        // Teardown runs after the screens are closed: MQTT is destroyed, CustomUserService is
        // stopped through the application context, and goLogin is then given this activity.
        MqttManager.destroy()
        val intent = Intent(AppContextHolder.getContext(), CustomUserService::class.java)
        AppContextHolder.getContext().stopService(intent)
        AppUtils.goLogin(this)
    }

    /**
     * Returns at once when logged out. A null or empty server list leaves the previous list and
     * index unchanged; a non-empty one resets the index to 0, replaces the list and shows the
     * first request.
     */
    fun fetchShareDevices() {
        if (!UserSession.isLoggedIn()) return
        HttpRequest.doRequest(lifecycleScope, request = {
            val api = RetrofitFactory.getInstance().createService(
                KitchenApi::class.java
            )
            val list = api.getJoinUsers().result<List<ShareResultBean>>()
            if (!list.isNullOrEmpty()) {
                shareIndex = DEFAULT_INDEX
                shareDeviceList.clear()
                shareDeviceList.addAll(list)
                showDeviceDialog(this@BaseAppActivity)
            }
        })
    }

    /**
     * The float is hidden only when both status checks are false; otherwise the current operator
     * is fetched and BelreMexView is refreshed once that completes.
     */
    fun updateFloatWindow() {
        val deviceManager = DeviceManager.INSTANCE
        if (!deviceManager.isActiveCookStatus(false) && !deviceManager.isCookingStatus(false)) {
            hideFloatView(this)
        } else {
            deviceManager.getOperatorInProgress(onComplete = {
                BelreMexView.updateUI(this@BaseAppActivity)
            })
        }
    }

    /**
     * The log line runs after super.finish(), so it is written only if the superclass call returns
     * normally.
     */
    override fun finish() {
        super.finish()
        Log.d("LogX", "BaseAppActivity finish  $localClassName")
    }

    override fun onBackPressed() {
        super.onBackPressed()
        Log.d("LogX", "BaseAppActivity onBackPressed  $localClassName")

    }

    /**
     * Every registered activity receives each MsgEvent, so each branch below returns unless this
     * is the current activity; that way only one screen acts on a click.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBaseMsgEvent(event: MsgEvent) {
        when (event.what) {
            131075 -> {
                // 浮窗点击运行中：仅由当前Activity处理，关闭已有的WebActivity后跳转到新的WebActivity
                if (this != ActivityStack.getCurrentActivity()) {
                    Log.d("LogX", "WebActivity not MSG_FLOAT_CLICK_RUNNING")
                    return
                }

                Log.d("LogX", "WebActivity MSG_FLOAT_CLICK_RUNNING")
                val deviceManager = DeviceManager.INSTANCE
                val dispatcher = DoveDispatcher.getInstance()
                // Special DIY needs all three conditions: dispatcher runType 6, an active cook
                // status, and a thirdFlag above 10.
                val isDiyCook = deviceManager.run {
                    // 根据条件判断是否为特殊DIY
                    dispatcher.status.runType == 6 && isActiveCookStatus(false) && ViewFlags.thirdFlag > 10
                }
                LogUtil.log(
                    Log.DEBUG,
                    "RecipeStatus",
                    "isDiyCook=$isDiyCook ${JSON.toJSONString(dispatcher.status)}"
                )

                // 根据条件判断显示哪个模板
                val url = when {
                    isDiyCook -> {
                        "https://h5.example/cloudKit_h5/#/subPages/pages/diy/diy?type=special&user_id=%1\$s&sn=%2\$s&token_type=%3\$s&refresh_token=%4\$s&modleCode=%5\$s&isFloating=1"
                            .replace("special", ViewFlags.thirdFlag.toString())
                    }
                    deviceManager.isDiyCook() -> "https://h5.example/cloudKit_h5/#/subPages/pages/diy/diy?user_id=%1\$s&sn=%2\$s&token_type=%3\$s&refresh_token=%4\$s&modleCode=%5\$s&isFloating=1"
                    deviceManager.isSimpleCook() -> "https://h5.example/cloudKit_h5/#/subPages/pages/diy/diy?type=miaochu&user_id=%1\$s&sn=%2\$s&token_type=%3\$s&refresh_token=%4\$s&modleCode=%5\$s&isFloating=1"
                    else -> "https://h5.example/cloudKit_h5/#/subPages/pages/cloudRecipe/cloudRecipe?user_id=%1\$s&sn=%2\$s&token_type=%3\$s&refresh_token=%4\$s&modleCode=%5\$s&isFloating=1"
                }

                // Open WebActivity instances are finished before the new one starts, so a repeated
                // float click does not stack pages.
                ActivityStack.finishActivities(
                    WebActivity::class.java
                )
                val intent = Intent(this, WebActivity::class.java)
                // The slots are filled in order: user id, device serial, token type, refresh token
                // and model code; the user id and model code become empty text when the store
                // returns null.
                val wUrl = String.format(
                    url,
                    KvStore.getString("userId", "") ?: "",
                    deviceManager.deviceSn,
                    "${KvStore.getString("tokenType", "")}",
                    "${KvStore.getString("refreshToken", "")}",
                    KvStore.getString("checkDeviceModelCode", "") ?: ""
                )
                // The URL and a type of 1 are passed as extras for WebActivity to read.
                intent.putExtra("intent_web_url", wUrl)
                intent.putExtra("intent_web_type", 1)
                startActivity(intent)
            }

            131076 -> {
                // 浮窗点击预约：仅由当前Activity处理，弹出预约时间设置
                if (this != ActivityStack.getCurrentActivity()) {
                    Log.d("LogX", "WebActivity not MSG_FLOAT_CLICK_RESERVE")
                    return
                }

                Log.d("LogX", "WebActivity MSG_FLOAT_CLICK_RESERVE")
                // The time picker opens on the remaining time and uses the same non-dismissable
                // builder as the share dialog.
                val popup = createPopupBuilder(this).asCustom(
                    MyTimePopup(
                        this,
                        title = StringResolver.getStringSafe(R.string.tr_button_reserve),
                        currentTime = DeviceManager.INSTANCE.getRemainingTime(),
                        isReserve = true
                    ) { time ->
                        DeviceManager.INSTANCE.reservation?.let {
                            // The picked value is multiplied by 1000 before it is stored, e.g. 90
                            // becomes 90000; nothing is sent when reservation is null.
                            it.beginTime = time * 1000
                            DoveSender.sendBookingOp(it)
                        }
                    }
                )
                PopupUtils.show("alter", popup)
            }

            131077 -> {
                if (this != ActivityStack.getCurrentActivity()) {
                    Log.d("LogX", "WebActivity not MSG_FLOAT_CLOSE_RUNNING")
                    return
                }

                Log.d("LogX", "WebActivity MSG_FLOAT_CLOSE_RUNNING")
                // The confirm action sends the reset on lifecycleScope, so it is cancelled if this
                // activity is destroyed; the negative action does nothing.
                PopupDialogs.showAlertPopup(
                    this,
                    "resetPopup",
                    title = StringResolver.getStringSafe(R.string.tips),
                    content = StringResolver.getStringSafe(R.string.stop_run),
                    negText = StringResolver.getStringSafe(2131886434),
                    callback = object : DeviceStateListener {
                        override fun onStart() {
                            DoveSender.sendResetOp(lifecycleScope)
                        }

                        override fun onStop() {}
                    }
                )
            }

            131078 -> {
                if (this != ActivityStack.getCurrentActivity()) {
                    Log.d("LogX", "WebActivity not MSG_FLOAT_CLOSE_RESERVE")
                    return
                }

                Log.d("LogX", "WebActivity MSG_FLOAT_CLOSE_RESERVE")
                // Same pattern as the stop-run dialog, but the confirm action cancels the booking.
                PopupDialogs.showAlertPopup(
                    this,
                    "popRun",
                    title = StringResolver.getStringSafe(R.string.tips),
                    content = StringResolver.getStringSafe(R.string.stop_reserve),
                    negText = StringResolver.getStringSafe(2131886434),
                    callback = object : DeviceStateListener {
                        override fun onStart() {
                            DoveSender.sendCancelBooking(lifecycleScope)
                        }

                        override fun onStop() {}
                    }
                )
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .navigationBarColorInt(Color.parseColor("#FF000000"))
            .statusBarDarkFont(true, 0.5f)
            .statusBarColor(com.luck.picture.lib.R.color.white)
            .navigationBarDarkIcon(true, 0.2f)
            .fitsSystemWindows(false)
            .init()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this, EventBus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this)
    }

    //监听键盘按键
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Logs each key press with the subclass name and then passes it on unchanged, so no key is
        // consumed here.
        Log.d("LogX", "BaseAppActivity onKeyDown $localClassName")
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Both token-invalid codes lead to logout unless the top screen's simple class name is
     * LoginActivity; repeated deliveries across activities are absorbed by the deviceBusy guard in
     * logout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginOutMsgEvent(event: MsgBean) {
        when (event.what) {
            ComConst.MSG_TOKEN_INVALID -> {
                if (ActivityStack.topActivity?.javaClass?.simpleName != "LoginActivity") {
                    logout()
                }
            }

            ComConst.MSG_TOKEN_MANDATORY_INVALID -> {
                if (ActivityStack.topActivity?.javaClass?.simpleName != "LoginActivity") {
                    logout()
                }
            }
        }
    }

    /**
     * All three listeners are unregistered whatever onResume registered, so a paused screen gets
     * no device callbacks.
     */
    override fun onPause() {
        super.onPause()
        val dispatcher = DoveDispatcher.getInstance()
        dispatcher.unregisterListener(iMqttControl)
        dispatcher.unregisterListener(statusListener)
        dispatcher.unregisterListener(mqttControl)
    }

    /**
     * Shared by the listeners so that a finished run and a progress update refresh the float in
     * the same way.
     */
    val onCompleteRunCallback: () -> Unit = {
        updateFloatWindow()
    }

    /**
     * Listener for ordinary screens; each callback does nothing while logged out.
     */
    private val iMqttControl = object : DoveCommandListener {
        override fun onFinish() {
            if (!UserSession.isLoggedIn()) return
            // Runs on the thread that delivers the callback, while onProgress below switches to
            // the UI thread before updating.
            onCompleteRunCallback()
        }

        override fun onProgress(stepIndex: Int) {
            if (!UserSession.isLoggedIn()) return
            runOnUiThread {
                // 更新浮窗UI状态
                updateFloatWindow()
            }
        }

        // DoveDispatcher names no share event; onResume fetches the share requests.
        fun onShare() {
            if (!UserSession.isLoggedIn()) return
            fetchShareDevices()
        }
    }

    /** The appliance's statuses, errors and dialogs, for the resumed screen. */
    private val mqttControl = BaseAppMqttControl(this)

    /**
     * Listener for the screens excluded in onResume, so they still learn when the device is taken
     * or the user is removed.
     */
    private val statusListener = object : DoveCommandListener {
        // DoveDispatcher: device-user message type 1, another user took the device
        override fun selectProgram(deviceSn: String) {
            // Hides the float and posts event 131088 for every device, but closes the web pages
            // only when the serial matches the current device.
            ToastHelper.showToastRes(R.string.multi_select)
            hideFloatView(this@BaseAppActivity)
            EventBus.getDefault().post(MsgEvent(131088))

            if (DeviceManager.INSTANCE.deviceSn == deviceSn) {
                ActivityStack.finishActivities(WebActivity::class.java)
            }
        }

        override fun onMessage(msg: String) {
            if (!UserSession.isLoggedIn()) return
            // Stores a flag only and discards the message text; other screens can read the flag
            // later.
            KvStore.putBoolean("newMsg", true)
        }

        // DoveDispatcher: device-user message type 2, this user was removed
        override fun onNotify(userId: String) {
            // The userId argument is not used; a toast is shown and the same event as in
            // selectProgram is posted.
            ToastHelper.showToastRes(2131886747)
            EventBus.getDefault().post(MsgEvent(131088))
        }
    }

    /**
     * Example: a logged-in WebActivity registers only statusListener, while any screen not in the
     * list registers iMqttControl and mqttControl, refreshes shares and the float, and sends the
     * standby status. When logged out, iMqttControl is dropped and the float is hidden.
     */
    override fun onResume() {
        super.onResume()
        if (UserSession.isLoggedIn()) {
            // Screens are matched by simple class name, so a subclass with a different name counts
            // as an ordinary screen.
            if (!("LoginActivity" == javaClass.simpleName
                        || "WebActivity" == javaClass.simpleName
                        || "GuidActivity" == javaClass.simpleName
                        || "ScanActivity" == javaClass.simpleName
                        || "SchemeActivity" == javaClass.simpleName
                        || "PictureSelectorActivity" == javaClass.simpleName
                        || "PicturePreviewActivity" == javaClass.simpleName)
            ) {
                DoveDispatcher.getInstance()
                    .registerListener(iMqttControl)
                DoveDispatcher.getInstance().registerListener(mqttControl)
                fetchShareDevices()
                updateFloatWindow()
                DoveSender.sendStandbyStatus()
            } else {
                DoveDispatcher.getInstance()
                    .registerListener(statusListener)
            }
        } else {
            DoveDispatcher.getInstance().unregisterListener(iMqttControl)
            hideFloatView(this)
        }

    }

    /**
     * Only request code 10086 is handled here; other codes go to the superclass alone.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 10086) {
            var permissionGranted = true
            // The loop stops at the first denial, so the settings dialog is offered at most once
            // per result.
            for ((index, permission) in permissions.withIndex()) {
                if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                    permissionGranted = false
                    // When no rationale should be shown for a denied permission, the user is sent
                    // to the settings dialog instead of being asked again.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            permission
                        )
                    ) {
                        // 用户选择了"Don't ask again"，引导用户到应用设置页启用权限
                        PermissionUtils.showSettingsDialog(this)
                    }
                    break
                }
            }
            // An empty permissions array, such as an interrupted request, leaves the flag true, so
            // onAllGranted is invoked in that case too.
            if (permissionGranted) {
                // 所有权限都被授予
                PermissionUtils.onAllGranted.invoke()
            }
        }
    }

}
