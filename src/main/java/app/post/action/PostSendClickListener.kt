/*
 * Turns a send tap into a ClickPostEvent carrying the adapter's current images, queued on the
 * intent channel without suspending.
 */
package app.post.action

import android.view.View
import com.dorverio.tt.ui.post.post.PostActivity

class PostSendClickListener(private val activity: PostActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.intentChannel.trySend(PostImageEvent.ClickPostEvent(activity.imageAdapter.data))
    }

}
