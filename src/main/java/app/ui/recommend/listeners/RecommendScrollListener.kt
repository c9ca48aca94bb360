/*
 * Pauses Glide image requests for the fragment's context while the list scrolls fast and resumes
 * them once it slows; requireContext throws if the fragment is detached.
 */
package app.ui.recommend.listeners

import com.dorverio.tt.ui.host.recommend.RecommendRecipeFragment
import com.dorverio.worklibrary.widgets.GlideRecycleView
import com.bumptech.glide.Glide

class RecommendScrollListener(private val fragment: RecommendRecipeFragment)  : GlideRecycleView.IScrollFastListener {
    override fun onScrollFast() {
        Glide.with(fragment.requireContext()).pauseRequests()
    }

    override fun onScrollSlow() {
        Glide.with(fragment.requireContext()).resumeRequests()
    }
}
