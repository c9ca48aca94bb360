/*
 * Hooks the adapter's load-more callback and answers each trigger by sending a RetryAction intent
 * to the activity.
 */
package app.k29.category

import com.dorverio.tt.ui.k29.category.CategoryRecipeActivity
import com.chad.library.adapter.base.listener.OnLoadMoreListener

class RetryClickListener(val activity:CategoryRecipeActivity):OnLoadMoreListener{
    override fun onLoadMore() {
        activity.intents.trySend(CategoryAction.RetryAction)
    }
}
