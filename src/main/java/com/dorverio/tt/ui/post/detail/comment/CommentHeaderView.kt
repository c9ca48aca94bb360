/*
 * Builds the header of a post detail view: a video player or image banner, title, content, time
 * line, like count and status badge. bindPost chooses video or pictures by whether viewUrl is
 * blank and stores that choice in hasVideo, which gates the pause, resume and release calls.
 * updateStatus stores postStatus, and for status 1 or 2 it sets the badge, hides the like row and
 * calls showCommentEmpty. bindPost then reads postStatus to choose the time label, so updateStatus
 * should run first. setupLikeAndBanner wires the like click and attaches the lazily built adapter
 * that bindPost fills.
 */
package com.dorverio.tt.ui.post.detail.comment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.post.detail.comment.view.LikeClickListener
import app.base.ui.post.detail.mvi.view.LockClickListener
import app.post.detail.comment.view.PlayerReleaseListener
import app.base.ui.post.detail.mvi.view.VideoCallbackListener
import app.post.detail.comment.view.VideoFullscreenClickListener
import sdk.config.AppContextHolder
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.tt.ui.host.function.BannerVideo
import com.dorverio.tt.ui.post.detail.PostImageDetailAdapter
import com.dorverio.tt.utils.MyPlayer
import com.dorverio.worklibrary.bean.dto.PostDetailDto
import com.luck.picture.lib.widget.MediumBoldTextView
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.youth.banner.indicator.CircleIndicator

class CommentHeaderView : FrameLayout {
    companion object{
        const val defaultStatus = 0
    }
    /**
     * Stays 0 until updateStatus runs. bindPost only compares it with 3, which picks the pushTime
     * label over the createTime one.
     */
    var postStatus = defaultStatus

    /**
     * Only bindPost sets this. While it is false, the pause, resume and release methods do
     * nothing.
     */
    var hasVideo = false

    /**
     * Built on first use and then shared, so the list that bindPost refreshes is the one
     * setupLikeAndBanner attached to the banner.
     */
    private val bannerAdapter: PostImageDetailAdapter by lazy {
        PostImageDetailAdapter()
    }

    /**
     * Every constructor inflates the same layout into this view, so lookups by id work right after
     * construction.
     */
    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflateLayout()
    }

    /**
     * Sets the comment title, divider line and empty-state layout through AppUtils.setGone,
     * flagging the divider opposite to the other two. A lookup that returns null is skipped.
     */
    fun showCommentEmpty() {
        findViewById<AppCompatTextView>(R.id.tv_title_comment)?.let { AppUtils.setGone(it, true) }
        findViewById<View>(R.id.line)?.let { AppUtils.setGone(it, false) }
        findViewById<ConstraintLayout>(R.id.cl_empty)?.let { AppUtils.setGone(it, true) }
    }

    fun inflateLayout() {
        View.inflate(context, 2131558572, this)
    }

    /**
     * Every step of the banner chain is null-safe, so a layout without the banner leaves the
     * indicator and colors unset. The banner registers the activity through
     * addBannerLifecycleObserver.
     */
    fun setupLikeAndBanner(activity: AppCompatActivity, onLikeClick: () -> Unit) {
        val likeLayout = findViewById<LinearLayoutCompat>(R.id.ll_like)
        likeLayout?.setOnClickListener(LikeClickListener(onLikeClick))

        val banner = findViewById<BannerVideo>(R.id.v_banner)
        banner?.addBannerLifecycleObserver(activity)
            ?.setAdapter(bannerAdapter)
            ?.setIndicator(
                findViewById<CircleIndicator>(R.id.v_indicator),
                false
            )
            ?.setIndicatorSelectedColorRes(2131099857)
            ?.setIndicatorNormalColor(0xffdcdcdc.toInt())
            ?.setIndicatorNormalWidth(AppContextHolder.dp(8f))
            ?.setIndicatorSelectedWidth(AppContextHolder.dp(8f))
    }

    fun releaseVideo() {
        if (hasVideo) {
            findViewById<MyPlayer>(R.id.video_player)?.currentPlayer?.release()
        }
    }

    fun pauseVideo() {
        if (hasVideo) {
            findViewById<MyPlayer>(R.id.video_player)?.currentPlayer?.onVideoPause()
        }
    }

    fun resumeVideo() {
        if (hasVideo) {
            findViewById<MyPlayer>(R.id.video_player)?.currentPlayer?.onVideoResume()
        }
    }

    /**
     * Any status other than 1 or 2 is only stored in postStatus and leaves the views unchanged.
     */
    fun updateStatus(status: Int) {
        postStatus = status
        // 1: rejected, 2: under review
        when(status){
            1 -> {
                AppUtils.setGone(findViewById<AppCompatTextView>(R.id.tv_post_status), false)
                findViewById<AppCompatTextView>(R.id.tv_post_status)?.setBackgroundResource(2131230862)
                AppUtils.setText(findViewById<AppCompatTextView>(R.id.tv_post_status), "未通过")
                showCommentEmpty()
                AppUtils.setGone(findViewById<LinearLayoutCompat>(R.id.ll_like), true)
            }
            2 -> {
                AppUtils.setGone(findViewById<AppCompatTextView>(R.id.tv_post_status), false)
                findViewById<AppCompatTextView>(R.id.tv_post_status)?.setBackgroundResource(2131230848)
                AppUtils.setText(findViewById<AppCompatTextView>(R.id.tv_post_status), "审核中")
                AppUtils.setGone(findViewById<LinearLayoutCompat>(R.id.ll_like), true)
                showCommentEmpty()
            }
        }
    }


    fun bindPost(postDto: PostDetailDto) {

        // A null or whitespace-only viewUrl means a picture post. The result is kept for the video
        // control methods.
        hasVideo = !postDto.viewUrl.isNullOrBlank()
        if (hasVideo) {
            findViewById<Group>(R.id.gp_banner)?.let { AppUtils.setGone(it, true) }
            findViewById<MyPlayer>(R.id.video_player)?.let { AppUtils.setGone(it, false) }

            // build applies these options, including the URL and the release listener that
            // receives this view, to video_player. The back button, fullscreen button and cover
            // are set up afterwards.
            GSYVideoOptionBuilder()
                .setIsTouchWiget(true)
                .setLockLand(true)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setOnlyRotateLand(true)

                .setUrl(postDto.viewUrl)
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .setGSYStateUiListener(PlayerReleaseListener(this))
                .setVideoAllCallBack(VideoCallbackListener())
                .setLockClickListener(LockClickListener.instance)
                .build(findViewById<MyPlayer>(R.id.video_player))
            findViewById<MyPlayer>(R.id.video_player)?.apply {
                backButton.visibility = View.GONE
                fullscreenButton.setOnClickListener(VideoFullscreenClickListener(this))
                loadCover(postDto.coverUrl, 2131689641)
            }
        } else {
            findViewById<Group>(R.id.gp_banner)?.let { AppUtils.setGone(it, false) }
            findViewById<MyPlayer>(R.id.video_player)?.let { AppUtils.setGone(it, true) }

            bannerAdapter.apply {
                // Keeps the first part of any URL that splits on "#_" into exactly three parts.
                // For example, "a#_b#_c" becomes "a", while "a#_b" stays whole.
                this.refreshData(postDto.pictureUrl.map {
                    val split = it.split("#_")
                    if (split.size == 3) split[0] else it
                })
            }

        }

        AppUtils.setText(findViewById<MediumBoldTextView>(R.id.tv_title), postDto.title)
        AppUtils.setText(findViewById<AppCompatTextView>(R.id.tv_content), postDto.content)
        // Only the first ten characters of the time string are shown. Status 3 uses pushTime, and
        // any other status uses createTime.
        if(postStatus == 3){
            AppUtils.setText(findViewById<AppCompatTextView>(R.id.tv_time),
                "发布时间：${postDto.pushTime.take(10)}")
        }else{
            AppUtils.setText(findViewById<AppCompatTextView>(R.id.tv_time),
                "创建时间：${postDto.createTime.take(10)}")
        }

        AppUtils.setText(findViewById<AppCompatTextView>(R.id.tv_like_count), "${postDto.likeNum}")
        // The icon is set on every bind, so each rebind reflects the current isLike.
        if (postDto.isLike) {
            findViewById<AppCompatImageView>(R.id.iv_like).setImageResource(2131231087)
        } else {
            findViewById<AppCompatImageView>(R.id.iv_like).setImageResource(2131231086)
        }

    }
}
