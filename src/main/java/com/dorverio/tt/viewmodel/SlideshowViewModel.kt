/*
 * Loads the carousel entries for one group and keeps the latest successful result in slideshows,
 * reporting the outcome through loadResult. The request runs on the IO dispatcher with the device
 * serial from LocaleUtils, and observers should read slideshows only after loadResult reports
 * true.
 */
package com.dorverio.tt.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.coroutine.handlers.SlideshowErrorHandler
import app.util.LocaleUtils
import app.api.KitchenApi
import com.jaldetra.common.http.RetrofitFactory
import com.dorverio.worklibrary.bean.SlideshowBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SlideshowViewModel(application: Application) :AndroidViewModel(application) {
    val api = RetrofitFactory.getInstance().createService(KitchenApi::class.java)
    val slideshows = mutableListOf<SlideshowBean>()
    val loadResult = MutableLiveData<Boolean>()

    /**
     * 获取功能轮播图
     */
    fun getFunctionSlideshow(groupId: String) = viewModelScope.launch(SlideshowErrorHandler(this)) {
        val res = withContext(Dispatchers.IO, {
            api.getSlideshowList(groupId, LocaleUtils.getDeviceSn())
        })
        // A null response, a code other than 200 or an empty list all post false and leave the
        // previous entries in place.
        if (res != null && 200 == res.code && res.data != null && res.data!!.isNotEmpty()) {
            slideshows.clear()
            slideshows.addAll(res.data!!)
            loadResult.postValue(true)
        } else {
            loadResult.postValue(false)
        }
    }
}
