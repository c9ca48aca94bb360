package app.group.help.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.help.CookingTipsFragment

class CookingTipsMoreDataObserver (private val fragment: CookingTipsFragment) : Observer<List<Any>> {

    override fun onChanged(data: List<Any>) {
        // Appends to the current items rather than replacing them.
        fragment.newsAdapter.addData(data)
    }
}
