/*
 * Pull-to-refresh sends InitCategoryAction into the activity's intentFlow with trySend, which
 * returns at once instead of suspending.
 */
package app.recipe.category

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.ui.recipe.category.NewCategoryActivity

class NewCategoryRefreshListener(private val activity: NewCategoryActivity) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.intentFlow.trySend(CategoryUiAction.InitCategoryAction)
    }

}
