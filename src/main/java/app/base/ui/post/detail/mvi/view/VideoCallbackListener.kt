package app.base.ui.post.detail.mvi.view

import android.util.Log
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack

/**
 * The post video's player steps. The header releases the player itself (PlayerReleaseListener),
 * so the steps are only logged.
 */
class VideoCallbackListener : VideoAllCallBack {

    override fun onStartPrepared(url: String?, vararg objects: Any?) {
        Log.d("LogX", "post video preparing $url")
    }

    override fun onPrepared(url: String?, vararg objects: Any?) {
        Log.d("LogX", "post video playing $url")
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
        Log.e("LogX", "post video error $url")
    }
}
