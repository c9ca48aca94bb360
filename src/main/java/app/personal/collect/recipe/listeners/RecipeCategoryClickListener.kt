/*
 * Each instance is bound to one category position and, on click, asks RecipeCollectActivity to
 * select that position.
 */
package app.personal.collect.recipe.listeners

import android.view.View
import com.dorverio.tt.ui.personal.collect.recipe.RecipeCollectActivity

class RecipeCategoryClickListener(
    private val activity: RecipeCollectActivity,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.selectCategory(position)
    }
}
