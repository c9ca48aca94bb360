/*
 * Shows the replies to one CommentBean in a bottom popup that is 70% of the screen height, with a
 * reply count in its header. The views are looked up in onCreate, so incrementReplyCount,
 * removeComment and setData touch rvComment or tvCount and must run only after the popup has been
 * created. Loading, replying and collect clicks are handed to the constructor callbacks. Results
 * come back in through setData, addComments and the count methods. The header count lives in
 * commentBean.replyCount and is changed in place.
 */
package com.dorverio.tt.ui.comment

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.StringResolver
import com.lxj.xpopup.util.XPopupUtils
import com.jaldetra.common.widgets.pop.BaseBottomPopup
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.CommentBean

/**
 * 用户评论弹框
 */
@SuppressLint("ViewConstructor")
class CommentPopup(
    context: Context,
    val commentBean: CommentBean,
    val showCommentDialog: (CommentBean) -> Unit,
    val loadMore: () -> Unit,
    val clickCollect: (Int, CommentBean) -> Unit,
    val longClickCollect: (Int, CommentBean) -> Unit
) : BaseBottomPopup(context) {

    lateinit var rvComment: RecyclerView
    lateinit var tvCount: AppCompatTextView

    /**
     * Built lazily with the popup's own row layout, which must carry the ids that CommentAdapter
     * binds.
     */
    val mCommentAdapter by lazy { CommentAdapter(R.layout.list_item_comment_popup) }

    fun addComments(dataArr: List<CommentBean>?) {
        if (dataArr != null) {
            // Appends rows to the end for paging, while setData replaces the whole list.
            mCommentAdapter.addData(dataArr)
        }
    }

    @SuppressLint("SetTextI18n")
    fun incrementReplyCount() {
        // This changes the shared commentBean, so the caller's object sees the new count as well.
        commentBean.replyCount = commentBean.replyCount + 1
        tvCount.text = "${commentBean.replyCount} ${StringResolver.getStringSafe(R.string.work_reply_count)}"
    }

    fun removeComment(data: CommentBean?) {
        if (data != null) {
            mCommentAdapter.remove(data)
            commentBean.replyCount = commentBean.replyCount - 1
            // The count is clamped at 0. A count of 0 that would drop to -1 after a removal still
            // shows 0.
            if (commentBean.replyCount < DEFAULT_VALUE) {
                commentBean.replyCount = DEFAULT_VALUE
            }
            tvCount.text = "${commentBean.replyCount} ${StringResolver.getStringSafe(R.string.work_reply_count)}"
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_comment
    }

    override fun getPopupHeight(): Int {
        // The popup is 70% of the screen height, capped at 80%. With 2000 that gives 1400 and a cap
        // of 1600.
        return (XPopupUtils.getScreenHeight(this.context) * 0.7F).toInt()
    }

    override fun getMaxHeight(): Int {
        return (XPopupUtils.getScreenHeight(this.context) * 0.8F).toInt()
    }

    @SuppressLint("InflateParams", "SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        rvComment = findViewById(R.id.rv_comment)
        tvCount = findViewById(R.id.tv_comment_count)
        tvCount.text = "${commentBean.replyCount} ${StringResolver.getStringSafe(R.string.work_reply_count)}"
        findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_reply_submit).setOnClickListener { showCommentDialog(commentBean) }
        rvComment.layoutManager = LinearLayoutManager(context)
        rvComment.adapter = mCommentAdapter
        // Reaching the end of the list calls loadMore, and the loaded rows come back through
        // addComments.
        mCommentAdapter.loadMoreModule.setOnLoadMoreListener { loadMore() }
        // Child clicks on ll_collect, and child long clicks on the other registered id, pass the
        // tapped position and its CommentBean to clickCollect and longClickCollect.
        mCommentAdapter.addChildClickViewIds(R.id.ll_collect)
        mCommentAdapter.addChildLongClickViewIds(2131362023)
        mCommentAdapter.setOnItemChildClickListener { _, _, position ->
            clickCollect(position, mCommentAdapter.getItem(position))
        }
        mCommentAdapter.setEmptyView(R.layout.list_empty_comment)
        mCommentAdapter.setOnItemChildLongClickListener { _, _, position ->
            longClickCollect(position, mCommentAdapter.getItem(position))
            // Returning true marks the long click as consumed.
            true
        }
    }

    fun setData(dataArr: List<CommentBean>?) {
        if (dataArr != null) {
            // setList replaces all rows, then the list scrolls back to the first one.
            mCommentAdapter.setList(dataArr)
            rvComment.scrollToPosition(DEFAULT_VALUE)
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
