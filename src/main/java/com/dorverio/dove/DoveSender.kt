/*
 * Sends device state and user actions to a remote side over MQTT through MqttSendUtils, launching
 * each upload as a coroutine on the given scope, which defaults to GlobalScope. A shared statusSeq
 * counter is advanced by bumpStatusSeq before page syncs, standby and error reports, and is copied
 * into the shared StatusStore snapshot when the full status is uploaded. Dialog helpers build a
 * JSONObject with faceId, type and op and route it through sendSyncPage, which bumps the counter
 * and uploads the object under code 21.
 */
package com.dorverio.dove

import android.util.Log
import app.dove.api.ServiceConfigApi
import app.util.LogUtil
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.jaldetra.common.http.RetrofitFactory
import com.dorverio.dove.bean.BookingBean
import com.dorverio.dove.bean.StatusStore
import com.dorverio.dove.mqtt.MqttSendUtils
import com.dorverio.dove.mqtt.uploadBoolValue
import com.dorverio.dove.mqtt.uploadJsonValue
import com.dorverio.dove.mqtt.uploadNullValue
import com.dorverio.dove.mqtt.uploadNumberValue
import com.dorverio.dove.mqtt.uploadRealLongValue
import com.dorverio.dove.mqtt.uploadStringValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object DoveSender {

    /**
     * Advanced through bumpStatusSeq; its value is uploaded under code 161 by sendStatusSeq and
     * stamped into statusStore by sendAllStatus.
     */
    var statusSeq = 0

    val retrofitService: ServiceConfigApi =
        RetrofitFactory.getInstance().createService(ServiceConfigApi::class.java)

    /**
     * Shared mutable snapshot: the dialog helpers, sendStandbyStatus and sendErrorMsg write into
     * it, and sendAllStatus uploads it whole under code 160.
     */
    var statusStore = StatusStore()

    val logTag = "MqttManager"

    fun sendAllStatus(scope: CoroutineScope = GlobalScope) {
        scope.launch {
            // The counter is copied when the coroutine runs, not when sendAllStatus is called, so
            // a bump made in between is included.
            statusStore.statusSeq = statusSeq
            MqttSendUtils.uploadJsonValue(160, statusStore, false)
        }
    }

    fun sendWantStatus(scope: CoroutineScope = GlobalScope) {
        scope.launch {
            MqttSendUtils.uploadNullValue(31, false)
        }
    }

    // Restarts the sequence at -1 before it can overflow
    @Synchronized
    fun bumpStatusSeq() {
        // The threshold sits 647 below Int.MAX_VALUE (2147483647), so += 1 can reach at most
        // 2147483001. The next bump after that gives -1, and the one after gives 0.
        if (statusSeq > 2147483000) {
            statusSeq = -1
        } else {
            statusSeq += 1
        }
    }

    fun sendDialogCollectConfirm(isConfirm: Boolean, scope: CoroutineScope) {
        // Dialog and page state are cleared synchronously before the launch, so statusStore
        // already shows them cleared before the sync message is built.
        statusStore.dialogStatus = 0
        statusStore.pageStatus = 0
        scope.launch {
            val jsonObject = JSONObject()
            jsonObject["faceId"] = "201"
            jsonObject["type"] = "2"
            // Confirm sends op "1" and cancel sends op "2". Type "2" separates this dialog from
            // modify ("1"), cook complete ("3") and fourth gear ("5").
            if (isConfirm) {
                jsonObject["op"] = "1"
            } else {
                jsonObject["op"] = "2"
            }
            // sendSyncPage launches again on the same scope, so the upload runs in a second,
            // nested coroutine.
            sendSyncPage(jsonObject, scope)
        }
    }

    fun sendDialogModifyConfirm(isConfirm: Boolean, scope: CoroutineScope) {
        statusStore.dialogStatus = 0
        statusStore.pageStatus = 0
        scope.launch {
            val jsonObject = JSONObject()
            jsonObject["faceId"] = "201"
            jsonObject["type"] = "1"
            if (isConfirm) {
                jsonObject["op"] = "1"
            } else {
                jsonObject["op"] = "2"
            }
            sendSyncPage(jsonObject, scope = scope)
        }
    }

    fun sendStandbyStatus(scope: CoroutineScope = GlobalScope) {
        // The counter and the store are updated on the caller's thread. Only the upload of value 1
        // under code 4 is deferred.
        bumpStatusSeq()
        statusStore.runStatus = 1
        statusStore.reset()
        LogUtil.log(
            Log.DEBUG,
            logTag,
            "DoveSender>>>sendStandbyStatus"
        )
        scope.launch {
            MqttSendUtils.uploadNumberValue(4, 1, false)
        }
    }

    fun sendSyncPage(jsonObject: JSONObject, scope: CoroutineScope) {
        // When called from the dialog helpers, this bump runs inside their coroutine rather than
        // on the caller's thread.
        bumpStatusSeq()
        LogUtil.log(
            Log.DEBUG,
            logTag,
            "DoveSender>>>sendSyncPage send " + JSON.toJSONString(jsonObject)
        )
        scope.launch {
            MqttSendUtils.uploadJsonValue(21, jsonObject, false)
        }
    }

    fun sendBookingOp(bean: BookingBean, scope: CoroutineScope = GlobalScope) {
        scope.launch(Dispatchers.IO) {
            MqttSendUtils.uploadJsonValue(17, bean, false)
        }
    }

    fun sendCancelBooking(scope: CoroutineScope = GlobalScope) {
        scope.launch(Dispatchers.IO) {
            val jsonObject = JSONObject()
            // The uploaded object is empty, so only code 20 distinguishes this message.
            MqttSendUtils.uploadJsonValue(20, jsonObject, false)
        }
    }

    fun sendDialogCookCompleteConfirmOp(scope: CoroutineScope) {
        scope.launch {
            val jsonObject = JSONObject()
            jsonObject["faceId"] = "201"
            jsonObject["type"] = "3"
            jsonObject["op"] = "1"
            sendSyncPage(jsonObject, scope)
        }
    }

    fun sendErrorMsg(errorText: String, scope: CoroutineScope = GlobalScope) {
        scope.launch(Dispatchers.IO) {
            // Here the bump and the errorCode write happen on the IO dispatcher. @Synchronized
            // still serializes the bump against other callers.
            bumpStatusSeq()
            statusStore.errorCode = errorText
            LogUtil.log(
                Log.DEBUG,
                logTag,
                "DoveSender>>>sendErrorMsg:" + statusStore.errorCode
            )
            MqttSendUtils.uploadStringValue(6, errorText, true)
        }
    }

    fun sendExitWeigh(scope: CoroutineScope = GlobalScope) {
        scope.launch(Dispatchers.IO) {
            MqttSendUtils.uploadBoolValue(27, 0, false)
        }
    }

    fun sendFeedConfirmOp(scope: CoroutineScope = GlobalScope) {
        scope.launch(Dispatchers.IO) {
            MqttSendUtils.uploadNumberValue(3, 2, false)
        }
    }

    fun sendFourthGearDialogConfirmOp(scope: CoroutineScope) {
        scope.launch {
            val jsonObject = JSONObject()
            jsonObject["faceId"] = "201"
            jsonObject["type"] = "5"
            jsonObject["op"] = "1"
            sendSyncPage(jsonObject, scope)
        }
    }

    fun sendGetTime(scope: CoroutineScope = GlobalScope) {
        scope.launch(Dispatchers.IO) {
            MqttSendUtils.uploadRealLongValue(8, 0L, true)
        }
    }

    fun sendResetOp(scope: CoroutineScope = GlobalScope) {
        scope.launch(Dispatchers.IO) {
            MqttSendUtils.uploadNumberValue(2, 2, false)
        }
    }

    fun sendStatusSeq(scope: CoroutineScope = GlobalScope) {
        scope.launch(Dispatchers.IO) {
            // statusSeq is read when the coroutine runs, so it reflects any bump made after the
            // call.
            MqttSendUtils.uploadNumberValue(161, statusSeq, false)
        }
    }

}
