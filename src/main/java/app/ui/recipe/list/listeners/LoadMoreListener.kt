/*
 * Handles the recipe adapter's load-more callback by asking the recipe view model for more
 * recipes, using the activity's current category ids, selected category and tag.
 */
package app.ui.recipe.list.listeners

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.dorverio.tt.R
import com.dorverio.tt.ui.host.function.recipe.FunctionRecipeListActivity

internal class LoadMoreListener(private val activity: FunctionRecipeListActivity) : OnLoadMoreListener {
    override fun onLoadMore() {
        activity.apply {
            // This clears the pull-to-refresh indicator before the load-more request starts.
            findViewById<SwipeRefreshLayout>(R.id.srl_function_recipe_list)?.isRefreshing = false
            getRecipeViewModel().getFunctionRecipesList(categoryIds, selectedCategoryId, categoryTag)
        }
    }
}
