/*
 * Replaces the recipe adapter's data with a fresh mutable copy of each observed list; a null list
 * is passed on as null.
 */
package app.personal.collect.recipe.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.personal.collect.recipe.RecipeCollectActivity
import com.dorverio.worklibrary.bean.CloudMenuBean

class RecipeCollectDataObserver(private val activity: RecipeCollectActivity) : Observer<List<CloudMenuBean>?> {
    override fun onChanged(list: List<CloudMenuBean>?) = activity.recipeAdapter.setNewInstance(list?.toMutableList<Any>())
}
