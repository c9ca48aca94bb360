package app.group.help.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.help.CookingTipsFragment

class CookingTipsListObserver (private val fragment: CookingTipsFragment) : Observer<List<Any>> {

    override fun onChanged(data: List<Any>?) {
        // Replaces the whole list, and a null list is passed on as is.
        fragment.newsAdapter.setList(data)
    }
}
