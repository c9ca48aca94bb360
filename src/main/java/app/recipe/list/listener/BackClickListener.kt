/*
 * Closes the recipe list screen when the bound view is clicked.
 */
package app.recipe.list.listener

import android.view.View
import com.dorverio.tt.ui.recipe.list.RecipeListActivity

class BackClickListener(
    private val activity : RecipeListActivity
) : View.OnClickListener{
    override fun onClick(v: View?) {
        activity.finish()
    }
}
