/*
 * Pull-to-refresh reloads help items by passing true. The load-state observer clears the spinner
 * afterwards.
 */
package app.group.help.listeners

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.ui.group.help.HelpFragment

class HelpRefreshListener(private val fragment: HelpFragment) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        fragment.viewModel.queryHelps(true)
    }
}
