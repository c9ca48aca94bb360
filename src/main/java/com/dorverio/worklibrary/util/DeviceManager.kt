/*
 * DeviceManager keeps the app-side state of one selected kitchen device: its serial, online flag,
 * operator id and the recipe and booking data for the current run. getDevices reads the bound
 * devices from KitchenApi and picks one. It then either calls subMqttDevice, which stores the
 * serial, re-subscribes MQTT, checks the operator, clears recipe state and asks for status after
 * 500 ms, or calls unsubscribeMqtt. The status checks read runStatus and runType from the shared
 * DoveDispatcher status object. updateSimpleData and updateRecipeData fetch the recipe matching
 * status.recipeNumber and rebuild cookSteps through refreshCookSteps, and changes are announced as
 * EventBus MsgEvent codes.
 */
package com.dorverio.worklibrary.util

import android.util.Log
import com.dorverio.worklibrary.bean.MsgEvent
import app.coroutine.scope.ViewModelScope
import app.util.KvStore
import app.util.LocaleUtils
import app.util.LogUtil
import app.util.ToastHelper
import app.api.KitchenApi
import com.alibaba.fastjson.JSON
import com.jaldetra.common.bean.result
import com.jaldetra.common.http.HttpRequest
import com.jaldetra.common.http.RetrofitFactory
import com.dorverio.dove.DoveDispatcher
import com.dorverio.dove.DoveSender
import com.dorverio.dove.bean.BookingBean
import com.dorverio.dove.mqtt.MqttManager
import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.R
import com.dorverio.worklibrary.bean.CloudMenuDetailBean
import com.dorverio.worklibrary.bean.DevicesBean
import com.dorverio.worklibrary.bean.QuickBean
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DeviceManager {

    // 获取API服务实例
    private val api = RetrofitFactory.getInstance().create(KitchenApi::class.java)

    // 云菜谱信息
    var cloudRecipe: CloudMenuDetailBean? = null

    // 菜谱信息
    var simpleRecipe: QuickBean? = null

    // 预约信息
    var reservation: BookingBean? = null

    var retryCount = 0

    // 设备sn
    var deviceSn: String = LocaleUtils.getDeviceSn()

    // 设备是否在线
    var deviceOnline = false

    var deviceBusy = false

    //操作人
    var operatorId: String = KvStore.getString("userId", "") ?: ""

    // 最后一次获取操作人的时间
    private var lastOperatorCheckTime: Long = 0

    // 设备型号编码映射
    val modelCodesMap =
        mapOf(
            "K2802" to 0,
            "K2801" to 1,
            "K2901" to 2
        )

    // 云菜谱步骤信息
    var cookSteps: MutableList<CloudMenuDetailBean.MultiLanguageRelations.RrecipeDeviceParameter> =
        mutableListOf()

    // 是否是当前操作人
    fun isCurrentOperator(): Boolean {
        // Compares the cached operator id with the logged-in user id, so when both are empty the
        // result is true.
        return operatorId == (KvStore.getString("userId", "") ?: "")
    }

    /**
     * 获取当前操作人
     */
    fun getOperatorInProgress(
        scope: CoroutineScope = AppUtils.defaultScope(),
        onComplete: (Boolean) -> Unit
    ) {
        // Without a device serial there is nothing to ask the server about, so the caller gets
        // false at once.
        if (LocaleUtils.getDeviceSn().isEmpty()) {
            LogUtil.log(Log.DEBUG, "DeviceManager", "获取当前操作人id:getOperatorInProgress-sn为空 ")
            onComplete(false)
            return
        }
        //限制当前操作人查看 5秒
        if (System.currentTimeMillis() - lastOperatorCheckTime > 5000L) {
            // The timestamp is set before the request starts, so a call at t=0 goes to the
            // network, a call at t=3000 ms only compares the cached id (possibly before the first
            // reply has arrived), and a call at t=5001 ms asks the server again.
            lastOperatorCheckTime = System.currentTimeMillis()
            HttpRequest.doRequest(
                scope,
                request = {
                    val result = api.getOperatorInProgress().result()
                    if (!result.isNullOrEmpty()) {
                        // A null or empty reply keeps the previous operatorId instead of clearing
                        // it.
                        operatorId = result
                    }
                    if (!isCurrentOperator()) {
                        // Code 131074 is posted both when another user is operating and when the
                        // request fails; resetRecipeState posts the same code.
                        EventBus.getDefault().post(MsgEvent(131074))
                        onComplete(false)
                    } else {
                        onComplete(true)
                    }
                },
                error = {
                    onComplete(false)
                    EventBus.getDefault().post(MsgEvent(131074))
                })
        } else {
            onComplete(isCurrentOperator())
        }
    }

    /**
     * 取消订阅Mqtt
     */
    fun unsubscribeMqtt() {
        // Clearing deviceSn lets a later subMqttDevice with any non-empty serial pass its
        // inequality check; the two removed keys are the selection that getDevices reads back.
        LogUtil.log(Log.DEBUG, "DeviceManager", "MQTT5手动解除订阅")
        deviceSn = ""
        KvStore.remove("checkDeviceModelCode")
        KvStore.remove("checkDeviceSn")
        MqttManager.unsubscribeTopics()
        resetRecipeState()
    }

    /**
     * 运行状态为2时返回预约开始时间(秒)，否则返回烹饪时间
     */
    fun getRemainingTime(): Long {
        // With runStatus 2 the booking start time is divided by 1000, e.g. beginTime 90000 gives
        // 90; a missing reservation gives 0. Other states return cookTime unchanged.
        return if (isCookingStatus(false)) {
            (reservation?.beginTime ?: 0L) / 1000
        } else {
            DoveDispatcher.getInstance().status.cookTime
        }
    }

    /**
     * 判断当前运行状态是否为2
     * @param tips 是否显示提示
     */
    fun isCookingStatus(tips: Boolean = false): Boolean {
        // Only runStatus 2 counts here; with tips set a toast is shown before returning true.
        if (DoveDispatcher.getInstance().status.runStatus == 2) {
            if (tips) {
                ToastHelper.showToastRes(R.string.tr_float_cooking_status_tips)
            }
            return true
        }
        return false
    }

    /**
     * 判断当前是否是快捷菜谱
     */
    fun isSimpleCook(): Boolean {
        val status = DoveDispatcher.getInstance().status
        // Requires runType 1, runStatus 3 to 6 and a non-empty recipe number; isActiveCookStatus
        // is called with false so it shows no toast.
        var isSimpleCook =
            status.runType == 1 && isActiveCookStatus(false) && status.recipeNumber.isNotEmpty()
        // Every call serializes the whole status object to JSON for the log.
        LogUtil.log(
            Log.DEBUG,
            "RecipeStatus",
            "isSimpleCook=$isSimpleCook ${JSON.toJSONString(status)}"
        )
        return isSimpleCook
    }

    /**
     * 判断当前运行状态是否为3、4、5或6
     * @param tips 是否显示提示
     */
    fun isActiveCookStatus(tips: Boolean = false): Boolean {
        var cookStatus = DoveDispatcher.getInstance().status.runStatus
        // States 3, 4, 5 and 6 all count as active, so this is wider than isWorking.
        if ((3 == cookStatus || 6 == cookStatus || 4 == cookStatus || 5 == cookStatus)) {
            if (tips) {
                ToastHelper.showToastRes(R.string.tr_float_cooking_status_tips)
            }
            return true
        }
        return false
    }

    /**
     * 判断当前是否是云菜谱
     */
    fun isCloudCook(): Boolean {
        val status = DoveDispatcher.getInstance().status
        // Any runType from 2 through 5 counts as cloud, with the same active-state and
        // recipe-number checks as the simple case.
        var isCloudCook =
            (status.runType == 2 || status.runType == 3 || status.runType == 4 || status.runType == 5) && isActiveCookStatus(
                false
            ) && status.recipeNumber.isNotEmpty()
        LogUtil.log(Log.DEBUG, "RecipeStatus", "isCloudCook=$isCloudCook ${JSON.toJSONString(status)}")
        return isCloudCook
    }

    /**
     * 判断当前是否是DIY菜谱
     */
    fun isDiyCook(): Boolean {
        val status = DoveDispatcher.getInstance().status
        // Unlike the simple and cloud checks, DIY does not require a recipe number.
        var isDiyCook = status.runType == 6 && isActiveCookStatus(false)
        LogUtil.log(Log.DEBUG, "RecipeStatus", "isDiyCook=$isDiyCook ${JSON.toJSONString(status)}")
        return isDiyCook
    }

    /**
     * 判断当前是否是休眠状态
     */
    fun isSleepStatus(tips: Boolean = false): Boolean {
        val sleepStatus = DoveDispatcher.getInstance().status.runStatus
        // runStatus 8 is the sleep state; the toast only appears when tips is true.
        if (sleepStatus == 8) {
            if (tips) {
                ToastHelper.showToastRes(R.string.tr_float_sleep_status_tips)
            }
            return true
        }
        return false
    }

    /**
     * 判断当前是否是称重状态
     */
    fun isWeighStatus(tips: Boolean = false): Boolean {
        val weighStatus = DoveDispatcher.getInstance().status.runStatus
        // runStatus 7 is the weighing state.
        if (weighStatus == 7) {
            if (tips) {
                ToastHelper.showToastRes(R.string.tr_float_weigh_status_tips)
            }
            return true
        }
        return false
    }

    /**
     * 设备是否在烹饪状态
     */
    fun isWorking(): Boolean {
        val cookStatus = DoveDispatcher.getInstance().status.runStatus
        // Only runStatus 3 counts: with runStatus 5, isActiveCookStatus returns true but this
        // returns false.
        return cookStatus == 3
    }

    /**
     * 重置菜谱状态
     */
    fun resetRecipeState() {
        // The dispatcher's statusSeq and status are reset before the local caches, so the status
        // checks return false until a new status arrives.
        DoveDispatcher.getInstance().statusSeq = 0
        DoveDispatcher.getInstance().status.reset()

        cloudRecipe = null
        simpleRecipe = null
        reservation = null
        cookSteps.clear()
        EventBus.getDefault().post(MsgEvent(131074))
    }

    /**
     * 获取设备实时状态信息
     */
    fun getStatusInfo(): String {
        return DoveDispatcher.getInstance().status.toString()
    }

    /**
     * 获取运行状态文本
     */
    fun getRunName(): String {
        return DoveDispatcher.getInstance().status.runName
    }

    /**
     * 处理设备信息
     */
    fun updateDeviceFlags(devices: List<DevicesBean>?) {
        // Both flags are cleared first so they reflect only the current list; a null or empty list
        // leaves both false.
        KvStore.putBoolean("k28Device", false)
        KvStore.putBoolean("k29Device", false)
        devices?.forEach { device ->
            // 更新K29设备标记
            device.modleCode?.takeIf { it.contains("k29", true) }?.let {
                KvStore.putBoolean("k29Device", true)
            }

            // 更新K28设备标记
            device.modleCode?.takeIf { it.contains("k28", true) }?.let {
                KvStore.putBoolean("k28Device", true)
            }
        }
    }

    /**
     * 查询设备是否绑定
     */
    fun getDevices(scope: CoroutineScope) {
        // No error handler is passed, so a failed request changes no state.
        HttpRequest.doRequest(
            scope,
            request = {
                val devices = api.getDeviceBaseInfo().result() ?: emptyList()
                updateDeviceFlags(devices)

                val currentSysSn = KvStore.getString("checkDeviceSn", "") ?: ""
                LogUtil.log(Log.DEBUG, "getDevices", "sn=$currentSysSn  ")

                var newSn = ""
                var newModelCode = ""

                for (device in devices) {
                    // newSn comes from the first device with a non-empty serial, and deviceOnline
                    // is taken from that device.
                    if (newSn.isEmpty()) {
                        // 如果新的 SN 为空, 先赋值第一个有 SN 的设备的 SN 和 modelCode
                        if (device.sn.isNullOrEmpty()) {
                            continue
                        }
                        newSn = device.sn
                        newModelCode = device.modleCode
                        deviceOnline = device.isOnline == 1
                    }

                    // If the stored serial is still in the list, only its online flag is updated
                    // and the request lambda returns, skipping the subscription change and events.
                    // With stored "B" and list [A, B], the subscription stays on B; with stored
                    // "C", 131089 is posted, A is subscribed and 131090 follows.
                    if (currentSysSn.isNotEmpty() && device.sn == currentSysSn) {
                        // 当前设备仍在列表中, 只更新在线状态
                        deviceOnline = device.isOnline == 1
                        return@doRequest
                    }
                }

                if (currentSysSn.isNotEmpty()) {
                    // 已选设备不在列表中
                    EventBus.getDefault().post(MsgEvent(131089))
                }

                if (newSn.isNotEmpty()) {
                    // 当有新的 SN 时, 更新 MQTT 订阅
                    KvStore.putString("checkDeviceModelCode", newModelCode)
                    // subMqttDevice does nothing when deviceSn already equals newSn, so repeated
                    // polling with the same first device does not re-subscribe.
                    subMqttDevice(newSn)
                } else {
                    // No device with a serial means the selection, MQTT topics and recipe state
                    // are all cleared.
                    unsubscribeMqtt()
                }

                if (currentSysSn != newSn) {
                    // Also fires when the stored serial was empty and a device was found, since ""
                    // differs from newSn.
                    EventBus.getDefault().post(MsgEvent(131090))
                }
            }
        )
    }

    /**
     * Clears stored login data, then unsubscribes, which also drops the selected device and recipe
     * state.
     */
    fun logout() {
        LogUtil.log(Log.DEBUG, "DeviceManager", "退出登录")
        // 清除用户登录信息
        KvStore.remove("token")
        KvStore.remove("tokenType")
        KvStore.remove("refreshToken")
        KvStore.remove("userId")
        KvStore.remove("userName")
        KvStore.remove("expiresTime")
        KvStore.remove("user_info")

        unsubscribeMqtt()
    }

    /**
     * 更新快捷菜谱
     */
    fun updateSimpleData(scope: CoroutineScope, onComplete: () -> Unit) {
        // Nothing is fetched while a DIY run is active.
        if (isDiyCook()) {
            return
        }

        val status = DoveDispatcher.getInstance().status
        //判断菜谱是否一致
        if (simpleRecipe?.number == status.recipeNumber) {
            onComplete()
            return
        }

        //请求最新菜谱并更新到内存
        HttpRequest.doRequest(
            scope,
            request = {
                val quickInfo = api.getSimpleRecipeDetail(
                    status.recipeNumber,
                    LocaleUtils.getSystemLanguage(),
                    LocaleUtils.getDeviceSn()
                ).result()
                simpleRecipe = quickInfo
                refreshCookSteps(true)
                EventBus.getDefault().post(MsgEvent(131079))
                onComplete()
            },
            error = {
                onComplete()
            }
        )
    }

    /**
     * 更新云菜谱步骤信息
     */
    private fun refreshCookSteps(isQuickCook: Boolean) {
        // For a simple recipe, one step parameter is built whose stepDesc is the recipe intro,
        // with one CookStepsDTO per step that has runParameters. For example, three steps with one
        // null runParameters give a list of one entry holding two cook steps.
        if (isQuickCook) {
            cookSteps.clear()

            cookSteps.addAll(
                try {
                    val list = mutableListOf<CloudMenuDetailBean.MultiLanguageRelations.RrecipeDeviceParameter>()
                    // 获取参数步骤列表
                    val parameters = simpleRecipe?.simpleRecipeStepParameters
                    if (parameters != null && parameters.size > 0) {
                        val parameter = CloudMenuDetailBean.MultiLanguageRelations.RrecipeDeviceParameter().apply {
                            stepDesc = simpleRecipe!!.recipeIntroduce
                            // Inside apply, cookSteps resolves to the new parameter's own list,
                            // not the manager's field.
                            cookSteps = mutableListOf()
                        }

                        // 遍历参数并添加到 cookSteps
                        for (p in simpleRecipe!!.simpleRecipeStepParameters) {
                            p.runParameters?.let { runParameters ->
                                parameter.cookSteps?.add(CloudMenuDetailBean.MultiLanguageRelations.RrecipeDeviceParameter.CookStepsDTO().apply {
                                    time = runParameters.time
                                    power = runParameters.power
                                    speed = runParameters.speed
                                    temperature = runParameters.temperature
                                })
                            }
                        }

                        // 将 parameter 添加到列表中
                        list.add(parameter)
                    }
                    list
                } catch (e: Exception) {
                    // Any exception leaves cookSteps empty, because it was cleared above.
                    mutableListOf()
                }
            )
        } else {
            // A null cloudRecipe leaves cookSteps untouched. kitRecipeType 2 or 3 copies
            // recipeDeviceParameters directly; other types take the first multiLanguageRelations
            // entry.
            cloudRecipe?.also {
                cookSteps.clear()
                try {
                    if (it.kitRecipeType == 2 || it.kitRecipeType == 3) {
                        it.recipeDeviceParameters?.let { cookSteps.addAll(it) }
                    } else {
                        if ((it.multiLanguageRelations?.size ?: 0) > 0) {
                            // 如果relations数组大于0,默认取第一个对象的recipeDeviceParameterDtos
                            cookSteps.addAll(it.multiLanguageRelations!![0].recipeDeviceParameterDtos)
                        }
                    }
                } catch (e: Exception) {
                    // On failure cookSteps keeps whatever was added before the exception.
                    LogUtil.log(Log.DEBUG, "云菜谱步骤数据转换失败", e.toString())
                }
            }
        }
    }

    /**
     * 更新菜谱详情
     */
    fun updateRecipeData(scope: CoroutineScope, onComplete: () -> Unit) {
        // Unlike updateSimpleData, the request uses the recipe type mapped by mapRunType and the
        // language reported in the device status rather than the system locale and serial.
        if (isDiyCook()) {
            return
        }
        val status = DoveDispatcher.getInstance().status
        //判断菜谱是否一致
        if (cloudRecipe?.number == status.recipeNumber) {
            onComplete()
            return
        }

        //请求最新菜谱并更新到内存
        HttpRequest.doRequest(
            scope,
            request = {
                val recipeInfo = api.recipeCloudDetail(
                    recipeNumber = status.recipeNumber,
                    recipeType = DoveDispatcher.getInstance().mapRunType(status.recipeType),
                    language = status.language
                ).result()
                cloudRecipe = recipeInfo
                refreshCookSteps(false)
                EventBus.getDefault().post(MsgEvent(131079))
                onComplete()
            },
            error = {
                onComplete()
            }
        )
    }

    companion object {

        /**
         * Created once, on first access from any of the three accessors, under a lock.
         */
        val INSTANCE: DeviceManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DeviceManager()
        }

        /** The same instance under the names the callers use. */
        @get:JvmName("instanceOf")
        val instance: DeviceManager get() = INSTANCE

        /**
         * INSTANCE, instanceOf and getInstance all return this same object.
         */
        @JvmStatic
        fun getInstance(): DeviceManager = INSTANCE
    }

    /**
     * 订阅设备
     */
    @Synchronized
    fun subMqttDevice(sn: String) {
        // Synchronized on the instance, so concurrent calls from getDevices and elsewhere run one
        // at a time; a serial equal to deviceSn is a no-op.
        LogUtil.log(Log.DEBUG, "DeviceManager", "MQTT5手动订阅")
        //如果设备号相同，就不在去订阅新的
        if (deviceSn != sn) {
            // The order is: store the serial, re-subscribe MQTT, start an operator check whose
            // result is ignored, clear recipe state, then request fresh status.
            deviceSn = sn
            KvStore.putString("checkDeviceSn", sn)
            MqttManager.reSubTopicByApp(deviceSn)
            getOperatorInProgress(onComplete = {
            })
            resetRecipeState()
            // 延迟500ms后重新请求设备状态
            ViewModelScope(Dispatchers.Main, "", null).launch(Dispatchers.IO) {
                // The status request is sent 500 ms after the subscription change, on the IO
                // dispatcher.
                delay(500)
                LogUtil.log(
                    Log.DEBUG,
                    "WantStatus",
                    this@DeviceManager.javaClass.simpleName + "-reset"
                )
                DoveSender.sendWantStatus()
            }

        }
    }
}
