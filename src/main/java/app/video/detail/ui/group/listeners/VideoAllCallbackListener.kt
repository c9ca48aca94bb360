package app.video.detail.ui.group.listeners

import com.dorverio.tt.ui.group.videos.VideoDetailActivity
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack

/**
 * VideoDetailActivity's player steps: once the video has started playing, the activity must
 * release the player when it is destroyed (needsRelease).
 */
class VideoAllCallbackListener(private val activity: VideoDetailActivity) : VideoAllCallBack {

    override fun onStartPrepared(url: String?, vararg objects: Any?) {
    }

    override fun onPrepared(url: String?, vararg objects: Any?) {
        activity.needsRelease = true
    }

    override fun onClickStop(url: String?, vararg objects: Any?) {
    }

    override fun onClickResume(url: String?, vararg objects: Any?) {
    }

    override fun onEnterFullscreen(url: String?, vararg objects: Any?) {
    }

    override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
    }

    override fun onPlayError(url: String?, vararg objects: Any?) {
    }
}
