/*
 * Turns a tap on a recipe row into a ClickRecipeItem intent on the activity's intent channel.
 */
package app.k28.easy

import android.view.View
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.k28.easy.EasyActivity

class ItemClickListener(
    private val activity: EasyActivity
) : OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The bean is read from the activity's recipeAdapter at the clicked position, not from the
        // adapter parameter, and trySend never suspends the click callback.
        activity.intentChannel.trySend(ClickRecipeItem(activity.recipeAdapter.getItem(position)))
    }
}
