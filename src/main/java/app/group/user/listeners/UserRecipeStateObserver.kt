/*
 * Runs each time the view model's integer load state changes. It stops the swipe-refresh spinner,
 * installs an empty-state view on the recipe adapter if none is in place, and maps the state onto
 * the adapter's load-more status.
 */
package app.group.user.listeners

import androidx.core.view.get
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.group.user.UserRecipeFragment
import com.dorverio.worklibrary.widgets.RvEmptyView

class UserRecipeStateObserver(private val fragment: UserRecipeFragment) : Observer<Int> {
    override fun onChanged(state: Int?) {
        // fragment.view is null before the view is created or after it is destroyed, so the lookup
        // and the spinner update are then skipped.
        val srlUserRecipe =
            fragment.view?.findViewById<SwipeRefreshLayout>(R.id.srl_user_recipe)
        srlUserRecipe?.isRefreshing = false
        // The empty view is tagged with 4 so it is only installed once
        if (fragment.recipeAdapter.emptyLayout?.get(0)?.tag != 4) {
            fragment.recipeAdapter.setEmptyView(RvEmptyView(fragment.requireActivity()).apply {
                tag = 4
            })
        }
        // 3 marks load-more as failed, 2 as complete and 1 as ended. Any other value, including
        // null, only stops the spinner and checks the empty view.
        when (state) {
            3 -> {
                fragment.recipeAdapter.loadMoreModule.loadMoreFail()
            }
            2 -> {
                fragment.recipeAdapter.loadMoreModule.loadMoreComplete()
            }
            1 -> {
                fragment.recipeAdapter.loadMoreModule.loadMoreEnd()
            }
        }
    }

}
