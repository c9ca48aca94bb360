/*
 * Replaces the whole result list with each observed list and keeps only entries whose portrait
 * image URL is not null, empty or blank.
 */
package app.search.listener

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.search.SearchActivity
import com.dorverio.worklibrary.bean.CloudMenuBean

class UserRecipeListObserver(private val activity: SearchActivity) : Observer<List<CloudMenuBean>> {

    override fun onChanged(t: List<CloudMenuBean>) {
        activity.recipeAdapter.setList(t.filter { !it.portraitImageUrl.isNullOrBlank() })
    }
}
