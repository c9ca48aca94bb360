/*
 * Reloads the recipe list on swipe-to-refresh by querying the view model with true, where
 * load-more passes false.
 */
package app.pregnancy.list.listeners

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.ui.personal.health.pregnancy.list.PregnancyListActivity

class ListRefreshListener(private val listActivity: PregnancyListActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        listActivity.viewModel.queryRecipes(true)
    }
}
