/*
 * Appends each emitted comment list to the detail activity's comment popup through addComments,
 * unlike CommentDataObserver, which uses setData. Emissions are dropped while the popup is null.
 */
package app.news.listener

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.news.NewsDetailActivity
import com.dorverio.worklibrary.bean.CommentBean

class CommentListObserver(val activity: NewsDetailActivity) : Observer<List<CommentBean>> {

    override fun onChanged(t: List<CommentBean>?) {
        activity.mCommentPopup?.let { commentPopup ->
            commentPopup.addComments(t)
        }
    }
}
