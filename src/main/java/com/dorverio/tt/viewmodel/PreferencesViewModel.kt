/*
 * Loads and updates the user's preferences through KitchenApi, running each call on Dispatchers.IO
 * and posting the outcome as a Boolean. A successful fetch clears and refills preferences before
 * preferenceResult becomes true. A successful update posts a MsgEvent on the default EventBus
 * before updateResult becomes true. Both functions suspend and must run in a coroutine.
 */
package com.dorverio.tt.viewmodel

import com.dorverio.worklibrary.bean.MsgEvent
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.jaldetra.common.base.ComConst
import com.jaldetra.common.http.RetrofitFactory
import com.dorverio.worklibrary.bean.PreferenceBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import app.util.ToastHelper
import app.api.KitchenApi

class PreferencesViewModel(application: Application) : AndroidViewModel(application) {

    val api = RetrofitFactory.getInstance().createService(KitchenApi::class.java)

    /**个人偏好信息*/
    val preferenceResult =  MutableLiveData<Boolean>()
    /**
     * Plain list, not LiveData; it changes only when a fetch returns code 200.
     */
    val preferences = ArrayList<PreferenceBean.Preferences>()

    /**更新结果*/
    val updateResult = MutableLiveData<Boolean>()

    suspend fun getPreference(){
        var reseult= withContext(Dispatchers.IO){
            api.getPreferences()
        }
        if (200 == reseult?.code) {
            preferences.clear()
            // With code 200 and no preferences, the list stays empty but the result is still true.
            if (!reseult?.data?.preferences.isNullOrEmpty())
                preferences.addAll(reseult?.data?.preferences!!)
            preferenceResult.postValue(true)
        } else {
            preferenceResult.postValue(false)
        }
    }

    suspend fun updatePreference(data: HashMap<String, Any>){
        var reseult= withContext(Dispatchers.IO){
            api.updatePreferences(data)
        }
        if (200 == reseult?.code) {
            //发送偏好已更新事件
            EventBus.getDefault().post(MsgEvent(ComConst.MSG_UPDATE_RECOMMEND_RECIPE))
            updateResult.postValue(true)
        } else {
            reseult?.msg?.let { ToastHelper.showToastText(it) }
            updateResult.postValue(false)
        }
    }
}
