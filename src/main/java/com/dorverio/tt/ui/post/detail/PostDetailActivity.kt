/*
 * Shows one post with its comments and turns user actions into PostDetailIntent values on an
 * unbounded channel, exposed as a flow through intents(). initView parses the post and its status
 * from the launching Intent. It sets isPublished, which picks the header everything else uses: the
 * list's own commentHeaderView when published, or the standalone v_comment_header otherwise. It
 * then wires listeners, configures CommentView callbacks and observes the view model. render binds
 * the post into that header only when the post's hash changes, and handleEffect reacts to one-off
 * events. Video in the chosen header follows onResume, onPause and onDestroy.
 */
package com.dorverio.tt.ui.post.detail

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AbsListView

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope

import app.mvi.ViewEffect
import app.mvi.ViewState
import app.post.detail.mvi.CloseActivityClickListener
import app.post.detail.mvi.CommentActionHandler
import app.post.detail.mvi.CommentListObserver
import app.post.detail.mvi.CommentPageObserver
import app.post.detail.mvi.DeletePostClickListener
import app.post.detail.mvi.EditPostClickListener
import app.post.detail.mvi.PendingCountObserver
import app.post.detail.mvi.PostDetailEvent
import app.post.detail.mvi.PostDetailIntent
import app.post.detail.mvi.PostDetailRefreshObserver
import app.post.detail.mvi.PostDetailState
import app.post.detail.mvi.ReplyMenuHandler
import app.post.detail.mvi.RevokePostClickListener
import app.post.detail.mvi.ScrollToTopClickListener
import app.post.detail.mvi.SendCommentClickListener
import app.post.detail.mvi.SharePostClickListener
import com.jidcoo.android.widget.commentview.view.ViewStyleConfigurator
import app.post.detail.comment.view.CommentViewProvider
import app.post.detail.comment.view.ReplyViewProvider
import app.util.JsonUtils
import app.util.ToastHelper

import com.jaldetra.common.util.PopupUtils
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jidcoo.android.widget.commentview.CommentView
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.tt.mvi.BaseMviActivity
import com.dorverio.tt.ui.post.detail.comment.CommentHeaderView
import com.dorverio.tt.ui.post.post.PostActivity
import com.dorverio.worklibrary.bean.dto.CommentDto
import com.dorverio.worklibrary.bean.dto.PostDto
import com.dorverio.worklibrary.bean.dto.ReplyDto

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import com.blankj.utilcode.util.KeyboardUtils
import com.jidcoo.android.widget.commentview.callback.OnScrollCallback
import com.jidcoo.android.widget.commentview.view.CommentScrollListener
import com.jidcoo.android.widget.commentview.view.CommentViewState

class PostDetailActivity : BaseMviActivity<PostDetailIntent, PostDetailState, PostDetailEvent, PostDetailVM>() {

    companion object {
        /**
         * Default when the Intent has no status extra; 0 is not 3, so a parsed post with no status
         * takes the unpublished layout and gets no bottom button.
         */
        const val STATUS_NONE = 0
    }

    /**
     * Only tells the adapter to redraw from whatever commentList holds now; ScrollTopEvent and the
     * copyText extension both end up here.
     */
    fun refreshComments() {
        Log.d("LogX", "notifyCommentDataChanged size=${findViewById<CommentView?>(R.id.v_comment)?.commentList?.size}  ")
        findViewById<CommentView?>(R.id.v_comment)?.adapter?.notifyDataSetChanged()
    }

    /**
     * Renamed so the property's generated getter does not clash on the JVM with the getViewModel()
     * override below.
     */
    @get:JvmName("detailViewModel")
    private val viewModel: PostDetailVM by viewModels()
    override fun getViewModel() = viewModel
    /**
     * Unlimited capacity means trySend from click handlers and callbacks never fails for lack of
     * buffer space, and every action in this class goes through trySend.
     */
    val actionChannel = Channel<PostDetailIntent>(Channel.UNLIMITED)
    private lateinit var commentHeaderView: CommentHeaderView

    /** The header bound to the post: the list's own header once initView has made it. */
    fun getCommentHeaderView(): CommentHeaderView? =
        if (::commentHeaderView.isInitialized) commentHeaderView else null
    /**
     * Hash of the last post bound; a null post also hashes to 0 here, so an empty state never
     * triggers a bind.
     */
    private var lastStateHash: Int = 0
    /**
     * Stays true if the post extra fails to parse, so the list's header is then the one the
     * lifecycle methods and render use.
     */
    private var isPublished: Boolean = true

    override fun initView() {
        // Created first so it is initialized before the lifecycle methods check it, and before it
        // is added as the list header further down.
        commentHeaderView = CommentHeaderView(this)
        // Null when the extra is missing or unparsable; the whole status block is then skipped,
        // but InitialData is still sent with a null dto.
        val parseObject =
            JsonUtils.parseObject(intent.getStringExtra("postIntent"), PostDto::class.java)
        val status = intent.getIntExtra("INTENT_POST_STATUS", STATUS_NONE)
        parseObject?.let {
            // Only status 3 counts as published. When published, the scroll header is gone and
            // the comment list shown; otherwise it is the other way round.
            isPublished = status == 3
            findViewById<NestedScrollView?>(R.id.scroll_comment_header)?.let { view -> AppUtils.setGone(view, isPublished) }
            findViewById<CommentView?>(R.id.v_comment)?.let { view -> AppUtils.setGone(view, !isPublished) }
            // The standalone header gets the status in both cases; when unpublished it gets it
            // again inside the else branch.
            findViewById<CommentHeaderView?>(R.id.v_comment_header)?.updateStatus(status)

            // Both branches wire a retry button to send ClickRetry; they differ only in which
            // header instance receives it.
            if (isPublished) {
                commentHeaderView.setupLikeAndBanner(this) {
                    actionChannel.trySend(PostDetailIntent.ClickRetry)
                }
                commentHeaderView.updateStatus(status)
            } else {
                findViewById<CommentHeaderView>(R.id.v_comment_header).apply {
                    setupLikeAndBanner(this@PostDetailActivity) {
                        actionChannel.trySend(PostDetailIntent.ClickRetry)
                    }
                    updateStatus(status)
                }
            }

            // status 1: offer re-editing the post, status 2: offer revoking the request
            when (status) {
                // Hides the comment-send group and turns the bottom button into the edit action
                // for this post.
                1 -> {
                    AppUtils.setGone(findViewById<Group>(R.id.gp_comment_send), true)
                    findViewById<AppCompatButton>(R.id.bt_bottom).apply {
                        AppUtils.setGone(this, false)
                        text = "\u91cd\u65b0\u4fee\u6539"
                        setOnClickListener(EditPostClickListener(this@PostDetailActivity, parseObject))
                    }
                }
                // Same layout change as status 1, but the button starts the revoke flow for this
                // post.
                2 -> {
                    AppUtils.setGone(findViewById<Group>(R.id.gp_comment_send), true)
                    findViewById<AppCompatButton>(R.id.bt_bottom).apply {
                        AppUtils.setGone(this, false)
                        text = "\u64a4\u9500\u7533\u8bf7"
                        setOnClickListener(RevokePostClickListener(this@PostDetailActivity, parseObject))
                    }
                }
            }
            // The share icon is gone for every status except 3.
            findViewById<AppCompatImageView?>(R.id.iv_share)?.let { view -> AppUtils.setGone(view, status != 3) }
        }

        // Sent whatever the parse result, so the view model always receives an initial intent.
        actionChannel.trySend(PostDetailIntent.InitialData(dto = parseObject?.toDetail()))
        // Each listener gets the activity so it can send its own intent; their behavior lives in
        // those listener classes.
        findViewById<AppCompatImageView>(R.id.iv_back)?.setOnClickListener(CloseActivityClickListener(this))
        findViewById<AppCompatImageView>(R.id.iv_delete)?.setOnClickListener(DeletePostClickListener(this))
        findViewById<AppCompatTextView>(R.id.tv_send)?.setOnClickListener(SendCommentClickListener(this))
        findViewById<AppCompatImageView?>(R.id.iv_share)
            ?.setOnClickListener(SharePostClickListener(this))
        findViewById<FloatingActionButton?>(R.id.fab_top)
            ?.setOnClickListener(ScrollToTopClickListener(this))

        // CommentView 初始化
        findViewById<CommentView?>(R.id.v_comment)?.apply {
            // The style configurator is set before the header is added to the inner list view.
            setViewStyleConfigurator(ViewStyleConfigurator(this@PostDetailActivity))
            (this.viewState as CommentViewState).listView.addHeaderView(commentHeaderView, null, true)
        }
        findViewById<CommentView?>(R.id.v_comment)?.apply view@{
            (this.viewState as CommentViewState).apply {
                // Reuses existing components when the view state is already configured, otherwise
                // builds new ones; isConfigured is set afterwards so a later pass reuses them.
                val components = (if (isConfigured) this.components else null) ?: this@view.callbackBuilder()
                components.customCommentItemCallback = CommentViewProvider(CommentActionHandler(this@PostDetailActivity))// 评论
                components.customReplyItemCallback = ReplyViewProvider(ReplyMenuHandler(this@PostDetailActivity))// 回复
                components.scrollCallback = ScrollListener() // 滚动
                this.components = components
                isConfigured = true

                // Pull-to-refresh and load-more listeners are cleared, so the list does not page
                // or refresh through the widget itself.
                refreshLayout.setOnRefreshListener(null)
                listView.setLoadMoreListener(null)
                // components.scrollCallback was assigned just above, so the CommentScrollListener branch is the
                // one taken here.
                if (components.scrollCallback != null)
                    listView.setListViewOnScrollListener(CommentScrollListener(this))
                else
                    listView.setListViewOnScrollListener(null)
            }
        }
        // Observed with this activity as lifecycle owner, so updates stop once it is destroyed.
        viewModel.comments.observe(this, CommentListObserver(this))
        viewModel.replyingTo.observe(this, PostDetailRefreshObserver(this))
        viewModel.latestComments.observe(this, CommentPageObserver(this))
        viewModel.commentCount.observe(this, PendingCountObserver(this))
    }

    override fun getLayoutId() = R.layout.activity_work_comment
    /**
     * receiveAsFlow hands each sent intent to a single collector only.
     */
    override fun intents() = actionChannel.receiveAsFlow()

    override fun render(state: PostDetailState) {
        state as PostDetailState
        // Example: the first state with a post hashing to 42 differs from 0 and binds, storing 42;
        // a later state with an equal post hashes to 42 again and skips the rebind.
        val hash = state.postDto?.hashCode() ?: 0
        if (hash != lastStateHash) {
            lastStateHash = hash
            state.postDto?.apply {
                // Binds into the same header initView chose, using isPublished.
                if (isPublished)
                    commentHeaderView.bindPost(postDto = this)
                else
                    findViewById<CommentHeaderView?>(R.id.v_comment_header)
                        ?.bindPost(
                            postDto = this
                        )
                // The username and avatar are refreshed under the same hash check as the header.
                AppUtils.showText(findViewById<AppCompatTextView?>(R.id.tv_username), this.showNickname())
                AppUtils.loadRoundImage(
                    findViewById<AppCompatImageView>(R.id.iv_avatar),
                    this.avatarUrl,
                    100f
                )
            }
        }
    }

    /**
     * Shows the scroll-to-top button once the list is scrolled far enough; the other two callbacks
     * do nothing.
     */
    inner class ScrollListener : OnScrollCallback {
        override fun onScroll(
            view: AbsListView?,
            firstVisibleItem: Int,
            visibleItemCount: Int,
            totalItemCount: Int
        ) {
            // The added header counts as item 0, so firstVisibleItem 4 hides the button and 5
            // shows it.
            if (firstVisibleItem >= 5) {
                findViewById<FloatingActionButton?>(R.id.fab_top)?.show()
            } else {
                findViewById<FloatingActionButton?>(R.id.fab_top)?.hide()
            }
        }

        override fun onScrollChange(
            v: View?,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int
        ) {
        }

        override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
        }
    }

    /**
     * Each action class is a no-argument function that sends one intent when invoked, so it can be
     * handed to menus or dialogs.
     */
    internal inner class BackClickAction : () -> Unit {
        override fun invoke() {
            actionChannel.trySend(PostDetailIntent.ClickBack)
        }
    }

    /**
     * Captures the comment when created, so a later invoke deletes that comment even if the list
     * has changed since.
     */
    internal inner class DeleteCommentAction(private val comment: CommentDto) : () -> Unit {
        override fun invoke() {
            actionChannel.trySend(PostDetailIntent.DeleteComment(comment = comment))
        }
    }

    internal inner class DeleteReplyAction(private val reply: ReplyDto) : () -> Unit {
        override fun invoke() {
            actionChannel.trySend(PostDetailIntent.DeleteReply(reply = reply))
        }
    }

    internal inner class ReportCommentAction(private val comment: CommentDto) : () -> Unit {
        override fun invoke() {
            actionChannel.trySend(PostDetailIntent.ReportComment(comment = comment))
        }
    }

    internal inner class ReportReplyAction(private val reply: ReplyDto) : () -> Unit {
        override fun invoke() {
            actionChannel.trySend(PostDetailIntent.ReportReply(reply = reply))
        }
    }

    /**
     * Carries the post so the revoke intent refers to the post this page was opened with.
     */
    internal inner class RevokePostAction(private val postDto: PostDto) : () -> Unit {
        override fun invoke() {
            actionChannel.trySend(PostDetailIntent.RevokePost(postDto = postDto))
        }
    }

    /**
     * Releases video on the header chosen by isPublished; the isInitialized check covers the case
     * where initView never ran.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isPublished) {
            if (::commentHeaderView.isInitialized) commentHeaderView.releaseVideo()
        } else
            findViewById<CommentHeaderView?>(R.id.v_comment_header)?.releaseVideo()
    }

    /**
     * Video resumes before super.onResume, on the same header initView picked.
     */
    override fun onResume() {
        if (isPublished) {
            if (::commentHeaderView.isInitialized) commentHeaderView.resumeVideo()
        } else
            findViewById<CommentHeaderView?>(R.id.v_comment_header)?.resumeVideo()
        super.onResume()
    }

    /**
     * Video pauses before super.onPause, mirroring onResume.
     */
    override fun onPause() {
        if (isPublished) {
            if (::commentHeaderView.isInitialized) commentHeaderView.pauseVideo()
        } else
            findViewById<CommentHeaderView?>(R.id.v_comment_header)?.pauseVideo()
        super.onPause()
    }

    override fun handleEffect(effect: PostDetailEvent) {
        when (effect) {
            is PostDetailEvent.ToastEvent -> {
                ToastHelper.showToastText(effect.message)
            }

            is PostDetailEvent.DeleteEvent -> {
                // A delete result only closes the progress popup; any list change arrives through
                // the observed LiveData.
                PopupUtils.cancelProgress()
            }

            is PostDetailEvent.ShareEvent -> {
                // Through the copyText extension below this only redraws the comment list; nothing
                // else is done.
                AppUtils.copyText(this)
            }

            is PostDetailEvent.RevokeEvent -> {
                // Focuses the comment box, then forces the soft keyboard open for it inside a
                // lifecycle-bound coroutine.
                lifecycleScope.launch {
                    findViewById<AppCompatEditText?>(R.id.et_comment)?.requestFocus()
                    val editText = findViewById<AppCompatEditText>(R.id.et_comment)
                    (editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .showSoftInput(editText, InputMethodManager.SHOW_FORCED)
                }
            }

            is PostDetailEvent.RefreshEvent -> finish()
            is PostDetailEvent.ScrollTopEvent -> refreshComments()
            is PostDetailEvent.BackEvent -> {
                // Clears focus, hides the keyboard and empties the comment box; ReportEvent below
                // does exactly the same.
                lifecycleScope.launch {

                    findViewById<AppCompatEditText?>(R.id.et_comment)?.clearFocus()
                    KeyboardUtils.hideSoftInput(findViewById<AppCompatEditText>(R.id.et_comment))
                    findViewById<AppCompatEditText?>(R.id.et_comment)?.let { AppUtils.setEditText(it, "") }
                }
            }

            is PostDetailEvent.ReportEvent -> {
                lifecycleScope.launch {
                    findViewById<AppCompatEditText?>(R.id.et_comment)?.clearFocus()
                    KeyboardUtils.hideSoftInput(findViewById<AppCompatEditText>(R.id.et_comment))
                    findViewById<AppCompatEditText?>(R.id.et_comment)?.let { AppUtils.setEditText(it, "") }
                }
            }

            is PostDetailEvent.ToEditPageEvent -> {
                // The detail is serialized to JSON under INTENT_POST_DETAIL; this activity is not
                // finished, so it remains under the edit page.
                val intent = Intent(this, PostActivity::class.java).apply {
                    putExtra(
                        "INTENT_POST_DETAIL",
                        JsonUtils.toJsonString(effect.detail)
                    )
                }
                startActivity(intent)
            }
        }
    }
}

/** After a comment or reply changed locally (ShareEvent): redraws the post's comment list. */
fun AppUtils.copyText(activity: PostDetailActivity) = activity.refreshComments()
