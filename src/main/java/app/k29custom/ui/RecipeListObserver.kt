/*
 * Feeds the observed recipe list to recipeAdapter, keeping only items with a non-blank
 * portraitImageUrl; for example, three items where one has a blank URL give two rows.
 */
package app.k29custom.ui

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.k29.custom.K29CustomActivity
import com.dorverio.worklibrary.bean.CloudMenuBean

class RecipeListObserver(private val activity: K29CustomActivity) :
    Observer<List<CloudMenuBean>> {
    override fun onChanged(list: List<CloudMenuBean>) {
        activity.recipeAdapter.setList(list.filter {
            !it.portraitImageUrl.isNullOrBlank()
        })
    }
}
