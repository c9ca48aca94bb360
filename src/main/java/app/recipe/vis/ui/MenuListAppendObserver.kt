/*
 * Appends a batch of search results to the recipe adapter, keeping only menus whose
 * portraitImageUrl is non-blank, then stops the swipe-refresh spinner; MenuListReplaceObserver
 * does the same but replaces the list.
 */
package app.recipe.vis.ui

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.recipe.vis.VisSearchActivity
import com.dorverio.worklibrary.bean.CloudMenuBean

class MenuListAppendObserver(private val activity: VisSearchActivity) :
    Observer<List<CloudMenuBean>> {

    override fun onChanged(menus: List<CloudMenuBean>) {
        activity.recipeAdapter.addData(menus.filter { !it.portraitImageUrl.isNullOrBlank() })
        activity.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = false
    }

}
