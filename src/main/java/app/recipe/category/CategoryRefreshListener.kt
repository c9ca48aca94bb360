/*
 * Chooses what a pull-to-refresh reloads from the selected tab view: menu categories for the base
 * tab, nutrition categories when neither named tab is selected.
 */
package app.recipe.category

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.R
import com.dorverio.tt.ui.recipe.category.CategoryActivity
import com.dorverio.tt.viewmodel.CategoryViewModel

class CategoryRefreshListener(private val activity: CategoryActivity) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        if (activity.findViewById<MultiTextView?>(R.id.tv_recipe_category_base)?.isSelected!!) {
            CategoryViewModel.loadMenuCategories(activity.categoryViewModel)
        } else if (activity.findViewById<MultiTextView?>(R.id.tv_recipe_cuisines)?.isSelected!!) {
            activity.findViewById<SwipeRefreshLayout>(R.id.srl_recipe_category)?.setRefreshing(false)
        } else {
            // Reached only when neither the base nor the cuisines tab is selected.
            activity.categoryViewModel.loadNutritionCategories()
        }
    }

}
