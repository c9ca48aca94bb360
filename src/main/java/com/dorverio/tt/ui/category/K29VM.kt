/*
 * Holds the screen state for the K29 category page as one StateFlow, built from a pipeline over
 * the intent channel. Each intent is sorted by subtype and turned into an Either: load and refresh
 * intents run the shared query flows, and click intents run their handler only when a K29 or K28
 * device flag is set. Left values go out as one-off page events and Right values reach the
 * reducer, which folds them into K29State. queryAllProvider combines the banner and video flows
 * with a pair of refresh flags around them.
 */
package com.dorverio.tt.ui.category

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dorverio.tt.mvi.AbstractMviViewModel
import com.dorverio.tt.ui.k29.BackIntentHandler
import com.dorverio.tt.ui.k29.ClickAlbumItemHandler
import com.dorverio.tt.ui.k29.ClickMoreTastyHandler
import com.dorverio.tt.ui.k29.ClickMoreFirstHandler
import com.dorverio.tt.ui.k29.ClickMorePartHandler
import com.dorverio.tt.ui.k29.ClickPartItemHandler
import com.dorverio.tt.ui.k29.ClickTastyItemHandler
import com.dorverio.tt.ui.k29.queryAllFlowForLoadData
import com.dorverio.tt.ui.k29.queryAllFlowForRefresh
import com.dorverio.tt.ui.k29.queryBannerList
import com.dorverio.tt.ui.k29.queryVideoList
import com.dorverio.worklibrary.bean.vo.QueryK29CustomVo
import com.dorverio.worklibrary.repo.RecipeRepo
import app.k29.state.K29State
import app.k29.state.PageEvent
import app.k29.state.PageUpdate
import app.k29.state.VideoClickAction
import app.util.KvStore
import arrow.core.Either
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
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest

class K29VM : AbstractMviViewModel<VideoClickAction, K29State, PageEvent>() {

    /**
     * Set once in the first init block and read through states, so every caller sees the same
     * StateFlow.
     */
    private val state: StateFlow<K29State>

    init {
        val initialState: K29State = K29State()

        // Intents are first merged, then each stage runs in order: click filtering, mapping to
        // results, splitting off events, and reducing. For example, the sequence LoadData,
        // Refresh, LoadData passes on as LoadData, Refresh.
        val toInteractions = { initialIntent: Flow<VideoClickAction> ->
            // The initial intent is taken only once; all other intents pass through
            merge(
                initialIntent.filterIsInstance<VideoClickAction.LoadData>().take(1),
                initialIntent.filter { it !is VideoClickAction.LoadData }
            )
                .filterClick()
                .log("K29VM start init")
                .toStateFlow()
                .toIntentResult()
                .sendSingleEvent()
                .log("sendSingleEvent")
                .scan(initialState) { previousState: K29State, updatePartialStateFunc: PageUpdate ->
                    updatePartialStateFunc.reduce(previousState)
                }
                .log("scan")
                .distinctUntilChanged()
                .catch {
                    // After an error the upstream completes, and stateIn keeps the last state it
                    // emitted.
                    it.printStackTrace()
                    Log.e("LogX", "[K29VM] Throwable " + ' ' + it.message)
                }.stateIn(viewModelScope, SharingStarted.Eagerly, initialState)

        }

        // Because of SharingStarted.Eagerly, collection begins in viewModelScope as soon as this
        // line runs, before any subscriber appears.
        state = toInteractions(intentChannel)
    }

    override fun state() = states
    val states: StateFlow<K29State> get() = state

    private val videoListFlow: Flow<Either<PageEvent, PageUpdate>>
    private val bannerListFlow: Flow<Either<PageEvent, PageUpdate>>

    /**
     * Kotlin runs init blocks in textual order, so these two fields are set after the state
     * pipeline has been built and started.
     */
    init {
        videoListFlow = queryVideoList()
        bannerListFlow = queryBannerList()
    }

    /**
     * Each call builds a new cold flow, and nothing in it runs until it is collected. With
     * isRefresh false the output is only the banner emissions followed by the video emissions.
     */
    internal val queryAllProvider = { isRefresh: Boolean ->
        flow<Either<PageEvent, PageUpdate>> {
            if (isRefresh)
                // This flag comes first, so the refresh indicator shows before any banner or video
                // data arrives.
                emit(Either.Right(PageUpdate.UpdateRefresh(true)))

            // emitAll suspends until the banner flow completes, so every banner emission comes
            // before any video emission. The same two flow objects are collected on every call.
            emitAll(bannerListFlow)
            emitAll(videoListFlow)
            // These repository calls run after both lists are done, in this order, and their
            // return values are not emitted.
            RecipeRepo.queryK29ShowList()
            RecipeRepo.queryK29CustomList(QueryK29CustomVo(pageSize = 10))

            if (isRefresh)
                // This flag is emitted only after the banner and video flows finish, so for
                // example UpdateRefresh(true), the data, then UpdateRefresh(false).
                emit(Either.Right(PageUpdate.UpdateRefresh(false)))
            RecipeRepo.queryDevices()
        }
    }

    /**
     * Each branch picks one intent subtype from the same upstream. Load and refresh use
     * transformLatest, so a new intent of the same kind cancels the query still running for the
     * previous one. All click branches go through mapK29Device.
     */
    private fun <T> Flow<T>.toIntentResult(): Flow<Either<PageEvent, PageUpdate>> = merge(
        this.filterIsInstance<VideoClickAction.LoadData>().log("K29Intent.Initial")
            .transformLatest { queryAllFlowForLoadData(this, it) },
        this.filterIsInstance<VideoClickAction.Refresh>().log("K29Intent.Refresh")
            .transformLatest { queryAllFlowForRefresh(this, it) },
        this.filterIsInstance<VideoClickAction.ClickBack>().log("K29Intent.ClickAlbumMore")
            .mapK29Device { BackIntentHandler()(it) },
        this.filterIsInstance<VideoClickAction.ClickMoreTasty>().log("K29Intent.ClickDeliciousMore")
            .mapK29Device { ClickMoreTastyHandler()(it) },
        this.filterIsInstance<VideoClickAction.ClickMoreFirst>().log("K29Intent.ClickFirstMore")
            .mapK29Device { ClickMoreFirstHandler()(it) },
        this.filterIsInstance<VideoClickAction.ClickMorePart>().log("K29Intent.ClickPartMore")
            .mapK29Device { ClickMorePartHandler()(it) },
        this.filterIsInstance<VideoClickAction.ClickPartItem>().log("K29Intent.ClickPartItem")
            .mapK29Device { ClickPartItemHandler()(it) },
        this.filterIsInstance<VideoClickAction.ClickAlbumItem>().log("K29Intent.ClickAlbumItem")
            .mapK29Device { ClickAlbumItemHandler()(it) },
        this.filterIsInstance<VideoClickAction.ClickTastyItem>().log("K29Intent.ClickTastyItem")
            .mapK29Device { ClickTastyItemHandler()(it) },
        this.filterIsInstance<VideoClickAction.ClickFirstItem>().log("K29Intent.ClickFirstItem")
            .mapK29Device { ForwardGroupResultLambda()(it) },
        this.filterIsInstance<VideoClickAction.ClickCustom>().log("K29Intent.ClickCustomMd")
            .mapK29Device { DismissResultLambda()(it) },
        this.filterIsInstance<VideoClickAction.ClickBeautiful>().log("K29Intent.ClickBeautifulMd")
            .mapK29Device { BeautyCategoryResultLambda()(it) },
        this.filterIsInstance<VideoClickAction.ClickSlim>().log("K29Intent.ClickSlimMd")
            .mapK29Device { SlimCategoryResultLambda()(it) },
        this.filterIsInstance<VideoClickAction.ClickFemale>().log("K29Intent.ClickFemaleMd")
            .mapK29Device { FemaleCategoryResultLambda()(it) }
    ).log("toIntentResult")

    // Single events are sent to the view; state changes go on to the reducer
    private fun Flow<Either<PageEvent, PageUpdate>>.sendSingleEvent(): Flow<PageUpdate> =
        SendSingleEventMapFlow(this, this@K29VM)

    // Runs the transform only when a K29 or K28 device is bound, otherwise emits an idle event
    fun <T> Flow<T>.mapK29Device(
        transform: suspend (T) -> Either<PageEvent, PageUpdate>
    ): Flow<Either<PageEvent, PageUpdate>> {
        return flow {
            // The flags are read again for every item, so a change in the stored binding applies
            // from the next click on.
            collect {
                if (!KvStore.getBoolean("k29Device", false)
                    && !KvStore.getBoolean("k28Device", false)
                ) {
                    // When both flags are false, the transform is never called and the view gets
                    // only PageEventIdle.
                    emit(Either.Left(PageEvent.PageEventIdle))
                } else {
                    emit(transform(it))
                }
            }
        }
    }

}
