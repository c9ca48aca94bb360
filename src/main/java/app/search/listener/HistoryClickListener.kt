/*
 * Handles a tap on a search-history row. The tapped string is copied into the search field, the
 * cursor is moved to its end, and the same string is submitted as a search through the activity.
 * Any exception along the way shows an error toast and logs the message, so no search is
 * submitted.
 */
package app.search.listener

import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.util.ToastHelper
import app.util.LogUtil
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.R
import com.dorverio.tt.ui.search.SearchActivity

class HistoryClickListener (private val activity:SearchActivity) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        try {
            // The item is read from the activity's history adapter, not the adapter argument; a
            // non-String item or a bad position throws and lands in the catch.
            val searchKey = activity.historyAdapter.getItem(position) as String
            activity.findViewById<AppCompatEditText>(R.id.et_search)?.setText(searchKey)
            // Selecting at the text length puts the cursor after the last character, so "soup"
            // gives position 4.
            activity.findViewById<AppCompatEditText>(R.id.et_search)?.setSelection(
                activity.findViewById<AppCompatEditText>(R.id.et_search).text.toString().length
            )
            activity.submitSearch(searchKey)
        } catch (e: Exception) {
            ToastHelper.showToastRes(R.string.ch_request_error)
            LogUtil.log(Log.ERROR, "HistoryAdapter", "item click error " + e.message)
        }
    }

}
