/*
 * Backs the personal-collection screen. It holds four fixed collection-category entries for an
 * adapter and pages through collected recipes fetched from the server. queryCollectRecipes resets
 * or advances a page counter and sends the request through HttpRequest.doRequest in
 * viewModelScope. It then reports results on LiveData: a refresh replaces recipes, a load-more
 * publishes its page on moreRecipes, and loadState carries a numeric outcome code. collectType and
 * keyword are read when the request runs, so set them before calling.
 */
package com.dorverio.tt.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaldetra.common.bean.result
import com.jaldetra.common.http.HttpRequest
import com.jaldetra.common.http.RetrofitFactory
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.collect.MyCollectAdapter
import com.dorverio.worklibrary.base.WorkBaseListResp
import com.dorverio.worklibrary.bean.CloudMenuBean
import com.dorverio.worklibrary.bean.MyCollectBean
import app.util.LocaleUtils
import app.util.ToastHelper
import app.api.KitchenApi

class MyCollectModel(application: Application) : AndroidViewModel(application) {

    val api = RetrofitFactory.getInstance().createService(KitchenApi::class.java)

    /** 食谱、活动、视频、资讯类别 */
    val categories = arrayOf("recipe", "activity", "video", "news")

    /**
     * Entries are built in the same order as categories, each with an empty second field, so the
     * i-th entry is tagged with categories[i].
     */
    private val collectBeans = mutableListOf(
        MyCollectBean(
            application.getString(R.string.collect_the_recipe),
            "",
            R.drawable.personal_icon_recipe,
            categories[0]
        ),
        MyCollectBean(
            application.getString(R.string.collect_the_active),
            "",
            R.drawable.personal_icon_activity,
            categories[1]
        ),
        MyCollectBean(
            application.getString(R.string.collect_the_video),
            "",
            R.drawable.personal_icon_video,
            categories[2]
        ),
        MyCollectBean(
            application.getString(R.string.collect_the_news),
            "",
            R.drawable.personal_icon_news,
            categories[3]
        )
    )

    /** 个人收藏适配器 */
    val adapter by lazy { MyCollectAdapter(collectBeans) }


    /** 菜谱类别 */
    var collectType: String? = null

    /** 搜索关键字 */
    var keyword: String? = null

    /**
     * Paging starts at 1. A refresh resets it to 1, and each load-more increments it before the
     * request is sent.
     */
    private var page: Int = 1

    /** 搜索食谱结果 */
    val recipes = MutableLiveData<List<CloudMenuBean>>()
    /**
     * Holds only the newest page returned by a load-more, not the accumulated list.
     */
    val moreRecipes = MutableLiveData<List<CloudMenuBean>>()

    /** 加载状态：5 刷新完成，1 没有更多，2 加载更多完成，4 刷新失败，3 加载更多失败 */
    val loadState = MutableLiveData<Int>()

    /**
     * 获取收藏的菜谱
     * @param isRefresh Boolean 是否属于刷新
     */
    fun queryCollectRecipes(isRefresh: Boolean) {
        if (isRefresh)
            page = 1
        else page++
        val requestedPage = page
        HttpRequest.doRequest(viewModelScope, request = {
            val response = api.getCollectedRecipes(
                collectType, keyword, page, 20, LocaleUtils.getDeviceSn(),1
            ).result<WorkBaseListResp<CloudMenuBean>>()

            val list: List<CloudMenuBean> = response?.records ?: arrayListOf()
            if (isRefresh) {
                loadState.value = 5
                recipes.value = list
            } else if (list.isEmpty())
                loadState.value = 1
            else {
                loadState.value = 2
                moreRecipes.value = list
            }
        }, error = {
            if (isRefresh) {
                // Only refresh failures show the server message, and only when it is non-null;
                // load-more failures step the page back and set state 3.
                it.msg?.let { msg -> ToastHelper.showToastText(msg) }
                loadState.value = 4
            } else {
                if (page == requestedPage) page--
                loadState.value =
                    3
            }

        })
    }

}
