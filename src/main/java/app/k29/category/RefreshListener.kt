/*
 * Forwards a swipe-to-refresh gesture to the activity as a RefreshAction intent, sent with trySend
 * so the call does not suspend.
 */
package app.k29.category

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.ui.k29.category.CategoryRecipeActivity

class RefreshListener(val activity:CategoryRecipeActivity):SwipeRefreshLayout.OnRefreshListener{
    override fun onRefresh() {
        activity.intents.trySend(CategoryAction.RefreshAction)
    }
}
