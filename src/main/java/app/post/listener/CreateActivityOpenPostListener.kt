/*
 * On click, starts PostActivity from the CreateActivity it holds, with a plain Intent that carries
 * no extras.
 */
package app.post.listener

import android.content.Intent
import android.view.View
import com.dorverio.tt.ui.post.create.CreateActivity
import com.dorverio.tt.ui.post.post.PostActivity

class CreateActivityOpenPostListener(private val activity: CreateActivity) : View.OnClickListener {

    override
    fun onClick(view: View) {
        val intent = Intent(activity, PostActivity::class.java)
        activity.startActivity(intent)
    }
}
