/*
 * Adds each observed list of CloudMenuBean items to the end of the recipe adapter, keeping the
 * rows already loaded.
 */
package app.personal.collect.recipe.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.personal.collect.recipe.RecipeCollectActivity
import com.dorverio.worklibrary.bean.CloudMenuBean

class RecipeCollectAppendObserver(private val activity: RecipeCollectActivity) : Observer<List<CloudMenuBean>> {

    override fun onChanged(appends: List<CloudMenuBean>) {
        activity.recipeAdapter.addData(appends)
    }
}
