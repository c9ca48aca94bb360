package com.dorverio.tt.ui.category

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dorverio.tt.mvi.AbstractMviViewModel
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

class K29VM : AbstractMviViewModel<VideoClickAction, K29State, PageEvent>() {

    private val state: StateFlow<K29State>

    init {
        val initialState: K29State = K29State()

        // Because Initial is limited to one, a repeated Initial never reloads data; only Refresh
        // does.
        val toInteractions = { initialIntent: Flow<VideoClickAction> ->
            // The initial intent is taken only once; all other intents pass through
            merge(
                initialIntent.filterIsInstance<VideoClickAction.Initial>().take(1),
                initialIntent.filter { it !is VideoClickAction.Initial }
            )
                .prepareFlow()
                .logFlow("K29VM start init")
                .toSharedFlow()
                .toIntentResult()
                .sendSingleEvent()
                .logFlow("sendSingleEvent")
                .scan(initialState) { previousState: K29State, updatePartialStateFunc: PageUpdate ->
                    updatePartialStateFunc.reduce(previousState)
                }
                .logFlow("scan")
                .distinctUntilChanged()
                .catch {
                    // catch completes the flow, so after an error the state keeps its last value
                    // and stops updating.
                    it.printStackTrace()
                    Log.e("LogX", "[K29VM] Throwable " + ' ' + it.message)
                }.stateIn(viewModelScope, SharingStarted.Eagerly, initialState)

        }

        // Eagerly starts collecting when the view model is created, so the first Initial is
        // handled without any collector of states.
        state = toInteractions(intentFlow)
    }

    override fun state() = states
    val states: StateFlow<K29State> get() = state

    private val videoListFlow: Flow<Either<PageEvent, PageUpdate>>
    private val bannerListFlow: Flow<Either<PageEvent, PageUpdate>>

    init {
        videoListFlow = flow {
            emit(Either.Right(PageUpdate.UpdateVideoList(RecipeRepo.instance.queryVideoList())))
        }
        bannerListFlow = flow {
            emit(Either.Right(PageUpdate.UpdateBannerList(RecipeRepo.instance.queryBannerList())))
        }
    }

    /**
     * Loading order is fixed: the refresh flag goes on first, then banners, then videos. The show
     * list and custom list (page size 10) are queried here but their results are not emitted by
     * this flow. The flag goes off after those calls, and devices are queried only after that. If
     * any query throws, UpdateRefresh(false) is never sent and the error reaches the catch below.
     */
    private val queryAllProvider = { isRefresh: Boolean ->
        flow<Either<PageEvent, PageUpdate>> {
            if (isRefresh)
                emit(Either.Right(PageUpdate.UpdateRefresh(true)))

            emitAll(bannerListFlow)
            emitAll(videoListFlow)
            RecipeRepo.instance.queryK29ShowList()
            RecipeRepo.instance.queryK29CustomList(QueryK29CustomVo(pageSize = 10))

            if (isRefresh)
                emit(Either.Right(PageUpdate.UpdateRefresh(false)))
            RecipeRepo.instance.queryDevices()
        }
    }

    /**
     * flatMapLatest cancels a load that is still running when a newer intent of the same kind
     * arrives. Because Initial passes only once, in practice only Refresh restarts a load. Click
     * intents are mapped independently and never cancel loads.
     */
    private fun <T> Flow<T>.toIntentResult(): Flow<Either<PageEvent, PageUpdate>> = merge(
        this.filterIsInstance<VideoClickAction.Initial>().logFlow("K29Intent.Initial")
            .flatMapLatest { queryAllProvider(false) },
        this.filterIsInstance<VideoClickAction.Refresh>().logFlow("K29Intent.Refresh")
            .flatMapLatest { queryAllProvider(true) },
        this.filterIsInstance<VideoClickAction.ClickAlbumMore>().logFlow("K29Intent.ClickAlbumMore")
            .mapK29Device { Either.Left(PageEvent.ToAlbumMore) },
        this.filterIsInstance<VideoClickAction.ClickDeliciousMore>().logFlow("K29Intent.ClickDeliciousMore")
            .mapK29Device { Either.Left(PageEvent.ToDeliciousMore) },
        this.filterIsInstance<VideoClickAction.ClickFirstMore>().logFlow("K29Intent.ClickFirstMore")
            .mapK29Device { Either.Left(PageEvent.ToFirstMore) },
        this.filterIsInstance<VideoClickAction.ClickPartMore>().logFlow("K29Intent.ClickPartMore")
            .mapK29Device { Either.Left(PageEvent.ToPartMore) },
        this.filterIsInstance<VideoClickAction.ClickPartItem>().logFlow("K29Intent.ClickPartItem")
            .mapK29Device { Either.Left(PageEvent.ToPartItem(it.item)) },
        this.filterIsInstance<VideoClickAction.ClickAlbumItem>().logFlow("K29Intent.ClickAlbumItem")
            .mapK29Device { Either.Left(PageEvent.ToAlbumItem(it.item)) },
        this.filterIsInstance<VideoClickAction.ClickTastyItem>().logFlow("K29Intent.ClickTastyItem")
            .mapK29Device { Either.Left(PageEvent.ToTastyItem(it.item)) },
        this.filterIsInstance<VideoClickAction.ClickFirstItem>().logFlow("K29Intent.ClickFirstItem")
            .mapK29Device { Either.Left(PageEvent.ToFirstItem(it.item)) },
        this.filterIsInstance<VideoClickAction.ClickCustomMd>().logFlow("K29Intent.ClickCustomMd")
            .mapK29Device { Either.Left(PageEvent.ToCustomMd) },
        this.filterIsInstance<VideoClickAction.ClickBeautifulMd>().logFlow("K29Intent.ClickBeautifulMd")
            .mapK29Device { Either.Left(PageEvent.ToBeautifulMd) },
        this.filterIsInstance<VideoClickAction.ClickSlimMd>().logFlow("K29Intent.ClickSlimMd")
            .mapK29Device { Either.Left(PageEvent.ToSlimMd) },
        this.filterIsInstance<VideoClickAction.ClickFemaleMd>().logFlow("K29Intent.ClickFemaleMd")
            .mapK29Device { Either.Left(PageEvent.ToFemaleMd) }
    ).logFlow("toIntentResult")

    // Single events are sent to the view; state changes go on to the reducer
    private fun Flow<Either<PageEvent, PageUpdate>>.sendSingleEvent(): Flow<PageUpdate> = map { result ->
        when (result) {
            is Either.Left -> {
                sendEvent(result.value)
                // An event still yields None so every result passes through scan.
                PageUpdate.None
            }
            is Either.Right -> result.value
        }
    }

    // Runs the transform only when a K29 or K28 device is bound, otherwise emits an idle event
    fun <T> Flow<T>.mapK29Device(
        transform: suspend (T) -> Either<PageEvent, PageUpdate>
    ): Flow<Either<PageEvent, PageUpdate>> {
        return flow {
            collect {
                // The flags are read on each click, so a change in binding applies from the next
                // click. Missing keys count as false, which gives the idle event.
                if (!KvStore.getBoolean("k29Device", false)
                    && !KvStore.getBoolean("k28Device", false)
                ) {
                    emit(Either.Left(PageEvent.PageEventIdle))
                } else {
                    emit(transform(it))
                }
            }
        }
    }

}
