/*
 * Pull-to-refresh reloads cooking tips by passing true. The spinner is cleared later by the
 * load-state observer, not here.
 */
package app.group.help.listeners

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.ui.group.help.CookingTipsFragment

class CookingTipsRefreshListener (private val fragment: CookingTipsFragment) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        fragment.viewModel.queryCookingTips(true)
    }
}
