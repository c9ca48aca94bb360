/*
 * Turns the stream of ItemClickEvent intents into one K28State StateFlow for the screen. Intents
 * from intentChannel are merged, keeping only the first ClickBanner, and then split by subtype.
 * ClickBanner and ClickMore run the queryAll loading chain, and every other click goes through the
 * KvStore device check in mapK28Device. All results pass through sendSingleEvent and are folded
 * from a default K28State into states, which state() exposes.
 */
package com.dorverio.tt.ui.intent

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.intent.contract.ItemClickEvent
import app.intent.contract.K28State
import app.intent.contract.StateReducer
import app.intent.contract.UiEffect
import arrow.core.Either
import app.util.KvStore
import com.dorverio.tt.mvi.AbstractMviViewModel
import com.dorverio.tt.ui.k28.SendSingleEventMappedFlow
import com.dorverio.tt.ui.k28.ToIntentResultClickAlbumItem
import com.dorverio.tt.ui.k28.ToIntentResultClickCategory
import com.dorverio.tt.ui.k28.ToIntentResultClickEmpty
import com.dorverio.tt.ui.k28.ToIntentResultClickFirstItem
import com.dorverio.tt.ui.k28.ToIntentResultClickHeader
import com.dorverio.tt.ui.k28.ToIntentResultClickSearch
import com.dorverio.tt.ui.k28.queryBannerList
import com.dorverio.tt.ui.k28.queryVideoList
import com.dorverio.tt.ui.k28.toIntentResultClose
import com.dorverio.tt.ui.k28.toIntentResultLoadMore
import com.dorverio.tt.ui.k28.toIntentResultPartItem
import com.dorverio.tt.ui.k28.toIntentResultRetry
import com.dorverio.tt.ui.k28.toIntentResultTastyItem
import com.dorverio.worklibrary.repo.RecipeRepo
import com.dorverio.worklibrary.util.DeviceManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take

/**
 * MVI view model for ItemClickEvent intents. Either.Left carries a one-off UiEffect such as
 * navigation or dismiss. Either.Right carries a StateReducer that is folded into K28State.
 */
class K28VM : AbstractMviViewModel<ItemClickEvent, K28State, UiEffect>() {

    /**
     * state() returns the same StateFlow that init builds, so the base class and callers share one
     * stream.
     */
    override fun state() = states
    val states: StateFlow<K28State>

    init {
        // Used as both the runningFold seed and the stateIn initial value, so collectors get a
        // default K28State before any intent is handled.
        val initialVS = K28State()

        // only the first ClickBanner (the initial load) is let through, every other intent passes as is
        val shareFlow = merge(
            intentChannel.filterIsInstance<ItemClickEvent.ClickBanner>().take(1),
            intentChannel.filter { it !is ItemClickEvent.ClickBanner }
        )
            .filterClick()
            .log("K28VM start init")
            .toStateFlow()

        // In each line below, the filterIsInstance type argument decides which intents the branch
        // receives, not the val name or log label.
        val initialFlow = shareFlow.filterIsInstance<ItemClickEvent.ClickBanner>().log("K28Intent.Initial")
        val refreshFlow = shareFlow.filterIsInstance<ItemClickEvent.ClickMore>().log("K28Intent.Refresh")
        val clickAlbumMoreFlow = shareFlow.filterIsInstance<ItemClickEvent.ClickEmpty>().log("K28Intent.ClickAlbumMore")
        val clickAlbumItemFlow = shareFlow.filterIsInstance<ItemClickEvent.ClickAlbumItem>().log("K28Intent.ClickAlbumItem")
        val clickTastyMoreFlow = shareFlow.filterIsInstance<ItemClickEvent.ClickRetry>().log("K28Intent.ClickTastyMore")
        val clickFirstMoreFlow = shareFlow.filterIsInstance<ItemClickEvent.ClickLoadMore>().log("K28Intent.ClickFirstMore")
        val clickPartMoreFlow = shareFlow.filterIsInstance<ItemClickEvent.ClickClose>().log("K28Intent.ClickPartMore")
        val clickTastyItemFlow = shareFlow.filterIsInstance<ItemClickEvent.ClickTastyItem>().log("K28Intent.ClickTastyItem")
        val clickPartItemFlow = shareFlow.filterIsInstance<ItemClickEvent.ClickPartItem>().log("K28Intent.ClickPartItem")
        val clickFirstItemFlow = shareFlow.filterIsInstance<ItemClickEvent.ClickFirstItem>().log("K28Intent.ClickFirstItem")
        val clickEasyMdFlow = shareFlow.filterIsInstance<ItemClickEvent.ClickCategory>().log("K28Intent.ClickEasyMd")
        val clickExquisiteMdFlow = shareFlow.filterIsInstance<ItemClickEvent.ClickHeader>().log("K28Intent.ClickExquisiteMd")
        val clickFamilyMdFlow = shareFlow.filterIsInstance<ItemClickEvent.ClickSearch>().log("K28Intent.ClickFamilyMd")
        // flatMapLatest cancels a running queryAll when a newer intent of its kind arrives. For
        // example, two quick ClickMore taps drop the first refresh, and the second emits
        // UpdateRefresh(true) and later UpdateRefresh(false). runningFold emits initialVS first,
        // then one state per reducer, and distinctUntilChanged drops a state equal to the previous
        // one. catch only logs, so after an exception the chain ends and states keeps its last
        // value. Eagerly starts collecting at construction, for viewModelScope's lifetime.
        val mergeFlow = merge(
            initialFlow.flatMapLatest { queryAll(false) },
            refreshFlow.flatMapLatest { queryAll(true) },
            clickAlbumMoreFlow.mapK28Device { ToIntentResultClickEmpty()(it) },
            clickAlbumItemFlow.mapK28Device { ToIntentResultClickAlbumItem()(it) },
            clickTastyMoreFlow.mapK28Device { toIntentResultRetry(it) },
            clickFirstMoreFlow.mapK28Device { toIntentResultLoadMore(it) },
            clickPartMoreFlow.mapK28Device { toIntentResultClose(it) },
            clickTastyItemFlow.mapK28Device { toIntentResultTastyItem(it) },
            clickPartItemFlow.mapK28Device { toIntentResultPartItem(it) },
            clickFirstItemFlow.mapK28Device { ToIntentResultClickFirstItem()(it) },
            clickEasyMdFlow.mapK28Device { ToIntentResultClickCategory()(it) },
            clickExquisiteMdFlow.mapK28Device { ToIntentResultClickHeader()(it) },
            clickFamilyMdFlow.mapK28Device { ToIntentResultClickSearch()(it) }
        ).log("toIntentResult")
            .sendSingleEvent().log("sendSingleEvent")
            .runningFold(initialVS) { preVS, result ->
                result.reduce(preVS)
            }
            .log("scan")
            .distinctUntilChanged()
            .catch { it.printStackTrace();Log.e(TAG, "[K28VM] Throwable  ${it.message}") }
            .stateIn(viewModelScope, SharingStarted.Eagerly, initialVS)

        states = mergeFlow
    }

    companion object {
        private const val TAG = "LogX"
    }

    /**
     * Reads the "k28Device" flag again for every upstream value, so a change takes effect on the
     * next click. When the flag is false or absent, the click becomes
     * Either.Left(UiEffect.Dismiss) and transform is not called. When it is true, transform's
     * result is emitted unchanged.
     */
    fun <T> Flow<T>.mapK28Device(transform: suspend (T) -> Either<UiEffect, StateReducer>): Flow<Either<UiEffect, StateReducer>> {
        // 2. 使用 flow {} 构建函数，在内部收集上游并 emit 结果
        return flow {
            // 3. 收集上游 Flow<T>
            collect { value -> // 此处 value 类型为 T
                DeviceManager.getInstance()
                val isK28Device = KvStore.getBoolean("k28Device", false)
                if (!isK28Device) {
                    emit(Either.Left(UiEffect.Dismiss))
                } else {
                    // 4. 应用转换逻辑并发射结果
                    emit(transform(value))
                }
            }
        }
    }

    /**
     * Runs in order: the banner list to completion, then the video list, then the two RecipeRepo
     * calls, whose results are not emitted here. With refresh true, the chain is wrapped in
     * UpdateRefresh(true) and UpdateRefresh(false). The false is sent before queryDevices, so the
     * refresh flag clears while queryDevices may still be running. Each call builds a new cold
     * flow, so every ClickMore re-runs all queries.
     */
    val queryAll: (refresh: Boolean) -> Flow<Either<UiEffect, StateReducer>> = { refresh ->
        flow {
            if (refresh) {
                emit(Either.Right(StateReducer.UpdateRefresh(true)))
            }
            emitAll(queryBannerList)
            emitAll(queryVideoList)
            RecipeRepo.queryCustomFamilyComboList()
            if (refresh) {
                emit(Either.Right(StateReducer.UpdateRefresh(false)))
            }
            RecipeRepo.queryDevices()
        }
    }

    /**
     * A cold flow whose body calls the imported queryVideoList with this flow's collector as
     * receiver, once per collection.
     */
    val queryVideoList: Flow<Either<UiEffect, StateReducer>> = flow {
        this.queryVideoList()
    }
    /**
     * Same shape as queryVideoList, for the banner query.
     */
    val queryBannerList: Flow<Either<UiEffect, StateReducer>> = flow {
        this.queryBannerList()
    }

    /** Effects go out through sendEvent; each result still yields one reducer. */
    private fun Flow<Either<UiEffect, StateReducer>>.sendSingleEvent(): Flow<StateReducer> =
        SendSingleEventMappedFlow(this, this@K28VM)


}
