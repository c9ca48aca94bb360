/*
 * Keeps the activity's stored history list and its history adapter in step with each observed
 * list, and turns a null emission into an empty list.
 */
package app.search.listener

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.search.SearchActivity

class HistoryListObserver (private val activity:SearchActivity) : Observer<MutableList<String>?> {

    override fun onChanged(t: MutableList<String>?) {
        activity.searchHistory = t ?: mutableListOf()
        activity.historyAdapter.setList(activity.searchHistory)
    }

}
