package app.personal.listeners

import android.view.View
import androidx.lifecycle.Observer
import app.util.KvStore
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.PersonalFragment

/**
 * After the messages are loaded, the dot on the message bell shows whether a message came in
 * since the list was last opened ("newMsg", set on a pushed message and cleared by MsgActivity).
 */
class UnreadMsgObserver(private val fragment: PersonalFragment) : Observer<Boolean?> {
    override fun onChanged(loaded: Boolean?) {
        fragment.view?.findViewById<View>(R.id.iv_personal_msg_dot)?.visibility =
            if (KvStore.getBoolean("newMsg", false)) View.VISIBLE else View.GONE
    }
}
