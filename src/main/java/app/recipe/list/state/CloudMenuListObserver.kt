/*
 * Replaces the adapter's whole list with newly observed menus. Menus without a portrait image are
 * dropped first.
 */
package app.recipe.list.state

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.recipe.new_.RecipeListActivity
import com.dorverio.worklibrary.bean.CloudMenuBean

class CloudMenuListObserver(
    private val activity: RecipeListActivity
) : Observer<List<CloudMenuBean>> {
    override fun onChanged(t: List<CloudMenuBean>) {
        // An empty or fully filtered result clears the list.
        activity.recipeAdapter.setList(t.filter {
            !it.portraitImageUrl.isNullOrBlank()
        })
    }
}
