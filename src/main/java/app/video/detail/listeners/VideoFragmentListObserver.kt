/*
 * Despite its name, it appends each emitted list to the fragment's video adapter instead of
 * replacing the list, unlike the activity's list observer.
 */
package app.video.detail.listeners

import com.dorverio.worklibrary.bean.VideoBean
import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.videos.VideoFragment

class VideoFragmentListObserver(private val fragment: VideoFragment) : Observer<List<VideoBean>> {
    override fun onChanged(it: List<VideoBean>) {
        fragment.videoAdapter.addData(it)
    }
}
