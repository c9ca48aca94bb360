/*
 * Shows a recipe category screen with a vertical text list of categories on the left and a
 * three-column image grid on the right, driven by an MVI base activity. User actions of type
 * CategoryUiAction come out of intents(), and the view model answers with NewCategoryState objects
 * passed to render and CategoryNavAction effects passed to handleEffect. render pushes a new list
 * into an adapter only when that list's hash changes, and repaints the selection highlight only
 * when the selected id changes. The only navigation effect shown opens RecipeListActivity for the
 * chosen category.
 */
package com.dorverio.tt.ui.recipe.category

import android.content.Intent
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.mvi.ViewEffect
import app.mvi.ViewState
import app.recipe.category.TextCategoryItemClickListener
import app.recipe.category.CategoryNavAction
import app.recipe.category.CategoryUiAction
import app.recipe.category.NewCategoryBackClickListener
import app.recipe.category.NewCategoryItemClickListener
import app.recipe.category.NewCategoryRefreshListener
import app.recipe.category.NewCategoryState
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.tt.mvi.BaseMviActivity
import com.dorverio.tt.ui.recipe.new_.RecipeListActivity
import com.dorverio.worklibrary.bean.dto.CategoryDto
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.onStart

class NewCategoryActivity : BaseMviActivity<CategoryUiAction, NewCategoryState, CategoryNavAction, NewCategoryVM>() {

    companion object {
        const val DEFAULT_ID = 0
    }

    private val categoryViewModel: NewCategoryVM by viewModels()
    /**
     * Unlimited capacity means send never suspends and never drops an action; because intents()
     * uses consumeAsFlow, this channel can be collected only once.
     */
    val intentFlow = Channel<CategoryUiAction>(Channel.UNLIMITED)

    /**
     * Both adapters keep listHash and selectedId between renders, so render must keep working on
     * these same lazily created instances.
     */
    val textCategoryAdapter by lazy { TextCategoryAdapter() }
    val imageCategoryAdapter by lazy { TextImageCategoryAdapter() }

    override fun getViewModel(): NewCategoryVM = categoryViewModel

    override fun getLayoutId(): Int = R.layout.activity_new_category

    override fun initView() {
        // Each lookup is null-safe, so a view missing from the layout just skips its setup.
        findViewById<RecyclerView>(R.id.rv_left)?.apply {
            layoutManager = LinearLayoutManager(this@NewCategoryActivity)
            textCategoryAdapter.setOnItemClickListener(TextCategoryItemClickListener(this@NewCategoryActivity))
            adapter = textCategoryAdapter
        }

        findViewById<RecyclerView>(R.id.rv_right)?.apply {
            // The right pane shows three category tiles per row.
            layoutManager = GridLayoutManager(this@NewCategoryActivity, 3)
            imageCategoryAdapter.setOnItemClickListener(NewCategoryItemClickListener(this@NewCategoryActivity))
            adapter = imageCategoryAdapter
        }

        findViewById<MultiTextView>(R.id.tv_title)?.let {
            AppUtils.setText(it, "菜谱分类")
        }
        // The back button, the pull-to-refresh gesture and both item-click listeners get the
        // activity itself rather than the channel.
        findViewById<AppCompatImageView>(R.id.iv_title_back)?.setOnClickListener(
            NewCategoryBackClickListener(this)
        )
        findViewById<SwipeRefreshLayout>(R.id.srl_recipe_category)?.setOnRefreshListener(
            NewCategoryRefreshListener(
                this
            )
        )
    }

    override fun render(viewState: NewCategoryState) {
        viewState as NewCategoryState

        // The spinner follows the state, so the view model decides when a refresh ends.
        findViewById<SwipeRefreshLayout>(R.id.srl_recipe_category)?.isRefreshing =
            viewState.isRefreshing

        // Only reload the lists when their content actually changed
        val leftCategory = viewState.leftCategory
        // Example: the stored hash starts at 0 and an empty list hashes to 1, so the first render
        // always calls setList, while a later state with an equal list is skipped without
        // resetting the adapter.
        val leftHash = leftCategory.hashCode()
        if (leftHash != textCategoryAdapter.listHash) {
            textCategoryAdapter.listHash = leftHash
            textCategoryAdapter.setList(leftCategory)
        }

        val rightCategory = viewState.rightCategory
        val rightHash = rightCategory.hashCode()
        if (rightHash != imageCategoryAdapter.listHash) {
            imageCategoryAdapter.listHash = rightHash
            imageCategoryAdapter.setList(rightCategory)
        }

        val selectCategory = viewState.selectCategory
        // A null selection keeps the previous highlight; the full refresh is needed because
        // convert reads selectedId for every row.
        if (null != selectCategory && textCategoryAdapter.selectedId != selectCategory.id) {
            textCategoryAdapter.selectedId = selectCategory.id
            textCategoryAdapter.notifyDataSetChanged()
        }
    }

    override fun handleEffect(event: CategoryNavAction) {
        when (event) {
            is CategoryNavAction.ToRecipeListPage -> {
                openRecipeList(event.category)
            }
        }
    }

    fun openRecipeList(categoryDto: CategoryDto) {
        startActivity(Intent(this, RecipeListActivity::class.java).apply {
            // Only the two ids are passed, not the whole category object.
            putExtra("categoryId", categoryDto.id)
            putExtra("parentId", categoryDto.parentId)
        })
    }

    override fun intents(): Flow<CategoryUiAction> {
        // onStart emits ResetCategoryAction before any queued action, so the view model always
        // sees a reset first.
        return intentFlow.consumeAsFlow()
            .onStart {
                emit(CategoryUiAction.ResetCategoryAction)
            }
    }
}
