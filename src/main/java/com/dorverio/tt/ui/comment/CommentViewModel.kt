/*
 * A ViewModel that loads a content item's comment tree page by page and sends comments, deletions,
 * reports and praise or collect actions. Every request runs through HttpRequest.doRequest in
 * viewModelScope and reports back through Boolean callbacks or LiveData. queryComment shares
 * pageNo across calls, so a refresh call should come first: pageNo starts at 1, and a first
 * load-more call would ask for page 2. The dialog methods open a ReplyPopup whose send action ends
 * in the companion sendComment, which the separate action classes also call.
 */
package com.dorverio.tt.ui.comment

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callback.device.DeviceStateListener
import app.util.StringResolver
import app.util.ToastHelper
import app.api.KitchenApi
import app.popup.PopupDialogs
import com.jaldetra.common.bean.result
import com.jaldetra.common.http.HttpRequest
import com.jaldetra.common.http.RetrofitFactory
import com.jaldetra.common.util.PopupUtils
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.ActivityBean
import com.dorverio.worklibrary.bean.CommentBean
import com.dorverio.worklibrary.bean.VideoBean
import com.lxj.xpopup.XPopup

class CommentViewModel : ViewModel() {

    /**
     * Shared with the companion sendComment, which reaches it through model.commentApi.
     */
    val commentApi = RetrofitFactory.getInstance().createService(KitchenApi::class.java)
    /**
     * Last page asked for: queryComment moves it before each request and moves it back after a
     * failed load-more.
     */
    var pageNo: Int = 1

    val commentList = MutableLiveData<List<CommentBean>>()
    val moreCommentList = MutableLiveData<List<CommentBean>>()
    /**
     * queryComment sets this to 5 after a refresh succeeds and 4 after it fails, 1 or 2 after a
     * load-more succeeds, and 3 after a load-more fails.
     */
    val loadStatus = MutableLiveData<Int>()

    /**
     * onStatus may be null; it gets true once praiseOrCollect(...).result() returns, and false
     * from the error block. The result's value is dropped.
     */
    fun doCollect(contentId: String, contentType: Int, operation: Int, state: Boolean, onStatus: ((Boolean) -> Unit)?) {
        val params = HashMap<String, Any>()
        params["contentId"] = contentId
        params["contentType"] = contentType //内容类型，1：视频；2：菜谱；3：视频评论;4:活动;5：资讯
        params["operation"] = operation
        params["state"] = state
        HttpRequest.doRequest(viewModelScope, null, {
            commentApi.praiseOrCollect(params).result()
            onStatus?.invoke(true)
        }, {
            onStatus?.invoke(false)

        })
    }

    fun queryComment(isRefresh: Boolean, contentId: String, type: Int) {
        // For example, with pageNo 3 a load-more asks for page 4 and a refresh asks for page 1.
        pageNo = if (isRefresh) 1 else pageNo + 1
        // Kept so the error block can tell whether a later call has changed pageNo in the
        // meantime.
        val requestedPage = pageNo
        HttpRequest.doRequest(viewModelScope, null, {
            val resp = commentApi.getContentTree(contentId, type, pageNo, 20).result()
            // A null response or null records becomes an empty list, so a refresh still publishes
            // a list.
            val records = resp?.records ?: ArrayList()
            if (isRefresh) {
                loadStatus.value = 5
                commentList.value = records
            } else {
                // With a single page, load-more sets status 1 and publishes none of the returned
                // records.
                if (resp?.pages == 1) {
                    loadStatus.value = 1
                } else {
                    // Elvis binds tighter than ">", so a null pages counts as 0. For example,
                    // pageNo 3 with pages 2 gives 1, and pageNo 2 with pages 3 gives 2.
                    if (pageNo > resp?.pages ?: 0) {
                        loadStatus.value = 1
                    } else {
                        loadStatus.value = 2
                    }
                    // An empty page leaves moreCommentList untouched, so observers get no empty
                    // append.
                    if (records.isNotEmpty()) {
                        moreCommentList.value = records
                    }
                }
            }
        }, {
            if (isRefresh) {
                // Only a failed refresh shows a toast, and only when the error carries a message.
                it.msg?.let { it1 ->
                    ToastHelper.showToastText(it1)
                }
                loadStatus.value = 4
            } else {
                // For example, if page 4 fails, pageNo goes back to 3 and the next load-more asks
                // for 4 again. If a refresh reset pageNo meanwhile, it is left alone.
                if (pageNo == requestedPage) pageNo = requestedPage - 1
                loadStatus.value = 3
            }
        })
    }

    /**
     * isDelete picks a delete or a report confirmation. Either way the request is sent only from
     * the listener's onStart, and onStop does nothing.
     */
    fun confirmCommentAction(context: Context, contentId: String, isDelete: Boolean, onStatus: (Boolean) -> Unit) {
        if (isDelete) {
            PopupDialogs.showAlertPopup(
                context,
                title = null,
                content = StringResolver.getStringSafe(R.string.delete_comment_hint),
                posText = StringResolver.getStringSafe(R.string.delete),
                negText = StringResolver.getStringSafe(R.string.cancel),
                callback = object : DeviceStateListener {
                    override fun onStart() {
                        HttpRequest.doRequest(viewModelScope, null, {
                            commentApi.deleteContentComment(contentId).result()
                            onStatus.invoke(true)
                        }, {
                            onStatus.invoke(false)

                        })
                    }

                    override fun onStop() {

                    }
                })
        } else {
            PopupDialogs.showAlertPopup(
                context,
                title = null,
                content = StringResolver.getStringSafe(R.string.report_comment_hint),
                posText = StringResolver.getStringSafe(R.string.report),
                negText = StringResolver.getStringSafe(R.string.cancel),
                callback = object : DeviceStateListener {
                    override fun onStart() {
                        // A report goes through praiseOrCollect, like doCollect, with contentType
                        // 3, operation 3 and state true.
                        val params = HashMap<String, Any>()
                        params["contentId"] = contentId
                        params["contentType"] = 3
                        params["operation"] = 3
                        params["state"] = true
                        HttpRequest.doRequest(viewModelScope, null, {
                            commentApi.praiseOrCollect(params).result()
                            onStatus.invoke(true)
                        }, {
                            onStatus.invoke(false)

                        })
                    }

                    override fun onStop() {

                    }
                })
        }

    }

    /**
     * A reply to an existing comment: contentState 2, contentType 3, with the replied comment's id
     * as contentId and its author's userId as replyUid.
     */
    fun showSecondCommentDialog(context: Context, comment: CommentBean, onSend: (Boolean) -> Unit) {
        PopupUtils.INSTANCE.show(
            "sendComment",
            XPopup.Builder(context)
                .autoOpenSoftInput(true)
                .enableDrag(true)
                .asCustom(ReplyPopup(context) {
                    sendComment(this, it, comment.id, 2, 3, comment.userId, onSend)
                })
        )
    }

    /** The comment box for a video: the text goes out as a top-level comment on it. */
    fun showVideoCommentDialog(context: Context, video: VideoBean, onSend: (Boolean) -> Unit) {
        PopupUtils.INSTANCE.show(
            "sendComment",
            XPopup.Builder(context)
                .autoOpenSoftInput(true)
                .enableDrag(true)
                .asCustom(ReplyPopup(context, VideoCommentAction(this, video, onSend)))
        )
    }

    /** The comment box for an event: the text goes out as a top-level comment on it. */
    fun showActivityCommentDialog(context: Context, comment: ActivityBean, onSend: (Boolean) -> Unit) {
        PopupUtils.INSTANCE.show(
            "sendComment",
            XPopup.Builder(context)
                .autoOpenSoftInput(true)
                .enableDrag(true)
                .asCustom(ReplyPopup(context, ActivityCommentAction(this, comment, onSend)))
        )
    }

    companion object {
        /**
         * Lives in the companion so the action classes can send through any model's scope and
         * service. A null contentId or replyUid is sent as an empty string, and onSend gets true
         * after addContentComment(...).result() returns and false on error.
         */
        fun sendComment(
            model: CommentViewModel, comment: String,
            contentId: String?, contentState: Int,
            contentType: Int,
            replyUid: String?,
            onSend: (Boolean) -> Unit
        ) {
            val params = HashMap<String, Any>()
            params["comment"] = comment
            params["contentId"] = contentId ?: ""
            params["contentState"] = contentState
            params["contentType"] = contentType
            params["replyUid"] = replyUid ?: ""
            HttpRequest.doRequest(model.viewModelScope, null, {
                model.commentApi.addContentComment(params).result()
                onSend.invoke(true)
            }, {
                onSend.invoke(false)

            })
        }
    }
}
