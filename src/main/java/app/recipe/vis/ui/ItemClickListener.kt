/*
 * Handles taps on a result row: onItemClick takes the item at the tapped position from the
 * activity's recipeAdapter, not from the adapter argument, and passes it with the activity to
 * AppUtils.toMenuDetail.
 */
package app.recipe.vis.ui

import android.view.View
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.ui.recipe.vis.VisSearchActivity

class ItemClickListener(private val activity: VisSearchActivity) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        AppUtils.toMenuDetail(activity, activity.recipeAdapter.getItem(position))
    }

}
