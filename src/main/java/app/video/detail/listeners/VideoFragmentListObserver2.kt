/*
 * Replaces the fragment's video adapter contents with each observed list, which may be null;
 * unlike the others here, it serves VideoFragment, not the activity.
 */
package app.video.detail.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.videos.VideoFragment
import com.dorverio.worklibrary.bean.VideoBean

class VideoFragmentListObserver2(private val fragment: VideoFragment) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val dataList = t as MutableList<VideoBean>?
        fragment.apply {
            videoAdapter.setList(dataList)
        }
    }
}
