/*
 * Closes the message screen by finishing its activity when the attached view is clicked.
 */
package app.ui.msg.listeners

import android.view.View
import com.dorverio.tt.ui.personal.msg.MsgActivity

class MsgBackClickListener(
        private val activity: MsgActivity
) : View.OnClickListener {
    override fun onClick(it: View?) {
        activity.finish()
    }
}
