/*
 * Shows one video that arrives as a JSON intent extra, together with its player, its details, a
 * collect button and a comment list with a reply popup. onCreate parses the extra and fills the
 * views through bindVideo, then builds the player and attaches observers and listeners. Only after
 * that does it start the detail and comment queries. commentVm drives the main comment list and
 * secondVm drives the replies in commentPopup. The callback classes in this package reach back
 * into these public fields. Player pause, resume and release follow the activity lifecycle.
 */
package com.dorverio.tt.ui.group.videos

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.KvStore
import app.util.StringResolver
import app.util.ToastHelper
import com.blankj.utilcode.util.LogUtils
import app.video.detail.listeners.CollectClickListener
import app.video.detail.listeners.CommentAddDataObserver
import app.video.detail.listeners.CommentCollectClickListener
import app.video.detail.listeners.CommentDataObserver
import app.video.detail.listeners.CommentEmptyStateObserver
import app.video.detail.listeners.CommentItemClickListener
import app.video.detail.listeners.CommentListObserver
import app.video.detail.listeners.CommentLoadMoreListener
import app.video.detail.listeners.CommentLoadStateObserver
import app.video.detail.listeners.CommentLongClickListener
import app.video.detail.listeners.CommentPopupListObserver
import app.video.detail.listeners.FullscreenClickListener
import app.video.detail.ui.group.listeners.PlayerLockClickListener
import app.video.detail.listeners.ReplyClickListener
import app.video.detail.listeners.ShareClickListener
import app.video.detail.ui.group.listeners.VideoAllCallbackListener
import app.video.detail.listeners.VideoCollectObserver
import app.belremex.ui.SafeWebViewClient
import com.alibaba.fastjson.JSON
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.dove.utils.formatTime
import com.dorverio.dove.utils.setGone
import com.dorverio.dove.utils.setMultiText
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseAppActivity
import com.dorverio.tt.ui.comment.CommentAdapter
import com.dorverio.tt.ui.comment.CommentPopup
import com.dorverio.tt.ui.comment.CommentViewModel
import com.dorverio.tt.utils.MyPlayer
import com.dorverio.worklibrary.bean.CommentBean
import com.dorverio.worklibrary.bean.VideoBean
import com.dorverio.worklibrary.widgets.TitleView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import me.jessyan.autosize.AutoSizeCompat

class VideoDetailActivity : BaseAppActivity() {
    val videoVm: VideoViewModel by viewModels()
    /**
     * The keys "1" and "2" make ViewModelProvider keep two separate CommentViewModel instances for
     * this activity, so top-level comments and replies hold their own lists and load status.
     */
    val commentVm: CommentViewModel by lazy { ViewModelProvider(this)["1", CommentViewModel::class.java] }
    val secondVm: CommentViewModel by lazy { ViewModelProvider(this)["2", CommentViewModel::class.java] }
    /**
     * Controls whether onDestroy releases the player; it starts false.
     */
    var needsRelease = false
    /**
     * Created on first access. onCreate attaches it to rv_comment, and ClickItemCollectCallback
     * redraws its rows.
     */
    val commentAdapter: CommentAdapter by lazy { CommentAdapter() }

    /**
     * Filled from the "videoBean" extra in onCreate. If it stays null, the activity finishes
     * before any player or list setup.
     */
    var videoBean: VideoBean? = null
    /**
     * Reading it before it is assigned, directly or through mCommentPopup, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var commentPopup: CommentPopup

    /** The name the comment listeners in app.video.detail.listeners use for the reply popup. */
    var mCommentPopup: CommentPopup
        get() = commentPopup
        set(value) {
            commentPopup = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558497)
        // The title bar's back action finishes the activity.
        findViewById<TitleView>(R.id.tl_title)?.init(StringResolver.getStringSafe(2131886400)) {
            finish()
        }
        // Stays false when the extra parses to null or parsing throws; both cases lead to the
        // early finish below.
        var isLoadDetail = false
        try {
            videoBean = JSON.parseObject(intent?.getStringExtra("videoBean"), VideoBean::class.java)
            if (videoBean != null) {
                isLoadDetail = true
                // Runs before the player, the listeners and the WebView settings are set up, so at
                // this point it only fills the detail views.
                bindVideo(videoBean!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("DetailActivity", "mRecipeBean error ${e.message}")
        }
        // The return is needed because finish() does not stop onCreate. Without it, the player and
        // the queries would be set up for a missing video.
        if (!isLoadDetail) {
            ToastHelper.showToastRes(2131886411)
            finish()
            return
        }
        // Touch gestures are on, landscape is locked, caching during playback is off and player
        // events go to VideoAllCallbackListener. build applies these options to detail_player.
        val gsyVideoOptionBuilder = GSYVideoOptionBuilder()
        gsyVideoOptionBuilder
            .setIsTouchWiget(true)
            .setLockLand(true)
            .setAutoFullWithSize(false)
            .setShowFullAnimation(false)
            .setOnlyRotateLand(true)
            .setUrl(videoBean?.mediaUrl)
            .setCacheWithPlay(false)
            .setVideoTitle(videoBean?.mediaName)
            .setVideoAllCallBack(VideoAllCallbackListener(this))
            .setLockClickListener(PlayerLockClickListener)
            .build(findViewById<MyPlayer>(R.id.detail_player))
        findViewById<MyPlayer>(R.id.detail_player)?.run {
            backButton.visibility = View.GONE

            //设置全屏按键功能
            fullscreenButton.setOnClickListener(FullscreenClickListener(this@VideoDetailActivity))

            this.loadCover(videoBean?.coverUrl, 2131689641)
        }
        // Observers are registered before the queries at the end of onCreate start. The first
        // three follow the main list and the next three follow the reply popup.
        videoVm.videoDetail.observe(this, VideoCollectObserver(this))
        commentVm.commentList.observe(this, CommentListObserver(this))
        commentVm.moreCommentList.observe(this, CommentAddDataObserver(this))
        commentVm.loadStatus.observe(this, CommentEmptyStateObserver(this))
        secondVm.commentList.observe(this, CommentDataObserver(this))
        secondVm.moreCommentList.observe(this, CommentPopupListObserver(this))
        secondVm.loadStatus.observe(this, CommentLoadStateObserver(this))

        /**************************comment*************************************/
        findViewById<RecyclerView>(R.id.rv_comment)?.run {
            this.layoutManager = LinearLayoutManager(this@VideoDetailActivity)
            this.adapter = commentAdapter
        }
        // Paging, row taps, long presses and taps on a row's iv_collect view are each handed to a
        // listener class that holds this activity.
        commentAdapter.loadMoreModule.setOnLoadMoreListener(CommentLoadMoreListener(this))
        commentAdapter.setEmptyView(2131558706)
        // Only child views registered here reach the child click listener set on the next line.
        commentAdapter.addChildClickViewIds(R.id.iv_collect)
        commentAdapter.setOnItemChildClickListener(CommentCollectClickListener(this))
        commentAdapter.setOnItemClickListener(CommentItemClickListener(this))
        commentAdapter.setOnItemLongClickListener(CommentLongClickListener(this))

        //webview
        findViewById<WebView>(R.id.wv_html)?.settings?.javaScriptEnabled = true
        findViewById<WebView>(R.id.wv_html)?.webViewClient = SafeWebViewClient()
        findViewById<LinearLayoutCompat>(R.id.ll_collect)?.setOnClickListener(CollectClickListener(this))
        findViewById<View>(R.id.bt_comment)?.setOnClickListener(ReplyClickListener(this))
        // Both queries need the video id. A bean without one still shows its details but queries
        // neither the detail nor the comments.
        videoBean?.id?.let {
            videoVm.queryVideoDetail(it)
            commentVm.queryComment(true, it, 1)
        }
        findViewById<ImageView>(R.id.iv_share)?.setOnClickListener(ShareClickListener(this))
    }

    /**
     * Each resource lookup first has AutoSize adjust the global density of the base resources, so
     * dimensions resolve at the adapted density.
     */
    override fun getResources(): Resources {
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
        return super.getResources()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Pauses playback when the activity pauses; onResume resumes it with false as the argument.
     */
    override fun onPause() {
        findViewById<MyPlayer>(R.id.detail_player)?.currentPlayer?.onVideoPause()
        super.onPause()
    }

    override fun onResume() {
        findViewById<MyPlayer>(R.id.detail_player)?.currentPlayer?.onVideoResume(false)
        super.onResume()
    }

    /**
     * Passes the comment id to commentVm.confirmCommentAction, along with whether the stored
     * userId matches the comment's author. The result callback then decides what to do. A failure
     * shows a toast. Someone else's comment shows a different toast. Only the user's own comment
     * changes a list: a reply is removed from commentPopup, and a top-level comment causes the
     * whole list to be queried again.
     */
    fun reportComment(item: CommentBean, isSecondComment: Boolean) {
        commentVm.confirmCommentAction(this, item.id
            ?: "", (KvStore.getString("userId", "") ?: "") == (item.userId ?: "")
        ) {
            if (!it) {
                ToastHelper.showToastText(StringResolver.getStringSafe(2131886700))
                return@confirmCommentAction
            }
            // The ownership check is repeated here, so a successful action on another user's
            // comment only shows a toast and leaves both lists unchanged.
            if ((KvStore.getString("userId", "") ?: "") != (item.userId ?: "")) {
                ToastHelper.showToastRes(2131886776)
                return@confirmCommentAction
            }
            // Removing a reply needs commentPopup to be assigned. Refreshing a top-level comment
            // needs the video id; without it nothing happens.
            if (isSecondComment) {
                commentPopup.removeComment(item)
            } else {
                videoBean?.id?.run {
                    commentVm.queryComment(true, this, 1)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // When needsRelease is false, the player is not released here.
        if (needsRelease) {
            findViewById<MyPlayer>(R.id.detail_player)?.currentPlayer?.release()
        }
    }

    /**
     * 设置视频信息
     */
    fun bindVideo(item: VideoBean) {
        findViewById<AppCompatTextView>(R.id.tv_time)?.run {
            var createTime = item.createTime.formatTime()
            // An empty formatted time leaves the label empty instead of showing the prefix string
            // on its own.
            if (createTime.isNotEmpty()) {
                createTime = StringResolver.getStringSafe(2131886676) + createTime
            }
            this.text = createTime
        }
        findViewById<AppCompatTextView>(R.id.tv_collect_count)?.run {
            this.text = item.collectCount.toString()
        }
        setCollectIcon(item.collectState)
        findViewById<MultiTextView>(R.id.tv_title_introduce)?.run {
            this.setMultiText(item.describe ?: "")
        }
        findViewById<AppCompatTextView>(R.id.tv_introduce)?.run {
            this.text = item.introduce ?: ""
        }
        /*解析html*/
        val replaceContent = item.content?.run {
            this.replace("<p>", "").replace("</p>", "")
        }
        if (replaceContent.isNullOrBlank()) {
            findViewById<ConstraintLayout>(R.id.cl_step).setGone(true)
        } else {
            findViewById<ConstraintLayout>(R.id.cl_step).setGone(false)
            // Loads the unmodified content, tags included, as UTF-8 text/html with no base URL.
            findViewById<WebView>(R.id.wv_html)?.loadDataWithBaseURL(null, item.content ?: "", "text/html", "utf-8", null)
        }
    }

    /**
     * Chooses one of two drawables by state and also stores the state in the view's tag.
     */
    fun setCollectIcon(collectState: Boolean) {
        findViewById<AppCompatImageView>(R.id.iv_collect)?.run {
            if (collectState) {
                this.setImageResource(2131231078)
            } else {
                this.setImageResource(2131231079)
            }
            this.tag = collectState
        }
    }

    override fun onBackPressed() {
        // While the player is in window fullscreen, back only leaves fullscreen. Otherwise the
        // activity handles back normally.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    companion object {
        const val defaultCode = 0
    }
}
