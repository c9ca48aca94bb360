/*
 * Fetches a token for sharing a device through KitchenApi.getWeChatToken and exposes it through
 * shareToken. A null or empty token shows a string-resource toast instead, and request errors show
 * their message.
 */
package com.dorverio.tt.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util.ToastHelper
import app.api.KitchenApi
import com.jaldetra.common.bean.result
import com.jaldetra.common.http.HttpRequest
import com.jaldetra.common.http.RetrofitFactory
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.DevicesBean

class ShareViewModel(application: Application): AndroidViewModel(application) {
    private val api = RetrofitFactory.getInstance().createService(KitchenApi::class.java)
    val shareToken = MutableLiveData<String>()
    var device: DevicesBean? = null

    /**
     * 获取设备分享的token
     */
    fun getDeviceShareToken() {
        HttpRequest.doRequest(viewModelScope,
            request = {
                val token = api.getWeChatToken().result()
                if (!token.isNullOrEmpty()) {
                    // postValue may be called from any thread. shareToken is set only for a
                    // non-empty token, so observers never receive null or an empty string here.
                    shareToken.postValue(token)
                }else {
                    ToastHelper.showToastRes(R.string.token_empty)
                }
            },
            error = {
                it.msg?.let {err ->
                    ToastHelper.showToastText(err)
                }
            })
    }
}
