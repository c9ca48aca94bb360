/*
 * Runs the same search as SearchClickListener when the keyboard's search action fires. It reads
 * the text from the edit box it was given instead and hides the soft keyboard first.
 */
package app.personal.collect.recipe.listeners

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.lxj.xpopup.util.KeyboardUtils
import com.dorverio.tt.ui.personal.collect.recipe.RecipeCollectActivity

class SearchEditorActionListener(
    private val searchEdit: AppCompatEditText,
    private val activity: RecipeCollectActivity
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideSoftInput(searchEdit)

            activity.getCollectViewModel().also {
                it.keyword = searchEdit.text.toString()
                it.queryCollectRecipes(true)
            }

            // Returns false for the search action and true for every other action id.
            return false
        }
        return true
    }
}
