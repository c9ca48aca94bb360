/*
 * The view model turns user intents into category-screen state and one-off navigation events.
 * Intents from intentChannel fan out by type: Reset and Init reload the category list, and a
 * selection intent updates the chosen category. Each step yields an Either, where Left becomes a
 * navigation event and Right is a state reducer. The reducers are folded from initialVS into the
 * StateFlow, and the loaders read that state's current value to keep an existing selection.
 */
package com.dorverio.tt.ui.recipe.category

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.content.ContentStore
import app.recipe.category.CategoryNavAction
import app.recipe.category.CategoryStateReducer
import app.recipe.category.CategoryUiAction
import app.recipe.category.NewCategoryState
import arrow.core.Either
import com.dorverio.tt.mvi.AbstractMviViewModel
import com.dorverio.worklibrary.bean.dto.CategoryDto
import com.dorverio.worklibrary.repo.RecipeRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take

class NewCategoryVM: AbstractMviViewModel<CategoryUiAction, NewCategoryState, CategoryNavAction>() {

    private val initialVS = NewCategoryState()

    private var categories: List<CategoryDto> = emptyList()

    /**
     * Reset passes at most once because of take(1), while every other intent goes through the
     * second filter unchanged; merge joins both streams.
     */
    private val sharedIntents: Flow<CategoryUiAction> = intentChannel.run {
        merge(
            filterIsInstance<CategoryUiAction.ResetCategoryAction>().take(1),//只取第一个Reset
            filter { it !is CategoryUiAction.ResetCategoryAction }//或者不是Reset就直接取
        ).logFlow("NewCategoryVM start init")
    }.filterClick().toStateFlow()

    private val queryAllCategoryFlow1: Flow<List<CategoryDto>> = flow {
        ContentStore.loadCategories()
        emit(ContentStore.categoryList)
    }

    /**
     * A Left result from the repository emits nothing, so a failed query produces no reducers from
     * this source.
     */
    private val queryAllCategoryFlow2: Flow<List<CategoryDto>> = flow {
        val result = RecipeRepo.queryAllCategory()
        when (result) {
            is Either.Left -> Unit
            is Either.Right -> emit(result.value)
        }
    }

    /**
     * Both sources feed one flatMapLatest, so a newly arriving list cancels any unfinished
     * emissions for the previous one; categories keeps the latest list.
     */
    private val queryAllCategoryFlow: Flow<Either<CategoryNavAction, CategoryStateReducer>> = merge(
        queryAllCategoryFlow1,
        queryAllCategoryFlow2
    ).flatMapLatest { categoryList ->
        categories = categoryList
        return@flatMapLatest flow {
            // An existing selection survives a reload, as the same category in the new list; the
            // first category is picked only when nothing is selected yet.
            var dto = _state.value.selectCategory?.let { old -> categoryList.find { it.id == old.id } ?: old }
            //更新左边列表
            emit(Either.Right(CategoryStateReducer.UpdateLeftList(categoryList)))
            //更新当前选择分类
            if (!categoryList.isNullOrEmpty() && dto == null){
                // Example: with nothing selected and the list [A, B], A becomes selected and A's
                // children fill the right list; if B was already selected, only the lists and the
                // refresh flag change.
                dto = categoryList[0]
                emit(Either.Right(CategoryStateReducer.UpdateSelectCategory(categoryList[0])))
            }
            //更新右边列表
            emit(Either.Right(CategoryStateReducer.UpdateRightList(dto?.childrenList ?: emptyList())))
            //结束刷新
            emit(Either.Right(CategoryStateReducer.UpdateRefresh(false)))
        }
    }

    /**
     * Reset and Init run the same loader; flatMapLatest restarts it for each new intent of that
     * type.
     */
    private val effects: Flow<CategoryStateReducer> = sharedIntents.run {
        merge(
            filterIsInstance<CategoryUiAction.ResetCategoryAction>()
            .logFlow("NewCategoryIntent.Initial")
            .flatMapLatest{ queryAllCategoryFlow },

            filterIsInstance<CategoryUiAction.InitCategoryAction>()
            .logFlow("NewCategoryIntent.Refresh")
            .flatMapLatest {  queryAllCategoryFlow },

            filterIsInstance<CategoryUiAction.UpdateSelectCategory>()
            .logFlow("NewCategoryIntent.UpdateSelectCategory")
            .flatMapLatest{ listOfIntent ->
                val category = listOfIntent.category
                flow {
                    emit(Either.Right(CategoryStateReducer.UpdateSelectCategory(category)))
                    //没有子分类时跳转菜谱列表
                    if (category.childrenList.isNullOrEmpty()){
                        // The selection is always emitted first, so the state shows the chosen
                        // category even when the screen then navigates to its recipe list.
                        emit(Either.Left(CategoryNavAction.ToRecipeListPage(category)))
                    }
                }
            }
        ).logFlow("toIntentResult").map { intentResults ->
            when(intentResults){
                is Either.Left -> {
                    // A Left is sent as an event, and NoOpReducer stands in its place so the
                    // stream still passes a reducer to the fold.
                    sendEvent(intentResults.value)
                    CategoryStateReducer.NoOpReducer
                }
                is Either.Right -> intentResults.value
            }
        }
    }

    /**
     * Each reducer is applied to the previous state, starting from initialVS. distinctUntilChanged
     * drops repeated equal states. After catch logs an error the upstream ends, so the StateFlow
     * keeps its last value.
     */
    private val _state: StateFlow<NewCategoryState> = effects.logFlow("sendSingleEvent").scan(initialVS) {
        previousState, reducer ->
        reducer.reduce(previousState)
    }.logFlow("scan")
        .distinctUntilChanged()
        .catch { e: Throwable ->
            e.printStackTrace()
            Log.e("LogX", "[NewCategoryVM] Throwable  ${e.message}")
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = initialVS
        )

    /**
     * The override returns the same StateFlow as the public property.
     */
    override fun state() = state
    val state: StateFlow<NewCategoryState>
        get() = _state

}
