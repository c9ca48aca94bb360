/*
 * Shows one activity that arrives as a JSON intent extra: its HTML body, status badge, collect
 * count and a two-level comment list. onCreate parses the extra and fills the views through
 * showActivity. It then registers observers on three view models, and only after that requests the
 * activity detail and the first comment list. Top-level comments live in commentViewModel and
 * commentAdapter, and replies live in secondCommentViewModel and commentPopup. Callbacks in this
 * package and listeners in app.group.activity.listeners read and update these public members
 * directly.
 */
package com.dorverio.tt.ui.group.activities

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.KvStore
import app.util.StringResolver
import app.util.ToastHelper
import com.blankj.utilcode.util.LogUtils
import app.group.activity.listeners.ActivityDetailAppendObserver
import app.group.activity.listeners.ActivityDetailCollectClickListener
import app.group.activity.listeners.ActivityDetailCollectObserver
import app.group.activity.listeners.ActivityDetailCommentClickListener
import app.group.activity.listeners.ActivityDetailCommentItemClickListener
import app.group.activity.listeners.ActivityDetailCommentLoadStateObserver
import app.group.activity.listeners.ActivityDetailCommentsObserver
import app.group.activity.listeners.ActivityDetailItemLongClickListener
import app.group.activity.listeners.ActivityDetailListObserver
import app.group.activity.listeners.ActivityDetailLoadMoreListener
import app.group.activity.listeners.ActivityDetailLoadStateObserver
import app.group.activity.listeners.ActivityDetailShareClickListener
import app.group.activity.listeners.CommentCollectListener
import app.group.activity.listeners.CommentListObserver
import app.belremex.ui.SafeWebViewClient
import com.alibaba.fastjson.JSON
import com.google.android.material.button.MaterialButton
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseAppActivity
import com.dorverio.tt.ui.comment.CommentAdapter
import com.dorverio.tt.ui.comment.CommentPopup
import com.dorverio.tt.ui.comment.CommentViewModel
import com.dorverio.tt.utils.ActivityStatus
import com.dorverio.worklibrary.bean.ActivityBean
import com.dorverio.worklibrary.bean.CommentBean
import com.dorverio.worklibrary.widgets.TitleView

class ActivityDetailActivity : BaseAppActivity() {
    val activitiesViewModel: ActivitiesViewModel by viewModels()
    var activityBean: ActivityBean? = null
    /**
     * The key "1" makes this a separate instance from secondCommentViewModel in the same
     * ViewModelStore. With one shared key, both properties would resolve to one object, and reply
     * results would reach the top-level list observers. This instance also serves collect, report
     * and reply-dialog calls.
     */
    val commentViewModel: CommentViewModel by lazy {
        ViewModelProvider(
            this
        ).get("1", CommentViewModel::class.java)
    }

    //创建对象
    val secondCommentViewModel: CommentViewModel by lazy {
        // The key "2" holds the reply list of the comment open in the popup. It feeds
        // ActivityDetailCommentsObserver, CommentListObserver and
        // ActivityDetailCommentLoadStateObserver.
        ViewModelProvider(
            this
        ).get("2", CommentViewModel::class.java)
    }

    /**
     * In this class it is assigned only through mCommentPopup. reportComment with isSecond true,
     * CommentReplyCallback and SecondCommentCollectCallback read it, and any read before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var commentPopup: CommentPopup

    /** The name the comment listeners in app.group.activity.listeners use for the reply popup. */
    var mCommentPopup: CommentPopup
        get() = commentPopup
        set(value) {
            commentPopup = value
        }


    /**
     * onCreate attaches it to rv_comment and registers its load-more, empty view and click
     * listeners. CommentItemCollectCallback redraws its rows by position.
     */
    val commentAdapter: CommentAdapter by lazy {
        CommentAdapter()
    }


    /**
     * Fills the header views from the bean and uses empty text for null strings. The content is
     * loaded into the WebView as inline HTML with a null base URL.
     */
    fun showActivity(it: ActivityBean) {
        findViewById<AppCompatTextView>(R.id.tv_title)?.text = it.title ?: ""
        findViewById<AppCompatTextView>(R.id.tv_author)?.text = it.publisher ?: ""
        findViewById<AppCompatTextView>(R.id.tv_time)?.text =
            "${AppUtils.formatTime(it.beginTime)}~${AppUtils.formatTime(it.endTime)}"
        findViewById<AppCompatTextView>(R.id.tv_location)?.text = it.site ?: ""
        findViewById<AppCompatTextView>(R.id.tv_collect_count)?.text =
            it.collectCount.toString()

        findViewById<WebView>(R.id.wv_html)?.apply {
            loadDataWithBaseURL(null, it.content ?: "", "text/html", "utf-8", null);
        }
        // The three listed statuses share the white-on-main-button style. Any other value,
        // including an unlisted key, falls to else and is shown as ENDED in dark gray on the gray
        // background.
        when (it.status) {
            ActivityStatus.PREPARE.key -> {
                findViewById<AppCompatTextView>(R.id.tv_status)?.apply {
                    text = ActivityStatus.PREPARE.value
                    setTextColor(Color.WHITE)
                    setBackgroundResource(R.drawable.bg_main_button)
                }
            }
            ActivityStatus.NOT_STARTED.key -> {
                findViewById<AppCompatTextView>(R.id.tv_status)?.apply {
                    text = ActivityStatus.NOT_STARTED.value
                    setTextColor(Color.WHITE)
                    setBackgroundResource(R.drawable.bg_main_button)
                }
            }
            ActivityStatus.ONGOING.key -> {
                findViewById<AppCompatTextView>(R.id.tv_status)?.apply {
                    text = ActivityStatus.ONGOING.value
                    setTextColor(Color.WHITE)
                    setBackgroundResource(R.drawable.bg_main_button)
                }
            }
            else -> {
                findViewById<AppCompatTextView>(R.id.tv_status)?.apply {
                    text = ActivityStatus.ENDED.value
                    setTextColor(0xFF333333.toInt())
                    setBackgroundResource(R.drawable.bg_gray_button)
                }
            }
        }
        // Matches the icon to the bean; ActivityCollectCallback calls updateCollectIcon again
        // after a successful toggle.
        updateCollectIcon(it.collectState)
    }


    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_activity)
        findViewById<TitleView>(R.id.tl_title)?.init("活动详情") {
            finish()
        }

        // Set to true only when parsing yields a non-null bean. An exception or a null result
        // leaves it false and leads to the data_error exit below.
        var isTransformationOK = false
        try {
            JSON.parseObject(intent?.getStringExtra("activityBean"), ActivityBean::class.java)
                ?.let {
                    activityBean = it
                    showActivity(it)
                    isTransformationOK = true
                }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("DetailActivity", "mRecipeBean error ${e.message}")
        }
        // Returning right after finish() stops the rest of onCreate from wiring observers and
        // sending queries for a screen with no bean.
        if (!isTransformationOK) {
            ToastHelper.showToastRes(R.string.data_error)
            finish()
            return
        }


        // These observers are bound to this lifecycle, so they get updates only while the screen
        // is at least started and are removed on destroy.
        activitiesViewModel.activityDetail.observe(this, ActivityDetailCollectObserver(this))
        commentViewModel.commentList.observe(
            this,
            ActivityDetailListObserver(this)
        )
        commentViewModel.moreCommentList.observe(
            this,
            ActivityDetailAppendObserver(this)
        )
        commentViewModel.loadStatus.observe(
            this,
            ActivityDetailLoadStateObserver(this)
        )
        secondCommentViewModel.commentList.observe(
            this,
            ActivityDetailCommentsObserver(this)
        )
        secondCommentViewModel.moreCommentList.observe(
            this,
            CommentListObserver(this)
        )

        secondCommentViewModel.loadStatus.observe(
            this,
            ActivityDetailCommentLoadStateObserver(this)
        )

        findViewById<RecyclerView>(R.id.rv_comment)?.apply {
            layoutManager = LinearLayoutManager(this@ActivityDetailActivity)
            adapter = commentAdapter
        }

        commentAdapter.loadMoreModule.setOnLoadMoreListener(
            ActivityDetailLoadMoreListener(
                this
            )
        )

        commentAdapter.setEmptyView(R.layout.comment_default_empty_view)

        // Only taps on ll_commented inside a row reach CommentCollectListener, because child
        // clicks fire just for the ids registered here.
        commentAdapter.addChildClickViewIds(R.id.ll_commented)
        commentAdapter.setOnItemChildClickListener(
            CommentCollectListener(
                this
            )
        )

        commentAdapter.setOnItemClickListener(
            ActivityDetailCommentItemClickListener(
                this
            )
        )

        commentAdapter.setOnItemLongClickListener(
            ActivityDetailItemLongClickListener(
                this
            )
        )


        findViewById<WebView>(R.id.wv_html)?.apply {
            settings.javaScriptEnabled = true
            webViewClient = SafeWebViewClient()
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = false
        }


        findViewById<LinearLayoutCompat>(R.id.ll_collect)?.apply {
            setOnClickListener(ActivityDetailCollectClickListener(this@ActivityDetailActivity))
        }

        findViewById<MaterialButton>(R.id.bt_comment)?.apply {
            setOnClickListener(ActivityDetailCommentClickListener(this@ActivityDetailActivity))
        }

        // Without an id, neither the detail query nor the first comment query is sent, and the
        // screen shows only what the intent carried.
        activityBean?.let {
            if (it.id != null) {
                activitiesViewModel.queryActivityDetail(it.id!!)
                commentViewModel.queryComment(true, it.id!!, 4)
            }
        }

        findViewById<AppCompatImageView>(R.id.iv_share)?.apply {
            setOnClickListener(ActivityDetailShareClickListener(this@ActivityDetailActivity))
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Removes the WebView's child views and destroys it, so its resources are released along
        // with the screen.
        findViewById<WebView>(R.id.wv_html)?.apply {
            removeAllViews()
            destroy()
        }
    }

    /**
     * Confirms a report or a delete for a comment. isDelete is true when the stored userId equals
     * the comment's userId, so this one entry point deletes the user's own comments and reports
     * anyone else's. isSecond marks a reply shown in commentPopup.
     */
    fun reportComment(it: CommentBean, isSecond: Boolean) {
        commentViewModel.confirmCommentAction(
            context = this,
            contentId = it.id ?: "",
            isDelete = (KvStore.getString("userId", "") ?: "") == (it.userId ?: "")
        ) { isOK ->
            if (isOK) {
                // The ownership test is repeated here to pick the outcome: a non-owner gets the
                // report confirmation toast, and the owner sees the comment removed.
                if ((KvStore.getString("userId", "") ?: "") != (it.userId ?: "")) {
                    ToastHelper.showToastRes(R.string.act_report_success_confirm)
                } else {
                    // A deleted reply is dropped from the popup in place. A deleted top-level
                    // comment instead triggers a fresh query with the same arguments as the first
                    // load in onCreate.
                    if (isSecond) {
                        commentPopup.removeComment(it)
                    } else {
                        activityBean?.id?.let { id ->
                            commentViewModel.queryComment(true, id, 4)
                        }
                    }

                }
            } else {
                ToastHelper.showToastText(StringResolver.getStringSafe(R.string.operate_failed))
            }
        }
    }

    /**
     * Switches the collect icon and stores state in the view's tag, so code that holds only the
     * view can read the current collect state.
     */
    fun updateCollectIcon(state: Boolean) {
        findViewById<AppCompatImageView>(R.id.iv_collect)?.apply {
            if (state) {
                setImageResource(R.mipmap.ic_recipe_collected)
            } else {
                setImageResource(R.mipmap.ic_recipe_not_collect)
            }
            tag = state
        }
    }
}
