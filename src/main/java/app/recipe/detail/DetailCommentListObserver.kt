/*
 * Hands each emitted value, cast to a comment list and possibly null, to setData on the activity's
 * comment popup when that popup exists.
 */
package app.recipe.detail

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.recipe.detail.DetailActivity
import com.dorverio.worklibrary.bean.CommentBean

class DetailCommentListObserver(private val activity: DetailActivity) : Observer<Any> {
    override fun onChanged(t: Any?) {
        (t as List<CommentBean>?).let { list ->
            activity.apply {
                commentPopup?.apply {
                    setData(list)
                }
            }
        }
    }
}
