/*
 * On load-more for the free list, stops the refresh spinner and asks the recipe view model to load
 * recipes for the selected menu category's id, with null as the second argument.
 */
package ui.host.free.listeners

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.dorverio.tt.R
import com.dorverio.tt.ui.host.free.FreeRecipeFragment

class FreeLoadFinishListener(private val fragment: FreeRecipeFragment) : OnLoadMoreListener {
    override fun onLoadMore() {
        fragment.apply {
            view?.findViewById<SwipeRefreshLayout>(R.id.srl_recommend_recipe)?.isRefreshing = false
            // The size check skips the load when selectedIndex is past the end of the list. For
            // example, an empty category list with selectedIndex 0 loads nothing.
            if (categoryViewModel.menuCategories.size > categoryViewModel.selectedIndex) recipeViewModel.load(
                categoryViewModel.menuCategories[categoryViewModel.selectedIndex].id,
                null
            )
        }
    }
}
