/*
 * Loads the tips for the fixed category key "tips_classify" on the IO dispatcher, replaces the
 * cached tips list on success and posts true or false to loadResult.
 */
package com.dorverio.tt.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.coroutine.handlers.TipErrorHandler
import app.api.KitchenApi
import com.jaldetra.common.http.RetrofitFactory
import com.dorverio.worklibrary.bean.TipBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TipViewModel(application: Application) :AndroidViewModel(application) {
    val api = RetrofitFactory.getInstance().createService(KitchenApi::class.java)
    val tips = mutableListOf<TipBean>()
    val loadResult = MutableLiveData<Boolean>()

    /**
     * 获取小贴士
     */
    fun getFunctionTip() = viewModelScope.launch(TipErrorHandler(this)) {
        val res = withContext(Dispatchers.IO, {api.getTipList("tips_classify")  })
        // An empty data list counts as failure, so observers get false and tips keeps whatever the
        // last successful load stored.
        if (res != null && 200 == res.code && res.data != null && res.data!!.isNotEmpty()) {
            // Clearing first means tips never mixes entries from two loads.
            tips.clear()
            tips.addAll(res.data!!)
            loadResult.postValue(true)
        } else {
            loadResult.postValue(false)
        }
    }
}
