/*
 * Drives the easy-recipe list screen. Intents from intentChannel are split by type into retry,
 * refresh, load-more and item-click streams. Retry reads a cached list and queries page 1 only if
 * that list is empty. Refresh and load-more query RecipeRepo, track the page counter and publish
 * records and a numeric loadStatus through LiveData, while a refresh also brackets its work with
 * RefreshTransform(true) and RefreshTransform(false). Clicks become Left events handed to
 * sendEvent, and Right transforms are folded over EasyState and exposed through stateIn.
 */
package com.dorverio.tt.ui.k28.easy

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.k28.easy.ClickRecipeItem
import app.k28.easy.EasyEvent
import app.k28.easy.EasyEvent.ToDetailEvent
import app.k28.easy.EasyIntent
import app.k28.easy.EasyState
import app.k28.easy.LoadMoreEvent
import app.k28.easy.RefreshEvent
import app.k28.easy.RetryEvent
import app.k28.easy.StateTransform
import app.k28.easy.StateTransform.DefaultTransform
import app.k28.easy.StateTransform.RefreshTransform
import app.util.JsonUtils
import app.util.KvStore
import app.util.ToastHelper
import com.dorverio.tt.mvi.AbstractMviViewModel
import com.dorverio.worklibrary.bean.CloudMenuBean
import com.dorverio.worklibrary.repo.RecipeRepo
import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.stateIn

class EasyVM : AbstractMviViewModel<EasyIntent, EasyState, EasyEvent>() {
    /**
     * recipes is replaced wholesale on a refresh or cache read, while moreRecipes holds only the
     * records of the latest loaded page.
     */
    val recipes = MutableLiveData<List<CloudMenuBean>>()
    val moreRecipes = MutableLiveData<List<CloudMenuBean>>()
    // 1: 没有更多, 2: 还有更多, 3: 加载更多失败, 4: 刷新失败, 5: 刷新完成
    val loadStatus = MutableLiveData<Int>()
    /**
     * page is the last page requested: reset to 1 on refresh and incremented before a load-more
     * request, e.g. 3 becomes 4.
     */
    var page = 1

    /**
     * Each call builds a new cold flow, so flatMapLatest cancels an in-flight query when a newer
     * intent of the same type arrives.
     */
    private val queryRecipeFlow = { isRefresh: Boolean ->
        flow<Either<EasyEvent, StateTransform>> {
            if (isRefresh) page = 1 else page++
            val requestedPage = page
            // 下拉刷新状态
            if (isRefresh) emit(Either.Right(RefreshTransform(true)))
            // Left carries an error with an optional msg, and Right carries the page bean with
            // records and a pages total.
            when (val text = RecipeRepo.queryEasyRecipeList(page)) {
                is Either.Left -> {
                    val error = text.value
                    if (isRefresh) {
                        error.msg?.let { ToastHelper.showToastText(it) }
                        // A toast appears only when msg is non-null, and recipes keeps its
                        // previous contents.
                        loadStatus.value = 4
                    } else {
                        // Rolls the counter back so the next load more asks for the same page
                        // again, e.g. 3 becomes 4, fails, and goes back to 3.
                        if (page == requestedPage) page--
                        loadStatus.value = 3
                    }
                }
                is Either.Right -> {
                    val recipesBean = text.value
                    if (isRefresh) {
                        loadStatus.value = 5
                        recipes.value = recipesBean.records
                    } else {
                        if (recipesBean.pages == 1) {
                            loadStatus.value = 1
                        } else {
                            // For example, page 4 of 4 gives status 1 (no more), and page 2 of 4
                            // gives status 2.
                            if (page >= recipesBean.pages) loadStatus.value = 1 else loadStatus.value = 2
                            // A null or empty page leaves moreRecipes untouched.
                            if (!recipesBean.records.isNullOrEmpty()) {
                                moreRecipes.value = recipesBean.records
                            }
                        }
                    }
                }
            }
            // Because errors arrive as Left rather than being thrown, this closing transform runs
            // after both success and failure.
            if (isRefresh) emit(Either.Right(RefreshTransform(false)))
        }
    }

    // 先读取缓存，为空时再请求数据
    private val initFlow: () -> Flow<Either<EasyEvent, StateTransform>> = {
        flow<Either<EasyEvent, StateTransform>> {
            // The cached JSON under "RECIPE_EASY" is parsed into a list.
            recipes.value =
                JsonUtils.parseList(KvStore.getString("RECIPE_EASY"), CloudMenuBean::class.java).toMutableList()
            // Falls back to a full refresh only when the cache yields nothing.
            if (recipes.value.isNullOrEmpty()) emitAll(queryRecipeFlow(true))
        }
    }

    private val state: StateFlow<EasyState>

    init {
        val initState = EasyState()
        // A single shared upstream is fanned out below into four typed streams.
        val sharedEvent = logFlow(intentChannel, "EasyVM start init").filterClick().toStateFlow()
        // 路由Event
        val ppp1 = logFlow(sharedEvent.filterIsInstance<RetryEvent>(), "EasyIntent.Initial")
        val ppp2 = logFlow(sharedEvent.filterIsInstance<RefreshEvent>(), "EasyIntent.Refresh")
        val ppp3 = logFlow(sharedEvent.filterIsInstance<LoadMoreEvent>(), "EasyIntent.LoadMore")
        val ppp4 = logFlow(sharedEvent.filterIsInstance<ClickRecipeItem>(), "EasyIntent.ClickRecipeItem")

        // ClickRecipeItem travels as Either.Left on purpose: Error here marks a one-shot event
        // rather than a failure.
        val array = arrayOf<Flow<Either<EasyEvent, StateTransform>>>(
            ppp1.flatMapLatest { initFlow() },
            ppp2.flatMapLatest { queryRecipeFlow(true) },
            ppp3.flatMapLatest { queryRecipeFlow(false) },
            ppp4.map { Either.Left(ToDetailEvent(it.item)) },
        )

        // merge collects all four branches concurrently, so results interleave in the order they
        // arrive.
        val toIntentResult: Flow<Either<EasyEvent, StateTransform>> = logFlow(merge(*array), "toIntentResult")

        // 是单次事件处理过程
        val sendSingleEvent = logFlow(toIntentResult.map {
            when (it) {
                is Either.Left -> {
                    // 将拦截的单次事件，再次发送，处理
                    sendEvent(it.value)
                    // Substituted so that the fold receives a StateTransform for every item.
                    DefaultTransform
                }
                is Either.Right -> it.value
            }
        }, "sendSingleEvent")
        // 将转换器作用于初始状态，生成UI状态
        state = logFlow(sendSingleEvent.runningFold(initState) {
            // runningFold emits initState first, then each applied result, and
            // distinctUntilChanged drops repeated equal states.
            old, operation ->
            operation.apply(old)
        }, "scan").distinctUntilChanged().catch {
            // catch only logs, so the flow ends here and state keeps its last value.
            it.printStackTrace()
            Log.e("LogX", "[EasyVM] Throwable  ${it.message}")
        }.stateIn(viewModelScope, SharingStarted.Eagerly, initState)
    }

    override fun state(): StateFlow<EasyState> = state

    private fun <T> logFlow(flow: Flow<T>, subject: String): Flow<T> = flow.log(subject)

}
