/*
 * Live-data observer that ends the home pull-to-refresh spinner on each emission and installs the
 * recommend list's empty view once.
 */
package app.ui.home.listener

import androidx.core.view.get
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.host.home.HomeFragment
import com.dorverio.worklibrary.widgets.RvEmptyView

class HomeLoadStateObserver(val fragment: HomeFragment) : Observer<Boolean> {
    override fun onChanged(hasMore: Boolean) {
        // If the fragment has no view or home_swipe is absent, the chain yields null and the step
        // is skipped.
        fragment.view?.findViewById<SwipeRefreshLayout>(R.id.home_swipe)?.isRefreshing = false

        // the tag 4 marks the empty view already set, so it is set only once
        val tag = fragment.recipeViewModel.getRecommendAdapter().emptyLayout?.get(0)?.tag
        // With no empty layout yet the tag is null, which differs from 4, so the first emission
        // creates the view and later ones skip it.
        if(tag != 4) {
            fragment.recipeViewModel.getRecommendAdapter().setEmptyView(RvEmptyView(fragment.requireActivity()).apply {
                setTag(4)
            })
        }
    }
}
