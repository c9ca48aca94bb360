/*
 * Appends each incoming page of menus to the recipe list, skipping entries whose portrait image
 * URL is null or blank; for example, three items with one blank URL add two rows.
 */
package app.k29.category

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.k29.category.CategoryRecipeActivity
import com.dorverio.worklibrary.bean.CloudMenuBean

class MenuAppendObserver(val activity: CategoryRecipeActivity) :
    Observer<List<CloudMenuBean>> {
    override fun onChanged(menu: List<CloudMenuBean>) {
        activity.recipeAdapter.addData(menu.filter { !it.portraitImageUrl.isNullOrBlank() })
    }
}
