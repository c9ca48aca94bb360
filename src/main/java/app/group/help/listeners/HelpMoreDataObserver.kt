package app.group.help.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.help.HelpFragment

class HelpMoreDataObserver(private val fragment: HelpFragment) : Observer<List<Any>> {

    /**
     * Appends to the current items rather than replacing them.
     */
    override fun onChanged(data: List<Any>) {
        fragment.newsAdapter.addData(data)
    }
}
