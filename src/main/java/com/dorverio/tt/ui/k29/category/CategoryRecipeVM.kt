/*
 * Drives a screen that shows the child categories of a parent category and pages through the
 * recipes of one selected category, in MVI style. Intents from intentChannel become Either values
 * in toIntentResult, and sendSingleEvent splits them into view actions and StateReducer steps that
 * are folded into CategoryRecipeState. The network and cache work runs in initAllFlow and
 * queryRecipeFlow, which share currentCategory, parentCategory and pageNum. Recipe pages and load
 * status skip the state and go out through the recipeList, loadMoreList and loadState LiveData
 * fields.
 */
package com.dorverio.tt.ui.k29.category

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.k29.category.CategoryAction
import app.k29.category.CategoryRecipeState
import app.k29.category.RecipeAction
import app.k29.category.StateReducer
import app.util.JsonUtils
import app.util.KvStore
import app.util.ToastHelper

import arrow.core.Either

import com.dorverio.tt.mvi.AbstractMviViewModel
import com.dorverio.worklibrary.bean.CloudMenuBean
import com.dorverio.worklibrary.bean.dto.CategoryDto
import com.dorverio.worklibrary.bean.vo.QueryCategoryVo
import com.dorverio.worklibrary.repo.RecipeRepo

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take

class CategoryRecipeVM :
    AbstractMviViewModel<CategoryAction, CategoryRecipeState, RecipeAction>() {
    /**
     * Built once in init and handed out by state(), so every collector sees the same folded state.
     */
    private val stateFlow: StateFlow<CategoryRecipeState>
    /**
     * Last page requested: a refresh resets it to 1, a load more raises it before the request, and
     * a failed load more lowers it again.
     */
    private var pageNum: Int = 1
    /**
     * Its kit2CategoryId is the key for every recipe query; initAllFlow fills it from the first
     * cached or fetched category.
     */
    var currentCategory: CategoryDto? = null
    /**
     * Replaced only when the incoming parent has a different id.
     */
    var parentCategory: CategoryDto? = null
    /**
     * Replaced as a whole on each successful refresh.
     */
    val recipeList = MutableLiveData<List<CloudMenuBean>>()
    /**
     * Holds only the records of the latest extra page, not a running total.
     */
    val loadMoreList = MutableLiveData<List<CloudMenuBean>>()

    // 数据加载状态: 1 无更多, 2 可加载更多, 3 加载更多失败, 4 刷新失败, 5 刷新成功
    val loadState = MutableLiveData<Int>()
    internal val initAllFlow: (CategoryDto) -> Flow<Either<RecipeAction, StateReducer>>
    /**
     * The lateinit modifier lets init assign this after initAllFlow, whose lambda reads it only
     * when its flow runs. Reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var queryRecipeFlow: (Boolean) -> Flow<Either<RecipeAction, StateReducer>>

    init {
        val initialState = CategoryRecipeState()
        // Only the first Initial intent is handled, every other intent passes through
        val intents = merge(
            SpecialFilterIsInstanceFlow(intentChannel).take(1),
            SpecialFilterFlow(intentChannel)
        ).log("CategoryRecipeVM start init")
            .filterClick()
            .toStateFlow()
        // Each reducer is folded over the previous state, starting from initialState, and equal
        // states are dropped. After catch logs an error the stream ends and the StateFlow keeps
        // its last value. Eagerly starts collecting in viewModelScope at once, before anyone
        // subscribes.
        stateFlow = intents.toIntentResult()
            .log("toIntentResult")
            .sendSingleEvent()
            .log("sendSingleEvent")
            .runningFold(initialState) { state, reducer -> reducer.reduce(state) }
            .log("scan")
            .distinctUntilChanged()
            .catch {
                it.printStackTrace()
                Log.e("LogX", "[CategoryRecipeVM] Throwable  ${it.message}")
            }
            .stateIn(viewModelScope, SharingStarted.Eagerly, initialState)
        initAllFlow = { parentDto ->
            flow {
                if (parentDto.id != parentCategory?.id) {
                    parentCategory = parentDto
                }
                // Categories cached under the parent id are shown first. A non-empty cache also
                // starts a recipe refresh before the network answers.
                val cacheStr = KvStore.getString(parentDto.id)
                val cacheList = JsonUtils.parseList(cacheStr, CategoryDto::class.java)
                if (cacheList.isNotEmpty()) {
                    currentCategory = cacheList[0]
                    emit(Either.Right(StateReducer.UpdateCategories(cacheList)))
                    emitAll(queryRecipeFlow(true))
                }
                val queryCategoryVo = QueryCategoryVo(parentId = parentDto.id)
                // A successful fetch replaces the cached list on screen.
                when (val result2 = RecipeRepo.queryCategoryByParent(queryCategoryVo)) {
                    is Either.Right -> {
                        val categories = result2.value
                        // A null or empty result ends the flow without emitting, so any cached
                        // categories stay shown.
                        if (categories.isNullOrEmpty()) {
                            return@flow
                        }
                        emit(Either.Right(StateReducer.UpdateCategories(categories)))
                        // Recipes load here only when no category was selected yet, so the refresh
                        // already started from the cache is not repeated.
                        if (currentCategory == null) {
                            currentCategory = categories[0]
                            emitAll(queryRecipeFlow(true))
                        }
                    }
                    is Either.Left -> {
                        // Without cached categories nothing is on screen, so the failure is shown.
                        if (cacheList.isEmpty()) {
                            result2.value.msg?.let {
                                ToastHelper.showToastText(it)
                            }
                            loadState.value = 4
                        }
                    }

                }
            }
        }
        queryRecipeFlow = { isRefresh ->
            flow {
                val kit2Category = currentCategory?.kit2CategoryId
                // With no kit2CategoryId nothing is requested or emitted, not even the refresh
                // flag.
                if (kit2Category.isNullOrBlank()) {
                    return@flow
                }
                // pageNum changes before the request is made: after page 2, a load more asks for
                // page 3.
                if (isRefresh) {
                    pageNum = 1
                } else {
                    pageNum++
                }
                // This value shows whether another refresh or load more changed pageNum while this
                // request ran.
                val requestedPage = pageNum
                if (isRefresh) {
                    // The refresh flag goes true here and false at the end, after both success and
                    // failure.
                    emit(Either.Right(StateReducer.UpdateRefresh(true)))
                }
                when (val result2 = RecipeRepo.queryRecipeByCategoryId(kit2Category, pageNum)) {
                    is Either.Right -> {
                        if (isRefresh) {
                            // Setting a LiveData value must happen on the main thread, so this
                            // flow depends on being collected there.
                            loadState.value = 5
                            recipeList.value = result2.value.records
                        } else if (result2.value.pages == 1) {
                            loadState.value = 1
                        } else {
                            // For pages = 3, page 2 gives state 2 and page 3 gives state 1.
                            if (pageNum >= result2.value.pages) {
                                loadState.value = 1
                            } else {
                                loadState.value = 2
                            }
                            val records = result2.value.records
                            if (!records.isNullOrEmpty()) {
                                loadMoreList.value = result2.value.records
                            }
                        }
                    }
                    is Either.Left -> {
                        if (isRefresh) {
                            result2.value.msg?.let {
                                ToastHelper.showToastText(it)
                            }
                            loadState.value = 4
                        } else {
                            // A failed request for page 3 puts pageNum back to 2, so the next load
                            // more asks for page 3 again. If a refresh reset pageNum meanwhile,
                            // the value is left alone.
                            if (pageNum == requestedPage) pageNum--
                            loadState.value = 3
                        }
                    }
                }
                if (isRefresh) {
                    emit(Either.Right(StateReducer.UpdateRefresh(false)))
                }
            }
        }
    }

    /**
     * The opt-in is needed because flatMapLatest is experimental. Each intent kind runs in its own
     * branch. A new intent of the same kind cancels that branch's running flow, while branches of
     * different kinds run at the same time and share pageNum and currentCategory.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun Flow<CategoryAction>.toIntentResult(): Flow<Either<RecipeAction, StateReducer>> = merge(
        ToIntentResultInitialPageFlow(this).log("CategoryRecipeIntent.Initial")
            .flatMapLatest { initAllFlow(it.dto) },
        ToIntentResultRefreshFlow(this).log("CategoryRecipeIntent.Refresh")
            .flatMapLatest { queryRecipeFlow(true) },
        ClickCategoryItemFilter(this).log("CategoryRecipeIntent.ClickCategoryItem")
            .onEach { ToIntentResultCategoryUpdater(this@CategoryRecipeVM)(it) }
            .flatMapLatest { queryRecipeFlow(true) },
        RetryActionFilter(this).log("CategoryRecipeIntent.LoadMore")
            .flatMapLatest { queryRecipeFlow(false) },
        CategoryRecipeVMIntentMapFlow(ClickRecipeItemFilter(this)).log("CategoryRecipeIntent.ClickRecipeItem")
    )

    // Left values are one-off actions for the view; Right values change the state
    private fun Flow<Either<RecipeAction, StateReducer>>.sendSingleEvent(): Flow<StateReducer> =
        SendSingleEventMapFlow(this, this@CategoryRecipeVM)

    /**
     * Returns the same StateFlow instance on every call.
     */
    override fun state(): StateFlow<CategoryRecipeState> {
        return stateFlow
    }
}
