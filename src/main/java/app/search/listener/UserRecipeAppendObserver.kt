/*
 * Appends each observed batch to the result adapter and drops any entry whose portrait image URL
 * is null, empty or blank.
 */
package app.search.listener

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.search.SearchActivity
import com.dorverio.worklibrary.bean.CloudMenuBean

class UserRecipeAppendObserver(private val activity: SearchActivity) : Observer<List<CloudMenuBean>> {

    override fun onChanged(t: List<CloudMenuBean>) {
        activity.recipeAdapter.addData(t.filter { !it.portraitImageUrl.isNullOrBlank() })
    }
}
