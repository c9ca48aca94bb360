/*
 * Runs a search on click: copies the et_search text into the collect view model's keyword, then
 * calls queryCollectRecipes(true).
 */
package app.personal.collect.recipe.listeners

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.collect.recipe.RecipeCollectActivity

class SearchClickListener(private val activity: RecipeCollectActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.getCollectViewModel().also {
            it.keyword = activity.findViewById<AppCompatEditText>(R.id.et_search)?.text.toString()
            it.queryCollectRecipes(true)
        }
    }
}
