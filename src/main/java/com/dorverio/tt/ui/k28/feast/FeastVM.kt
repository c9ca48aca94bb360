package com.dorverio.tt.ui.k28.feast

import androidx.lifecycle.viewModelScope
import com.dorverio.tt.mvi.AbstractMviViewModel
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

/**
 * 盛宴K28
 */
@OptIn(ExperimentalCoroutinesApi::class)
class FeastVM : AbstractMviViewModel<FeastIntent, FeastState, FeastEffect>() {

    var text: String? = null

    /**
     * 当前选择的菜单集合
     */
    private var sortRecipeLists = emptyList<SortRecipeList>()

    /**
     * 选择的菜单 index
     */
    private var selectedIndex = 0

    /**
     * 页面状态
     */
    override fun state() = states
    val states: StateFlow<FeastState>

    /**
     * Initial is passed through take(1), so only the first Initial loads anything and later ones
     * are dropped. Every other intent passes freely. Lazily starts collecting on the first
     * subscriber and keeps running after that.
     */
    init {
        val initialState = FeastState()
        // Initial 只处理第一次
        states = merge(
            intentFlow.filterIsInstance<FeastIntent.Initial>().take(1),
            intentFlow.filter { it !is FeastIntent.Initial }
        )
            .log("FeastVM start init")
            .clickFilter()
            .share()
            .toIntentResult()
            .log("toIntentResult")
            .sendSingleEvent()
            .log("sendSingleEvent")
            .scan(initialState) { old, reducer -> reducer.reduce(old) }
            .log("scan")
            .distinctUntilChanged()
            .catch { it.printStackTrace() }
            .stateIn(viewModelScope, SharingStarted.Lazily, initialState)
    }

    /**
     * Intent处理器
     */
    private fun Flow<FeastIntent>.toIntentResult(): Flow<Either<FeastEffect, FeastReducer>> = merge(
        // 加载推荐菜单
        filterIsInstance<FeastIntent.Initial>().log("FeastIntent.Initial")
            .flatMapLatest { queryRecommendRecipeFlow(true) },
        // 换一换
        filterIsInstance<FeastIntent.ClickComboItem>().log("FeastIntent.ClickComboItem")
            .onEach { selectedIndex = sortRecipeLists.indexOf(it.sortRecipeList) }
            .flatMapLatest { pickCustomRecipeFlow },
        // 选择自定义套餐
        filterIsInstance<FeastIntent.SelectCustomTitle>().log("FeastIntent.SelectCustomTitle")
            .onEach { selectedIndex = it.index }
            .flatMapLatest { pickCustomRecipeFlow },
        // 加载套餐列表
        filterIsInstance<FeastIntent.Refresh>().log("FeastIntent.Refresh")
            .filter { sortRecipeLists.isEmpty() }
            .flatMapLatest { queryAllCustomRecipeFlow(it.isLoading) },
        // 加载套餐列表
        filterIsInstance<FeastIntent.StartLoading>().log("FeastIntent.StartLoading")
            .flatMapLatest { queryAllCustomRecipeFlow(true) },
        // 实现点击菜单效果
        filterIsInstance<FeastIntent.ClickRecipeItem>().log("FeastIntent.ClickRecipeItem")
            .map { intent -> Either.Left(FeastEffect.SendRecipeEffect(intent.bean.recipeCode!!, intent.view)) },
        // 选择菜单套餐集合
        filterIsInstance<FeastIntent.UpdateCustomSelect>().log("FeastIntent.UpdateCustomSelect")
            .map { intent -> Either.Right(FeastReducer.CustomSelectUpdate(intent.isSelect)) },
        // 选择菜单套餐集合
        filterIsInstance<FeastIntent.ClickCustomSet>().log("FeastIntent.ClickCustomSet")
            .map { intent -> Either.Left(FeastEffect.ClickCustomSetEffect(intent.data)) },
        // 菜单code
        filterIsInstance<FeastIntent.ClickRecipeCode>().log("FeastIntent.ClickRecipeCode")
            .flatMapLatest { queryRecipeCodeFlow(listOf(it.recipeCode)) },
    )

    /**
     * Error 作为单次事件发送, Success 交给 reducer
     */
    private fun Flow<Either<FeastEffect, FeastReducer>>.sendSingleEvent(): Flow<FeastReducer> = map { result ->
        when (result) {
            is Either.Right -> result.value
            is Either.Left -> {
                // Error results are one-shot effects sent on the effect channel instead of going
                // to the reducer. The map still has to return a reducer, so ClickRecipeUpdate
                // stands in and the scan keeps going.
                effectChannel.send(result.value)
                FeastReducer.ClickRecipeUpdate
            }
        }
    }

    /**
     * The recipe codes are ignored, and loading is only hidden.
     */
    private val queryRecipeCodeFlow: (List<String>) -> Flow<Either<FeastEffect, FeastReducer>> = { _ ->
        flow { emit(Either.Right(FeastReducer.ShowLoadingUpdate(false))) }
    }

    /**
     * emitAll runs in order, so the custom menus are queried only after the recommend flow
     * completes.
     */
    private val queryAllFlow = flow {
        emitAll(queryAllRecommendFlow(false))
        emitAll(queryAllCustomRecipeFlow(false))
    }
    private val queryAllRecommendFlow: (Boolean) -> Flow<Either<FeastEffect, FeastReducer>> = { isLoading ->
        flow { emit(Either.Right(FeastReducer.ShowLoadingUpdate(isLoading))) }
    }
    private val queryRecommendRecipeFlow: (Boolean) -> Flow<Either<FeastEffect, FeastReducer>> = { isLoading ->
        flow { emit(Either.Right(FeastReducer.ShowLoadingUpdate(isLoading))) }
    }
    private val queryAllCustomRecipeFlow: (Boolean) -> Flow<Either<FeastEffect, FeastReducer>> = { isLoading ->
        flow {
            emit(Either.Right(FeastReducer.ShowLoadingUpdate(isLoading)))
            // With no menus, selection is switched off instead of building an empty list.
            if (sortRecipeLists.isNotEmpty()) {
                emitAll(pickCustomRecipeFlow)
            } else {
                emit(Either.Right(FeastReducer.CustomSelectUpdate(false)))
            }
        }
    }
    /**
     * This is a cold flow, so selectedIndex and sortRecipeLists are read each time it is
     * collected, not when it is created. An out-of-range index emits nothing. For example, indexOf
     * returns -1 when the clicked list is not in sortRecipeLists.
     */
    private val pickCustomRecipeFlow = flow {
        if (selectedIndex < 0 || selectedIndex >= sortRecipeLists.size) return@flow
        val sortRecipeList = sortRecipeLists[selectedIndex]
        val multiRecipeList = buildMultiRecipeList(sortRecipeList)
        emit(Either.Right(FeastReducer.CustomRecipeListUpdate(multiRecipeList)))
    }
    private val reloadCustomRecipeFlow = flow {
        //只更新loading状态
        emit(Either.Right(FeastReducer.ShowLoadingUpdate(true)))
        // The loading state is shown for half a second before the selection resets to the first
        // menu.
        delay(500L)
        // The index must be reset before queryAllCustomRecipeFlow runs, because that call picks
        // the menu at selectedIndex.
        selectedIndex = 0
        emit(Either.Left(FeastEffect.NoOpEffect))
        //重新加载数据
        emitAll(queryAllCustomRecipeFlow(false))
        emit(Either.Right(FeastReducer.ShowLoadingUpdate(false)))
        // Custom selection is switched on only when there are menus to show.
        if (sortRecipeLists.isNotEmpty()) {
            emit(Either.Right(FeastReducer.CustomSelectUpdate(true)))
        }
    }

    /**
     * 组装首页菜单集合
     */
    private fun buildMultiRecipeList(sortRecipeList: SortRecipeList): MutableList<Any> {
        // Groups with a blank type or no recipes are skipped entirely. The first kept group gets
        // MultiRecipeFirstTitle, and every later one gets MultiRecipeTitle.
        val banquetResponseVoList = sortRecipeList.banquetResponseVoList
        val multiRecipeList = mutableListOf<Any>()
        for (sortRecipe in banquetResponseVoList) {
            if (sortRecipe.type.isNullOrBlank()) continue
            if (sortRecipe.recipeList.isNullOrEmpty()) continue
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
                // Left or right is chosen by the position in recipeList, not by the count of items
                // kept. If the recipes at 0, 1 and 2 are present but the one at 1 has no image,
                // both 0 and 2 become left-hand MultiRecipe.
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
        // The footer is added only when something was added, so an empty input returns an empty
        // list.
        if (multiRecipeList.isNotEmpty()) {
            multiRecipeList.add(MultiRecipeLast())
        }
        return multiRecipeList
    }
}
