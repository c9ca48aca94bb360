/*
 * Serves device screens by calling KitchenApi to bind, list, rename, share-remove and unbind
 * devices, and passes the outcomes back as toasts, callbacks or LiveData. Each action launches a
 * coroutine on viewModelScope, runs the request on Dispatchers.IO and treats only a response code
 * of 200 as success. getDevices also picks the current device serial, saves it in KvStore and
 * keeps DeviceManager's MQTT subscription and online flag in step with it. ExceptionHandler is put
 * into each launch so that a thrown error reaches the same failure path as a non-200 reply.
 */
package com.dorverio.tt.viewmodel

import android.util.Log
import org.greenrobot.eventbus.EventBus
import com.dorverio.worklibrary.bean.MsgEvent
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.KitchenApi
import app.util.KvStore
import app.util.LogUtil
import app.util.ToastHelper
import com.jaldetra.common.base.onError
import com.jaldetra.common.bean.result
import com.jaldetra.common.http.RetrofitFactory
import com.jaldetra.common.http.HttpRequest
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.DevicesBean
import com.dorverio.worklibrary.util.DeviceManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class DeviceViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Built once per ViewModel instance and shared by every request below.
     */
    private val api: KitchenApi =
        RetrofitFactory.getInstance().createService(KitchenApi::class.java)

    /**
     * Set only by the removeGroupUser overload that takes sn and userId.
     */
    val removeStatus: MutableLiveData<Boolean> = MutableLiveData()
    val modifyStatus: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Set to true before the device list request and back to false when it ends.
     */
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Holds the fetched list, or an empty list when the request fails.
     */
    val devices: MutableLiveData<List<DevicesBean>> = MutableLiveData()

    /**
     * userId falls back to an empty string when none is stored; onStatus gets true only for code
     * 200.
     */
    fun bindDevice(sn: String, onStatus: ((Boolean) -> Unit)?) {
        val map = HashMap<String, Any>().apply {
            put("deviceSn", sn)
            put("userId", KvStore.getString("userId", "") ?: "")
            put("source", "17")
        }
        // If the request throws, the handler sends false to onStatus, so the caller hears of
        // thrown errors as well.
        viewModelScope.launch(ExceptionHandler(onStatus)) {
            val resp = withContext(Dispatchers.IO) {
                api.bindDevice(map)
            }
            // A null response also counts as failure, but no toast is shown because there is no
            // message.
            if (200 != resp?.code) {
                resp?.msg?.let(ToastHelper::showToastText)
                onStatus?.invoke(false)
            } else {
                ToastHelper.showToastRes(R.string.bind_success)
                onStatus?.invoke(true)
            }
        }
    }

    fun getDevices() {
        // Example: saved sn "B" and list [A, B] keeps B and returns early with no save,
        // subscription or event; saved "C" and list [A, B] switches to A, saves it, subscribes A
        // and posts the event.
        suspend fun request() {
            var list: List<DevicesBean> = api.getDeviceBaseInfo().result() ?: ArrayList()
            DeviceManager.getInstance().updateDeviceFlags(list)
            var select = ""
            var oldSn = KvStore.getString("checkDeviceSn", "") ?: ""
            LogUtil.log(Log.DEBUG, "getDevices", "sn=$oldSn  ")
            var home_deviceModelCode = ""
            // The first entry with a non-empty sn becomes the fallback, and its online state is
            // used unless the saved device turns up later.
            list.forEach {
                if (select.isEmpty() && !it.sn.isNullOrEmpty()) {
                    select = it.sn!!
                    home_deviceModelCode = it.modleCode!!
                    DeviceManager.getInstance().deviceOnline = it.isOnline == 1
                }
                // The early return skips saving, subscribing and the change event.
                if (oldSn.isNotEmpty() && it.sn == oldSn) {//列表里有保存的sn，那就不用改
                    devices.value = list
                    DeviceManager.getInstance().deviceOnline = (it.isOnline == 1)
                    return
                }
            }
            if (select.isNotEmpty()) {//有可以订阅的sn
                // The model code is saved together with the sn, and both keys are also removed
                // together below.
                KvStore.putString("checkDeviceSn", select!!)
                KvStore.putString("checkDeviceModelCode", home_deviceModelCode!!)
                DeviceManager.getInstance().subMqttDevice(select!!)
            } else {//没有可订阅的sn
                KvStore.remove("checkDeviceSn")
                KvStore.remove("checkDeviceModelCode")
                DeviceManager.getInstance().deviceOnline = false
                DeviceManager.getInstance().unsubscribeMqtt()
            }
            // When both the saved sn and the list are empty, both values are "", so no event is
            // posted.
            if (oldSn != select) {//选中的sn变了，发通知
                EventBus.getDefault().post(MsgEvent(131090))
            }
            devices.value = list
        }

        // The lambdas show the spinner, run request, fall back to an empty list and hide the
        // spinner; HttpRequest decides the order in which they run.
        HttpRequest.doRequest(viewModelScope, { loading.value = true }, { request() }, { devices.value = ArrayList() }, { loading.value = false })
    }

    /**
     * On success dv.nickName is set to name even when the caller passes a custom map.
     */
    fun modifyDeviceName(
        dv: DevicesBean,
        name: String,
        map: HashMap<String, Any> = hashMapOf("sn" to (dv.sn ?: ""), "nickName" to name)
    ) {
        viewModelScope.launch(ExceptionHandler(null)) {
            val resp = withContext(Dispatchers.IO) {
                api.renameDevice(map)
            }
            if (200 != resp?.code) {
                modifyStatus.postValue(false)
                resp?.msg?.let(ToastHelper::showToastText)
            } else {
                // This changes the bean in place, so any list that holds it shows the new name.
                dv.nickName = name
                modifyStatus.postValue((true))
                ToastHelper.showToastRes(R.string.modify_name_sucess)
            }
        }
    }

    /**
     * Holds the removed member after a successful removal and null after a failed one, so
     * observers can tell the outcome from null.
     */
    val userGroup = MutableLiveData<DevicesBean.UserGroupInfo?>()

    fun removeGroupUser(
        userGroup: DevicesBean.UserGroupInfo,
        map: HashMap<String, Any> = hashMapOf("deviceSn" to (userGroup.deviceSn ?: ""), "userId" to (userGroup.userIdX ?: ""))
    ) {
        viewModelScope.launch(ExceptionHandler(null)) {
            val resp = withContext(Dispatchers.IO) {
                api.removeGroupUser(map)
            }
            if (200 != resp?.code) {
                resp?.msg?.let(ToastHelper::showToastText)
                this@DeviceViewModel.userGroup.postValue(null)
            } else {
                this@DeviceViewModel.userGroup.postValue(userGroup)
            }
        }
    }

    /**
     * Unlike the other overload, this one reports the outcome as a Boolean through removeStatus.
     */
    fun removeGroupUser(sn: String, userId: String, map: HashMap<String, Any> = hashMapOf("deviceSn" to sn, "userId" to userId)) {
        viewModelScope.launch(ExceptionHandler(null)) {
            val resp = withContext(Dispatchers.IO) {
                api.removeGroupUser(map)
            }
            if (200 != resp?.code) {
                resp?.msg?.let(ToastHelper::showToastText)
                removeStatus.postValue(false)
            } else {
                removeStatus.postValue(true)
            }
        }
    }

    fun unbindDevices(
        sn: String,
        map: java.util.HashMap<String, Any> = hashMapOf("deviceSn" to sn, "userId" to (KvStore.getString("userId", "") ?: "")),
        onStatus: ((Boolean) -> Unit)?
    ) {
        viewModelScope.launch(ExceptionHandler(onStatus)) {
            val resp = withContext(Dispatchers.IO) {
                api.unbindDevice(map)
            }
            if (200 != resp?.code) {
                resp?.msg?.let(ToastHelper::showToastText)
                onStatus?.invoke(false)
            } else {
                ToastHelper.showToastRes(R.string.unbind_success)
                // The MQTT subscription is dropped only if the unbound sn is the one DeviceManager
                // currently holds.
                val deviceSn = DeviceManager.getInstance().deviceSn
                if (deviceSn == sn) {
                    DeviceManager.getInstance().unsubscribeMqtt()
                }
                onStatus?.invoke(true)
            }
        }
    }
    /**
     * Catches errors thrown inside launch, reports false to the optional callback and passes the
     * throwable on to onError.
     */
    class ExceptionHandler(private val onStatus: ((Boolean) -> Unit)?) : AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            onStatus?.invoke(false)
            exception.onError()
        }
    }
}
