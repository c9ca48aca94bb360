/*
 * Pauses Glide requests for the free fragment's context when the GlideRecycleView reports fast
 * scrolling, and resumes them when scrolling slows again.
 */
package ui.host.free.listeners

import com.bumptech.glide.Glide
import com.dorverio.tt.ui.host.free.FreeRecipeFragment
import com.dorverio.worklibrary.widgets.GlideRecycleView

class FreeScrollListener(private val fragment: FreeRecipeFragment) : GlideRecycleView.IScrollFastListener{
    override fun onScrollFast() {
        Glide.with(fragment.requireContext()).pauseRequests()
    }

    override fun onScrollSlow() {
        Glide.with(fragment.requireContext()).resumeRequests()
    }
}
