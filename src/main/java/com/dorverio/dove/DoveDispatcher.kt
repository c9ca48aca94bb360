/*
 * Receives DoveMsg messages, switches on their numeric what code, updates a shared StatusStore and
 * forwards each event to every registered DoveCommandListener. dispatchDove launches each message
 * on MainScope, and the private handle methods parse msg, either as a number or as a JSON string
 * through fastjson. They then write the fields they own into status and call one listener method
 * per listener. Most handlers that change device state increment statusSeq. Code 161 compares a
 * sender's sequence with statusSeq and asks DoveSender for full status when they differ, while
 * code 160 replaces both status and statusSeq with a received snapshot.
 */
package com.dorverio.dove

import android.util.ArrayMap
import android.util.Log
import app.util.LogUtil
import app.dove.command.DoveCommandListener
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dorverio.dove.bean.BookingBean
import com.dorverio.dove.bean.CloudBean
import com.dorverio.dove.bean.DoveMsg
import com.dorverio.dove.bean.StatusStore
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class DoveDispatcher {
    /**
     * Running change counter: handlers bump it once per message that alters device state, code 161
     * compares it with a sender's value, and code 160 overwrites it from a received snapshot.
     */
    var statusSeq = 0
    /**
     * MainScope uses the Android main dispatcher, so each launched message is handled on the main
     * thread in the order it was launched.
     */
    private val scope = MainScope()
    /**
     * Keyed by the listener's runtime class name, so at most one instance per class is registered
     * at a time.
     */
    private val listeners = ArrayMap<String, DoveCommandListener>()
    /**
     * Handlers mutate this object's fields in place, but code 160 swaps in a new object, so a
     * reference taken before a 160 message no longer reflects later updates.
     */
    var status: StatusStore = StatusStore()

    /**
     * 按消息类型分发给所有已注册的监听器
     */

    @Synchronized
    fun dispatchDove(dove: DoveMsg) {
        // @Synchronized only covers the launch call; the body runs later on the main thread, and
        // an exception from a handler lands in the catch below, ending delivery of that message to
        // the remaining listeners unless the handler catches per listener.
        scope.launch {
            val listeners = listeners.values
            // With no listeners the whole message is dropped: no status field, no statusSeq change
            // and, for code 31, no DoveSender call happens.
            if (listeners.isEmpty()) return@launch
            try {
                // Codes not listed here are ignored without logging.
                when (dove.what) {
                    1281 -> {
                        listeners.forEach {
                            it.onShutdown()
                        }

                    }

                    1282 -> {
                        listeners.forEach { listener ->
                            listener.onIdle()
                        }
                    }

                    //更新当前时间
                    9 -> {
                        // Elapsed-time updates bump statusSeq and store cookTime before notifying;
                        // code 13 below writes the same field.
                        ++statusSeq
                        // Parsed through Float to accept decimal text, so "12.7" becomes 12; a
                        // null msg turns into the text "null" and throws, which the catch below
                        // logs.
                        val time = dove.msg.toString().toFloat().toLong()
                        status.cookTime = time
                        listeners.forEach { listener ->
                            listener.onTime(time)
                        }
                    }
                    //更新当前时间
                    13 -> {
                        // Same parsing as code 9, but a delay update does not increment statusSeq.
                        val time = dove.msg.toString().toFloat().toLong()
                        status.cookTime = time
                        listeners.forEach { listener ->
                            listener.onDelay(time)
                        }
                    }
                    //更新当前速度
                    11 -> {
                        ++statusSeq
                        // Speed is passed on as raw text; only a null msg falls back to "0".
                        val speed = dove.msg?.toString() ?: "0"
                        status.speed = speed
                        listeners.forEach { listener ->
                            listener.onMessage(speed)
                        }
                    }

                    10 -> handleTemperature(this@DoveDispatcher, dove)

                    12 -> handleFirepower(this@DoveDispatcher, dove)
                    //一键快捷操作，选择菜单id -> recipeId
                    7 -> handleRecipeNumber(this@DoveDispatcher, dove)
                    //一键快捷操作，选择菜单id -> recipeId
                    8 -> handleCloudRecipe(this@DoveDispatcher, dove)

                    14 -> {
                        // Real-time temperature is stored without incrementing statusSeq; "85.6"
                        // truncates to 85.
                        val readTimeTemp = dove.msg.toString().toFloat().toInt()
                        status.realTimeTemp = readTimeTemp
                        listeners.forEach { listener ->
                            listener.setTemperature(readTimeTemp)
                        }
                    }
                    262 -> handleError(this@DoveDispatcher, dove)
                    18 -> handleCurrProcess(this@DoveDispatcher, dove)
                    20 -> {
                        ++statusSeq
                        listeners.forEach { listener ->
                            listener.flushWater()
                        }
                    }

                    2 -> handleCookingControl(this@DoveDispatcher, dove)
                    23 -> {
                        listeners.forEach { listener ->
                            listener.onWarning(dove.msg.toString())
                        }
                    }
                    264 -> {
                        listeners.forEach { listener ->
                            listener.onSelect(dove.msg.toString())
                        }
                    }
                    15 -> handleSimpleStep(this@DoveDispatcher, dove)
                    3 -> handleCookStep(this@DoveDispatcher, dove)
                    160 -> handleStatus(this@DoveDispatcher, dove)
                    29 -> handleStepControl(this@DoveDispatcher, dove)
                    30 -> handleStepStatus(this@DoveDispatcher, dove)
                    17 -> handleBooking(this@DoveDispatcher, dove)
                    19 -> handleDeviceUser(this@DoveDispatcher, dove)
                    // Sends all status out through DoveSender and touches neither status nor
                    // listeners.
                    31 -> DoveSender.sendAllStatus()
                    161 -> handleStatusSeq(this@DoveDispatcher, dove)
                    28 -> handleTurbo(this@DoveDispatcher, dove)
                    27 -> handleWeigh(this@DoveDispatcher, dove)
                    168 -> handleLockScreen(this@DoveDispatcher, dove)
                    167 -> handleSpecialGear(this@DoveDispatcher, dove)
                    21 -> handlePage(this@DoveDispatcher, dove)
                    4 -> handleWorkStatus(this@DoveDispatcher, dove)
                    169 -> handleUserLevel(this@DoveDispatcher, dove)

                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.log(Log.ERROR, "Dove", "dispatchDove error ${e.message}")
            }
        }
    }



    /* 注册监听 */
    fun registerListener(listener: DoveCommandListener) {
        // Re-registering any instance of the same class replaces the earlier one, since
        // remove-then-put keeps only the newest under that name.
        val key = listener::class.java.name

        if (key.isEmpty()) {
            throw NullPointerException("register null $key")
        }
        try {
            listeners.remove(key)
            listeners[key] = listener
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.log(Log.DEBUG, "DoveDispatcher", "register error ${e.message}")
        }
    }

    /* 移除监听器 */
    fun unregisterListener(listener: DoveCommandListener) {
        try {
            // Removal is by class name, so it drops whichever instance of that class is
            // registered, not necessarily this one.
            listeners.remove(listener::class.java.name)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.log(Log.DEBUG, "DoveDispatcher", "unregister error ${e.message}")
        }
    }


    private fun handleSimpleStep(dispatcher: DoveDispatcher, dove: DoveMsg) {
        ++dispatcher.statusSeq

        // Keys are optional: absent speed gives "0", absent firepower or temperature give 0, and
        // absent duration gives null so cookTime keeps its previous value.
        val simpleStep = JSON.parseObject(dove.msg.toString())
        val speed = if (simpleStep.containsKey("speed")) simpleStep.getString("speed") ?: "0" else "0"
        val time = if (simpleStep.containsKey("duration")) simpleStep.getLong("duration") else null
        val firepower = if (simpleStep.containsKey("firepower")) simpleStep.getIntValue("firepower") else 0
        val temperature = if (simpleStep.containsKey("temperature")) simpleStep.getIntValue("temperature") else 0

        LogUtil.log(Log.DEBUG, "Dove", "handleSimpleStep ${simpleStep.toJSONString()}")


        dispatcher.apply {
            status.speed = speed
            status.temperature = temperature
            status.firepower = firepower
            time?.let {
                status.cookTime = it
            }
        }

        // All four values go to bookSeat, including the null time when duration was absent.
        dispatcher.listeners.values.forEach { listener ->
            listener.bookSeat(speed, time, firepower, temperature)
        }
    }

    private fun handleCookStep(dispatcher: DoveDispatcher, dove: DoveMsg) {
        ++dispatcher.statusSeq
        dispatcher.listeners.values.forEach { listener ->
            LogUtil.log(Log.DEBUG, "Dove", "handleCookControl data ${dove.msg}")
            // Parsed inside the loop, once per listener; "2.0" becomes 2, values other than 1 and
            // 2 call nothing, and a non-numeric msg throws on the first listener so none is
            // called.
            val what = dove.msg.toString().toDouble().toInt()
            when (what) {
                1 -> {
                    LogUtil.log(Log.DEBUG, "Dove", "handleCookControl COOKING_SKIP_STEP")
                    listener.onStart()
                }

                2 -> {
                    LogUtil.log(Log.DEBUG, "Dove", "handleCookControl COOKING_CONFIRM_STEP")
                    listener.onClean()
                }

            }
        }
    }

    private fun handleCurrProcess(dispatcher: DoveDispatcher, dove: DoveMsg) {
        ++dispatcher.statusSeq
        // Each field defaults when its key is absent, and only a present curStepNo updates
        // status.currStep, yet listeners always get the defaulted values; {"curStepNo":3} sends
        // (null, 0, 3, 0).
        val processObj = JSON.parseObject(dove.msg.toString())
        LogUtil.log(Log.DEBUG, "Dove", "handleCurrProcess ${processObj.toJSONString()}")
        var recipeId: String? = null
        var recipeType = 0
        var curStep = 0
        var currProcess = 0
        if (processObj.containsKey("curCookbookId")) {
            recipeId = processObj.getString("curCookbookId")
        }
        if (processObj.containsKey("curCookbookType")) {
            recipeType = processObj.getIntValue("curCookbookType")
        }
        if (processObj.containsKey("curStepNo")) {
            curStep = processObj.getIntValue("curStepNo")
            dispatcher.status.currStep = curStep
        }
        if (processObj.containsKey("curProcessNo")) {
            currProcess = processObj.getIntValue("curProcessNo")
        }
        dispatcher.listeners.values.forEach { listener ->
            listener.sendSchedule(recipeId, recipeType, curStep, currProcess)
        }
    }


    private fun handleError(dispatcher: DoveDispatcher, dove: DoveMsg) {
        ++dispatcher.statusSeq
        // The error code is kept as the raw message text.
        dispatcher.status.errorCode = dove.msg.toString()
        LogUtil.log(Log.DEBUG, "handleError", "error ${dispatcher.status.errorCode}")
        dispatcher.listeners.values.forEach { listener ->
            LogUtil.log(Log.DEBUG, "handleError", "error ${dispatcher.status.errorCode} ${listener::class.java.name}")
            listener.onError(dove.msg.toString())
        }
    }


    private fun handleBooking(dispatcher: DoveDispatcher, dove: DoveMsg) {
        ++statusSeq
        dispatcher.listeners.values.forEach { listener ->
            val booking = JSON.parseObject(dove.msg.toString(), BookingBean::class.java)
            listener.handleBooking(booking)
        }
    }

    /**
     * No statusSeq increment or status change here; type 1 needs deviceSn, type 2 needs userId,
     * and any other type or a missing key calls nothing.
     */
    private fun handleDeviceUser(dispatcher: DoveDispatcher, dove: DoveMsg) {
        dispatcher.listeners.values.forEach { listener ->
            val json = JSON.parseObject(dove.msg.toString())
            if (json.containsKey("type")) {
                LogUtil.log(Log.DEBUG, "Dove", "11111")
                val type = json.getIntValue("type")
                if (type == 1) {
                    if (json.containsKey("deviceSn")) {
                        val deviceSn = json.getString("deviceSn")
                        listener.selectProgram(deviceSn)
                    }
                } else if (type == 2) {
                    if (json.containsKey("userId")) {
                        val userId = json.getString("userId")
                        listener.onNotify(userId)
                    }
                }
            }
        }
    }

    private fun handlePage(dispatcher: DoveDispatcher, dove: DoveMsg) {
        // statusSeq rises even when the JSON has no faceId and nothing else happens.
        ++statusSeq
        LogUtil.log(Log.DEBUG, "SyncPage", "receive ${dove.msg}")
        val json = JSON.parseObject(dove.msg.toString())
        if (json.containsKey("faceId")) {
            dispatcher.listeners.values.forEach { listener ->
                try {
                    LogUtil.log(Log.DEBUG, "Dove", "handlePage $dove ${listener::class.java.name}")
                    val faceId = json.getIntValue("faceId")
                    // pageStatus is stored for every faceId, including ones the when below
                    // ignores; faceIds 2, 3 and 4 also set runType to 2, 1 and 6.
                    dispatcher.status.pageStatus = faceId
                    when (faceId) {
                        1 -> {
                            listener.onPower()
                        }

                        2 -> {
                            dispatcher.status.runType = 2
                            listener.cancelBooking()
                        }

                        3 -> {
                            dispatcher.status.runType = 1
                            listener.cancelBooking()
                        }

                        4 -> {
                            dispatcher.status.runType = 6
                            listener.resetDevice()
                        }

                        201 -> { //cook
                            dispatcher.handleTypedOperation(json, listener)
                        }

                        202 -> {//recipe id
                            dispatcher.handleRecipeSelect(json, listener)
                        }

                        203 -> {
                            listener.onReady()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }


    }

    private fun handleWorkStatus(dispatcher: DoveDispatcher, dove: DoveMsg) {
        ++statusSeq
        // A null msg gives 0, which matches no branch below and is logged once per listener,
        // though runStatus is still set to 0.
        val code = dove.msg?.toString()?.toFloat()?.toInt() ?: 0

        if (code == 1 || code == 4) {
            // Codes 1 and 4 clear the stored status. reset() comes first here, as in
            // COOKING_RESET, so that runStatus survives it.
            dispatcher.status.reset()
        }
        // runStatus takes the code as received, unknown values included; "4.0" resets status, sets
        // runStatus to 4 and calls onBoot.
        dispatcher.status.runStatus = code
        LogUtil.log(Log.DEBUG, "Dove", "handleControl handleWorkStatus $code")
        dispatcher.listeners.values.forEach { listener ->
            when (code) {
                1 -> {
                    listener.powerOn()
                }

                2 -> {
                    listener.pauseWash()
                }

                3 -> {
                    listener.resetCounter()
                }

                4 -> {
                    listener.onBoot()
                }

                5 -> {
                    listener.startWash()
                }

                6 -> {
                    listener.onAlarm()
                }

                7 -> {
                    listener.queryStatus()
                }

                8 -> {
                    listener.openDoor()
                }

                10 -> {
                    listener.closeDoor()
                }

                else -> {
                    LogUtil.log(Log.ERROR, "handleWorkStatus", "unknown status $code")
                }
            }
        }
    }

    /**
     * Forwards the level to onProgress without touching status or statusSeq.
     */
    private fun handleUserLevel(dispatcher: DoveDispatcher, dove: DoveMsg) {
        LogUtil.log(Log.ERROR, "RecipeStatus", "Dove handleUserLevel  ${dove.msg}")
        val current = dove.msg?.toString()?.toFloat()?.toInt() ?: 0
        dispatcher.listeners.values.forEach { listener ->
            listener.onProgress(current)
        }
    }

    private fun handleStatus(dispatcher: DoveDispatcher, dove: DoveMsg) {
        LogUtil.log(Log.ERROR, "RecipeStatus", "Dove handleControl  ${dove.msg}")
        dispatcher.listeners.values.forEach { listener ->
            val statusBean = JSON.parseObject(dove.msg.toString(), StatusStore::class.java)
            dispatcher.statusSeq = statusBean.statusSeq
            dispatcher.status = statusBean
            listener.onStatus(statusBean)
        }
    }

    private fun handleStatusSeq(dispatcher: DoveDispatcher, dove: DoveMsg) {
        // A null msg compares as 0; with a local statusSeq of 5, an incoming 7 triggers a status
        // request while an incoming 5 does nothing, and the local counter is not changed here.
        val sourceStatusSeq = dove.msg?.toString()?.toFloat()?.toInt() ?: 0
        LogUtil.log(Log.ERROR, "Dove", "handleStatusSeq status $sourceStatusSeq")
        if (sourceStatusSeq != statusSeq) {
            LogUtil.log(Log.DEBUG, "WantStatus", "handleStatusSeq")
            DoveSender.sendWantStatus()
        }
    }

    private fun handleStepControl(dispatcher: DoveDispatcher, dove: DoveMsg) {
        ++dispatcher.statusSeq
        val stepCtrlData = JSON.parseObject(dove.msg.toString())
        LogUtil.log(Log.DEBUG, "Dove", "handleStepControl ${stepCtrlData.toJSONString()}")
        var skipType = "0" //0-切换到步骤,1-跳过步骤,2-取消跳过步骤
        // Any type other than "1" or "2", including a missing one, falls through to onMode.
        if (stepCtrlData.containsKey("type")) {
            skipType = stepCtrlData.getString("type")
        } else {
            LogUtil.log(Log.DEBUG, "Dove", "handleStepControl error no type")
        }
        var toStep = "0" //设备将要执行的步骤
        if (stepCtrlData.containsKey("stepDest")) {
            toStep = stepCtrlData.getString("stepDest") //设备将要执行的步骤
        }
        var fromStep = "0" //设备正在执行的步骤
        if (stepCtrlData.containsKey("stepSrc")) {
            fromStep = stepCtrlData.getString("stepSrc") //设备正在执行的步骤
        }

        // Step values must be integer text; a non-numeric one throws here after statusSeq has
        // risen. Type "1" with stepSrc "2" and stepDest "3" sets currStep 3, adds 2 to skipList
        // once, and calls onRange(2, 3).
        dispatcher.status.currStep = toStep.toInt()
        dispatcher.status.currStepStatus = 1

        if (skipType == "1") {
            if (!dispatcher.status.skipList.contains(fromStep.toInt())) {
                dispatcher.status.skipList.add(fromStep.toInt())
            }
            dispatcher.listeners.values.forEach { listener ->
                listener.onRange(fromStep.toInt(), toStep.toInt())
            }
        } else if (skipType == "2") {
            // Type 2 removes the destination step from skipList, not the source step.
            dispatcher.status.skipList.remove(toStep.toInt())
            dispatcher.listeners.values.forEach { listener ->
                listener.onPair(fromStep.toInt(), toStep.toInt())
            }
        } else {
            dispatcher.listeners.values.forEach { listener ->
                listener.onMode(fromStep.toInt(), toStep.toInt())
            }
        }
    }

    private fun handleStepStatus(dispatcher: DoveDispatcher, dove: DoveMsg) {
        ++dispatcher.statusSeq
        // Step status 1 and 3 both force runStatus to 5, status 2 leaves it, and any other value
        // is still stored in currStepStatus before being logged.
        val stepStatus = dove.msg?.toString()?.toFloat()?.toInt() ?: 0
        dispatcher.status.currStepStatus = stepStatus
        if (stepStatus == 1) {
            LogUtil.log(Log.DEBUG, "StepControl", "handleControl handleStepStatus STEP_STATUS_READY")
            dispatcher.status.runStatus = 5
            dispatcher.listeners.values.forEach { listener ->
                listener.onRinse()
            }
        } else if (stepStatus == 2) {
            LogUtil.log(Log.DEBUG, "StepControl", "handleControl handleStepStatus STEP_STATUS_RUNNING")
            dispatcher.listeners.values.forEach { listener ->
                listener.onDoorClosed()
            }
        } else if (stepStatus == 3) {
            LogUtil.log(Log.DEBUG, "StepControl", "handleControl handleStepStatus STEP_STATUS_DONE")
            dispatcher.status.runStatus = 5
            dispatcher.listeners.values.forEach { listener ->
                listener.onCool()
            }
        } else {
            LogUtil.log(Log.ERROR, "handleStepStatus", "unknown status $stepStatus")
        }
    }

    private fun handleTurbo(dispatcher: DoveDispatcher, dove: DoveMsg) {
        ++dispatcher.statusSeq
        //0为关 1为开
        val turbo = dove.msg?.toString()?.toFloat()?.toInt() ?: 0
        // Only 1 counts as on; 0, a null msg or any other number take the off path, which also
        // requests full status from DoveSender.
        dispatcher.status.isTurbo = turbo == 1 //0为关 1为开
        LogUtil.log(Log.DEBUG, "Dove", "handleTurbo ${JSON.toJSONString(dove)}")
        if (turbo == 1) { //0为关 1为开
            dispatcher.listeners.values.forEach { listener ->
                listener.onDoorOpen()
            }
        } else {
            LogUtil.log(Log.DEBUG, "WantStatus", "handleTurbo")
            DoveSender.sendWantStatus()
            dispatcher.listeners.values.forEach { listener ->
                listener.powerOff()
            }
        }
    }

    private fun handleWeigh(dispatcher: DoveDispatcher, dove: DoveMsg) {
        ++statusSeq
        // The value is only forwarded and nothing is written to status: 1 calls onCancel, any
        // other value stopHeating.
        val weigh = dove.msg?.toString()?.toFloat()?.toInt() ?: 0
        //0为关 1为开
        LogUtil.log(Log.DEBUG, "Dove", "handleWeigh：" + (weigh == 1))
        if (weigh == 1) {//0为关 1为开
            dispatcher.listeners.values.forEach { listener ->
                listener.onCancel()
            }
        } else {
            dispatcher.listeners.values.forEach { listener ->
                listener.stopHeating()
            }
        }
    }

    private fun handleSpecialGear(dispatcher: DoveDispatcher, dove: DoveMsg) {
        ++dispatcher.statusSeq
        // Stored in status.specialGear and forwarded to setSpeed; a null msg gives 0.
        val specialGear = dove.msg?.toString()?.toFloat()?.toInt() ?: 0
        dispatcher.status.specialGear = specialGear
        LogUtil.log(Log.DEBUG, "Dove", "handleSpecialGear：$specialGear")
        dispatcher.listeners.values.forEach { listener ->
            listener.setSpeed(specialGear)
        }
    }

    private fun handleLockScreen(dispatcher: DoveDispatcher, dove: DoveMsg) {
        //锁屏状态	0为关 1为开
        ++statusSeq
        // Only 1 locks; every other value, including a null msg read as 0, calls onSync.
        val lockScreen = dove.msg?.toString()?.toFloat()?.toInt() ?: 0
        dispatcher.status.isLockScreen = lockScreen == 1
        LogUtil.log(Log.DEBUG, "Dove", "handleLockScreen ${JSON.toJSONString(dove)}")
        if (lockScreen == 1) {//0为关 1为开
            dispatcher.listeners.values.forEach { listener ->
                listener.onLock()
            }
        } else {
            dispatcher.listeners.values.forEach { listener ->
                listener.onSync()
            }

        }
    }

    private fun handleFirepower(dispatcher: DoveDispatcher, dove: DoveMsg) {
        ++statusSeq
        // Same parsing as the other single-value handlers: "3.9" becomes 3 and a null msg becomes
        // 0.
        val firepower = dove.msg?.toString()?.toFloat()?.toInt() ?: 0
        dispatcher.status.firepower = firepower
        dispatcher.listeners.values.forEach { listener ->
            listener.setLevel(firepower)
        }
    }

    private fun handleTemperature(dispatcher: DoveDispatcher, dove: DoveMsg) {
        ++statusSeq
        // Stored as status.temperature, whereas code 14 writes realTimeTemp, and passed to
        // onCount.
        val temperature = dove.msg?.toString()?.toFloat()?.toInt() ?: 0
        dispatcher.status.temperature = temperature
        dispatcher.listeners.values.forEach { listener ->
            listener.onCount(temperature)
        }
    }

    private fun handleRecipeNumber(dispatcher: DoveDispatcher, dove: DoveMsg) {
        ++statusSeq
        dispatcher.listeners.values.forEach { listener ->
            try {
                // Parsed per listener inside its own try, so a bad value is logged once per
                // listener; ids of 0 or below are ignored, and a positive id sets recipeNumber,
                // recipeType 1 and runType 1.
                val recipeId = dove.msg.toString().toFloat().toInt()
                if (recipeId > 0) {
                    listener.onLevel(recipeId)
                    dispatcher.status.recipeNumber = recipeId.toString()
                    dispatcher.status.recipeType = 1
                    dispatcher.status.runType = 1
                }
            } catch (e: Exception) {
                LogUtil.log(Log.ERROR, "handleQuickRecipe", "RecMsg " + e.message)
            }
        }
    }

    private fun handleCloudRecipe(dispatcher: DoveDispatcher, dove: DoveMsg) {
        ++dispatcher.statusSeq
        try {
            // CookbookId, language and CookbookType must all be non-empty, else nothing happens;
            // status keeps the raw type while listeners get the mapped one, so CookbookType "2"
            // stores 2 but onReport receives mapRunType(2), which is 1.
            val data = JSON.parseObject(dove.msg.toString(), CloudBean::class.java)
            if (!data.CookbookId.isNullOrEmpty()) {
                if (!data.language.isNullOrEmpty() && !data.CookbookType.isNullOrEmpty()) {
                    dispatcher.status.recipeNumber = data.CookbookId ?: ""
                    dispatcher.status.recipeType = data.CookbookType!!.toInt()
                    dispatcher.status.runType = data.CookbookType!!.toInt()
                    dispatcher.status.language = data.language ?: ""
                    // CookbookId must parse as an integer here; status is already updated when a
                    // non-numeric id throws and is logged.
                    dispatcher.listeners.values.forEach { listener ->
                        listener.onReport(
                            data.CookbookId!!.toInt(),
                            dispatcher.mapRunType(data.CookbookType!!.toInt()),
                            data.language ?: ""
                        )
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.log(Log.ERROR, "handleQuickRecipe", "RecMsg " + e.message)
        }
    }

    /**
     * Rotates types one to four (1 to 4, 2 to 1, 3 to 2, 4 to 3), keeps 5, and returns any other
     * value unchanged, so 7 stays 7.
     */
    fun mapRunType(runType: Int): Int {
        return when (runType) {
            1 -> 4
            2 -> 1
            3 -> 2
            4 -> 3
            5 -> 5
            else -> runType
        }
    }

    private fun handleCookingControl(
        dispatcher: DoveDispatcher,
        dove: DoveMsg
    ) {
        LogUtil.log(Log.DEBUG, "Dove", "handleControl data ${dove.msg}")
        ++dispatcher.statusSeq
        // "1.0" parses to 1; codes 0, 1 and 2 set runStatus to 3, 5 and 1, and any other value
        // only raises statusSeq.
        val what = dove.msg.toString().toDouble().toInt()
        if (what == 0) {
            LogUtil.log(Log.DEBUG, "Dove", "handleControl COOKING_START")
            dispatcher.status.runStatus = 3
            dispatcher.listeners.values.forEach { listener ->
                listener.onReset()
            }
        } else if (what == 1) {
            LogUtil.log(Log.DEBUG, "Dove", "handleControl COOKING_PAUSE")
            dispatcher.status.runStatus = 5
            dispatcher.listeners.values.forEach { listener ->
                listener.onHeat()
            }
        } else if (what == 2) {
            LogUtil.log(Log.DEBUG, "Dove", "handleControl COOKING_RESET")
            dispatcher.status.reset()
            dispatcher.status.runStatus = 1
            dispatcher.listeners.values.forEach { listener ->
                listener.onFill()
            }
        }
    }

    private fun handleRecipeSelect(json: JSONObject,listener: DoveCommandListener){
        try {
            // Both recipeName and recipeId are required; recipeType is read with getInteger, so an
            // absent key passes null to setConfig.
            if (json.containsKey("recipeName") && json.containsKey("recipeId")) {
                val recipeId = json.getString("recipeId")
                val recipeName = json.getString("recipeName")
                val recipeType = json.getInteger("recipeType")
                listener.setConfig(recipeId, recipeName, recipeType)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleTypedOperation(json: JSONObject, listener: DoveCommandListener){
        try {
            // This runs once per listener; statusSeq for a 201 message is bumped only by
            // handlePage's own increment, as the sender bumps once per page sync.
            // Types are compared as strings, so a numeric 1 also matches "1". Type 4 and unknown
            // types do nothing.
            when (json.getString("type")) {
                "1" -> {
                    // A missing op reads as null and takes the last branch of its type, so type
                    // "3" without op calls onTimeout.
                    if (json.getString("op") == "1") {
                        listener.startTimer()
                    } else if (json.getString("op") == "2") {
                        listener.stopWash()
                    } else {
                        listener.drainWater()
                    }
                }

                "2" -> {
                    if (json.getString("op") == "1") {
                        listener.onFinish()
                    } else if (json.getString("op") == "2") {
                        listener.onResume2()
                    } else {
                        listener.onPause2()
                    }
                }

                "3" -> {
                    if (json.getString("op") == "1" || json.getString("op") == "2"
                    ) {
                        listener.onDrain()
                    } else {
                        listener.onTimeout()
                    }
                }

                "5" -> {
                    // For types 5 and 6 only op "1" is singled out; every other op, including
                    // none, takes the else branch.
                    if (json.getString("op") == "1") {
                        listener.startHeating()
                    } else {
                        listener.unlockDoor()
                    }
                }

                "6" -> {
                    if (json.getString("op") == "1") {
                        listener.onUnlock()
                    } else {
                        listener.lockDoor()
                    }
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Created on first access under a lock, so concurrent first calls share one instance;
         * JvmName gives Java callers instance(), alongside getInstance() below.
         */
        @get:JvmName("instance")
        val instance: DoveDispatcher by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DoveDispatcher() }

        @JvmStatic
        fun getInstance(): DoveDispatcher = instance
    }

}
