/*
 * Starts a search when the keyboard's search action fires: it hides the keyboard, then submits the
 * field's text through the activity.
 */
package app.search.listener

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.blankj.utilcode.util.KeyboardUtils
import com.dorverio.tt.ui.search.SearchActivity

class SearchEditorActionListener(private val editText:AppCompatEditText , private val activity:SearchActivity) :
       TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideSoftInput(editText)
            activity.submitSearch(editText.text.toString())
            // Returns false after handling search and true for every other action id, so other
            // actions are reported as consumed.
            return false
        }
        return true
    }

}
