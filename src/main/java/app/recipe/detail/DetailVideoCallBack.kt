/*
 * Logs three of the recipe video's player steps under the LogX tag, each with the video URL:
 * preparing, prepared and play errors. The click and fullscreen callbacks here do nothing.
 */
package app.recipe.detail

import android.util.Log
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack

/**
 * The recipe detail video's player steps. DetailPlayerStateListener handles the player's states,
 * so the steps are only logged.
 */
class DetailVideoCallBack : VideoAllCallBack {

    override fun onStartPrepared(url: String?, vararg objects: Any?) {
        Log.d("LogX", "recipe video preparing $url")
    }

    override fun onPrepared(url: String?, vararg objects: Any?) {
        Log.d("LogX", "recipe video playing $url")
    }

    override fun onClickStop(url: String?, vararg objects: Any?) {
    }

    override fun onClickResume(url: String?, vararg objects: Any?) {
    }

    override fun onEnterFullscreen(url: String?, vararg objects: Any?) {
    }

    override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
    }

    /**
     * Logged at error level, unlike the two debug-level steps above, so a URL that failed to play
     * shows among the errors.
     */
    override fun onPlayError(url: String?, vararg objects: Any?) {
        Log.e("LogX", "recipe video error $url")
    }
}
