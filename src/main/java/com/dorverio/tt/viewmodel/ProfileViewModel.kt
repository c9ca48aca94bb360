/*
 * Loads the current person's profile and applies avatar, name and signature edits through
 * KitchenApi, reporting outcomes through LiveData fields and toasts. Each public method launches a
 * coroutine in viewModelScope with a fresh ErrorHandler, so any exception not caught inside
 * reaches onError. After a successful edit, the cached "user_info" JSON in KvStore is parsed into
 * a TokenBean, patched with the new value and written back, so the local copy matches what was
 * sent to the server.
 */
package com.dorverio.tt.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util.JsonUtils
import app.util.KvStore
import app.util.LogUtil
import app.util.ToastHelper
import app.api.KitchenApi
import com.alibaba.fastjson.JSON
import com.jaldetra.common.base.onError
import com.jaldetra.common.bean.TokenBean
import com.jaldetra.common.bean.result
import com.jaldetra.common.http.RetrofitFactory
import com.jaldetra.common.viewmodel.SingleLiveEvent
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.HealthSelectBean
import com.dorverio.worklibrary.bean.PersonInfoBean
import com.dorverio.worklibrary.bean.PutImgBean
import java.io.File
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class ProfileViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Created once per view model instance from the shared RetrofitFactory.
     */
    val api = RetrofitFactory.getInstance().createService(KitchenApi::class.java)
    /**
     * Becomes true after an avatar or name success and false only when modifyName fails; a
     * modifyImage failure posts nothing and only shows a toast.
     */
    val updateResult = MutableLiveData<Boolean>()
    val message = MutableLiveData<String>()
    /**
     * Used only by modifySign, so observers of updateResult never see signature outcomes.
     */
    val signResult = MutableLiveData<Boolean>()
    val personInfo = MutableLiveData<PersonInfoBean>()
    val healthSelect = SingleLiveEvent<HealthSelectBean>()

    /**
     * The request runs on the IO dispatcher, and the response is handled back in viewModelScope.
     * personInfo is posted only when code is 200 and data is non-null; otherwise the server msg is
     * toasted if present and personInfo keeps its old value.
     */
    fun getUserSign() {
        viewModelScope.launch(ErrorHandler()) {
            withContext(Dispatchers.IO) { api.getPersonInfo() }.apply {
                if (code == 200 && data != null) {
                    val userInfo = data
                    personInfo.postValue(userInfo)
                } else msg?.let { ToastHelper.showToastText(it) }
            }
        }
    }

    // 修改头像
    fun modifyImage(file: File) {
        viewModelScope.launch(ErrorHandler()) {
            try {
                // The form part is named "file" and carries the file's own name.
                var body = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("multipart/form-data".toMediaTypeOrNull()))
                Log.e("LogX", "modifyImage  putImg")
                var putImg: PutImgBean? = api.uploadImage(body).result()
                Log.e("LogX", "modifyImage  $putImg")
                var params = HashMap<String, Any>()
                // If the upload gives null or no link, the avatar is sent as an empty string.
                params["avatar"] = putImg?.link ?: ""
                api.updateUser(params).result()
                // This success toast shows whenever both result() calls above return without
                // throwing.
                ToastHelper.showToastRes(R.string.cec_tip_modify_success)
                var userBean: TokenBean? = null
                // A parse failure is only logged: userBean stays null, so the cache write is
                // skipped, yet updateResult is still posted as true.
                try {
                    userBean = JSON.parseObject(KvStore.getString("user_info"), TokenBean::class.java)
                } catch (e: Exception) {
                    LogUtil.log(Log.ERROR, "用户信息解析出错", e.message ?: "")
                }
                userBean?.avatar = putImg?.link ?: ""
                userBean?.apply { KvStore.putString("user_info", JsonUtils.toJsonString(this)) }
                updateResult.postValue(true)
            } catch (ex: Exception) {
                ex.printStackTrace()
                Log.e("LogX", "modifyImage error ${ex.message}")
                ToastHelper.showToastRes(R.string.cec_tip_modify_fail)
            }
        }
    }

    // 修改昵称
    fun modifyName(name: String, params: HashMap<String, Any>) {
        viewModelScope.launch(ErrorHandler()) {
            withContext(Dispatchers.IO) { api.updateUser(params) }.apply {
                // Success requires data to be exactly true; a null or false data value counts as
                // failure.
                if (code == 200 && data == true) {
                    ToastHelper.showToastRes(R.string.cec_tip_modify_success)
                    var userBean: TokenBean? = null
                    try {
                        userBean = JSON.parseObject(KvStore.getString("user_info"), TokenBean::class.java)
                    } catch (e: Exception) {
                        LogUtil.log(Log.ERROR, "用户信息解析出错", e.message ?: "")
                    }
                    // The name argument is used only for the cached copy, while params is what the
                    // server receives, so callers must keep the two consistent.
                    userBean?.name = name
                    userBean?.apply { KvStore.putString("user_info", JsonUtils.toJsonString(this)) }
                    updateResult.postValue(true)
                } else {
                    msg?.let { ToastHelper.showToastText(it) }
                    updateResult.postValue(false)
                }
            }
        }
    }

    // 修改个性签名
    fun modifySign(sign: String, params: HashMap<String, Any>) {
        viewModelScope.launch(ErrorHandler()) {
            // This follows the same pattern as modifyName but calls updateSignature and reports
            // the outcome on signResult.
            withContext(Dispatchers.IO) { api.updateSignature(params) }.apply {
                if (code == 200 && data == true) {
                    ToastHelper.showToastRes(R.string.cec_tip_modify_success)
                    var userBean: TokenBean? = null
                    try {
                        userBean = JSON.parseObject(KvStore.getString("user_info"), TokenBean::class.java)
                    } catch (e: Exception) {
                        LogUtil.log(Log.ERROR, "用户信息解析出错", e.message ?: "")
                    }
                    userBean?.signature = sign
                    userBean?.apply { KvStore.putString("user_info", JsonUtils.toJsonString(this)) }
                    signResult.postValue(true)
                } else {
                    msg?.let { ToastHelper.showToastText(it) }
                    signResult.postValue(false)
                }
            }
        }
    }
    /**
     * Registers under the CoroutineExceptionHandler key so coroutines launched with it find it in
     * their context, and passes each uncaught exception to onError.
     */
    class ErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // 错误处理
            exception.onError()
        }
    }
}
