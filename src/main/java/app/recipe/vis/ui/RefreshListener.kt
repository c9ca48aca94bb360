/*
 * A swipe-to-refresh gesture calls the activity's searchViewModel.queryRecipes(true), while
 * LoadMoreListener passes false.
 */
package app.recipe.vis.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.ui.recipe.vis.VisSearchActivity

class RefreshListener(private val activity: VisSearchActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.searchViewModel.queryRecipes(true)
    }
}
