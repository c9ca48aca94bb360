/*
 * Stops the category pull-to-refresh spinner whenever the observed value changes; the emitted
 * value is ignored, and a missing view is skipped.
 */
package app.recipe.category

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.recipe.category.CategoryActivity

class CategoryObserver(private val activity: CategoryActivity) : Observer<Boolean?> {

    override fun onChanged(disMiss: Boolean?) {
        activity.findViewById<SwipeRefreshLayout>(R.id.srl_recipe_category)?.isRefreshing = false
    }

}
