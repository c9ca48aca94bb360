/*
 * A pull-to-refresh on the recommend list calls only viewModel.refreshRecommendRecipes; nothing
 * else is reloaded here.
 */
package app.ui.recommend.listeners

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.ui.host.recommend.RecommendRecipeFragment

class RecommendRefreshListener(private val fragment: RecommendRecipeFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.viewModel.refreshRecommendRecipes()
    }
}
