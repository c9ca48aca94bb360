/*
 * Stops the list's pull-to-refresh spinner whenever loading state changes.
 */
package app.recipe.list.listener

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.recipe.list.RecipeListActivity

class LoadingObserver(
    private val activity : RecipeListActivity
) : Observer<Boolean> {
    override fun onChanged(t: Boolean?) {
        // The emitted value is ignored, so true, false and null all stop the spinner.
        activity.findViewById<SwipeRefreshLayout>(R.id.srl_recipe_list)?.isRefreshing = false
    }
}
