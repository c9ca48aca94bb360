/*
 * Keeps three category lists (menu, function and second level) that each feed a lazily built
 * adapter, plus nutrition categories held in LiveData, and fills them from KitchenApi or
 * RecipeRepo. Each network load runs in viewModelScope and calls the API on Dispatchers.IO. On
 * success it clears and refills the same list instance, calls notifyDataSetChanged and posts true
 * to the matching load-state LiveData. A non-200 code or missing data posts false and shows a
 * toast instead. The menu and nutrition loads first show the list cached in KvStore, and the
 * function and second-level loads send exceptions to handlers that post false.
 */
package com.dorverio.tt.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.coroutine.handlers.CategoryErrorHandler
import app.api.KitchenApi
import app.util.JsonUtils
import app.util.KvStore
import app.util.LocaleUtils
import app.util.StringResolver
import app.util.ToastHelper
import com.jaldetra.common.bean.BaseResp
import com.jaldetra.common.http.RetrofitFactory
import com.dorverio.tt.R
import com.dorverio.tt.ui.host.function.FunctionCategoryAdapter
import com.dorverio.tt.ui.recipe.category.MenuCategoryAdapter
import com.dorverio.worklibrary.base.WorkBaseListResp
import com.dorverio.worklibrary.bean.FunctionCategoryBean
import com.dorverio.worklibrary.bean.MenuCategoryBean
import com.dorverio.worklibrary.bean.vo.QueryNutritionCategoryVo
import com.dorverio.worklibrary.repo.RecipeRepo
import arrow.core.Either
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The lint warning is suppressed because each load rebuilds a whole list and then refreshes its
 * adapter with notifyDataSetChanged.
 */
@SuppressLint("NotifyDataSetChanged")
class CategoryViewModel(application: Application) : AndroidViewModel(application) {

    // 网络请求
    private val apiService = RetrofitFactory.getInstance().createService(
        KitchenApi::class.java
    )

    // 菜单分类管理
    var selectedIndex: Int = 0
    /**
     * The adapter is built from this instance, so loads call clear and addAll on it rather than
     * assigning a new list.
     */
    val menuCategories: MutableList<MenuCategoryBean> = mutableListOf()
    /**
     * Created on first access, either by the first menu load or by getMenuCategoryAdapter.
     */
    private val mCategoryAdapter: MenuCategoryAdapter by lazy {
        MenuCategoryAdapter(menuCategories)
    }
    /**
     * True after a successful refresh. False for a non-200 code or null data, but thrown
     * exceptions go to CategoryErrorHandler.
     */
    val menuLoadState = MutableLiveData<Boolean>()

    // 功能分类管理
    val functionCategories: MutableList<FunctionCategoryBean> = mutableListOf()
    private val mFunctionCategoryAdapter: FunctionCategoryAdapter by lazy {
        FunctionCategoryAdapter(functionCategories)
    }
    val functionLoadState = MutableLiveData<Boolean>()


    //二级分类
    val secondCategories: MutableList<FunctionCategoryBean> = mutableListOf()
    private val secondCategoryAdapter: FunctionCategoryAdapter by lazy {
        FunctionCategoryAdapter(secondCategories)
    }
    val secondLoadState = MutableLiveData<Boolean>()

    // 营养分类
    val nutritionCategories = MutableLiveData<List<FunctionCategoryBean?>?>()

    // 加载菜单分类
    companion object{
        // Because this sits in the companion object, it takes the view model as a parameter and
        // reaches its private fields through it.
        @JvmStatic
        fun loadMenuCategories(model: CategoryViewModel,kitType : Int = 0,isFilter : Boolean = false) {
            model.viewModelScope.launch(
                CategoryErrorHandler(model)
            ) { // 先显示本地缓存里的数据
                // The cached list is shown before the request, so the adapter already has content
                // if the network call fails or is slow.
                model.menuCategories.clear()
                model.menuCategories.addAll(
                    JsonUtils.parseList(
                        KvStore.getString("ALL_CATEGORY"),
                        MenuCategoryBean::class.java,
                    ).toMutableList()
                )
                model.mCategoryAdapter.notifyDataSetChanged()
                // 请求网络开始获取最新数据
                val response: BaseResp<List<MenuCategoryBean>?>? = withContext(Dispatchers.IO) {
                    model. apiService.getMenuCategories(kitType, 1, 20, LocaleUtils.getDeviceSn())
                }

                // A null response also takes this branch, since null != 200, and it posts false
                // without a toast.
                if (response?.code != 200) {
                    model.menuLoadState.postValue(false)
                    response?.msg?.let { ToastHelper.showToast(it) }
                    return@launch
                }

                if (response == null || response.data == null) {
                    model.menuLoadState.postValue(false)
                    ToastHelper.showToast(StringResolver.getStringSafe(R.string.no_data))
                    return@launch
                }

                // Filtered mode builds a short list and skips the cache write, so ALL_CATEGORY
                // keeps the last unfiltered result.
                if (isFilter) {
                   response.data?.let {
                       model.selectedIndex = 0
                       model.menuCategories.clear()
                       // With 6 server items, the list becomes items 0 to 3 plus one appended
                       // "more" entry, 5 in total. With 3 or fewer items, they are all kept as
                       // they are.
                       if (it.size > 3) { // 取前4个及增加更多
                           for (index in 0 until 4) {
                               model.menuCategories.add(it[index])
                           }
                           val moreCategory = MenuCategoryBean().apply {
                               itemTypeUrl = R.drawable.icon_more
                               recipeCategoryName = StringResolver.getStringSafe(R.string.more)
                               itemType = 1
                           }
                           model.menuCategories.add(moreCategory)
                       } else {
                           model.menuCategories.addAll(it)
                       }

                       // selectedIndex was just reset to 0, so this marks the first item whenever
                       // the list is not empty. An empty server list leaves nothing selected.
                       if (model.menuCategories.size > model.selectedIndex) {
                           model.menuCategories[model.selectedIndex].isSelect = true
                       } else {
                           if (model.menuCategories.size > 0) {
                               model.selectedIndex = 0
                               model.menuCategories[model.selectedIndex].isSelect = true
                           }
                       }

                       model.mCategoryAdapter.notifyDataSetChanged()
                   }
                } else {
                    model.menuCategories.clear()
                    model.menuCategories.addAll(response.data!!)
                    // Only an unfiltered result refreshes the cache that every menu load reads
                    // first.
                    KvStore.putString("ALL_CATEGORY", JsonUtils.toJsonString(response.data!!))
                    model.mCategoryAdapter.notifyDataSetChanged()
                }
                // 请求成功
                model.menuLoadState.postValue(true)
            }
        }
    }


    // 查询功能分类
    fun loadFunctionCategories() {
        // CoroutineExceptionHandler here is the companion Key, so this handler is registered under
        // the standard exception-handler key.
        viewModelScope.launch(FirstListErrorHandler(CoroutineExceptionHandler, this)) {
            // 请求
            val response: BaseResp<WorkBaseListResp<FunctionCategoryBean>?>? = withContext(Dispatchers.IO) {
                apiService.getFirstLevelCategories()
            }
            if (response?.code != 200) {
                // 请求失败
                functionLoadState.postValue(false)
                response?.msg?.let { ToastHelper.showToast(it) }
                return@launch
            }
            if (response == null || response.data?.records == null) {
                // 请求成功，没数据
                functionLoadState.postValue(false)
                ToastHelper.showToast(StringResolver.getStringSafe(R.string.no_data))
                return@launch
            }
            functionCategories.clear()
            // records was checked for null just above, which keeps the !! from throwing on that
            // path.
            functionCategories.addAll(response.data?.records!!)

            // Uses the getter, which creates the adapter here if nothing has asked for it yet.
            getFunctionCategoryAdapter().notifyDataSetChanged()
            functionLoadState.postValue(true)
            // 请求成功
        }
    }


    fun loadSecondCategories(id : String) {
        viewModelScope.launch(SecondListErrorHandler(CoroutineExceptionHandler, this)) {
            // 请求
            val response: BaseResp<WorkBaseListResp<FunctionCategoryBean>?>? = withContext(Dispatchers.IO) {
                apiService.searchSecondLevelCategories(id,null,LocaleUtils.getDeviceSn(),1,999)
            }
            if (response?.code != 200) {
                // 请求失败
                secondLoadState.postValue(false)
                response?.msg?.let { ToastHelper.showToast(it) }
                return@launch
            }
            if (response == null || response.data?.records == null) {
                // 请求成功，没数据
                secondLoadState.postValue(false)
                ToastHelper.showToast(StringResolver.getStringSafe(R.string.no_data))
                return@launch
            }
            secondCategories.clear()
            secondCategories.addAll(response.data?.records!!)

            // This adapter is private and has no getter, and this line is its only access, so it
            // is first created here.
            secondCategoryAdapter.notifyDataSetChanged()
            secondLoadState.postValue(true)

            // 请求成功
        }
    }

    fun getMenuCategoryAdapter(): MenuCategoryAdapter {
        return this.mCategoryAdapter
    }

    fun getFunctionCategoryAdapter(): FunctionCategoryAdapter {
        return this.mFunctionCategoryAdapter
    }

    // 营养分类
    fun loadNutritionCategories() {
        // The cached list is posted at once. A Right result from RecipeRepo then replaces it,
        // while any other result leaves the cached value in place.
        nutritionCategories.postValue(
            JsonUtils.parseList(KvStore.getString("NUTRITION_CATEGORY"), FunctionCategoryBean::class.java)
        )
        viewModelScope.launch {
            val queryParams: QueryNutritionCategoryVo = QueryNutritionCategoryVo()
            val result = RecipeRepo.queryNutritionCategoryList()
            when (result) {
                is Either.Right -> {
                    nutritionCategories.postValue(result.value)
                }

                else -> {}
            }
            menuLoadState.postValue(true)
        }
    }
}
