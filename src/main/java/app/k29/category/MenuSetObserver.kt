/*
 * Replaces the whole recipe list with the incoming menus, keeping only those with a non-blank
 * portrait image URL, so an all-blank list empties it.
 */
package app.k29.category

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.k29.category.CategoryRecipeActivity
import com.dorverio.worklibrary.bean.CloudMenuBean

class MenuSetObserver(val activity: CategoryRecipeActivity) :
    Observer<List<CloudMenuBean>> {
    override fun onChanged(menu: List<CloudMenuBean>) {
        activity.recipeAdapter.setList(menu.filter { !it.portraitImageUrl.isNullOrBlank() })
    }
}
