/*
 * Shows a refreshable, paged list of videos that play inline through GSYVideoManager.
 * onActivityCreated hands this fragment to listener and observer objects for the adapter, list and
 * refresh layout. It then observes three view model streams and starts the first query with the
 * refresh indicator on. While the list scrolls, a video playing from this adapter is released once
 * its row leaves the visible range, unless the player is fullscreen.
 */
package com.dorverio.tt.ui.group.videos

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.video.detail.listeners.VideoFragmentItemClickListener
import app.video.detail.listeners.VideoFragmentListObserver
import app.video.detail.listeners.VideoFragmentListObserver2
import app.video.detail.listeners.VideoFragmentRefreshListener
import app.video.detail.listeners.VideoFragmentReloadListener
import app.video.detail.listeners.VideoFragmentStateObserver
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.jaldetra.common.base.BaseFragment
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.worklibrary.widgets.RvLoadingView
import com.dorverio.worklibrary.widgets.decoration.BottomOffsetDecoration

class VideoFragment : BaseFragment() {

    /**
     * Passed to the first query as isCollected, so it only takes effect if set before
     * onActivityCreated runs.
     */
    var initialLoad = false

    val viewModel: VideoViewModel by viewModels()

    /**
     * 视频适配器
     */
    val videoAdapter: VideoAdapter by lazy {
        // Created on first access, so the listeners and the RecyclerView share one instance.
        VideoAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_videos, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        videoAdapter.run {
            //默认View
            setEmptyView(RvLoadingView(requireActivity()).apply {
                tag = 3
            })
            animationEnable = true
            loadMoreModule.setOnLoadMoreListener( VideoFragmentReloadListener(this@VideoFragment))
            setOnItemClickListener(VideoFragmentItemClickListener(this@VideoFragment))
        }

        view?.findViewById<RecyclerView>(R.id.rv_videos)?.run {
            layoutManager = LinearLayoutManager(activity)
            adapter = videoAdapter
            addItemDecoration(BottomOffsetDecoration(55))
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                @SuppressLint("NotifyDataSetChanged")
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    val startPosition = AppUtils.firstVisiblePosition(recyclerView, 0, 1)
                    val endPosition = AppUtils.lastVisiblePosition(recyclerView)
                    val playPosition = GSYVideoManager.instance().playPosition
                    // The tag check limits the release to videos started from this adapter, and
                    // leaves playback from other lists alone.
                    if (playPosition >= 0 && GSYVideoManager.instance().playTag == "VideoAdapter") {
                        // For example, if positions 3 to 6 are visible and position 1 is playing,
                        // the player is released.
                        if (playPosition < startPosition || playPosition > endPosition) {
                            //如果播放的视频不在屏幕内了就销毁当前视频
                            if (GSYVideoManager.isFullState(requireActivity())) {
                                return
                            } else {
                                GSYVideoManager.releaseAllVideos()
                                // Rebinds every row so that no row still shows the released
                                // player.
                                videoAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            })
        }

        view?.findViewById<SwipeRefreshLayout>(R.id.srl_videos)?.run {
            setOnRefreshListener(VideoFragmentRefreshListener(this@VideoFragment))
        }


        //视频刷新--下拉刷新数据
        viewModel.videoList.observe(viewLifecycleOwner, VideoFragmentListObserver2(this))
        //视频刷新--上拉加载数据
        viewModel.moreVideoList.observe(viewLifecycleOwner, VideoFragmentListObserver(this))
        //加载状态观察
        viewModel.loadState.observe(viewLifecycleOwner, VideoFragmentStateObserver(this))

        view?.findViewById<SwipeRefreshLayout>(R.id.srl_videos)?.run {
            // The indicator is switched on here because the query below runs as a refresh.
            isRefreshing = true
        }
        viewModel.queryVideos(isRefresh = true, isCollected = initialLoad)
    }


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
        // Releases every video held by the shared manager, not only this fragment's videos.
        GSYVideoManager.releaseAllVideos()
    }

}
