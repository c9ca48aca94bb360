/*
 * Appends each emitted comment list to the end of the detail screen's comment adapter; the value
 * must be a non-null list.
 */
package app.news.listener

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.news.NewsDetailActivity
import com.dorverio.worklibrary.bean.CommentBean

/**
 * 评论列表数据统一处理
 */
class CommentListObserver2(val activity: NewsDetailActivity) : Observer<Any> {
	
	override fun onChanged(t: Any?) {
		activity.commentAdapter.addData(t as List<CommentBean>)
	}
	
}
