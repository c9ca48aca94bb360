/*
 * Replaces the cooked-recipe adapter's data with each observed list, and a null list is passed
 * straight to the adapter.
 */
package app.search.listener

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.search.SearchActivity
import com.dorverio.worklibrary.bean.TopRecipeBean

class TopRecipeListObserver(private val activity: SearchActivity) : Observer<MutableList<TopRecipeBean>?> {

    override fun onChanged(t: MutableList<TopRecipeBean>?) {
        activity.cookedRecipeAdapter.setNewInstance(t)
    }
}
