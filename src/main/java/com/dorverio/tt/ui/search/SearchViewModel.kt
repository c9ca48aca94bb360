/*
 * Backs the recipe search screen by loading search history, the newest and most-cooked recipe
 * lists, and paged keyword search results from the kitchen API, publishing each through LiveData.
 * search() and queryRecipes() share searchKeyword, pageIndex and queryJob: a refresh restarts
 * paging, load-more advances it, and each outcome is reported through loadState.
 */
package com.dorverio.tt.ui.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.KvStore
import app.util.LocaleUtils
import app.util.ToastHelper
import app.api.KitchenApi
import com.alibaba.fastjson.JSON
import com.jaldetra.common.bean.result
import com.jaldetra.common.http.HttpRequest
import com.jaldetra.common.http.RetrofitFactory
import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.bean.CloudMenuBean
import com.dorverio.worklibrary.bean.TopRecipeBean
import com.dorverio.worklibrary.bean.dto.HistoryDto
import kotlinx.coroutines.Job

class SearchViewModel : ViewModel() {

    private val recipeApi: KitchenApi = RetrofitFactory.instance.create(KitchenApi::class.java)
    val latestRecipes = MutableLiveData<List<CloudMenuBean>>()//最近搜索页面菜谱列表
    val moreRecipes = MutableLiveData<List<CloudMenuBean>>()//搜索列表加载更多列表数据
    /**
     * Read by queryRecipes on every call, so search() sets it before refreshing; null is passed
     * through as the recipe name.
     */
    var searchKeyword: String? = null
    /**
     * Page numbering starts at 1; load-more increments it before the request is sent.
     */
    var pageIndex = 1
    private var queryJob: Job? = null
    val loadState = MutableLiveData<Int>()//1，没有更多数据 2，加载成功 3，加载更多失败 4，刷新失败 5，刷新成功
    var searchHistory: MutableLiveData<MutableList<String>> = MutableLiveData() //历史记录
    val newRecipeList: MutableLiveData<MutableList<TopRecipeBean>> by lazy { //新上架菜谱列表
        MutableLiveData<MutableList<TopRecipeBean>>()
    }
    val cookedRecipeList: MutableLiveData<MutableList<TopRecipeBean>> by lazy { //做过的菜列表
        MutableLiveData<MutableList<TopRecipeBean>>()
    }

    /**
     * 获取搜索历史记录,网络返回，保存，刷新ui
     */
    fun querySearchHistory() {
        HttpRequest.doRequest(viewModelScope, request = {
            val historyList: Iterable<HistoryDto> = AppUtils.resultList(recipeApi.getSearchHistory())
            val historyDtoList = historyList.mapNotNull {
                // Entries with null content are dropped, so the cached and posted lists hold only
                // strings.
                it.content
            }
            KvStore.putString("searchHistory", JSON.toJSONString(historyDtoList))
            searchHistory.postValue(historyDtoList.toMutableList())
        })
    }

    /**
     * 菜谱列表网络请求
     */
    fun queryRecipes(isRefresh: Boolean) {
        if (isRefresh) {
            pageIndex = 1
        } else {
            pageIndex++
        }
        val page = pageIndex

        // Cancelling the previous query stops an older, slower response from overwriting newer
        // results or load state.
        queryJob?.cancel()
        queryJob = HttpRequest.doRequest(
            viewModelScope,
            request = {
                val record = recipeApi.searchRecipes(
                    recipeName = searchKeyword,
                    pareCode = null,
                    isTimeSort = null,
                    newUnload = null,
                    page = pageIndex,
                    limit = 20,
                    deviceSn = LocaleUtils.getDeviceSn()
                ).result()?.records ?: mutableListOf()
                if (isRefresh) {
                    loadState.value = 5//刷新成功状态位
                    latestRecipes.value = record
                } else {
                    // An empty page during load-more means the end was reached; moreRecipes keeps
                    // its old value.
                    if (record.isNullOrEmpty()) {
                        loadState.value = 1
                    } else {
                        loadState.value = 2
                        moreRecipes.value = record
                    }
                }
            }, error = {
                if (isRefresh) {
                    it.msg?.let { msg ->
                        ToastHelper.showToastText(msg)
                    }
                    loadState.value = 4
                } else {
                    // The failed increment is undone only if no later call moved pageIndex. For
                    // example, loading page 4 fails and pageIndex returns to 3, but if a refresh
                    // already reset it to 1 it stays at 1.
                    if (pageIndex == page) pageIndex--
                    loadState.value = 3
                }
            }
        )
    }

    /**
     * Clears history on the server only; the KvStore cache and searchHistory are not changed here.
     */
    fun deleteSearchHistory() {
        HttpRequest.doRequest(viewModelScope, request = {
            recipeApi.clearSearchHistory().result<Any>()
        })
    }

    fun search(searchText: String) {
        searchKeyword = searchText
        queryRecipes(true)
    }

    /**
     * 获取新上架的菜谱
     */
    fun getNewRecipes() {
        // Requests five recipes for this device. A null result is posted as an empty list, and a
        // failure leaves the previous value in place.
        HttpRequest.doRequest(viewModelScope, request = {
            val list = recipeApi.getNewestShelvesRecipes(5, LocaleUtils.getDeviceSn())
                .result<MutableList<TopRecipeBean>>()
            newRecipeList.postValue(list ?: mutableListOf())
        }, error = {
            //失败时不做处理
        })
    }


    /**
     * 获取做过的菜
     */
    fun getCookedDishes() {
        // Follows the same pattern as getNewRecipes, limited to five cooked dishes.
        HttpRequest.doRequest(viewModelScope, request = {
            val list = recipeApi.getCookedDishRanking(5, LocaleUtils.getDeviceSn())
                .result<MutableList<TopRecipeBean>>()
            cookedRecipeList.postValue(list ?: mutableListOf())
        }, error = {
            //失败时不做处理
        })
    }
}
