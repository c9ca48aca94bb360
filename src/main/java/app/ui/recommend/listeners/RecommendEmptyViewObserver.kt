/*
 * On every emission, whatever its value, stops the refresh spinner and makes sure the recommend
 * adapter's empty view is an RvEmptyView.
 */
package app.ui.recommend.listeners

import androidx.core.view.get
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.host.recommend.RecommendRecipeFragment
import com.dorverio.worklibrary.widgets.RvEmptyView

class RecommendEmptyViewObserver(private val fragment: RecommendRecipeFragment) : Observer<Boolean> {
    override fun onChanged(it: Boolean?) {
        fragment.view?.findViewById<SwipeRefreshLayout>(R.id.srl_recommend_recipe)?.isRefreshing = false
        // Tag 4 marks an empty view that is already set
        if (fragment.viewModel.getRecommendAdapter().emptyLayout?.get(0)?.tag != 4) {
            fragment.viewModel.getRecommendAdapter().setEmptyView(RvEmptyView(fragment.requireActivity()).apply {
                tag = 4
            })
        }
    }
}
