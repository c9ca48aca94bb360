/*
 * Pull-to-refresh for the free page: if menu categories are loaded, it reloads recipes through the
 * fragment. If the category list is empty, it reloads the categories with isRefresh set to true.
 */
package ui.host.free.listeners

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.ui.host.free.FreeRecipeFragment

class FreeRefreshListener(private val fragment: FreeRecipeFragment) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.apply {
            if (categoryViewModel.menuCategories.size > 0) {
                loadRecipes()
            } else {
                // first parameter left at its default
                categoryViewModel.loadMenuCategories(isRefresh = true)
            }
        }
    }
}
