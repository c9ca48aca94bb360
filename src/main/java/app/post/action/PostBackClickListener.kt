/*
 * Routes any click it receives to the post activity's back handling, ignoring which view was
 * clicked.
 */
package app.post.action

import android.view.View
import com.dorverio.tt.ui.post.post.PostActivity

class PostBackClickListener(private val activity: PostActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.onBackPressed()
    }

}
