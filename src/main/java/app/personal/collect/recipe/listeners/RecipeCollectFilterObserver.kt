/*
 * Handles the mask flag for RecipeCollectActivity: after it stops the refresh spinner, true adds a
 * leading category and reselects the first tab, while false only makes sure a tagged RvEmptyView
 * is the empty view.
 */
package app.personal.collect.recipe.listeners

import androidx.core.view.get
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util.StringResolver
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.collect.recipe.RecipeCollectActivity
import com.dorverio.worklibrary.bean.MenuCategoryBean
import com.dorverio.worklibrary.widgets.RvEmptyView

class RecipeCollectFilterObserver(private val activity: RecipeCollectActivity) : Observer<Boolean?> {

    override fun onChanged(showMask: Boolean?) {
        activity.findViewById<SwipeRefreshLayout>(R.id.srl_recipe_collect)?.let {
            it.isRefreshing = false
        }

        if (showMask!!) {
            val sources = MenuCategoryBean().also {
                it.id = null
                it.recipeCategoryName = StringResolver.getStringSafe(2131886571)
            }
            // Each true value inserts one more entry at the front, with a null id and a label from
            // a string resource.
            activity.getCategoryViewModel().menuCategories.add(0, sources)
            activity.commonNavigator.adapter.notifyDataSetChanged()
            // Inserting at index 0 shifted every category one place right, so the old index is
            // cleared before the new first entry is selected.
            activity.selectedIndex = -1
            activity.selectCategory(0)
        } else {
            if (activity.recipeAdapter.emptyLayout?.get(0)?.tag != 4) {
                activity.recipeAdapter.setEmptyView(RvEmptyView(activity).apply {
                    tag = 4
                })
            }
        }
    }
}
