package app.ui.home.listener

import com.dorverio.tt.ui.host.home.HomeFragment
import com.dorverio.worklibrary.widgets.GlideRecycleView
import com.bumptech.glide.Glide

/**
 * Fast scrolls call r(), slow scrolls s(), on Glide.with(context); requireContext throws once detached.
 */
class HomeScrollListener(private val fragment: HomeFragment) : GlideRecycleView.IScrollFastListener {

    override fun onScrollFast() {
        Glide.with(fragment.requireContext()).pauseRequests()
    }

    override fun onScrollSlow() {
        Glide.with(fragment.requireContext()).resumeRequests()
    }

}
