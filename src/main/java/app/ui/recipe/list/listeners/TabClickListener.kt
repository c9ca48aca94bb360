/*
 * Selects the tab at the position fixed at construction when its title view is clicked, and
 * TabNavigatorAdapter creates one listener for each title.
 */
package app.ui.recipe.list.listeners

import android.view.View
import com.dorverio.tt.ui.host.function.recipe.FunctionRecipeListActivity

internal class TabClickListener(private val activity: FunctionRecipeListActivity, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.selectTab(position)
    }
}
