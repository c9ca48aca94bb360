/*
 * Appends each newly observed page of menus to the adapter. Entries with a null or blank portrait
 * image URL are skipped.
 */
package app.recipe.list.state

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.recipe.new_.RecipeListActivity
import com.dorverio.worklibrary.bean.CloudMenuBean

class CloudMenuObserver(
    private val activity: RecipeListActivity
) : Observer<List<CloudMenuBean>> {
    override fun onChanged(t: List<CloudMenuBean>) {
        activity.recipeAdapter.addData(t.filter {
            !it.portraitImageUrl.isNullOrBlank()
        })
    }
}
