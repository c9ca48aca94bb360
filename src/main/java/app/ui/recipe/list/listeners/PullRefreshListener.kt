/*
 * On pull-to-refresh, reloads either the category tabs or the recipes, and reloads the slideshow
 * in both cases.
 */
package app.ui.recipe.list.listeners

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.ui.host.function.recipe.FunctionRecipeListActivity

internal class PullRefreshListener(private val activity: FunctionRecipeListActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.apply {
            // With no second-level categories there are no tabs to load recipes for, so the
            // categories are fetched first, and a null categoryIds is passed as an empty string.
            if (getCategoryViewModel().secondCategories.isEmpty()) {
                getCategoryViewModel().loadSecondCategories(categoryIds ?: "")
            } else {
                loadRecipes()
            }
            loadFunctionSlideshow()
        }
    }
}
