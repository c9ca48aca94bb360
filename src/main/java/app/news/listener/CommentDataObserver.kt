/*
 * Forwards each emitted comment list, possibly null, to the detail activity's comment popup
 * through setData; nothing happens while mCommentPopup is null.
 */
package app.news.listener

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.news.NewsDetailActivity
import com.dorverio.worklibrary.bean.CommentBean

class CommentDataObserver(val activity: NewsDetailActivity) : Observer<List<CommentBean>> {

    override fun onChanged(t: List<CommentBean>?) {
        activity.mCommentPopup?.setData(t)
    }
}
