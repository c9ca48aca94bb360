/*
 * Closes the recipe list screen by finishing its activity whenever the attached view is clicked.
 */
package app.ui.recipe.list.listeners

import android.view.View
import com.dorverio.tt.ui.host.function.recipe.FunctionRecipeListActivity

internal class BackClickListener(private val activity: FunctionRecipeListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
