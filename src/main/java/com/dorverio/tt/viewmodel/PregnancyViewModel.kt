/*
 * Pages through health plan categories and recipe lists for the pregnancy screens. Each query
 * either refreshes from startPage or advances one page. It sends the records to a refresh LiveData
 * or a load-more LiveData and reports the outcome through loadState. Both queries share one page
 * counter. A failed load-more call steps the counter back so that the same page is tried again.
 */
package com.dorverio.tt.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.LocaleUtils
import app.util.ToastHelper
import app.api.KitchenApi
import com.jaldetra.common.bean.result
import com.jaldetra.common.http.HttpRequest
import com.jaldetra.common.http.RetrofitFactory
import com.dorverio.worklibrary.bean.CloudMenuBean
import com.dorverio.worklibrary.bean.FunctionCategoryBean

/**
 * 宝妈孕期
 */
class PregnancyViewModel: ViewModel() {
    private val api = RetrofitFactory.getInstance().createService(KitchenApi::class.java)
    /**
     * First page number used on refresh. Callers may change it before refreshing.
     */
    var startPage = 1
    private var page = 1
    var categoryId: String? = null
    val healthPlanList = MutableLiveData<List<FunctionCategoryBean>>()
    /**
     * Gets only the one page fetched by each successful non-empty load-more call. A refresh's page
     * goes to healthPlanList instead.
     */
    val healthPlanMoreList = MutableLiveData<List<FunctionCategoryBean>>()
    // 1 没有更多, 2 加载更多, 3 加载更多失败, 4 刷新失败, 5 刷新
    val loadState = MutableLiveData<Int>()
    val recipeList = MutableLiveData<List<CloudMenuBean>>()
    val recipeMoreList = MutableLiveData<List<CloudMenuBean>>()
    var keyword = ""

    fun queryForHealthPlan(isRefresh: Boolean) {
        if (isRefresh) {
            page = startPage
        }else {
            page ++
        }
        // Records the page this call moved to. The error handler uses it to tell whether a later
        // call has moved page since.
        val requestedPage = page
        HttpRequest.doRequest(viewModelScope,
            request = {
                val list = api.getSecondLevelCategories(categoryId, page, 20).result()
                val records = list?.records ?: arrayListOf()
                if (isRefresh) {
                    loadState.setValue(5)
                    healthPlanList.setValue(records)
                }else {
                    // An empty load-more page means there is no more data, so state 1 is set and
                    // no list is published. The counter stays advanced.
                    if (records.isEmpty()) {
                        loadState.setValue(1)
                    }else {
                        loadState.setValue(2)
                        healthPlanMoreList.setValue(records)
                    }
                }
            },
            error = {
                if (isRefresh) {
                    // Only refresh failures show the message. Load-more failures step the page back
                    // and report state 3.
                    it.msg?.let {msg ->
                        ToastHelper.showToastText(msg)
                    }
                    loadState.setValue(4)
                }else {
                    // Example: a load-more for page 2 fails while page is still 2, so page returns
                    // to 1 and the next load-more asks for 2 again. If another call has already
                    // moved page, it is left alone.
                    if (page == requestedPage) page --
                    loadState.setValue(3)
                }
            })
    }

    /**
     * 查询菜谱
     * @param isRefresh：是否刷新
     */
    fun queryRecipes(isRefresh: Boolean) {
        // Shares page with queryForHealthPlan, so a refresh here also resets the health plan
        // position.
        if (isRefresh) {
            page = startPage
        }else {
            page ++
        }
        val requestedPage = page
        HttpRequest.doRequest(viewModelScope,
            request = {
                val list = api.getCustomCategoryRecipes(keyword, LocaleUtils.getDeviceSn(), page, 20).result()
                val records = list?.records ?: arrayListOf()
                if (isRefresh) {
                    loadState.setValue(5)
                    recipeList.setValue(records)
                }else {
                    if (records.isEmpty()) {
                        loadState.setValue(1)
                    }else {
                        loadState.setValue(2)
                        recipeMoreList.setValue(records)
                    }
                }
            },
            error = {
                if (isRefresh) {
                    it.msg?.let {msg ->
                        ToastHelper.showToastText(msg)
                    }
                    loadState.setValue(4)
                }else {
                    // Same rollback as the health plan query. Only refresh errors show a toast.
                    if (page == requestedPage) page --
                    loadState.setValue(3)
                }
            })
    }
}
