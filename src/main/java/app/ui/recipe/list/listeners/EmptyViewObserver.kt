/*
 * Reacts to a Boolean signal by ending the pull-to-refresh spinner and giving the recipe adapter
 * an empty-state view, which is installed at most once thanks to a tag check.
 */
package app.ui.recipe.list.listeners

import androidx.core.view.get
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.host.function.recipe.FunctionRecipeListActivity
import com.dorverio.worklibrary.widgets.RvEmptyView

internal class EmptyViewObserver(private val activity: FunctionRecipeListActivity) : Observer<Boolean> {
    override fun onChanged(it: Boolean?) {
        activity.apply {
            // The signal's value is ignored, so any change stops the refresh indicator.
            findViewById<SwipeRefreshLayout>(R.id.srl_function_recipe_list)?.isRefreshing = false
            // Tag 4 marks an empty view that is already installed
            if (getRecipeViewModel().getFunctionAdapter().emptyLayout?.get(0)?.tag != 4) {
                // The new view is tagged before it is installed, so later signals find the tag and
                // skip creating another one.
                with (RvEmptyView(activity)) {
                    tag = 4
                    getRecipeViewModel().getFunctionAdapter().setEmptyView(this)
                }
            }
        }
    }
}
