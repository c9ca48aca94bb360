/*
 * A view model that turns screen intents into a StateFlow of FeastState. Intents from
 * intentChannel are filtered by filterClick and toStateFlow, then routed by type in toIntentResult
 * to per-intent flows that each emit Either values. sendSingleEvent splits those into one-off
 * effects (Left) and reducers (Right). The reducers are folded over FeastState by scan and shared
 * eagerly in viewModelScope. The mutable fields sortRecipeLists and selectedIndex are shared state
 * that the cold flows below read each time they are collected.
 */
package com.dorverio.tt.ui.k28.feast

import androidx.lifecycle.viewModelScope
import com.dorverio.tt.mvi.AbstractMviViewModel
import com.dorverio.worklibrary.bean.MultiBean
import com.dorverio.worklibrary.bean.MultiRecipe
import com.dorverio.worklibrary.bean.MultiRecipeFirstTitle
import com.dorverio.worklibrary.bean.MultiRecipeLast
import com.dorverio.worklibrary.bean.MultiRecipeRight
import com.dorverio.worklibrary.bean.MultiRecipeTitle
import com.dorverio.worklibrary.bean.SortRecipeList
import app.feast.mvi.FeastEffect
import app.feast.mvi.FeastIntent
import app.feast.mvi.FeastReducer
import app.feast.mvi.FeastState
import arrow.core.Either
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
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
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest

/**
 * 盛宴K28
 */
@OptIn(ExperimentalCoroutinesApi::class)
class FeastVM : AbstractMviViewModel<FeastIntent, FeastState, FeastEffect>() {

    var recipeCode: String? = null

    /**
     * 当前选择的菜单集合
     */
    internal var sortRecipeLists = emptyList<SortRecipeList>()

    /**
     * 选择的菜单 index
     */
    internal var selectedIndex = 0

    /**
     * 页面状态
     */
    override fun state() = states
    /**
     * Assigned once in init and starts at the same initialState used as the scan seed, so it
     * always holds the latest reduced state.
     */
    val states: StateFlow<FeastState>

    /**
     * RefreshIntent is passed through take(1), so only the first one loads anything and later ones
     * are dropped. Every other intent passes freely. It collects from the start, as the other zone
     * view models do, so the RefreshIntent the screen sends in onCreate is not lost.
     */
    init {
        // One instance serves as both the scan seed and the stateIn start value, so the seed that
        // scan emits first equals the current value and does not produce a new state.
        val initialState = FeastState()
        // RefreshIntent 只处理第一次
        states = merge(
            intentChannel.filterIsInstance<FeastIntent.RefreshIntent>().take(1),
            NonRefreshIntentFlow(intentChannel)
        )
            .log("FeastVM start init")
            .filterClick()
            .toStateFlow()
            .toIntentResult()
            .log("toIntentResult")
            .sendSingleEvent()
            .log("sendSingleEvent")
            .scan(initialState) { old, reducer -> with(reducer) { old.reduce() } }
            .log("scan")
            .distinctUntilChanged()
            .catch(FeastVmCatchHandler())
            .stateIn(viewModelScope, SharingStarted.Eagerly, initialState)
    }

    /**
     * Intent处理器
     */
    private fun Flow<FeastIntent>.toIntentResult(): Flow<Either<FeastEffect, FeastReducer>> = merge<Either<FeastEffect, FeastReducer>>(
        // 加载推荐与定制菜单
        filterIsInstance<FeastIntent.RefreshIntent>().log("FeastIntent.Initial")
            .transformLatest { RefreshFlatMap(this@FeastVM)(this, it) },
        // 换一换：重新加载当前列表，加载中时忽略
        ToIntentResultLoadMoreFilter(ToIntentResultLoadMoreInstanceFilter(this), this@FeastVM).log("FeastIntent.LoadMore")
            .transformLatest { LoadMoreFlatMap(this@FeastVM)(this, it) },
        // 选择推荐筵席
        filterIsInstance<FeastIntent.ClickRecommendTitle>().log("FeastIntent.ClickRecommendTitle")
            .onEach { handleClickRecommendTitle(it) }
            .transformLatest { ClickRecommendTitleFlatMap(this@FeastVM)(this, it) },
        // 选择自定义套餐
        filterIsInstance<FeastIntent.ClickCustomTitle>().log("FeastIntent.SelectCustomTitle")
            .onEach { handleClickCustomTitle(it) }
            .transformLatest { ClickCustomTitleFlatMap(this@FeastVM)(this, it) },
        // 问卷定制完成后重新加载套餐列表
        filterIsInstance<FeastIntent.BackIntent>().log("FeastIntent.Refresh")
            .transformLatest { ReloadCustomRecipeFlatMap(this@FeastVM)(this, it) },
        // 实现点击菜单效果
        ToDetailPageMap(filterIsInstance<FeastIntent.ClickRecipeItem>().log("FeastIntent.ClickRecipeItem")),
        // 选择菜单套餐集合
        UpdateCustomSelectMap(filterIsInstance<FeastIntent.UpdateCustomSelect>().log("FeastIntent.UpdateCustomSelect")),
        // 去定制
        InitDismissMap(filterIsInstance<FeastIntent.InitIntent>().log("FeastIntent.ClickCustomSet")),
        // 菜单code
        filterIsInstance<FeastIntent.ClickRecipeCode>().log("FeastIntent.ClickRecipeCode")
            .transformLatest { BuildMultiRecipeFlatMap(this@FeastVM)(this, it) },
    )

    /**
     * Error 作为单次事件发送, Success 交给 reducer
     */
    private fun Flow<Either<FeastEffect, FeastReducer>>.sendSingleEvent(): Flow<FeastReducer> =
        SendSingleEventFlow(this, this@FeastVM)

    /**
     * 所选菜谱生成语音口令
     */
    internal val queryRecipeCodeFlow: (List<String>) -> Flow<Either<FeastEffect, FeastReducer>> = QueryRecipeCodeFlow

    /**
     * Runs the recommend query to completion and only then the custom query, both with isLoading
     * false. Because the flow is cold, both run again on every collection.
     */
    internal val queryAllFlow = flow {
        emitAll(queryAllRecommendFlow(false))
        emitAll(queryAllCustomRecipeFlow(false))
    }
    /**
     * Every call builds a new cold flow, and the collector receives the isLoading flag. Here this
     * is the FeastVM instance, because the lambda has no receiver.
     */
    internal val queryAllRecommendFlow: (Boolean) -> Flow<Either<FeastEffect, FeastReducer>> = { isLoading ->
        flow(QueryAllRecommendCollector(isLoading, this))
    }
    /**
     * Inside the flow builder, this is the FlowCollector, so the view model is passed explicitly
     * as this@FeastVM and queryRecommendRecipe runs in this collector's scope.
     */
    internal val queryRecommendRecipeFlow: (Boolean) -> Flow<Either<FeastEffect, FeastReducer>> = { isLoading ->
        flow { queryRecommendRecipe(this@FeastVM, isLoading) }
    }
    internal val queryAllCustomRecipeFlow: (Boolean) -> Flow<Either<FeastEffect, FeastReducer>> = { isLoading ->
        flow(QueryAllCustomRecipeCollector(isLoading, this))
    }
    /**
     * The body runs on each collection, so it uses selectedIndex and sortRecipeLists as they are
     * at that moment, not as they were when the view model was built.
     */
    internal val pickCustomRecipeFlow = flow {
        // An out-of-range index, such as 0 with an empty list or 3 with two lists, completes
        // without emitting anything, so the custom list state stays unchanged.
        if (selectedIndex < 0 || selectedIndex >= sortRecipeLists.size) return@flow
        val sortRecipeList = sortRecipeLists[selectedIndex]
        val multiRecipeList = buildMultiRecipeList(sortRecipeList)
        emit(Either.Right(FeastReducer.CustomRecipeListUpdate(multiRecipeList)))
    }
    /**
     * Order matters here: loading is switched on, then the flow waits, resets the index, sends a
     * no-op effect, reloads, switches loading off, and finally marks the custom selection only if
     * any lists exist.
     */
    internal val reloadCustomRecipeFlow = flow {
        //只更新loading状态
        emit(Either.Right(FeastReducer.ShowLoadingUpdate(true)))
        delay(500L)
        // Reset before the reload, so a later pickCustomRecipeFlow reads the first group rather
        // than a stale index that may now be out of range.
        selectedIndex = 0
        // As a Left value this goes through sendSingleEvent as an effect and does not reach the
        // reducer fold.
        emit(Either.Left(FeastEffect.NoOpEffect))
        //重新加载数据
        emitAll(queryAllCustomRecipeFlow(false))
        emit(Either.Right(FeastReducer.ShowLoadingUpdate(false)))
        // This is read after emitAll has finished, so it reflects sortRecipeLists as they stand
        // once the reload flow has completed.
        if (sortRecipeLists.isNotEmpty()) {
            emit(Either.Right(FeastReducer.CustomSelectUpdate(true)))
        }
    }

    /**
     * 组装首页菜单集合
     */
    internal fun buildMultiRecipeList(sortRecipeList: SortRecipeList): MutableList<MultiBean> {
        // Flattens the groups into adapter rows. Example: group A with recipes [r0, r1] that both
        // have images, then group B with [r0], gives FirstTitle(A), MultiRecipe(r0),
        // MultiRecipeRight(r1), Title(B), MultiRecipe(r0), Last.
        val banquetResponseVoList = sortRecipeList.banquetResponseVoList
        val multiRecipeList = mutableListOf<MultiBean>()
        for (sortRecipe in banquetResponseVoList) {
            // A group with a blank type or no recipes adds no rows at all, not even its title.
            if (sortRecipe.type.isNullOrBlank()) continue
            if (sortRecipe.recipeList.isNullOrEmpty()) continue
            // The header type depends on whether the output is still empty, so when the first
            // group is skipped, the first group that is kept still gets MultiRecipeFirstTitle.
            if (multiRecipeList.isEmpty()) {
                val multiRecipeFirstTitle = MultiRecipeFirstTitle()
                multiRecipeFirstTitle.title = sortRecipe.type
                multiRecipeList += multiRecipeFirstTitle
            } else {
                val multiRecipeTitle = MultiRecipeTitle()
                multiRecipeTitle.title = sortRecipe.type
                multiRecipeList += multiRecipeTitle
            }
            for (index in sortRecipe.recipeList.indices) {
                val recipe = sortRecipe.recipeList[index]
                if (recipe.portraitImageUrl.isNullOrBlank()) continue
                // The side depends on the index in the original recipeList, not on how many rows
                // were kept. For example, if index 1 has no image, indices 0 and 2 both become
                // MultiRecipe.
                val multiRecipe = if (index % 2 == 0) {
                    MultiRecipe().also {
                        it.recipeBean = recipe
                    }
                } else {
                    MultiRecipeRight().also {
                        it.recipeBean = recipe
                    }
                }
                multiRecipeList += multiRecipe
            }
        }
        // The trailing MultiRecipeLast is added only when some row was produced, so input with
        // nothing usable returns an empty list.
        if (multiRecipeList.isNotEmpty()) {
            multiRecipeList.add(MultiRecipeLast())
        }
        return multiRecipeList
    }
}
