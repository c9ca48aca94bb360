package app.personal.listeners

import android.content.Intent
import android.view.View
import com.dorverio.tt.ui.personal.PersonalFragment
import com.dorverio.tt.ui.personal.msg.MsgActivity

/**
 * The message bell: opens the message list, which clears the new-message flag while it is shown.
 */
class MsgClickListener(private val fragment: PersonalFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.startActivity(Intent(fragment.requireActivity(), MsgActivity::class.java))
    }
}
