/*
 * Replaces the whole content of the detail activity's comment adapter with each emitted list
 * through setList.
 */
package app.news.listener

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.news.NewsDetailActivity
import com.dorverio.worklibrary.bean.CommentBean

class NewsDetailListObserver(val activity: NewsDetailActivity) : Observer<List<CommentBean>> {

    override fun onChanged(t: List<CommentBean>?) {
        activity.commentAdapter.setList(t)
    }
}
