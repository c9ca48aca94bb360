/*
 * Shows a paged, pull-to-refresh list of inline video players for one group, whose id and title
 * come from a JSON "videoGroupId" intent extra. onCreate parses the extra and finishes right away
 * if parsing yields null. Otherwise it sets up the title bar, adapter, RecyclerView, swipe layout
 * and LiveData observers, then issues the first query. A scroll listener and the pause, resume and
 * destroy hooks keep the shared GSYVideoManager player in step with the visible rows and the
 * activity lifecycle.
 */
package com.dorverio.tt.ui.group.videos

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.video.detail.listeners.VideoActivityAddDataObserver
import app.video.detail.listeners.VideoActivityItemClickListener
import app.video.detail.listeners.VideoActivityListObserver
import app.video.detail.listeners.VideoActivityRefreshListener
import app.video.detail.listeners.VideoActivityReloadListener
import app.video.detail.listeners.VideoActivityStateObserver
import app.util.JsonUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseAppActivity
import com.dorverio.worklibrary.bean.dto.VideoIdDto
import com.dorverio.worklibrary.widgets.RvLoadingView
import com.dorverio.worklibrary.widgets.TitleView
import com.dorverio.worklibrary.widgets.decoration.BottomOffsetDecoration
import android.annotation.SuppressLint

class VideoActivity : BaseAppActivity() {

    companion object {
        const val initialValue = 0
    }

    /**
     * Set only after a successful parse. The early return after finish() means the rest of
     * onCreate never reads it while it is unset.
     */
    lateinit var videoGroupId: VideoIdDto

    private val mVideoViewModel: VideoViewModel by viewModels()
    private val mVideoAdapter: VideoAdapter by lazy { VideoAdapter() }

    val videoViewModel: VideoViewModel
        get() = mVideoViewModel

    val videoAdapter: VideoAdapter
        get() = mVideoAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_videos)
        // The return exits onCreate, so nothing else is set up for an activity that is already
        // finishing.
        JsonUtils.parseObject(intent?.getStringExtra("videoGroupId"), VideoIdDto::class.java).let {
            if (it == null) {
                finish()
                return
            } else {
                videoGroupId = it
            }
        }

        // The title bar shows the group's typeName, and its back action closes the activity.
        findViewById<TitleView?>(R.id.ll_video)?.init(videoGroupId.typeName) {
            finish()
        }

        videoAdapter.apply {
            setEmptyView(RvLoadingView(this@VideoActivity).apply { tag = 3 })
            animationEnable = true
            loadMoreModule.setOnLoadMoreListener(VideoActivityReloadListener(this@VideoActivity))
            setOnItemClickListener(VideoActivityItemClickListener(this@VideoActivity))
        }

        findViewById<RecyclerView?>(R.id.rv_videos)?.apply {
            layoutManager = LinearLayoutManager(this@VideoActivity)
            adapter = videoAdapter
            addItemDecoration(BottomOffsetDecoration(55))
            // 正在播放的条目滑出可见范围时释放播放器
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                @SuppressLint("NotifyDataSetChanged")
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The first and last visible positions bound the window in which the current
                    // player may keep playing.
                    val currPos: Int = AppUtils.findFirstVisiblePosition(recyclerView, 0, 1)
                    val lastPos: Int = AppUtils.findLastVisiblePosition(recyclerView)
                    // 对应的播放列表TAG
                    if (GSYVideoManager.instance().playPosition >= 0 && GSYVideoManager.instance().playTag == videoAdapter::class.java.simpleName &&
                        (GSYVideoManager.instance().playPosition < currPos || GSYVideoManager.instance().playPosition > lastPos)) {
                        // Reached only when a player tagged by this adapter is playing at a
                        // position outside the visible rows, for example playPosition 2 while rows
                        // 5 to 8 are shown. Fullscreen playback is left running.
                        if (GSYVideoManager.isFullState(this@VideoActivity)) {
                            return
                        }
                        // After the release, every row is rebound, so convert sets up each player
                        // again in its idle state.
                        GSYVideoManager.releaseAllVideos()
                        videoAdapter.notifyDataSetChanged()
                    }
                }
            })
        }

        findViewById<SwipeRefreshLayout?>(R.id.srl_videos)?.apply {
            setOnRefreshListener(VideoActivityRefreshListener(this@VideoActivity))
        }

        // The observers follow the activity's lifecycle and stop receiving updates once it is
        // destroyed.
        videoViewModel.videoList.observe(this, VideoActivityListObserver(this))
        videoViewModel.moreVideoList.observe(this, VideoActivityAddDataObserver(this))
        videoViewModel.loadState.observe(this, VideoActivityStateObserver(this))

        findViewById<SwipeRefreshLayout?>(R.id.srl_videos)?.apply {
            isRefreshing = true
        }
        // A null id is sent as an empty string, so the query still runs.
        videoViewModel.queryVideosById(true, videoGroupId.id ?: "")
    }

    /**
     * Forwards pause and resume to the shared manager, so the current video stops while the
     * activity is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player when the activity goes away, so no playback outlives the screen.
        GSYVideoManager.releaseAllVideos()
    }
}
