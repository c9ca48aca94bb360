/*
 * Asks the list view model for the next page of recipes when the adapter's load-more footer fires,
 * passing false where the refresh listener passes true.
 */
package app.pregnancy.list.listeners

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.dorverio.tt.ui.personal.health.pregnancy.list.PregnancyListActivity

class ListLoadMoreListener(private val listActivity: PregnancyListActivity) : OnLoadMoreListener {
    override fun onLoadMore() {
        listActivity.viewModel.queryRecipes(false)
    }
}
