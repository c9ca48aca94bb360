/*
 * When the adapter asks for more rows, stops the family fragment's refresh spinner and calls
 * loadFamilyRecipes on the view model, leaving its page value untouched here.
 */
package ui.host.family.listeners

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.dorverio.tt.R
import com.dorverio.tt.ui.host.family.FamilyRecipeFragment

class FamilyLoadFinishListener(private val fragment: FamilyRecipeFragment) : OnLoadMoreListener {
    override fun onLoadMore() {
        fragment.apply {
            view?.findViewById<SwipeRefreshLayout>(R.id.srl_recommend_recipe)?.isRefreshing =
                false
            viewModel.loadFamilyRecipes()
        }
    }
}
