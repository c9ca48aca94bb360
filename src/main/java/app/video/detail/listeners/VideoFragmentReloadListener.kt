/*
 * On load-more, queries the next videos with flag false, passing the fragment's initialLoad value
 * along.
 */
package app.video.detail.listeners

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.dorverio.tt.ui.group.videos.VideoFragment

class VideoFragmentReloadListener(private val fragment: VideoFragment) : OnLoadMoreListener {
    override fun onLoadMore() {
        fragment.viewModel.queryVideos(false, fragment.initialLoad)
    }
}
