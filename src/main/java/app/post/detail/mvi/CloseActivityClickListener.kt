/*
 * Finishes the host detail activity whenever the attached view is clicked, whichever view it is.
 */
package app.post.detail.mvi

import android.view.View
import com.dorverio.tt.ui.post.detail.PostDetailActivity

internal class CloseActivityClickListener(private val activity: PostDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
