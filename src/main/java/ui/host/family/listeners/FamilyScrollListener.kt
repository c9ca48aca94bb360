/*
 * Pauses Glide requests for the fragment's context while the GlideRecycleView reports fast
 * scrolling, and resumes them once scrolling slows, so images are not fetched for rows flung past.
 */
package ui.host.family.listeners

import com.bumptech.glide.Glide
import com.dorverio.tt.ui.host.family.FamilyRecipeFragment
import com.dorverio.worklibrary.widgets.GlideRecycleView

class FamilyScrollListener(private val fragment: FamilyRecipeFragment) : GlideRecycleView.IScrollFastListener {
    override fun onScrollFast() {
        Glide.with(fragment.requireContext()).pauseRequests()
    }

    override fun onScrollSlow() {
        Glide.with(fragment.requireContext()).resumeRequests()
    }
}
