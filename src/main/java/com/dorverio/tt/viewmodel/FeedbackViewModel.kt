/*
 * Runs feedback and image-upload requests on the IO dispatcher and reports their outcomes through
 * LiveData. A response code of 200 counts as success. Any other code shows the server message, if
 * one is present, and posts false. A null response posts false without a message.
 */
package com.dorverio.tt.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.api.KitchenApi
import app.util.ToastHelper
import com.jaldetra.common.http.RetrofitFactory
import com.dorverio.worklibrary.bean.PutImgBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import java.io.File

class FeedbackViewModel(application: Application) : AndroidViewModel(application) {
    private val apiService: KitchenApi =
        RetrofitFactory.getInstance().createService(KitchenApi::class.java)
    val feedbackSubmitted = MutableLiveData<Boolean>()
    val imgUploaded = MutableLiveData<Boolean>()
    val uploadedImage = MutableLiveData<PutImgBean>()

    suspend fun addFeedback(body: HashMap<String, Any>) {
        // postValue is used for every result, so the call works whichever thread the caller
        // resumes on.
        val resp = withContext(Dispatchers.IO) { apiService.submitFeedback(body) }
            resp?.let {
                if (it.code == 200) {
                    feedbackSubmitted.postValue(true)
                } else {
                    it.msg?.let { msg -> ToastHelper.showToastText(msg) }
                    feedbackSubmitted.postValue(false)
                }
            } ?: run {
                feedbackSubmitted.postValue(false)
            }
    }

    /**
     * Only part is sent to the server. The file only supplies the absolute path that is stored as
     * localImgPath on the returned bean.
     */
    suspend fun putImg(file: File, part: MultipartBody.Part) {
        val resp = withContext(Dispatchers.IO) { apiService.uploadImage(part) }
            resp?.let {
                if (it.code == 200 && it.data != null) {
                    // imgUploaded is posted before uploadedImage, so the flag is set before the
                    // bean carrying the local path is delivered.
                    imgUploaded.postValue(true)
                    it.data?.localImgPath = file.absolutePath
                    uploadedImage.postValue(it.data!!)
                } else {
                    it.msg?.let { msg -> ToastHelper.showToastText(msg) }
                    imgUploaded.postValue(false)
                }
            } ?: run {
                imgUploaded.postValue(false)
            }
    }
}
