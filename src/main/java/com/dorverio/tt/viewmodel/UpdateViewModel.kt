/*
 * Fetches the app's version history in pages of 20 and reports each outcome through two list
 * LiveData fields and a numeric status. A refresh delivers its list through refreshList, and a
 * load-more delivers the next page through loadMoreList.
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
import com.dorverio.worklibrary.bean.UpdateInfoBean

class UpdateViewModel : ViewModel() {

    val api = RetrofitFactory.getInstance().createService(KitchenApi::class.java)

    val refreshList = MutableLiveData<List<UpdateInfoBean>>()
    val loadMoreList = MutableLiveData<List<UpdateInfoBean>>()

    /**
     * Never advanced in this class; the caller sets the page before each call. A failed load-more
     * steps it back.
     */
    var pageNo = 1
    val statusLiveData = MutableLiveData<Int>()

    /**
     * 获取版本历史
     */
    suspend fun getAppHistoryVersion(isRefresh:Boolean){
        // Captured so the error path steps pageNo back only if the caller has not already changed
        // it.
        val requestedPage = pageNo
        HttpRequest.doRequest(viewModelScope, request = {
            val params = HashMap<String, Any>()
            params["currentPageNo"] = pageNo
            params["pageSize"] = 20

            val list = api.getAppVersionHistory(params).result()?.records ?: ArrayList()
            if (isRefresh) {    //刷新
                // Status codes: 5 refresh loaded, 4 refresh failed, 2 page appended, 1 no more
                // pages, 3 load-more failed.
                statusLiveData.value = 5
                refreshList.value = list
            } else {    //加载更多
                if (list.isEmpty()) { //没数据了
                    statusLiveData.value = 1
                } else {
                    statusLiveData.value = 2
                    loadMoreList.value = list
                }
            }
        }, error = {
            if (isRefresh) {//刷新
                it.msg?.let { msg -> ToastHelper.showToastText(msg) }
                statusLiveData.value = 4
            } else {//加载更多
                // For example, a failed request for page 3 leaves pageNo at 2, so the caller's
                // next increment asks for page 3 again.
                if (pageNo == requestedPage) pageNo--
                statusLiveData.value = 3
            }
        })
    }
}
