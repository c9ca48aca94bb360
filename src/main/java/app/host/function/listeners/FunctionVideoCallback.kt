/*
 * Handles banner clicks and player state changes for the recipe fragment. A click opens the video
 * detail screen with the clicked item serialized as JSON, then pauses playback and marks the
 * banner as paused. State changes toggle the banner's auto-loop: states 6 and 7 turn it on, states
 * 1 to 3 turn it off, and other states leave it as is.
 */
package app.host.function.listeners

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.blankj.utilcode.util.LogUtils
import app.util.LogUtil
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.alibaba.fastjson.JSON
import com.dorverio.tt.ui.group.videos.VideoDetailActivity
import com.dorverio.tt.ui.host.function.FunctionRecipeFragment
import com.dorverio.tt.ui.host.function.VideoBannerAdapter
import com.dorverio.tt.utils.MyPlayer

/**
 * 功能：轮播视频点击、状态回调
 */
class FunctionVideoCallback(private val fragment: FunctionRecipeFragment) : VideoBannerAdapter.VideoActionListener {

    override fun onVideoPaged(position: Int) {
        try {
            val mActivity: Activity = fragment.requireActivity()
            val intent = Intent(fragment.requireActivity(), VideoDetailActivity::class.java)
            // requireActivity throws if the fragment is detached. The catch below logs that
            // instead of crashing.
            intent.putExtra("videoBean", JSON.toJSONString(fragment.videoBannerAdapter.getData(position)))
            mActivity.startActivity(intent)

            GSYVideoManager.onPause()
            fragment.bannerPaused = true
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("FunctionRecipeFragment", "click item error", "${e.message}")
        }
    }

    override fun onVideoStarted(player: MyPlayer, position: Int) {
        LogUtil.log(Log.DEBUG, "播放视频", "状态:$position")
        // 按播放器状态切换轮播自动播放
        if (position == 7) {
            fragment.setBannerAutoLoop(true)
        } else if (position == 6) {
            // In state 6, all videos are released before looping resumes.
            GSYVideoManager.releaseAllVideos()
            fragment.setBannerAutoLoop(true)
        } else if (position == 1 || position == 2 || position == 3) {
            fragment.setBannerAutoLoop(false)
        }
    }
}
