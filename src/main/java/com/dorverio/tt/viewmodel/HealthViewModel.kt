/*
 * Reads the user's reported body data and submits new reports through RecipeRepo, whose calls
 * return Either. The read methods emit through bodyDetailEvent and emit null when ContentStore
 * says no report has been made. A failed query emits nothing. Submitting posts true or false to
 * saveResultLiveData.
 */
package com.dorverio.tt.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.content.ContentStore
import app.util.ToastHelper
import com.jaldetra.common.viewmodel.SingleLiveEvent
import com.dorverio.worklibrary.bean.dto.HealthReportedDto
import com.dorverio.worklibrary.repo.RecipeRepo
import arrow.core.Either
import kotlinx.coroutines.launch

class HealthViewModel(application: Application) : AndroidViewModel(application) {

    val saveResultLiveData = MutableLiveData<Boolean>()
    val bodyDetailEvent = SingleLiveEvent<HealthReportedDto>()


    fun getBodyDetail() {
        viewModelScope.launch {
            // Emits the locally stored report at once so the observer can render before the repo
            // query returns, and a second emission may follow with the server copy.
            bodyDetailEvent.postValue(ContentStore.getHealthReport())

            when (val bodyData = RecipeRepo.queryHealthReported()) {
                is Either.Right -> {
                    val data = bodyData.value
                    // The comparison with true treats a null flag the same as false, so observers
                    // get null unless a report is known to exist.
                    if (ContentStore.isHealthReported() == true) {
                        bodyDetailEvent.postValue(data)
                    } else {
                        bodyDetailEvent.postValue(null)
                    }
                }

                is Either.Left -> {
                }
            }
        }
    }

    /**
     * Same as getBodyDetail, but without first emitting the locally stored report, so observers
     * wait for the repo result.
     */
    fun getBodyDetail2() {
        viewModelScope.launch {
            when (val bodyData = RecipeRepo.queryHealthReported()) {
                is Either.Right -> {
                    val data = bodyData.value
                    if (ContentStore.isHealthReported() == true) {
                        bodyDetailEvent.postValue(data)
                    } else {
                        bodyDetailEvent.postValue(null)
                    }
                }

                is Either.Left -> {

                }
            }
        }
    }

    fun setBodyIndex(dto: HealthReportedDto) {
        viewModelScope.launch {
            when (val resultFlow = RecipeRepo.reportedHealth(dto)) {
                is Either.Right -> {
                    val result = resultFlow.value
                    // The returned value is not used, and observers only learn whether the save
                    // succeeded.
                    saveResultLiveData.postValue(true)
                }

                is Either.Left -> {
                    val err = resultFlow.value
                    // Posts false before the toast, so observers are told of the failure even when
                    // the error has no message.
                    saveResultLiveData.postValue(false)
                    err.msg?.let {
                        ToastHelper.showToastText(it)
                    }
                }
            }
        }
    }
}
