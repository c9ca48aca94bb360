/*
 * Loads a health analysis, the day's energy intake and recommended recipes through KitchenApi, and
 * publishes each one through its own LiveData. The analysis is first posted from a key-value
 * cache, then refreshed from the server, written back to the cache, and its measurement score is
 * saved to ContentStore. Energy intake and recipes are requested for the day held in dateText.
 * Every request runs in viewModelScope through HttpRequest.doRequest, and server messages from
 * failed calls are shown as toasts.
 */
package com.dorverio.tt.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util.DateFormatHolder
import app.util.JsonUtils
import app.util.KvStore
import app.util.ToastHelper
import app.api.KitchenApi
import app.content.ContentStore
import com.jaldetra.common.bean.result
import com.jaldetra.common.http.HttpRequest
import com.jaldetra.common.http.RetrofitFactory
import com.dorverio.worklibrary.bean.EnergyBean
import com.dorverio.worklibrary.bean.HealthAnalysis
import com.dorverio.worklibrary.bean.HealthRecipeBean
import com.dorverio.worklibrary.bean.dto.HealthReportedDto
import java.util.Date

class HealthPlanViewModel(application: Application) : AndroidViewModel(application) {

    val healthApi: KitchenApi = RetrofitFactory.instance().createService(KitchenApi::class.java)

    val healthReportLiveData = MutableLiveData<HealthReportedDto>()

    val analysisLiveData = MutableLiveData<HealthAnalysis>()
    val energyLiveData = MutableLiveData<EnergyBean>()
    val recipesLiveData = MutableLiveData<List<HealthRecipeBean>>()
    /**
     * Starts as today's date in the shared format, and both energy calls send it, so reassigning
     * it before calling them changes which day is loaded.
     */
    var dateText = DateFormatHolder.dateFormat.format(Date())

    fun getHealthReportDetail2() {
        HttpRequest.doRequest(viewModelScope, request = {
            // Show the cached analysis first, then refresh it from the server
            analysisLiveData.postValue(
                JsonUtils.parseObject(KvStore.getString("HEALTH_ANALYSIS"), HealthAnalysis::class.java)
            )

            val resp = healthApi.getHealthAnalysis()
            println("data=$resp")
            val data = resp.data
            if (data != null) {
                // Stores the fresh result under the same key read at the start, so the next call
                // can show it before the network answers.
                KvStore.putString("HEALTH_ANALYSIS", JsonUtils.toJsonString(data))
                // A missing or non-numeric score such as "abc" is saved as 0.0f instead of
                // throwing, while "87.5" is saved as 87.5f.
                ContentStore.saveHealthScore(
                    data.measurementScore?.toFloatOrNull() ?: 0.0f
                )
                analysisLiveData.postValue(resp.data)
            } else {
                // Posting null replaces the cached analysis posted earlier, so the screen does not
                // keep old data when the server returns none.
                analysisLiveData.postValue(null)
                resp.msg?.let {
                    ToastHelper.showToastText(it)
                }
            }
        }, error = {
            analysisLiveData.postValue(null)
            it.msg?.let { it1 ->
                ToastHelper.showToastText(it1)
            }
        })
    }

    fun getEnergyIntakeDetail() {
        HttpRequest.doRequest(viewModelScope, request = {
            val resp = healthApi.getEnergyIntake(dateText)
            if (resp != null) {
                // Only code 200 with non-null data updates energyLiveData; any other response
                // leaves the previous value in place and shows no message.
                if (resp.code == 200) {
                    val data = resp?.data
                    if (data != null) {
                        energyLiveData?.postValue(data)
                    }
                }
            }
        }, error = {
            it.msg?.let { it1 ->
                ToastHelper.showToastText(it1)
            }
        })
    }

    fun getEnergyRecommendedRecipes() {
        HttpRequest.doRequest(viewModelScope, request = {
            val listRecipes =
                healthApi.getEnergyRecommendedRecipes(dateText).result()

            if (listRecipes == null) {
                // Null means no recipes, the same as the error path, so a previously shown list is
                // cleared rather than kept.
                recipesLiveData.postValue(null)
            } else {
                recipesLiveData.postValue(listRecipes)
            }
        }, error = {
            recipesLiveData.postValue(null)
        })
    }
}
