/*
 * Drives a recipe list screen by routing each user intent type to its own flow, which emits either
 * a one-off UI event or a reducer change, and folding the changes into a RecipeListState exposed
 * as an eagerly started StateFlow. The first Initial intent resolves a category tree and cascades
 * through the first child tab and its first child to a recipe query; later Initial intents are
 * dropped. The query flows share the mutable page counter and current category field. They publish
 * the recipes and load status through LiveData fields, while the reducer stream carries titles,
 * tab lists, tab selection and the refreshing flag.
 */
package com.dorverio.tt.ui.recipe.new_

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util.ToastHelper
import app.content.ContentStore
import app.recipe.list.state.RecipeListEvent
import app.recipe.list.state.RecipeListReducer
import app.recipe.list.state.RecipeListState
import app.recipe.list.state.UiEvent
import com.dorverio.tt.mvi.AbstractMviViewModel
import com.dorverio.worklibrary.bean.CloudMenuBean
import com.dorverio.worklibrary.bean.dto.CategoryDto
import com.dorverio.worklibrary.repo.RecipeRepo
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
import arrow.core.Either

class RecipeListVM : AbstractMviViewModel<RecipeListEvent, RecipeListState, UiEvent>() {

    override fun state() = states
    /**
     * Starts from an empty RecipeListState and applies each reducer in arrival order.
     * flatMapLatest cancels a branch's running flow when a new intent of the same type arrives,
     * but branches of different types run concurrently and can interleave on page and category.
     */
    val states: StateFlow<RecipeListState> = run {
        val initialState = RecipeListState()
        // only the first Initial intent is handled, all other intents pass through
        merge(
            intentFlow.filterIsInstance<RecipeListEvent.Initial>().take(1),
            intentFlow.filter { it !is RecipeListEvent.Initial }
        )
            .logFlow("RecipeListVM start init")
            .filterClick()
            .toStateFlow()
            .let { intents ->
                merge(
                    intents.filterIsInstance<RecipeListEvent.Initial>()
                        .logFlow("RecipeListIntent.Initial")
                        .flatMapLatest {
                            // A blank or null category id makes initFlow emit nothing, leaving the
                            // initial state.
                            initFlow(it.categoryId.orEmpty(), it.parentId)
                        },
                    intents.filterIsInstance<RecipeListEvent.RefreshEvent>()
                        .logFlow("RecipeListIntent.Refresh")
                        .flatMapLatest {
                            refreshFlow()
                        },
                    intents.filterIsInstance<RecipeListEvent.RetryEvent>()
                        .logFlow("RecipeListIntent.Refresh")
                        .flatMapLatest {
                            // A retry runs the load-more path, so it requests the page after the
                            // current one.
                            queryRecipeFlow(false)
                        },
                    intents.filterIsInstance<RecipeListEvent.ClickRecipeItem>()
                        .logFlow("RecipeListIntent.ClickRecipeItem")
                        .map {
                            // A click changes no state; it becomes a Left that sendSingleEvent
                            // forwards to the view.
                            Either.Left(UiEvent.ToDetailPage(it.item))
                        },
                    intents.filterIsInstance<RecipeListEvent.SelectFirstCategory>()
                        .logFlow("RecipeListIntent.SelectFirstCategory")
                        .flatMapLatest {
                            selectFirstCategory(true, it.category)
                        },
                    intents.filterIsInstance<RecipeListEvent.SelectSecondCategory>()
                        .logFlow("RecipeListIntent.SelectSecondCategory")
                        .flatMapLatest {
                            selectSecondCategory(true, it.category)
                        }
                )
            }
            .logFlow("toIntentResult")
            .sendSingleEvent()
            .logFlow("sendSingleEvent")
            .scan(initialState) { state, change ->
                change.reduce(state)
            }
            .logFlow("scan")
            .distinctUntilChanged()
            .catch { throwable ->
                val log = "[RecipeListVM] Throwable "
                // Any upstream exception ends the whole stream after logging, so the StateFlow
                // keeps its last value and later intents produce no new state.
                throwable.printStackTrace()
                Log.e("LogX", "$log ${throwable.message}")
            }
            .stateIn(viewModelScope, SharingStarted.Eagerly, initialState)
    }


    /**
     * Replaced wholesale on a successful refresh, while appendedRecipes carries only a newly
     * loaded page for the view to add.
     */
    val recipes = MutableLiveData<List<CloudMenuBean>>()
    val appendedRecipes = MutableLiveData<List<CloudMenuBean>>()
    val loadState = MutableLiveData<Int>() // 1.load completed 2.has load more 3.load more fail 4. refresh fail 5.refresh success

    /**
     * Last requested page, reset to 1 by refreshes and advanced by load more; every query flow
     * reads and writes it.
     */
    private var page = 1
    /**
     * Category whose kit2CategoryId every query uses; set by initFlow and the tab selection flows
     * before they query.
     */
    var category: CategoryDto? = null

    // Sends single events to the view and passes every partial change on to the reducer
    private fun Flow<Either<UiEvent, RecipeListReducer>>.sendSingleEvent(): Flow<RecipeListReducer> =
        sendSingleEvent(this@RecipeListVM, this)

    /**
     * Reloads page 1 of the current category, wrapping the request in UpdateRefresh true and false
     * so the view shows a refreshing indicator meanwhile.
     */
    val refreshFlow = {
        flow<Either<UiEvent, RecipeListReducer>> {
            val collector = this
            // With no category or a blank id the flow completes without emitting, so the
            // refreshing flag is never touched.
            category?.kit2CategoryId.let { categoryId ->
                if (categoryId.isNullOrBlank()) {
                    return@flow
                } else {
                    page = 1
                    collector.emit(
                        Either.Right(
                            RecipeListReducer.UpdateRefresh(
                                true
                            )
                        )
                    )
                    // Results go to LiveData through value, which must be set on the main thread,
                    // so this flow must be collected there.
                    when (val requestResult = RecipeRepo.queryRecipeByCategoryId(categoryId, page)) {
                        is Either.Right -> {
                            loadState.value = 5
                            recipes.value = requestResult.value.records
                        }
                        is Either.Left -> {
                            requestResult.value.msg?.let { ToastHelper.showToastText(it) }
                            loadState.value = 4
                        }
                    }
                    collector.emit(
                        Either.Right(
                            RecipeListReducer.UpdateRefresh(
                                false
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * With refresh true it behaves like refreshFlow; with false it loads the next page and reports
     * through loadState codes 1 to 3 without touching the refreshing flag.
     */
    val queryRecipeFlow = { refresh: Boolean ->
        flow<Either<UiEvent, RecipeListReducer>> {
            val collector = this
            category?.kit2CategoryId.let { categoryId ->
                if (categoryId.isNullOrBlank()) {
                    return@flow
                } else {
                    if (refresh) {
                        page = 1
                    } else {
                        page++
                    }
                    // Remembers which page this request asked for, so a failure can tell whether
                    // another flow changed page meanwhile.
                    val requestedPage = page
                    if (refresh)
                        collector.emit(
                            Either.Right(
                                RecipeListReducer.UpdateRefresh(
                                    true
                                )
                            )
                        )
                    when (val requestResult = RecipeRepo.queryRecipeByCategoryId(categoryId, page)) {
                        is Either.Right -> {
                            if (refresh) {
                                loadState.value = 5
                                recipes.value = requestResult.value.records
                            } else {
                                // A single-page result is reported as complete and its records are
                                // not appended.
                                if (requestResult.value.pages == 1) {
                                    //None more
                                    loadState.value = 1
                                } else {
                                    // Compares against the shared page: with pages 3, loading page
                                    // 2 gives state 2 and page 3 gives state 1.
                                    if (this@RecipeListVM.page >= requestResult.value.pages) {
                                        loadState.value = 1
                                    } else {
                                        loadState.value = 2
                                    }
                                    if (!requestResult.value.records.isNullOrEmpty()) {
                                        appendedRecipes.value =
                                            requestResult.value.records
                                    }
                                }
                            }
                        }
                        is Either.Left -> {
                            // Only a failed refresh shows the error message. A failed load more
                            // steps the page back and sets state 3.
                            if (refresh) {
                                requestResult.value.msg?.let { ToastHelper.showToastText(it) }
                                loadState.value = 4
                            } else {
                                // Steps back only if no other flow moved page during the request:
                                // a failed page 3 leaves page 2, so the next retry asks for 3
                                // again, but a refresh that reset page to 1 is kept.
                                if (page == requestedPage) page--
                                loadState.value = 3
                            }
                        }
                    }
                    if (refresh)
                        collector.emit(
                            Either.Right(
                                RecipeListReducer.UpdateRefresh(
                                    false
                                )
                            )
                        )
                }
            }
        }
    }

    /**
     * Resolves the requested category from the loaded category tree and opens it: sets the title
     * and first tab list, then selects the first child or, with no children, queries the category
     * itself.
     */
    val initFlow = { categoryId: String, parentId: String? ->
        flow<Either<UiEvent, RecipeListReducer>> {
            val targetCategory = if (categoryId.isNotBlank()) {
                ContentStore.loadCategories()
                ContentStore.findCategory(
                    categoryId,
                    parentId,
                    ContentStore.categoryList
                )
            } else {
                null
            }
            // An unresolved category emits nothing, leaving title, tabs and list empty.
            targetCategory?.let { categoryDto ->
                category = categoryDto
                emit(
                    Either.Right(
                        RecipeListReducer.UpdateTitle(
                            categoryDto.showName
                        )
                    )
                )
                emit(
                    Either.Right(
                        RecipeListReducer.UpdateFirstTabList(
                            categoryDto.childrenList
                        )
                    )
                )
                if (!categoryDto.childrenList.isNullOrEmpty()) {
                    // The first child becomes the selected first tab and, through it, decides the
                    // second tab list and the query.
                    emitAll(selectFirstCategory(true, categoryDto.childrenList?.get(0)))
                } else {
                    // Clears any second tab list, since a childless category has no second level.
                    emit(Either.Right(RecipeListReducer.UpdateSecondTabList(null)))
                    emitAll(queryRecipeFlow(true))
                }
            }
        }
    }

    /**
     * Opens a first-level tab: its children become the second tab list, then either the first
     * child is selected or, with no children, the tab itself is queried; a null tab or blank id
     * emits nothing.
     */
    val selectFirstCategory = { isInit: Boolean, category: CategoryDto? ->
        flow<Either<UiEvent, RecipeListReducer>> {
            if (category != null && !category.kit2CategoryId.isNullOrBlank()) {
                val children = category.childrenList
                if (children.isNullOrEmpty()) {
                    // The parameter shadows the property, hence the qualified name; a tab with
                    // children leaves the current category to selectSecondCategory.
                    this@RecipeListVM.category = category
                }
                emit(
                    Either.Right(
                        RecipeListReducer.UpdateSecondTabList(children)
                    )
                )
                // UpdateFirstTab is emitted only when isInit is false.
                if (!isInit)
                    emit(Either.Right(RecipeListReducer.UpdateFirstTab(category)))

                if (children.isNullOrEmpty()) {
                    emitAll(queryRecipeFlow(true))
                } else {
                    emitAll(
                        selectSecondCategory(
                            true,
                            children[0]
                        )
                    )
                }
            }
        }
    }

    /**
     * Selects a second-level tab, makes it the current category before querying so queryRecipeFlow
     * reads its id, then reloads page 1; a null tab or blank id emits nothing.
     */
    val selectSecondCategory = { isInit: Boolean, category: CategoryDto? ->
        flow<Either<UiEvent, RecipeListReducer>> {
            if (category != null && !category.kit2CategoryId.isNullOrBlank()) {
                this@RecipeListVM.category = category
                emit(Either.Right(RecipeListReducer.UpdateSecondTab(category)))
                emitAll(queryRecipeFlow(true))
            }
        }
    }
}
