package app.recipe.list.state

import b.a.a.a.a.n.h_2
import com.dorverio.tt.ui.recipe.new_.RecipeListActivity

class RetryRefreshListener(
    private val activity: RecipeListActivity
) : h_2 {
    override fun a() {
        // The trySend result is ignored, so an event the channel rejects is lost.
        activity.eventChannel.trySend(RecipeListEvent.RetryEvent)
    }
}
