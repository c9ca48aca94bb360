/*
 * Replaces the new-recipe adapter's data with each observed list, and a null list is handed to the
 * adapter as it is.
 */
package app.search.listener

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.search.SearchActivity
import com.dorverio.worklibrary.bean.TopRecipeBean

class NewRecipeListObserver (private val activity:SearchActivity) : Observer<MutableList<TopRecipeBean>?> {

    override fun onChanged(t: MutableList<TopRecipeBean>?) {
        activity.newRecipeAdapter.setNewInstance(t)
    }

}
