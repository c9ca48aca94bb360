/*
 * Stops Glide image requests for this activity while the list scrolls fast. It starts them again
 * once scrolling slows.
 */
package app.recipe.list.listener

import com.bumptech.glide.Glide
import com.dorverio.tt.ui.recipe.list.RecipeListActivity
import com.dorverio.worklibrary.widgets.GlideRecycleView

class ScrollSpeedListener(
    private val activity : RecipeListActivity
) : GlideRecycleView.IScrollFastListener{
    override fun onScrollFast() {
        Glide.with(activity).pauseRequests()
    }

    override fun onScrollSlow() {
        // Requests held while paused start again from here.
        Glide.with(activity).resumeRequests()
    }
}
