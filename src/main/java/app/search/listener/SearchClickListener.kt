/*
 * On click, submits the search field's current text through the activity. An empty string is used
 * when the field or its text is missing.
 */
package app.search.listener

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.dorverio.tt.R
import com.dorverio.tt.ui.search.SearchActivity

class SearchClickListener (private val activity:SearchActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val searchKey = activity.findViewById<AppCompatEditText>(R.id.et_search)?.text?.toString() ?: ""
        activity.submitSearch(searchKey)
    }

}
