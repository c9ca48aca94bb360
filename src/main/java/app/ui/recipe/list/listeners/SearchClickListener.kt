/*
 * Starts the search screen from the recipe list whenever the attached view is clicked, and passes
 * no extras with the intent.
 */
package app.ui.recipe.list.listeners

import android.content.Intent
import android.view.View
import com.dorverio.tt.ui.host.function.recipe.FunctionRecipeListActivity
import com.dorverio.tt.ui.search.SearchActivity

internal class SearchClickListener(private val activity: FunctionRecipeListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.apply {
            startActivity(Intent(this, SearchActivity::class.java))
        }
    }
}
