/*
 * Turns user intents into screen state and one-off navigation events, and keeps the recipe list in
 * LiveData beside that state. Each kind of intent is mapped to a flow of Either values. Right
 * values carry updates that scan folds into the state, while Left values are sent as events and
 * replaced by a pass-through update. Every page load writes the shared fields currentPage and
 * totalPages, which the next load reads to choose its page.
 */
package com.dorverio.tt.ui.k29.custom

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util.JsonUtils
import app.util.KvStore
import app.util.ToastHelper
import app.k29custom.ui.K29CustomAction
import app.k29custom.ui.K29CustomNavEvent
import app.k29custom.ui.K29CustomState
import app.k29custom.ui.K29CustomUpdate
import arrow.core.Either
import com.dorverio.tt.mvi.AbstractMviViewModel
import com.dorverio.worklibrary.bean.CloudMenuBean
import com.dorverio.worklibrary.bean.vo.QueryK29CustomVo
import com.dorverio.worklibrary.repo.RecipeRepo
import kotlinx.coroutines.flow.*

class K29CustomVM : AbstractMviViewModel<K29CustomAction, K29CustomState, K29CustomNavEvent>() {
    // Returns uiState, which is assigned once in init.
    override fun state() = uiState
    val uiState: StateFlow<K29CustomState>

    // Both the cached list and fetched pages are written here, so whichever write comes last is
    // what observers see.
    val recipeList = MutableLiveData<List<CloudMenuBean>>()

    // currentPage is the page last requested. It starts at 1 because the first fetch in
    // initRecipeFlow asks for the first page.
    private var currentPage = 1
    // Stays -1 until a page arrives. Any value of zero or less makes the next load fetch page 1.
    private var totalPages = -1

    // Emits no updates. It posts the cached list from KvStore, then the first page of ten, and
    // records the page count. A failed query leaves the cached list showing.
    private val initRecipeFlow: Flow<Either<K29CustomNavEvent, K29CustomUpdate>> =
        flow {
            // Show the locally stored list before the first page arrives
            JsonUtils.parseList(KvStore.getString("customizedList"), CloudMenuBean::class.java)?.let { recipes ->
                if (recipes.isNotEmpty()) {
                    recipeList.postValue(recipes)
                }
            }
            RecipeRepo.queryK29CustomList(QueryK29CustomVo(pageSize = 10)).let { res ->
                if (res is Either.Right) {
                    totalPages = res.value.pages
                    recipeList.postValue(res.value.records)
                }
            }
        }

    // The reset runs when the lambda is called inside flatMapLatest, before the returned flow is
    // collected.
    private val queryRecipeFlowFactory: (Boolean) -> Flow<Either<K29CustomNavEvent, K29CustomUpdate>> =
        { isReload ->
            if (isReload) {
                currentPage = 1
                totalPages = 0
            }
            flow {
                // Move on to the next page, starting over at the first one
                currentPage = if (totalPages > 0) {
                    currentPage.plus(1).let {
                        if (it <= totalPages) {
                            it
                        } else {
                            1
                        }
                    }
                } else {
                    1
                }
                // The refresh indicator is shown for every load, and the loading indicator only
                // for a reload.
                emit(Either.Right(K29CustomUpdate.UpdateRefreshAction(true)))
                if (isReload) {
                    emit(Either.Right(K29CustomUpdate.UpdateLoadingAction(true)))
                }
                RecipeRepo.queryK29CustomList(QueryK29CustomVo(currentPage, 10)).apply {
                    when (this) {
                        is Either.Right -> {
                            totalPages = value.pages
                            recipeList.value = value.records
                        }

                        is Either.Left -> {
                            // On failure only the message is shown, if there is one. The advanced
                            // currentPage and the old totalPages are kept.
                            value.msg?.let {
                                ToastHelper.showToastText(it)
                            }
                        }
                    }
                }
                emit(Either.Right(K29CustomUpdate.UpdateRefreshAction(false)))
                if (isReload) {
                    emit(Either.Right(K29CustomUpdate.UpdateLoadingAction(false)))
                }
            }
        }

    init {
        val initial = K29CustomState()
        // Only the first InitAction is let through, all other intents pass unchanged
        val intents = merge(
            intentChannel.filterIsInstance<K29CustomAction.InitAction>().take(1),
            intentChannel.filter { it !is K29CustomAction.InitAction },
        ).log("K29CustomVM start init").filterClick().toStateFlow()
        uiState = merge(
            intents.filterIsInstance<K29CustomAction.InitAction>()
                .log("K29CustomIntent.Initial").flatMapLatest {
                initRecipeFlow
            },
            intents.filterIsInstance<K29CustomAction.RefreshAction>()
                .log("K29CustomIntent.Refresh").flatMapLatest {
                // Refresh moves on to the next page, while Dismiss reloads from page 1.
                // flatMapLatest cancels an unfinished load of the same kind.
                queryRecipeFlowFactory(false)
            },
            intents.filterIsInstance<K29CustomAction.DismissAction>()
                .log("K29CustomIntent.StartLoading").flatMapLatest {
                queryRecipeFlowFactory(true)
            },
            intents.filterIsInstance<K29CustomAction.BackAction>()
                .log("K29CustomIntent.ClickH5Page").map {
                    // Navigation travels as Either.Left so the map below sends it as a one-off
                    // event. PassThroughUpdate then leaves the state as it was.
                    Either.Left(K29CustomNavEvent.EmptyEvent)
                },
            intents.filterIsInstance<K29CustomAction.ClickRecipeItem>()
                .log("K29CustomIntent.ClickRecipeItem").map {
                    Either.Left(K29CustomNavEvent.ToDetailPageEvent(it.item))
                },
        ).log("toIntentResult").map {
            when (it) {
                is Either.Right -> {
                    it.value
                }

                is Either.Left -> {
                    sendEvent(it.value)
                    K29CustomUpdate.PassThroughUpdate
                }
            }
        }.log("sendSingleEvent").scan(initial) { state, update ->
            update.reduce(state)
        }.log("scan").distinctUntilChanged().catch {
            it.printStackTrace()
            Log.e("LogX", "[K29CustomVM] Throwable  ${it.message}")
        }.stateIn(viewModelScope, SharingStarted.Eagerly, initial)
    }
}
