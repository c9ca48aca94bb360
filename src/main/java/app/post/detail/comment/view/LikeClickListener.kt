/*
 * Click handler that simply runs the supplied lambda, ignoring the clicked view.
 */
package app.post.detail.comment.view

import android.view.View

class LikeClickListener(val onLikeClick: () -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) {
        onLikeClick()
    }
}
