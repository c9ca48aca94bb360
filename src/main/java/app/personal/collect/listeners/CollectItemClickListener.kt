/*
 * Opens the collection screen for a clicked category: the category at that position is compared
 * with the view model's first four categories in order, and the first one that is equal picks the
 * activity to start.
 */
package app.personal.collect.listeners

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.personal.collect.MyCollectActivity
import com.dorverio.tt.ui.personal.collect.act.ActCollectActivity
import com.dorverio.tt.ui.personal.collect.news.NewsCollectActivity
import com.dorverio.tt.ui.personal.collect.recipe.RecipeCollectActivity
import com.dorverio.tt.ui.personal.collect.video.VideoCollectActivity

class CollectItemClickListener(private val activity: MyCollectActivity) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val category = activity.viewModel.categories[position]
        // Matching is by equality, not by index: if categories[2] equalled categories[0], a click
        // at position 2 would open RecipeCollectActivity. A position past 3 whose value equals
        // none of the four starts nothing.
        if (category == activity.viewModel.categories[0]) {
            activity.startActivity(Intent(activity, RecipeCollectActivity::class.java))
        } else if (category == activity.viewModel.categories[1]) {
            activity.startActivity(Intent(activity, ActCollectActivity::class.java))
        } else if (category == activity.viewModel.categories[2]) {
            activity.startActivity(Intent(activity, VideoCollectActivity::class.java))
        } else if (category == activity.viewModel.categories[3]) {
            activity.startActivity(Intent(activity, NewsCollectActivity::class.java))
        }
    }
}
