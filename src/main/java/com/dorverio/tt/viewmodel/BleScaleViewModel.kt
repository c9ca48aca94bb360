/*
 * Wraps four device-API calls in coroutines on viewModelScope. Each runs its Retrofit call on
 * Dispatchers.IO and treats only a response code of 200 as success. Binding, unbinding and listing
 * devices also write the "hasBleDevice" flag to KvStore, so that stored flag follows the latest
 * server answer. Bind, unbind and report results reach the caller through an optional onStatus
 * callback, while the device list and its present or absent status are published through the two
 * LiveData fields. An exception thrown inside a launch is caught by its CoroutineExceptionHandler
 * and reported as failure.
 */
package com.dorverio.tt.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util.KvStore
import app.util.StringResolver
import app.util.ToastHelper
import app.net.core.api.DeviceApi
import com.jaldetra.common.http.RetrofitFactory
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.OtherDeviceBean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BleScaleViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Posted only when the server returns 200 with a non-empty list, so an empty or failed
     * response leaves the previous list in place.
     */
    val deviceListLiveData = MutableLiveData<List<OtherDeviceBean>>()
    /**
     * True only for a 200 response with at least one device; false on an empty list, another code,
     * a null response or an exception.
     */
    val bleStatusLiveData = MutableLiveData<Boolean>()


    private val apiService: DeviceApi = RetrofitFactory.instance().createService(DeviceApi::class.java)

    fun unbindDevices(map: HashMap<String, Any>, onStatus: ((Boolean) -> Unit)?) {
        // An exception, such as a network failure, ends the coroutine before the code check, so
        // the caller gets false here instead.
        val handler = CoroutineExceptionHandler { _, _ ->
            onStatus?.invoke(false)
        }
        viewModelScope.launch(handler) {
            val response = withContext(Dispatchers.IO) {
                apiService.unbindThirdDevice(map)
            }
            // A null response or any code other than 200 counts as failure, and a non-null msg is
            // passed to ToastHelper.
            if(response?.code == 200) {
                KvStore.putBoolean("hasBleDevice", false)
                onStatus?.invoke(true)
            } else {
                response?.msg?.let { ToastHelper.showToastText(it) }
                onStatus?.invoke(false)
            }
        }
    }

    fun getDeviceList() {
        val handler = CoroutineExceptionHandler { _, _ ->
            bleStatusLiveData.postValue(false)
        }

        viewModelScope.launch(handler) {
            val response = withContext(Dispatchers.IO) {
                apiService.getBoundThirdDevices()

            }
            if (response?.code == 200) {
                // A 200 response with null or empty data is handled the same as having no device.
                if(response.data?.isNotEmpty() == true) {
                    deviceListLiveData.postValue(response.data ?: arrayListOf())
                    bleStatusLiveData.postValue(true)
                    KvStore.putBoolean("hasBleDevice", true)
                } else {
                    bleStatusLiveData.postValue(false)
                    KvStore.putBoolean("hasBleDevice", false)
                }
            } else {
                KvStore.putBoolean("hasBleDevice", false)
                bleStatusLiveData.postValue(false)
                response?.msg?.let { ToastHelper.showToastText(it) }
            }

        }
    }

    fun bindBodyFatScaleDevice(bleMac: String, onStatus: ((status: Boolean) -> Unit)?) {
        // Company, name and type "1" are fixed values sent together with the given MAC address.
        val map = HashMap<String, Any>()
        map["deviceCompany"] = StringResolver.getStringSafe(R.string.text_device_company)
        map["deviceMacAddr"] = bleMac
        map["deviceName"] = StringResolver.getStringSafe(R.string.text_device_name)
        map["deviceType"] = "1"


        val handler = CoroutineExceptionHandler { _, _ ->
            onStatus?.invoke(false)
        }

        viewModelScope.launch(handler) {
            val response = withContext(Dispatchers.IO) {
                apiService.bindThirdDevice(map)
            }
            if (response?.code == 200) {
                KvStore.putBoolean("hasBleDevice", true)
                onStatus?.invoke(true)
            } else {
                response?.msg?.let { ToastHelper.showToastText(it) }
                onStatus?.invoke(false)
            }
        }

    }

    fun upBodyReport(body: HashMap<String, Any>, onStatus: ((status: Boolean) -> Unit)?) {
        val handler = CoroutineExceptionHandler { _, _ ->
            onStatus?.invoke(false)
        }
        viewModelScope.launch(handler) {

            val response = withContext(Dispatchers.IO) {
                apiService.reportBodyFatScale(body)
            }
            // Reporting writes no "hasBleDevice" flag, so only the callback learns the outcome.
            if(response?.code == 200) {
                onStatus?.invoke(true)
            } else {
                response?.msg?.let { ToastHelper.showToastText(it) }
                onStatus?.invoke(false)
            }

        }
    }
}
