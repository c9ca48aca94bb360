/*
 * Shows a two-column, pageable list of recipes filtered by the category and cuisine ids passed in
 * the intent. The grid uses the adapter held by RecipeViewModel. Click, scroll, load-more, refresh
 * and back events are handled by listener objects that each receive this activity. onCreate ends
 * by showing the refresh spinner, setting the page and asking the view model for the first batch,
 * whose result arrives through the freeRecipesLoaded observer.
 */
package com.dorverio.tt.ui.recipe.list

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.recipe.list.listener.BackClickListener
import app.recipe.list.listener.LoadingObserver
import app.recipe.list.listener.RecipeItemClickListener
import app.recipe.list.listener.RefreshDoneListener
import app.recipe.list.listener.ScrollSpeedListener
import app.recipe.list.listener.SwipeRefreshListener
import sdk.config.AppContextHolder
import com.jaldetra.common.util.grid.TwoGridDecoration
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseAppActivity
import com.dorverio.tt.viewmodel.RecipeViewModel
import com.dorverio.worklibrary.widgets.GlideRecycleView
import com.dorverio.worklibrary.widgets.RvEmptyView

class RecipeListActivity : BaseAppActivity() {

    init {
        StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    }

    /**
     * viewModels() scopes the view model to this activity, so the view model and the adapter it
     * holds survive configuration changes.
     */
    val viewModel: RecipeViewModel by viewModels()

    /**
     * Each id string stays null when its extra is absent and is passed on unchanged to
     * getFreeRecipesList.
     */
    var categoryIds: String? = null
    var cuisineIds: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recipe_list_layout)
        // A missing title extra shows an empty title rather than null.
        findViewById<MultiTextView>(R.id.tv_title)?.setText(
            intent?.getStringExtra("intent_title_name") ?: ""
        )
        categoryIds = intent?.getStringExtra("intent_category_ids")
        cuisineIds = intent?.getStringExtra("intent_cuisine_ids")
        findViewById<AppCompatImageView>(R.id.iv_title_back)?.setOnClickListener(BackClickListener(this))
        findViewById<GlideRecycleView>(R.id.rv_recipe_list)?.let {
            val linearLayoutManager = GridLayoutManager(this, 2)
            // The spacing is given as 13 dp and converted to pixels for the decoration.
            it.addItemDecoration(TwoGridDecoration(spacing = AppContextHolder.dp2px(13f)))
            it.layoutManager = linearLayoutManager
            // With no item animator, updated rows are redrawn without change animations.
            it.itemAnimator = null
            it.adapter = viewModel.getRecommendAdapter()
            it.setOnScrollFastListener(ScrollSpeedListener(this))
        }
        viewModel.getRecommendAdapter().setEmptyView(RvEmptyView(this))
        viewModel.getRecommendAdapter().setOnItemClickListener(RecipeItemClickListener(this))
        viewModel.getRecommendAdapter().loadMoreModule.setOnLoadMoreListener(RefreshDoneListener(this))
        findViewById<SwipeRefreshLayout>(R.id.srl_recipe_list)?.setOnRefreshListener(
            SwipeRefreshListener(
                this
            )
        )
        // The observer is attached before the first request is started.
        viewModel.freeRecipesLoaded.observe(this, LoadingObserver(this))
        findViewById<SwipeRefreshLayout>(R.id.srl_recipe_list)?.setRefreshing(true)
        // The page is set to 0 + 1 = 1 before the first fetch.
        viewModel.recommendPage = FIRST_PAGE + 1
        viewModel.getFreeRecipesList(categoryIds, cuisineIds)
    }

    companion object {
        const val FIRST_PAGE = 0
    }
}
