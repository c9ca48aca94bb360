/*
 * Handles a category refresh signal by stopping the refresh spinner, redrawing the tab navigator
 * and moving the selection back to the first tab.
 */
package app.ui.recipe.list.listeners

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.host.function.recipe.FunctionRecipeListActivity

internal class RefreshStateObserver(private val activity: FunctionRecipeListActivity) : Observer<Boolean> {
    override fun onChanged(it: Boolean?) {
        activity.apply {
            findViewById<SwipeRefreshLayout>(R.id.srl_function_recipe_list)?.isRefreshing = false
            getCommonNavigator().adapter.notifyDataSetChanged()
            // The selected category id is cleared before selectTab(0) runs, so the tab change
            // starts without a previous category.
            selectedCategoryId = null
            selectTab(0)
        }
    }
}
