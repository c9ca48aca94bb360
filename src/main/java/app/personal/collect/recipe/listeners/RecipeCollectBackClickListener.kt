/*
 * Finishes the given RecipeCollectActivity on click, acting as the back button of the recipe
 * collection screen.
 */
package app.personal.collect.recipe.listeners

import android.view.View
import com.dorverio.tt.ui.personal.collect.recipe.RecipeCollectActivity

class RecipeCollectBackClickListener(private val activity: RecipeCollectActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.finish()
    }
}
