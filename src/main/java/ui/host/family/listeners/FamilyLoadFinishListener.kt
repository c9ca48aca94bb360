package ui.host.family.listeners

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import b.a.a.a.a.n.h_2
import com.dorverio.tt.R
import com.dorverio.tt.ui.host.family.FamilyRecipeFragment

class FamilyLoadFinishListener(private val fragment: FamilyRecipeFragment) : h_2 {
    /**
     * Clears the swipe spinner, then loads family recipes; with no view, only the spinner step is
     * skipped.
     */
    override fun a() {
        fragment.apply {
            view?.findViewById<SwipeRefreshLayout>(R.id.srl_recommend_recipe)?.isRefreshing =
                false
            viewModel.loadFamilyRecipes()
        }
    }
}
