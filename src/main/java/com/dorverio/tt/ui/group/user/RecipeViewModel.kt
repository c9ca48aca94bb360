/*
 * Pages through recipes filtered by authorId and keyword, 20 per request. A refresh restarts at
 * page 1 and publishes to refreshedRecipes, while load-more advances the page and publishes to
 * moreRecipes. Every outcome also sets loadState, so set the filters before calling queryRecipes.
 */
package com.dorverio.tt.ui.group.user

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.KitchenApi
import com.jaldetra.common.bean.result
import com.jaldetra.common.http.HttpRequest
import com.jaldetra.common.http.RetrofitFactory
import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.base.WorkBaseListResp
import com.dorverio.worklibrary.bean.CloudMenuBean
import app.util.ToastHelper

class RecipeViewModel : ViewModel() {
    var keyword: String?=null
    var authorId: String?=null
    private val api = RetrofitFactory.getInstance().createService(KitchenApi::class.java)
    private var pageNo = 1
    val refreshedRecipes = MutableLiveData<List<CloudMenuBean>>()
    val moreRecipes = MutableLiveData<List<CloudMenuBean>>()
    // 1: nothing more, 2: more loaded, 3: loading more failed, 4: refresh failed, 5: refreshed
    val loadState = MutableLiveData<Int>()
    fun queryRecipes (isRefresh: Boolean){
        // Example: after a refresh, pageNo is 1, and two load-more calls raise it to 2 and then to
        // 3.
        if (isRefresh) pageNo = 1 else pageNo++
        val requestedPage = pageNo
        HttpRequest.doRequest(viewModelScope, request = {
            val recipePage = AppUtils.getRecipePage(
                    api, authorId ,null, keyword, null, pageNo, 20,null, 1
                ).result() as WorkBaseListResp<CloudMenuBean>?
            val recipes: List<CloudMenuBean?>? = (recipePage?.records ?: arrayListOf())
            if (isRefresh) {
                // A refresh with no records still posts an empty list after state 5, which clears
                // the shown data.
                loadState.value = 5
                refreshedRecipes.value = recipes as List<CloudMenuBean>
            } else {
                // An empty or missing page marks the end with state 1 and leaves moreRecipes
                // untouched.
                if (recipes.isNullOrEmpty()) {
                    loadState.value = 1
                } else {
                    loadState.value = 2
                    moreRecipes.value = recipes as List<CloudMenuBean>
                }
            }
        }, error = {
            if (isRefresh){
                // Only refresh failures toast the server message. Load-more failures post
                // state 3 and step the page back.
                it.msg?.apply { ToastHelper.showToastText(this) }
                loadState.value = 4
            }
            else {
                // The page is stepped back only if no later call has moved it. For example, if
                // page 3 fails after another load-more has raised pageNo to 4, it stays at 4.
                if (pageNo == requestedPage) pageNo--
                loadState.value = 3
            }
        })
    }
}
