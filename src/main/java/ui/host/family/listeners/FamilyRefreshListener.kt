/*
 * Pull-to-refresh for the family list: sets the view model's page back to 1 before calling
 * loadFamilyRecipes, so that load runs with page 1.
 */
package ui.host.family.listeners

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.ui.host.family.FamilyRecipeFragment

class FamilyRefreshListener(private val fragment: FamilyRecipeFragment) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.viewModel.apply {
            page = 1
            loadFamilyRecipes()
        }
    }
}
