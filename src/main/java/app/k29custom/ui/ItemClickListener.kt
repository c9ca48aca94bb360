/*
 * Turns a tap on a recipe row into a ClickRecipeItem intent: the tapped CloudMenuBean is looked up
 * in recipeAdapter by position and sent to the activity's intents channel.
 */
package app.k29custom.ui

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorverio.tt.ui.k29.custom.K29CustomActivity

class ItemClickListener(private val activity: K29CustomActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // trySend does not suspend the click handler; if the channel cannot take the intent, the
        // returned failure is ignored and the tap is dropped.
        activity.intents.trySend(
            K29CustomAction.ClickRecipeItem(activity.recipeAdapter.getItem(position))
        )
    }
}
