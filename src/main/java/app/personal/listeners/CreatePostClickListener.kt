package app.personal.listeners

import android.content.Intent
import android.view.View
import com.dorverio.tt.ui.personal.PersonalFragment
import com.dorverio.tt.ui.post.create.CreateActivity

/**
 * "My creations": opens the user's own posts, tabbed by review status.
 */
class CreatePostClickListener(private val fragment: PersonalFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.startActivity(Intent(fragment.requireActivity(), CreateActivity::class.java))
    }
}
