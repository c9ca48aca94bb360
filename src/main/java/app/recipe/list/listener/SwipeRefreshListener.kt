/*
 * On pull-to-refresh, reloads the recipe list from its first page with the activity's category and
 * cuisine filters.
 */
package app.recipe.list.listener

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.ui.recipe.list.RecipeListActivity

class SwipeRefreshListener(
    private val activity : RecipeListActivity
) : SwipeRefreshLayout.OnRefreshListener{
    override fun onRefresh() {
        // The page must be reset before the fetch, or the refresh would continue from whatever
        // page was last loaded.
        activity.viewModel.recommendPage = 1
        activity.viewModel.getFreeRecipesList(
            activity.categoryIds,
            activity.cuisineIds
        )
    }
}
