/*
 * Loads the health plan configuration list from KitchenApi for a screen to observe.
 * queryHealthPlanConfig runs the call in viewModelScope through HttpRequest, publishes the result
 * to healthConfigs, and shows any error message as a toast.
 */
package com.dorverio.tt.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.ToastHelper
import app.api.KitchenApi
import com.jaldetra.common.bean.result
import com.jaldetra.common.http.HttpRequest
import com.jaldetra.common.http.RetrofitFactory
import com.dorverio.worklibrary.bean.HealthConfigBean

class PregnancyConfigViewModel: ViewModel() {
    private val api = RetrofitFactory.getInstance().createService(KitchenApi::class.java)
    /**
     * Holds the latest configuration list. A null result is published as an empty list, so
     * observers always get a list.
     */
    val healthConfigs = MutableLiveData<List<HealthConfigBean>>()

    fun queryHealthPlanConfig() {
        HttpRequest.doRequest(viewModelScope,
            request = {
                val configs = api.getHealthPlanConfigs().result() ?: arrayListOf()
                healthConfigs.setValue(configs)
            },
            error = {
                it.msg?.let {msg ->
                    ToastHelper.showToastText(msg)
                }
            })
    }
}
