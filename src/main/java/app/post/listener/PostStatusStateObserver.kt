/*
 * Reacts to load-state codes from the list's data source: stops the swipe refresh indicator,
 * installs an RvEmptyView once, and moves the adapter's load-more module to failed, complete or
 * end.
 */
package app.post.listener

import androidx.core.view.get
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.post.create.PostStatusFragment
import com.dorverio.worklibrary.widgets.RvEmptyView

class PostStatusStateObserver(private val fragment: PostStatusFragment) : Observer<Int> {

    override
    fun onChanged(state: Int?) {
        // The whole update is skipped when the fragment has no context, since requireContext below
        // would throw.
        if (fragment.context != null) {
            val srl = fragment.view?.findViewById<SwipeRefreshLayout>(R.id.srl_post)
            srl?.isRefreshing = false
            // Reads the first child of the empty layout, if there is one, to see which empty view
            // is installed.
            val emptyView = fragment.postAdapter.emptyLayout?.get(0)
            val tag = emptyView?.tag
            // Tag 4 marks an RvEmptyView set here, so later updates keep it instead of building a
            // new one each time.
            if (tag != 4) {
                val view = RvEmptyView(fragment.requireContext())
                view.tag = 4
                fragment.postAdapter.setEmptyView(view)
            }
            // Codes map as 3 to loadMoreFail, 2 to loadMoreComplete and 1 to loadMoreEnd; null or
            // any other code leaves the load-more state unchanged.
            if (null != state && state == 3) {
                fragment.postAdapter.loadMoreModule.loadMoreFail()
            } else if (null != state && state == 2) {
                fragment.postAdapter.loadMoreModule.loadMoreComplete()
            } else if (null != state && state == 1) {
                fragment.postAdapter.loadMoreModule.loadMoreEnd()
            }
        }
    }
}
