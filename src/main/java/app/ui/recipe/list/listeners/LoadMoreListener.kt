package app.ui.recipe.list.listeners

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import b.a.a.a.a.n.h_2
import com.dorverio.tt.R
import com.dorverio.tt.ui.host.function.recipe.FunctionRecipeListActivity

internal class LoadMoreListener(private val activity: FunctionRecipeListActivity) : h_2 {
    override fun a() {
        activity.apply {
            // Stops the pull spinner, then fetches recipes with the activity's current category
            // ids, id and tag.
            findViewById<SwipeRefreshLayout>(R.id.srl_function_recipe_list)?.isRefreshing = false
            recipeViewModel.fetch(categoryIds, categoryId, categoryTag)
        }
    }
}
