/*
 * Loads paged recipe lists from KitchenApi into in-memory lists, each shown by a lazily built
 * adapter, and reports success or failure through LiveData. The recommend and free loaders share
 * recommendRecipes, recommendPage, freeRecipesLoaded and the recommend adapter, while the function
 * loader has its own list, page counter and flag. Each loader requests on Dispatchers.IO, clears
 * its list when the response reports current page 1, appends, advances its page counter, then sets
 * the adapter's load-more state to complete, end or fail. Thrown exceptions go to the matching
 * error handler, which posts false and fails load-more.
 */
package com.dorverio.tt.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.KitchenApi
import app.util.LocaleUtils
import app.util.ToastHelper
import com.jaldetra.common.http.RetrofitFactory
import com.dorverio.tt.ui.host.function.recipe.FunctionRecipeAdapter
import com.dorverio.tt.ui.host.recommend.RecommendRecipeAdapter
import com.dorverio.worklibrary.bean.CloudMenuBean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 菜谱相关的ViewModel
 * 负责处理推荐菜、免费菜、功能菜的数据和分页逻辑
 */
class RecipeViewModel(application: Application) : AndroidViewModel(application) {

    val recipeService = RetrofitFactory.getInstance().getService(KitchenApi::class.java)
    // ===== 推荐菜 =====
    val recommendRecipes = mutableListOf<CloudMenuBean>()
    /**
     * Built on first use from recommendRecipes; the loaders change that list and then call
     * notifyDataSetChanged so the adapter redraws.
     */
    private val mRecommendAdapter: RecommendRecipeAdapter by lazy {
        RecommendRecipeAdapter(recommendRecipes)
    }
    val freeRecipesLoaded = MutableLiveData<Boolean>()   // 当false时错误，隐藏瀑布流
    /**
     * Next page for getFreeRecipesList to request; it is raised after every 200 response with data
     * and reset only by refreshRecommendRecipes.
     */
    var recommendPage = 1


    // ===== 加载免费菜 =====
    @SuppressLint("NotifyDataSetChanged")
    fun getFreeRecipesList(categoryIds: String?, cuisineIds: String?) {
        // With both filters null or empty no request is sent, so ("", null) reports failure at
        // once.
        if (categoryIds.isNullOrEmpty() && cuisineIds.isNullOrEmpty()) {
            // 两个都为空，加载失败
            freeRecipesLoaded.postValue(false)
            getRecommendAdapter().loadMoreModule.loadMoreFail()
            return
        }
        // Any exception thrown inside this coroutine, including a failed request, ends up in
        // FreeRecipesErrorHandler instead of crashing.
        viewModelScope.launch(FreeRecipesErrorHandler(CoroutineExceptionHandler, this@RecipeViewModel)) {
            // The request runs on IO; the code after it resumes on viewModelScope's main
            // dispatcher, so the list and adapter are touched on the main thread.
            val disRecipes = withContext(Dispatchers.IO) {
                recipeService.getSearchRecipes(
                    categoryIds = categoryIds,
                    cuisineIds = cuisineIds,
                    page = recommendPage
                )
            }
            if (disRecipes.code == 200) {
                if (disRecipes.data == null) {
                    // 正常返回，无数据
                    freeRecipesLoaded.postValue(false)
                    getRecommendAdapter().loadMoreModule.loadMoreComplete()
                    return@launch
                }
                // Records without a portrait image are dropped; data is null when records is null.
                var data = disRecipes.data?.records?.filter {
                    !it.portraitImageUrl.isNullOrBlank()
                }
                // Page 1 from the server replaces the list instead of appending to stale items.
                if (disRecipes.data!!.current == 1) {
                    // 加载第一页
                    recommendRecipes.clear()
                    getRecommendAdapter().notifyDataSetChanged()
                }
                // 加载更多
                recommendPage++
                if (data != null) {
                    recommendRecipes.addAll(data)
                    getRecommendAdapter().notifyDataSetChanged()
                }
                // Example with pages = 3: an empty filtered page 3 makes recommendPage 4 > 3, so
                // load-more ends; an empty page 2 makes it 3, not > 3, so load-more fails. A null
                // pages counts as 0 and always ends.
                if (data.isNullOrEmpty()) {
                    // 过滤后无数据时，判断是否为最后一页
                    if (recommendPage > (disRecipes.data?.pages ?: 0)) {
                        getRecommendAdapter().loadMoreModule.loadMoreEnd()
                    } else {
                        getRecommendAdapter().loadMoreModule.loadMoreFail()
                    }
                } else {
                    getRecommendAdapter().loadMoreModule.loadMoreComplete()
                }
                // True is posted even when filtering left nothing to add.
                freeRecipesLoaded.postValue(true)

            } else {
                // 加载失败，隐藏瀑布流
                freeRecipesLoaded.postValue(false)
                // Only the flag and an optional server message are updated on a non-200 code.
                disRecipes.msg?.let { ToastHelper.showToast(it) }
            }
        }
    }

    // ===== 功能菜 =====
    val functionRecipes = mutableListOf<CloudMenuBean>()
    private val mFunctionAdapter: FunctionRecipeAdapter by lazy {
        FunctionRecipeAdapter(functionRecipes)
    }
    val functionRecipesLoaded = MutableLiveData<Boolean>()
    var functionPage = 1
    // ===== 加载功能菜 =====
    @SuppressLint("NotifyDataSetChanged")
    fun getFunctionRecipesList(firstLevelId: String?, secondId: String?, tagIds: String?) {
        // Unlike the free loader, no arguments are checked; pages hold 20 records and carry the
        // device serial.
        viewModelScope.launch(FunctionRecipesErrorHandler(CoroutineExceptionHandler,
            this@RecipeViewModel
        )) {
            val disRecipes = withContext(Dispatchers.IO) {
                recipeService.getCategoryRecipes(
                    firstLevelId, secondId, tagIds, LocaleUtils.getDeviceSn(), functionPage, 20
                )
            }

            if (disRecipes.code == 200) {
                if (disRecipes.data == null) {
                    // 正常返回，无数据
                    functionRecipesLoaded.postValue(false)
                    getFunctionAdapter().loadMoreModule.loadMoreComplete()
                    return@launch
                }
                // Here the server's page 1 clears functionRecipes before the new records are
                // added.
                if (disRecipes.data!!.current == 1) {
                    // 加载第一页
                    functionRecipes.clear()
                    getFunctionAdapter().notifyDataSetChanged()
                }
                // 加载更多
                functionPage++
                if (disRecipes.data!!.records != null) {
                    functionRecipes.addAll(disRecipes.data!!.records!!)
                    getFunctionAdapter().notifyDataSetChanged()
                }

                if (disRecipes.data!!.records.isNullOrEmpty()) {
                    // End is judged by items held against total. Example: total 45 after pages of
                    // 20, 20 and 5 holds 45, so an empty response ends load-more; if it is empty
                    // at 30 held, load-more fails.
                    if (functionRecipes.size >= disRecipes.data!!.total) {
                        getFunctionAdapter().loadMoreModule.loadMoreEnd()
                    } else {
                        getFunctionAdapter().loadMoreModule.loadMoreFail()
                    }
                } else {
                    getFunctionAdapter().loadMoreModule.loadMoreComplete()
                }
                functionRecipesLoaded.postValue(true)
            } else {
                // 加载失败，隐藏瀑布流
                functionRecipesLoaded.postValue(false)
                disRecipes.msg?.let { ToastHelper.showToast(it) }
            }
        }
    }

    /**
     * Both accessors create their adapter on first call; the error handlers reach the adapters
     * through them.
     */
    fun getFunctionAdapter(): FunctionRecipeAdapter {
        return mFunctionAdapter
    }

    fun getRecommendAdapter(): RecommendRecipeAdapter {
        return mRecommendAdapter
    }

    /**
     * The request arguments are fixed and recommendPage is not sent, so this only counts successes
     * in recommendPage and compares it with pages.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun getRecommendRecipesList() {
        // Exceptions go to RecommendRecipesErrorHandler, which does not call onError.
        viewModelScope.launch(RecommendRecipesErrorHandler(CoroutineExceptionHandler, this@RecipeViewModel)) {
            val disRecipes = withContext(Dispatchers.IO) {
                recipeService.getRecommendRecipes(
                    null,
                    null,
                    null,
                    LocaleUtils.getDeviceSn(),
                    0,
                    1,
                    1,
                    1,
                    20
                )
            }
            if (disRecipes.code == 200) {
                if (disRecipes.data == null) {
                    // 正常返回，无数据
                    freeRecipesLoaded.postValue(false)
                    getRecommendAdapter().loadMoreModule.loadMoreComplete()
                    return@launch
                }
                var data = disRecipes.data?.records?.filter {
                    !it.portraitImageUrl.isNullOrBlank()
                }
                if (disRecipes.data?.current == 1) {
                    // 加载第一页
                    recommendRecipes.clear()
                    getRecommendAdapter().notifyDataSetChanged()
                }
                // 加载更多
                recommendPage++
                if (data != null) {
                    recommendRecipes.addAll(data)
                    getRecommendAdapter().notifyDataSetChanged()
                }
                if (data.isNullOrEmpty()) {
                    // 过滤后无数据时，判断是否为最后一页
                    if (recommendPage >= (disRecipes.data?.pages ?: 0)) {
                        getRecommendAdapter().loadMoreModule.loadMoreEnd()
                    } else {
                        getRecommendAdapter().loadMoreModule.loadMoreFail()
                    }
                } else {
                    getRecommendAdapter().loadMoreModule.loadMoreComplete()
                }
                freeRecipesLoaded.postValue(true)
            } else freeRecipesLoaded.postValue(false)
        }
    }

    /**
     * The list itself is cleared only when the response reports current page 1, not by this reset.
     */
    fun refreshRecommendRecipes() {
        recommendPage = 1
        getRecommendRecipesList()
    }
}
