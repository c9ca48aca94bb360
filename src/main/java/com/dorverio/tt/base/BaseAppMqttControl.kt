/*
 * Receives appliance command and status callbacks as a DoveCommandListener and turns them into UI
 * reactions on the owning BaseAppActivity: closing named popups, refreshing the float window,
 * posting an EventBus MsgEvent, or starting a DeviceManager operator lookup whose Boolean answer
 * goes to one of the handler classes built by the private factories at the bottom. Most handlers
 * first pass a tag to hideFloatIfNotLoggedIn and return when it gives false. State that must
 * outlive one callback is kept outside the class, in ViewFlags, KvStore and DeviceManager.
 * onStatus is the central dispatcher; it uses ViewFlags.FIRST_FLAG and SECOND_FLAG so the alarm
 * popup and the dialogStatus 5 sync do not repeat on every report.
 */
package com.dorverio.tt.base

import android.util.Log
import com.dorverio.worklibrary.bean.MsgEvent
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import app.dove.command.DoveCommandListener
import app.belremex.ui.FloatWindowManager as BelreMexViewUtil
import app.popup.PopupDialogs
import app.popup.ViewFlags
import app.util.ActivityStack
import app.util.KvStore
import app.util.LogUtil
import app.util.StringResolver
import app.util.ToastHelper
import app.util.UserSession
import com.imuxuan.floatingview.FloatingView
import com.jaldetra.common.util.PopupUtils
import com.dorverio.dove.DoveSender
import com.dorverio.dove.bean.BookingBean
import com.dorverio.dove.bean.StatusStore
import com.dorverio.tt.ui.web.WebActivity
import com.dorverio.worklibrary.util.DeviceManager
import org.greenrobot.eventbus.EventBus

/**
 * Keeps no state of its own beyond activity, so every handler can be called in any order; the
 * flags that link successive callbacks live in ViewFlags and DeviceManager.
 */
class BaseAppMqttControl(val activity: BaseAppActivity) : DoveCommandListener {

    /**
     * Runs with no login check, unlike most handlers; onStatusSleep, selectProgram and the first
     * alarm branch of onStatus post the same MsgEvent(131088).
     */
    override fun onNotify(userId: String) {
        ToastHelper.showToastRes(2131886747)
        EventBus.getDefault().post(MsgEvent(131088))
    }

    /**
     * Not an override, so it only runs when called directly; the flag is written only for a
     * logged-in user, and msg itself is never read.
     */
    fun onNewMessage(msg: String) {

        if (!UserSession.isLoggedIn()) return

        //保存有新消息的状态
        KvStore.putBoolean("newMsg", true)

    }

    /**
     * Error code "00" closes the "popError" popup; any other code, for example "E3", starts the
     * operator lookup and hands its answer to ErrorHandler("E3", activity).
     */
    override fun onError(error: String) {
        if (!activity.hideFloatIfNotLoggedIn("onError")) return
        if ("00" == error) {
            PopupUtils.dismiss("popError")
        } else {
            DeviceManager.getInstance().updateSimpleData(onErrorCallback(error, activity))
        }
    }

    /**
     * The booking is stored on DeviceManager first so it is already in place when the float window
     * refresh runs.
     */
    override fun handleBooking(bookingBean: BookingBean) {
        if (!activity.hideFloatIfNotLoggedIn("onBooking")) return
        DeviceManager.getInstance().booking = bookingBean
        activity?.updateFloatWindow()
    }

    /**
     * leftTime is not read; after the check the handler only refreshes the float window.
     */
    override fun onDelay(leftTime: Long) {
        if (!activity.hideFloatIfNotLoggedIn("onLeftTime")) return
        activity?.updateFloatWindow()
    }

    /**
     * cookTime is not read, the same as leftTime in onDelay.
     */
    override fun onTime(cookTime: Long) {
        if (!activity.hideFloatIfNotLoggedIn("onCookTime")) return
        activity?.updateFloatWindow()
    }

    /**
     * The default behaviour runs first; the gear stored here is overwritten by every later
     * onStatus report.
     */
    override fun setSpeed(specialGear: Int) {
        super.setSpeed(specialGear)
        ViewFlags.SPECIAL_GEAR = specialGear
    }

    /**
     * The "weight" popup is closed before the check, so it goes away even when the handler then
     * returns early; pauseWash, onAlarm, startWash and onBoot use the same order.
     */
    override fun onHeat() {
        PopupUtils.dismiss("weight")
        if (!activity.hideFloatIfNotLoggedIn("onPauseOp")) return
        activity?.updateFloatWindow()
    }

    /**
     * No login check: the default runs, then the "weight" popup closes.
     */
    override fun onClean() {
        super.onClean()
        PopupUtils.dismiss("weight")
    }

    override fun pauseWash() {
        PopupUtils.dismiss("weight")
        if (!activity.hideFloatIfNotLoggedIn("onStatusAppointment")) return
        activity?.updateFloatWindow()
    }

    override fun onAlarm() {
        PopupUtils.dismiss("weight")
        if (!activity.hideFloatIfNotLoggedIn("onStatusAddIngredients")) return
        DeviceManager.getInstance().updateSimpleData(onStatusAddIngredientsCallback(activity))
    }

    override fun startWash() {
        PopupUtils.dismiss("weight")
        if (!activity.hideFloatIfNotLoggedIn("onStatusPause")) return
        activity?.updateFloatWindow()
    }

    override fun onBoot() {
        PopupUtils.dismiss("weight")

        if (!activity.hideFloatIfNotLoggedIn("onStatusDone")) return

        activity?.updateFloatWindow()
    }

    override fun powerOn() {
        PopupUtils.dismiss("popRun")

    }

    /**
     * Unlike the handlers around it, this skips hideFloatIfNotLoggedIn and refreshes the float
     * window directly.
     */
    override fun onFill() {
        PopupUtils.dismiss("weight")

        activity?.updateFloatWindow()
    }

    /**
     * Not an override; the post, view removal and type 6 run popup here repeat the first alarm
     * branch of onStatus, so both need the same change when that sequence is altered.
     */
    fun onStatusSleep() {

        PopupDialogs.dismissWeightPopup()

        if (!activity.hideFloatIfNotLoggedIn("onStatusSleep")) return

        EventBus.getDefault().post(MsgEvent(131088))

        if (activity!=null)
        hideBelreMexView(activity)

        PopupDialogs.showRunPopup(
            activity,
            6,
            null,
            StringResolver.getStringSafe(2131886407),
            StringResolver.getStringSafe(2131886478)
        )

    }

    /**
     * The float window is refreshed right after the lookup is started, not from
     * WeighStatusHandler's callback.
     */
    override fun queryStatus() {

        if (!activity.hideFloatIfNotLoggedIn("onStatusWeigh")) return

        DeviceManager.getInstance()
            .updateSimpleData(onStatusWeighCallback(activity))

        activity?.updateFloatWindow()
    }

    /**
     * The default behaviour runs before the check, so it happens on every call; only the
     * FourthGearDialogHandler lookup depends on the check.
     */
    override fun unlockDoor() {

        super.unlockDoor()

        if (!activity.hideFloatIfNotLoggedIn("onShowFourthGearDialog")) return

        DeviceManager.getInstance()
            .updateSimpleData(onShowFourthGearDialogCallback(activity))
    }

    /**
     * Only the check and a lookup whose answer goes to CollectDialogHandler; onTimeout and
     * drainWater follow the same shape with their own handlers.
     */
    override fun onPause2() {

        if (!activity.hideFloatIfNotLoggedIn("onCollectDialog")) return

        DeviceManager.getInstance()
            .updateSimpleData(onCollectDialogCallback(activity))

    }

    override fun onTimeout() {

        if (!activity.hideFloatIfNotLoggedIn("onDoneConfirmDialog")) return

        DeviceManager.getInstance()
            .updateSimpleData(onDoneConfirmDialogCallback(activity))

    }

    override fun drainWater() {

        if (!activity.hideFloatIfNotLoggedIn("onModifyDialog")) return

        DeviceManager.getInstance()
            .updateSimpleData(onModifyDialogCallback(activity))
    }

    override fun onReset() {

        if (!activity.hideFloatIfNotLoggedIn("onStartOp")) return

        activity?.updateFloatWindow()
    }

    /**
     * index is not passed on; QuickRecipeHandler receives only the activity.
     */
    override fun onLevel(index: Int) {

        if (!activity.hideFloatIfNotLoggedIn("onQuickRecipe")) return

        DeviceManager.getInstance()
            .updateSimpleData(onQuickRecipeCallback(activity))

    }


    /**
     * recipeId, type and language are not passed on; CloudRecipeHandler receives only the
     * activity.
     */
    override fun onReport(recipeId: Int, type: Int, language: String) {

        if (!activity.hideFloatIfNotLoggedIn("onCloudRecipe")) return

        DeviceManager.getInstance()
            .updateSimpleData(onCloudRecipeCallback(activity))

    }

    /**
     * Works in three stages: closes popups the report makes stale, branches on DeviceManager's
     * status checks, then runs the one-time dialogStatus 5 sync. The branch tests read
     * DeviceManager and DoveDispatcher state rather than it itself.
     */
    override fun onStatus(it: StatusStore) {

        if (!activity.hideFloatIfNotLoggedIn("onDeviceStatus-全包")) return

        if (it.errorCode == "00") {
            PopupUtils.dismiss("popError")
        }


        // A standby report (runStatus 1) closes the "popRun" popup before any branch runs.
        if (it.runStatus == 1){
            PopupUtils.dismiss("popRun")
        }

        // Replaces any gear stored earlier by setSpeed with the report's value.
        ViewFlags.SPECIAL_GEAR = it.specialGear


        val manager = DeviceManager.getInstance()

        // The checks run in this order and only the first match acts, so a status matching two
        // checks is handled by the earlier branch.
        if (manager.isRunningStatus()) {

            DeviceManager.getInstance().updateSimpleData(
                onDeviceStatusCallback(activity,this)
            )

        }


         else if (manager.isIdleStatus()) {

            activity?.updateFloatWindow()

        }else if (manager.isStandbyStatus()){

            // 待机状态不做处理

        } else if (manager.isAlarmStatus()){

            // 只在首次进入报警状态时提示
            val trim: Boolean = if (ViewFlags.FIRST_FLAG == 1) {
                // FIRST_FLAG already 1 means the popup has been shown for this alarm period. The
                // flag only returns to 0 in the final else branch, so reports alarm, alarm, other,
                // alarm show the popup twice.
                false
            } else {
                ViewFlags.FIRST_FLAG = 1
                true
            }

            if (trim){

                EventBus.getDefault().post(MsgEvent(131088))

                if (activity!=null)
                hideBelreMexView(activity)

                PopupDialogs.showRunPopup(
                    activity,
                    6,
                    null,
                    StringResolver.getStringSafe(2131886407),
                    StringResolver.getStringSafe(2131886478)
                )
            }


        } else {
            // Clearing FIRST_FLAG here lets the next alarm report show the popup again; running,
            // idle and standby reports leave it unchanged.
            ViewFlags.FIRST_FLAG = 0

            PopupUtils.dismiss("popRun")

            if (activity!=null)
            hideBelreMexView(activity)


        }

        // dialogStatus 为 5 时只同步一次
        val trim: Boolean = if (ViewFlags.SECOND_FLAG==1 || it.dialogStatus != 5) {
            // Example: dialogStatus 5 with SECOND_FLAG 0 sets the flag and syncs; every later
            // report gives false, since nothing in this file sets SECOND_FLAG back to 0.
            false
        } else {
            ViewFlags.SECOND_FLAG = 1
            true
        }

        if (trim)
        // This sync runs whichever status branch ran above, and it uses BaseAppActivity's own
        // callback rather than a factory from this file.
        DeviceManager.getInstance().updateSimpleData(
            BaseAppActivity.onDeviceStatusSyncCallback(activity)
        )
    }

    /**
     * onResume2, onDrain, onFinish, stopWash and startTimer only close "popRun", with no login
     * check.
     */
    override fun onResume2() {
        PopupUtils.dismiss("popRun")
    }

    override fun onDrain() {
        PopupUtils.dismiss("popRun")
    }

    override fun onFinish() {
        PopupUtils.dismiss("popRun")
    }

    /**
     * Closes both popups and removes the floating run view, all without a login check.
     */
    override fun stopHeating() {
        PopupUtils.dismiss("weight")
        PopupUtils.dismiss("popRun")

        if (activity!=null)
        hideBelreMexView(activity)
    }

    /**
     * Sends the standby status out through DoveSender before the float window refresh.
     */
    override fun onShutdown() {

        if (!activity.hideFloatIfNotLoggedIn("onMqttConnected")) return

        DoveSender.sendStandbyStatus()

        activity?.updateFloatWindow()
    }

    /**
     * No login check. WebActivity screens are closed only when deviceSn matches DeviceManager's
     * current deviceSn, so a call naming another appliance leaves them open.
     */
    override fun selectProgram(deviceSn: String) {
        ToastHelper.showToastRes(2131886748)

        if (activity!=null)
        hideBelreMexView(activity)

        EventBus.getDefault().post(MsgEvent(131088))

        if (DeviceManager.getInstance().deviceSn==deviceSn){
            ActivityStack.finishActivities(WebActivity::class.java)
        }

    }

    override fun stopWash() {
        PopupUtils.dismiss("popRun")
    }

    override fun startTimer() {

        PopupUtils.dismiss("popRun")
    }

    /**
     * Sends standby status like onShutdown, but with no login check and no float window refresh.
     */
    override fun openDoor() {
        PopupUtils.dismiss("weight")

        DoveSender.sendStandbyStatus()
    }

    /**
     * Clearing booking undoes what handleBooking stored.
     */
    override fun flushWater() {

        DeviceManager.getInstance().booking = null

        if (activity!=null)
        hideBelreMexView(activity)

    }

    /**
     * After the default behaviour, closes the "GEAR" popup.
     */
    override fun startHeating() {
        super.startHeating()
        PopupUtils.dismiss("GEAR")
    }

    // 隐藏运行中的悬浮窗
    private fun hideBelreMexView(activity: Activity) {
        LogUtil.log(Log.DEBUG, "BelreMexViewUtil", "BelreMexViewUtil\u6d6e\u7a97\u9690\u85cf")
        LogUtil.log(Log.DEBUG, "BelreMexViewUtil", "EasyFloat \u9690\u85cf")
        // Removes the FloatingView, detaches it from this activity, unregisters the lifecycle
        // callbacks and only then removes the tagged view from the content frame.
        val floatWindow = FloatingView.get()
        floatWindow.remove()
        FloatingView.get().detach(activity)
        // Removing BelreMexViewUtil from the application's lifecycle callbacks stops it receiving
        // later activity events.
        activity.application.unregisterActivityLifecycleCallbacks(BelreMexViewUtil)
        // The content view is removed from only when it is a FrameLayout; otherwise the tagged
        // view is left in place.
        val content = activity.findViewById<View>(android.R.id.content)
        if (content != null && content is FrameLayout) {
            content.removeView(content.findViewWithTag<View>(BelreMexViewUtil.tagId))
        }
    }

}

// ---- the names BaseAppMqttControl's handlers use, on what DeviceManager and BaseAppActivity hold ----
//
// Its overrides take DoveDispatcher's DoveCommandListener names: work status (function 4) 1 powerOn,
// 2 pauseWash (booked), 4 onBoot (done), 5 startWash (paused), 6 onAlarm (add ingredients), 7
// queryStatus (weighing); the dialogs as DeviceStatusHandler and page 201's types call them (1
// drainWater modify, 2 onPause2 collect, 3 onTimeout cook complete, 5 unlockDoor high speed) and
// their answers (onDrain, onFinish); cooking control 0 onReset (start); 9/13 onTime/onDelay; 167
// setSpeed; 7 onLevel (quick recipe); 8 onReport (cloud recipe); 27 off stopHeating. No event
// carries a new message or a sleep status of its own (onNewMessage, onStatusSleep).

/** Asks who operates the appliance; the handler gets true when it is the logged-in user. */
private fun DeviceManager.updateSimpleData(onComplete: (Boolean) -> Unit) = getOperatorInProgress(onComplete = onComplete)

/** The booking the appliance last reported. */
internal var DeviceManager.booking: BookingBean?
    get() = reservation
    set(value) { reservation = value }

// the work statuses (StatusStore.runStatus): cooking (3 to 6), booked (2), standby (1), asleep (8)
private fun DeviceManager.isRunningStatus() = isActiveCookStatus(false)
private fun DeviceManager.isIdleStatus() = isCookingStatus(false)
/**
 * Unlike the other three checks, this reads the latest DoveDispatcher status directly instead of
 * asking DeviceManager.
 */
private fun DeviceManager.isStandbyStatus() = com.dorverio.dove.DoveDispatcher.getInstance().status.runStatus == 1
private fun DeviceManager.isAlarmStatus() = isSleepStatus(false)

/**
 * Lets handlers call the check on the activity; the work is done by BaseAppActivity's companion
 * function with the same name.
 */
internal fun BaseAppActivity.hideFloatIfNotLoggedIn(tag: String) = BaseAppActivity.hideFloatIfNotLoggedIn(this, tag)

/**
 * Each factory builds a fresh handler for a single lookup, and updateSimpleData passes it the
 * lookup's Boolean answer.
 */
private fun onErrorCallback(error: String, activity: BaseAppActivity) = ErrorHandler(error, activity)
private fun onStatusAddIngredientsCallback(activity: BaseAppActivity) = AddIngredientsStatusHandler(activity)
private fun onStatusWeighCallback(activity: BaseAppActivity) = WeighStatusHandler(activity)
private fun onShowFourthGearDialogCallback(activity: BaseAppActivity) = FourthGearDialogHandler(activity)
private fun onCollectDialogCallback(activity: BaseAppActivity) = CollectDialogHandler(activity)
private fun onDoneConfirmDialogCallback(activity: BaseAppActivity) = DoneConfirmDialogHandler(activity)
private fun onModifyDialogCallback(activity: BaseAppActivity) = ModifyDialogHandler(activity)
private fun onQuickRecipeCallback(activity: BaseAppActivity) = QuickRecipeHandler(activity)
private fun onCloudRecipeCallback(activity: BaseAppActivity) = CloudRecipeHandler(activity)
private fun onDeviceStatusCallback(activity: BaseAppActivity, listener: DoveCommandListener) = DeviceStatusHandler(activity, listener)
