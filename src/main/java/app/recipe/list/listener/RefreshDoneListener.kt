/*
 * On load-more, stops the pull-to-refresh spinner and fetches more recipes with the activity's
 * current filters.
 */
package app.recipe.list.listener

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.dorverio.tt.R
import com.dorverio.tt.ui.recipe.list.RecipeListActivity

class RefreshDoneListener(
    private val activity : RecipeListActivity
) : OnLoadMoreListener{
    override fun onLoadMore() {
        activity.findViewById<SwipeRefreshLayout>(R.id.srl_recipe_list)?.isRefreshing = false
        // Unlike a swipe refresh, recommendPage is not reset here, so the page the view model
        // holds decides what loads.
        activity.viewModel.getFreeRecipesList(
            activity.categoryIds,
            activity.cuisineIds
        )
    }
}
