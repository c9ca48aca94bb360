/*
 * Forwards a pull-to-refresh gesture to the event channel as RefreshEvent.
 */
package app.recipe.list.state

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.ui.recipe.new_.RecipeListActivity

class RefreshRequestListener(
    private val activity: RecipeListActivity
) : SwipeRefreshLayout.OnRefreshListener{
    override fun onRefresh() {
        activity.eventChannel.trySend(RecipeListEvent.RefreshEvent)
    }
}
